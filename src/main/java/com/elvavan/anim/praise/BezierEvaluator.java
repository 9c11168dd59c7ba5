/*
 * Computes points on a cubic Bezier curve for a property animator, using two control points fixed
 * at construction and the start and end points the animator passes to each call.
 */
package com.elvavan.anim.praise;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {

	private PointF pointF1;
	private PointF pointF2;

	public BezierEvaluator(PointF pointF1, PointF pointF2) {
		this.pointF1 = pointF1;
		this.pointF2 = pointF2;
	}

	@Override
	public PointF evaluate(float t, PointF startPoint, PointF endPoint) {
		float one = 1.0f - t;
		PointF point = new PointF();

		// At t = 0.5 the four weights are 1/8, 3/8, 3/8 and 1/8, while t = 0 or t = 1 returns the
		// start or end point exactly.
		point.x = one * one * one * startPoint.x + 3 * one * one * t * pointF1.x + 3 * one * t * t * pointF2.x + t * t * t * endPoint.x;
		point.y = one * one * one * startPoint.y + 3 * one * one * t * pointF1.y + 3 * one * t * t * pointF2.y + t * t * t * endPoint.y;
		return point;
	}

}

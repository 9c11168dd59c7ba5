/*
 * An ImageView that draws a pointer bitmap rotated by angel and spins it from a background thread
 * until a target angle is reached, then reports through the callback. start() launches the thread,
 * setStopRoter(false) lets it advance, setStopPlace sets where it halts, and stop() ends the
 * thread. The thread writes angle and flag fields that onDraw reads on the UI thread, hence the
 * volatile fields and postInvalidate.
 */
package com.elvavan.cnmeach.newpack.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.widget.ImageView;

import com.elvavan.cnmeach.callback.OrgMaoXianCallBack;
import com.elvavan.cnmeach.util.app.APPUtils;
import com.elvavan.xiaolianai.R;

public class Circleview extends ImageView implements Runnable {

	private Bitmap mHourBitmap;

	private boolean bInitComplete = false;
	
	private Thread thread;
	
	/**
	 * Starts true, so start() alone does not rotate anything; setStopRoter(false) must follow.
	 * While this flag is true, the loop only re-checks the flags.
	 */
	private volatile boolean stopRoter = true;
	
	volatile float angel = 0;
	
	Matrix matx = new Matrix();
	
	private volatile boolean isStopRequest = false;
	
	/**
	 * 0 means no target: the pointer spins until stopped, at 10 degrees per step for any angel
	 * above -360.
	 */
	volatile float maxAngel = 0;
	
	int screnWidth = 0 ;
	
	private OrgMaoXianCallBack callBack;

	public Circleview(Context context ,int width,OrgMaoXianCallBack callBack)
	{
		super(context);
		screnWidth = width;
		this.callBack = callBack;
		init();
	}
	
	public void init()
	{
		mHourBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.gang_turntable_pointer);
		bInitComplete = true;
	}
	
	public void start()
	{
		thread = new Thread(this);
		thread.start();
	}
	
	public void stop()
	{
		isStopRequest = true;
	}

	public void setRotateDegree(float degree) {
		angel = degree;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		matx.reset();
		canvas.drawColor(Color.TRANSPARENT);

		if (bInitComplete) {
			Paint localPaint = new Paint();
			localPaint.setAntiAlias(true);
			localPaint.setFilterBitmap(true);

			// Centres the bitmap horizontally across screnWidth and places its bottom 20dp below
			// half of 300dp. It rotates around the bitmap's horizontal centre, four fifths of the
			// way down.
			matx.setTranslate(screnWidth / 2 - mHourBitmap.getWidth() / 2, APPUtils.dip2px(getContext(), 300) / 2 - mHourBitmap.getHeight() + APPUtils.dip2px(getContext(), 20));  
			matx.preRotate(angel, mHourBitmap.getWidth() / 2, mHourBitmap.getHeight()*4/5);
			canvas.drawBitmap(mHourBitmap, matx, localPaint);
		}
	}

	@Override
	public void run() {
		try {

			while(!isStopRequest)
			if(!isStopRoter())
			{
				// Halts at the first step where angel reaches or passes maxAngel. The callback
				// runs on this worker thread, not the UI thread.
				if(maxAngel!=0&&angel>=maxAngel){
					setStopRoter(true);
					callBack.onOrgMaoXianCall();
					continue;
				}
				// Moves 15 degrees per 50 ms step while at least 360 degrees remain, then 10. For
				// example, from 0 to a maxAngel of 780 it takes 15-degree steps until angel passes
				// 420.
				if(maxAngel - angel<360)
					setRotateDegree(angel+=10);
				else
					setRotateDegree(angel+=15);
				postInvalidate();
				Thread.sleep(50);
				continue;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
			
	}
	
	 public void setStopPlace(int place) {
		 getRoterByPlace(place);
	    }
	 
	 /**
	  * Sets a target that ends at the place's angle modulo 360. For angel 400 and place 2: current
	  * 40, centre 60, difRoter -20, maxAngel 400+360+20 = 780, and 780-720 = 60. The remaining
	  * travel is always between 0 and 720 degrees.
	  */
	 void getRoterByPlace(int place){
		 float roter = getRoteCenter(place);
		 float currentRoter = getCurrentRoter();
		float difRoter =  currentRoter-roter ;
		maxAngel = angel+360-difRoter;
	 }
	 
	 float getRoteCenter(int place){
		 float roter=0;
		 switch (place) {
		case 0:
			 roter=335;
			break;
		case 1:
			 roter=20;
			break;
		case 2:
			 roter=60;
			break;
		case 3:
			 roter=105;
			break;
		case 4:
			 roter=155;
			break;
		case 5:
			 roter=200;
			break;
		case 6:
			 roter=245;
			break;
		case 7:
			 roter=290;
			break;
		default:
			break;
		}return roter;
	 }
	 
	 float getCurrentRoter(){
		 float roter=0;
		 // The cast applies to angel before the division, so this is integer whole turns. For
		 // example, angel 400 gives 1, and the result is 40.
		 int current = (int) angel/360;
		 if(current==0)
			 roter =  angel;
		 else
			 roter =  angel - (current * 360);
		 return roter;
	 }

	public boolean isStopRoter() {
		return stopRoter;
	}

	public void setStopRoter(boolean stopRoter) {
		this.stopRoter = stopRoter;
	}
}

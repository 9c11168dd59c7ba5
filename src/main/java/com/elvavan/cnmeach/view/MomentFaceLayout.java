/*
 * A frame that shows up to three praise-face icons for a moment entry. The attribute constructors
 * inflate layout_moment_faces and bind the three ImageViews through the nested $ViewBinder.
 * setImages then keeps at most the first three faces, sets each icon's visibility from that count
 * and has MomentFaceHelp load each face's image from its id parsed as an integer.
 */
package com.elvavan.cnmeach.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elvavan.cnmeach.fragment.first.mface.MomentFaceHelp;
import com.elvavan.cnmeach.fragment.first.mface.PraiseFace;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;
import java.util.List;

import net.jalvovia.bean.time.MomentListFace;

/**
 * 描述：朋友圈点赞表情布局
 */

public class MomentFaceLayout extends FrameLayout {
    @Bind(R.id.iv_moment_face3)
    ImageView ivMomentFace3;
    @Bind(R.id.iv_moment_face2)
    ImageView ivMomentFace2;
    @Bind(R.id.iv_moment_face1)
    ImageView ivMomentFace1;

    public MomentFaceLayout(@NonNull Context context) {
        super(context);
    }

    public MomentFaceLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Delegates so the attribute constructor also inflates the layout and binds the icons.
        this(context, attrs, 0);
    }

    public MomentFaceLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_moment_faces, this);
        // Binding must follow inflation, because the binder looks the three icons up among the
        // inflated children.
        ButterKnife.bind(this);
    }

    private void showView() {

    }

    public void setImages(List<MomentListFace> momentListFaces) {
        ArrayList<PraiseFace> list = new ArrayList<>();
        list.addAll(MomentFaceHelp.allMomentFaces);
        ArrayList<MomentListFace> showFaces = new ArrayList<>();
        if (momentListFaces != null) {
            int size = momentListFaces.size();
            // Only the first three entries are shown; with five faces, indices 0 to 2 are used and
            // the rest are ignored.
            if (size > 3) {
                showFaces.addAll(momentListFaces.subList(0, 3));
            } else {
                showFaces.addAll(momentListFaces);
            }

            // Face i goes to icon i+1 and unused icons are GONE, e.g. two faces fill ivMomentFace1
            // and ivMomentFace2 and hide ivMomentFace3. A null list leaves every icon as it was.
            switch (showFaces.size()) {
                case 0:
                    ivMomentFace3.setVisibility(View.GONE);
                    ivMomentFace2.setVisibility(View.GONE);
                    ivMomentFace1.setVisibility(View.GONE);
                    break;
                case 1:
                    ivMomentFace3.setVisibility(View.GONE);
                    ivMomentFace2.setVisibility(View.GONE);
                    ivMomentFace1.setVisibility(View.VISIBLE);
                    setFilePath(showFaces.get(0).getFaceId(), ivMomentFace1);
                    break;
                case 2:
                    ivMomentFace3.setVisibility(View.GONE);
                    ivMomentFace2.setVisibility(View.VISIBLE);
                    ivMomentFace1.setVisibility(View.VISIBLE);
                    setFilePath(showFaces.get(1).getFaceId(), ivMomentFace2);
                    setFilePath(showFaces.get(0).getFaceId(), ivMomentFace1);
                    break;
                case 3:
                    ivMomentFace3.setVisibility(View.VISIBLE);
                    ivMomentFace2.setVisibility(View.VISIBLE);
                    ivMomentFace1.setVisibility(View.VISIBLE);
                    setFilePath(showFaces.get(2).getFaceId(), ivMomentFace3);
                    setFilePath(showFaces.get(1).getFaceId(), ivMomentFace2);
                    setFilePath(showFaces.get(0).getFaceId(), ivMomentFace1);
                    break;
            }
        }
    }


    /**
     * Converts the face id string with NumericUtils.parseInt and hands the number and the target
     * view to MomentFaceHelp, which loads the image into it.
     */
    private void setFilePath(String fileId, ImageView imageView) {
        MomentFaceHelp.getLocalFaceImage(NumericUtils.parseInt(fileId, 7), 1, imageView, getContext());
    }

    public static class $ViewBinder<T extends com.elvavan.cnmeach.view.MomentFaceLayout> implements ButterKnife.ViewBinder<T> {
        @Override
        public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.iv_moment_face3, "field 'ivMomentFace3'");
            target.ivMomentFace3 = finder.castView(view, R.id.iv_moment_face3, "field 'ivMomentFace3'");
            view = finder.findRequiredView(source, R.id.iv_moment_face2, "field 'ivMomentFace2'");
            target.ivMomentFace2 = finder.castView(view, R.id.iv_moment_face2, "field 'ivMomentFace2'");
            view = finder.findRequiredView(source, R.id.iv_moment_face1, "field 'ivMomentFace1'");
            target.ivMomentFace1 = finder.castView(view, R.id.iv_moment_face1, "field 'ivMomentFace1'");
        }

        @Override
        public void unbind(T target) {
            target.ivMomentFace3 = null;
            target.ivMomentFace2 = null;
            target.ivMomentFace1 = null;
        }
    }
}

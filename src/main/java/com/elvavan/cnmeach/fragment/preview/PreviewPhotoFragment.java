/*
 * Shows one preview photo as a zoomable bitmap inside a pager page or another host activity.
 * newInstance(PreviewPhoto) stores the photo in the arguments, and initView reads it back and
 * loads it with Glide. A tap on the image closes the host activity. When the host is not
 * PreviewPhotoActivity, the tap also plays a fade-out exit animation. View binding is set up in
 * onCreateView and released in onDestroyView.
 */
package com.elvavan.cnmeach.fragment.preview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elvavan.cnmeach.fragment.base.BasicFragment;
import com.elvavan.xiaolianai.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PreviewPhotoFragment extends BasicFragment {
    ArrayList<PreviewPhoto> mList;
    PreviewPhoto photo;

    @Bind(R.id.iv_preview_photo)
    ImageView ivPreviewPhoto;

    /**
     * Stores a whole list under the shared key, whereas initView reads a single photo from that
     * key.
     */
    public static PreviewPhotoFragment newInstance(ArrayList<PreviewPhoto> previewPhotos) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(PreviewPhotoActivity.PHOTO_LIST_KEY, previewPhotos);
        PreviewPhotoFragment fragment = new PreviewPhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores one photo under the shared key, in the same form that initView reads back.
     */
    public static PreviewPhotoFragment newInstance(PreviewPhoto photo) {
        Bundle args = new Bundle();
        args.putParcelable(PreviewPhotoActivity.PHOTO_LIST_KEY, photo);
        PreviewPhotoFragment fragment = new PreviewPhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_preview_photo;
    }

    @Override
    public void initView(View parent) {
        // The argument written by newInstance(PreviewPhoto) is read back here. photo must be
        // non-null because its path is used at once.
        photo = getArguments().getParcelable(PreviewPhotoActivity.PHOTO_LIST_KEY);
        final PhotoViewAttacher mAttacher = new PhotoViewAttacher(ivPreviewPhoto);
        // Loads a bitmap of at most 480x800 and caches the transformed result on disk.
        Glide.with(getContext()).load(photo.getPath()).asBitmap().diskCacheStrategy(DiskCacheStrategy.RESULT).into(new SimpleTarget<Bitmap>(480, 800) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The load can finish after onDestroyView has unbound the view and set the field
                // to null. This check skips the update in that case, and it also skips a null
                // bitmap.
                if (ivPreviewPhoto != null && resource != null) {
                    ivPreviewPhoto.setImageBitmap(resource);
                    // Makes the attacher recompute its zoom matrix for the newly set bitmap.
                    mAttacher.update();
                }
            }
        });
        mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if(getActivity() instanceof PreviewPhotoActivity) {
                    getActivity().finish();
                }
                else{
                    // Outside PreviewPhotoActivity, the close uses no enter animation and the
                    // toast_out exit animation. This only takes effect when called right after
                    // finish.
                    getActivity().finish();
                    getActivity().overridePendingTransition(0,R.anim.toast_out);
                }
            }
        });


    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void destroyResources() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the view first, so binding happens on that inflated layout.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls ivPreviewPhoto, which is what the null check in the load callback relies
        // on.
        ButterKnife.unbind(this);
    }




    /**
     * Binds the single image view, and unbind clears it.
     */
    public static class $ViewBinder<T extends PreviewPhotoFragment> implements ButterKnife.ViewBinder<T> {

        @Override
        public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.iv_preview_photo, "field 'ivPreviewPhoto'");
            target.ivPreviewPhoto = (ImageView) finder.castView(view, R.id.iv_preview_photo, "field 'ivPreviewPhoto'");
        }

        @Override
        public void unbind(T target) {
            target.ivPreviewPhoto = null;
        }
    }
}

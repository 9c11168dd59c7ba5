/*
 * Shows a list of photos in a swipeable pager, one PreviewPhotoFragment per page, opening at a
 * chosen index. openPreviewPhoto packs the list and the starting index into the intent, and
 * initWork reads both back. The title shows the current page as a 1-based "n/total" counter, kept
 * up to date by a page-change listener.
 */
package com.elvavan.cnmeach.fragment.preview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.cnmeach.activity.base.BasicActivity;
import com.elvavan.cnmeach.newpack.view.ALViewPager;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

public class PreviewPhotoActivity extends BasicActivity {
    /**
     * Extra key for the photo list. PreviewPhotoFragment also uses it as its argument key for a
     * single photo.
     */
    public static final String PHOTO_LIST_KEY = "photo_list_key";
    public static final String PHOTO_INDEX_KEY = "photo_index_key";
    @Bind(R.id.bt_back)
    ImageView btBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.right_tv)
    TextView rightTv;
    @Bind(R.id.right_iv)
    ImageView rightIv;
    @Bind(R.id.vp_preview_photo)
    ALViewPager vpPreviewPhoto;
    PreviewPhotoAdapter adapter;
    PreviewPhotoFragment fragment;
    ArrayList<PreviewPhoto> mList;
    /**
     * 1-based position used only for the title, one more than the pager's item index.
     */
    private int currentIndex;


    /**
     * The list is put in as parcelables, so every element must be a Parcelable PreviewPhoto.
     */
    public static void openPreviewPhoto(Context context, ArrayList<PreviewPhoto> mlist, int index) {
        Intent intent = new Intent(context, PreviewPhotoActivity.class);
        intent.putParcelableArrayListExtra(PHOTO_LIST_KEY, mlist);
        intent.putExtra(PHOTO_INDEX_KEY, index);
        context.startActivity(intent);
    }

    @Override
    public void initWork(View parent) {
        // Binds the annotated views before they are used below.
        ButterKnife.bind(this);
        // Converts the 0-based index extra to a 1-based value for display. For example, index 2 in
        // a list of 5 shows "3/5". A missing extra defaults to the first page.
        currentIndex = getIntent().getIntExtra(PHOTO_INDEX_KEY, 0) + 1;
        // The list extra is required: setCurrentPage calls mList.size(), which needs a non-null
        // list.
        mList = getIntent().getParcelableArrayListExtra(PHOTO_LIST_KEY);
        // The title is set before the adapter exists because it reads only currentIndex and mList.
        setCurrentPage();
        adapter = new PreviewPhotoAdapter(getSupportFragmentManager());
        vpPreviewPhoto.setAdapter(adapter);
        // Subtracts the display offset again to get the pager's 0-based position.
        vpPreviewPhoto.setCurrentItem(currentIndex - 1);
        vpPreviewPhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager positions are 0-based, so position 0 displays as "1/total".
                currentIndex = position + 1;
                setCurrentPage();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public boolean registEvent() {
        return false;
    }

    /**
     * A state pager adapter can remove and recreate page fragments, which suits lists of full-size
     * images. Each page gets a new fragment holding only its own photo.
     */
    class PreviewPhotoAdapter extends FragmentStatePagerAdapter {
        public PreviewPhotoAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return PreviewPhotoFragment.newInstance(mList.get(position));
        }

        @Override
        public int getCount() {
            return mList.size();
        }
    }

    private void setCurrentPage() {
        // Builds the "current/total" title from the 1-based index and the list size.
        tvTitle.setText(currentIndex + "/" + mList.size());
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_preview_photo;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @OnClick(R.id.bt_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Binds the header views and the pager. It also routes debounced taps on the back button to
     * onViewClicked.
     */
    public static class $ViewBinder<T extends PreviewPhotoActivity> implements ButterKnife.ViewBinder<T> {

        @Override
        public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
            target.btBack = (ImageView) finder.castView(view, R.id.bt_back, "field 'btBack'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked();
                }
            });
            view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
            target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
            view = finder.findRequiredView(source, R.id.right_tv, "field 'rightTv'");
            target.rightTv = (TextView) finder.castView(view, R.id.right_tv, "field 'rightTv'");
            view = finder.findRequiredView(source, R.id.right_iv, "field 'rightIv'");
            target.rightIv = (ImageView) finder.castView(view, R.id.right_iv, "field 'rightIv'");
            view = finder.findRequiredView(source, R.id.vp_preview_photo, "field 'vpPreviewPhoto'");
            target.vpPreviewPhoto = (ALViewPager) finder.castView(view, R.id.vp_preview_photo, "field 'vpPreviewPhoto'");
        }

        @Override
        public void unbind(T target) {
            target.btBack = null;
            target.tvTitle = null;
            target.rightTv = null;
            target.rightIv = null;
            target.vpPreviewPhoto = null;
        }
    }
}

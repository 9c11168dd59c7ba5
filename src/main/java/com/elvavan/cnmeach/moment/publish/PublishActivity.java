/*
 * Lets the user write text and choose up to nine images, then publishes them as a moment. Two
 * lists run side by side: realMedias holds only chosen media, and medias holds the same entries
 * plus, when fewer than nine are chosen, one trailing placeholder cell. The adapter shows medias,
 * while preview, delete and publish use realMedias. initWork binds views, then initUI creates the
 * lists and adapter, then initData reads intent extras and fills the lists, and this order is
 * required. Publishing posts a local pending moment, starts the upload through PublishUtil and
 * closes the screen, while back asks for confirmation through ExitDialog.
 */
package com.elvavan.cnmeach.moment.publish;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.cnmeach.activity.base.BasicActivity;
import com.elvavan.cnmeach.moment.publish.photo.LocalMedailAdapter;
import com.elvavan.cnmeach.newpack.util.android.keyboard.ALKeyBoardManager;
import com.elvavan.cnmeach.rose.SaveBitmap;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.app.APPUtils;
import com.elvavan.cnmeach.view.rv.RBaseItemDecoration;
import com.elvavan.cnmeach.view.rv.WrapContentLinearLayoutManager;
import com.elvavan.event.EventType;
import com.elvavan.xiaolianai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 发布时光界面
 */
public class PublishActivity extends BasicActivity {


    /**
     * Intent extra holding a local image path; when it is non-empty the screen opens with that
     * image already chosen.
     */
    public static final String LOVER_SHARE_PATH = "lover_share_path";
    /**
     * Intent extra with a flower color keyword ("red", "pink", "purple", "seven" or "gold") that
     * addShareData maps to a stored image.
     */
    public static final String PUBLISH_FLOWER_TYPE = "publish_flower_type";
    @Bind(R.id.bt_back)
    ImageView btBack;
    @Bind(com.yalantis.ucrop.R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.right_tv)
    TextView rightTv;
    @Bind(R.id.rv_moment_photos)
    RecyclerView rvMomentPhotos;
    @Bind(R.id.et_publish_moment)
    EditText etPublishMoment;


    /**
     * Limit passed to the picker, and also the count at which no placeholder is shown.
     */
    private final int MAX_PHOTO_SIZE = 9;


    /**
     * The same list instance is handed to the adapter, so each change here needs a notify call to
     * appear on screen.
     */
    private List<LocalMedia> medias;
    private List<LocalMedia> realMedias;
    private LocalMedailAdapter adapter;
    private String momentContent;
    private boolean showCamera = false;
    private boolean isPreview = false;
    /**
     * 是否带有分享的图片
     */
    private boolean isShare = false;
    private String sharePath;
    private String flowerType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWork(View view) {
        ButterKnife.bind(this);
        // initUI must run first because it creates medias, realMedias and adapter, which initData
        // fills and notifies.
        initUI();
        initData();
    }

    @Override
    public boolean registEvent() {
        return false;
    }


    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    private void initData() {
        sharePath = getIntent().getStringExtra(LOVER_SHARE_PATH);
        flowerType = getIntent().getStringExtra(PUBLISH_FLOWER_TYPE);
        // Either extra being non-empty switches the screen to share mode.
        if (!TextUtils.isEmpty(sharePath)) {
            isShare = true;
        }
        if (!TextUtils.isEmpty(flowerType)) {
            isShare = true;
        }
        // Adds the placeholder so an empty screen shows one add cell; in share mode addShareData
        // then rebuilds the list.
        getFakeData();
        addShareData();

        rvMomentPhotos.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // position indexes medias. For real entries it equals their index in realMedias,
                // because the placeholder is only ever appended at the end.
                LocalMedia media = (LocalMedia) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_moment_photo:
                        // The placeholder opens the picker with the current realMedias
                        // pre-selected, a limit of nine, compression on and cropping off.
                        if (media.isAdd()) {
                            FunctionConfig config = new FunctionConfig();
                            config.setType(FunctionConfig.TYPE_IMAGE);
                            config.setEnableCrop(false);
                            config.setCompress(true);
                            config.setMaxSelectNum(MAX_PHOTO_SIZE);
                            config.setSelectMedia(realMedias);
                            config.setShowCamera(showCamera);
                            config.setPreviewVideo(isPreview);
                            PictureConfig.init(config);

                            PictureConfig.getPictureConfig().openPhoto(PublishActivity.this, resultCallback);
                        } else {
                            PictureConfig.getPictureConfig().externalPicturePreview(PublishActivity.this, position, realMedias);
                        }
                        break;
                    case R.id.iv_photo_delete:

                        // At nine chosen there is no placeholder, so one is appended before
                        // removing. Example: with nine images, deleting position 3 grows medias to
                        // 10 with the placeholder at 9, then index 3 is removed from both lists,
                        // leaving 8 images plus the placeholder.
                        if (realMedias.size() == MAX_PHOTO_SIZE) {
                            getFakeData();
                            adapter.notifyItemInserted(medias.size() - 1);
                        }
                        medias.remove(position);
                        realMedias.remove(position);
                        adapter.notifyItemRemoved(position);
                        break;
                }
            }
        });

    }

    /**
     * 处理分享图片逻辑
     */
    private void addShareData() {
        // Replaces the placeholder added by initData, so medias becomes [shared image,
        // placeholder] and realMedias becomes [shared image].
        if (isShare) {
            medias.clear();
            realMedias.clear();
            LocalMedia media = new LocalMedia(true);
            // Marked as a real image, so a tap previews it instead of opening the picker.
            media.setAdd(false);
            media.setType(FunctionConfig.TYPE_IMAGE);
            if (!TextUtils.isEmpty(sharePath)) {
                media.setPath(sharePath);
            }
            // Runs after the path check, so when both extras are present the flower image path
            // replaces sharePath. A keyword not listed leaves flowerName null when it is passed to
            // getImagePath.
            if (!TextUtils.isEmpty(flowerType)) {
                String flowerName = null;
                switch (flowerType) {
                    case "red":
                        flowerName = "rose_raiders_520";
                        break;
                    case "pink":
                        flowerName = "rose_520_pink";
                        break;
                    case "purple":
                        flowerName = "rose_520_violet";
                        break;
                    case "seven":
                        flowerName = "rose_raiders_colorful";
                        break;
                    case "gold":
                        flowerName = "rose_super";
                        break;
                }
                media.setPath(SaveBitmap.getImagePath(flowerName));
            }
            medias.add(media);
            realMedias.add(media);
            getFakeData();
            adapter.notifyDataSetChanged();
        }
    }

    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            Log.i("callBack_result", medias.size() + "");
            // A null or empty result leaves both lists as they were.
            if (resultList != null && resultList.size() > 0) {
                medias.clear();
                realMedias.clear();
                realMedias.addAll(resultList);
                medias.addAll(realMedias);

                // At exactly nine the placeholder is left out so nothing more can be added; with 4
                // chosen, medias holds 5 entries.
                if (resultList.size() != MAX_PHOTO_SIZE) {
                    getFakeData();
                }

                // Hands the same medias instance back to the adapter so it redraws the rebuilt
                // list.
                adapter.setNewData(medias);
            }
        }
    };

    /**
     * Appends one placeholder to medias only, so realMedias never contains placeholders.
     */
    private void getFakeData() {
        LocalMedia fakeMedia = new LocalMedia(true);
        medias.add(fakeMedia);
    }

    private void initUI() {
        tvTitle.setText(getString(R.string.write_moment));
        rightTv.setTextColor(getResources().getColor(R.color.common_fe6c90));
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(getString(R.string.bottom_txt_publish));

        medias = new ArrayList<>();
        realMedias = new ArrayList<>();

        rvMomentPhotos.setLayoutManager(new WrapContentLinearLayoutManager(this, 4));
        adapter = new LocalMedailAdapter(medias, this);
        rvMomentPhotos.setAdapter(adapter);

        rvMomentPhotos.addItemDecoration(new RBaseItemDecoration(
                APPUtils.dip2px(this, 5),
                getResources().getColor(com.allen.library.R.color.white)));



                /*
                 * 监听输入框的输入变化
                 */
        etPublishMoment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start,
                                          int count, int after) {

                // Checked against the text before each change; when it is over 2000 characters a
                // toast shows the limit.
                int lengthMax = 2000;

                if (charSequence.length() > lengthMax) {

                    MyToastUtil.getInstance().showCustomToastOnCenter(getString(R.string.input_content_length_too_long, lengthMax + ""));
                    charSequence.subSequence(0, lengthMax);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_publish_moment;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @OnClick({R.id.bt_back, R.id.right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                onBackPressed();
                break;
            case R.id.right_tv:
                //发布
                momentContent = etPublishMoment.getText().toString().trim();
                ALKeyBoardManager.hideSoftInput(this, etPublishMoment);
                // Publishing needs some text or at least one real image. Placeholders do not count
                // because realMedias excludes them.
                if (TextUtils.isEmpty(momentContent) && realMedias.size() < 1) {
                    MyToastUtil.getInstance().showCenterToastOnCenter(getString(R.string.moment_should_have_content));
                } else {
                    // Seconds since the epoch, as an int. The same value goes into the pending
                    // moment and the upload, and PublishUtil sends it with the result events so
                    // listeners can match a result to its pending moment.
                    int createtime = (int) (System.currentTimeMillis() / 1000);
                    // eventType 1 with EVENT_ADD_FAKE_MOMENT adds the local copy of the moment
                    // before the upload finishes.
                    PublishUtil.postEvent(realMedias,
                            momentContent,
                            createtime,
                            1,
                            EventType.EVENT_ADD_FAKE_MOMENT);
                    PublishUtil.publishMediaMoment(momentContent,
                            realMedias,
                            false,
                            null, createtime);
                    // The screen closes right after the upload starts. The upload callbacks in
                    // PublishUtil do not refer to this activity.
                    finish();
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back, from both the system key and the top-left button, does not leave directly. The
        // dialog's left button finishes this screen, and its right button keeps the user here.
        ExitDialog dialog = ExitDialog.newInstance();
        dialog.setPrenster(new ExitDialog.IDialogPrensenter() {
            @Override
            public void onClose() {
                dialog.dismiss();
                PublishActivity.this.finish();
            }
        });
        dialog.show(getSupportFragmentManager(), PublishActivity.class.getSimpleName());
    }

    /**
     * Binds the five views by id, and findRequiredView throws if any is absent. The back and
     * publish buttons forward to onViewClicked through debouncing listeners.
     */
    public static class $ViewBinder<T extends com.elvavan.cnmeach.moment.publish.PublishActivity> implements ButterKnife.ViewBinder<T> {
        @Override
        public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
            target.btBack = finder.castView(view, R.id.bt_back, "field 'btBack'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, com.yalantis.ucrop.R.id.tv_title, "field 'tvTitle'");
            target.tvTitle = finder.castView(view, com.yalantis.ucrop.R.id.tv_title, "field 'tvTitle'");
            view = finder.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onViewClicked'");
            target.rightTv = finder.castView(view, R.id.right_tv, "field 'rightTv'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.rv_moment_photos, "field 'rvMomentPhotos'");
            target.rvMomentPhotos = finder.castView(view, R.id.rv_moment_photos, "field 'rvMomentPhotos'");
            view = finder.findRequiredView(source, R.id.et_publish_moment, "field 'etPublishMoment'");
            target.etPublishMoment = finder.castView(view, R.id.et_publish_moment, "field 'etPublishMoment'");
        }

        @Override
        public void unbind(T target) {
            // Nulls every bound field when onDestroy unbinds.
            target.btBack = null;
            target.tvTitle = null;
            target.rightTv = null;
            target.rvMomentPhotos = null;
            target.etPublishMoment = null;
        }
    }
}

/*
 * A chat keyboard panel that lets the user send one image, taken with the camera, chosen in the
 * album picker, or ticked in a horizontal strip of recent device photos. The recent photos come
 * from the first folder the media loader returns, capped at 50, into localMedias, which backs the
 * strip adapter. Ticks are tracked in mSelectedImages and currentSelect, bounded by maxSelect. The
 * picker callback, the crop broadcast and the send button all end in handleCropResult, which sends
 * each image and then clears every selection. The receiver registered in init stays registered
 * until unRegisterReceiver is called.
 */
package com.elvavan.cnmeach.msg.chat.keyboard.image;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.caltenor.view.image.AutoBgButton;
import com.elvavan.cnmeach.msg.chat.util.ChatBoardUtil;
import com.elvavan.cnmeach.util.BitmapUtil;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.xiaolianai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.LocalMediaLoader;
import com.luck.picture.lib.model.PictureConfig;
import com.luck.picture.lib.observable.ImagesObservable;
import com.luck.picture.lib.ui.PicturePreviewActivity;
import com.yalantis.ucrop.entity.LocalMedia;
import com.yalantis.ucrop.entity.LocalMediaFolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.dalrira.DateRecords;
import net.dalrira.Events;
import net.dalrira.Message;

public class ChatSendImageView extends RelativeLayout {

    /**
     * Caps selections at one, both for strip ticks and in every picker config; the limit-reached
     * toast shows the same number.
     */
    private static final int maxSelect = 1;
    ChatKeyboardImageAdapter adapter;
    @Bind(R.id.rl_camera)
    RelativeLayout rlCamera;
    @Bind(R.id.rl_album)
    RelativeLayout rlAlbum;
    @Bind(R.id.rv_recent_photo)
    RecyclerView rvRecentPhoto;
    @Bind(R.id.bt_send_image)
    AutoBgButton btSendImage;
    List<LocalMedia> localMedias;
    /**
     * The picker callback replaces this list outright. It is also handed to the preview screen and
     * the album picker as the current selection.
     */
    List<LocalMedia> mSelectedImages = new ArrayList<>();
    protected FragmentActivity context;
    protected View view;
    /**
     * Counts strip ticks only; every send path resets it to 0.
     */
    private int currentSelect = 0;
    /**
     * Recipient passed to ChatBoardUtil.sendTextMessage; it stays null when only the two-argument
     * constructor is used.
     */
    private DateRecords mUser;
    /**
     * Camera and album results arrive here and are sent at once, without waiting for the send
     * button.
     */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            mSelectedImages = resultList;
            handleCropResult(mSelectedImages);
            currentSelect = 0;

            Log.i("callBack_result", "" + mSelectedImages.size());
        }
    };
    /**
     * Bounds given to BitmapUtil.getResizeBitmap when building the inline base64 body.
     */
    int w = 480;
    int h = 640;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Same action string as the filter registered in init.
            if (intent.getAction().equals("app.action.crop_data")) {
                // 处理剪切后的返回
                List<LocalMedia> result = (List<LocalMedia>) intent.getSerializableExtra("select_result");
                // A missing extra becomes an empty list, so handleCropResult still clears the
                // selection while sending nothing.
                if (result == null) {
                    result = new ArrayList<>();
                }
                handleCropResult(result);
                currentSelect = 0;
            }
        }
    };

    public ChatSendImageView(FragmentActivity context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Inflating with this as the root attaches the layout's children here, and must happen
        // before ButterKnife.bind looks up their ids.
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_chat_send_image, this);
        ButterKnife.bind(this);
        setBackgroundColor(getResources().getColor(com.allen.library.R.color.white));
        // Runs after binding because init uses rvRecentPhoto and btSendImage.
        init();
    }

    /**
     * mUser is assigned only after this(...) has already run init.
     */
    public ChatSendImageView(DateRecords user, FragmentActivity context) {
        this(context, null);
        mUser = user;
    }

    protected void init() {
        IntentFilter intentFilter = new IntentFilter("app.action.crop_data");
        // From API 33 the receiver is registered as not exported; on older versions only
        // broadcasters holding the given permission are delivered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, intentFilter, Events.PERMISSION_INTERNAL_BROADCAST, null);
        }
        initView();
        initLocalPhoto();
        setButtonSend(false);
    }

    /**
     * Call once per registration; Android throws IllegalArgumentException when unregistering a
     * receiver that is not registered.
     */
    public void unRegisterReceiver() {
        context.unregisterReceiver(receiver);
    }

    private void initView() {
        localMedias = new ArrayList<>();
        mSelectedImages = new ArrayList<>();

        rvRecentPhoto.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new ChatKeyboardImageAdapter(localMedias);
        rvRecentPhoto.setAdapter(adapter);
        // Tapping a thumbnail opens the preview screen through the host activity with request code
        // 100, so the result goes to that activity, not to this view.
        rvRecentPhoto.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                FunctionConfig config = new FunctionConfig();
                Intent intent = new Intent();
                config.setType(FunctionConfig.TYPE_IMAGE);
                config.setEnableCrop(false);
                config.setMaxSelectNum(maxSelect);
                config.setCompress(true);

                intent.putExtra("previewList", (Serializable) localMedias);
                intent.putExtra("previewSelectList", (Serializable) mSelectedImages);
                intent.putExtra("position", position);
                intent.putExtra("bottom_preview", true);
                intent.putExtra("function_config", config);
                intent.setClass(context, PicturePreviewActivity.class);
                context.startActivityForResult(intent, 100);
            }
        });

        rvRecentPhoto.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the item's select control toggles selection; taps elsewhere on the item
                // reach the preview listener above.
                if (view.getId() == R.id.tv_keyboard_photo_select) {
                    LocalMedia media = localMedias.get(position);
                    // With maxSelect 1: ticking A makes currentSelect 1 and enables send; ticking
                    // B then shows the toast; unticking A returns to 0 and disables send.
                    if (media.isChecked()) {
                        media.setChecked(false);
                        currentSelect--;
                        mSelectedImages.remove(media);
                        adapter.notifyDataSetChanged();
                        setButtonSend(false);
                    } else if (currentSelect < maxSelect) {
                        media.setChecked(true);
                        currentSelect++;
                        mSelectedImages.add(media);
                        adapter.notifyDataSetChanged();
                        setButtonSend(true);
                    } else {
                        MyToastUtil.getInstance().showToastOnButtom(String.format(getContext().getString(R.string.tip_max_select_photo), maxSelect + ""));
                    }
                }
            }
        });
    }

    private void setButtonSend(boolean send) {
        btSendImage.setEnabled(send);
        btSendImage.setBackgroundResource(send ? R.drawable.shape_red_corner_15 : R.drawable.shape_gray_corner_15);
    }

    /**
     * loadComplete fills localMedias in place, so the adapter built in initView sees the new items
     * after the notify.
     */
    private void initLocalPhoto() {
        LocalMediaLoader imageLoader = new LocalMediaLoader(context, 1);
        imageLoader.loadAllImage(new LocalMediaLoader.LocalMediaLoadListener() {
            @Override
            public void loadComplete(List<LocalMediaFolder> folders) {
                if (folders.size() > 0) {
                    LocalMediaFolder folder = folders.get(0);
                    List<LocalMedia> longList = folder.getImages();
                    // Keeps the first 50 images; addAll copies them out of the subList view into
                    // localMedias.
                    if (longList.size() > 50) {
                        List<LocalMedia> tmpMedias = longList.subList(0, 50);
                        localMedias.addAll(tmpMedias);
                    } else {
                        localMedias.addAll(longList);
                    }
                    adapter.notifyDataSetChanged();
                    // Publishes the loaded folders through ImagesObservable so other picture
                    // screens can read them.
                    ImagesObservable.getInstance().saveLocalFolders(folders);
                    ImagesObservable.getInstance().notifyFolderObserver(folders);
                }
            }
        });
    }

    @OnClick({R.id.rl_camera, R.id.rl_album, R.id.bt_send_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_camera:
                // The captured photo comes back through resultCallback.
                PictureConfig.getPictureConfig().startOpenCamera(context, resultCallback);
                break;
            case R.id.rl_album:
                FunctionConfig config = new FunctionConfig();
                config.setType(FunctionConfig.TYPE_IMAGE);
                config.setEnableCrop(false);
                config.setCompress(true);
                config.setMaxSelectNum(maxSelect);
                // The current selection goes into the config; PictureConfig.init must precede
                // getPictureConfig so openPhoto uses this config.
                config.setSelectMedia(mSelectedImages);
                config.setShowCamera(false);
                config.setPreviewVideo(false);
                PictureConfig.init(config);
                PictureConfig.getPictureConfig().openPhoto(context, resultCallback);
                break;
            case R.id.bt_send_image:
                // Sends whatever is ticked in the strip; the button is disabled while nothing is
                // ticked.
                handleCropResult(mSelectedImages);
                currentSelect = 0;
                break;
            default:
                break;
        }
    }

    /**
     * Appends every ticked strip item without checking for duplicates, so calling it while those
     * items are already in mSelectedImages adds them twice.
     */
    public void setSelectImages() {
        for (int i = 0; i < localMedias.size(); i++) {
            if (localMedias.get(i).isChecked()) {
                mSelectedImages.add(localMedias.get(i));
            }
        }
    }

    /**
     * Copies mSelectedImages into the given list, but only when that list is non-null and already
     * has at least one element.
     */
    @Deprecated
    protected void reSetSelectedImages(ArrayList<LocalMedia> selectedImages) {
        if (selectedImages != null && selectedImages.size() > 0) {
            for (LocalMedia media : mSelectedImages) {
                selectedImages.add(media);
            }
        }
    }

    /**
     * When result is mSelectedImages itself, the loop finishes before clearAllSelected empties it,
     * so the list is not changed during iteration.
     */
    private void handleCropResult(List<LocalMedia> result) {
        for (LocalMedia msg : result) {
            sendImageMessage(msg);
        }
        clearAllSelected();
    }

    /**
     * Unticks strip items, empties the selection, refreshes the strip and disables send; callers
     * reset currentSelect themselves.
     */
    private void clearAllSelected() {
        for (int i = 0; i < localMedias.size(); i++) {
            if (localMedias.get(i).isChecked()) {
                localMedias.get(i).setChecked(false);
            }
        }
        mSelectedImages.clear();
        adapter.notifyDataSetChanged();
        setButtonSend(false);
    }

    private void sendImageMessage(LocalMedia media) {
        Message pmessage = new Message();
        media.getType();
        String path;
        // Chooses a path: cropped but not compressed uses the crop path; any compressed image uses
        // the compress path; otherwise the original path is used.
        if (media.isCut() && !media.isCompressed()) {
            // 裁剪过
            path = media.getCutPath();
        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            path = media.getCompressPath();
        } else {
            // 原图
            path = media.getPath();
        }
        pmessage.setType(Message.IMAGE_MSG);
        pmessage.setFilePath(path);
        // The file name is the current time in milliseconds, so two sends in the same millisecond
        // get the same name.
        pmessage.setFileName(String.valueOf(System.currentTimeMillis()));

        // The body holds a base64 image resized within 480x640; chatBody mirrors it.
        Bitmap bitmap = BitmapUtil.getResizeBitmap(path, w, h);
        pmessage.setBody(BitmapUtil.compressImagebybase64(bitmap));
        pmessage.chatBody = pmessage.getBody();
        pmessage.setMsgState(Message.STATE_SENDING);

        // Image messages go through the same sender as text, marked by the IMAGE_MSG type set
        // above.
        ChatBoardUtil.sendTextMessage(context, pmessage, false, mUser);

    }

    /**
     * Binds rlCamera, rlAlbum, rvRecentPhoto and btSendImage as required views; the two rows and
     * the button get debounced click listeners that call onViewClicked, and unbind clears all four
     * fields.
     */
    public static class $ViewBinder<T extends com.elvavan.cnmeach.msg.chat.keyboard.image.ChatSendImageView> implements ButterKnife.ViewBinder<T> {
    	@Override
    	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    		View view;
    		view = finder.findRequiredView(source, R.id.rl_camera, "field 'rlCamera' and method 'onViewClicked'");
    		target.rlCamera = finder.castView(view, R.id.rl_camera, "field 'rlCamera'");
    		view.setOnClickListener(new DebouncingOnClickListener() {
    			@Override
    			public void doClick(View p0) {
    				target.onViewClicked(p0);
    			}
    		});
    		view = finder.findRequiredView(source, R.id.rl_album, "field 'rlAlbum' and method 'onViewClicked'");
    		target.rlAlbum = finder.castView(view, R.id.rl_album, "field 'rlAlbum'");
    		view.setOnClickListener(new DebouncingOnClickListener() {
    			@Override
    			public void doClick(View p0) {
    				target.onViewClicked(p0);
    			}
    		});
    		view = finder.findRequiredView(source, R.id.rv_recent_photo, "field 'rvRecentPhoto'");
    		target.rvRecentPhoto = finder.castView(view, R.id.rv_recent_photo, "field 'rvRecentPhoto'");
    		view = finder.findRequiredView(source, R.id.bt_send_image, "field 'btSendImage' and method 'onViewClicked'");
    		target.btSendImage = finder.castView(view, R.id.bt_send_image, "field 'btSendImage'");
    		view.setOnClickListener(new DebouncingOnClickListener() {
    			@Override
    			public void doClick(View p0) {
    				target.onViewClicked(p0);
    			}
    		});
    	}

    	@Override
    	public void unbind(T target) {
    		target.rlCamera = null;
    		target.rlAlbum = null;
    		target.rvRecentPhoto = null;
    		target.btSendImage = null;
    	}
    }

}

/*
 * Shows the current user's photo album in a four-column grid and keeps it in step with the shared
 * vcard in App.myVcard. onCreate builds the lists and adapter, then broadcasts a request for the
 * user's VIP data. When handleMyVip receives the reply, initData registers the upload and
 * photo-list receiver, fills the grid from the vcard and asks for a fresh photo list. Cell 0 is a
 * placeholder that opens an image picker; the picked file is sent as a photo message, and the
 * upload-success broadcast then stores the photo locally, in the grid and in the vcard.
 */
package com.elvavan.cnmeach.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.adapter.AlbumAdapter;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.util.FileUtil;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.xiaolianai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.dalrira.Events;
import net.dalrira.Message;
import net.dalrira.Photo;
import net.dalrira.UserVip;
import net.calnovan.ALXmppEvent;

public class AlbumActivity extends TitleBarActivity {

    public final static int CHAT_TAKEPHOTO_RESULT = 2;
    public final static int CHAT_SELECTPHOTO_RESULT = 3;
    /**
     * When this value is passed as the open type, tapping a real photo returns its position and
     * thumbnail file id to the caller instead of opening the editor.
     */
    public final static int TYPE_OPEN_FROM_VAUTH = 4;
    public static final int GO_SETTING_PHOTO = 110;//查看大图的请求码
    PictureConfig.OnSelectResultCallback resultCallback;//选择的结果回调

    /**
     * The type is stored under fromKey and read back in onCreate. The caller receives RESULT_OK if
     * the album changed, or the chosen photo in the verification flow.
     */
    public static void openAlbum(Activity activity, int type, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra(fromKey, type);
        intent.setClass(activity, AlbumActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    private static String fromKey = "FROM_KEY";

    /**
     * Stays 0 when the intent carries no type, which selects the normal view-and-edit behaviour.
     */
    private int fromType;
    private int tocameraposition = -1;
    private int tophotoposition = -1;
    private boolean isToCamaraOrPhoto = false;
    private boolean isChanged = false;
    private int tmpReplaceVpos = -1;

    /**
     * Backing list of the adapter: a placeholder Photo(true) at index 0, followed by every entry
     * of realPhotos. Grid position p therefore maps to realPhotos index p - 1.
     */
    ArrayList<Photo> photos;
    /**
     * The vcard's photos, with the verification flags applied by addPhotos.
     */
    ArrayList<Photo> realPhotos;

    AlbumAdapter albumAdapter;

    @Bind(R.id.rv_my_album)
    RecyclerView rvMyAlbum;
    @Bind(R.id.tv_album_count)
    TextView tvAlbumCount;

    private Photo tempPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarActivityContentView(R.layout.activity_album);
        ButterKnife.bind(this);
        if (getIntent().hasExtra(fromKey)) {
            fromType = getIntent().getIntExtra(fromKey, 0);
        }
        initUi();
        //数据的获取
        getMyVip();
    }

    private void getMyVip() {
        Intent intent = new Intent(Events.ACTION_REQUEST_TO_GET_MY_VIP);
        sendBroadcast(intent);
    }

    @Override
    public void handleMyVip(ALXmppEvent event) {
        super.handleMyVip(event);
        // The grid is filled only from this callback, so the album stays empty until the VIP reply
        // arrives.
        mUserVip = (UserVip) event.getData();
        initData();
    }

    private UserVip mUserVip;
    private int maxLength;
    private final int MAX_USUAL_LENGTH = 20;
    private final int MAX_VIP_LENGTH = 40;

    private void initData() {
        // A VIP level above 0 allows 40; level 0 or lower allows 20.
        maxLength = mUserVip.getLevel() > 0 ? MAX_VIP_LENGTH : MAX_USUAL_LENGTH;
        setCenterTextViewMessage(R.string.album_name);
        setLeftButtonClickListener(this);
        setSligConfig(SligConfig.NON);
        hideRightButton(true);
        IntentFilter upFilter = new IntentFilter(Events.NOTIFY_UI_UPLOAD_ICON_SUCCESS);
        upFilter.addAction(Events.NOTIFY_UI_GET_USER_PHOTO_LIST);
        // The receiver is registered only here, after the VIP reply, which is why finish guards
        // its unregistration.
        registerReceiver(upPhotoReceiver, upFilter);
        // The placeholder must go in before the real photos so that grid position 0 always opens
        // the picker.
        photos.add(new Photo(true));
        addPhotos();
        photos.addAll(realPhotos);
        refreshAlbumUi();
        //发请求去获取图片
        requestUserPhotos();
    }

    private boolean isMe = true;

    private void refreshAlbumUi() {
        // The adapter is attached to the RecyclerView only when the photo-list broadcast arrives,
        // so calls made before then redraw nothing visible.
        albumAdapter.notifyDataSetChanged();
    }

    private void initUi() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        rvMyAlbum.setLayoutManager(layoutManager);

        realPhotos = new ArrayList<>();
        photos = new ArrayList<>();
        albumAdapter = new AlbumAdapter(R.layout.photo_item, photos);

        // Position 0 is the add-photo cell. Other cells either return a result, in the
        // verification flow, or open the large-picture editor.
        rvMyAlbum.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position == 0) {
                    FunctionConfig config = new FunctionConfig();
                    config.setType(FunctionConfig.TYPE_IMAGE);
                    config.setEnableCrop(true);
                    config.setCompress(true);
                    config.setSelectMode(FunctionConfig.MODE_SINGLE);
                    // Picked images are cropped to a 640 by 640 square and compressed. Only one
                    // image can be selected, and the camera is offered as well.
                    config.setCropH(640);
                    config.setCropW(640);
                    config.setShowCamera(true);
                    config.setPreviewVideo(false);//是否显示视频
                    PictureConfig.init(config);
                    PictureConfig.getPictureConfig().openPhoto(AlbumActivity.this, resultCallback);
                } else if (fromType == TYPE_OPEN_FROM_VAUTH) {
                    Intent i = new Intent();
                    // The position travels as a string under this key, so the caller must read it
                    // with getStringExtra.
                    i.putExtra("postion", "" + position);
                    i.putExtra("fileid", photos.get(position).getThumbnailFileid());
                    setResult(RESULT_OK, i);
                    finish();
                } else {
                    viewLargePic(position, realPhotos);
                }
            }
        });
    }


    //图片选择结果回调
    {
        // The callback is built in an instance initializer, so it already exists when the click
        // listener from initUi first uses it. Only the first selected item is uploaded.
        resultCallback = new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(List<LocalMedia> resultList) {
                if (resultList != null && resultList.size() > 0) {
                    uploadPhoto(resultList.get(0).getPath());
                }
            }

        };
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void finish() {

        // If the activity finishes before the VIP reply, the receiver was never registered and
        // unregisterReceiver throws IllegalArgumentException; the catch absorbs it.
        try {
            unregisterReceiver(upPhotoReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // isChanged is set by an upload success or by the editor returning RESULT_OK, and it tells
        // the opener to reload.
        if (isChanged) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    private void viewLargePic(int position, ArrayList<Photo> photos) {
        Intent intent = new Intent(this, EditPhotoActivity.class);
        // The position is shifted down by one to skip the placeholder, so tapping grid cell 3
        // opens realPhotos index 2.
        intent.putExtra("index", position - 1);
        intent.putExtra("photos", photos);
        intent.putExtra("isMyIcon", true);
        intent.putExtra("user", App.myVcard);
        startActivityForResult(intent, GO_SETTING_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        // The checks on 111 and 222 are independent, so a 111 result also reaches the request-code
        // switch below.
        if (resultCode == 111) {
            if (albumAdapter != null) {
                albumAdapter.notifyDataSetChanged();
            }
        }
        //如果删光了头像 返回结果为222 刷新一次照片列表
        if (resultCode == 222) {
            App.setIsDeleteHead(true);
            requestUserPhotos();
        } else {//普通逻辑处理
            switch (requestCode) {
                case GO_SETTING_PHOTO:
                    if (resultCode == Activity.RESULT_OK) {
                        isChanged = true;
                    }
                    break;
            }
        }
    }

    private void uploadPhoto(String path) {
        if (path != null) {
            File f = new File(path);
            if (!f.exists()) {
                MyToastUtil.getInstance().showCenterToastOnCenter(getString(R.string.string_upload_image_path_failed));
            } else {
                if (App.isSendDataEnable()) {
                    // The name is the text after the last slash: "/sdcard/a/b.jpg" gives "b.jpg",
                    // and a path with no slash is kept whole.
                    String fileName = path.substring(path.lastIndexOf("/") + 1,
                            path.length());
                    sendImageMessage(path, fileName);
                    Photo photo = new Photo();
                    photo.setThumbnailPath(path);
                    photo.setPicPath(path);
                    // Only one upload can be pending. A second pick replaces tempPhoto, and the
                    // earlier upload's success broadcast then fails the path match and is ignored.
                    tempPhoto = photo;
                    showLoadingProgress();
                }
            }
        }
    }

    private void sendImageMessage(String filePath, String fileName) {
        if (App.isNetAviable()) {
            Message pmessage = new Message();
            // The file goes out through the message-sending broadcast as a photo message; nothing
            // is sent when the network check fails, but the loading indicator still shows.
            pmessage.setType(Message.PHOTO_MSG);
            pmessage.setFilePath(filePath);
            pmessage.setFileName(fileName);
            Intent intent = new Intent(Events.ACTION_REQUEST_SEND_MESSAGE);
            intent.putExtra("msg", pmessage);
            App.ctx.sendBroadcast(intent);
        }
    }

    private BroadcastReceiver upPhotoReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The loading indicator is dismissed for either action, whether or not the
                // broadcast matches a pending upload.
                dismissLoadingProgress();
                String action = intent.getAction();
                if (action.equals(Events.NOTIFY_UI_GET_USER_PHOTO_LIST)) {
                    isDataReceive = true;
                    // Attaching the adapter here is what first makes the grid show content.
                    rvMyAlbum.setAdapter(albumAdapter);
                    dismissLoadingProgress();
                    setUserPhotos(intent);
                } else if (action.equals(Events.NOTIFY_UI_UPLOAD_ICON_SUCCESS)) {
                    String picPath = intent.getStringExtra("path");
                    String fileid = intent.getStringExtra("lFileid");
                    String sfileid = intent.getStringExtra("sFileid");
                    // The upload is matched by the local path it was sent from, which is still
                    // held in the temp photo's thumbnail path.
                    if (!StringUtil.isEmpty(picPath) && tempPhoto != null
                            && tempPhoto.getThumbnailPath().equals(picPath)) {
                        tempPhoto.setPicFileid(fileid);
                        tempPhoto.setThumbnailFileid(sfileid);
                        File f = new File(picPath);
                        if (f.exists()) {
                            // The local image is renamed to the bare thumbnail file id and then
                            // copied under the bare large file id, so both ids resolve to the same
                            // file in ICON_PATH.
                            f.renameTo(new File(App.ICON_PATH + "/" + App.getBareFileId(sfileid)));
                            tempPhoto.setThumbnailPath(App.ICON_PATH + "/" + App.getBareFileId(sfileid));
                            tempPhoto.setPicPath(tempPhoto.getThumbnailPath());

                            FileUtil.copyfile(new File(tempPhoto.getThumbnailPath()), new File(App.ICON_PATH + "/" + App.getBareFileId(fileid)), true);
                            if (tmpReplaceVpos != -1
                                    && (tmpReplaceVpos == tocameraposition || tmpReplaceVpos == tophotoposition)) {
                                tmpReplaceVpos = -1;
                            }
                            // Works on a copy of the vcard list so the new photo can be placed or
                            // appended before the vcard is updated in a single setPhotos call.
                            ArrayList<Photo> ppList = new ArrayList<Photo>();
                            ppList.addAll(App.myVcard.getPhotos());
                            // A slot index that is not -1 means the new photo replaces that slot
                            // in both lists. With both indices at -1, the photo is appended.
                            if (tocameraposition != -1) {
                                photos.set(tocameraposition, tempPhoto);
                                ppList.set(tocameraposition, tempPhoto);
                                isToCamaraOrPhoto = true;
                            } else if (tophotoposition != -1) {
                                photos.set(tophotoposition, tempPhoto);
                                ppList.set(tophotoposition, tempPhoto);
                                isToCamaraOrPhoto = true;
                            } else {
                                ppList.add(tempPhoto);
                            }
                            // The slot indices are reset so the next upload is appended by
                            // default.
                            tocameraposition = -1;
                            tophotoposition = -1;
                            tmpReplaceVpos = -1;
                            if (!isToCamaraOrPhoto) {
                                photos.add(tempPhoto);
                                realPhotos.add(tempPhoto);
                            }
                            App.myVcard.setPhotos(ppList);
                            ppList.clear();
                            isChanged = true;
                            refreshAlbumUi();
                            isToCamaraOrPhoto = false;
                            if (isChanged) {
                                // Asks the background side to upload the updated photo list.
                                sendBroadcast(new Intent(Events.ACTION_REQUEST_UPLOAD_MY_PHOTOS));
                            }
                        }
                        // Cleared even when the local file is missing, so that upload is dropped
                        // without being added to the album.
                        tempPhoto = null;
                    }
                }
            }
        }
    };

    private void setUserPhotos(Intent intent) {
        String jid = intent.getStringExtra("jid");
        ArrayList<Photo> list = (ArrayList<Photo>) intent.getSerializableExtra("list");
        // Lists for other users are ignored; only a list whose jid matches the current user's jid
        // replaces the album.
        if (!TextUtils.isEmpty(jid) && jid.equals(App.myVcard.getJid())) {
            App.myVcard.setPhotos(list);
            App.myVcard.setGotPhotos(true);
            // realPhotos is rebuilt from the vcard that was just updated, so the verification
            // flags are applied to the fresh list.
            if (realPhotos != null) {
                realPhotos.clear();
                addPhotos();
            }
            photos.clear();
            photos.add(new Photo(true));
            photos.addAll(realPhotos);
            refreshAlbumUi();
        }
    }

    //把名片中的照片加入realPhotos，并标记认证照片的状态
    private void addPhotos() {
        // The value is parsed with a default of 0 when the text is not a number.
        int piccount = NumericUtils.parseInt(App.myVcard.getPicindex(), 0);
        realPhotos.addAll(App.myVcard.getPhotos());
        int vauthed = App.myVcard.getVauthed();
        int vauPos = App.myVcard.getvAuthPos();
        // Status 1 marks the photo at vAuthPos as verified, and status 2 marks it as under review.
        // For either status, vAuthPos must index an existing photo, or get throws
        // IndexOutOfBoundsException.
        switch (vauthed) {
            case 1:
                realPhotos.get(vauPos).setVauth(true);
                break;
            case 2:
                realPhotos.get(vauPos).setRenZhengIng(true);
                break;
            default:
                break;
        }
    }

    private void requestUserPhotos() {
        if (App.isSendDataEnable()) {
            Intent i = new Intent(Events.ACTION_REQUEST_GET_USER_PHOTO_LIST);
            i.putExtra("jid", App.myVcard.getJid());
            sendBroadcast(i);
            // The indicator is shown only when the request actually goes out, and it is dismissed
            // by the receiver.
            showLoadingProgress();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title bar's left button is wired to this listener in initData, and it leaves the
            // screen through finish.
            case R.id.button_left:
                onBackPressed();
                break;
        }
    }

    /**
     * Assigns the two view fields from the views with these ids in the bound source, failing if
     * either is missing. unbind clears both fields.
     */
    public static class $ViewBinder<T extends AlbumActivity> implements ButterKnife.ViewBinder<T> {
        @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.rv_my_album, "field 'rvMyAlbum'");
            target.rvMyAlbum = finder.castView(view, R.id.rv_my_album, "field 'rvMyAlbum'");
            view = finder.findRequiredView(source, R.id.tv_album_count, "field 'tvAlbumCount'");
            target.tvAlbumCount = finder.castView(view, R.id.tv_album_count, "field 'tvAlbumCount'");
        }

        @Override public void unbind(T target) {
            target.rvMyAlbum = null;
            target.tvAlbumCount = null;
        }
    }
}

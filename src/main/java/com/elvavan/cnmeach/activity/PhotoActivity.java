/*
 * Shows a photo grid for either the signed-in user's album (App.myVcard) or another user's album
 * from the launch intent, and lets the owner add, replace, delete and reorder photos. Requests go
 * out as broadcasts, and the three receivers apply the replies. The photo-list reply goes through
 * applyPhotoList into refreshPhotos, and the upload reply inserts or replaces pendingPhoto. Camera
 * and gallery results reach onActivityResult, which resizes and rotates the image, writes a temp
 * copy and hands it to uploadPhoto. replaceIndex, pickReplaceIndex and pendingReplace carry the
 * target slot from the chooser to the upload reply.
 */
package com.elvavan.cnmeach.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.adapter.PhotoAdapter;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.listener.AlItemOnClickListener;
import com.elvavan.cnmeach.listener.AlOnClickListener;
import com.elvavan.cnmeach.newpack.util.DataUtils;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.newpack.util.PhotoLimitUtils;
import com.elvavan.cnmeach.newpack.util.UserUtils;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.util.ALlog;
import com.elvavan.cnmeach.util.AlertDialogUtil;
import com.elvavan.cnmeach.util.BitmapUtil;
import com.elvavan.cnmeach.util.EventHandler;
import com.elvavan.cnmeach.util.FileUtil;
import com.elvavan.cnmeach.util.MediaHelper;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.UmengUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import net.dalrira.Events;
import net.dalrira.Message;
import net.dalrira.Photo;
import net.dalrira.User;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;

/**
 * Screen that shows either the signed-in user's own album (isMyPhotos, the default) or another
 * user's album passed in the "user" extra. For the own album it supports add, replace, delete and
 * reorder. Edits are mirrored into App.myVcard's photo list, and backupPhotos can roll them back on
 * exit.
 */
public class PhotoActivity extends TitleBarActivity {
    /**
     * Set to the running screen in onCreate and cleared to null in finish and finishActivity, so
     * any reader must null-check it.
     */
    public static PhotoActivity instance;
    /**
     * True from onCreate until the end of finish or finishActivity.
     */
    private static boolean active2 = false;
    private GridView photoGrid;
    private TextView headerText;
    private User user;
    private RelativeLayout headerLayout;
    PhotoAdapter adapter;
    /**
     * The photo whose upload is in flight. uploadPhoto sets it, and fileReceiver clears it once a
     * reply with a non-empty path that matches its path arrives. While it is non-null, the header
     * edit button does nothing.
     */
    Photo pendingPhoto;
    private ImageButton editButton;
    private TextView photoCountText;
    private TextView currentCountText;
    private TextView maxCountText;
    private RelativeLayout uploadLayout;
    private ImageView newMessageHint;

    /**
     * The number shown in currentCountText. It starts from App.myVcard's stored count and is
     * replaced by the size of a non-empty server list. It goes up by one for each upload reply
     * handled while uploading is false and down by one for each delete-success broadcast. Leaving
     * edit mode writes it back with setNumofPic.
     */
    int photoCount;
    private int maxPhotos;
    private final String tag = "PhotoActivity";
    /**
     * Read from the "isMyIcon" extra, which defaults to true; false switches every method to the
     * other-user path, where user must be set.
     */
    private boolean isMyPhotos = true;
    /**
     * Backing list handed to the adapter. For the own album it is a separate list refilled from
     * App.myVcard. For another user's album it is that user's own list object, so changes to it
     * change the User.
     */
    ArrayList photos = new ArrayList();
    private ArrayList tempPhotos = new ArrayList();
    private final int defaultLimit = 20;
    /**
     * Starts at defaultLimit (20). For the own album it is replaced by
     * UserUtils.getViewMaxPhotoLimit in readExtrasAndRequest, onStart and applyPhotoList. The add
     * paths compare photos.size() against it.
     */
    int photoLimit = defaultLimit;
    /**
     * From the "selectMyPhoto" extra. When true, a tap returns the tapped index as a string under
     * "postion", together with the file id, as RESULT_OK and closes the screen.
     */
    boolean selectMode = false;
    /**
     * Toggled by the header button or set at start by the "isEdit" extra. In edit mode a tap opens
     * the photo options instead of the viewer, and refreshPhotos keeps the local list instead of
     * reloading it.
     */
    boolean editMode = false;
    /**
     * Snapshot of App.myVcard's photos taken on entry and after each server list.
     * confirmSaveAndExit restores it, and it is nulled in finish(), so callers must check it for
     * null.
     */
    ArrayList backupPhotos = new ArrayList();

    /**
     * Set by every local edit: an applied upload, a delete or a move to front. With editMode it
     * decides whether back asks for confirmation and whether leaving edit mode broadcasts the
     * upload-my-photos request.
     */
    boolean changed = false;
    /**
     * Set true by the camera and gallery choices in showPhotoOptions. fileReceiver increments
     * photoCount only while it is false and then clears it, so a replacement does not raise the
     * count.
     */
    boolean uploading = false;
    /**
     * From the "isFromSettingAvator" extra. When set, a grid tap returns the Photo and its int
     * position, and the edit bar and header button are hidden.
     */
    boolean fromSettingAvatar = false;
    private BroadcastReceiver delPhotoReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            ALlog.logInfo("----------delPhotoReceiver");

            // The filter for this receiver holds only the delete-success action. The lists were
            // already edited in deletePhoto, so this only lowers the count shown.
            if (intent.getAction().equals(Events.NOTIFY_UI_DELETE_ICON_SUCCESS)) {
                photoCount--;
                updateCountViews();
            }
        }

    };
    /**
     * Handles download, photo-list and verification-state replies. It is also registered for the
     * failure, timeout, server-error, save-result and out-of-service actions; those match no
     * branch and only reach hideProgress.
     */
    private BroadcastReceiver photoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // Each delivery closes the progress indicator opened by requestPhotos,
                // requestVerifyState or uploadPhoto.
                hideProgress();
                if (action.equals(Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS)) {
                    String path = intent.getStringExtra("path");
                    String viewid = intent.getStringExtra("viewid");
                    if (StringUtil.isEmpty(path)) {
                        return;
                    }
                    // Looks for the photo whose large file id equals "viewid"; one redraw is
                    // enough, so the loop stops at the first match. Photos with no file id are
                    // skipped.
                    for (int i = 0; i < photos.size(); i++) {
                        if (StringUtil.isEmpty(((Photo) photos.get(i)).getPicFileid())) {
                            continue;
                        }
                        if (((Photo) photos.get(i)).getPicFileid().equals(viewid)) {
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } else if (action.equals(Events.NOTIFY_UI_GET_USER_PHOTO_LIST)) {
                    // The first list reply enables the header edit button and the delayed refresh
                    // in onStart.
                    pendingFlag = true;
                    hideProgress();
                    applyPhotoList(intent);
                    // An empty or missing list leaves photoCount at its previous value instead of
                    // setting it to 0.
                    ArrayList list = (ArrayList) intent.getSerializableExtra("list");
                    if (list != null && list.size() > 0) {
                        photoCount = list.size();
                    }
                    updateCountViews();
                } else if (action.equals(Events.NOTIFY_UI_V_AUTHETICATION_STATE)) {
                    hideProgress();
                    int status = intent.getIntExtra("state", 0);
                    intent.getStringExtra("index");
                    // Stored before refreshPhotos, whose switch reads it to set the verified or
                    // verifying marks.
                    authStatus = status;
                    refreshPhotos();
                }
            }
        }
    };
    /**
     * Handles upload completion for the photo started in uploadPhoto. A reply is applied
     * only if its "path" equals pendingPhoto's path, so stray uploads from elsewhere are ignored.
     */
    private BroadcastReceiver fileReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // hideProgress runs first, so the spinner closes even when the reply belongs to
            // another upload.
            if (intent != null) {
                hideProgress();
                String path = intent.getStringExtra("path");
                String lFileid = intent.getStringExtra("lFileid");
                String sFileid = intent.getStringExtra("sFileid");

                // pendingPhoto.getPicPath() is assumed to be non-null. uploadPhoto always sets
                // it from a non-null path.
                if (!StringUtil.isEmpty(path) && pendingPhoto != null && pendingPhoto.getPicPath().equals(path)) {

                    pendingPhoto.setPicFileid(lFileid);
                    pendingPhoto.setThumbnailFileid(sFileid);
                    File file = new File(path);
                    if (file.exists()) {
                        // The temp file is moved into App.ICON_PATH under the bare thumbnail id,
                        // and the thumbnail path is pointed at that new location.
                        file.renameTo(new File(App.ICON_PATH + "/" + App.getBareFileId(sFileid)));
                        pendingPhoto.setThumbnailPath(App.ICON_PATH + "/" + App.getBareFileId(sFileid));
                        pendingPhoto.setPicPath(pendingPhoto.getPicPath());
                        copyFile(new File(pendingPhoto.getPicPath()), new File(App.ICON_PATH + "/" + App.getBareFileId(lFileid)), true);

                        //reset
                        if (lastReplaceIndex != -1) {
                            if (lastReplaceIndex == replaceIndex || lastReplaceIndex == pickReplaceIndex) {
                                lastReplaceIndex = -1;
                            }
                        }
                        // Edits go through a copy of App.myVcard's list, which is then swapped in
                        // whole. replaceIndex and pickReplaceIndex must still be valid for both
                        // lists, or set() throws IndexOutOfBoundsException.
                        ArrayList tmpList = new ArrayList();
                        tmpList.addAll(App.myVcard.getPhotos());
                        // A camera replacement takes precedence over a gallery one, and with
                        // neither index set the photo is appended. For example, replaceIndex 2
                        // puts the new photo into slot 2 of both lists, dropping the old one
                        // there.
                        if (replaceIndex != -1) {
                            photos.set(replaceIndex, pendingPhoto);
                            tmpList.set(replaceIndex, pendingPhoto);
                            pendingReplace = true;
                        } else {
                            if (pickReplaceIndex != -1) {
                                photos.set(pickReplaceIndex, pendingPhoto);
                                tmpList.set(pickReplaceIndex, pendingPhoto);
                                pendingReplace = true;
                            } else {
                                tmpList.add(pendingPhoto);
                            }
                        }
                        // All three indices are reset after each applied reply, so the next plain
                        // add is not taken for a replacement.
                        pickReplaceIndex = -1;
                        replaceIndex = -1;
                        lastReplaceIndex = -1;
                        // The replace branches have already placed the photo in photos, so the
                        // append here is for the add case, which tmpList received in its else
                        // branch.
                        if (!pendingReplace) {
                            photos.add(pendingPhoto);
                        }

                        // Computed on the new list before it replaces App.myVcard's photos.
                        savedIndex = findPhotoIndex(tmpList);
                        App.myVcard.setPhotos(tmpList);
                        // Clearing tmpList after setPhotos only works if setPhotos copies the
                        // list. If it keeps the reference, App.myVcard's photos would be emptied
                        // here.
                        tmpList.clear();
                        changed = true;
                        checkAlbumFull();
                        adapter.notifyDataSetChanged();
                        // Reset here because takePhoto and pickFromGallery set it before the
                        // picker opened.
                        pendingReplace = false;
                    }
                    // Cleared for every reply whose path matches, even when the temp file no
                    // longer exists and nothing was added.
                    pendingPhoto = null;
                }


            }
            // This runs for every delivery, matching or not. A plain add raises the count by one,
            // and a replacement leaves it as it is and only clears the flag.
            if (!uploading) {
                photoCount++;
                updateCountViews();
            }
            uploading = false;
        }

    };
    /**
     * From the "selectRenZhengPicUrl" extra. In select mode, refreshPhotos uses it instead of
     * App.myVathusPicUrl to choose the photo marked as verifying.
     */
    private String selectedPicUrl = "";
    /**
     * Set when the own album's list arrives. Leaving edit mode writes photoCount back, and may
     * request an upload, only after this is set.
     */
    private boolean photoListChanged = false;
    private String pageKey = "CURRENT_PAGE_KEY";
    /**
     * Handles clicks on views whose tag is a Photo. A photo with a non-empty add-image value opens
     * the add flow. Any other photo follows the same edit, view or select choice as the grid
     * listener.
     */
    View.OnClickListener photoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Photo photo = ((Photo) v.getTag());

            if (StringUtil.isEmpty(photo.getAddImage())) {
                // If no element of photos equals the tagged photo, the index stays at 0, so the
                // first photo is acted on.
                int index = 0;
                for (int i = 0; i < photos.size(); i++) {

                    if (((Photo) photos.get(i)).equals(photo)) {
                        index = i;
                        break;
                    }
                }
                if (editMode) {
                    showPhotoOptions(index);
                } else {
                    if (!selectMode) {
                        openViewer(index, photos);
                    } else {
                        Intent intent = new Intent();
                        // The key is spelled "postion" and the index is sent as a string, unlike
                        // the int "position" used in the avatar-setting result; callers must read
                        // these exact keys.
                        intent.putExtra("postion", "" + index);
                        intent.putExtra("fileid", photo.getPicFileid());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            } else {
                showAddPhoto();

            }
        }
    };
    /**
     * Set in refreshPhotos from App.myVcard.getVauthed() == 1 when authStatus is 1.
     */
    private boolean isVerified = false;
    private boolean initialized2 = true;
    /**
     * Both values are read from App.myVcard when the field is initialised, before onCreate runs.
     * authStatus is later updated by ON_VAUTH_STATE.
     */
    int authStatus = App.myVcard.getVauthed();
    private int verifyLimit = App.myVcard.getvAuthPos();
    /**
     * Checks run in this order: select mode returns the position, avatar-setting mode returns the
     * Photo, edit mode opens the options, and otherwise the viewer opens.
     */
    private AdapterView.OnItemClickListener gridItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            if (!selectMode) {
                if (fromSettingAvatar) {
                    Intent intentData = new Intent();
                    // Photo is cast to Serializable to travel in the result intent; the caller
                    // gets the object and its int position.
                    intentData.putExtra("photo", (Serializable) photos.get(position));
                    intentData.putExtra("position", position);
                    setResult(RESULT_OK, intentData);
                    finish();
                } else {
                    if (editMode) {
                        showPhotoOptions(position);
                    } else {
                        openViewer(position, photos);
                    }
                }
            } else {
                Intent intent = new Intent();
                intent.putExtra("postion", "" + position);
                intent.putExtra("fileid", ((Photo) photos.get(position)).getPicFileid());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };
    boolean inPicking = false;
    /**
     * Set when a replacement picker is launched and cleared in showPhotoOptions and after an
     * applied upload; fileReceiver reads it to decide whether to append to photos.
     */
    boolean pendingReplace = false;
    /**
     * False until the first photo-list reply. Until then the header button is ignored and onStart
     * skips its refresh.
     */
    boolean pendingFlag = false;

    /**
     * Written by fileReceiver from the list about to replace App.myVcard's photos.
     */
    int savedIndex = -1;

    /**
     * Slot replaced by the next camera result (request 2); -1 means the new photo is appended.
     */
    int replaceIndex = -1;
    /**
     * Slot replaced by the next gallery result (request 3); fileReceiver checks it only when
     * replaceIndex is -1.
     */
    int pickReplaceIndex = -1;
    /**
     * Set only when a replacement is confirmed in showConfirmDialog, and reset to -1 by
     * fileReceiver.
     */
    int lastReplaceIndex = -1;
    /**
     * Codes passed to dispatchAction and showConfirmDialog; each maps to one branch in both
     * switches.
     */
    private final int ACTION_TAKE_PHOTO = 0;
    private final int ACTION_PICK_GALLERY = 1;
    private final int ACTION_DELETE = 2;
    private final int ACTION_MOVE_FRONT = 3;
    /**
     * Checked by the upload layout's click handler; while it is true, that click does nothing.
     */
    boolean uploadBusy = false;

    /**
     * Order matters here. The receivers are registered and the intent extras are read
     * (readExtrasAndRequest sets isMyPhotos and user) before initContentView builds the layout and
     * adapter. setupTitle must run after that, because it uses views bound there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        active2 = true;
        instance = this;
        photoListChanged = false;
        App.registerActivity(PhotoActivity.this, "PhotoActivity");
        // The receivers are registered before readExtrasAndRequest sends its requests, so the
        // replies have a listener when they arrive.
        registerPhotoReceivers();
        readExtrasAndRequest();
        setSlideMode(SligConfig.NON);
        initContentView();
        setupTitle();
        bindListeners();
        Intent intent = getIntent();
        // With the "isEdit" extra the screen opens straight into edit mode. This needs editButton,
        // which initContentView has already bound.
        boolean inEdit = intent.getBooleanExtra("isEdit", false);
        if (inEdit) {
            showEditBar();
            editButton.setImageResource(R.drawable.icon_isedit_bg);
            editMode = true;
        }
    }

    @Override
    protected void onResume() {
        // The back button's listener is set again on each resume.
        setClickListener(findViewById(R.id.back_btn), this);
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The limit is read again because it depends on App.myVcard, which may have changed while
        // the screen was away.
        if (isMyPhotos) {
            photoLimit = UserUtils.getViewMaxPhotoLimit(App.myVcard);
        }
        // Only once a list has arrived: reload the grid shortly after the screen returns, for
        // example from the viewer or the camera, so it reflects any changes to App.myVcard.
        if (pendingFlag) {
            // The reload waits 100 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshPhotos();
                }
            }, 100);
        }
    }

    @Override
    public void finish() {
        // Each receiver is unregistered in its own try block. unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, for example after
        // finishActivity has already run, and that must not stop the rest.
        try {
            unregisterReceiver(photoReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unregisterReceiver(fileReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unregisterReceiver(delPhotoReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Dropping the snapshot is why every reader of backupPhotos checks for null.
        if (backupPhotos != null) {
            backupPhotos.clear();
            backupPhotos = null;
        }
        instance = null;
        super.finish();
        // Cleared after super.finish returns, so active2 is still true while the base class
        // finishes.
        active2 = false;
    }

    @Override
    public void finishActivity() {
        super.finishActivity();
        try {
            unregisterReceiver(photoReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unregisterReceiver(fileReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unregisterReceiver(delPhotoReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (backupPhotos != null) {
            backupPhotos.clear();
            backupPhotos = null;
        }
        instance = null;
        super.finish();
        active2 = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each stop trims the app bitmap cache entries tagged "PhotoActivity", the tag
        // refreshPhotos gives the adapter.
        App.getApplication(this).getBitmapCache().trimMemory(false, "PhotoActivity");
    }

    /**
     * Request code 2 is the camera and 3 is the gallery; they match the startCamera and
     * startGallery calls. Both paths scale the image down to fit 640x480 (or 480x640 for
     * portrait), apply the EXIF rotation, save a copy into FileUtil.TEMP_PATH, and upload that copy.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The 640x480 target is the landscape default, and both branches below may change it.
        String path = "";
        int new_width = 640;
        int new_height = 480;
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // The camera result is read from MediaHelper.tmpuri, not from data, so data may be
                // null here.
                Uri imgUri = MediaHelper.tmpuri;
                ALlog.logDebug(imgUri + "");
                if (imgUri != null) {
                    path = imgUri.getPath();
                    boolean land = BitmapUtil.isBitmapWidthGreaterThanHeight(path);//获取是否为横屏的图片
                    // Images already smaller than the 480x640 check get a 0x0 target. Otherwise a
                    // landscape image, such as 1600x1200, targets 640x480, and a portrait one,
                    // such as 1200x1600, targets 480x640.
                    if (BitmapUtil.isBitmapSmallerThanRequest(path, 480, 640)) {
                        new_height = 0;
                        new_width = 0;
                    } else {
                        if (land) {
                            new_height = 480;
                            new_width = 640;
                        } else {
                            new_height = 640;
                            new_width = 480;
                        }
                    }
                    Bitmap bm = BitmapUtil.getResizeBitmap(path, new_width, new_height);
                    int angle = 0;
                    // The EXIF rotation is read from the original file, because the resized bitmap
                    // has no EXIF data. For example, ORIENTATION_ROTATE_90 turns the bitmap 90
                    // degrees before it is saved.
                    angle = getExifRotation(path);
                    if (angle != 0) {
                        Matrix m = new Matrix();
                        m.preRotate(angle);
                        bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
                    }

                    File tempDir = new File(FileUtil.TEMP_PATH + "/");
                    if (!tempDir.exists()) {
                        tempDir.mkdirs();
                    }
                    // The temp copy keeps the camera file's name, so each new shot with the same
                    // name overwrites the previous copy.
                    File tempFile = new File(FileUtil.TEMP_PATH + "/" + new File(path).getName());
                    BitmapUtil.compressBitmap(this, bm, Uri.fromFile(tempFile));

                    // rsize is 80, or 60 on screens narrower than 480. The 0.3 scale below runs
                    // whenever the bitmap is taller than rsize. For example, a 480-high bitmap
                    // with rsize 80 becomes 144 high.
                    int rsize = 80;
                    if (App.screen_width < 480) {
                        rsize = 60;
                    }
                    int height = bm.getHeight() <= rsize ? bm.getHeight() : rsize;
                    if (bm.getHeight() > height) {
                        try {
                            Matrix matrix = new Matrix();
                            matrix.postScale(0.3f, 0.3f);
                            bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The compressed temp copy is uploaded, not the camera file.
                    uploadPhoto(tempFile.getPath());
                }
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri originalUri = data.getData();
                    if (originalUri != null) {
                        // A path resolved from the URI is preferred, and the raw URI path is the
                        // fallback when none is found.
                        if (FileUtil.getFilePathByUri(originalUri) != null) {
                            path = FileUtil.getFilePathByUri(originalUri);
                        } else {
                            path = originalUri.getPath();
                        }
                        File file = FileUtil.getFileByPath(path);
                        if (file != null && file.length() > 0) {
                            if (FileUtil.getMIMEType(file).endsWith("image/*")) {
                                File tempDir = new File(FileUtil.TEMP_PATH + "/");
                                if (!tempDir.exists()) {
                                    tempDir.mkdirs();
                                }
                                // The temp name is System.currentTimeMillis() * 2; for example,
                                // 1000 ms gives the name "2000".
                                File tempFile = new File(FileUtil.TEMP_PATH + "/" + System.currentTimeMillis() * 2);
                                Bitmap bm = null;
                                boolean land = false;
                                land = BitmapUtil.isBitmapWidthGreaterThanHeight(path);
                                if (BitmapUtil.isBitmapSmallerThanRequest(path, 480, 640)) {
                                    new_height = 0;
                                    new_width = 0;
                                } else {
                                    if (land) {
                                        new_height = 480;
                                        new_width = 640;
                                    } else {
                                        new_height = 640;
                                        new_width = 480;
                                    }
                                }
                                bm = BitmapUtil.getResizeBitmap(path, new_width, new_height);
                                // If the bitmap cannot be decoded, nothing is written or uploaded
                                // and no message is shown.
                                if (bm != null) {
                                    // An existing file with the same name is not rewritten, and
                                    // that existing file is what gets uploaded.
                                    if (!tempFile.exists()) {
                                        int angle = 0;
                                        angle = getExifRotation(path);
                                        if (angle!=0){
                                            Matrix m = new Matrix();
                                            m.preRotate(angle);
                                            bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
                                        }

                                        BitmapUtil.compressBitmap(this, bm, Uri.fromFile(tempFile));

                                    }
                                    int rsize = 80;
                                    if (App.screen_width < 480) {
                                        rsize = 60;
                                    }
                                    int height = bm.getHeight() <= rsize ? bm.getHeight() : rsize;
                                    if (bm.getHeight() > height) {
                                        try {
                                            Matrix matrix = new Matrix();
                                            matrix.postScale(0.3f, 0.3f);
                                            bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    uploadPhoto(tempFile.getPath());
                                }
                            } else {
                                EventHandler.showToast(getString(R.string.photo_select_order_tips));
                            }
                        } else {
                            EventHandler.showToast(getString(R.string.photo_select_order_tips_error));
                        }
                    }
                }
            }

        }
    }

    /**
     * Sends the image as a PHOTO_MSG Message on the send-message broadcast, and does nothing while
     * App.isConnected() is false. The reply comes back to fileReceiver as an upload-success
     * broadcast.
     */
    private void sendPhotoMessage(String filePath, String fileName) {
        if (App.isConnected()) {
            Message message = new Message();
            message.setType(Message.PHOTO_MSG);
            message.setFilePath(filePath);
            message.setFileName(fileName);
            Intent intent = new Intent(Events.ACTION_REQUEST_SEND_MESSAGE);
            intent.putExtra("msg", message);
            App.ctx.sendBroadcast(intent);
        }
    }

    /**
     * A missing file shows a toast. When the user is not logged in, nothing is sent and
     * pendingPhoto is left as it was. The name sent is the part after the last slash; for example,
     * "/x/tmp/2000" gives "2000". fileReceiver matches its reply against the path stored here.
     */
    private void uploadPhoto(String path) {
        if (path != null) {
            File file = new File(path);
            if (!file.exists()) {
                MyToastUtil.getInstance().showToastOnCenter(getString(R.string.photo_select_order_file_error));
                return;
            }
            if (App.isLogined()) {
                sendPhotoMessage(path, path.substring(path.lastIndexOf("/") + 1, path.length()));
                Photo photo = new Photo();
                photo.setThumbnailPath(path);
                photo.setPicPath(path);
                pendingPhoto = photo;
                showProgress();
            }
        }
    }

    /**
     * Three receivers are needed because each action group triggers different work. Upload success
     * goes only to fileReceiver, and delete success goes only to delPhotoReceiver.
     */
    private void registerPhotoReceivers() {
        IntentFilter photoFilter = new IntentFilter(Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS);
        photoFilter.addAction(Events.NOTIFY_UI_UPLOAD_ICON_FAIL);
        photoFilter.addAction(Events.ON_REQUEST_TIMEOUT);
        photoFilter.addAction(Events.NOTIFY_UI_DELETE_ICON_FAIL);
        photoFilter.addAction(Events.ON_SERVER_ERROR);
        photoFilter.addAction(Events.ON_SAVE_PHOTOS_RESULT);
        photoFilter.addAction(Events.NOTIFY_UI_NETWORK_OUT_OF_SERVICE);
        photoFilter.addAction(Events.NOTIFY_UI_GET_USER_PHOTO_LIST);
        photoFilter.addAction(Events.NOTIFY_UI_V_AUTHETICATION_STATE);
        registerReceiver(photoReceiver, photoFilter);

        IntentFilter uploadFilter = new IntentFilter(Events.NOTIFY_UI_UPLOAD_ICON_SUCCESS);
        registerReceiver(fileReceiver, uploadFilter);

        IntentFilter deleteFilter = new IntentFilter(Events.NOTIFY_UI_DELETE_ICON_SUCCESS);
        registerReceiver(delPhotoReceiver, deleteFilter);
    }

    final void checkAlbumFull() {
        if (photos.size() == photoLimit) {
        }
    }

    /**
     * Inflates the layout and builds the adapter. isMyPhotos and user must already be set by
     * readExtrasAndRequest. For another user, user must be non-null, or this throws
     * NullPointerException.
     */
    private void initContentView() {
        setContentView(R.layout.activity_photo_copy);

        // The own album starts from a fresh copy of App.myVcard's photos, so later edits to photos
        // change only this screen until they are written back.
        photos.clear();
        Log.i("test log", "111");


        if (isMyPhotos) {
            photos.addAll(App.myVcard.getPhotos());
            adapter = new PhotoAdapter(photos, isMyPhotos, this, App.myVcard.getVauthed() == 1 ? true : false);
        } else {
            photos = user.getPhotos();
            adapter = new PhotoAdapter(photos, false, this, user.getVauthed() == 1 ? true : false);
        }
        bindViews2();
    }

    /**
     * Reads the launch extras with these defaults: no avatar mode, no select mode, and the own
     * album. For the own album it snapshots App.myVcard's photos into backupPhotos, and for
     * another user it works out the viewing limit. Then it sends the list and verification
     * requests, and each shows progress when the user is logged in.
     */
    private void readExtrasAndRequest() {
        fromSettingAvatar = getIntent().getBooleanExtra("isFromSettingAvator", false);
        selectMode = getIntent().getBooleanExtra("selectMyPhoto", false);
        selectedPicUrl = getIntent().getStringExtra("selectRenZhengPicUrl");
        isMyPhotos = getIntent().getBooleanExtra("isMyIcon", true);
        user = (User) getIntent().getSerializableExtra("user");
        if (isMyPhotos) {
            photoLimit = UserUtils.getViewMaxPhotoLimit(App.myVcard);
            backupPhotos.clear();
            backupPhotos.addAll(App.myVcard.getPhotos());
        } else {
            computeLimitIndex();
        }
        requestPhotos();
        requestVerifyState();
    }

    /**
     * Asks for the list of App.myVcard's jid or of user's jid, so user must be non-null for
     * another user's album. When the user is not logged in, nothing is sent, pendingFlag stays
     * false and the edit button stays inert.
     */
    private void requestPhotos() {
        if (App.isLogined()) {
            Intent intent = new Intent(Events.ACTION_REQUEST_GET_USER_PHOTO_LIST);
            if (isMyPhotos) {
                intent.putExtra("jid", App.myVcard.getJid());
            } else {
                intent.putExtra("jid", user.getJid());
            }
            sendBroadcast(intent);
            showProgress();
        }
    }

    /**
     * A reply without a jid, or for a jid other than the one shown, is ignored, because other
     * screens may ask for lists too. For the own album the new list also becomes the backupPhotos
     * snapshot, so a later discard restores the server list rather than the entry one.
     */
    private void applyPhotoList(Intent intent) {
        String jid = intent.getStringExtra("jid");
        ArrayList list = (ArrayList) intent.getSerializableExtra("list");
        if (!TextUtils.isEmpty(jid)) {
            if (!isMyPhotos) {
                if (!jid.equals(user.getJid())) {
                    return;
                }
                // For another user the list is stored on the User, and refreshPhotos then reads it
                // back from there.
                user.setPhotos(list);
                user.setGotPhotos(true);
            } else {
                if (!jid.equals(App.myVcard.getJid())) {
                    return;
                }
                App.myVcard.setPhotos(list);
                App.myVcard.setGotPhotos(true);
                photoListChanged = true;
                if (backupPhotos != null) {
                    backupPhotos.clear();
                    backupPhotos.addAll(App.myVcard.getPhotos());
                }
            }

            if (isMyPhotos) {
                photoLimit = UserUtils.getViewMaxPhotoLimit(App.myVcard);
            }
            refreshPhotos();
        }
    }

    /**
     * Binds the views and sets per-mode visibility. The own album shows the edit bar, the glamour
     * badge and text, and the starting count. Another user's album hides the edit bar and shows an
     * upgrade link that explains the viewing limit.
     */
    private void bindViews2() {
        setSlideFinishEnabled(false);
        hideTitleBar();
        newMessageHint = (ImageView) findViewById(R.id.title_notify_icon);
        photoGrid = (GridView) findViewById(R.id.gview);
        headerText = (TextView) findViewById(R.id.group_title);
        headerLayout = (RelativeLayout) findViewById(R.id.header_layout2);
        editButton = (ImageButton) findViewById(R.id.header_right_btn);
        photoGrid.setAdapter(adapter);
        findViewById(R.id.back_btn).setOnClickListener(this);
        photoGrid.setOnItemClickListener(gridItemClickListener);
        findViewById(R.id.header_right_btn).setOnClickListener(this);
        photoCountText = (TextView) findViewById(R.id.upload_photo_count_text);
        currentCountText = (TextView) findViewById(R.id.upload_current_photo_count_text);
        maxCountText = (TextView) findViewById(R.id.upload_photo_count_max);
        uploadLayout = (RelativeLayout) findViewById(R.id.upload_photo_layout);

        if (isMyPhotos) {
            showViewById(R.id.edit_bar);
            goneViewById(R.id.add_photo_btn_2);
            editButton.setVisibility(View.GONE);
            // Avatar-setting mode hides both the edit bar and the header button, so the album
            // cannot be edited from there.
            if (fromSettingAvatar) {
                goneViewById(R.id.edit_bar);
                goneViewById(R.id.header_right_btn);
            }
            // The badge and its description both come from App.myVcard's famouslevel through the
            // two matching mappings below.
            findViewById(R.id.glamour_level_icon_small).setBackgroundResource(getGlamourBadgeRes(App.myVcard));
            String format = String.format(getResources().getString(R.string.photos_glamour_level), getResources().getString(getGlamourDescriptionRes(App.myVcard)));
            photoCountText.setText(format);
            // The starting count comes from App.myVcard's stored photo count. It is replaced once
            // the server list arrives.
            photoCount = getUserValue(App.myVcard);
            updateCountViews();
        } else {
            goneViewById(R.id.edit_bar);
            // The upgrade link's text depends on whether the viewer's own famouslevel is above 0.
            if (App.myVcard.getFamouslevel() <= 0) {
                ((TextView) findViewById(R.id.limit_upgrade)).setText(getString(R.string.photo_upgrade));
            } else {
                ((TextView) findViewById(R.id.limit_upgrade)).setText(getString(R.string.photo_upgrade_user));
            }
            findViewById(R.id.limit_upgrade).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoLimitUtils.showNotLookMore(PhotoActivity.this, UserUtils.getViewMaxPhotoLimit(App.myVcard));
                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        savedInstanceState.getInt(pageKey);
    }

    /**
     * Redraws the grid from the current data. For the own album it first sets the verified or
     * verifying marks. Outside edit mode it reloads photos from App.myVcard, so unsaved local
     * changes are kept only while editing.
     */
    final void refreshPhotos() {
        ALlog.logInfo("-----vauthStatus" + authStatus);
        if (isMyPhotos) {
            // Case 1 marks only the photo whose file id equals App.myVathusPicUrl as verified. Case 2
            // marks one photo as verifying: in select mode it uses the URL from the launch intent,
            // otherwise App.myVathusPicUrl. Other statuses leave the flags unchanged.
            switch (authStatus) {
                case 1:
                    // isVerified is true only when App.myVcard's own status is 1, and marks are
                    // applied only when App.myVathusPicUrl is non-empty.
                    isVerified = App.myVcard.getVauthed() == 1 ? true : false;
                    if (isVerified) {
                        if (!TextUtils.isEmpty(App.myVathusPicUrl)) {
                            for (int i = 0; i < photos.size(); i++) {
                                if (App.myVathusPicUrl.equals(((Photo) photos.get(i)).getPicFileid())) {
                                    ((Photo) photos.get(i)).setVauth(true);
                                } else {
                                    ((Photo) photos.get(i)).setVauth(false);
                                }
                            }
                        }
                    }
                    break;
                case 2:
                    if (!selectMode) {
                        if (!TextUtils.isEmpty(App.myVathusPicUrl)) {
                            for (int i = 0; i < photos.size(); i++) {
                                if (App.myVathusPicUrl.equals(((Photo) photos.get(i)).getPicFileid())) {
                                    ((Photo) photos.get(i)).setRenZhengIng(true);
                                    ALlog.logInfo("myVathusPicUrl.............i=" + i + ", " + App.myVathusPicUrl);
                                } else {
                                    ((Photo) photos.get(i)).setRenZhengIng(false);
                                }
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(selectedPicUrl)) {
                            for (int i = 0; i < photos.size(); i++) {
                                if (selectedPicUrl.equals(((Photo) photos.get(i)).getPicFileid())) {
                                    ((Photo) photos.get(i)).setRenZhengIng(true);
                                } else {
                                    ((Photo) photos.get(i)).setRenZhengIng(false);
                                }
                            }
                        }
                    }

                    break;
            }
            // Outside edit mode the grid is reloaded from App.myVcard. In edit mode the adapter
            // only redraws the current photos.
            if (!editMode) {

                photoGrid.setVisibility(View.VISIBLE);
                // Reloading here after the marks were set only keeps them if App.myVcard's photos
                // are the same objects as those in photos.
                photos.clear();
                photos.addAll(App.myVcard.getPhotos());
                adapter.setRecyleTag("PhotoActivity");
                adapter.notifyDataSetChanged();
            } else {
                adapter.setRecyleTag("PhotoActivity");
                adapter.notifyDataSetChanged();
            }
            // The header edit button stays hidden until the first refresh, and always in
            // avatar-setting mode.
            if (!fromSettingAvatar) {
                findViewById(R.id.header_right_btn).setVisibility(View.VISIBLE);
            }
            checkAlbumFull();
        } else {
            // The other user's list is reread from the User. The photo at vAuthPos is marked
            // verified when that index is in range; for example, vAuthPos 2 with 5 photos marks
            // the third photo.
            photos = user.getPhotos();
            int glamour = user.getvAuthPos();
            if (glamour != -1 && glamour < photos.size()) {
                ((Photo) photos.get(glamour)).setVauth(true);
            }
            adapter.setRecyleTag("PhotoActivity");
            photoGrid.setAdapter(adapter);
            // Sets App.maxPhotoCount to the smaller of the two values. With a limit of 10, 6
            // photos give 6 and hide the limit button. 15 photos give 10 and show a button that
            // explains the limit.
            if (UserUtils.getViewMaxPhotoLimit(App.myVcard) >= photos.size()) {
                App.maxPhotoCount = photos.size();
                goneViewById(R.id.add_photo_btn_2);
            } else {
                App.maxPhotoCount = UserUtils.getViewMaxPhotoLimit(App.myVcard);
                showViewById(R.id.add_photo_btn_2);
                findViewById(R.id.add_photo_btn_2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoLimitUtils.showNotLookMore(PhotoActivity.this, UserUtils.getViewMaxPhotoLimit(App.myVcard));
                    }
                });
            }
        }
        // The empty-state view is hidden first and shown again only for a null or empty list.
        hideViewById(R.id.no_pictures);
        if (photos == null || photos.size() <= 0) {
            showViewById(R.id.no_pictures);
        }
    }

    /**
     * Another user's title depends on getSex() equalling "male"; any other value uses the girl
     * title. getSex() must be non-null.
     */
    private void setupTitle() {
        if (isMyPhotos) {
            setTitleRes(R.string.my_album);
            headerText.setText(R.string.my_album);
        } else {
            editButton.setVisibility(View.GONE);
            if (user.getSex().equals("male")) {

                setTitleRes(R.string.profile_header_avatar_boy);
                headerText.setText(R.string.profile_header_avatar_boy);
            } else {
                headerText.setText(R.string.profile_header_avatar_girl);
                setTitleRes(R.string.profile_header_avatar_girl);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_btn:
                // Back asks for confirmation only when the own album has unsaved edits made in
                // edit mode; otherwise it closes at once.
                if (isMyPhotos && editMode && changed) {
                    confirmSaveAndExit();
                } else {
                    finish();
                }
                break;
            case R.id.header_right_btn:
                // The toggle is ignored when offline, before the first list arrives, or while an
                // upload is pending.
                if (!App.isConnected()) {
                    return;
                }

                if (!pendingFlag || pendingPhoto != null) {
                    return;
                }

                if (!editMode) {
                    showEditBar();
                    editButton.setImageResource(R.drawable.icon_isedit_bg);
                    editMode = true;
                } else {
                    // Leaving edit mode sends the upload request only if something changed. It
                    // also writes photoCount to App.myVcard once a server list has arrived, even
                    // when nothing changed.
                    hideEditBar();
                    editButton.setImageResource(R.drawable.icon_edit_bg);
                    editMode = false;
                    if (App.isLogined()) {
                        if (photoListChanged) {
                            ALlog.logError("----修改前" + photoCount);
                            if (changed) {
                                sendBroadcast(new Intent(Events.ACTION_REQUEST_UPLOAD_MY_PHOTOS));
                            }
                            App.myVcard.setNumofPic(photoCount);
                            ALlog.logError("----修改后" + App.myVcard.getPhotos().size());
                        }
                    }
                }
                // Refreshing after either toggle reloads the grid from App.myVcard when leaving
                // edit mode and redraws it when entering.
                refreshPhotos();
                break;
            default:
                break;
        }
    }

    /**
     * For another user, positions at or beyond the viewing limit show a notice instead of the
     * viewer. This screen closes once the viewer is started, and it receives the whole list and
     * the start index.
     */
    private void openViewer(int position, ArrayList pto) {
        if (!isMyPhotos) {
            if (checkPhotoLimit(position)) {
                return;
            }
        }

        Intent intent = new Intent(PhotoActivity.this, ViewLargerPic.class);
        intent.putExtra("index", position);
        intent.putExtra("photos", pto);
        intent.putExtra("isMyIcon", isMyPhotos);
        intent.putExtra("user", user);
        startActivityWithTransition(intent);
        PhotoActivity.this.finish();
    }

    /**
     * Copies in 1024-byte chunks. The flag only controls whether an existing target is deleted
     * first, and the source file is left in place. Nothing happens when the source is missing, not
     * a plain file or unreadable. I/O errors are printed, not thrown.
     */
    private void copyFile(File sourceFile, File targetFile, Boolean delSourceFile) {
        if (sourceFile.exists() && sourceFile.isFile() && sourceFile.canRead()) {
            if (!targetFile.getParentFile().exists()) {
                targetFile.getParentFile().mkdirs();
            }
            if (targetFile.exists() && delSourceFile) {
                targetFile.delete();
            }
            try {
                FileInputStream fis = new FileInputStream(sourceFile);
                FileOutputStream fos = new FileOutputStream(targetFile);
                byte[] temp = new byte[1024];
                int i = 0;
                while ((i = fis.read(temp)) > 0) {
                    fos.write(temp, 0, i);
                }

                fis.close();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Offers camera, gallery, delete and cancel. Cancel is index 3 and matches no case. Each of
     * the three actions is blocked with a toast when index equals App.myVcard's avatar index, read
     * with a default of 0, so with a non-numeric avatar index the first photo is blocked.
     */
    public void showPhotoOptions(final int index) {

        inPicking = false;
        pendingReplace = false;
        String[] optionStr = {getString(R.string.camera), getString(R.string.gallery), getString(R.string.delete_photo), getString(R.string.cancel)};

        uploading = false;
        // App.isUseNewDialog chooses between two dialog implementations, and both offer the same
        // choices.
        if (!App.isUseNewDialog) {
            final AlertDialogUtil util = new AlertDialogUtil(this, true, false, getString(R.string.photo_edit_title), optionStr);
            util.setItemListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    util.dismissDialog();
                    switch (which) {
                        case 0:
                            // uploading is set before the avatar check, so it stays true even when
                            // the replacement is refused.
                            uploading = true;
                            if (index == NumericUtils.parseInt(App.myVcard.getPicindex(), 0)) {
                                MyToastUtil.getInstance().showToastOnCenter(getString(R.string.friend_moment_avatar_err_tips));
                            } else {
                                UmengUtils.markEvent(PhotoActivity.this, "UPLOAD_PHOTO", new String[]{"界面", "类别"}, new String[]{"我的头像界面", "拍照"});
                                takePhotoAt(index);

                                uploading = true;
                            }
                            break;
                        case 1:
                            uploading = true;
                            if (index == NumericUtils.parseInt(App.myVcard.getPicindex(), 0)) {
                                MyToastUtil.getInstance().showToastOnCenter(getString(R.string.friend_moment_avatar_err_tips));
                            } else {
                                UmengUtils.markEvent(PhotoActivity.this, "UPLOAD_PHOTO", new String[]{"界面", "类别"}, new String[]{"我的头像界面", "本地图库"});
                                pickGalleryAt(index);
                            }
                            break;
                        case 2:
                            if (index == NumericUtils.parseInt(App.myVcard.getPicindex(), 0)) {
                                MyToastUtil.getInstance().showToastOnCenter(getString(R.string.friend_moment_avatar_err_tips));
                            } else {
                                dispatchAction(ACTION_DELETE, index);
                            }
                            break;
                    }
                }
            });
            // The single button is labelled cancel and only dismisses the dialog.
            util.setPostiveButtonName(getString(R.string.cancel));
            util.setPostiveButtonListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    util.dismissDialog();
                }
            });
            util.showDialog();
        } else {
            AlertDialogCreator creator = AlertDialogCreator.createNoButtonWithListItemDialog(this, false, optionStr);
            creator.setTitle(getString(R.string.photo_edit_title));
            creator.setItemClickListener(new AlItemOnClickListener() {
                @Override
                public void OnClick(int which) {
                    switch (which) {
                        case 0:
                            uploading = true;
                            if (index == NumericUtils.parseInt(App.myVcard.getPicindex(), 0)) {
                                MyToastUtil.getInstance().showToastOnCenter(getString(R.string.friend_moment_avatar_err_tips));
                            } else {
                                UmengUtils.markEvent(PhotoActivity.this, "UPLOAD_PHOTO", new String[]{"界面", "类别"}, new String[]{"我的头像界面", "拍照"});
                                takePhotoAt(index);

                                uploading = true;
                            }
                            break;
                        case 1:
                            uploading = true;
                            if (index == NumericUtils.parseInt(App.myVcard.getPicindex(), 0)) {
                                MyToastUtil.getInstance().showToastOnCenter(getString(R.string.friend_moment_avatar_err_tips));
                            } else {
                                UmengUtils.markEvent(PhotoActivity.this, "UPLOAD_PHOTO", new String[]{"界面", "类别"}, new String[]{"我的头像界面", "本地图库"});
                                pickGalleryAt(index);
                            }
                            break;
                        case 2:
                            if (index == NumericUtils.parseInt(App.myVcard.getPicindex(), 0)) {
                                MyToastUtil.getInstance().showToastOnCenter(getString(R.string.friend_moment_avatar_err_tips));
                            } else {
                                dispatchAction(ACTION_DELETE, index);
                            }
                            break;
                    }
                }
            });
            creator.showDialog();
        }

    }

    private void takePhotoAt(int index) {
        dispatchAction(ACTION_TAKE_PHOTO, index);
    }

    /**
     * Every action goes through here, so the verification checks in the target methods apply to
     * each choice.
     */
    private void dispatchAction(int action, int index) {
        switch (action) {
            case ACTION_DELETE:
                showDeleteDialog(index);
                break;
            case ACTION_MOVE_FRONT:
                promotePhoto(index);
                break;
            case ACTION_PICK_GALLERY:
                pickFromGallery(index);
                break;
            case ACTION_TAKE_PHOTO:
                takePhoto(index);
                break;
        }
    }

    /**
     * A photo at vAuthPos while App.myVcard's status is 1 or 2 asks for confirmation first, with a
     * different message for each status. Otherwise the camera opens with request code 2 when
     * storage is present, and nothing happens without it.
     */
    private void takePhoto(final int index) {
        if ((App.myVcard.getVauthed() == 2 && index == App.myVcard.getvAuthPos()) || (App.myVcard.getVauthed() == 1 && index == App.myVcard.getvAuthPos())) {
            String photoString = getString(R.string.photo_verify_picture_del_confirm);
            showConfirmDialog(index, ACTION_TAKE_PHOTO, null, App.myVcard.getVauthed() == 1 ? getString(R.string.photo_verify_picture_del_confirm_friend_moment) : photoString);
        } else {
            if (MediaHelper.sdcardExist()) {
                MediaHelper.takePhoto(this, 2);
                // Recorded after the camera is launched; the result is handled later in
                // onActivityResult, so fileReceiver still sees this index.
                replaceIndex = index;
                pendingReplace = true;
            }
        }
    }

    /**
     * Same checks as takePhoto, but opens the gallery with request code 3 and records the slot in
     * pickReplaceIndex.
     */
    private void pickFromGallery(final int index) {
        if ((App.myVcard.getVauthed() == 2 && index == App.myVcard.getvAuthPos()) || (App.myVcard.getVauthed() == 1 && index == App.myVcard.getvAuthPos())) {
            String photoString = getString(R.string.photo_verify_picture_del_confirm);
            showConfirmDialog(index, ACTION_PICK_GALLERY, null, App.myVcard.getVauthed() == 1 ? getString(R.string.photo_verify_picture_del_confirm_friend_moment) : photoString);
        } else {
            if (MediaHelper.sdcardExist()) {
                MediaHelper.selectPicture(this, 3);
                pickReplaceIndex = index;
                pendingReplace = true;
            }
        }
    }

    /**
     * A photo under verification goes to deletePhotoChecked, which shows the verification warning.
     * Any other photo gets the plain delete confirmation.
     */
    private void showDeleteDialog(final int index) {
        if ((App.myVcard.getVauthed() == 2 && index == App.myVcard.getvAuthPos()) || (App.myVcard.getVauthed() == 1 && index == App.myVcard.getvAuthPos())) {
            deletePhotoChecked(index);
        } else {
            if (!App.isUseNewDialog) {
                final AlertDialogUtil util = new AlertDialogUtil(this, true, false, getString(R.string.del_photo_title), getString(R.string.del_photo_tips));
                util.setPostiveButtonName(getString(R.string.confirm));
                util.setPostiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        util.dismissDialog();
                        deletePhoto(index);
                    }
                });
                util.setNegativeButtonName(getString(R.string.cancel));
                util.setNegativeButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        util.dismissDialog();
                    }
                });
                util.showDialog();

            } else {
                // In this dialog form only the left button has a listener, and it performs the
                // delete.
                AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
                creator.setMessage(getString(R.string.del_photo_tips));
                creator.setLeftKeyListener(new AlOnClickListener() {
                    @Override
                    public void onClick() {
                        deletePhoto(index);
                    }
                });
                creator.showDialog();
            }
        }
    }

    /**
     * Moves the photo without any confirmation or verification check.
     */
    private void promotePhoto(int index) {
        moveToFront(index);
    }

    private void pickGalleryAt(int index) {
        dispatchAction(ACTION_PICK_GALLERY, index);
    }

    /**
     * Confirming runs the action directly instead of through dispatchAction, which would show this
     * same dialog again for the same verified index. Unlike takePhoto and pickFromGallery, the
     * replacement branches here do not check for storage, and they also set lastReplaceIndex.
     */
    private void showConfirmDialog(final int index, final int action, String title, String tips) {
        if (!App.isUseNewDialog) {
            final AlertDialogUtil util = new AlertDialogUtil(this, true, false, "", tips);
            util.setPostiveButtonName(App.ctx.getString(R.string.confirm));
            util.setPostiveButtonListener(new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    util.dismissDialog();
                    switch (action) {
                        case ACTION_DELETE:
                            deletePhoto(index);
                            break;
                        case ACTION_MOVE_FRONT:
                            moveToFront(index);
                            break;
                        case ACTION_PICK_GALLERY:
                            MediaHelper.selectPicture(PhotoActivity.this, 3);
                            pickReplaceIndex = index;
                            pendingReplace = true;
                            lastReplaceIndex = index;
                            break;
                        case ACTION_TAKE_PHOTO:
                            MediaHelper.takePhoto(PhotoActivity.this, 2);
                            replaceIndex = index;
                            pendingReplace = true;
                            lastReplaceIndex = index;
                            break;
                    }
                }
            });
            util.setNegativeButtonName(App.ctx.getString(R.string.cancel));
            util.setNegativeButtonListener(new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    util.dismissDialog();
                }
            });
            util.showDialog();
        } else {
            AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
            creator.setMessage(tips);
            creator.setLeftKeyListener(new AlOnClickListener() {
                @Override
                public void onClick() {
                    switch (action) {
                        case ACTION_DELETE:
                            deletePhoto(index);
                            break;
                        case ACTION_MOVE_FRONT:
                            moveToFront(index);
                            break;
                        case ACTION_PICK_GALLERY:
                            MediaHelper.selectPicture(PhotoActivity.this, 3);
                            pickReplaceIndex = index;
                            pendingReplace = true;
                            lastReplaceIndex = index;
                            break;
                        case ACTION_TAKE_PHOTO:
                            MediaHelper.takePhoto(PhotoActivity.this, 2);
                            replaceIndex = index;
                            pendingReplace = true;
                            lastReplaceIndex = index;
                            break;
                    }
                }
            });
            creator.showDialog();
        }

    }

    /**
     * Asks for confirmation only for the photo at vAuthPos while the status is 1 or 2; any other
     * photo is deleted at once.
     */
    private void deletePhotoChecked(final int index) {
        if ((App.myVcard.getVauthed() == 2 && index == App.myVcard.getvAuthPos()) || (App.myVcard.getVauthed() == 1 && index == App.myVcard.getvAuthPos())) {
            String photoString = getString(R.string.photo_verify_picture_del_confirm);
            showConfirmDialog(index, ACTION_DELETE, null, App.myVcard.getVauthed() == 1 ? getString(R.string.photo_verify_picture_del_confirm_friend_moment) : photoString);
        } else {
            deletePhoto(index);
        }
    }

    /**
     * Asks the media server to delete the photo's files. The bare ids are joined with a comma,
     * large first and thumbnail second; for example, ids "p" and "t" give "p,t", and with only one
     * id there is no comma. When neither id is present, no request is sent, but the photo is still
     * removed locally. An index past the end returns without any change.
     */
    private void deletePhoto(int index) {
        Intent intent = new Intent();
        intent.setAction(Events.ACTION_REQUEST_DELET_ICON_FROM_MEDIA_SERVER);
        if (index >= photos.size()) {
            return;
        }
        Photo pto = (Photo) photos.get(index);
        if (pto == null) {
            return;
        }
        String fileid = "";
        String fileIdS = App.getBareFileId(pto.getPicFileid());
        String fileIdL = App.getBareFileId(pto.getThumbnailFileid());
        if (fileIdS != null) {
            fileid = fileid + fileIdS;
        }
        if (fileIdL != null) {
            if (!TextUtils.isEmpty(fileid)) {
                fileid = fileid + ",";
            }
            fileid = fileid + fileIdL;
        }
        if (!TextUtils.isEmpty(fileid)) {
            intent.putExtra("fileid", fileid);
            sendBroadcast(intent);
        }
        // The photo is removed by object from both lists, so it goes even if the two lists order
        // it differently.
        photos.remove(pto);
        App.myVcard.getPhotos().remove(pto);
        ALlog.logError("----修改前 photosize=" + App.myVcard.getPhotos().size());
        // Deleting a photo before the avatar shifts the avatar index down by one. For example,
        // with the avatar at 3, deleting index 1 makes it 2. A non-numeric avatar index counts
        // as 0.
        if (index < NumericUtils.parseInt(App.myVcard.getPicindex(), 0)) {
            App.myVcard.setPicindex("" + (NumericUtils.parseInt(App.myVcard.getPicindex(), 0) - 1));
        }
        adapter.notifyDataSetChanged();
        // Deleting the photo that is being verified (status 2) also asks the server to cancel that
        // verification. The check uses vAuthPos as it was before the delete.
        if (App.myVcard.getVauthed() == 2 && App.myVcard.getvAuthPos() == index) {
            sendBroadcast(new Intent(Events.ACTION_REQUEST_CANCEL_V_AUTHETICATION));
        }
        changed = true;
    }

    /**
     * Moves the photo at index to position 0 in both App.myVcard's list and photos. The index must
     * be valid in both lists.
     */
    private void moveToFront(final int index) {
        ArrayList my = App.myVcard.getPhotos();
        Photo pto = (Photo) my.get(index);
        // A remove followed by an insert at 0 shifts the photos before it back by one; for
        // example, [A,B,C,D] with index 3 becomes [D,A,B,C].
        my.remove(index);
        my.add(0, pto);
        photos.remove(index);
        photos.add(0, pto);
        changed = true;
        adapter.notifyDataSetChanged();
    }

    private void showEditBar() {
        // Shows only the upload layout. hideEditBar also hides the add-photo bar.
        showViewById(R.id.upload_photo_layout);
    }

    private void hideEditBar() {
        goneViewById(R.id.upload_photo_layout);
        goneViewById(R.id.add_photo_bar);
    }

    /**
     * The upload layout blocks adding once photos.size() reaches photoLimit or more. The camera
     * and gallery buttons launch with request codes 2 and 3 and set no replacement index, so their
     * results are appended.
     */
    private void bindListeners() {
        setClickListenerById(R.id.upload_photo_layout, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!uploadBusy) {
                    if (photos.size() >= photoLimit) {
                        PhotoLimitUtils.showAlbumFull(PhotoActivity.this, photoLimit);
                    } else {
                        MediaHelper.photoDetail(PhotoActivity.this, getString(R.string.free_upload), null);
                    }
                }
            }
        });
        setClickListenerById(R.id.take_photo_btn, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MediaHelper.takePhoto(PhotoActivity.this, 2);
            }
        });

        setClickListenerById(R.id.pick_photo_btn, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MediaHelper.selectPicture(PhotoActivity.this, 3);
            }
        });

        // Swallow touches while the add-photo bar is open
        findViewById(R.id.edit_bar).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (findViewById(R.id.add_photo_bar).getVisibility() == View.VISIBLE) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The album-full check uses equality; with photoLimit 20, exactly 20 photos shows the notice
     * instead of the add prompt.
     */
    private void showAddPhoto() {
        if (photos.size() == photoLimit) {
            PhotoLimitUtils.showAlbumFull(this, photoLimit);
        } else {
            MediaHelper.photoDetail(this, getString(R.string.free_upload), "我的相册界面");
        }
    }

    /**
     * -1 means no viewing limit. Otherwise, positions from this index on are blocked in
     * checkPhotoLimit.
     */
    private int limitIndex = -1;

    /**
     * Changes limitIndex only when user is set and the viewer's limit is below 80; otherwise it
     * keeps its previous value. For example, a limit of 10 without view-all permission gives 10,
     * so positions 10 and up are blocked.
     */
    private int computeLimitIndex() {
        if (user != null && UserUtils.getViewMaxPhotoLimit(App.myVcard) < 80) {
            if (!UserUtils.isViewAllPhotoEnable(user, App.myVcard)) {
                limitIndex = UserUtils.getViewMaxPhotoLimit(App.myVcard);
            } else {
                limitIndex = -1;
            }
        }
        return limitIndex;
    }

    /**
     * Works out the limit again on each tap. When a position is blocked, it shows both the other
     * user's and the viewer's limits.
     */
    private boolean checkPhotoLimit(int position) {
        boolean limited = false;
        computeLimitIndex();
        if (limitIndex != -1) {
            if (position >= limitIndex) {
                PhotoLimitUtils.showCheckAlbumFaild(this, UserUtils.getViewMaxPhotoLimit(user), UserUtils.getViewMaxPhotoLimit(App.myVcard));
                limited = true;
            }
        }
        return limited;
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back button: confirmation only for edited, changed own albums.
        if (isMyPhotos && editMode && changed) {
            confirmSaveAndExit();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Confirming discards the edits: the entry or last-server snapshot is restored into photos and
     * App.myVcard before closing. An empty snapshot leaves the edits in place.
     */
    private void confirmSaveAndExit() {
        AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
        creator.setMessage(getString(R.string.photo_edit_exit_confirm));
        creator.setLeftKeyListener(new AlOnClickListener() {
            @Override
            public void onClick() {
                // An empty or null snapshot skips the restore, so the edits stay in App.myVcard
                // when the screen closes.
                if (backupPhotos != null && backupPhotos.size() > 0) {
                    photos.clear();
                    photos.addAll(backupPhotos);
                    App.myVcard.setPhotos(photos);
                }
                finish();
            }
        });
        creator.showDialog();
    }


    /**
     * Levels 1 to 8 map to the second to ninth badges; for example, level 3 gives fourthc. Level
     * 0, negative levels, levels above 8 and a null user all give firstc.
     */
    private int getGlamourBadgeRes(User user) {
        int level = R.drawable.firstc;
        if (user != null) {
            switch (user.getFamouslevel()) {
                case 1:
                    level = R.drawable.secondc;
                    break;
                case 2:
                    level = R.drawable.thirded;
                    break;
                case 3:
                    level = R.drawable.fourthc;
                    break;
                case 4:
                    level = R.drawable.fifthc;
                    break;
                case 5:
                    level = R.drawable.sixthc;
                    break;
                case 6:
                    level = R.drawable.seventhc;
                    break;
                case 7:
                    level = R.drawable.eighthc;
                    break;
                case 8:
                    level = R.drawable.ninthc;
                    break;
                default:
                    level = R.drawable.firstc;
                    break;
            }
        }
        return level;
    }

    /**
     * Uses the same level mapping as getGlamourBadgeRes, but returns description strings.
     */
    private int getGlamourDescriptionRes(User user) {
        int content = R.string.first_level_description;
        if (user != null) {
            switch (user.getFamouslevel()) {
                case 1:
                    content = R.string.second_level_description;
                    break;
                case 2:
                    content = R.string.third_level_description;
                    break;
                case 3:
                    content = R.string.fourth_level_description;
                    break;
                case 4:
                    content = R.string.fifth_level_description;
                    break;
                case 5:
                    content = R.string.sixth_level_description;
                    break;
                case 6:
                    content = R.string.seventh_level_description;
                    break;
                case 7:
                    content = R.string.eighth_level_description;
                    break;
                case 8:
                    content = R.string.ninth_level_description;
                    break;
                default:
                    content = R.string.first_level_description;
                    break;
            }
        }
        return content;
    }

    /**
     * A null user counts as 0 photos.
     */
    private int getUserValue(User user) {
        return user == null ? 0 : user.getNumofPic();
    }

    /**
     * Reads the limit again on each call. A count at or over the limit turns the number red; for
     * example, 20 of 20 shows "20" in red. The upload layout stays enabled in both branches.
     */
    final void updateCountViews() {
        maxPhotos = UserUtils.getViewMaxPhotoLimit(App.myVcard);
        if (photoCount >= maxPhotos) {
            currentCountText.setTextColor(Color.RED);
            uploadLayout.setEnabled(true);
        } else {
            uploadLayout.setEnabled(true);
        }
        currentCountText.setText(photoCount + "");
        maxCountText.setText(getResources().getString(R.string.upload_count_max) + maxPhotos);
    }

    /**
     * Sends the verification-state request only when logged in; the reply reaches photoReceiver as
     * the verification-state action.
     */
    private void requestVerifyState() {

        if (App.isLogined()) {
            showProgress();
            sendBroadcast(new Intent(Events.ACTION_REQUEST_V_AUTHETICATION_STATE));
        }
    }

    /**
     * Updates the title's new-message icon only for SHOW_NEW_MESSAGE_HINT events; the other event
     * types are handled only by the base class.
     */
    @Override
    public void onNewMessageHint(ALXmppEvent event) {
        super.onNewMessageHint(event);
        if (event.getType() == ALXmppEventType.SHOW_NEW_MESSAGE_HINT) {
            DataUtils.showNewMessageHint(PhotoActivity.this, newMessageHint);
        }
    }

    /**
     * Maps the EXIF tags ORIENTATION_ROTATE_90, ORIENTATION_ROTATE_180 and ORIENTATION_ROTATE_270
     * to 90, 180 and 270 degrees. Every other value, including mirrored ones, gives 0, as do a
     * null or empty path and any IOException.
     */
    private int getExifRotation(String path) {
        int rotation = 0;
        if (path != null && path.length() != 0) {
            try {
                ExifInterface exif = new ExifInterface(path);
                int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (ori) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotation = 270;
                        break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return rotation;
    }
}

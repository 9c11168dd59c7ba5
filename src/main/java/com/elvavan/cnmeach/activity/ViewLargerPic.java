/*
 * Shows one picture full screen in one of two modes. Single-image mode draws a bitmap from a local
 * file path, a base64 string or a file id, and sends a download broadcast when the file is not on
 * disk. Pager mode pages through a user's photo list. For the viewer's own photos, a dialog offers
 * these actions: set as main, replace by camera or gallery, or delete. A replacement goes camera
 * or gallery, then crop, then an upload broadcast, then upPhotoReceiver, which swaps the new photo
 * into the list. Work is driven by broadcasts in and out, and it shares photos, allPhotos,
 * currentPage, vPos and the pending replacement slots, with App.myVcard kept in step.
 */
package com.elvavan.cnmeach.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.fragment.ImageDetailFragment;
import com.elvavan.cnmeach.listener.AlertDialogEventListener;
import com.elvavan.cnmeach.newpack.util.UserUtils;
import com.elvavan.cnmeach.newpack.view.ALViewPager;
import com.elvavan.cnmeach.newpack.view.magicimageview.MagicImageViewAttacher;
import com.elvavan.cnmeach.util.AlertDialogUtil;
import com.elvavan.cnmeach.util.BitmapUtil;
import com.elvavan.cnmeach.util.FileUtil;
import com.elvavan.cnmeach.util.MediaHelper;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.UmengUtils;
import com.elvavan.cnmeach.util.app.APPUtils;
import com.elvavan.xiaolianai.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import net.dalrira.Events;
import net.dalrira.Photo;
import net.dalrira.User;

/**
 * Listens for map-style gestures on the single image, download progress from ImageDetailFragment
 * pages, and button events from AlertDialogUtil dialogs.
 */
public class ViewLargerPic extends BaseActivity implements View.OnClickListener,
	MagicImageViewAttacher.OnMatrixChangedListener,
	MagicImageViewAttacher.OnViewTapListener,
	ImageDetailFragment.ImageDownloadListener,
	AlertDialogEventListener {

    private RelativeLayout titleLayout;
    private ImageView viewPic;
    private MagicImageViewAttacher mAttacher;
    private ImageView btBack;
    /**
     * The file id extra from the launching intent; showPhotosView reads this field again instead
     * of the extra when it picks the display mode.
     */
    private String fileid;
    private TextView title;
    private final String TAG = "ViewLargerPic";
    /**
     * photos is the list the pager shows. allPhotos is a separate copy taken at setup, from which
     * initPhotos rebuilds photos and trims it to the viewing limit.
     */
    private ArrayList<Photo> photos, allPhotos;
    /**
     * A photo built after a crop with only local paths; upPhotoReceiver completes it when an
     * upload result with the same path arrives, then clears it.
     */
    private Photo tempPhoto;
    /**
     * Index of the page on screen; -1 until pager mode sets it from the "index" extra.
     */
    private int currentPage = -1;
    /**
     * The list slot that a camera or gallery result will replace, or -1 when none is pending;
     * upPhotoReceiver uses the camera slot first and resets both.
     */
    private int tocameraposition = -1;
    private int tophotoposition = -1;
    /**
     * The single-image bitmap; every path recycles the old one before decoding a new one, so at
     * most one is held, and onDestroy recycles the last.
     */
    Bitmap bm = null;
    private ALViewPager pagedView;
    private int index;
    private ImagePagerAdapter adapter;
    private User mUser;
    /**
     * Page index of the authenticated photo, or -1; changeAlertView, onViewTap and getItem compare
     * pages against it.
     */
    private int vPos = -1;
    private ImageView icon_mark_view;
    private TextView warting_text_view;
    /**
     * Set when the viewer's own card has vauthed == 2, and it picks the "not authed" tip in
     * changeAlertView instead of the "authed" one.
     */
    private boolean isForTom = false;
    /**
     * The slot confirmed through showReplaceVAuthAlert for a camera or gallery replacement; when
     * it matches the slot being filled, the upload handler clears the new photo's vauth flag and
     * resets this to -1.
     */
    private int tmpReplaceVpos = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	// The layout must be set before initUI, which looks up its views. requestUserPhotos runs last
	// because it reads the mUser that initUI loads from the intent.
	super.onCreate(savedInstanceState);
	setContentRes(R.layout.view_larger_pic);
	instance = this;
	jumpRecycle = false;
	initUI();
	enableSldFinish(false);
	requestUserPhotos();
    }

    @Override
    protected void onStop() {
	super.onStop();
	// Trims the shared bitmap cache under this screen's tag each time it leaves the foreground.
	App.getApplication(this).getBitmapCache().trimMemory(false, TAG);
	// When another part of the program has set the static jumpRecycle, the adapter is detached so
	// its fragments can be released, and onStart rebuilds it.
	if (jumpRecycle) {
	    pagedView.setAdapter(null);
	}
    }

    @Override
    protected void onStart() {
	super.onStart();
	// Rebuilds the pager only if pager mode set an adapter earlier, then restores the last page so
	// the user returns to the same photo.
	if (adapter != null) {
	    if (jumpRecycle) {
		jumpRecycle = false;
		adapter = new ImagePagerAdapter(getSupportFragmentManager(),
			photos);
		pagedView.setAdapter(adapter);
		pagedView.setCurrentItem(currentPage);
	    }
	}
	// Set by onLeftButtonClick; the photo list is recomputed on return in case the viewing limit
	// has changed.
	if (isGoingToBuyVip) {
	    isGoingToBuyVip = false;
	    initPhotos();
	}
    }

    @Override
    protected void onResume() {
	// setupView is called on the image view before the superclass resume, the same way initUI
	// calls it at creation.
	setupView(findViewById(R.id.view_pic));
	super.onResume();
    }

    private boolean isTitleShow = true;

    /**
     * Handles download and photo-list broadcasts. initUI registers it for attachment success,
     * attachment failure and the user photo list, and unregisters it in finish.
     */
    private BroadcastReceiver downPhotoReceiver = new BroadcastReceiver() {

	@Override
	public void onReceive(Context context, Intent intent) {
	    if (intent != null) {
		String action = intent.getAction();
		if (action.equals(Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS)) {
		    String picPath = intent.getStringExtra("path");
		    String fileid = intent.getStringExtra("fileid");
		    if (photos != null) {
			for (int i = 0; i < photos.size(); i++) {
			    // Only the first photo whose picture file id matches gets the downloaded path.
			    if (photos.get(i).getPicFileid().equals(fileid)) {
				photos.get(i).setPicPath(picPath);
				break;
			    }
			}
		    }
		} else if (action
			.equals(Events.NOTIFY_UI_ATTACHMENT_DOWNLOAD_SUCCESS)) {
		    // Attachment downloads feed single-image mode. The old bitmap is recycled before
		    // decoding so two full images are never held at once.
		    String picPath = intent.getStringExtra("path");
		    if (bm != null && !bm.isRecycled()) {
			bm.recycle();
			bm = null;
		    }
		    try {
			bm = BitmapUtil.decodeFile(picPath, 1);
			viewPic.setImageBitmap(bm);
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		    setPicParam(bm);
		    viewPic.setVisibility(View.VISIBLE);
		    dismissLoadingProgress();
		} else if (action
			.equals(Events.NOTIFY_UI_ATTACHMENT_DOWNLOAD_FAIL)) {
		    viewPic.setVisibility(View.GONE);
		    dismissLoadingProgress();
		} else if (Events.NOTIFY_UI_GET_USER_PHOTO_LIST.equals(action)) {
		    // The requested photo list for mUser has arrived; it replaces photos, and
		    // showPhotosView rebuilds the screen from it.
		    photos = (ArrayList<Photo>) intent
			    .getSerializableExtra("list");
		    showPhotosView();
		} else {
		    // Any other action hides the image and stops the loading indicator.
		    viewPic.setVisibility(View.GONE);
		    dismissLoadingProgress();
		}
	    }
	}
    };

    private void setPicParam(Bitmap bm) {
	// Returns at once for a null bitmap, for example after a failed decode, so callers can pass bm
	// without checking it.
	if (bm == null) {
	    return;
	}
	int w = bm.getWidth();
	int h = bm.getHeight();
	APPUtils.dip2px(this, w);
	APPUtils.dip2px(this, h);
    }

    private ProgressBar dialog_progress_bar;
    private TextView progresstext;

    private void initUI() {
	setupView(findViewById(R.id.view_pic));
	titleLayout = (RelativeLayout) findViewById(R.id.title_bar);
	viewPic = (ImageView) findViewById(R.id.view_pic);
	title = (TextView) findViewById(cn.sh.R.id.title);

	dialog_progress_bar = (ProgressBar) findViewById(R.id.dialog_progress_bar);
	progresstext = (TextView) findViewById(R.id.progresstext);

	mAttacher = new MagicImageViewAttacher(viewPic);

	// The intent selects the mode. With no pic_path, fileid or base64bmp extra the photo list is
	// paged; otherwise one image is shown, tried in the order path, base64 and then file id.
	Intent intent = getIntent();
	String picPath = intent.getStringExtra("pic_path");
	fileid = intent.getStringExtra("fileid");
	String base64bmp = intent.getStringExtra("base64bmp");
	isMyIcon = getIntent().getBooleanExtra("isMyIcon", false);
	mUser = (User) getIntent().getSerializableExtra("user");
	boolean isIcon = intent.getBooleanExtra("isIcon", false);
	// Reads the limit state before initPhotos can trim the list.
	checkPhotoLimitState();
	pagedView = (ALViewPager) findViewById(R.id.pageView);
	if (StringUtil.isEmpty(picPath) && StringUtil.isEmpty(fileid)
		&& StringUtil.isEmpty(base64bmp)) {

	    index = intent.getIntExtra("index", 0);
	    photos = (ArrayList<Photo>) intent.getSerializableExtra("photos");
	    // Keeps an untrimmed copy, so that later trimming of photos in initPhotos can always
	    // restore from it.
	    allPhotos = new ArrayList<Photo>();
	    if (photos != null) {
		allPhotos.addAll(photos);
	    }
	    if (photos != null && photos.size() > 0) {

		icon_mark_view = (ImageView) findViewById(R.id.icon_mark_view);
		warting_text_view = (TextView) findViewById(R.id.warting_text_view);

		if (isMyIcon) {
		    // For the viewer's own photos, the authenticated position is worked out from the list
		    // and written back to App.myVcard, so the delete and replace checks read the same
		    // value.
		    vPos = getVauthPhotoPosition(photos);
		    App.myVcard.setvAuthPos(vPos);
		    // vauthed 2 sets isForTom, while 1 or any other value leaves it false.
		    if (App.myVcard.getVauthed() != 1) {
			if (App.myVcard.getVauthed() == 2) {
			    isForTom = true;
			}
		    }
		    IntentFilter upFilter = new IntentFilter(
			    Events.NOTIFY_UI_UPLOAD_ICON_SUCCESS);
		    // Upload results are only needed when the photos are the viewer's own and can be
		    // replaced.
		    registerReceiver(upPhotoReceiver, upFilter);
		} else {
		    // Another user's list is trimmed to the viewing limit first. This branch needs mUser
		    // to be non-null, and vPos is only taken from the user when the user is authenticated
		    // (vauthed 1).
		    initPhotos();
		    if (mUser.getVauthed() == 1) {
			vPos = mUser.getvAuthPos();
		    }
		}

		adapter = new ImagePagerAdapter(getSupportFragmentManager(),
			photos);
		pagedView.setPageMargin((int) getResources().getDimension(
			R.dimen.image_detail_pager_margin));
		// Keeps one page on each side alive; destroyItem trims the bitmap cache as pages fall
		// outside that window.
		pagedView.setOffscreenPageLimit(1);
		pagedView.setOnTouchListener(viewPageOnTouchListener);
		pagedView.setAdapter(adapter);
		pagedView.setCurrentItem(index);
		// The title counts from 1 and takes its total from the card's picture count, not from the
		// list size; for example, index 2 with a count of 5 gives "3/5".
		currentPage = index;
		if (isMyIcon) {
		    title.setText((currentPage + 1) + "/"
			    + App.myVcard.getNumofPic());
		} else {
		    title.setText((currentPage + 1) + "/" + mUser.getNumofPic());
		}
		changeAlertView(currentPage);
	    }
	    // In pager mode the single-image view is hidden even when the list is null or empty.
	    viewPic.setVisibility(View.GONE);
	    dismissLoadingProgress();
	} else {
	    findViewById(R.id.pageView).setVisibility(View.GONE);
	    if (!StringUtil.isEmpty(picPath)) {
		File file = new File(picPath);
		// A path that is not on disk falls back to downloading the fileid extra into IMAGE_PATH,
		// and downPhotoReceiver's attachment success or failure branch later shows or hides the
		// image.
		if (file.exists()) {
		    if (bm != null && !bm.isRecycled()) {
			bm.recycle();
			bm = null;
		    }
		    try {
			bm = BitmapUtil.decodeFile(picPath, 1);
			viewPic.setImageBitmap(bm);
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		    setPicParam(bm);
		    viewPic.setVisibility(View.VISIBLE);
		    dismissLoadingProgress();
		} else {
		    Intent downIntent = new Intent(
			    Events.ACTION_REQUEST_DOWNLOAD_ICON_FROM_MEDIA_SERVER);
		    downIntent.putExtra("fileid", fileid);
		    downIntent.putExtra("path", App.IMAGE_PATH);
		    downIntent.putExtra("isIcon", false);
		    viewPic.setVisibility(View.GONE);
		    showLoadingProgress();
		    // Without a network connection no request is sent, and the loading indicator stays on
		    // screen.
		    if (App.isNetAviable()) {
			sendBroadcast(downIntent);
		    }
		}
	    } else if (!StringUtil.isEmpty(base64bmp)) {
		if (bm != null && !bm.isRecycled()) {
		    bm.recycle();
		    bm = null;
		}
		try {
		    bm = BitmapUtil.unCompressImage(base64bmp);
		    viewPic.setImageBitmap(bm);
		} catch (Exception e) {
		    e.printStackTrace();
		}
		setPicParam(bm);
		viewPic.setVisibility(View.VISIBLE);
		dismissLoadingProgress();
	    } else if (!StringUtil.isEmpty(fileid)) {
		Intent downIntent = new Intent(
			Events.ACTION_REQUEST_DOWNLOAD_ICON_FROM_MEDIA_SERVER);
		downIntent.putExtra("fileid", fileid);
		String localPath = null;
		// isIcon picks the local cache folder to look in and the download target folder. Only the
		// image request carries an explicit isIcon=false extra.
		if (isIcon) {
		    localPath = App.getLocalFileByFileId(App.ICON_PATH, fileid);
		} else {
		    localPath = App.getLocalFileByFileId(App.IMAGE_PATH, fileid);
		}
		if (localPath == null) {
		    if (isIcon) {
			downIntent.putExtra("path", App.ICON_PATH);
		    } else {
			downIntent.putExtra("path", App.IMAGE_PATH);
			downIntent.putExtra("isIcon", false);
		    }
		    viewPic.setVisibility(View.GONE);
		    showLoadingProgress();
		    if (App.isNetAviable()) {
			sendBroadcast(downIntent);
		    }
		} else {
		    if (bm != null && !bm.isRecycled()) {
			bm.recycle();
			bm = null;
		    }
		    try {
			bm = BitmapUtil.decodeFile(localPath, 1);
			viewPic.setImageBitmap(bm);
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		    setPicParam(bm);
		    viewPic.setVisibility(View.VISIBLE);
		    dismissLoadingProgress();
		}
	    }
	}

	btBack = (ImageView) findViewById(R.id.bt_back);
	// The back button only finishes; receivers are unregistered in finish.
	btBack.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		finish();
	    }
	});

	// Registered in both modes, because the photo-list reply can arrive whichever mode initUI
	// chose.
	IntentFilter downFilter = new IntentFilter();
	downFilter.addAction(Events.NOTIFY_UI_ATTACHMENT_DOWNLOAD_SUCCESS);
	downFilter.addAction(Events.NOTIFY_UI_ATTACHMENT_DOWNLOAD_FAIL);
	downFilter.addAction(Events.NOTIFY_UI_GET_USER_PHOTO_LIST);
	registerReceiver(downPhotoReceiver, downFilter);

	pagedView.addOnPageChangeListener(new MyOnPageChangeListener());
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	// The image view is cleared after recycling, so the view drops its reference to the released
	// bitmap.
	mAttacher.cleanup();
	if (bm != null && !bm.isRecycled()) {
	    bm.recycle();
	    bm = null;
	}
	if (viewPic != null) {
	    viewPic.setImageBitmap(null);
	}
    }

    @Override
    public void finish() {
	// Clears the static handle before the receivers are removed. Each unregister is wrapped
	// because Android throws when a receiver was never registered, which is always the case for
	// upPhotoReceiver outside own-photo mode.
	instance = null;
	try {
	    unregisterReceiver(downPhotoReceiver);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	try {
	    unregisterReceiver(upPhotoReceiver);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	super.finish();
    }

    private void setActivePage(int page) {
	// Called from onPageSelected; the title total comes from the viewer's card or the viewed user,
	// depending on isMyIcon.
	title.setText((page + 1) + "/"
		+ (isMyIcon ? App.myVcard.getNumofPic() : mUser.getNumofPic()));
	currentPage = page;
	changeAlertView(page);
    }

    /**
     * True when the dialog lacks the "set main picture" item, so every later item index is shifted
     * down by one in the click handler.
     */
    boolean isNoSetMainPic = false;
    private boolean isToCamaraOrPhoto = false;

    /**
     * Builds the action menu for a photo. Position 0 is already the main photo, so it gets camera,
     * gallery and, only when more than one photo exists, delete; any other position also gets "set
     * main picture" first.
     */
    public void showPhotoLongClickDialog(final int position) {
	isNoSetMainPic = false;
	isToCamaraOrPhoto = false;
	String[] items = null;
	if (position == 0) {
	    if (photos.size() > 1) {
		items = new String[] {
			getString(R.string.string_per_photo_camera),
			getString(R.string.string_per_photo_photos),
			getString(R.string.dialog_del_picture) };
	    } else {
		items = new String[] {
			getString(R.string.string_per_photo_camera),
			getString(R.string.string_per_photo_photos) };
	    }
	    isNoSetMainPic = true;
	} else {
	    items = new String[] {
		    getString(R.string.dialog_set_main_picture),
		    getString(R.string.string_per_photo_camera),
		    getString(R.string.string_per_photo_photos),
		    getString(R.string.dialog_del_picture) };
	}
	final AlertDialogUtil dialog = new AlertDialogUtil(this, true, false,
		getString(R.string.dialog_title_select_photo), items);
	dialog.setItemListener(new DialogInterface.OnClickListener() {
	    @Override
	    public void onClick(DialogInterface d, int which) {
		dialog.dismissDialog();
		// The item index is mapped through isNoSetMainPic; for example, at position 2, index 1
		// means camera, while at position 0 it means gallery.
		switch (which) {
		case 0:
		    if (isNoSetMainPic) {
			UmengUtils.markEvent(ViewLargerPic.this,
				"UPLOAD_PHOTO", new String[] {
					"界面", "类别" }, new String[] { "我的头像界面", "拍照" });

			setToCameraChange(position);
		    } else {
			UmengUtils.markEvent(ViewLargerPic.this,
				"SET_AVATAR", null, null);
			doChangePhotos(SET_MAJOR_PIC, position);
		    }
		    break;
		case 1:
		    if (isNoSetMainPic) {
			UmengUtils.markEvent(ViewLargerPic.this,
				"UPLOAD_PHOTO", new String[] {
					"界面", "类别" }, new String[] { "我的头像界面",
					"本地图库" });
			setToPhotosChange(position);
		    } else {
			UmengUtils.markEvent(ViewLargerPic.this,
				"UPLOAD_PHOTO", new String[] {
					"界面", "类别" }, new String[] { "我的头像界面", "拍照" });
			setToCameraChange(position);
		    }
		    break;
		case 2:
		    if (isNoSetMainPic) {
			UmengUtils.markEvent(ViewLargerPic.this,
				"DELETE_PHOTO", null, null);
			doChangePhotos(DELETE_PIC, position);
		    } else {
			UmengUtils.markEvent(ViewLargerPic.this,
				"UPLOAD_PHOTO", new String[] {
					"界面", "类别" }, new String[] { "我的头像界面",
					"本地图库" });
			setToPhotosChange(position);
		    }
		    break;
		// Index 3 exists only in the four-item menu for positions other than 0.
		case 3:
		    doChangePhotos(DELETE_PIC, position);
		    break;
		}
	    }
	});
	// The dialog's single button only closes it; it is labelled cancel.
	dialog.setPostiveButtonName(getString(R.string.dialog_cancel));
	dialog.setPostiveButtonListener(new DialogInterface.OnClickListener() {
	    @Override
	    public void onClick(DialogInterface d, int which) {
		dialog.dismissDialog();
	    }
	});
	dialog.showDialog();
    }

    private void setPhotoMainPicture(final int position) {

	// Setting the main picture goes straight through, with no confirmation or authentication
	// check.
	doSetMajorPic(position);

    }

    private void showDelPhotoDialog(final int position) {
	// Both branches reduce to "the card is authenticated (1) or pending (2) and this is its
	// authenticated slot"; such deletes go through the authentication warning, while the rest get
	// a plain confirmation.
	if ((App.myVcard.getVauthed() == 2 && position == App.myVcard
		.getvAuthPos())
		|| (App.myVcard.getVauthed() == 1 && position == App.myVcard
			.getvAuthPos())) {
	    showDelectPicMsg(position);
	} else {
	    final AlertDialogUtil dialog = new AlertDialogUtil(this, true,
		    false, getString(R.string.dialog_title_wating),
		    getString(R.string.dialog_title_delete_photo_msg));
	    dialog.setPostiveButtonName(getString(R.string.dialog_accp));
	    dialog.setPostiveButtonListener(new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface d, int which) {
		    dialog.dismissDialog();
		    doDelete(position);
		}
	    });
	    dialog.setNegativeButtonName(getString(R.string.dialog_cancel));
	    dialog.setNegativeButtonListener(new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface d, int which) {
		    dialog.dismissDialog();
		}
	    });
	    dialog.showDialog();
	}
    }

    private void setToCameraChange(final int pos) {
	doChangePhotos(TAKE_FOR_REPLACE, pos);
    }

    private void setToPhotosChange(final int pos) {
	doChangePhotos(SELECT_FOR_REPLACE, pos);
    }

    private void doSetMajorPic(final int position) {
	// Reorders App.myVcard's list in place; for example, [A, B, C] with position 2 becomes [C, A,
	// B]. photos is then pointed at that same list before the info upload is requested.
	ArrayList<Photo> photolist = App.myVcard.getPhotos();
	Photo p = photolist.get(position);
	photolist.remove(position);
	photolist.add(0, p);
	photos = App.myVcard.getPhotos();
	sendBroadcast(new Intent(
		Events.ACTION_REQUEST_UPLOAD_MY_INFOMATION));
    }

    private void showDelectPicMsg(final int pos) {
	// With vauthed 1 any position triggers the warning, while with vauthed 2 only the
	// authenticated slot does, each with its own message; otherwise the photo is deleted at once.
	if ((App.myVcard.getVauthed() == 2 && pos == App.myVcard.getvAuthPos())
		|| (App.myVcard.getVauthed() == 1)) {
	    String msg = getString(R.string.string_replace_pic_alert);
	    if (App.myVcard.getVauthed() == 1) {
		msg = getString(R.string.string_delet_authed_pic_alert);
	    }
	    showReplaceVAuthAlert(pos, DELETE_PIC, null, msg);
	} else {
	    doDelete(pos);
	}
    }

    private void doDelete(int position) {
	// Positions at or beyond the list size do nothing.
	Intent broIntent = new Intent();
	broIntent.setAction(Events.ACTION_REQUEST_DELET_ICON_FROM_MEDIA_SERVER);
	if (position < photos.size()) {
	    Photo photo = photos.get(position);
	    if (photo != null) {
		// Joins the bare thumbnail id and picture id with a comma, for example "t1,p1". If both
		// are null no server delete is sent, but the photo is still removed locally.
		String fileId = "";
		String ThumbnailFileid = App.getBareFileId(photo
			.getThumbnailFileid());
		String PicFileid = App.getBareFileId(photo.getPicFileid());
		if (ThumbnailFileid != null) {
		    fileId += ThumbnailFileid;
		}
		if (PicFileid != null) {
		    if (!TextUtils.isEmpty(fileId)) {
			fileId += ",";
		    }
		    fileId += PicFileid;
		}
		if (!TextUtils.isEmpty(fileId)) {
		    broIntent.putExtra("fileid", fileId);
		    sendBroadcast(broIntent);

		}

		// Removes by object and steps back one page; for example, deleting while on page 3 shows
		// page 2. On page 0 this gives -1, which the title maps to 1 and the next check resets to
		// 0.
		photos.remove(photo);
		currentPage--;
		App.myVcard.setPhotos(photos);
	
		// A fresh adapter makes the state pager rebuild every fragment against the shortened list.
		adapter = new ImagePagerAdapter(getSupportFragmentManager(),
			photos);
		pagedView.setAdapter(adapter);
		pagedView.setCurrentItem(currentPage);

		title.setText(((currentPage + 1) == 0 ? 1 : (currentPage + 1))
			+ "/" + (isMyIcon ? App.myVcard.getNumofPic() : mUser.getNumofPic()));
		if (currentPage == -1) {
		    currentPage = 0;
		}
		int deletedVPos = App.myVcard.getvAuthPos();
		vPos = getVauthPhotoPosition(photos);
		App.myVcard.setvAuthPos(vPos);
		changeAlertView(currentPage);
		// Compared against the authenticated position read before it was recomputed above. So this
		// checks whether the photo that was just deleted was the authenticated one.
		if (App.myVcard.getVauthed() == 2
			&& deletedVPos == position) {
		    Intent cancelVauth = new Intent(
			    Events.ACTION_REQUEST_CANCEL_V_AUTHETICATION);
		    sendBroadcast(cancelVauth);
		}
		// The changed photo list is always uploaded as profile info after a delete.
		sendBroadcast(new Intent(
			Events.ACTION_REQUEST_UPLOAD_MY_INFOMATION));
	    }

	}
    }

    /**
     * Action codes shared by doChangePhotos and showReplaceVAuthAlert.
     */
    private static final int TAKE_FOR_REPLACE = 0, SELECT_FOR_REPLACE = 1,
	    DELETE_PIC = 2, SET_MAJOR_PIC = 3;

    private void doChangePhotos(int type, int pos) {
	switch (type) {
	case TAKE_FOR_REPLACE:
	    doTakeReplace(pos);
	    break;
	case SELECT_FOR_REPLACE:
	    doSelectReplace(pos);
	    break;
	case DELETE_PIC:
	    // Delete goes through a confirmation dialog first, while the other three actions start
	    // directly.
	    showDelPhotoDialog(pos);
	    break;
	case SET_MAJOR_PIC:
	    setPhotoMainPicture(pos);
	    break;
	}
    }

    private void doTakeReplace(int pos) {
	// Replacing under authentication needs a warning first, using the same rule as
	// showDelectPicMsg. Otherwise the camera starts only when external storage exists, and the
	// slot is remembered for the upload handler.
	if ((App.myVcard.getVauthed() == 2 && pos == App.myVcard.getvAuthPos())
		|| (App.myVcard.getVauthed() == 1)) {
	    String msg = getString(R.string.string_replace_pic_alert);
	    if (App.myVcard.getVauthed() == 1) {
		msg = getString(R.string.string_delet_authed_pic_alert);
	    }
	    showReplaceVAuthAlert(pos, TAKE_FOR_REPLACE, null, msg);
	} else {
	    if (MediaHelper.sdcardExist()) {
		MediaHelper.takePhoto(this, TAKE_PHOTO_FOR_ICON_REQUEST_CODE);
		tocameraposition = pos;
		isToCamaraOrPhoto = true;
	    }
	}
    }

    private void doSelectReplace(int pos) {
	// The gallery version of doTakeReplace: the same warning rule, the storage check and the
	// remembered slot.
	if ((App.myVcard.getVauthed() == 2 && pos == App.myVcard.getvAuthPos())
		|| (App.myVcard.getVauthed() == 1)) {
	    String msg = getString(R.string.string_replace_pic_alert);
	    if (App.myVcard.getVauthed() == 1) {
		msg = getString(R.string.string_delet_authed_pic_alert);
	    }
	    showReplaceVAuthAlert(pos, SELECT_FOR_REPLACE, null, msg);
	} else {
	    if (MediaHelper.sdcardExist()) {
		MediaHelper.selectPicture(this,
			SELECT_PICTURE_FOR_ICON_REQUEST_CODE);
		tophotoposition = pos;
		isToCamaraOrPhoto = true;
	    }
	}
    }

    /**
     * After the user accepts the warning, the chosen action runs. For camera and gallery it also
     * records tmpReplaceVpos, so the uploaded photo is marked as not authenticated.
     */
    private void showReplaceVAuthAlert(final int pos, final int select,
	    String from, String message) {
	final AlertDialogUtil dialog = new AlertDialogUtil(this, true, false,
		"", message);
	dialog.setPostiveButtonName(App.ctx.getString(R.string.dialog_accp));
	dialog.setPostiveButtonListener(new DialogInterface.OnClickListener() {
	    @Override
	    public void onClick(DialogInterface d, int which) {
		dialog.dismissDialog();
		switch (select) {
		case TAKE_FOR_REPLACE:
		    MediaHelper.takePhoto(ViewLargerPic.this,
			    TAKE_PHOTO_FOR_ICON_REQUEST_CODE);
		    tocameraposition = pos;
		    isToCamaraOrPhoto = true;
		    tmpReplaceVpos = pos;
		    break;
		case SELECT_FOR_REPLACE:
		    MediaHelper.selectPicture(ViewLargerPic.this,
			    SELECT_PICTURE_FOR_ICON_REQUEST_CODE);
		    tophotoposition = pos;
		    isToCamaraOrPhoto = true;
		    tmpReplaceVpos = pos;
		    break;
		case DELETE_PIC:
		    doDelete(pos);
		    break;
		case SET_MAJOR_PIC:
		    doSetMajorPic(pos);
		    break;
		}
	    }
	});
	dialog.setNegativeButtonName(App.ctx.getString(R.string.dialog_cancel));
	dialog.setNegativeButtonListener(new DialogInterface.OnClickListener() {
	    @Override
	    public void onClick(DialogInterface d, int which) {
		dialog.dismissDialog();
	    }
	});
	dialog.showDialog();
    }

    @Override
    public void onClick(View v) {
	// No view ids are handled; every click falls through to default.
	switch (v.getId()) {

	default:
	    break;
	}

    }

    /**
     * A static flag set outside this class. When true, onStop drops the pager adapter and onStart
     * rebuilds it; onCreate and onStart reset it to false.
     */
    public static boolean jumpRecycle = false;
    /**
     * Points at the live screen from onCreate until finish.
     */
    public static ViewLargerPic instance = null;
    /**
     * Receives NOTIFY_UI_UPLOAD_ICON_SUCCESS with the local path and the large and small file ids.
     * A result counts only when its path equals tempPhoto's thumbnail path set after cropping.
     */
    private BroadcastReceiver upPhotoReceiver = new BroadcastReceiver() {
	@Override
	public void onReceive(Context context, Intent intent) {
	    if (intent != null) {
		String picPath = intent.getStringExtra("path");
		String fileid = intent.getStringExtra("lFileid");
		String sfileid = intent.getStringExtra("sFileid");
		// An empty path is ignored, and tempPhoto is kept.
		if (StringUtil.isEmpty(picPath)) {
		} else {
		    if (tempPhoto != null
			    && tempPhoto.getThumbnailPath().equals(picPath)) {
			tempPhoto.setPicFileid(fileid);
			tempPhoto.setThumbnailFileid(sfileid);
			File f = new File(picPath);
			// Replacing the photo on the authenticated page while authentication is pending (2)
			// cancels the authentication; the check uses currentPage, not the replaced slot.
			if (App.myVcard.getVauthed() == 2
				&& App.myVcard.getvAuthPos() == currentPage) {
			    Intent cancelVauth = new Intent(
				    Events.ACTION_REQUEST_CANCEL_V_AUTHETICATION);
			    sendBroadcast(cancelVauth);
			}
			// The cropped file is renamed to the bare thumbnail id and then copied to the bare
			// picture id, so both ids resolve to local files. If the file is gone, the list is
			// left unchanged.
			if (f.exists()) {
			    f.renameTo(new File(App.ICON_PATH + "/"
				    + App.getBareFileId(sfileid)));
			    tempPhoto.setThumbnailPath(App.ICON_PATH + "/"
				    + App.getBareFileId(sfileid));
			    tempPhoto.setPicPath(tempPhoto.getThumbnailPath());

			    copyfile(
				    new File(tempPhoto.getThumbnailPath()),
				    new File(App.ICON_PATH + "/"
					    + App.getBareFileId(fileid)), true);
			    if (tmpReplaceVpos != -1) {
				if (tmpReplaceVpos == tocameraposition
					|| tmpReplaceVpos == tophotoposition) {
				    tmpReplaceVpos = -1;
				    tempPhoto.setVauth(false);
				}
			    }
			    // The camera slot takes priority over the gallery slot. Both indices are reset to
			    // -1 after use, so a later upload cannot reuse a stale slot.
			    if (tocameraposition != -1) {
				photos.set(tocameraposition, tempPhoto);
				isToCamaraOrPhoto = true;
			    } else if (tophotoposition != -1) {
				photos.set(tophotoposition, tempPhoto);
				isToCamaraOrPhoto = true;
			    }
			    tocameraposition = -1;
			    tophotoposition = -1;
			    // The list is stored and the pager rebuilt on the same page, then the
			    // authenticated position is recomputed from the new list before the info upload.
			    App.myVcard.setPhotos(photos);
			    adapter = new ImagePagerAdapter(
				    getSupportFragmentManager(), photos);
			    pagedView.setAdapter(adapter);
			    pagedView.setCurrentItem(currentPage);
			    title.setText((currentPage + 1) + "/"
				    + App.myVcard.getNumofPic());
			    vPos = getVauthPhotoPosition(photos);
			    App.myVcard.setvAuthPos(vPos);
			    changeAlertView(currentPage);
			    App.myVcard.setPhotos(photos);
			    sendBroadcast(new Intent(
				    Events.ACTION_REQUEST_UPLOAD_MY_INFOMATION));
			}
			// Cleared whenever the path matched, even if the file was missing, so a later upload
			// cannot fill the same photo.
			tempPhoto = null;
		    }
		}
	    }
	}
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	// Crop save paths are in ICON_PATH, so the folder is created before any crop starts.
	File myImageDir = new File(App.ICON_PATH);
	if (!myImageDir.exists()) {
	    myImageDir.mkdirs();
	}

	if (requestCode == TAKE_PHOTO_FOR_ICON_REQUEST_CODE) {
	    if (resultCode == RESULT_OK) {
		// A camera result carries no data; the capture uri is read from MediaHelper.tmpuri, and
		// the crop is saved under the captured file's name in ICON_PATH.
		Uri uri = MediaHelper.tmpuri;
		if (uri != null) {
		    Intent cropIntent = new Intent(this, CropImage.class);
		    // Every crop asks for a square 640 by 640 image written to save_path instead of
		    // returned as data.
		    cropIntent.putExtra("aspectX", 1);
		    cropIntent.putExtra("aspectY", 1);
		    cropIntent.putExtra("outputX", 640);
		    cropIntent.putExtra("outputY", 640);
		    cropIntent.putExtra("return-data", false);
		
		    String filePath = uri.getPath();
		    cropIntent.putExtra("save_path", new File(
			    App.ICON_PATH + "/" + new File(filePath).getName())
			    .getPath());
		    cropIntent.putExtra("image-path", filePath);
		    cropIntent.putExtra("scale", true);
		    startActivityForResult(cropIntent, CROP_IMAGE_REQUEST_CODE);
		}
	    }
	} else if (requestCode == SELECT_PICTURE_FOR_ICON_REQUEST_CODE) {
	    if (resultCode == RESULT_OK && intent != null) {
		Uri uri = intent.getData();
		if (uri != null) {
		    String filePath = null;
		    // A gallery uri is turned into a file path through FileUtil when possible, otherwise
		    // its raw path is used; the crop output gets a name derived from the current time.
		    if (FileUtil.getFilePathByUri(uri) != null) {
			filePath = FileUtil.getFilePathByUri(uri);
		    } else {
			filePath = uri.getPath();
		    }
		    Intent cropIntent = new Intent(this, CropImage.class);
		    cropIntent.putExtra("aspectX", 1);
		    cropIntent.putExtra("aspectY", 1);
		    cropIntent.putExtra("outputX", 640);
		    cropIntent.putExtra("outputY", 640);
		    cropIntent.putExtra("return-data", false);
		    File f = new File(App.ICON_PATH + "/"
			    + System.currentTimeMillis() * 3);
		
		    cropIntent.putExtra("image-path", filePath);
		    cropIntent.putExtra("save_path", f.getPath());
		
		    cropIntent.putExtra("scale", true);
		    startActivityForResult(cropIntent, CROP_IMAGE_REQUEST_CODE);
		}
	    }
	} else if (requestCode == CROP_IMAGE_REQUEST_CODE) {
	    if (resultCode == RESULT_OK) {
		// The crop screen returns the saved file path as the intent action. The upload name is the
		// part after the last slash; for example, "/a/b/123.jpg" gives "123.jpg".
		String path = intent.getAction();
		if (path != null) {
		    File f = new File(path);
		    if (f.exists()) {
			Intent upIntent = new Intent(
				Events.ACTION_REQUEST_UPLOAD_ICON_TO_MDEIA_SERVER);
			upIntent.putExtra("path", path);
			upIntent.putExtra("name",
				path.substring(path.lastIndexOf("/") + 1,
					path.length()));
			sendBroadcast(upIntent);
			Photo photo = new Photo();
			photo.setThumbnailPath(path);
			photo.setPicPath(path);
			// Saved so upPhotoReceiver can match the upload result by this path.
			tempPhoto = photo;
		    }
		}
	    }
	}
    }

    /**
     * 复制文件
     */
    private void copyfile(File fromFile, File toFile, Boolean rewrite) {
	// Returns silently if the source is missing, not a regular file or unreadable. It creates the
	// target's parent folders, deletes an existing target when rewrite is true, and copies in 1 KB
	// chunks, printing any IO error.
	if (!fromFile.exists() || !fromFile.isFile() || !fromFile.canRead()) {
	    return;
	}
	if (!toFile.getParentFile().exists()) {
	    toFile.getParentFile().mkdirs();
	}
	if (toFile.exists() && rewrite) {
	    toFile.delete();
	}
	try {
	    java.io.FileInputStream fosfrom = new java.io.FileInputStream(
		    fromFile);
	    java.io.FileOutputStream fosto = new FileOutputStream(toFile);
	    byte bt[] = new byte[1024];
	    int c;
	    // read returns -1 at end of file, and the loop also stops on 0.
	    while ((c = fosfrom.read(bt)) > 0) {
		fosto.write(bt, 0, c); //将内容写到新文件当中
	    }
	    fosfrom.close();
	    fosto.close();
	} catch (FileNotFoundException e) {
	    e.printStackTrace();
	} catch (IOException e) {
	    e.printStackTrace();
	}
    }

    private void changeAlertView(int pos) {
	// Shows the tip only on the authenticated page. It needs the tip views that are looked up only
	// in pager mode with a non-empty list.
	if (pos == vPos) {
	    if (isForTom) {
		icon_mark_view.setBackgroundResource(R.drawable.photo_tip2);
		warting_text_view
			.setText(R.string.string_new_view_large_pic_not_authed);
	    } else {
		icon_mark_view.setBackgroundResource(R.drawable.photo_tip1);
		warting_text_view
			.setText(R.string.string_new_view_large_pic_authed);
	    }
	    findViewById(R.id.alert_view).setVisibility(View.VISIBLE);
	} else {
	    findViewById(R.id.alert_view).setVisibility(View.GONE);
	}
    }

    private void showAletView() {
	findViewById(R.id.alert_view).setVisibility(View.VISIBLE);
    }

    private void hideAlertView() {
	findViewById(R.id.alert_view).setVisibility(View.GONE);
    }

    @Override
    public void onViewTap(View view, float x, float y) {
	// A tap toggles the tip, but only on the authenticated page.
	if (currentPage == vPos) {
	    if (findViewById(R.id.alert_view).getVisibility() == View.VISIBLE) {
		hideAlertView();
	    } else {
		showAletView();
	    }
	}
    }

    @Override
    public void onMatrixChanged(RectF rect) {
    }

    @Override
    public void onDownloadPercentChanged(int percent, int position) {
	// Only the page on screen reports progress. The Handler is created on the main thread with the
	// activity, so the view updates run there.
	if (currentPage == position) {
	    Message msg = new Message();
	    msg.what = 0;
	    msg.arg1 = percent;
	    updatePercentHandler.sendMessage(msg);
	}
    }

    private Handler updatePercentHandler = new Handler() {
	@Override
	public void handleMessage(android.os.Message msg) {
	    // 100 hides the bar and text, any other value shows them; for example, 42 sets the bar to
	    // 42 and the text to "42%".
	    switch (msg.arg1) {
	    case 100:
		hideView(dialog_progress_bar);
		hideView(progresstext);
		break;
	    default:
		showView(dialog_progress_bar);
		showView(progresstext);
		break;
	    }
	    dialog_progress_bar.setProgress(msg.arg1);
	    progresstext.setText(msg.arg1 + "%");
	}
    };

    /**
     * Serves one ImageDetailFragment per photo. The list it holds is the one handed to it, the
     * same object as the activity's photos at that moment.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
	private ArrayList<Photo> photos = new ArrayList<Photo>();

	public ImagePagerAdapter(FragmentManager fm, ArrayList<Photo> photos) {
	    super(fm);
	    this.photos = photos;
	}

	public void setPhotoList(ArrayList<Photo> photos) {
	    this.photos = photos;
	}

	@Override
	public int getCount() {
	    // A null or empty list gives zero pages.
	    return photos != null && photos.size() > 0 ? photos.size() : 0;
	}

	@Override
	public void destroyItem(ViewGroup container, final int position,
		Object object) {
	    super.destroyItem(container, position, object);
	    // The bitmap cache is trimmed each time an in-range page is destroyed.
	    if (position < photos.size()) {
		photos.get(position).getPicFileid();
		App.getApplication(ViewLargerPic.this).getBitmapCache()
			.trimMemory(false, TAG);
	    }
	}

	private ImageDetailFragment mFragment;

	@Override
	public Fragment getItem(int position) {
	    // Each new page resets the shared progress views to hidden at 0. The fragment gets the
	    // bare picture id, a flag for whether it is the authenticated page, and this activity as
	    // its download listener.
	    String fileId = photos.get(position).getPicFileid();
	    fileId = App.getBareFileId(fileId);
	    hideView(dialog_progress_bar);
	    hideView(progresstext);
	    dialog_progress_bar.setProgress(0);
	    progresstext.setText(0 + "");
	    if (vPos == position) {
		mFragment = ImageDetailFragment.newInstance(fileId, true,
			ViewLargerPic.this, position);
	    } else {
		mFragment = ImageDetailFragment.newInstance(fileId, false,
			ViewLargerPic.this, position);
	    }

	    return mFragment;
	}

    }

    /**
     * Request codes that onActivityResult uses to tell the camera, gallery and crop results apart.
     */
    private static final int TAKE_PHOTO_FOR_ICON_REQUEST_CODE = 2,
	    SELECT_PICTURE_FOR_ICON_REQUEST_CODE = 3,
	    CROP_IMAGE_REQUEST_CODE = 7;
    /**
     * lastY holds the x coordinate of the previous touch event; the listener compares the current
     * x against it.
     */
    private float lastY = 0.0F;
    private float curY = 0.0F;
    private float currentX, currentY, startX, startY;
    private boolean isProcessingMove = false;

    private View.OnTouchListener viewPageOnTouchListener = new View.OnTouchListener() {
	@Override
	public boolean onTouch(View v, MotionEvent event) {
	    // On a move where x drops by more than 20 pixels since the last event (for example from
	    // 300 to 270, which is -30), onViewPageDragRight is asked; the pager still handles the
	    // event, since false is returned.
	    boolean result = false;
	    int action = event.getAction();
	    currentX = event.getX();
	    currentY = event.getY();
	    switch (action) {
	    case MotionEvent.ACTION_DOWN:
		startX = currentX;
		startY = currentY;
		break;

	    case MotionEvent.ACTION_MOVE:
		int x = (int) (currentX - lastY);
		if (x < -20) {
		    result = onViewPageDragRight();
		} else {
		    isProcessingMove = false;
		}
		break;

	    case MotionEvent.ACTION_UP:
		isProcessingMove = false;
		break;
	    }
	    lastY = currentX;
	    return result;
	}

    };

    public class MyOnPageChangeListener implements
	    ViewPager.OnPageChangeListener {
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	    // Every page selection updates the title, currentPage and the tip through setActivePage.
	    setActivePage(position);
	}
    }

    private synchronized boolean onViewPageDragRight() {
	// When the limit covers every photo and the user is on the last one, a toast says there are no
	// more to view. Returning false never blocks the swipe.
	int myCanLookPhotosNum = UserUtils.getMaxPhotoUploadLimit(App.myVcard);
	if (myCanLookPhotosNum >= allPhotos.size()
		&& currentPage == allPhotos.size() - 1) {
	    MyToastUtil.getInstance().showToastOnCenter(
		    getString(R.string.string_view_done));
	}
	return false;
    }

    private void initPhotos() {
	checkPhotoLimitState();
	int myCanLookPhotosNum = UserUtils.getMaxPhotoUploadLimit(App.myVcard);
	// Rebuilds photos from the full copy, then removes from the end while the index is above the
	// limit; for example, 6 photos with a limit of 3 removes indices 5 and 4, leaving 4.
	photos.clear();
	photos.addAll(allPhotos);
	if (myCanLookPhotosNum < photos.size()) {
	    for (int i = photos.size() - 1; i > myCanLookPhotosNum; i--) {
		photos.remove(i);
	    }
	}
	// An existing adapter is given the list and refreshed rather than replaced.
	if (adapter == null) {
	    adapter = new ImagePagerAdapter(getSupportFragmentManager(),
		    photos);
	    pagedView.setAdapter(adapter);
	} else {
	    adapter.setPhotoList(photos);
	    adapter.notifyDataSetChanged();
	}

	pagedView.setCurrentItem(currentPage);
    }

    private synchronized void setDialogShowingState(boolean showing) {
    }

    private void checkPhotoLimitState() {
	if (isMyIcon == false && mUser != null) {
	}
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onTimeout() {
    }

    private boolean isGoingToBuyVip = false;

    @Override
    public void onLeftButtonClick() {
	// The only dialog callback with an effect: it flags that onStart should recompute the photo
	// list.
	isGoingToBuyVip = true;
    }

    @Override
    public void onRightButtonClick() {
    }

    @Override
    public void onCenterButtonClick() {
    }

    @Override
    public void onItemClickListener() {
    }

    /**
     * Read from the "isMyIcon" extra; it selects own-photo handling and the source of the title
     * total.
     */
    boolean isMyIcon;

    private void requestUserPhotos() {
	// Asks for the photo list only when a user was passed and their photos are not loaded yet. The
	// reply is the photo-list broadcast that downPhotoReceiver passes to showPhotosView.
	if (mUser != null && !mUser.isGotPhotos()) {
	    Intent i = new Intent(Events.ACTION_REQUEST_GET_USER_PHOTO_LIST);
	    i.putExtra("jid", mUser.getJid());
	    sendBroadcast(i);
	}
    }

    private void showPhotosView() {
	// Repeats initUI's mode choice using the newly received photos; for another user's photos the
	// pager adapter is set or refreshed through initPhotos.
	Intent intent = getIntent();
	String picPath = intent.getStringExtra("pic_path");
	String base64bmp = intent.getStringExtra("base64bmp");
	boolean isIcon = intent.getBooleanExtra("isIcon", false);
	if (StringUtil.isEmpty(picPath) && StringUtil.isEmpty(fileid)
		&& StringUtil.isEmpty(base64bmp)) {
	    index = intent.getIntExtra("index", 0);
	    // The full copy is rebuilt from the received list before initPhotos trims photos.
	    allPhotos = new ArrayList<Photo>();
	    if (photos != null) {
		allPhotos.addAll(photos);
	    }
	    if (photos != null && photos.size() > 0) {

		icon_mark_view = (ImageView) findViewById(R.id.icon_mark_view);
		warting_text_view = (TextView) findViewById(R.id.warting_text_view);
		pagedView = (ALViewPager) findViewById(R.id.pageView);

		if (isMyIcon) {
		    vPos = getVauthPhotoPosition(photos);
		    App.myVcard.setvAuthPos(vPos);
		    if (App.myVcard.getVauthed() != 1) {
			if (App.myVcard.getVauthed() == 2) {
			    isForTom = true;
			}
		    }
		    IntentFilter upFilter = new IntentFilter(
			    Events.NOTIFY_UI_UPLOAD_ICON_SUCCESS);
		    registerReceiver(upPhotoReceiver, upFilter);
		} else {
		    initPhotos();
		    if (mUser.getVauthed() == 1) {
			vPos = mUser.getvAuthPos();
		    }
		}

		currentPage = index;
		// Here the title total always comes from mUser, whichever isMyIcon is.
		title.setText((currentPage + 1) + "/" + mUser.getNumofPic());
		changeAlertView(currentPage);
	    }
	    viewPic.setVisibility(View.GONE);
	    dismissLoadingProgress();
	} else {
	    findViewById(R.id.pageView).setVisibility(View.GONE);
	    if (!StringUtil.isEmpty(picPath)) {
		File file = new File(picPath);
		if (file.exists()) {
		    if (bm != null && !bm.isRecycled()) {
			bm.recycle();
			bm = null;
		    }
		    try {
			bm = BitmapUtil.decodeFile(picPath, 1);
			viewPic.setImageBitmap(bm);
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		    setPicParam(bm);
		    viewPic.setVisibility(View.VISIBLE);
		    dismissLoadingProgress();
		} else {
		    Intent downIntent = new Intent(
			    Events.ACTION_REQUEST_DOWNLOAD_ICON_FROM_MEDIA_SERVER);
		    downIntent.putExtra("fileid", fileid);
		    downIntent.putExtra("path", App.IMAGE_PATH);
		    downIntent.putExtra("isIcon", false);
		    viewPic.setVisibility(View.GONE);
		    showLoadingProgress();
		    if (App.isNetAviable()) {
			sendBroadcast(downIntent);
		    }
		}
	    } else if (!StringUtil.isEmpty(base64bmp)) {
		if (bm != null && !bm.isRecycled()) {
		    bm.recycle();
		    bm = null;
		}
		try {
		    bm = BitmapUtil.unCompressImage(base64bmp);
		    viewPic.setImageBitmap(bm);
		} catch (Exception e) {
		    e.printStackTrace();
		}
		setPicParam(bm);
		viewPic.setVisibility(View.VISIBLE);
		dismissLoadingProgress();
	    } else if (!StringUtil.isEmpty(fileid)) {
		Intent downIntent = new Intent(
			Events.ACTION_REQUEST_DOWNLOAD_ICON_FROM_MEDIA_SERVER);
		downIntent.putExtra("fileid", fileid);
		String localPath = null;
		if (isIcon) {
		    localPath = App.getLocalFileByFileId(App.ICON_PATH, fileid);
		} else {
		    localPath = App.getLocalFileByFileId(App.IMAGE_PATH, fileid);
		}
		if (localPath == null) {
		    if (isIcon) {
			downIntent.putExtra("path", App.ICON_PATH);
		    } else {
			downIntent.putExtra("path", App.IMAGE_PATH);
			downIntent.putExtra("isIcon", false);
		    }
		    viewPic.setVisibility(View.GONE);
		    showLoadingProgress();
		    if (App.isNetAviable()) {
			sendBroadcast(downIntent);
		    }
		} else {
		    if (bm != null && !bm.isRecycled()) {
			bm.recycle();
			bm = null;
		    }
		    try {
			bm = BitmapUtil.decodeFile(localPath, 1);
			viewPic.setImageBitmap(bm);
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		    setPicParam(bm);
		    viewPic.setVisibility(View.VISIBLE);
		    dismissLoadingProgress();
		}
	    }
	}
    }
}

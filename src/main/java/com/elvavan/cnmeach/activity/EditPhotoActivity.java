/*
 * Shows the user's photos in a swipeable, non-looping banner and lets the user delete the one on
 * screen, with a special confirmation for the authentication photo. The photo list and start index
 * come from the launching Intent; curIndex follows the visible page and drives both the "n/total"
 * title and the delete target. Deletion only sends a request broadcast; the list, profile and
 * banner change when upPhotoReceiver gets the success broadcast, after which the activity sets a
 * result code and finishes. An upload success is handled the same way, making the uploaded photo
 * the main picture. The receiver is registered in initData and unregistered in onDestroy.
 */
package com.elvavan.cnmeach.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.BasicActivity;
import com.elvavan.cnmeach.listener.AlOnClickListener;
import com.elvavan.cnmeach.love.LoveRequest;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.util.AlbumUtil;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.xiaolianai.R;
import com.talrera.lib.utils.ALLog;

import java.util.ArrayList;

import net.dalrira.Events;
import net.dalrira.Photo;

public class EditPhotoActivity extends BasicActivity implements ViewPager.OnPageChangeListener {

	@Bind(R.id.convenientbanner_photos)
	ConvenientBanner convenientbannerPhotos;
	@Bind(R.id.bt_back)
	ImageView btBack;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.right_tv)
	TextView rightTv;
	/**
	 * Set by either success branch of the receiver; doBackPressed then reports RESULT_OK.
	 */
	private boolean isPhotoChanged;
	/**
	 * Result codes set when the screen closes after an upload or a delete succeeds.
	 */
	public static final int RE_HEARD = 111;
	public static final int DELETE_HEARD = 222;
	/**
	 * Zero-based index of the visible photo; deletePhoto refuses index 0 and shows a toast
	 * instead.
	 */
	private int curIndex;
	private Intent intent;
	private ArrayList<Photo> photos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initUi();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(upPhotoReceiver);
	}

	/**
	 * Relabels the right title-bar text as the delete action.
	 */
	@Override
	public void initWork(View v) {
		rightTv.setText(getString(R.string.delete));
	}

	@Override
	public boolean registEvent() {
		return false;
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_edit_photo;
	}

	@Override
	protected int getFragmentContentId() {
		return 0;
	}

	/**
	 * Request code 7 passes the returned Intent's action string to AlbumUtil.uploadPhoto; the
	 * loading indicator shows for any RESULT_OK and is dismissed in the upload-success branch of
	 * upPhotoReceiver.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 7) {
				AlbumUtil.uploadPhoto(this, data.getAction());
			}
			showLoadingProgress();
		}
	}

	/**
	 * Broadcasts the new large and small avatar file ids together with the picture index.
	 */
	private void doSetMajorPic(String largeAvatar, String smallAvatar, String picIndex) {
		Intent intent = new Intent("talrera_molove_cn_notify_ui_upload_avatar_success");
		intent.putExtra("largeAvatar", largeAvatar);
		intent.putExtra("smallAvatar", smallAvatar);
		intent.putExtra("picIndex", picIndex);
		sendBroadcast(intent);
	}

	/**
	 * Routed through doBackPressed so system back and the title-bar button give the same result.
	 */
	@Override
	public void onBackPressed() {
		doBackPressed();
	}

	/**
	 * 处理“返回”事件 如果照片发生变化，返回RESULT_OK
	 */
	private void doBackPressed() {
		if (isPhotoChanged) {
			setResult(RESULT_OK);
		}

		finish();
	}

	/**
	 * photos must be non-null here, since setCenterMsg and the banner read it at once.
	 */
	private void initUi() {

		intent = getIntent();
		curIndex = intent.getIntExtra("index", 0);
		photos = (ArrayList<Photo>) intent.getSerializableExtra("photos");

		setCenterMsg();
		initData();
	}


	/**
	 * The receiver is registered before any request can be sent, so the success broadcasts for
	 * both upload and delete reach this screen.
	 */
	private void initData() {

		IntentFilter upFilter = new IntentFilter(Events.NOTIFY_UI_UPLOAD_ICON_SUCCESS);
		upFilter.addAction(Events.NOTIFY_UI_DELETE_ICON_SUCCESS);
		registerReceiver(upPhotoReceiver, upFilter);

		convenientbannerPhotos.setPages(
				new CBViewHolderCreator<LocalImageHolderView>() {
					@Override
					public LocalImageHolderView createHolder() {
						return new LocalImageHolderView();
					}
				}, photos)
				.setOnPageChangeListener(this);
		convenientbannerPhotos.setcurrentitem(curIndex);
		// With looping off, swiping stops at the first and last photo.
		convenientbannerPhotos.setCanLoop(false);
	}



	/**
	 * Banner page holder: one ImageView per page, filled from the photo's thumbnail id.
	 */
	public class LocalImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<Photo> {
		private ImageView imageView;
		@Override
		public View createView(Context context) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			return imageView;
		}

		@Override
		public void UpdateUI(Context context, final int position, Photo data) {
			// Reads photos.get(position), prefixes the bare thumbnail id with the base from
			// ImageDirUtil.getPicDownloadUrl(false), and loads the result into the page's
			// ImageView.
			String fileId = App.getBareFileId(photos.get(position).getThumbnailFileid());
			fileId = ImageDirUtil.getPicDownloadUrl(false) + fileId;
			ImageLoaderUtil.getInstance().loadImage(fileId, imageView);
		}
	}

	/**
	 * Handles the upload-success and delete-success broadcasts; both branches mark the change, set
	 * a result code and close the screen.
	 */
	private BroadcastReceiver upPhotoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}

			String action = intent.getAction();
			// Upload success makes curIndex the main picture index, re-broadcasts the new file ids
			// through doSetMajorPic, and records the small id in LoveRequest's static change
			// fields as a small_avatar change.
			if (action.equals(Events.NOTIFY_UI_UPLOAD_ICON_SUCCESS)) {
				dismissLoadingProgress();
				App.myVcard.setPicindex(String.valueOf(curIndex));
				intent.getStringExtra("path");
				String lFileid = intent.getStringExtra("lFileid");
				String sFileid = intent.getStringExtra("sFileid");

				doSetMajorPic(lFileid, sFileid, String.valueOf(curIndex));
				MyToastUtil.getInstance().showCenterToastOnCenter(
						getString(R.string.string_upload_icon_msg));
				LoveRequest.changeDetail = sFileid;
				LoveRequest.changeType = "small_avatar";
				isPhotoChanged = true;
				EditPhotoActivity.this.setResult(RE_HEARD);
				finish();
			} else if (action.equals(Events.NOTIFY_UI_DELETE_ICON_SUCCESS)) {
				ALLog.e("delete-photo-success");

				// Picindex is stored as a string; if the main picture sat after the deleted one it
				// moves down by one, e.g. main at 3 and deleting 1 gives 2, while a main picture
				// at or before curIndex is left as is.
				int Picindex = Integer.parseInt(App.myVcard.getPicindex());
				if (Picindex > curIndex) {
					App.myVcard.setPicindex(String.valueOf(Picindex - 1));
				}
				//重新显示图片
				photos.remove(curIndex);
				// The shortened list goes to the profile, then the banner is redrawn and the title
				// count updated before the photo-list request is broadcast.
				App.myVcard.setPhotos(photos);
				convenientbannerPhotos.notifyDataSetChanged();
				setCenterMsg();
				MyToastUtil.getInstance().showCenterToastOnCenter(getString(R.string.album_delete_success));

				EditPhotoActivity.this.sendBroadcast(new Intent(Events.ACTION_REQUEST_UPLOAD_MY_PHOTOS));
				isPhotoChanged = true;
				EditPhotoActivity.this.setResult(DELETE_HEARD);
				finish();
			}
		}
	};

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * Keeps curIndex on the visible page so the title and delete act on it.
	 */
	@Override
	public void onPageSelected(int position) {
		curIndex = position;
		setCenterMsg();

	}
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	private int showIndex;
	/**
	 * The title shows a one-based position, e.g. curIndex 0 with 5 photos shows 1/5.
	 */
	private void setCenterMsg(){
		showIndex = curIndex + 1;
		tvTitle.setText(showIndex + "/" + photos.size());
	}
	@OnClick({R.id.bt_back, R.id.right_tv})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.bt_back:
				doBackPressed();
				break;
			case R.id.right_tv:
				deletePhoto();
				break;
		}
	}

	private void deletePhoto() {
		if (curIndex == 0) {
			MyToastUtil.getInstance().showCenterToastOnCenter(
					getString(R.string.string_has_set_avator));
		} else {
			showDelPhotoDialog();
		}
	}

	/**
	 * A photo counts as the authentication photo when getVauthed() is 1 or 2 and curIndex equals
	 * getvAuthPos(); that case goes to showDelectPicMsg for a specific warning, and any other
	 * photo gets the generic dialog whose left key deletes.
	 */
	private void showDelPhotoDialog() {
		if (App.myVcard.getVauthed() == 2 && (curIndex == App.myVcard.getvAuthPos()) || (App.myVcard.getVauthed() == 1 && curIndex == App.myVcard.getvAuthPos())) {
			//删除认证专用
			showDelectPicMsg(curIndex);

		} else {
			AlertDialogCreator mDialogCreator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
			mDialogCreator.setMessage(getString(R.string.dialog_title_delete_photo_msg));
			mDialogCreator.setLeftKeyListener(new AlOnClickListener() {
				@Override
				public void onClick() {
					doDelete(curIndex);
				}
			});
			mDialogCreator.showDialog();
		}

	}
	/**
	 * Repeats the authentication test for pos: getVauthed() 1 uses the
	 * string_delet_authed_pic_alert text and 2 keeps string_replace_pic_alert, while any other
	 * position deletes without a prompt.
	 */
	private void showDelectPicMsg(final int pos){
		if (App.myVcard.getVauthed() == 2 && (pos == App.myVcard.getvAuthPos()) || (App.myVcard.getVauthed() == 1 && pos == App.myVcard.getvAuthPos())) {
			String msg = getString(R.string.string_replace_pic_alert);
			if (App.myVcard.getVauthed() == 1) {
				msg = getString(R.string.string_delet_authed_pic_alert);
			}
			showReplaceVAuthAlert(pos,null,msg);
		} else {
			doDelete(pos);
		}
	}

	/**
	 * Two-button dialog with the given message; only the left key is wired, and it deletes pos.
	 */
	private void showReplaceVAuthAlert(final int pos,final String from,String  message){
		AlertDialogCreator mDialogCreator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
		mDialogCreator.setMessage(message);
		mDialogCreator.setLeftKeyListener(new AlOnClickListener() {
			@Override
			public void onClick() {
				doDelete(pos);
			}
		});
		mDialogCreator.showDialog();
	}


	/**
	 * Only requests the deletion by broadcast; the list itself changes when
	 * NOTIFY_UI_DELETE_ICON_SUCCESS reaches upPhotoReceiver. A position at or past the list size
	 * does nothing.
	 */
	private void doDelete(int position) {
		Intent broIntent = new Intent();
		broIntent.setAction(Events.ACTION_REQUEST_DELET_ICON_FROM_MEDIA_SERVER);
		if (position < photos.size()) {
			Photo photo = photos.get(position);
			if (photo != null) {
				String fileId = "";
				String ThumbnailFileid = App.getBareFileId(photo.getThumbnailFileid());
				String PicFileid = App.getBareFileId(photo.getPicFileid());
				ThumbnailFileid = ImageDirUtil.getPureUrl(ThumbnailFileid);
				PicFileid = ImageDirUtil.getPureUrl(PicFileid);
				ALLog.e(ThumbnailFileid + "=========" + PicFileid);
				// Ids are joined with a comma only when both exist, e.g. "t1" and "p1" give
				// "t1,p1" and a lone thumbnail gives "t1"; with neither, no request is sent.
				if (ThumbnailFileid != null)
					fileId = fileId + ThumbnailFileid;
				if (PicFileid != null) {
					if (!TextUtils.isEmpty(fileId))
						fileId = fileId + ",";
					fileId = fileId + PicFileid;
				}
				ALLog.e("=======================" + fileId);
				if (!TextUtils.isEmpty(fileId)) {
					broIntent.putExtra("fileid", fileId);
					this.sendBroadcast(broIntent);
				}
				App.myVcard.setNumofPic(photos.size());
				if (position < (Integer.valueOf(App.myVcard.getPicindex())).intValue()) {
					App.myVcard.setPicindex("" + Integer.valueOf(App.myVcard.getPicindex()));
				}
				 //如果删除的是验证照片
				if (App.myVcard.getVauthed() == 2 && App.myVcard.getvAuthPos() == position) {
					// Only getVauthed() 2 sends the cancel request; state 1 does not.
					Intent cancelVauth = new Intent(Events.ACTION_REQUEST_CANCEL_V_AUTHETICATION);
					this.sendBroadcast(cancelVauth);
				}
			}
		}

	}

	/**
	 * Resolves each bound view, casts it into its field, and gives bt_back and right_tv debounced
	 * listeners that call onViewClicked.
	 */
	public static class $ViewBinder<T extends EditPhotoActivity>
			implements ButterKnife.ViewBinder<T> {
		@Override
		public void bind(ButterKnife.Finder finder, T target, Object source) {
			View view;
			view = finder.findRequiredView(source, R.id.convenientbanner_photos, "field 'convenientbannerPhotos'");
			target.convenientbannerPhotos = finder.castView(view, R.id.convenientbanner_photos, "field 'convenientbannerPhotos'");
			view = finder.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
			target.btBack = finder.castView(view, R.id.bt_back, "field 'btBack'");
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View clickedView) {
					target.onViewClicked(clickedView);
				}
			});
			view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
			target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
			view = finder.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onViewClicked'");
			target.rightTv = finder.castView(view, R.id.right_tv, "field 'rightTv'");
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View clickedView) {
					target.onViewClicked(clickedView);
				}
			});
		}

		/**
		 * Clears the view fields so the activity no longer references the views.
		 */
		@Override
		public void unbind(T target) {
			target.convenientbannerPhotos = null;
			target.btBack = null;
			target.tvTitle = null;
			target.rightTv = null;
		}
	}
}

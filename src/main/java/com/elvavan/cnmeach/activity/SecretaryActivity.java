/*
 * Shows a chat screen for one fixed contact. History pages are loaded from App.dbUtil in a
 * background task, and live messages that arrive by broadcast are appended. Text and images from
 * the user are stamped with sender details, broadcast with ACTION_REQUEST_SEND_MESSAGE, saved to
 * history and drawn through SecretaryMsgUtil. Click, touch and resize listeners only post
 * what-codes to mHandler, which is the one place that toggles the keyboard, overlay and add panel.
 * messageList holds the shown messages and is shared by paging, live updates and sending.
 */
package com.elvavan.cnmeach.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.util.BitmapUtil;
import com.elvavan.cnmeach.util.ChatHistoryManager;
import com.elvavan.cnmeach.util.FileUtil;
import com.elvavan.cnmeach.util.MediaHelper;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.SecretaryMsgUtil;
import com.elvavan.cnmeach.util.SmileLayoutInitUtil;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.UmengUtils;
import com.elvavan.cnmeach.util.app.APPUtils;
import com.elvavan.cnmeach.view.PullToRefreshBase;
import com.elvavan.cnmeach.view.PullToRefreshScrollView;
import com.elvavan.cnmeach.view.ResizeLayout;
import com.elvavan.xiaolianai.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import net.dalrira.Events;
import net.dalrira.Message;

public class SecretaryActivity extends TitleBarActivity {

	/**
	 * Page size used by the pull-to-refresh handler to turn the shown message count into a page
	 * index; it is public and non-final, so other code can change it.
	 */
	public static int MSG_ONEPAGE_COUNT = 20;

	/**
	 * Page index passed to the history query; set only in onRefresh, e.g. 40 shown messages gives
	 * 40/20 = 2.
	 */
	private int offset = 0;

	/**
	 * Jid of the one contact this screen talks to; used as the recipient of every sent message,
	 * for unread tracking and for deleting the welcome message.
	 */
	private final String SECRETARY_JID = "assistant.mk";

	/**
	 * What-codes for mHandler; each names a layout state the handler switches to.
	 */
	public static final int CHANGE_UI_SOFT_INPUT = 0x29;

	public static final int CHANGE_UI_CHAT_MENU_LAYOUT = 0x2a;

	public static final int CHANGE_UI_HIDE_LAYOUT = 0x2b;

	private SmileLayoutInitUtil mSmileLayoutInitUtil; // 表情

	private ImageButton chat_add;

	private EditText chat_edit;

	private ResizeLayout main_layout;

	private LinearLayout out_click_layout;

	private LinearLayout chat_add_layout;

	private ImageButton chat_send;

	private LayoutInflater mInflater;

	private LinearLayout chat_context_ll;

	private LinearLayout harass_tip;

	private ScrollView mScrollView;

	private RelativeLayout chat_menu_layout;

	private SecretaryMsgUtil mSecretaryMsgUtil;

	private PullToRefreshScrollView pull_refresh_scrollview;

	/**
	 * Order matters: the layout must be set before setupView looks up views, and setupView creates
	 * mSecretaryMsgUtil, which the first history load hands messages to. The receiver is
	 * registered last, so a broadcast sent before that point is not received here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitleBarActivityContentView(R.layout.secretary_layout);
		hideTitleBar();
        setSligConfig(SligConfig.NON);
		setupView();
		requestData();

		initReceiver();
	}

	/**
	 * Looks up the views and inserts the centre chat view, then starts the first history load
	 * scrolled to the bottom before the listeners are wired.
	 */
	private void setupView() {

		mInflater = LayoutInflater.from(this);

		main_layout = (ResizeLayout) this.findViewById(R.id.main_layout);

		chat_context_ll = (LinearLayout) this.findViewById(R.id.chat_context_ll);
		// Must run before showChatBubbleRecord, because the load callback uses
		// pull_refresh_scrollview and mSecretaryMsgUtil, both created inside getCenterChatview.
		chat_context_ll.addView(getCenterChatview());

		chat_add = (ImageButton) this.findViewById(R.id.chat_add);
		chat_send = (ImageButton) this.findViewById(R.id.chat_send);
		chat_edit = (EditText) this.findViewById(R.id.chat_edit);

		// 隐藏点击灰色背景
		out_click_layout = (LinearLayout) this.findViewById(R.id.out_click_layout);

		// add layout;
		chat_add_layout = (LinearLayout) this.findViewById(R.id.chat_add_layout);

		chat_menu_layout = (RelativeLayout) findViewById(R.id.chat_menu_layout);

		showChatBubbleRecord(true);

		setOnResizeListener(main_layout, onResizeListener);
		setViewOnclickListener(chat_edit, onClickListener);
		setViewOnclickListener(chat_send, onClickListener);
		setViewOnclickListener(chat_add, onClickListener);

		setViewOnclickListener(R.id.iv_back, onClickListener);

		setViewOnclickListener(R.id.chat_image_btn, onClickListener);
		setViewOnclickListener(R.id.chat_take_photo_btn, onClickListener);

		// Touching the grey overlay hides the add panel and the overlay itself.
		out_click_layout.setOnTouchListener(onTouchListener);
	}

	/**
	 * Listens only for new-assistant-message broadcasts; unregistered in onDestroy.
	 */
	private void initReceiver() {

		IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_RECEIVE_SECRETARY_NEW_MESSAGE);
		registerReceiver(iReceiver, filter);
	}

	/**
	 * Only messages of type Message.SECRETARY are shown; others sent with the same action are
	 * ignored. Any failure, such as a bad extra, is printed and swallowed.
	 */
	private BroadcastReceiver iReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action != null && action.length() > 0) {
				if (action.equals(Events.NOTIFY_UI_RECEIVE_SECRETARY_NEW_MESSAGE)) {
					try {
						Message msg = (Message) intent.getSerializableExtra("msg");

						if (msg != null && msg.getType() == Message.SECRETARY) {

							// Stored assistant messages are marked read before the new one is
							// shown, since the user is on this screen.
							App.dbUtil.setAllSecretaryMessageReadedForImage();

							updateChatBubbleView(msg);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}

		}

	};

	private void setOnResizeListener(ResizeLayout view, ResizeLayout.OnResizeListener onResizeListener) {
		view.setOnResizeListener(onResizeListener);
	}

	/**
	 * Inflates the scrollable chat area; pulling down loads an earlier page of history.
	 */
	private View getCenterChatview() {
		final View view = mInflater.inflate(R.layout.chat_secretary_center_chatview, null);
		pull_refresh_scrollview = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);

		mScrollView = pull_refresh_scrollview.getRefreshableView();

		harass_tip = (LinearLayout) view.findViewById(R.id.harass_tip);
		harass_tip.setFocusable(true);
		harass_tip.setFocusableInTouchMode(true);
		// Puts initial focus on the tip view rather than on the input field.
		harass_tip.requestFocus();

		mSecretaryMsgUtil = new SecretaryMsgUtil(this, mScrollView);

		pull_refresh_scrollview.setChatView(true);
		pull_refresh_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Page index comes from how many messages are shown: 25 shown gives 25/20 = 1, and
				// the reload is not scrolled to the bottom.
				int size = messageList.size();
				int currentSet = size / MSG_ONEPAGE_COUNT;
				offset = currentSet;
				showChatBubbleRecord(false);
			}

		});

		return view;
	}

	private void showChatBubbleRecord(boolean isToBottom) {
		updateDateRecord(isToBottom);
	}

	private ArrayList<Message> messageList = new ArrayList<Message>();

	/**
	 * Reloads history for the current offset off the main thread and replaces messageList with it.
	 * When loading an earlier page, the result is how many more messages the query returned than
	 * were shown, floored at 0; on the first load it stays -1. That count is passed to
	 * setMessages_queue with the list.
	 */
	private void updateDateRecord(final boolean isToBottom) {
		new AsyncTask<String, String, Integer>() {
			private ArrayList<Message> loadedList;

			@Override
			protected Integer doInBackground(String... params) {
				int addMoreSize = -1;
				ArrayList<Message> tempList = App.dbUtil.getSecretaryChatHistoryRecordMessageList(offset);

				if (!isToBottom) {
					// E.g. 20 shown and 40 returned gives 20; 20 shown and 20 returned gives 0.
					addMoreSize = tempList.size() - messageList.size();
					if (addMoreSize <= 0) {
						addMoreSize = 0;
					}
				}

				// Reversed so the list is handed to the chat view in the opposite order from the
				// query's.
				Collections.reverse(tempList);
				loadedList = tempList;

				boolean unread = false;
				// A positive count of messages marked read sets the unread flag stored for this
				// jid in ChatHistoryManager.
				int unReadMsg = App.dbUtil.setAllSecretaryMessageReadedForImage();
				if (unReadMsg > 0) {
					unread = true;
				}

				ChatHistoryManager.setDatingTaskUnreadMsg(SECRETARY_JID, unread);

				return addMoreSize;
			}

			@Override
			protected void onPostExecute(Integer result) {


				// Ends the pull-to-refresh animation whether or not anything new came back.
				pull_refresh_scrollview.onRefreshComplete();

				// The whole list is replaced, not appended to, so it mirrors exactly what the
				// query returned.
				messageList.clear();
				messageList.addAll(loadedList);

				if(mSecretaryMsgUtil != null){
					mSecretaryMsgUtil.setMessages_queue(messageList, result);
				}
				super.onPostExecute(result);
			}

		}.execute("");

	}

	/**
	 * Removes stored assistant messages for jId matching likeBody; onDestroy calls it with the
	 * welcome text.
	 */
	private void deleteMessageRecord(String jId, String likeBody) {

		App.dbUtil.deleteSecretaryMessage(jId, likeBody);
	}

	/**
	 * Each step is wrapped so an unregistered receiver or a failing delete cannot break teardown.
	 * Deleting the welcome text keeps it out of stored history.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		try {
			unregisterReceiver(iReceiver);
		} catch (Exception e) {
		}

		try {
			deleteMessageRecord(SECRETARY_JID, getString(R.string.string_chat_secretary_welcome));
		} catch (Exception e) {
		}
	};

	/**
	 * Hides the keyboard using chat_add's window token and trims this activity's entries from the
	 * bitmap cache.
	 */
	private void hintKeyBoard() {
		App.imm.hideSoftInputFromWindow(chat_add.getWindowToken(), 0);
		App.getApplication(this).getBitmapCache().trimMemory(false, this.getClass().getSimpleName());
	}

	/**
	 * Private what-code for sending text, distinct from the public CHANGE_UI codes 0x29 to 0x2b.
	 */
	private static final int ACTION_SEND_TEXT = 0x01;

	/**
	 * Created while the activity is constructed, so it runs on the main thread and may touch
	 * views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case ACTION_SEND_TEXT: {
					String text = (String) msg.obj;
					sendTextMessage(text);
					break;
				}
				// Keyboard showing: the overlay becomes visible so a tap outside can close things,
				// and the add panel is hidden.
				case CHANGE_UI_SOFT_INPUT: {
					out_click_layout.setVisibility(View.VISIBLE);
					chat_add_layout.setVisibility(View.GONE);
					break;
				}
				// Add button: the keyboard is hidden first, then the panel, menu and overlay are
				// shown.
				case CHANGE_UI_CHAT_MENU_LAYOUT: {
					hintKeyBoard();

					chat_add_layout.setVisibility(View.VISIBLE);
					chat_menu_layout.setVisibility(View.VISIBLE);

					out_click_layout.setVisibility(View.VISIBLE);

					break;
				}
				case CHANGE_UI_HIDE_LAYOUT: {
					hintKeyBoard();
					goneView(chat_add_layout);
					break;
				}

			}
		};
	};

	/**
	 * The reference height is the screen height minus the top of the visible frame. Any other
	 * layout height counts as the keyboard being up and posts CHANGE_UI_SOFT_INPUT. E.g. screen
	 * 1920 and frame top 60 give 1860, so a height of 1100 counts as keyboard open.
	 */
	private ResizeLayout.OnResizeListener onResizeListener = new ResizeLayout.OnResizeListener() {
		@Override
		public void OnResize(int w, int h, int oldw, int oldh) {
			int acitivty_height = -1;
			if (acitivty_height <= 0) {
				Rect frame = new Rect();
				getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
				acitivty_height = App.screen_height - frame.top;
			}
			// Keeps the latest message in view whatever the size change was.
			mSecretaryMsgUtil.scrollToBottom();

			if (h != acitivty_height) {
				android.os.Message msg = mHandler.obtainMessage();
				msg.what = CHANGE_UI_SOFT_INPUT;
				mHandler.sendMessage(msg);
			}

		}
	};

	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			android.os.Message msg = mHandler.obtainMessage();
			msg.what = CHANGE_UI_HIDE_LAYOUT;
			mHandler.sendMessage(msg);
			out_click_layout.setVisibility(View.GONE);
			// Returning false leaves the touch unconsumed.
			return false;
		}

	};

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Obtained up front for the branches that post a layout change; the send branch takes
			// a fresh one.
			android.os.Message msg = mHandler.obtainMessage();

			switch (v.getId()) {
				case R.id.iv_back: {
					finish();
					break;
				}

				case R.id.chat_add: {
					UmengUtils.markEvent(SecretaryActivity.this, "OPEN_FUNCTION_PANEL", null, null);
					mSecretaryMsgUtil.scrollToBottom();
					msg.what = CHANGE_UI_CHAT_MENU_LAYOUT;
					mHandler.sendMessage(msg);
					break;
				}
				case R.id.chat_edit: {
					msg.what = CHANGE_UI_SOFT_INPUT;
					mHandler.sendMessage(msg);
					break;
				}

				// Without a network nothing happens and the text is kept. Empty text shows a
				// prompt. Otherwise the repeat check runs, forbidden words are masked and the text
				// is posted to the handler. The field is cleared in every case except no network.
				case R.id.chat_send: {
					if (App.isNetAviable()) {
						String text = chat_edit.getText().toString();
						if (StringUtil.isEmpty(text)) {
							MyToastUtil.getInstance().showToastOnCenter(
									getString(R.string.string_feed_back_please_enter_your_info));
						} else {
							if (checkSendEnable(text)) {
								boolean includeForbiddent = false;
								try {
									// Each listed word found in the text becomes the same number
									// of asterisks, e.g. a 3-character word becomes "***". Empty
									// entries are skipped, and a failure while scanning keeps
									// whatever was masked so far.
									for (String s : App.forbiddentList) {

										if (!TextUtils.isEmpty(s)) {
											if (text.contains(s)) {
												includeForbiddent = true;

												int size = s.length();
												StringBuffer buf = new StringBuffer();

												for (int j = 0; j < size; j++) {
													buf.append("*");
												}

												text = text.replace(s, buf.toString());
											}
										}
									}

								} catch (Exception e) {
									e.printStackTrace();
								}
								// The warning is shown, but the masked text is still sent.
								if (includeForbiddent) {
									MyToastUtil.getInstance().showToastOnCenter(
											getString(R.string.TxtChatMsgIncludeForbiddentString));
								}

								msg = mHandler.obtainMessage();
								msg.what = ACTION_SEND_TEXT;
								msg.obj = text;
								mHandler.sendMessage(msg);
							} else {
								MyToastUtil.getInstance().showToastOnCenter(
										getString(R.string.string_plaza_send_same_msg_amount_time_short));
								chat_edit.setText("");
								break;
							}

						}
						chat_edit.setText("");
					}
					break;
				}

				// Request codes 3 (pick picture) and 2 (take photo) are matched in
				// onActivityResult.
				case R.id.chat_image_btn: {
					if (MediaHelper.sdcardExist()) {

						MediaHelper.selectPicture(SecretaryActivity.this, 3);
					} else {
						MyToastUtil.getInstance().showToastOnButtom(
								App.ctx.getString(R.string.string_no_sd_memory_card));
					}
					break;
				}
				case R.id.chat_take_photo_btn: {
					if (MediaHelper.sdcardExist()) {
						MediaHelper.takePhoto(SecretaryActivity.this, 2);
					} else {
						MyToastUtil.getInstance().showToastOnButtom(
								App.ctx.getString(R.string.string_no_sd_memory_card));
					}
					break;
				}

			}
		}

	};

	/**
	 * Code 2 handles a camera photo read from MediaHelper.tmpuri and code 3 a picked file. Both
	 * scale the picture, apply EXIF rotation, save a compressed copy under App.IMAGE_PATH and send
	 * it with a cropped preview.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		if (requestCode == 2) {
			if (resultCode == RESULT_OK) {

				Uri uri = MediaHelper.tmpuri;

				if (App.isNetAviable() && uri != null) {
					String filePath = uri.getPath();
					// Target box is 480x640 portrait. Images already smaller get w and h of 0, and
					// landscape images use 640x480.
					int w = 480;
					int h = 640;

					boolean isBitmapWidthGreaterThanHeight = BitmapUtil.isBitmapWidthGreaterThanHeight(filePath);
					boolean isBitmapSmallerThanRequest = BitmapUtil.isBitmapSmallerThanRequest(filePath, w, h);

					if (isBitmapSmallerThanRequest) {
						w = 0;
						h = 0;
					} else {
						if (isBitmapWidthGreaterThanHeight) {
							w = 640;
							h = 480;
						}
					}

					Bitmap imageBitmap = BitmapUtil.getResizeBitmap(filePath, w, h);
					if (imageBitmap == null) {
						return;
					}

					// Orientation may be stored only as an EXIF tag, so the pixels are rotated to
					// match before saving.
					int rotate = getRotate(filePath);
					if (rotate != 0) {
						Matrix m = new Matrix();
						m.preRotate(rotate);
						imageBitmap = Bitmap.createBitmap(imageBitmap, 0, 0, imageBitmap.getWidth(),
								imageBitmap.getHeight(), m, true);
					}

					File myImageDir = new File(App.IMAGE_PATH + "/"); // 创建文件
					if (!myImageDir.exists()) { // 如果myImageDir文件不存在
						myImageDir.mkdirs(); // 创建图片目录
					}

					// The saved copy keeps the source file name.
					File f = new File(App.IMAGE_PATH + "/" + new File(filePath).getName()); // 创建文件

					BitmapUtil.compressBitmap(SecretaryActivity.this, imageBitmap, Uri.fromFile(f));
					// Preview crop height in dp is 80, or 60 on screens narrower than 480 px. The
					// crop starts a quarter in from the left and top and is 120 dp wide. If it
					// runs past the edge, createBitmap throws and the uncropped bitmap is kept.
					int height = 80;
					if (App.screen_width < 480) {
						height = 60;
					}
					if (imageBitmap.getHeight() > height) {

						if (height > imageBitmap.getHeight()) {
							height = imageBitmap.getHeight();
						}
						try {
							imageBitmap = Bitmap.createBitmap(imageBitmap, imageBitmap.getWidth() / 4,
									imageBitmap.getHeight() / 4, APPUtils.dip2px(SecretaryActivity.this, 120),
									APPUtils.dip2px(SecretaryActivity.this, height));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// The full-size copy's path and the preview bitmap are sent together.
					sendImageMessage(f.getAbsolutePath(), imageBitmap);
				}
			}
		} else if (requestCode == 3) {

			if (resultCode == RESULT_OK) {
				if (intent == null) {
					return;
				}
				// Prefers the path resolved by FileUtil and falls back to the raw Uri path.
				Uri uri = intent.getData();
				if (App.isNetAviable() && uri != null) {
					String filePath;
					if (FileUtil.getFilePathByUri(uri) != null) {
						filePath = FileUtil.getFilePathByUri(uri);
					} else {
						filePath = uri.getPath();
					}
					File file = FileUtil.getFileByPath(filePath);
					// A missing or empty file is rejected with a toast.
					if (file == null || file != null && file.length() <= 0) {
						MyToastUtil.getInstance().showToastOnButtom(getString(R.string.string_file_no_exist));
						return;
					}
					boolean isBitmapWidthGreaterThanHeight = false;
					if (FileUtil.getMIMEType(file).endsWith("image/*")) {
						if (file != null && file.length() > 0) {
							File myImageDir = new File(App.IMAGE_PATH + "/"); // 创建文件
							if (!myImageDir.exists()) { // 如果myImageDir文件不存在
								myImageDir.mkdirs(); // 创建图片目录
							}
							// Named from the current time doubled. If that file already exists,
							// rotation and compression are skipped, but the preview is still sent
							// with its path.
							File newFile = new File(App.IMAGE_PATH + "/" + System.currentTimeMillis() * 2); // 创建文件
							int w = 480;
							int h = 640;
							isBitmapWidthGreaterThanHeight = BitmapUtil.isBitmapWidthGreaterThanHeight(filePath) ? true
									: false;
							boolean isBitmapSmallerThanRequest = BitmapUtil.isBitmapSmallerThanRequest(filePath, w, h);

							if (isBitmapSmallerThanRequest) {
								w = 0;
								h = 0;
							} else {
								if (isBitmapWidthGreaterThanHeight) {
									w = 640;
									h = 480;
								}
							}
							Bitmap imageBitmap = BitmapUtil.getResizeBitmap(filePath, w, h);
							if (imageBitmap != null) {
								if (!newFile.exists()) {
									int rotate = getRotate(filePath);
									if (rotate != 0) {
										Matrix m = new Matrix();
										m.preRotate(rotate);
										imageBitmap = Bitmap.createBitmap(imageBitmap, 0, 0, imageBitmap.getWidth(),
												imageBitmap.getHeight(), m, true);
									}
									BitmapUtil.compressBitmap(SecretaryActivity.this, imageBitmap, Uri.fromFile(newFile));
								}

								int height = 80;
								if (App.screen_width < 480) {
									height = 60;
								}
								if (imageBitmap.getHeight() > height) {

									if (height > imageBitmap.getHeight()) {
										height = imageBitmap.getHeight();
									}
									try {
										imageBitmap = Bitmap.createBitmap(imageBitmap, imageBitmap.getWidth() / 4,
												imageBitmap.getHeight() / 4, APPUtils.dip2px(SecretaryActivity.this, 120),
												APPUtils.dip2px(SecretaryActivity.this, height));
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								sendImageMessage(newFile.getAbsolutePath(), imageBitmap);
							}
						}

					} else {
						MyToastUtil.getInstance().showToastOnButtom(getString(R.string.string_file_format_error));
					}

				}
			}
		}
	}

	/**
	 * Maps the EXIF orientation tag to 90, 180 or 270 degrees. Any other value, an empty path or
	 * an unreadable file gives 0.
	 */
	private int getRotate(String filePath) {
		int rotate = 0;
		if (filePath == null || filePath.length() == 0) {
			return rotate;
		}
		ExifInterface exif;
		try {
			exif = new ExifInterface(filePath);
			int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (ori) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					rotate = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					rotate = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					rotate = 270;
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rotate;
	}

	/**
	 * chatBody keeps a copy of the encoded body so it can be put back after sending. The message
	 * is saved once inside sendMessage and again after its state is set to 4.
	 */
	private void sendImageMessage(String filePath, Bitmap bitmap) {
		if (App.isNetAviable()) {

			Message pmessage = new Message();
			pmessage.setTo(SECRETARY_JID);
			pmessage.setType(Message.IMAGE_MSG);
			pmessage.setFilePath(filePath);
			pmessage.setFileName(String.valueOf(System.currentTimeMillis()));
			pmessage.setBody(BitmapUtil.compressImagebybase64(bitmap));
			pmessage.chatBody = pmessage.getBody();

			sendMessage(pmessage);
			pmessage.setMsgState(4);
			pmessage.setBody(pmessage.chatBody);
			outShowOnChatWin(pmessage);
			App.dbUtil.saveSecretaryChatHistoryMsg(pmessage);
		}

	}

	/**
	 * Applies only when the experience level parses to 0; other users always pass. An exact repeat
	 * of a remembered text is refused. For texts longer than 9 characters, a matching prefix with
	 * any remembered text of at least 9 characters is also refused, compared over the shorter
	 * length capped at 30; e.g. texts of 12 and 15 characters compare their first 12. Accepted
	 * texts are remembered, at most 10, with the oldest dropped first.
	 */
	private boolean checkSendEnable(String text) {
		boolean enabled = true;
		if (App.myVcard.getExperience() != null
				&& NumericUtils.parseInt(App.myVcard.getExperience().getLevel(), 0) == 0) {
			if (lastBodys.size() > 0) {
				if (lastBodys.contains(text)) {
					return false;
				}
				if (text.length() > 9) {
					for (String s : lastBodys) {
						if (s.length() >= 9) {
							int size = Math.min(s.length(), text.length());
							if (size > BLOCK_MAX_LEN) {
								size = BLOCK_MAX_LEN;
							}
							String tmpSendTxt = text.substring(0, size);
							String tmpLastTxt = s.substring(0, size);
							if (tmpSendTxt.equals(tmpLastTxt)) {
								enabled = false;
								return enabled;
							}
						}
					}
				}
			}
			if (lastBodys.size() > 9) {
				lastBodys.remove(0);
			}
			lastBodys.add(text);
		}
		return enabled;
	}

	private synchronized void sendTextMessage(String message) {
		sendTextMessage(message, false);
	}

	private final int BLOCK_MIN_LEN = 9;
	private final int BLOCK_MAX_LEN = 30;

	/**
	 * Static, so the remembered texts last across instances of this screen for the life of the
	 * process.
	 */
	private static ArrayList<String> lastBodys = new ArrayList<String>();

	/**
	 * Text is sent only when online and non-empty. isFromWaiter is stored as the helper flag, and
	 * the one-argument form always passes false.
	 */
	private synchronized void sendTextMessage(String message, boolean isFromWaiter) {
		if (App.isNetAviable() && message != null && message.length() > 0) {
			Message pmessage = new Message();
			pmessage.setType(Message.TEXT_MSG);
			pmessage.setFromHelper(isFromWaiter);
			pmessage.setTo(SECRETARY_JID);
			pmessage.setBody(message);

			sendMessage(pmessage);

			outShowOnChatWin(pmessage);
		}
	}

	private void outShowOnChatWin(Message pmessage) {

		updateChatBubbleView(pmessage);

	}

	/**
	 * Appends to messageList, draws the bubble, then marks history read and sets this jid's unread
	 * flag from the count, as the history load does.
	 */
	public void updateChatBubbleView(Message message) {
		messageList.add(message);
		mSecretaryMsgUtil.setMessage(message);

		boolean unread = false;
		int unReadMsg = App.dbUtil.setSecretaryChatHistoryAllMessageReadedForImage();
		if (unReadMsg > 0) {
			unread = true;
		}

		ChatHistoryManager.setDatingTaskUnreadMsg(SECRETARY_JID, unread);
	}

	/**
	 * Fills in addressing, sender details from App.myVcard and the current time. It then asks for
	 * delivery through the ACTION_REQUEST_SEND_MESSAGE broadcast and stores the message in
	 * history.
	 */
	private void sendMessage(Message message) {

		message.setJid(App.getBareJid(SECRETARY_JID));
		message.setTo(SECRETARY_JID);
		message.setFrom(App.myVcard.getJid());
		message.setFromNick(App.myVcard.getNick());
		message.setDate(new Date(System.currentTimeMillis()));
		message.setDisplayed(true);
		message.getMsgId();
		message.setFromAvatar(App.myVcard.getAvatar());

		Intent i = new Intent(Events.ACTION_REQUEST_SEND_MESSAGE);
		i.putExtra("msg", message);
		App.ctx.sendBroadcast(i);
		message.setBody(message.getBody());

		App.dbUtil.saveSecretaryChatHistoryMsg(message);

	}

	/**
	 * Broadcasts the init request and sets App.isInitSecretary.
	 */
	private void requestData() {
		Intent i = new Intent();
		i.setAction(Events.ACTION_REQUEST_INIT_SECRETARY);
		sendBroadcast(i);
		App.isInitSecretary = true;
	}

	/**
	 * Clears SecretaryMsgUtil after the normal finish whenever the screen is closed.
	 */
	@Override
	public void finish() {
		super.finish();

		if (mSecretaryMsgUtil != null) {
			mSecretaryMsgUtil.clear();
		}
	}

}

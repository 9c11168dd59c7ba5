package net.calnovan;
import android.app.Service;
import android.content.Intent;
import android.location.LocationListener;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.android.ALSdcardUtils;
import com.elvavan.cnmeach.newpack.util.android.ALFileManager;
import com.elvavan.cnmeach.newpack.util.audio.record.ALAudioRecordManager;
import com.elvavan.cnmeach.newpack.util.voicesig.VoiceSigManager;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.xiaolianai.R;
import com.talrera.lib.utils.ALLog;
import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;
import net.dalrira.AccountManager;
import net.dalrira.ConsumePackage;
import net.dalrira.DateRecords;
import net.dalrira.Events;
import net.dalrira.FreeGoldPackage;
import net.dalrira.GiftCategory;
import net.dalrira.Gifts;
import net.dalrira.Interest;
import net.dalrira.RechargeInfo;
import net.dalrira.User;
import net.dalrira.Voiceintro;

public class TalreraService extends Service implements XmppEventsListener, LocationListener {
	private String ordersign;
	
	private String curGiftVersion = null;

	private String getRechargErroMessage(int erroCode) {
		String message = "";
		switch (erroCode) {
		case 1:
			message = getString(R.string.string_recharg_erro_msg);
			break;
		case 7:
			message = getString(R.string.string_recharg_erro_msg1);
			break;
		case 10000:
			message = getString(R.string.string_recharg_erro_msg9);
			break;
		case 1002:
			message = getString(R.string.string_recharg_erro_msg2);
			break;
		case 1003:
			message = getString(R.string.string_recharg_erro_msg3);
			break;
		case 1004:
			message = getString(R.string.string_recharg_erro_msg4);
			break;
		case 1006:
			message = getString(R.string.string_recharg_erro_msg5);
			break;
		case 1007:
			message = getString(R.string.string_recharg_erro_msg6);
			break;
		case 1008:
			message = getString(R.string.string_recharg_erro_msg7);
			break;
		case 1010:
			message = getString(R.string.string_recharg_erro_msg8);
			break;
		case 2005:
			message = getString(R.string.string_recharg_erro_msg10);
			break;
		case 2006:
			message = getString(R.string.string_recharg_erro_msg11);
			break;
		case 2007:
			message = getString(R.string.string_recharg_erro_msg12);
			break;
		case 2008:
			message = getString(R.string.string_recharg_erro_msg13);
			break;
		case 2009:
			message = getString(R.string.string_recharg_erro_msg14);
			break;
		case 2010:
			message = getString(R.string.string_recharg_erro_msg15);
			break;
		case 2011:
			message = getString(R.string.string_recharg_erro_msg16);
			break;
		case 2012:
			message = getString(R.string.string_recharg_erro_msg17);
			break;
		case 2013:
			message = getString(R.string.string_recharg_erro_msg18);
			break;
		case 2014:
			message = getString(R.string.string_recharg_erro_msg19);
			break;
		case 3001:
			message = getString(R.string.string_recharg_erro_msg20);
			break;
		case 3002:
			message = getString(R.string.string_recharg_erro_msg21);
			break;
		case 3003:
			message = getString(R.string.string_recharg_erro_msg22);
			break;
		case 3004:
			message = getString(R.string.string_recharg_erro_msg23);
			break;
		case 3005:
			message = getString(R.string.string_recharg_erro_msg24);
			break;
		case 3006:
			message = getString(R.string.string_recharg_erro_msg25);
			break;
		case 3007:
			message = getString(R.string.string_recharg_erro_msg26);
			break;
		case 3101:
			message = getString(R.string.string_recharg_erro_msg27);
			break;
		case 3102:
			message = getString(R.string.string_recharg_erro_msg28);
			break;
		// Any code without its own case, including 0, maps to the generic message.
		default:
			message = getString(R.string.string_recharg_erro_msg29);
			break;
		}

		return message;
	}

	private void handleGetGiftVersionEvent(final ArrayList<GiftCategory> categoryList,
			final ArrayList<Gifts> list, final String version) {
		
		Intent intent = new Intent(Events.NOTIFY_UI_GET_GIFTS_LIST);
		intent.putExtra("list", list);
		sendBroadcast(intent);

		// Database writes run on a separate thread; the UI broadcast above goes out first, so
		// receivers can get the list before it is saved.
		new Thread() {
			public void run() {
				if (list != null) {
					App.dbUtil.saveCurGiftsList(list); // 把 指定 版本的礼物列表存到 数据库
																// 方便 下次 读取
					if (TalreraService.this.curGiftVersion != null) {
						App.giftVersion = TalreraService.this.curGiftVersion;
						TalreraService.this.curGiftVersion = null;
						App.settings
								.edit()
								.putString("giftVersion",
										App.giftVersion).commit();
					}
				}

				if (categoryList != null && categoryList.size() > 0) {
					App.dbUtil.saveGiftCategory(categoryList);
				}
			};
		}.start();
	}

	private void handleGiveGiftResult(int errorCode, Gifts gift) {
	}

	private void handleGetExchangeRateEvent(Gifts gift) {
		String type = gift.getType();
		Intent intent = new Intent(Events.NOTIFY_UI_GET_GIFTS_EXCHANGE_RATE);

		intent.putExtra("gift", gift);
		sendBroadcast(intent);
		if (type.equals("use")) {

		} else if (type.equals("gold")) {

		} else if (type.equals("exchange")) {

		}
	}

	private void handgleGetGiftUseResult(int errorCode, Gifts gift) {
		String type = gift.getType();
		Intent intent = new Intent();
		switch (errorCode) {
		// Only a successful "use" marks the user as VIP and saves the vcard; other types just pick
		// the action.
		case 0:// 成功
			if (type.equals("use")) {
				intent.setAction(Events.NOTIFY_UI_USE_GIFT_SUCCESS);

				App.myVcard.setIsVip(true);

				AccountManager.saveMyVcard(App.myVcard);

			} else if (type.equals("gold")) {
				intent.setAction(Events.NOTIFY_UI_GIFT_EXCHANGE_FOR_GOLD_SUCCESS);
			} else if (type.equals("exchange")) {
				intent.setAction(Events.NOTIFY_UI_GIFT_EXCHANGE_FOR_OBJECT_SUCCESS);
			}
			break;
		case 406:
			intent.setAction(Events.NOTIFY_UI_GIFT_EXCHANGE_FOR_OBJECT_FAIL);
			break;

		// Any other code sends an intent with no action.
		default:
			break;
		}

		sendBroadcast(intent);
	}

	private void handleGetMyGiftListEvent(final ArrayList<Gifts> list) {
		new Thread() {
			@Override
			public void run() {
				// The list is saved before the flags are merged in, so the saved copy does not
				// hold the merged flags; a null list fails at this line.
				App.dbUtil.saveMyGiftsList(list);

				// The cached gift table supplies the limit, hot and mingren flags, so loaded gifts
				// lacking a match in it keep the flags they arrived with.
				for (Gifts g : list) {
					if (g != null) {
						Gifts currentGifts = App.dbUtil.loadCurGiftById(g
								.getId());
						if (currentGifts != null) {
							g.setLimit(currentGifts.isLimit());
							g.setHot(currentGifts.isHot());
							g.setMingren(currentGifts.isMingren());
						}
					}
				}

				Intent intent = new Intent(
						Events.NOTIFY_UI_GET_MY_GIFTS_LIST);
				intent.putExtra("list", list);
				sendBroadcast(intent);
			}
		}.start();

	}

	private void handleGetUserGiftsListEvent(final ArrayList<Gifts> list) {
		new Thread() {
			@Override
			public void run() {

				// The same flag merge as for my own gifts, but nothing is saved; this list only
				// feeds the broadcast.
				for (Gifts g : list) {
					if (g != null) {
						Gifts currentGifts = App.dbUtil.loadCurGiftById(g
								.getId());
						if (currentGifts != null) {
							g.setLimit(currentGifts.isLimit());
							g.setHot(currentGifts.isHot());
							g.setMingren(currentGifts.isMingren());
						}
					}
				}

				Intent intent = new Intent(
						Events.NOTIFY_UI_GET_USER_GIFTS_LIST);
				intent.putExtra("list", list);
				sendBroadcast(intent);
			}
		}.start();

	}

	private void handleGetFavoritesAddResult(int errorCode, String isFriend,
			User u, int count, String bothVer) {
		// Local count, friend entry and version change only on success; the result broadcast is
		// sent either way.
		if (errorCode == 0) {
			// The count is stored as text, e.g. 12 becomes "12".
			App.dbUtil.insertFriendsSum("" + count);
			if ("true".equals(isFriend)) {
				App.dbUtil.insertFavoriteUser(u);
			}
			App.FAVORITE_FORMY_VERSION = bothVer;
			App.settings
					.edit()
					.putString("FAVORITE_FORMY_VERSION",
							App.FAVORITE_FORMY_VERSION).commit();
		}
		Intent intent = new Intent(Events.NOTIFY_UI_GET_ADD_FAVORITE_RESULT);
		intent.putExtra("code", errorCode);
		if (!StringUtil.isEmpty(isFriend)) {
			intent.putExtra("isfriend", isFriend);
		}
		intent.putExtra("user", u);
		sendBroadcast(intent);
	}

	private void handleGetFavoritesDeleteResult(int errorCode, String jid,
			String count, String bothVer) {
		if (errorCode == 0) {
			App.dbUtil.deleteFavoriteListById(jid);
			App.dbUtil.insertFriendsSum(count);
			App.FAVORITE_FORMY_VERSION = bothVer;
			App.settings
					.edit()
					.putString("FAVORITE_FORMY_VERSION",
							App.FAVORITE_FORMY_VERSION).commit();
		}
		Intent intent = new Intent(Events.NOTIFY_UI_GET_DELETE_FAVORITE_RESULT);
		intent.putExtra("code", errorCode);
		intent.putExtra("jid", jid);
		sendBroadcast(intent);
	}

	/**
	 * 获取个人中心的关注列表
	 * 
	 * @param list
	 *            列表
	 * @param version
	 *            版本号
	 * @param hasMore
	 *            是否还有更多
	 */
	private void handleGetMyFavoritesListEvent(
			final ArrayList<User> list, String version, final boolean hasMore, String count) {
		// The friends count is stored right away; the list broadcast runs on a new thread, so it
		// can arrive after later work on this thread.
		App.dbUtil.insertFriendsSum(count);
		new Thread() {
			@Override
			public void run() {

				Intent intent = new Intent(
						Events.NOTIFY_UI_GET_MY_FAVORITE_LIST);
				intent.putExtra("data", list);
				intent.putExtra("more", hasMore);

				sendBroadcast(intent);
			};
		}.start();
	}

	private void handleSearchMyFavoritesListEvent(final ArrayList<User> list) {
		Intent intent = new Intent(Events.NOTIFY_UI_SEARCH_FACORITE_LIST);
		intent.putExtra("list", list);
		sendBroadcast(intent);
	}

	private void handleGetSearchResult(ArrayList<User> list,
			ArrayList<String> matchZodiac, String types, boolean more) {
		Intent intent = new Intent(Events.NOTIFY_UI_GET_SEARCH_RESULT);
		intent.putExtra("list", list); // 搜索数据
		intent.putExtra("type", types); // 行为区分
		intent.putExtra("matchZodiacList", matchZodiac); // 星座
		intent.putExtra("more", more); // 是否有更多
		sendBroadcast(intent);
	}

	private void handleGetUserTypingStateChangeEvent(String jid, boolean state) {
		Intent intent = new Intent(Events.NOTIFY_UI_USER_TYPING_STATE_CHANGE);
		intent.putExtra("state", state);
		intent.putExtra("jid", jid);
		sendBroadcast(intent);
	}

	private void handleGetUserStatusChangeEvent(String jid, int state) {
		// Only the status goes out; jid is not put in the intent.
		Intent intent = new Intent(Events.NOTIFY_UI_USER_STATUS_CHANGE);
		intent.putExtra("status", state);
		sendBroadcast(intent);
	}

	private void handleGetRecommendDateUserEvent(DateRecords user) {
		Intent intent = new Intent(Events.NOTIFY_UI_GET_RECOMMEND_DATE_USER_LIST);
		intent.putExtra("user", user);
		sendBroadcast(intent);
	}

	private void handleGetMyPointsEvent(String p) {
		Intent intent = new Intent(Events.NOTIFY_UI_GET_MY_POINTS);
		intent.putExtra("points", p);
		sendBroadcast(intent);
	}

	private void handleGetMyPointsHistoryEvent(final ArrayList<Gifts> list) {
		Intent intent = new Intent(Events.NOTIFY_UI_GET_MY_POINTS_LIST);
		intent.putExtra("list", list);
		sendBroadcast(intent);
	}

	private void handleClearMyPointsHistoryEvent() {
		Intent intent = new Intent(
				Events.NOTIFY_UI_CLEAR_MY_POINTS_LIST_RESULT);
		sendBroadcast(intent);

	}

	/**
	 * 接收用户爱好列表的Handle经理
	 */
	public void handleGetUserInterestListEvent(
			ArrayList<Interest> interestList) {
		Intent intent = new Intent(Events.NOTIFY_UI_THE_USER_INTEREST_LIST);

		intent.putExtra("list", interestList);
		sendBroadcast(intent);
	}

	/**
	 * 接收修改用户状态
	 */
	public void handleGetChangeUserStateResult(int code) {
		Intent intent = new Intent(
				Events.NOTIFY_UI_THE_CHANGE_USER_STATE_SUCCESS);
		intent.putExtra("code", code);

		sendBroadcast(intent);
	}

	/**
	 * 第三方登录的回调.
	 * 
	 * @param uid
	 * @param pwd
	 */
	public void handleThirdPartLoginResult(String uid, String pwd) {
		
		if ((uid == null) || ("".equals(uid))) {
			// 没有账号且没有密码时生成 6 位数字密码
			if (!StringUtil.isEmpty(pwd)) {
				// 保持原来的本地数据不清理
			} else {
				pwd = "";
				Random r = new SecureRandom();
				for (int i = 0; i < 6; i++) {
					// Each nextInt(10) call appends one digit 0-9, so six passes always give
					// exactly six characters, e.g. "048213"; leading zeros are kept because digits
					// are joined as text.
					pwd += r.nextInt(10);
				}
				// The loop always yields six digits, so this fallback cannot be reached as
				// written.
				if (pwd.length() < 6) {
					pwd = "123456";
				}
			}

		} else if (!uid.equals(App.myAccount.getUsername())) {

			App.dbUtil.loadDataBase(uid);
			App.myVcard = new User();

		}
		// The broadcast always carries uid and password, including an empty uid and a newly made
		// password.
		Intent intent = new Intent(Events.NOTIFY_UI_THIRD_PART_LOGIN_RESULT);
		intent.putExtra("uid", uid);
		intent.putExtra("password", pwd);
		sendBroadcast(intent);
	}

	/**
	 * 获取粉丝好友列表
	 * 
	 * @param arrayList
	 * @param number
	 */
	public void handleToMeFavoitelsitEvent(final ArrayList<User> arrayList,
			String list_version, final boolean hasMore, String number) {

		// The fans count is stored before the list broadcast thread starts.
		App.dbUtil.insertFansSum(number);
		new Thread() {
			public void run() {
				Intent intent = new Intent(
						Events.NOTIFY_UI_THE_GET_TO_ME_FAVORITE_LIST);
				intent.putExtra("data", arrayList);
				intent.putExtra("more", hasMore);
				sendBroadcast(intent);
			};
		}.start();
	}

	/**
	 * 删除粉丝的关注
	 * 
	 * @param isDelete
	 */
	public void handleToMeFavoriteResult(boolean isDelete, String jid,
			String count) {
		// When nothing was deleted, nothing is stored and no broadcast is sent.
		if(isDelete){
			App.dbUtil.deleteFavoriteToListById(jid);
			App.dbUtil.insertFansSum(count);
			// 刷新UI
			Intent intent = new Intent(
					Events.NOTIFY_UI_THE_DELETE_TO_ME_FAVORITE_SUCCESS);
			intent.putExtra("jid", jid);
			sendBroadcast(intent);
		}
	}

	/**
	 * 获取音采样返回的结果
	 * 
	 * @param isSaveVoiceSucc
	 * @param score
	 * @param vol
	 * @param timbre
	 * @param freq
	 * @param tone
	 * @param failure
	 */
	public void handleGetVoiceFileScoreReslut(String isSaveVoiceSucc, int score,
			int vol, int timbre, int freq, int tone, boolean failure) {
		Intent intent = new Intent();

		// The server's reply is told apart by isSaveVoiceSucc and score: "false" with score > 0 is
		// a fresh score, "delete" or "true" with score 0 is a delete or save result.
		if (isSaveVoiceSucc != null && isSaveVoiceSucc.equals("false")
				&& score > 0) {
			// 回调音采样的结果
			intent.setAction(Events.NOTIFY_UI_THE_GET_VOICE_SCORE_RESULT);
			intent.putExtra("score", score);
			intent.putExtra("vol", vol);
			intent.putExtra("timbre", timbre);
			intent.putExtra("freq", freq);
			intent.putExtra("tone", tone);
			
			// 保存 好本地声音 音采样 录音文件 path 和 本地音频文件的时长
			Voiceintro voiceSig = new Voiceintro();
			voiceSig.setVoiceFileUrl(ALAudioRecordManager
					.loadAudioPath());
			voiceSig.setVoiceFreq(freq);
			voiceSig.setVoiceScore(score);
			voiceSig.setVoiceTimbre(timbre);
			voiceSig.setVoiceTone(tone);
			voiceSig.setVoiceVol(vol);

			voiceSig.setAudioLen(ALAudioRecordManager.getAudioLen());
			
			VoiceSigManager.saveVoiceSig(voiceSig);

			// A save request goes out only if the recording file still exists on the device.
			if (ALAudioRecordManager.isLocalAudioExsit()) {
				Intent saveIntent = new Intent(
						Events.ACTION_REQUEST_SAVE_VOICE_FILE);

				sendBroadcast(saveIntent);
			}

		} else if (isSaveVoiceSucc != null && isSaveVoiceSucc.equals("delete")
				&& score == 0) {
			// 回调音采样的结果 删除成功
			intent.setAction(Events.NOTIFY_UI_THE_DELETE_VOICE_FILE_RESULT);

		} else if (isSaveVoiceSucc != null && isSaveVoiceSucc.equals("true")
				&& score == 0) {
			// 回调音采样的结果 添加成功
			intent.setAction(Events.NOTIFY_UI_THE_SAVE_VOICE_FILE_RESULT);

			// After a successful save the pending path and length are reset, so the next recording
			// starts from an empty state.
			ALAudioRecordManager.setUploadAudioState(false);

			// 存储好 sig 到 本地文件中
			VoiceSigManager.setVoiceSigToVcard(App.myVcard,
					VoiceSigManager.loadVoiceSig());

			AccountManager.saveMyVcard(App.myVcard);

			// 文件名清空
			ALAudioRecordManager.saveAudioPath("");
			ALAudioRecordManager.setAudioLen(0);

		} else if (!failure) {
			intent.setAction(Events.NOTIFY_UI_THE_GET_VOICE_SCORE_FAILURE);
			ALAudioRecordManager.setUploadAudioState(false);
		}
		sendBroadcast(intent);
	}

	/**
	 * 处理服务器返回的下载声音的路径
	 * 
	 * @param fileLocalPath
	 */
	public void handleHttpDownloadVoiceFileEvent(String fileLocalPath) {
		Intent intent = new Intent(
				Events.NOTIFY_UI_THE_DOWNLOAD_VOICE_FILE_RESULT);

		intent.putExtra("fileLocalPath", fileLocalPath);

		sendBroadcast(intent);
	}

	/**
	 * 将需要 上传的 音采样文件 发送给 ui 通知更换
	 * 
	 * @param fileId
	 */
	public void handleUploadVoiceFileResult(String fileId, final String viewId) {
		Intent intent = new Intent(
				Events.NOTIFY_UI_THE_UPLOAD_VOICE_FILE_RESULT);

		intent.putExtra("fileUrl", fileId);
		intent.putExtra("viewId", viewId);
		sendBroadcast(intent);

		// 上传完成后把本地文件复制到新的文件名
		if (!TextUtils.isEmpty(ALAudioRecordManager.loadAudioPath())
				&& ALAudioRecordManager.loadAudioPath().equals(viewId)
				&& ALSdcardUtils.isExtStorageAvailable()) {

			ALLog.e("\u6e90\u6587\u4ef6" + ALAudioRecordManager.loadAudioPath()
					+ " ,fileId " + fileId);

			String newFilePath = App.getBareFileId(fileId);

			File fromFile = new File(ALAudioRecordManager
					.loadAudioPath());
			
			try {

				// A file id that already holds the audio folder prefix is used as a full path; any
				// other id is joined onto App.AUDIO_PATH with "/".
				if (!TextUtils.isEmpty(newFilePath)
						&& newFilePath.startsWith(App.AUDIO_PATH)) {

					// Copying a file onto itself is skipped when the target path equals the
					// source.
					if (!fromFile.getAbsolutePath().equals(newFilePath)) {
						ALFileManager.copy(fromFile, new File(newFilePath));
					}

				} else {

					if (!fromFile.getAbsolutePath().equals(
							App.AUDIO_PATH + "/" + newFilePath)) {
						ALFileManager.copy(fromFile, new File(
								App.AUDIO_PATH
										+ "/" + newFilePath));
					}
				}

				// From here on the stored audio path points at the name built from the file id,
				// even if no copy was needed.
				ALAudioRecordManager.saveAudioPath(newFilePath);

				ALLog.e("handleUpload fileId=" + newFilePath);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 添加黑名单
	 * 
	 * @param userjid
	 * @param errorCode
	 */
	public void handleGetAddUserBlackListResult(String userjid, String errorCode) {

		// Blocking a user also drops them from the local favorites table, whatever the error code.
		if (!StringUtil.isNull(userjid))
			App.dbUtil.deleteFavoriteListById(userjid);

		Intent intent = new Intent(
				Events.NOTIFY_UI_THE_USER_ADD_BLACK_LIST_RESULT);
		intent.putExtra("jid", userjid);
		intent.putExtra("code", errorCode);
		sendBroadcast(intent);
	}

	/**
	 * 删除黑名单
	 * 
	 * @param userjid
	 */
	public void handleGetDelUserBlackListResult(String userjid) {
		Intent intent = new Intent(
				Events.NOTIFY_UI_THE_USER_DEL_BLACK_LIST_RESULT);
		intent.putExtra("jid", userjid);
		sendBroadcast(intent);
	}

	/**
	 * 黑名单获取结果返回
	 * 
	 * @param arrayList
	 * @param hasMore
	 */
	public void handleGetUserBlackListResult(ArrayList<User> arrayList,
			boolean hasMore) {

		Intent intent = new Intent(
				Events.NOTIFY_UI_THE_GET_USER_BLACK_LIST_RESULT);
		intent.putExtra("list", arrayList);
		intent.putExtra("hasMore", hasMore);
		sendBroadcast(intent);
	}

	/**
	 * 获取充值的数据包
	 * 
	 * @param list
	 */
	private void handleGetGoldPackageListEvent(ArrayList<ConsumePackage> list,
			String myGold, String yuanbao) {
		Intent intent = new Intent(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST);
		intent.putExtra("list", list);
		intent.putExtra("gold", myGold);
		intent.putExtra("yuanbao", yuanbao);
		// Yuanbao and gold each update and save the vcard only when non-empty, so an empty value
		// keeps the stored amount.
		if (!TextUtils.isEmpty(yuanbao)) {
			App.myVcard.setMyYuanbao(yuanbao);
			AccountManager.saveMyVcard(App.myVcard);
		}
		if (!StringUtil.isEmpty(myGold)) {
			App.myVcard.setMyGold(myGold);

			AccountManager.saveMyVcard(App.myVcard); // 保存金币钻石到用户资料表中
		}
		sendBroadcast(intent);
	}
	
	public void handleGetGoldFreePackageListEvent(ArrayList<FreeGoldPackage> list){
		if (list != null && list.size() > 0) {
			App.showSinaShare = isharebyType(list, 3); 
			App.showTencentShare = isharebyType(list, 5);

			// Whether the share entry shows is set once per process from the first non-empty list;
			// later lists still update the Sina and Tencent flags but not isShowGoldShare.
			if (! App.isSetGoldShare) {
				App.isSetGoldShare = true;
				App.isShowGoldShare = App.showSinaShare || App.showTencentShare;
			}

		} else {
			App.isShowGoldShare = false;
		}
		Intent intent = new Intent(Events.NOTIFY_UI_GET_FREE_GOLD_PACKAGE_LIST);
		intent.putExtra("list", list);
		sendBroadcast(intent);
	}

	/**
	 * True unless the first package of the given type is finished; with no package of that type
	 * the result is also true.
	 */
	public boolean isharebyType(ArrayList<FreeGoldPackage> packages, int type) {
		boolean isShare = true;
		boolean isfinished = false;

		// Only the first package matching the type counts, because of the break.
		for (FreeGoldPackage f : packages) {
			if (f.getType() == type) {
				if (f.isFinished()) {
					isfinished = true;
				}
				break;
			}
		}

		if (isfinished) {
			isShare = false;
		} else {
			isShare = true;
		}

		return isShare;
	}

	private void handleGetTwitterFriendRewardEvent(boolean success) {
		Intent intent = new Intent(Events.NOTIFY_UI_GET_WEIBO_REWARD);
		intent.putExtra("isFriend", true);
		intent.putExtra("isTwitter", true);
		intent.putExtra("result", success);
		sendBroadcast(intent);
	}

	private void handleGetTwitterShareRewardEvent(boolean success) {
		Intent intent = new Intent(Events.NOTIFY_UI_GET_WEIBO_REWARD);
		intent.putExtra("isFriend", false);
		intent.putExtra("isTwitter", true);
		intent.putExtra("result", success);
		sendBroadcast(intent);
	}

	private void handleGetFacebookFriendRewardEvent(boolean success) {
		Intent intent = new Intent(Events.NOTIFY_UI_GET_WEIBO_REWARD);
		intent.putExtra("isFriend", true);
		intent.putExtra("isTwitter", false);
		intent.putExtra("result", success);
		sendBroadcast(intent);
	}

	private void handleGetFacebookShareRewardEvent(boolean success) {
		Intent intent = new Intent(Events.NOTIFY_UI_GET_WEIBO_REWARD);
		intent.putExtra("isFriend", false);
		intent.putExtra("isTwitter", false);
		intent.putExtra("result", success);
		sendBroadcast(intent);
	}

	private void handleGetUploadRechargeInfoSuccessEvent(int isAlreadyExist) {
		Intent intent = new Intent(
				Events.NOTIFY_UI_UPLOAD_RECHARGE_INFO_SUCCESS);
		intent.putExtra("type", isAlreadyExist);
		// ordersign is sent as it stands and may be null if never set.
		intent.putExtra("ordersign", ordersign);
		sendBroadcast(intent);
	}

	private void handleGetUploadGooglePlayRechargeInfoEvent(RechargeInfo info) {
	         Intent intent = new Intent();
	         // A non-null info means the purchase was accepted, so its pending local record is
	         // removed by order number; null reports failure and keeps records.
	         if (info != null) {
	             intent.setAction(Events.NOTIFY_UI_RECHARGE_SUCCESS);
	             App.dbUtil.deletRechargeRecordByOrderId(info.getOrderNumber());
	         } else {
	             intent.setAction(Events.NOTIFY_UI_RECHARGE_FAIL);
	         }
	         sendBroadcast(intent);
         }
}

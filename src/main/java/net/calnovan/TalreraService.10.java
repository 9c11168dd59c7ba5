package net.calnovan;

import android.app.Service;
import android.content.Intent;
import android.location.LocationListener;
import android.os.Handler;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.SecretaryActivity;
import com.elvavan.cnmeach.msg.chat.ChatActivity;
import com.elvavan.cnmeach.newpack.image.util.ActivityManager;
import com.elvavan.cnmeach.rose.RoseGardenRequest;
import com.elvavan.cnmeach.util.ChatHistoryManager;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.StringUtils;
import com.elvavan.event.EventType;
import com.elvavan.event.EventUtil;
import com.elvavan.xiaolianai.R;
import com.talrera.lib.utils.ALLog;
import java.util.ArrayList;
import java.util.Date;
import net.dalrira.AccountManager;
import net.dalrira.Activities;
import net.dalrira.DateRecords;
import net.dalrira.DialogParam;
import net.dalrira.Events;
import net.dalrira.Gifts;
import net.dalrira.Message;
import net.dalrira.User;

// Background service that handles incoming XMPP events and posts broadcasts, notices and dialogs.
public class TalreraService extends Service implements XmppEventsListener, LocationListener {
	/**
	 * Static, so the flag outlives any one service instance; only set to true in the code shown,
	 * never reset here.
	 */
	private static boolean isUIRequestEnterChatroom = false;
	private Handler mHandler;
	/**
	 * Stack of invitations this user has sent; a successful invite appends and a cancel pops the
	 * last entry, so cancels assume last-in-first-out order.
	 */
	private ArrayList<DateRecords> inviteingList;
	private int restOfTheTime = 0;
	/**
	 * Dialogs waiting to be shown; entries of style 1 carry a DateRecords used to match a
	 * cancelling user's bare jid.
	 */
	private ArrayList<DialogParam> pendingDialogList = new ArrayList<DialogParam>();
	/**
	 * Holds the unread-count dialog for showUnReadCountTask; overwritten by each new qualifying
	 * notice, so only the latest is shown.
	 */
	private DialogParam tmpUnreadCountParm;
	private Runnable showUnReadCountTask;
	
	@Override
	public void handleGetReportUserResultEvent(String jid) {
		onReportResult("0");
	}

	@Override
	public void handleDeletePraiseResultEvent(String praiseId) {
		Intent result = new Intent(Events.NOTIFY_UI_DELETE_PRAISE_RESULT);
        result.putExtra("sid", praiseId);
        sendBroadcast(result);
	}

	private void handleGetInviteResult(String content, int code,User user) {
		Intent i = new Intent();
		if (code == 0) {
			// Only a code of 0 records the invitee; any other code leaves the list unchanged and
			// reports the failure instead.
			inviteingList.add(new DateRecords(user.getJid()));
			i.setAction(Events.NOTIFY_UI_SEND_INVITATION_SUCCESS);
		} else {
			i.setAction(Events.NOTIFY_UI_SEND_INVITATION_FAIL);
			i.putExtra("code", code);
			// The failure code rides in arg1 of handler message 6, and the same code also goes out
			// as the broadcast's "code" extra.
			android.os.Message msg = mHandler.obtainMessage(6);
			msg.arg1 = code;
			mHandler.sendMessage(msg);
		}
		sendBroadcast(i);
	}

	@Override
	public void handleGetCancelInviteResult(boolean result) {
		try {
			// Drops the most recent invite whatever the result flag says; on an empty list size()
			// - 1 is -1, and the catch swallows that exception.
			inviteingList.remove(inviteingList.size() - 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent i = new Intent(Events.NOTIFY_UI_CANCEL_MY_INVITATION_SUCCESS);
		sendBroadcast(i);
	}

	public void handleGetUserCancelInvitationEvent(String jid) {
		// Removing before sending keeps at most one message 12 queued when several cancellations
		// arrive close together.
		mHandler.removeMessages(12);
		mHandler.sendEmptyMessage(12);
		Intent i = new Intent(Events.NOTIFY_UI_USER_CANCEL_INVITATION);
		sendBroadcast(i);
		if(pendingDialogList.size() >0){
			int p = -1;
			for (int a = 0; a<pendingDialogList.size();a++) {
				DialogParam d = pendingDialogList.get(a);
				if(d.getDialogStyle() == 1){
					DateRecords c =  d.getDateRecord();
					// Strips the XMPP resource ("a@b/res" becomes "a@b") so it compares with the
					// bare jid stored in the record. After the first pass it has no slash, so
					// later passes leave it alone.
					if(jid.indexOf("/")!=-1){
						jid = jid.substring(0,jid.indexOf("/"));
					}
					if(c!=null && c.getJid().equals(jid)){
						p = a;
						break;
					}
				}
			}
			// Only the first pending style-1 dialog for this jid is removed; any later duplicates
			// stay in the list.
			if(p != -1 && pendingDialogList.size() > p){
				try {
					pendingDialogList.remove(p);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void handleGetAcceptInvitationResult(boolean success,
			DateRecords user, int code) {
		// Set before the outcome is checked, so a failed accept also marks the UI as having
		// requested the chat room.
		isUIRequestEnterChatroom = true;
		if (!success) {
			switch (code) {
			case 404:
				// handle cannot receive invitation.
				mHandler.sendEmptyMessage(17);
				break;
			default:
				break;
			}
		}
	}

	private void handleMessageBackEvent(String jid, String id, String state) {
		Intent i = new Intent(Events.NOTIFY_UI_RECEIVE_MESSAGE_RECEIPT);
		i.putExtra("id", id);
		i.putExtra("msg_state", state);
		sendBroadcast(i);
		// State 3 is the same value handleNewMessageEvent stamps on incoming messages, so it marks
		// the receipt's message as delivered.
		App.dbUtil.setMessageSendStateByMsgId(id,3);
	}

	private void handleNewMessageEvent(Message message) {
		Intent sendMsgIntent = new Intent();
		String sender = message.getFrom();

		ALLog.e("================"+sender);
		String body = null;
		message.setMsgState(3);
		// Bare jid of the sender, used to look up dating records and chat notices;
		// message.getFrom() itself keeps the resource.
		if(sender.indexOf("/")!=-1){
			sender = sender.substring(0,sender.indexOf("/"));
		}
		if(message.getType() == 6){
			// Dedup by message id. A repeated system message is neither shown nor saved, and the
			// intent keeps no action.
			if(!App.dbUtil.isSystemMessageExsitById(message.getMsgId())){
				DialogParam p = new DialogParam();
				// The 5000 is stored in the field and also passed to the dialog as a string time
				// left.
				restOfTheTime = 5000;
				p.setTimeLeft(""+restOfTheTime);
				p.setmSystemNotice(message.getBody());
				p.setDialogStyle(8);
				showDialog(p);
				App.dbUtil.saveSystemMsg(message);
				sendMsgIntent.setAction(Events.NOTIFY_UI_RECEIVE_SYSTEM_MESSAGE);
				ChatHistoryManager.getChatHistoryManager().insertNewChatHistory(message, 3, false);
			}
		}else if(message.getType() == 10 
				|| message.getType() == 30	|| message.getType() == 32
				|| message.getType() == 38){
			sendMsgIntent.setAction(Events.NOTIFY_UI_RECEIVE_LEAVE_MESSAGE);
			boolean saveMessage = true;
			boolean multiMessage = false;
			String datingId = null;
			Message noticeMessage = null;
			boolean inChatMain = false;
			message.setJid(sender);
			// The chat screen counts as open only if ChatActivity exists and is the top entry in
			// App.myActivities.
			int size = App.myActivities.size();
			if(size>0 && ChatActivity.getInstance() != null
					&& TextUtils.equals(ChatActivity.class.getSimpleName(), App.myActivities.get(size -1).name)){
				inChatMain = true;
			}
			boolean isDating = false;
			boolean isGift = false;
			DateRecords tmpDate = null;
			if(message.getGifts()!= null){
				//接受礼物通知的时候获取赠送者的 UserPojo
				Intent intent = new Intent(Events.ACTION_REQUEST_GET_USER_INFOMATION);
				sendBroadcast(intent);
				
				Gifts g = message.getGifts();
				// Looks up the stored gift definition by id. When there is none, g is null, no
				// notice dialog is built, and the raw incoming gift is still saved.
				g = App.dbUtil.loadCurGiftById(g.getId());
				App.dbUtil.saveMyGift(message.getGifts());
				multiMessage = true;
				message.getGifts().setNick(message.getFromNick());
				datingId =  message.getGifts().getJid();
				if(datingId !=null && datingId.indexOf("/")!=-1){
					datingId = datingId.substring(0,datingId.indexOf("/"));
				}
				if(g != null){
					noticeMessage = new Message();
					noticeMessage.copyFrom(message);
					noticeMessage.setBody(message.getFromNick() + getString(R.string.string_send_user_msg) + g.getName());
					noticeMessage.setGifts(g);
					noticeMessage.setFrom(datingId);
				}
				if (!TextUtils.isEmpty(datingId)) {
					message.setFrom(datingId);
				}
				// Gifts from someone with an open dating record are rewritten as a type-14 "leave"
				// chat message and saved as a date record, and saveMessage is cleared so the
				// generic message-record path below skips it.
				if(ChatHistoryManager.getDatingRecordFromTaskList(datingId) != null){
					isDating = true;
					saveMessage = false;
					message.realType = "leave";
					message.setType(14);
					message.setJid(datingId);
					message.setTo(App.myVcard.getJid());
					message.setToNick(App.myVcard.getNick());
					message.setFrom(datingId);
					message.setFromNick(message.getGifts().getNick());
					message.setDate(new Date(System.currentTimeMillis()));
					message.setDisplayed(false);
					App.dbUtil.saveDateRecordMessage(message);
					ChatHistoryManager.reorderDatingTaskByLastMsg(ChatHistoryManager.getDatingRecordFromTaskList(datingId),message);
					Gifts gift = message.getGifts();
					gift.setMsgId(message.getMsgId());
					App.dbUtil.saveMyLikeGift(gift);
					tmpDate = ChatHistoryManager.getDatingRecordFromTaskList(datingId);
					// If the chat with the giver is already on screen, the popup is dropped but
					// the gift is still stored and sent on through handleGetUserGiveGiftsEvent.
					if(inChatMain && ChatActivity.getInstance() != null
							&& ChatActivity.getInstance().user != null
							&& ChatActivity.getInstance().user.getJid().equals(datingId)){
						noticeMessage = null;
						//规则 DB 还是要继续保存，但不用弹框显示而已
						isGift = true;
					}
				}
				ChatHistoryManager.getChatHistoryManager().insertNewChatHistory(message, 0, isGift);
				ChatHistoryManager.setDatingTaskUnreadMsg(message.getFrom(), true);
				// Puts back the gift's own jid, with its resource, after the history and unread
				// steps used the bare form.
				message.setFrom(message.getGifts().getJid());
			}
			if(isGift){
				Gifts g = message.getGifts();
				g.setMsgId(message.getMsgId());
				handleGetUserGiveGiftsEvent(g);
			}else{
				if(message.getGifts() != null){
					Intent j = new Intent(Events.NOTIFY_UI_USER_GIVE_GIFTS);
					j.putExtra("gift", message.getGifts());
					RoseGardenRequest.sendAddPower("getGift", message.getGifts().getId());
					sendBroadcast(j);
				}
			}

			if (noticeMessage != null) {
				DialogParam m = new DialogParam();
				m.setMessage(noticeMessage);
				m.setDialogStyle(11);
				m.setDateRecord(tmpDate);
				m.setToChatMain(isDating);
				//如果当前处于屏蔽陌生人模式， 且发消息的不在在收藏列表里面，则抛弃此消息
				if(!App.sysSettings.isInBlockStranger() ||
						(App.sysSettings.isInBlockStranger() && App.dbUtil.getFavoriteForMyByJid(datingId) != null)){
					showDialog(m);
					int unReadMsgCount = App.dbUtil.getUnreadMessageCountByJid(datingId);
					// Past 9 unread messages, the same DialogParam is changed to style 9 with a
					// count text, and its display is debounced by 2 seconds. Example: 12 unread
					// gives one count dialog, 2 s after the last gift.
					if(unReadMsgCount > 9){
						m.setNewMessageBody(getString(R.string.TxtUnReadMsgAlert, unReadMsgCount));
						m.setDialogStyle(9);
						tmpUnreadCountParm = m;
						mHandler.removeCallbacks(showUnReadCountTask);
						mHandler.postDelayed(showUnReadCountTask, 2000);
					}
				}

			}
			if(saveMessage && !App.dbUtil.isMessageRecordExsitById(message.getMsgId())){
				if(message.getType() == 30){
					// Type 30 reuses the stored record id for the same sender, so the save below
					// overwrites that sender's record instead of adding a new row.
					String id = App.dbUtil.loadMessageRecordIdByFrom(message.getFrom());
					if(id != null){
						message.setMsgId(id);
					}
				}
				App.dbUtil.saveMessageRecord(message);
				DialogParam m = new DialogParam();
				if(!multiMessage){
					if(message.getType() == 10){
						m.setMessage(message);
						m.setDialogStyle(9);
						sendMsgIntent.setAction(Events.NOTIFY_UI_RECEIVE_NEW_MESSAGE);
						sendMsgIntent.putExtra("msg", message);
						sendBroadcast(sendMsgIntent);
						EventUtil eventUtil = new EventUtil<Object>();
						eventUtil.with(message, 200, EventType.CHAT_HAND_RECEIVE_MSG);

						ChatHistoryManager.getChatHistoryManager().insertNewChatHistory(message, 0, false);
						ChatHistoryManager.setDatingTaskUnreadMsg(message.getFrom(), true);
						sender = message.getFrom();
						if(sender != null && sender.indexOf("/")!=-1){
							sender = sender.substring(0,sender.indexOf("/"));
						}
						DateRecords d = ChatHistoryManager.getDatingRecordFromTaskList(sender);
						if(d != null){
							// 显示新消息通知
							m.setDateRecord(d);
							showNewChatMessageNotice(sender, message.getBody());
						}
						// Type 10 has already broadcast itself with its own action, so it returns
						// early to avoid a second broadcast at the end.
						return;
					}else if(message.getType() == 32){
						//小秘书新消息
						if (!ActivityManager.getActivityManager().isActivityOnTop(
								SecretaryActivity.class.getSimpleName())) {
							m.setMessage(message);
							m.setDialogStyle(21);
							showDialog(m);
						}
						sendMsgIntent.setAction(Events.NOTIFY_UI_RECEIVE_SECRETARY_NEW_MESSAGE);
						sendMsgIntent.putExtra("msg", message);
						sendBroadcast(sendMsgIntent);
						ChatHistoryManager.getChatHistoryManager().insertNewChatHistory(message, 8, false);
					}else{
						ChatHistoryManager.getChatHistoryManager().insertNewChatHistory(message, 6, false);
					}
				}
				
			}
		}else if(message.getType() == 33){
			sendMsgIntent.setAction(Events.NOTIFY_UI_RECEIVE_LEAVE_MESSAGE);
			message.setSubject(message.getSubject());
			message.setBody(message.getBody());
			message.setFileId(message.getFromAvatar());
			message.setFromNick(message.getFromNick());
			message.setButtonList(message.getButtonList());
			
			// Inside this branch the type is always 33, so the category is always 9.
			ChatHistoryManager.getChatHistoryManager().insertNewChatHistory(message, message.getType() == 38 ? 11 : 9, false);
			if(!App.dbUtil.isMessageRecordExsitById(message.getMsgId())){
				App.dbUtil.saveMessageRecord(message);
				DialogParam m = new DialogParam();
				m.setMessage(message);
				m.setDialogStyle(22);
				showDialog(m);
			}
		}else if(message.getType() == 29){
			sendMsgIntent.setAction(Events.NOTIFY_UI_RECEIVE_LEAVE_MESSAGE);
			message.setSubject(message.getSubject());
			message.setBody(message.getBody());
			message.setFileId(message.getFromAvatar());
			message.setFromNick(message.getFromNick());
			message.setButtonList(message.getButtonList());
			if(!App.dbUtil.isMessageRecordExsitById(message.getMsgId())){
				App.dbUtil.saveMessageRecord(message);
				DialogParam m = new DialogParam();
				m.setMessage(message);
				m.setDialogStyle(12);
				showDialog(m);
			}
		}else if(message.getType() == 11){
			User user = message.getUser();
			if(user != null){
				int deleteType = user.getDeleteType();
				// deleteType -1 means a new follower; 0 and other values take the two removal
				// paths below. The follower path runs only once per jid, because it checks for an
				// existing favorite message.
				if(deleteType == -1){
					if(message.getJid() != null && App.dbUtil.getFavotiteMessageByJid(message.getJid()) == null){
						App.dbUtil.saveFavotiteMessage(message);
						App.dbUtil.insertFansSum(message.getFansNumber());
						sendMsgIntent.setAction(Events.NOTIFY_UI_RECEIVE_FAVOTITE_MESSAGE);
						EventUtil eventUtil = new EventUtil<Object>();
						eventUtil.with(message.getFansNumber(), 200, EventType.EVENT_GET_NEW_FAV);
						if("true".equals(user.getIsfriend())){
							App.dbUtil.deleteFavoriteListById(user.getJid());
							App.dbUtil.insertFavoriteUser(user);
							App.FAVORITE_FORMY_VERSION = message.friendsVer;
							App.settings.edit().putString("FAVORITE_FORMY_VERSION", App.FAVORITE_FORMY_VERSION).commit();
						}
						try {
							// The collecting count is a string; a non-numeric value throws,
							// leaving the vcard unchanged without breaking the rest of the
							// handling.
							int count = Integer.parseInt(App.myVcard.getCollectingnum());
							App.myVcard.setCollectingnum("" + (count + 1));
							AccountManager.saveMyVcard(App.myVcard);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if(message.getJid() != null){
							// The remove before add moves the jid to the end and keeps one entry
							// per jid.
							App.newFansJid.remove(message.getJid());
							App.newFansJid.add(message.getJid());
						}
					}
				}else{
					if(deleteType == 0){
						sendMsgIntent.setAction(Events.NOTIFY_UI_GET_DELETE_FAVORITE_RESULT);
						App.dbUtil.insertFansSum(message.getFansNumber());
						App.dbUtil.deleteFavoriteListById(user.getJid());
						App.dbUtil.deleteFavotiteHistoryById(user.getJid());
						App.FAVORITE_FORMY_VERSION = message.friendsVer;
						App.settings.edit().putString("FAVORITE_FORMY_VERSION", App.FAVORITE_FORMY_VERSION).commit();
					}else{
						sendMsgIntent.setAction(Events.NOTIFY_UI_THE_DELETE_TO_ME_FAVORITE_SUCCESS);
						App.dbUtil.insertFansSum(message.getFansNumber());
						App.dbUtil.deleteFavoriteListById(user.getJid());
						App.dbUtil.deleteFavotiteHistoryById(user.getJid());
						if(user.getJid() != null){
							App.newFansJid.remove(user.getJid());
						}
					}
					sendMsgIntent.putExtra("code", 0);
					sendMsgIntent.putExtra("jid", user.getJid());
				}
				if(!StringUtil.isEmpty(user.getIsfriend())){
				}
			}
		}else if(message.getType() == 7){
			// Recharge succeeds only when code is 0 and cardStatus is 0. Any other code maps
			// cardStatus to an error text.
			switch (message.getCode()) {
			case 0:
				if(message.getCardStatus() == 0){
					sendMsgIntent.setAction(Events.NOTIFY_UI_RECHARGE_SUCCESS);
				}else{
					sendMsgIntent.setAction(Events.NOTIFY_UI_RECHARGE_FAIL);
					sendMsgIntent.putExtra("error",getString(R.string.string_recharge_fail_msg));
				}
				break;
			default:
				sendMsgIntent.setAction(Events.NOTIFY_UI_RECHARGE_FAIL);
				sendMsgIntent.putExtra("error",getRechargErroMessage(message.getCardStatus()));
				break;
			}
		}else if(message.getType() == 15){
			//活动信息
			Activities a = new Activities();
			a.setTitle(message.getTitle());
			a.setUri(message.getFIleId());
			a.setJid(StringUtils.getindexJid(App.myVcard.getJid()));
			a.setDate(new Date(System.currentTimeMillis()));
			a.setState(0);
			a.setMessageId(message.getMsgId());
			// Saves and broadcasts the activity only when no row with this message id exists yet;
			// otherwise the intent is sent without an action.
			if(!App.dbUtil.loadActivityInfoByMsgId(message.getMsgId())){
				App.dbUtil.saveMyActivityInfo(a);
				sendMsgIntent.setAction(Events.NOTIFY_UI_GET_MY_ACTIVITY_RESULT);
				sendMsgIntent.putExtra("activities", a);
			}
		}else if(message.getType() == 16){
			if(!App.dbUtil.isMessageRecordExsitById(message.getMsgId())){
				DialogParam m = new DialogParam();
				m.setDialogStyle(23);
				showDialog(m);
			}
		} else {
			sendMsgIntent.setAction(Events.NOTIFY_UI_RECEIVE_NEW_MESSAGE);

			switch (message.getType()) {
			case 0:
				body = message.getBody();
				break;
			case 1:
				body = getString(R.string.string_receive_audio_msg);
				break;
			case 3:
				body = getString(R.string.string_receive_img_msg);
				break;
			default:
				body = message.getBody();
				break;
			}
			// Type 12 and messages with no sender are broadcast but never saved to the chat
			// history.
			if (message.getFrom() != null && message.getFrom().length() > 0 && message.getType() != 12) {
				// avoid save packet notice twice.
				if (App.dbUtil.getRecordMessageByMsgId(message.getMsgId()) == null) {
					message.setJid(message.getFrom());
					message.setTo(App.myVcard.getJid());
					message.setToNick(App.myVcard.getNick());
					message.setFromNick(message.getFromNick());
					message.setChatFace(message.getChatFace());
					App.dbUtil.saveDateRecordMessage(message);
					ChatHistoryManager.getChatHistoryManager().insertNewChatHistory(message, 0, false);
					ChatHistoryManager.setDatingTaskUnreadMsg(message.getFrom(), true);
				}
			}
			DateRecords a = ChatHistoryManager.getDatingRecordFromTaskList(sender);
			if(a != null && message.getDate() != null){
				a.setLastMsgTime(message.getDate().getTime());
			}
			ChatHistoryManager.reorderDatingTaskByLastMsg(a,message);
			ChatHistoryManager.reorderDatingTask(a, message.getDate());
			// if new message is from the user we chatting with, send this message
			// to the chatting view;
			showNewChatMessageNotice(sender, body);
			if (ChatActivity.getInstance() != null) {
				int len = App.myActivities.size();
				// Assumes myActivities is non-empty whenever ChatActivity exists; an empty list
				// would throw here.
				if (!App.myActivities.get(len - 1).name.equals("ChatActivity")) {
					if (ChatActivity.getInstance() != null
							&& ChatActivity.getInstance().user != null
							&& ChatActivity.getInstance().user.getJid().equals(
									message.getFrom())) {
						sendMsgIntent.putExtra("msg", message);
						sendBroadcast(sendMsgIntent);
						return;
					}
				} else if (isOnForeground() && ChatActivity.getInstance() != null) {
					DateRecords u = ChatActivity.getInstance().user;
					// When the active chat is with this sender, the message is delivered through
					// EventUtil and then falls through to the final broadcast as well.
					if(u != null && message.getFrom().equals(u.getJid())){
						EventUtil eventUtil = new EventUtil<Object>();
						eventUtil.with(message, 200, EventType.CHAT_HAND_RECEIVE_MSG);
					}else if(ChatHistoryManager.getDatingRecordFromTaskList(sender) == null){
						sendMsgIntent.putExtra("msg", message);
						sendBroadcast(sendMsgIntent);
						return;
					}
				} else {
					if(ChatHistoryManager.getDatingRecordFromTaskList(sender) == null){
						sendMsgIntent.putExtra("msg", message);
						sendBroadcast(sendMsgIntent);
						return;
					}
				}
			}
		}
		// Every path that does not return earlier ends here. If no branch set an action, the
		// intent goes out without one.
		sendMsgIntent.putExtra("msg", message);
		sendBroadcast(sendMsgIntent);
	}
}

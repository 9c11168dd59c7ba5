package com.elvavan.cnmeach.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.SecretaryActivity;
import java.util.ArrayList;
import java.util.Date;
import net.dalrira.ButtonInfo;
import net.dalrira.ChatFace;
import net.dalrira.Message;

/**
 * Saves, reads, updates and deletes chat history rows in the local SQLite database,
 * for both normal chats and the secretary chat.
 */
public class DatabaseUtil {

	/**
	 * Opened and owned elsewhere; every method here assumes it is already open and non-null.
	 */
	private SQLiteDatabase db;
	
	private void saveChatHistoryMsg(Message rm) {

		if (null == rm || TextUtils.isEmpty(rm.getJid())) {
			return;
		}
		// Rows are keyed by the bare jid, so every query by _jid must pass the bare form too.
		rm.setJid(getBareJid(rm.getJid()));

		try {
			// Deleting any row with the same message id first turns the insert into a replace, so
			// saving the same message twice leaves one row, not two. A failure here is logged and
			// the insert still runs.
			deleteChatHistoryMessageByMsgId(rm.getMsgId());
		} catch (Exception e) {
			e.printStackTrace();
		}

		ContentValues cv = new ContentValues();
		cv.put("_jid", rm.getJid());
		// getDate() must be non-null; the time is stored as epoch milliseconds.
		cv.put("_time", rm.getDate().getTime());
		cv.put("_type", rm.getType());
		cv.put("_from", rm.getFrom());
		cv.put("_to", rm.getTo());
		cv.put("_body", rm.getBody());
		cv.put("_fromNick", rm.getFromNick());
		cv.put("_toNick", rm.getToNick());
		cv.put("_subject", rm.getSubject());
		cv.put("_msgId", rm.getMsgId());
		cv.put("_fileId", rm.getFIleId());
		cv.put("_reclen", rm.getRecLen());
		cv.put("_path", rm.getFilePath());
		cv.put("_msgType", rm.realType);
		if (rm.getChatFace() != null) {
			cv.put("_faceId", rm.getChatFace().getFileid());
			cv.put("_faceName", rm.getChatFace().getName());
		}
		if (rm.getDisplayed()) {
			cv.put("_state", 1);
		} else
			cv.put("_state", 0);

		// For outgoing messages of type 1 or 3 (sender is the logged-in user), the send state
		// overwrites the displayed flag in _state, so _state holds a send state rather than 0 or 1
		// for those rows.
		if (rm.getType() == 3 || rm.getType() == 1) {
			if (null != rm.getFrom() && rm.getFrom().equals(App.myVcard.getJid()))
				cv.put("_state", rm.getMsgState());
		}
		
		// Only send state 2 stores 0 in _deliverStste; every other state, including the default,
		// stores 1.
		switch(rm.getMsgState()) {
		case 2:
			cv.put("_deliverStste", 0);
			break;
		default:
			cv.put("_deliverStste", 1);
			break;
		}
		if(rm.isFromHelper()){
		    cv.put("_isFromWaiter", 1);
		}else{
		    cv.put("_isFromWaiter", 0);
		}
		// Buttons go into numbered columns starting at 1: the first button fills _button_url1 and
		// _button_name1, the second _button_url2 and _button_name2. The readers below only look at
		// columns 1 and 2, so a third button has no column to land in if the table stops at 2.
		if (null != rm.getButtonList() && rm.getButtonList().size() > 0) {
			ButtonInfo info = new ButtonInfo();
			for (int i = 0; i < rm.getButtonList().size(); i++) {
				info = (ButtonInfo) rm.getButtonList().get(i);
				cv.put("_button_url" + (i + 1), info.getUrl());
				cv.put("_button_name" + (i + 1), info.getName());
			}
		}

		long result = db.insert("talrera_chat_msg_history_table", null, cv);
		if (result != -1)
			;

	}

	// 保存小秘书聊天记录
	public void saveSecretaryChatHistoryMsg(Message rm) {
		
		
		if (null == rm || TextUtils.isEmpty(rm.getJid())) {
			return;
		}

		// Same rules as the normal chat save: bare jid, replace by message id, and _state may hold
		// the send state for the user's own messages. No button columns are written for this
		// table.
		rm.setJid(getBareJid(rm.getJid()));

		try {
			deleteSecretaryChatHistoryMessageByMsgId(rm.getMsgId());
		} catch (Exception e) {
			e.printStackTrace();
		}

		ContentValues cv = new ContentValues();
		cv.put("_jid", rm.getJid());
		cv.put("_time", rm.getDate().getTime());
		cv.put("_type", rm.getType());
		cv.put("_from", rm.getFrom());
		cv.put("_to", rm.getTo());
		cv.put("_body", rm.getBody());
		cv.put("_fromNick", rm.getFromNick());
		cv.put("_toNick", rm.getToNick());
		cv.put("_subject", rm.getSubject());
		cv.put("_msgId", rm.getMsgId());
		cv.put("_fileId", rm.getFIleId());
		cv.put("_reclen", rm.getRecLen());
		cv.put("_path", rm.getFilePath());
		cv.put("_msgType", rm.realType);
		if (rm.getChatFace() != null) {
			cv.put("_faceId", rm.getChatFace().getFileid());
			cv.put("_faceName", rm.getChatFace().getName());
		}
		if (rm.getDisplayed()) {
			cv.put("_state", 1);
		} else
			cv.put("_state", 0);
		if (rm.getType() == 3 || rm.getType() == 1) {
			if (null != rm.getFrom() && rm.getFrom().equals(App.myVcard.getJid()))
				cv.put("_state", rm.getMsgState());
		}
		switch(rm.getMsgState()) {
		case 2:
			cv.put("_deliverStste", 0);
			break;
		default:
			cv.put("_deliverStste", 1);
		    break;
		}
		if(rm.isFromHelper()){
		    cv.put("_isFromWaiter", 1);
		}else{
		    cv.put("_isFromWaiter", 0);
		}
		long result = db.insert("talrera_secretary_chat_msg_history_table", null, cv);
		if (result != -1)
			;

	}

	/**
	 * Loads every matching row only to count it; returns 0 when the query throws.
	 */
	public int getChatHistoryRecordMessageCountByJid(String jid) {
		Cursor c = null;
		int count = 0;
		String[] arg = new String[1];
		arg[0] = jid;

		String sql = "SELECT * FROM talrera_chat_msg_history_table WHERE _jid = ?";
		try {
			c = db.rawQuery(sql, arg);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (null != c) {
			count = c.getCount();
			c.close();
		}
		return count;
	}

	private Message getChatHistoryRecordMessageByMsgId(String msgId) {
		Message rd = null;
		String[] arg = new String[1];
		arg[0] = msgId;
		Cursor c = null;

		String sql = "SELECT * FROM talrera_chat_msg_history_table WHERE _msgId = ? ";
		try {
			c = db.rawQuery(sql, arg);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The cursor is used without a null check, so a failed query ends in a
		// NullPointerException here.
		if (c.moveToNext()) {
			rd = new Message();

			rd.setJid(c.getString(c.getColumnIndex("_jid")));
			rd.setMsgId(c.getString(c.getColumnIndex("_msgId")));
			Date date = new Date(c.getLong(c.getColumnIndex("_time")));
			rd.setDate(date);
			rd.setType(c.getInt(c.getColumnIndex("_type")));
			rd.setFrom(c.getString(c.getColumnIndex("_from")));
			rd.setTo(c.getString(c.getColumnIndex("_to")));
			rd.setBody(c.getString(c.getColumnIndex("_body")));
			rd.setFromNick(c.getString(c.getColumnIndex("_fromNick")));
			rd.setToNick(c.getString(c.getColumnIndex("_toNick")));
			rd.setSubject(c.getString(c.getColumnIndex("_subject")));
			rd.setFileId(c.getString(c.getColumnIndex("_fileId")));
			rd.setFilePath(c.getString(c.getColumnIndex("_path")));
			rd.setRecLen(c.getString(c.getColumnIndex("_reclen")));

			// A ChatFace is always attached, even when both face columns are null.
			rd.setChatFace(new ChatFace(c.getString(c.getColumnIndex("_faceId")), c.getString(c.getColumnIndex("_faceName"))));
			rd.setDisplayed(c.getInt(c.getColumnIndex("_state")) == 1);
			// The message state comes from _state, the same column that gives the displayed flag,
			// not from _deliverStste.
			rd.setMsgState(c.getInt(c.getColumnIndex("_state")));
			
			ArrayList<ButtonInfo> buttonList = new ArrayList<ButtonInfo>();
			String buttonName = c.getString(c.getColumnIndex("_button_name1"));
			String buttonUrl = c.getString(c.getColumnIndex("_button_url1"));
			if (!TextUtils.isEmpty(buttonName) && !TextUtils.isEmpty(buttonUrl)) {
				ButtonInfo info = new ButtonInfo();
				info.setName(buttonName);
				info.setUrl(buttonUrl);
				buttonList.add(info);
			}
			buttonName = c.getString(c.getColumnIndex("_button_name2"));
			buttonUrl = c.getString(c.getColumnIndex("_button_url2"));
			if (!TextUtils.isEmpty(buttonName) && !TextUtils.isEmpty(buttonUrl)) {
				ButtonInfo info = new ButtonInfo();
				info.setName(buttonName);
				info.setUrl(buttonUrl);
				buttonList.add(info);
			}

			rd.setButtonList(buttonList);
			rd.setFromHelper(c.getInt(c.getColumnIndex("_isFromWaiter")) == 1);
		}
		
		if (c != null){
			try {
				c.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return rd;
	}

	/**
	 * Same count as getChatHistoryRecordMessageCountByJid, but done in SQL. Returns 0 for a null
	 * or empty jid or when the query fails.
	 */
	public int getChatHistoryRecordMessageListByJid(String jid) {
		int count = 0;
		if (TextUtils.isEmpty(jid))
			return count;
		Cursor c = null;;

		String sql = "select count(*) as counts from  talrera_chat_msg_history_table where _jid = ?";
		String[] arg = new String[1];
		arg[0] = jid;
		try {
			c = db.rawQuery(sql, arg);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				count = c.getInt(c.getColumnIndex("counts"));

			}
		}
		if (null != c)
			c.close();
		return count;
	}
	
	/**
	 * Latest message the peer sent in this conversation: _from and _jid both equal jid, so the
	 * user's own messages are left out. Returns null when there is none.
	 */
	public Message getLatesedChatHistoryRecordMessageListByJid(String jid) {
		Cursor c = null;

		Message rd = null;
		String[] arg = new String[2];
		arg[0] = jid;
		arg[1] = jid;
		String sql = "SELECT * FROM talrera_chat_msg_history_table WHERE _from=? and _jid = ?  ORDER BY _time DESC LIMIT 1";

		try {
			c = db.rawQuery(sql, arg);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				rd = new Message();

				rd.setJid(c.getString(c.getColumnIndex("_jid")));
				rd.setMsgId(c.getString(c.getColumnIndex("_msgId")));
				Date date = new Date(c.getLong(c.getColumnIndex("_time")));
				rd.setDate(date);
				rd.setType(c.getInt(c.getColumnIndex("_type")));
				rd.setFrom(c.getString(c.getColumnIndex("_from")));
				rd.setTo(c.getString(c.getColumnIndex("_to")));
				rd.setBody(c.getString(c.getColumnIndex("_body")));
				rd.setFromNick(c.getString(c.getColumnIndex("_fromNick")));
				rd.setToNick(c.getString(c.getColumnIndex("_toNick")));
				rd.setSubject(c.getString(c.getColumnIndex("_subject")));
				rd.setFileId(c.getString(c.getColumnIndex("_fileId")));
				rd.setFilePath(c.getString(c.getColumnIndex("_path")));
				rd.setRecLen(c.getString(c.getColumnIndex("_reclen")));

				rd.setChatFace(new ChatFace(c.getString(c.getColumnIndex("_faceId")), c.getString(c.getColumnIndex("_faceName"))));
				rd.setDisplayed(c.getInt(c.getColumnIndex("_state")) == 1);
				rd.setFromHelper(c.getInt(c.getColumnIndex("_isFromWaiter")) == 1);
				rd.realType = c.getString(c.getColumnIndex("_msgType"));
				// This value is overwritten on the next line, so the message state ends up as
				// _state.
				rd.setMsgState(c.getInt(c.getColumnIndex("_deliverStste")));
				rd.setMsgState(c.getInt(c.getColumnIndex("_state")));
				
				ArrayList<ButtonInfo> buttonList = new ArrayList<ButtonInfo>();
				String buttonName = c.getString(c.getColumnIndex("_button_name1"));
				String buttonUrl = c.getString(c.getColumnIndex("_button_url1"));
				if (!TextUtils.isEmpty(buttonName) && !TextUtils.isEmpty(buttonUrl)) {
					ButtonInfo info = new ButtonInfo();
					info.setName(buttonName);
					info.setUrl(buttonUrl);
					buttonList.add(info);
				}
				buttonName = c.getString(c.getColumnIndex("_button_name2"));
				buttonUrl = c.getString(c.getColumnIndex("_button_url2"));
				if (!TextUtils.isEmpty(buttonName) && !TextUtils.isEmpty(buttonUrl)) {
					ButtonInfo info = new ButtonInfo();
					info.setName(buttonName);
					info.setUrl(buttonUrl);
					buttonList.add(info);
				}
				
				rd.setButtonList(buttonList);
			}
		}

		if (c != null){
			try {
				c.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rd;
	}

	public ArrayList<Message> getSecretaryChatHistoryRecordMessageList(int startPage) {
		ArrayList<Message> list = new ArrayList<Message>();

		Cursor c = null;
		Message rd = null;
		// The limit grows with the page: page 0 gives MSG_ONEPAGE_COUNT rows, page 2 gives 3 *
		// MSG_ONEPAGE_COUNT. Each call returns every page so far, newest first, not one slice.
		String sql = "SELECT * FROM talrera_secretary_chat_msg_history_table ORDER BY _time DESC LIMIT " + (startPage + 1)* SecretaryActivity.MSG_ONEPAGE_COUNT ;
		try {
			c = db.rawQuery(sql, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				rd = new Message();

				rd.setJid(c.getString(c.getColumnIndex("_jid")));
				rd.setMsgId(c.getString(c.getColumnIndex("_msgId")));
				Date date = new Date(c.getLong(c.getColumnIndex("_time")));
				rd.setDate(date);
				rd.setType(c.getInt(c.getColumnIndex("_type")));
				rd.setFrom(c.getString(c.getColumnIndex("_from")));
				rd.setTo(c.getString(c.getColumnIndex("_to")));
				rd.setBody(c.getString(c.getColumnIndex("_body")));
				rd.setFromNick(c.getString(c.getColumnIndex("_fromNick")));
				rd.setToNick(c.getString(c.getColumnIndex("_toNick")));
				rd.setSubject(c.getString(c.getColumnIndex("_subject")));
				rd.setFileId(c.getString(c.getColumnIndex("_fileId")));
				rd.setFilePath(c.getString(c.getColumnIndex("_path")));
				rd.setRecLen(c.getString(c.getColumnIndex("_reclen")));

				rd.setChatFace(new ChatFace(c.getString(c.getColumnIndex("_faceId")), c.getString(c.getColumnIndex("_faceName"))));
				rd.setDisplayed(c.getInt(c.getColumnIndex("_state")) == 1);
				rd.setFromHelper(c.getInt(c.getColumnIndex("_isFromWaiter")) == 1);
				rd.setMsgState(c.getInt(c.getColumnIndex("_deliverStste")));
				rd.setMsgState(c.getInt(c.getColumnIndex("_state")));
				// Skips rows that Message.equals treats as already listed.
				if (!list.contains(rd))
					list.add(rd);
			}
		}

		if (c != null){
			try {
				c.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return list;
	}
	
	/**
	 * Deletes secretary messages from jId whose body contains likeBody. The % and _ characters
	 * inside likeBody still act as LIKE wildcards.
	 */
	public void deleteSecretaryMessage(String jId, String likeBody){
		String[] arg = new String[2];
		arg[0] = jId;
		arg[1] = "%" + likeBody + "%";
		long result = db.delete("talrera_secretary_chat_msg_history_table", "(_from =? AND _body LIKE ?)", arg);
		if (result != -1)
			;
	}


	/**
	 * Never returns null. With no match, all fields are left at their defaults; with several
	 * matches, the last row wins.
	 */
	private Message loadChatHistoryMessageByFileId(String fileid) {
		Message msg = new Message();
		String[] arg = new String[1];
		arg[0] = fileid;

		Cursor c = null;
		try {
			c = db.rawQuery("SELECT * FROM talrera_chat_msg_history_table WHERE _fileId = ? ", arg);
		} catch (Throwable e) {
		}

		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				msg.setJid(c.getString(c.getColumnIndex("_jid")));
				msg.setMsgId(c.getString(c.getColumnIndex("_msgId")));
				Date date = new Date(c.getLong(c.getColumnIndex("_time")));
				msg.setDate(date);
				msg.setType(c.getInt(c.getColumnIndex("_type")));
				msg.setFrom(c.getString(c.getColumnIndex("_from")));
				msg.setTo(c.getString(c.getColumnIndex("_to")));
				msg.setBody(c.getString(c.getColumnIndex("_body")));
				msg.setFromNick(c.getString(c.getColumnIndex("_fromNick")));
				msg.setToNick(c.getString(c.getColumnIndex("_toNick")));
				msg.setSubject(c.getString(c.getColumnIndex("_subject")));
				msg.setFileId(c.getString(c.getColumnIndex("_fileId")));
				msg.setFilePath(c.getString(c.getColumnIndex("_path")));
				msg.setRecLen(c.getString(c.getColumnIndex("_reclen")));

				msg.setChatFace(new ChatFace(c.getString(c.getColumnIndex("_faceId")), c.getString(c.getColumnIndex("_faceName"))));
				msg.setMsgState(c.getInt(c.getColumnIndex("_deliverStste")));
				msg.setMsgState(c.getInt(c.getColumnIndex("_state")));
				msg.setDisplayed(c.getInt(c.getColumnIndex("_state")) == 1);
				msg.setFromHelper(c.getInt(c.getColumnIndex("_isFromWaiter")) == 1);
				
				ArrayList<ButtonInfo> buttonList = new ArrayList<ButtonInfo>();
				String buttonName = c.getString(c.getColumnIndex("_button_name1"));
				String buttonUrl = c.getString(c.getColumnIndex("_button_url1"));
				if (!TextUtils.isEmpty(buttonName) && !TextUtils.isEmpty(buttonUrl)) {
					ButtonInfo info = new ButtonInfo();
					info.setName(buttonName);
					info.setUrl(buttonUrl);
					buttonList.add(info);
				}
				buttonName = c.getString(c.getColumnIndex("_button_name2"));
				buttonUrl = c.getString(c.getColumnIndex("_button_url2"));
				if (!TextUtils.isEmpty(buttonName) && !TextUtils.isEmpty(buttonUrl)) {
					ButtonInfo info = new ButtonInfo();
					info.setName(buttonName);
					info.setUrl(buttonUrl);
					buttonList.add(info);
				}

				msg.setButtonList(buttonList);
			}
		}
		
		
		if (c != null){
			try {
				c.close();
			} catch (Exception e) {
			}
		}

		return msg;
	}


	/**
	 * A null msgId would fail when the argument is bound; callers above catch that.
	 */
	public void deleteChatHistoryMessageByMsgId(String msgId) {
		String[] arg = new String[1];
		arg[0] = msgId;

		long result = db.delete("talrera_chat_msg_history_table", "(_msgId=?)", arg);
		if (result != -1)
			;
	}

	public void deleteSecretaryChatHistoryMessageByMsgId(String msgId) {
		String[] arg = new String[1];
		arg[0] = msgId;
		long result = db.delete("talrera_secretary_chat_msg_history_table", "(_msgId=?)", arg);
		if (result != -1)
			;

	}

	
	public void deleteAllSecretaryMsg(){
		db.delete("talrera_secretary_chat_msg_history_table", null, null);
	}

	private int getChatHistorySendMessageCountByJid(String jid){
		if (null == jid)
			return 0;

		int result = 0;
		// Counts only messages the logged-in user sent into this conversation; needs App.myVcard
		// to be set.
		String[] args = { App.myVcard.getJid(), jid };
		Cursor c = null;;
		try {
			c = db.rawQuery("SELECT count(*) as counts FROM talrera_chat_msg_history_table where _from=? and _jid=?", args);
		} catch (Throwable e) {
		}

		if (c != null) {
			if(c.moveToNext()){
				result = c.getInt(c.getColumnIndex("counts"));
			}
			c.close();
		}

		return result;
	}
	
	/**
	 * Writes the same value to both _deliverStste and _state, keeping them in step for the user's
	 * own messages.
	 */
	public void setChatHistoryMessageSendStateByMsgId(String id, int newstate) {
		String[] arg = new String[1];
		arg[0] = id;
		ContentValues values = new ContentValues();
		values.put("_deliverStste", newstate);
		values.put("_state", newstate);
		db.update("talrera_chat_msg_history_table", values, "_msgId=?", arg);
	}

	public int setChatHistoryAllMessageReadedByJidForImageAndAudio(String jid) {
		
		String[] arg = new String[1];
		arg[0] = jid;
		ContentValues values = new ContentValues();
		values.put("_state", 1);
		// Only rows with _state 0 are changed, so send-state values other than 0 in _state are
		// left alone. Returns the unread count left after the update.
		db.update("talrera_chat_msg_history_table", values, "_jid=? and _state=0", arg);
		return getChatHistoryUnreadMessageCountByJid(jid);
	}

	public int setSecretaryChatHistoryAllMessageReadedForImage() {
		ContentValues values = new ContentValues();
		values.put("_state", 1);
		db.update("talrera_secretary_chat_msg_history_table", values, "_state=0", null);
		return getSecretaryChatHistoryUnreadMessageCount();
	}
	
	public void setChatHistoryAllMessageReaded() {
		ContentValues values = new ContentValues();
		values.put("_state", 1);
		// No where clause: every row in every conversation gets _state 1, which also overwrites
		// any send states kept in that column.
		db.update("talrera_chat_msg_history_table", values, null, null);
	}
	
	public void saveForbiddentWord(ArrayList<String> forbiddentWords){
		// A null or empty list leaves the stored words as they are rather than clearing them.
		if (null != forbiddentWords && forbiddentWords.size() != 0){
			// The old words are deleted outside the transaction, so if an insert fails afterwards
			// the table may be left empty.
			db.delete("talrera_forbiddent_table", null, null);
			// Doing all the inserts in one transaction commits them together instead of one commit
			// per row.
			db.beginTransaction();
			for (int i = 0 ; i < forbiddentWords.size() ; i ++){
				String s = forbiddentWords.get(i);
				ContentValues values = new ContentValues();
				values.put("_word", s);
				db.insert("talrera_forbiddent_table", "", values);
			}
			db.setTransactionSuccessful();
			db.endTransaction();
		}
	}

}

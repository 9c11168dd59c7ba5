package com.elvavan.cnmeach.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import com.talrera.lib.utils.ALLog;
import java.util.ArrayList;
import java.util.Date;
import net.dalrira.ButtonInfo;
import net.dalrira.Gifts;
import net.dalrira.LocalConfigure;
import net.dalrira.Message;
import net.dalrira.ServerInfo;

public class DatabaseUtil {

	private SQLiteDatabase db;

	/**
	 * Marks image and audio messages for jid as read, then returns the unread count that remains
	 * for that jid.
	 */
	public int setAllMessageReadedByJidForImageAndAudio(String jid) {
		setChatHistoryAllMessageReadedByJidForImageAndAudio(jid);
		return getUnreadMessageCountByJid(jid);
	}

	/**
	 * Marks secretary image messages as read, then returns the unread count that remains in the
	 * secretary chat history.
	 */
	public int setAllSecretaryMessageReadedForImage() {
		setSecretaryChatHistoryAllMessageReadedForImage();
		return getChatHistoryUnreadMessageCountForSecretary();
	}

	/**
	 * 保存用户登录记录
	 * 
	 */
	public void saveUserLoginHistory(String jid, String sceneid, String to_jid) {
		// Returns only when jid is empty and sceneid is null at the same time. If only one of them
		// is missing, the row is still inserted.
		if (TextUtils.isEmpty(jid) && sceneid == null)
			return;
		ContentValues cv = new ContentValues();
		cv.put("_jid", jid);
		cv.put("_time", System.currentTimeMillis());
		cv.put("_scene", sceneid);
		cv.put("_to_jid", to_jid);
		long insert = db.insert("talrera_molove_user_login_history", null, cv);
		if (insert != -1) {
		}
	}

	/**
	 * 获取用户在指定场景下的登录记录数量
	 * 
	 * @param jid
	 * @param sceneid
	 * @return
	 */
	public int getUserHistoryCountByJidAndScene(String jid, String sceneid) {
		Cursor c = null;
		int count = 0;
		// Returns 0 only when jid is empty and sceneid is not null. Otherwise both values are
		// bound as query arguments as given.
		if (TextUtils.isEmpty(jid) && sceneid != null)
			return count;
		String sql = "select count(*)as counts from  "
				+ "talrera_molove_user_login_history"
				+ " where _jid = ? and  _scene = ?";
		String[] arg = new String[] { jid, sceneid };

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
		if (c != null) {
			c.close();
		}
		return count;
	}

	/**
	 * 删除消息
	 * 
	 */
	public void deleteAllMessageRecord(String type) {
		String[] arg = new String[] { type };
		db.delete("talrera_molove_fac_my_message_record", "_type=?", arg);
	}

	/**
	 * 修改系统消息状态为已读
	 * 
	 */
	public void updateSystemMessageByType() {
		ContentValues values = new ContentValues();
		values.put("_state", 1);
		db.update("talrera_molove_system_message", values, "_state=0", null);
	}

	/**
	 * 修改相应类型消息状态为已读
	 * 
	 */
	public void updateMessageByType(String type) {
		String[] arg = new String[] { type };
		ContentValues values = new ContentValues();
		values.put("_state", 1);
		db.update("talrera_molove_fac_my_message_record", values,
				"_state=0 and _type=?", arg);
	}
	
	
	/**
	 * 修改全部未读消息为已读
	 * 
	 */
	public void updateAllRecordMessageReaded(){
		ContentValues values = new ContentValues();
		values.put("_state", 1);
		db.update("talrera_molove_fac_my_message_record", values, "_state=0", null);
	}

	/**
	 * 删除访问消息
	 */
	public void deletMessageRecordByVisit(String jid) {
		// "30" is matched against the _type column as text.
		String[] arg = new String[] { jid, "30" };
		db.delete("talrera_molove_fac_my_message_record", "(_from=? and _type=?)",
				arg);
	}

	/**
	 * Returns the _msgId of the first "visit" row from jid, or null when there is none or the
	 * query fails.
	 */
	public String loadMessageRecordIdByFrom(String jid) {
		String msgId = null;
		String[] arg = new String[] { "visit", jid };
		Cursor c = null;
		try {
			c = db.rawQuery("SELECT * FROM "
					+ "talrera_molove_fac_my_message_record"
					+ " where _type=? and _from=?", arg);
		} catch (Throwable e) {
		}
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				msgId = c.getString(c.getColumnIndex("_msgId"));
				break;
			}
		}
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
			}
		}
		return msgId;
	}

	/**
	 * 删除指定信息
	 * 
	 * @param msgid
	 */
	public void deletMessageRecordByMsgId(String msgid) {
		String[] arg = new String[] { msgid };
		db.delete("talrera_molove_fac_my_message_record", "(_msgId=?)", arg);
	}

	/**
	 * 获取消息未读数量
	 */
	public int loadAllNumberOfUnreadMessageRecord(String type) {
		Cursor c = null;
		int result = 0;
		String[] arg = new String[] { type };
		try {
			c = db.rawQuery("SELECT count(*)  as counts  FROM "
					+ "talrera_molove_fac_my_message_record"
					+ " where _state=0 and _type=?", arg);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				result = c.getInt(c.getColumnIndex("counts"));
				break;
			}
		}
		if (c != null) {
			c.close();
		}
		return result;
	}

	/**
	 * 获取保存的消息记录
	 */
	public ArrayList<Message> loadMessageRecord(String contact, int offset) {
		ArrayList<Message> list = new ArrayList<Message>();
		Message msg = null;
		String[] arg = new String[] { contact };
		Cursor c = null;
		String sql = "SELECT * FROM " + "talrera_molove_fac_my_message_record"
				+ " WHERE _type=?  ORDER BY _time DESC LIMIT 20"
				+ " offset " + offset;
		try {
			c = db.rawQuery(sql, arg);
		} catch (Throwable e) {
		}
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				msg = new Message();
				msg.setFrom(c.getString(c.getColumnIndex("_from")));
				msg.setTo(c.getString(c.getColumnIndex("_to")));
				msg.setFromNick(c.getString(c.getColumnIndex("_fromNick")));
				msg.setToNick(c.getString(c.getColumnIndex("_toNick")));
				msg.setSubject(c.getString(c.getColumnIndex("_subject")));
				msg.setBody(c.getString(c.getColumnIndex("_body")));
				msg.setLinkBody(c.getString(c.getColumnIndex("_body2")));
				msg.setLinkBody2(c.getString(c.getColumnIndex("_body3")));
				msg.setTime(new Date(c.getLong(c.getColumnIndex("_time"))));
				msg.setMsgId(c.getString(c.getColumnIndex("_msgId")));
				msg.setJid(c.getString(c.getColumnIndex("_jid")));
				msg.setDisplayed(c.getInt(c.getColumnIndex("_state")) == 1);
				msg.setAnswer(c.getString(c.getColumnIndex("_answer")));
				msg.vip = c.getInt(c.getColumnIndex("_vip"));
				msg.vauth = c.getInt(c.getColumnIndex("_vauth"));
				String type = c.getString(c.getColumnIndex("_type"));
				if (type != null && type.equals("gift"))
					msg.setGifts(new Gifts());
				ArrayList<ButtonInfo> buttonList = new ArrayList<ButtonInfo>();
				String buttonName = c
						.getString(c.getColumnIndex("_button_name1"));
				String buttonUrl = c.getString(c
						.getColumnIndex("_button_url1"));
				if (!TextUtils.isEmpty(buttonName)
						&& !TextUtils.isEmpty(buttonUrl)) {
					ButtonInfo info = new ButtonInfo();
					info.setName(buttonName);
					info.setUrl(buttonUrl);
					buttonList.add(info);
				}

				buttonName = c.getString(c.getColumnIndex("_button_name2"));
				buttonUrl = c.getString(c.getColumnIndex("_button_url2"));
				if (!TextUtils.isEmpty(buttonName)
						&& !TextUtils.isEmpty(buttonUrl)) {
					ButtonInfo info = new ButtonInfo();
					info.setName(buttonName);
					info.setUrl(buttonUrl);
					buttonList.add(info);
				}
				msg.setButtonList(buttonList);
				try {
					msg.setFileId(c.getString(c.getColumnIndex("_fileId")));
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The duplicate check relies on Message.equals. Rows it treats as equal are kept
				// only once, first seen wins.
				if (!list.contains(msg))// 查重
					list.add(0, msg);// 插入最前位置
			}
		}
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
			}
		}
		return list;
	}

	/**
	 * 获取保存的消息记录
	 * 
	 * @param contact
	 * @return
	 */
	public Message loadMessageNearRecord(String contact) {
		Message msg = null;
		String[] arg = new String[] { contact };
		Cursor c = null;
		String sql = "SELECT * FROM " + "talrera_molove_fac_my_message_record"
				+ " WHERE _type=?  ORDER BY _time DESC LIMIT 1";
		try {
			c = db.rawQuery(sql, arg);
		} catch (Throwable e) {
		}
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				msg = new Message();
				msg.setFrom(c.getString(c.getColumnIndex("_from")));
				msg.setTo(c.getString(c.getColumnIndex("_to")));
				msg.setFromNick(c.getString(c.getColumnIndex("_fromNick")));
				msg.setToNick(c.getString(c.getColumnIndex("_toNick")));
				msg.setSubject(c.getString(c.getColumnIndex("_subject")));
				msg.setBody(c.getString(c.getColumnIndex("_body")));
				msg.setLinkBody(c.getString(c.getColumnIndex("_body2")));
				msg.setLinkBody2(c.getString(c.getColumnIndex("_body3")));
				msg.setTime(new Date(c.getLong(c.getColumnIndex("_time"))));
				msg.setMsgId(c.getString(c.getColumnIndex("_msgId")));
				msg.setJid(c.getString(c.getColumnIndex("_jid")));
				msg.setDisplayed(c.getInt(c.getColumnIndex("_state")) == 1);
				msg.setAnswer(c.getString(c.getColumnIndex("_answer")));
				String type = c.getString(c.getColumnIndex("_type"));
				if (type != null && type.equals("gift"))
					msg.setGifts(new Gifts());
				ArrayList<ButtonInfo> buttonList = new ArrayList<ButtonInfo>();
				String buttonName = c
						.getString(c.getColumnIndex("_button_name1"));
				String buttonUrl = c.getString(c
						.getColumnIndex("_button_url1"));
				if (!TextUtils.isEmpty(buttonName)
						&& !TextUtils.isEmpty(buttonUrl)) {
					ButtonInfo info = new ButtonInfo();
					info.setName(buttonName);
					info.setUrl(buttonUrl);
					buttonList.add(info);
				}

				buttonName = c.getString(c.getColumnIndex("_button_name2"));
				buttonUrl = c.getString(c.getColumnIndex("_button_url2"));
				if (!TextUtils.isEmpty(buttonName)
						&& !TextUtils.isEmpty(buttonUrl)) {
					ButtonInfo info = new ButtonInfo();
					info.setName(buttonName);
					info.setUrl(buttonUrl);
					buttonList.add(info);
				}

				msg.setButtonList(buttonList);
				try {
					msg.setFileId(c.getString(c.getColumnIndex("_fileId")));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
			}
		}
		return msg;
	}

	/**
	 * 获取未读消息返回
	 * 
	 * @return
	 */
	public ArrayList<Message> loadUnreadMessageList() {
		ArrayList<Message> list = new ArrayList<Message>();
		Message msg = null;
		Cursor c = null;
		try {
			c = db.rawQuery("SELECT * FROM "
					+ "talrera_molove_fac_my_message_record"
					+ " where _state=0 ", null);
		} catch (Throwable e) {
		}
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				msg = new Message();
				msg.setFrom(c.getString(c.getColumnIndex("_from")));
				msg.setTo(c.getString(c.getColumnIndex("_to")));
				msg.setFromNick(c.getString(c.getColumnIndex("_fromNick")));
				msg.setToNick(c.getString(c.getColumnIndex("_toNick")));
				msg.setSubject(c.getString(c.getColumnIndex("_subject")));
				msg.setBody(c.getString(c.getColumnIndex("_body")));
				msg.setLinkBody(c.getString(c.getColumnIndex("_body2")));
				msg.setLinkBody2(c.getString(c.getColumnIndex("_body3")));
				msg.setTime(new Date(c.getLong(c.getColumnIndex("_time"))));
				msg.setMsgId(c.getString(c.getColumnIndex("_msgId")));
				msg.setJid(c.getString(c.getColumnIndex("_jid")));
				msg.setDisplayed(c.getInt(c.getColumnIndex("_state")) == 1);
				msg.setAnswer(c.getString(c.getColumnIndex("_answer")));
				String type = c.getString(c.getColumnIndex("_type"));
				if (type != null && type.equals("gift"))
					msg.setGifts(new Gifts());
				try {
					msg.setFileId(c.getString(c.getColumnIndex("_fileId")));
				} catch (Exception e) {
					e.printStackTrace();
				}
				ArrayList<ButtonInfo> buttonList = new ArrayList<ButtonInfo>();
				String buttonName = c
						.getString(c.getColumnIndex("_button_name1"));
				String buttonUrl = c.getString(c
						.getColumnIndex("_button_url1"));
				if (!TextUtils.isEmpty(buttonName)
						&& !TextUtils.isEmpty(buttonUrl)) {
					ButtonInfo info = new ButtonInfo();
					info.setName(buttonName);
					info.setUrl(buttonUrl);
					buttonList.add(info);
				}

				buttonName = c.getString(c.getColumnIndex("_button_name2"));
				buttonUrl = c.getString(c.getColumnIndex("_button_url2"));
				if (!TextUtils.isEmpty(buttonName)
						&& !TextUtils.isEmpty(buttonUrl)) {
					ButtonInfo info = new ButtonInfo();
					info.setName(buttonName);
					info.setUrl(buttonUrl);
					buttonList.add(info);
				}
				msg.setButtonList(buttonList);
				if (!list.contains(msg))// 查重
					list.add(msg);
			}
		}
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
			}
		}
		return list;
	}

	/**
	 * 保存消息记录
	 * 
	 * @param msg
	 */
	public synchronized void saveMessageRecord(Message msg) {
		// For type 30, prior rows from the same sender with _type "30" are deleted first, then an
		// id is looked up by _type "visit". Rows of this type are written with _type "visit", so
		// the delete matches only rows whose _type is literally "30". A "visit" row that is still
		// present lends its _msgId to the new message.
		if (msg.getType() == 30) {// 访问消息去掉重复
			deletMessageRecordByVisit(msg.getFrom());
			String msgId = loadMessageRecordIdByFrom(msg.getFrom());
			if (msgId != null) {
				msg.setMsgId(msgId);
			}
		}
		ContentValues values = new ContentValues();
		values.put("_from", msg.getFrom());
		values.put("_to", msg.getTo());
		values.put("_fromNick", msg.getFromNick());
		values.put("_toNick", msg.getToNick());
		values.put("_subject", msg.getSubject());
		values.put("_body", msg.getBody());
		values.put("_body2", msg.getLinkBody());
		values.put("_body3", msg.getLinkBody2());
		values.put("_msgId", msg.getMsgId());
		values.put("_time", msg.getTime().getTime());
		values.put("_jid", msg.getJid());
		values.put("_answer", msg.getAnswer());
		values.put("_fileId", msg.getFIleId());
		if (msg.getDisplayed()) {
			values.put("_state", 1);
		} else {
			values.put("_state", 0);
		}
		values.put("_vip", msg.vip);
		values.put("_vauth", msg.vauth);

		// The gift check comes first, so a gift message is stored as "gift" whatever its numeric
		// type. Any type not listed falls back to "leave".
		if (msg.getGifts() != null)
			values.put("_type", "gift");
		else if (msg.getType() == 30)
			values.put("_type", "visit");
		else if (msg.getType() == 32) {
			values.put("_type", "secretary");
		} else if (msg.getType() == 33) {
			values.put("_type", "tips");
		} else if (msg.getType() == 16) {
			values.put("_type", "task");
		} else if (msg.getType() == 38) {
			values.put("_type", "protect");
		} else if (msg.getType() == 39) {
			values.put("_type", "Lovers_msg");
		} else
			values.put("_type", "leave");
		// Each button i is written as _button_url(i+1) and _button_name(i+1). The readers load
		// only slots 1 and 2, so a third button would need a matching column and would never be
		// read back.
		if (msg.getButtonList() != null && msg.getButtonList().size() > 0) {
			ButtonInfo buttonInfo = new ButtonInfo();
			for (int i = 0; i < msg.getButtonList().size(); i++) {
				buttonInfo = msg.getButtonList().get(i);
				values.put("_button_url" + (i + 1), buttonInfo.getUrl());
				values.put("_button_name" + (i + 1), buttonInfo.getName());
			}
		}
		// 聊天消息和小秘书消息存入聊天记录，其余存入消息记录表
		if (msg.getType() == 10 || msg.getType() == 14) {
			saveChatHistoryMsg(msg);
		} else if (msg.getType() == 32) {
			saveSecretaryChatHistoryMsg(msg);
		} else {
			long insert = db.insert("talrera_molove_fac_my_message_record", "",
					values);
			if (insert != -1) {
			}
		}
	}

	/**
	 * If several rows share the id, the _type of the last one read is returned. The cursor is
	 * closed only when at least one row was found.
	 */
	public String getLeaveMessageTypeById(String id) {
		String type = null;
		Cursor c = null;
		String[] args = new String[] { id };
		try {
			c = db.rawQuery("SELECT * FROM "
					+ "talrera_molove_fac_my_message_record"
					+ " where _msgId=? ", args);
		} catch (Throwable e) {
		}
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				type = c.getString(c.getColumnIndex("_type"));
			}
			try {
				c.close();
			} catch (Exception e) {
			}
		}
		return type;
	}

	/**
	 * Returns true when at least one row has this _msgId, and false when the query fails.
	 */
	public boolean isMessageRecordExsitById(String id) {
		boolean result = false;
		Cursor c = null;
		String[] args = new String[] { id };
		try {
			c = db.rawQuery("SELECT * FROM "
					+ "talrera_molove_fac_my_message_record"
					+ " where _msgId=? ", args);
		} catch (Throwable e) {
		}
		if (c != null) {
			int i = c.getCount();
			if (i > 0) {
				result = true;
			}
			c.close();
		}
		return result;
	}

	/**
	 * Each call adds a new row; earlier rows are not removed. A configure whose getServerInfo() is
	 * null would fail here.
	 */
	public void saveLocalConfigure(LocalConfigure configure) {
		if (configure != null) {
			ContentValues values = new ContentValues();
			values.put("_lat", configure.getLat());
			values.put("_lng", configure.getLng());

			values.put("_imip", configure.getServerInfo().getIMServerIP());
			values.put("_import", configure.getServerInfo().getIMSocketPort());
			values.put("_domain", configure.getServerInfo().getServerName());
			values.put("_imhttpport", configure.getServerInfo().getHttpPort());
			values.put("_mediaip", configure.getServerInfo().getMediaServerIp());
			values.put("_mediaport",configure.getServerInfo().getMediaServerPort());
			values.put("_newsurl", configure.getServerInfo().getNewsUrl());
			values.put("_javaurl", configure.getServerInfo().getJavaUrl());
			long insert = db.insert("talrera_molover_local_configure", "", values);
			if (insert != -1) {
			}
		}
	}

	/**
	 * Every row is read in turn, so the values from the last row win. With no rows, empty
	 * LocalConfigure and ServerInfo objects are returned instead of null.
	 */
	public LocalConfigure getLocalConfigure() {
		LocalConfigure configure = new LocalConfigure();
		ServerInfo info = new ServerInfo();
		Cursor c = null;
		try {
			c = db.rawQuery("SELECT * FROM " + "talrera_molover_local_configure",
					null);
		} catch (Throwable e) {
		}
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				configure.setLat(c.getString(c.getColumnIndex("_lat")));
				configure.setLng(c.getString(c.getColumnIndex("_lng")));

				info.setIMServerIP(c.getString(c.getColumnIndex("_imip")));
				info.setIMSocketPort(c.getString(c.getColumnIndex("_import")));
				info.setServerName(c.getString(c.getColumnIndex("_domain")));
				info.setHttpPort(c.getString(c.getColumnIndex("_imhttpport")));
				info.setMediaServerIp(c.getString(c.getColumnIndex("_mediaip")));
				
				info.setMediaServerPort(c.getString(c.getColumnIndex("_mediaport")));
				
				info.setNewsUrl(c.getString(c.getColumnIndex("_newsurl")));
				info.setJavaUrl(c.getString(c.getColumnIndex("_javaurl")));
			}
		}
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
			}
		}
		configure.setServerInfo(info);
		return configure;
	}

	/*************** 用户收藏功能 ***************************/

	public void saveFavotiteMessage(Message msg) {
		if (msg != null) {
			ContentValues values = new ContentValues();
			// The owner jid is stored in the _from column; the lookup and delete below both match
			// on _from.
			values.put("_from", msg.getJid());// 谁的数据
			values.put("_body", msg.getBody());
			long insert = db.insert("talrera_molove_favotite_history", "", values);
			if (insert != -1) {
			}
		}
	}

	public void delFavotiteHistory() {
		int count = 0;
		try {
			// This logs before the delete, so count is still 0. The log after the delete shows the
			// real number of rows removed.
			ALLog.e("tt删除了用户被收藏额记录 count:" + count);
			count = db.delete("talrera_molove_favotite_history", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ALLog.e("tt删除了用户被收藏额记录 count:" + count);
	}

	/**
	 * 获取用户历史记录
	 */
	public Message getFavotiteMessageByJid(String jid) {
		Message data = null;
		if (StringUtil.isEmpty(jid))
			return data;
		Cursor c = null;
		String[] args = new String[] { jid };
		try {
			c = db.rawQuery("SELECT * FROM " + "talrera_molove_favotite_history"
					+ " WHERE _from=?", args);
		} catch (Throwable e) {
		}
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				data = new Message();
				data.setJid(c.getString(c.getColumnIndex("_from")));
				data.setBody(c.getString(c.getColumnIndex("_body")));
				break;
			}
		}
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
			}
		}
		return data;
	}

	/**
	 * 获取用户历史记录被收藏的数量
	 */
	public int getFavotiteHistoryCount() {
		Cursor c = null;
		int count = 0;
		String sql = "select count(*) as counts from  "
				+ "talrera_molove_favotite_history";
		try {
			c = db.rawQuery(sql, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				count = c.getInt(c.getColumnIndex("counts"));
			}
		}
		if (c != null) {
			c.close();
		}
		return count;
	}

	/**
	 * Removes every favorite row whose _from equals jid.
	 */
	public void deleteFavotiteHistoryById(String jid) {
		db.delete("talrera_molove_favotite_history", " _from=?",
				new String[] { jid });
	}
}

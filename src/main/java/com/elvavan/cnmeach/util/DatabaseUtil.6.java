package com.elvavan.cnmeach.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import net.dalrira.ChatFace;
import net.dalrira.DateRecords;
import net.dalrira.Gifts;
import net.dalrira.Message;

public class DatabaseUtil {
	
	private SQLiteDatabase db;
    
    /**
     * Builds one DateRecords per history row. Rows with createType below 3 and no stored messages
     * are deleted from the table while the cursor is still being read, and they are skipped. An
     * empty or null cursor yields an empty list.
     */
    private ArrayList<DateRecords> loadAllChatHistory(Cursor c) {
		ArrayList<DateRecords> list = new ArrayList<DateRecords>();
		if (c != null && c.getCount() > 0) {
			DateRecords date = null;
			while (c.moveToNext()) {
				date = new DateRecords();
				date.setJid(c.getString(c.getColumnIndex("_jid")));
				date.setNick(c.getString(c.getColumnIndex("_nick")));
				date.setIsVip(c.getInt(c.getColumnIndex("_isVip"))!=0);
				date.setImageFileId(c.getString(c.getColumnIndex("_imageFileid")));
				date.setDatePlace(c.getString(c.getColumnIndex("_place")));
				date.setDateTime(c.getLong(c.getColumnIndex("_time")));
				date.setDuration(c.getString(c.getColumnIndex("_duration")));
				date.setScene(c.getString(c.getColumnIndex("_scene")));
				date.setsceneName((c.getString(c.getColumnIndex("_sceneName"))));
				date.setSex(c.getString(c.getColumnIndex("_sex")));
				date.setDistance(c.getString(c.getColumnIndex("_distance")));
				date.setUserPopularity(c.getString(c.getColumnIndex("_userPopularity")));
				date.setStatus(c.getInt(c.getColumnIndex("_status")));
				date.setBirthDay((c.getString(c.getColumnIndex("_birthday"))));
				date.setAppointtingState(c.getInt(c.getColumnIndex("_isAppointting"))!=0);
				date.setIsExistUnreadMsg(c.getInt(c.getColumnIndex("_isExistUnreadMsg"))!=0);
				date.setLastMsgTime((c.getLong(c.getColumnIndex("_lastMsgTime"))));
				date.setViplevel((c.getString(c.getColumnIndex("_viplevel"))));
				date.setLastRerordContact(c.getString(c.getColumnIndex("_lastRecord")));
				date.setLastMsg(c.getString(c.getColumnIndex("_lastMsg")));
				date.setCustomScene(c.getString(c.getColumnIndex("_customScene")));
				date.setStarState(c.getInt(c.getColumnIndex("_star")));
				// Any positive star state marks the contact as hall of fame "1". A star state of 0
				// leaves it unset.
				if (date.getStarState() > 0) {
					date.setHalloffame("1");
				}
				// A numeric VIP level above 0 forces isVip to true even when _isVip is 0. A
				// non-numeric or missing level parses as 0 and leaves _isVip as stored.
				int vip = NumericUtils.parseInt(date.getViplevel(),0);
				if (vip > 0) {
					date.setIsVip(true);
				}
				
				date.setResponsed(c.getInt(c.getColumnIndex("_responsed"))!=0);
				date.setCreateType(c.getInt(c.getColumnIndex("_createType")));
				int blackme = c.getInt(c.getColumnIndex("_blackme"));
				// Only the exact value 1 sets the flag. Any other stored value leaves it false.
				if(blackme == 1)
				{
					date.blackme = true;
					System.out.println("blackme");
				}
				int inblacklist = c.getInt(c.getColumnIndex("_inblacklist"));
				if(inblacklist == 1)
				{
					date.inblacklist = true;
				}
				
				//如果是独立
				if(date.getCreateType() < 3)
				{
				    //如果没有聊天内容
					final int count = getChatHistoryRecordMessageCountByJid(date.getJid());
					if(count == 0)
					{
					    deleteChatHistoryItem(date,true);
						continue;
					}
				}
				date.isNotShowMoneyLimit = c.getInt(c.getColumnIndex("_moneyAlert"));
				date.setRobotSessionId(c.getString(c.getColumnIndex("_robotSessionId")));
				date.setRobotChatIndex(c.getString(c.getColumnIndex("_robotChatIndex")));
				// Duplicates are judged by DateRecords.equals. The first row seen wins.
				if (!list.contains(date)) {
					list.add(date);
				}
			}
		}
		return list;
	}
    
    /**
     * Same as loadAllChatHistory, except rows with createType 8 are dropped entirely, without the
     * blacklist flags and without the empty-history deletion.
     */
    private ArrayList<DateRecords> loadAllChatHistoryWithoutXiaoCaiRen(Cursor c) {
		ArrayList<DateRecords> list = new ArrayList<DateRecords>();
		if (c != null && c.getCount() > 0) {
			DateRecords date = null;
			while (c.moveToNext()) {
				date = new DateRecords();
				date.setJid(c.getString(c.getColumnIndex("_jid")));
				date.setNick(c.getString(c.getColumnIndex("_nick")));
				date.setIsVip(c.getInt(c.getColumnIndex("_isVip"))!=0);
				date.setImageFileId(c.getString(c.getColumnIndex("_imageFileid")));
				date.setDatePlace(c.getString(c.getColumnIndex("_place")));
				date.setDateTime(c.getLong(c.getColumnIndex("_time")));
				date.setDuration(c.getString(c.getColumnIndex("_duration")));
				date.setScene(c.getString(c.getColumnIndex("_scene")));
				date.setsceneName((c.getString(c.getColumnIndex("_sceneName"))));
				date.setSex(c.getString(c.getColumnIndex("_sex")));
				date.setDistance(c.getString(c.getColumnIndex("_distance")));
				date.setUserPopularity(c.getString(c.getColumnIndex("_userPopularity")));
				date.setStatus(c.getInt(c.getColumnIndex("_status")));
				date.setBirthDay((c.getString(c.getColumnIndex("_birthday"))));
				date.setAppointtingState(c.getInt(c.getColumnIndex("_isAppointting"))!=0);
				date.setIsExistUnreadMsg(c.getInt(c.getColumnIndex("_isExistUnreadMsg"))!=0);
				date.setLastMsgTime((c.getLong(c.getColumnIndex("_lastMsgTime"))));
				date.setViplevel((c.getString(c.getColumnIndex("_viplevel"))));
				date.setLastRerordContact(c.getString(c.getColumnIndex("_lastRecord")));
				date.setLastMsg(c.getString(c.getColumnIndex("_lastMsg")));
				date.setCustomScene(c.getString(c.getColumnIndex("_customScene")));
				date.setStarState(c.getInt(c.getColumnIndex("_star")));
				if (date.getStarState() > 0) {
					date.setHalloffame("1");
				}
				int vip = NumericUtils.parseInt(date.getViplevel(),0);
				if (vip > 0) {
					date.setIsVip(true);
				}
				
				c.getString(c.getColumnIndex("_ballid"));
				date.setResponsed(c.getInt(c.getColumnIndex("_responsed"))!=0);
				date.setCreateType(c.getInt(c.getColumnIndex("_createType")));
				
				// Everything below, including adding the row to the list, runs only for non-8
				// rows.
				if(date.getCreateType() != 8)
				{
				    
				    int blackme = c.getInt(c.getColumnIndex("_blackme"));
                    if(blackme == 1)
                    {
                        date.blackme = true;
                        System.out.println("blackme");
                    }
                    int inblacklist = c.getInt(c.getColumnIndex("_inblacklist"));
                    if(inblacklist == 1)
                    {
                        date.inblacklist = true;
                    }

                    //如果是独立
                    if(date.getCreateType() < 3)
                    {
                        //如果没有聊天内容
                        final int count = getChatHistoryRecordMessageCountByJid(date.getJid());
                        if(count == 0)
                        {
                            deleteChatHistoryItem(date,true);
                            continue;
                        }
                    }
                    date.isNotShowMoneyLimit = c.getInt(c.getColumnIndex("_moneyAlert"));
                    date.setRobotSessionId(c.getString(c.getColumnIndex("_robotSessionId")));
                    date.setRobotChatIndex(c.getString(c.getColumnIndex("_robotChatIndex")));
					if (!list.contains(date)) {
						list.add(date);
					}
				}
			}
		}
		return list;
	}
    
    /**
     * Counts every unread (_state=0) message across all contacts. If the query fails, the result
     * is 0.
     */
    private int getChatHistoryAllUnreadMessageCount() {
		String sql = "SELECT count(*) as counts FROM talrera_chat_msg_history_table where _state=0";
		Cursor c = null;
		try {
			c = db.rawQuery(sql, null);
		} catch (Throwable e) {
		}
		int count = 0;
		if (c != null) {
			if (c.moveToNext()) {
				count = c.getInt(c.getColumnIndex("counts"));
			}
			c.close();
		}
		return count;
	}
    
    //获取LoverCount
  	public int getChatHistoryLoverCount() {
  		String sql = "SELECT count(*) as counts FROM talrera_chat_msg_history_table where _subject='Lovers_msg'";
  		Cursor c = null;
  		try {
  			c = db.rawQuery(sql, null);
  		} catch (Throwable e) {
  		}
  		int count = 0;
  		if (c != null) {
  			if (c.moveToNext()) {
  				count = c.getInt(c.getColumnIndex("counts"));
  			}
  			c.close();
  		}
  		return count;
  	}
    
    /**
     * Unread Lovers_msg rows addressed to the current user only. This needs App.myVcard to be set;
     * otherwise the exception is swallowed and the count is 0.
     */
    public int getUnReadLoverCount()
    {
        Cursor c = null;
        int count = 0;
        try {
            // The three placeholders bind in order to subject, state "0" and the own JID.
            String sql = "SELECT count(*) as counts FROM talrera_chat_msg_history_table where _subject=?and _state=?and _to=?";
            String[] args = {"Lovers_msg","0",App.myVcard.getJid()};
            c = db.rawQuery(sql, args);
        } catch (Throwable e) {
        }
        if (c != null) {
            if (c.moveToNext()) {
                count = c.getInt(c.getColumnIndex("counts"));
            }
            c.close();
        }
        return count;
    }
    
    //将LoverCount状态改为已读
  	public void upDateChatHistoryLoverCount() {
        String[] arg = {"Lovers_msg",App.myVcard.getJid()};
        ContentValues values = new ContentValues();
        values.put("_state", 1);
        db.update("talrera_chat_msg_history_table", values, "_subject=? and _to=?", arg);
  	}
  	
    
    /**
     * Counts unread messages for one contact. The JID must match _jid exactly, so a full JID with
     * a resource does not match a bare one.
     */
    public int getChatHistoryUnreadMessageCountByJid(String jid)
    {
        String sql = "SELECT count(*) as counts FROM talrera_chat_msg_history_table where _state=0 and _jid=?";
        String[] args = {jid};
        Cursor c = null;
        try {
            c = db.rawQuery(sql, args);
        } catch (Throwable e) {
        }
        int count = 0;
        if (c != null) {
            if (c.moveToNext()) {
                count = c.getInt(c.getColumnIndex("counts"));
            }
            c.close();
        }
        return count;        
    }
    /**
     * @return 秘书首页未读消息数量
     */
    public int getChatHistoryUnreadMessageCountForSecretary() {
		String sql =  "SELECT count(*) as counts FROM talrera_secretary_chat_msg_history_table where _state=0";
		Cursor c = null;
		try {
			c = db.rawQuery(sql, null);
		} catch (Throwable e) {
		}
		int count = 0;
		if (c != null) {
			if (c.moveToNext()) {
				count = c.getInt(c.getColumnIndex("counts"));
			}
			c.close();
		}
		return count;
	}

    public int getSecretaryChatHistoryUnreadMessageCount() {
		String sql =  "SELECT count(*) as counts FROM talrera_secretary_chat_msg_history_table where _state=0";
		Cursor c = null;
		try {
			c = db.rawQuery(sql, null);
		} catch (Throwable e) {
		}
		int count = 0;
		if (c != null) {
			if (c.moveToNext()) {
				count = c.getInt(c.getColumnIndex("counts"));
			}
			c.close();
		}
		return count;
	}

    /**
     * A null msgTime clears the contact's last-message time to 0 and marks it as having no
     * messages. An empty JID does nothing.
     */
    public void setChatHistoryMsgTime(String jid,Date msgTime) {
		if (StringUtil.isEmpty(jid)) {
			return;
		}
		String sql = "_jid=?";
		String[] args = { jid };
		ContentValues values = new ContentValues();
		if (msgTime != null) {
			values.put("_lastMsgTime", msgTime.getTime());
			values.put("_isExistMsg", 1);
		} else {
			values.put("_lastMsgTime", 0);
			values.put("_isExistMsg", 0);
		}
		db.update("talrera_chat_history_table", values, sql, args);
	}
    
    /**
     * A null customScene is written as-is and clears the stored scene.
     */
    public void updateChatHistoryCustomScene(String jid,String customScene) {
		if (StringUtil.isEmpty(jid)) {
			return;
		}
		String sql = "_jid=?";
		String[] args = { jid };
		ContentValues values = new ContentValues();
		{
			values.put("_customScene", customScene);
		} 
		db.update("talrera_chat_history_table", values, sql, args);
	}
    
    //获取聊天对象总数量
	public int getChatHistoryWithoutXiaoCaiRenCount() {
		// Counts full rows via getCount instead of count(*). Contacts with createType 8 are
		// excluded.
		String sql = "SELECT * FROM talrera_chat_history_table WHERE _createType!=8";
		Cursor c = null;
		try {

			c = db.rawQuery(sql, null);
		} catch (Throwable e) {
		}
		int count = 0;
		if (c != null) {
			count = c.getCount();
			c.close();
		}
		return count;
	}
    
    /**
     * Strips the resource part. For example, "a@host/phone" becomes "a@host", and "a@host" is
     * returned unchanged. Empty input gives null.
     */
    private String getBareJid(String jid) {
		if (StringUtil.isEmpty(jid)) {
			return null;
		}
		if (jid.indexOf("/") != -1) {
			return jid.substring(0, jid.indexOf("/"));
		}
		return jid;
	}
    
    //创建聊天表和最近联系人
    public void createChatHistory() {
        ArrayList<DateRecords> lists = getAllDateRecord();
        ArrayList<Message> msgs = loadGiftAndLeaveMessage(lists);
        Message sysMsg = loadNearSystemMessage();
        // This goes through App.dbUtil rather than this instance, so it reads whatever database
        // that shared helper holds.
        Message visitMsg = App.dbUtil.loadMessageNearRecord("visit");
        // Each gift or leave-message row gets its _jid set to the bare sender JID. These messages
        // are grouped by _jid, and a sender with a resource suffix would otherwise count as a
        // separate contact.
        for(Message msg : msgs)
        {
            updateMessageRecordJid(msg.getMsgId(),getBareJid(msg.getFrom()));
        }
        
        // The list is reused as a buffer from here on. It is cleared before each contact so that
        // messages from one contact are never saved under the next.
        msgs.clear();
        for (DateRecords d : lists) {
            msgs.clear();
            msgs.addAll(loadNormalDatingRecordMsg(d.getJid()));
            for (Message m : msgs) {
                saveChatHistoryMsg(m);
            }
        }

        if(sysMsg != null)
        {
            // The system entry uses the fixed jid "system" and createType 3. Because 3 is not
            // below 3, the empty-history check in the loaders never deletes it.
            DateRecords date = new DateRecords();
            date.setCreateType(3);
            date.setJid("system");
            date.setNick(sysMsg.getFromNick());
            date.setImageFileId(sysMsg.getFIleId());
            // getTime() must be non-null here, since the loader fills the date from _time.
            date.setLastMsgTime(sysMsg.getTime().getTime());
            date.setIsExistUnreadMsg(!sysMsg.getDisplayed());
            date.setLastMsg(sysMsg.getBody());
            lists.add(date);
        }
        if(visitMsg != null)
        {
            DateRecords date = new DateRecords();
            // The visit entry uses the fixed jid "visit" and createType 6. Like the system entry,
            // it is exempt from the empty-history deletion.
            date.setCreateType(6);
            date.setJid("visit");
            date.setNick(visitMsg.getFromNick());
            date.setImageFileId(visitMsg.getFIleId());
            date.setLastMsgTime(visitMsg.getTime().getTime());
            date.setIsExistUnreadMsg(!visitMsg.getDisplayed());
            date.setLastMsg(visitMsg.getBody());
            lists.add(date);
        }
        
        // By this point lists holds date records, any gift and message senders added by
        // loadGiftAndLeaveMessage, and the optional system and visit entries.
        for(DateRecords d : lists)
        {
            insertChatHistoryItem(d);
        }
        
        //删除约会记录新消息表
        db.delete("talrera_molove_my_date_record_message", null, null);
        //删除收藏列表新消息表
        db.delete("talrera_my_favorite_formy", null, null);
        db.delete("talrera_my_favorite_tomy", null, null);
    }
    
    //获取最新的系统信息
    private Message loadNearSystemMessage() {
        // Only the newest system message is read. Because of LIMIT 1, the loop body runs at most
        // once.
        String sql = "SELECT * FROM talrera_molove_system_message ORDER BY _time DESC LIMIT 1";
        Cursor c = null;
        Message msg = null;
        try {
            c = db.rawQuery(sql, null);
        } catch (Throwable e) {
        }
        if (c != null && c.getCount() > 0) {
            while (c.moveToNext()) {
                msg = new Message();
                msg.setFrom(c.getString(c.getColumnIndex("_from")));
                msg.setFromNick(c.getString(c.getColumnIndex("_fromNick")));
                msg.setSubject(c.getString(c.getColumnIndex("_subject")));
                msg.setBody(c.getString(c.getColumnIndex("_body")));
                msg.setDate(new Date(c.getLong(c.getColumnIndex("_time"))));
                msg.setMsgId(c.getString(c.getColumnIndex("_msgId")));
                msg.setDisplayed(c.getInt(c.getColumnIndex("_state")) == 1);
                msg.setFromAvatar(c.getString(c.getColumnIndex("_fromAvatar")));
                msg.setLinkBody(c.getString(c.getColumnIndex("_linkBody")));
                String type = c.getString(c.getColumnIndex("_type"));
                // For gift-type rows an empty Gifts object is attached, which marks the message as
                // a gift. No gift details are loaded.
                if(type != null && type.equals("gift"))
                {
                    Gifts gifts = new Gifts();
                    msg.setGifts(gifts);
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
    
    //加载约会动作消息
    private ArrayList<Message> loadNormalDatingRecordMsg(String jid) {
        ArrayList<Message> list = new ArrayList<Message>();

        String sql = "SELECT * FROM talrera_molove_my_date_record_message WHERE "
                +"_jid = ? "
                +" ORDER BY _time DESC ";
        Cursor c = null;
        String[] arg = { jid };
        try {
            c = db.rawQuery(sql, arg);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (c != null && c.getCount() > 0) {
            Message rd = null;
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
                rd.setChatFace(new ChatFace(c.getString(c.getColumnIndex("_faceId")),
                        c.getString(c.getColumnIndex("_faceName"))));
                rd.setDisplayed(c.getInt(c.getColumnIndex("_state")) == 1);
                rd.setFromHelper(c.getInt(c.getColumnIndex("_isFromWaiter"))==1);
                rd.setMsgState(c.getInt(c.getColumnIndex("_deliverStste")));
                // The second call overwrites the delivery state, so the final msgState is the
                // _state value.
                rd.setMsgState(c.getInt(c.getColumnIndex("_state")));
                if (!list.contains(rd)) {
                    list.add(rd);
                }
            }
        }
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }
    
    private void updateMessageRecordJid(String msgid,String jid)
    {
        String[] arg = {msgid};
        ContentValues values = new ContentValues();
        values.put("_jid", jid);
        int count = db.update("talrera_molove_fac_my_message_record", values, "_msgId=?", arg);
        if(count > 0)
        {
        }
    }
    //加载礼物、留言消息
    public ArrayList<Message> loadGiftAndLeaveMessage(ArrayList<DateRecords> dates) {

        ArrayList<Message> list = new ArrayList<Message>();
        String[] arg = {"visit"};
        String sql = "SELECT * FROM talrera_molove_fac_my_message_record WHERE "
                +"_type!=? AND "
                +"_type!=? AND "
                +"_type!=? "
                +" ORDER BY _time DESC ";
        Cursor c = null;
        try {
            c = db.rawQuery(sql, arg);
        } catch (Throwable e) {
        }
        if (c != null && c.getCount() > 0) {
            Random rm = new Random();
            while (c.moveToNext()) {
                Message msg = new Message();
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
                if(type != null && type.equals("gift"))
                {
                    Gifts gifts = new Gifts();
                    msg.setGifts(gifts);
                }
                // A missing _fileId column is tolerated, and the file id is then left unset.
                try {
                    msg.setFileId(c.getString(c.getColumnIndex("_fileId")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DateRecords date = new DateRecords();
                date.setJid(msg.getFrom());
                date.setNick(msg.getFromNick());
                date.setImageFileId(msg.getFIleId());
                date.setLastMsgTime(msg.getTime().getTime());
                // The scene is picked at random from "0" to "3", because nextInt(4) is in the
                // range 0 to 3.
                date.setScene("" + rm.nextInt(4));
                date.setIsExistUnreadMsg(!msg.getDisplayed());
                // Every sender created here is recorded as male, whatever the real sender is.
                date.setSex("male");
                date.setLastMsg(msg.getBody());
                // Dedup relies on DateRecords.equals. If several messages come from one sender,
                // the newest wins because the rows are ordered by _time DESC.
                if (!dates.contains(date)) {
                    dates.add(date);
                }

                if (!list.contains(msg)) {
                    list.add(msg);
                }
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
    
}

package com.elvavan.cnmeach.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import java.util.ArrayList;
import java.util.Calendar;
import net.dalrira.DateRecords;
import net.dalrira.Photo;
import net.dalrira.User;

/**
 * Wraps the single SQLiteDatabase held in db. No method here opens it or checks it, so every call
 * needs db to be set to an open database first.
 */
public class DatabaseUtil {

    private boolean isUpdate;
    private SQLiteDatabase db;

    public void updateFavoriteUser(User mUser) {
        if (mUser != null) {
            String fileid = mUser.getImageFileId();
            // When the user has photos, the first photo's thumbnail id replaces the profile image
            // id as the stored avatar.
            if (mUser.getPhotos().size() > 0) {
                Photo photo = (Photo) mUser.getPhotos().get(0);
                fileid = photo.getThumbnailFileid();
            }
            String birth = mUser.getBirtyday();

            // Stored birthday is turned into an age from its year part
            if (!StringUtil.isEmpty(birth) && birth.indexOf("-") != -1) {
                // Keeps only the text before the first "-". For "1990-05-01" with the current year
                // 2024, _age becomes "34". The value is parsed with Integer.parseInt, which throws
                // on a non-numeric year part.
                birth = birth.substring(0, birth.indexOf("-"));
                Calendar now = Calendar.getInstance();
                birth = "" + (now.get(Calendar.YEAR) - Integer.parseInt(birth));
            }

            // Only existing rows are updated. A user with no row in talrera_my_favorite_formy is
            // never inserted here.
            if (getFavoriteForMyByJid(mUser.getJid()) != null) {
                String whereClause = "_jid=?";
                String[] arg = { mUser.getJid() };

                ContentValues contentValues = new ContentValues();
                contentValues.put("_nick", mUser.getNick());
                contentValues.put("_sex", mUser.getSex());
                contentValues.put("_age", birth);
                contentValues.put("_sig", mUser.getSignature());
                contentValues.put("_avatar", fileid);
                contentValues.put("_viplevel", mUser.getViplevel());
                contentValues.put("_wealthlevel", mUser.getWealthLevel());
                contentValues.put("_halloffame", mUser.getHalloffame());
                // This throws when special focus is null. When it is "1", a leading ☆ is added to
                // the sort key so these entries sort apart from the plain pinyin initials.
                if (mUser.getSpecial_focus().equals("1")) {
                    contentValues.put("_namespell",
                            "☆" + PinYinUtil.getStrFirstSpell(mUser.getNick()));
                } else {
                    contentValues.put("_namespell",
                            PinYinUtil.getStrFirstSpell(mUser.getNick()));
                }
                contentValues.put("_isfriend", mUser.getIsfriend());
                contentValues.put("_isspecial", mUser.getSpecial_focus());
                contentValues.put("_subscription", mUser.getSubscription());
                contentValues.put("_subendtime",
                        mUser.getEndsubscriptionTime());
                contentValues.put("_starState", mUser.getStarState());
                contentValues.put("_vauthed", mUser.getVauthed());
                // A hot degree that NumericUtils cannot parse is stored as 0.
                contentValues.put("_hot", NumericUtils.parseLong(
                        mUser.getHotdegree(), 0));
                contentValues.put("_shen", mUser.shen);
                contentValues.put("_famouslevel", mUser.getFamouslevel());

                // update returns the number of rows changed. With the _jid filter this is 0 when
                // nothing matches, so the -1 check never fires for a missing row.
                int id = db.update("talrera_my_favorite_formy", contentValues,
                        whereClause, arg);
                if (id == -1) {
                }
            }
        }
    }

    public void deleteFavoriteListById(String jid) {
        String whereClause = " _jid=?";
        String[] arg = { jid };
        db.delete("talrera_my_favorite_formy", whereClause, arg);
    }

    /**
     * Reads only the first row that matches jid. It returns null when nothing matches or when the
     * query or any column read throws, so a null result does not prove the row is missing.
     */
    public User getFavoriteForMyByJid(String jid) {
        User mUser = null;
        String sql = "SELECT * FROM talrera_my_favorite_formy WHERE _jid=?";
        String[] args = { jid };
        Cursor c = null;
        try {
            c = db.rawQuery(sql, args);
            if (c != null && c.getCount() > 0) {
                if (c.moveToNext()) {
                    String nick = c.getString(c.getColumnIndex("_nick"));
                    String sex = c.getString(c.getColumnIndex("_sex"));
                    String age = c.getString(c.getColumnIndex("_age"));
                    String sig = c.getString(c.getColumnIndex("_sig"));
                    String avatar = c.getString(c.getColumnIndex("_avatar"));
                    int viplevel = c.getInt(c.getColumnIndex("_viplevel"));
                    int wealthlevel = c.getInt(c
                            .getColumnIndex("_wealthlevel"));
                    String halloffame = c.getString(c
                            .getColumnIndex("_halloffame"));
                    String spellname = c.getString(c.getColumnIndex("_namespell"));
                    String isfriend = c.getString(c.getColumnIndex("_isfriend"));
                    String isspecial = c.getString(c
                            .getColumnIndex("_isspecial"));
                    String subscription = c.getString(c
                            .getColumnIndex("_subscription"));
                    String subendtime = c.getString(c
                            .getColumnIndex("_subendtime"));
                    int starState = c.getInt(c.getColumnIndex("_starState"));
                    int vauthed = c.getInt(c.getColumnIndex("_vauthed"));
                    String hot = c.getLong(c.getColumnIndex("_hot")) + "";
                    String shen = c.getString(c.getColumnIndex("_shen"));
                    int famouslevel = c.getInt(c.getColumnIndex("_famouslevel"));
                    mUser = new User();
                    mUser.setJid(jid);
                    mUser.setNick(nick);
                    mUser.setSex(sex);
                    mUser.setBirthday(age);
                    mUser.setSignature(sig);
                    mUser.setImageFileId(avatar);
                    mUser.setViplevel(viplevel);
                    mUser.setWealthLevel(wealthlevel);
                    mUser.setHalloffame(halloffame);
                    mUser.setSpellName(spellname);
                    mUser.setIsfriend(isfriend);
                    mUser.setSpecial_focus(isspecial);
                    mUser.setSubscription(subscription);
                    mUser.setEndsubscriptionTime(subendtime);
                    mUser.setStarState(starState);
                    mUser.setVauthed(vauthed);
                    mUser.setHotdegree(hot);
                    mUser.shen = shen;
                    mUser.setFamouslevel(famouslevel);
                }
            }
        } catch (Throwable e) {
        } finally {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                }
            }
        }

        return mUser;
    }

    /**
     * Returns the first (offset + 1) * 20 favorites, sorted by _hot from high to low. An offset of
     * 0 gives 20 rows and an offset of 2 gives 60. The list is rebuilt from the top each time, so
     * callers should replace their list rather than append to it. Any failure is swallowed and
     * leaves a partial or empty list.
     */
    public ArrayList<User> getAllFavoriteForMyListByHot(int offset) {
        ArrayList<User> list = new ArrayList<User>();
        Cursor c = null;
        try {
            // Pages of 20: each page loads everything up to its end
            String sql = "SELECT * FROM talrera_my_favorite_formy"
                    + " order by _hot desc LIMIT " + (offset + 1) * 20;
            c = db.rawQuery(sql, null);
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    String jid = c.getString(c.getColumnIndex("_jid"));
                    String nick = c.getString(c.getColumnIndex("_nick"));
                    String sex = c.getString(c.getColumnIndex("_sex"));
                    String age = c.getString(c.getColumnIndex("_age"));
                    String sig = c.getString(c.getColumnIndex("_sig"));
                    String avatar = c.getString(c.getColumnIndex("_avatar"));
                    String halloffame = c.getString(c
                            .getColumnIndex("_halloffame"));
                    int viplevel = c.getInt(c.getColumnIndex("_viplevel"));
                    int wealthLevel = c.getInt(c
                            .getColumnIndex("_wealthlevel"));
                    String spellname = c.getString(c.getColumnIndex("_namespell"));
                    String isfriend = c.getString(c.getColumnIndex("_isfriend"));
                    String isspecial = c.getString(c
                            .getColumnIndex("_isspecial"));
                    String subscription = c.getString(c
                            .getColumnIndex("_subscription"));
                    String subendtime = c.getString(c
                            .getColumnIndex("_subendtime"));
                    int starState = c.getInt(c.getColumnIndex("_starState"));

                    String hot = c.getLong(c.getColumnIndex("_hot")) + "";
                    int vauthed = c.getInt(c.getColumnIndex("_vauthed"));
                    String shen = c.getString(c.getColumnIndex("_shen"));
                    int famouslevel = c.getInt(c.getColumnIndex("_famouslevel"));
                    User mUser = new User();
                    mUser.setStarState(starState);
                    mUser.setJid(jid);
                    mUser.setNick(nick);
                    mUser.setSex(sex);
                    mUser.setBirthday(age);
                    mUser.setSignature(sig);
                    mUser.setImageFileId(avatar);
                    mUser.setViplevel(viplevel);
                    mUser.setWealthLevel(wealthLevel);
                    mUser.setHalloffame(halloffame);
                    mUser.setSpellName(spellname);
                    mUser.setIsfriend(isfriend);
                    mUser.setSpecial_focus(isspecial);
                    mUser.setSubscription(subscription);
                    mUser.setEndsubscriptionTime(subendtime);
                    mUser.setHotdegree(hot);
                    mUser.setVauthed(vauthed);
                    mUser.shen = shen;
                    mUser.setFamouslevel(famouslevel);
                    list.add(mUser);
                }
            }
        } catch (Throwable e) {
        } finally {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                }
            }
        }

        return list;
    }

    /**
     * Returns 0 when the query fails, because the exception is only printed and the cursor stays
     * null.
     */
    public int getFavotiteForMyCount() {
        int count = 0;
        Cursor c = null;
        String sql = "select count(*) as counts from  talrera_my_favorite_formy";
        try {
            c = db.rawQuery(sql, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (c != null && c.getCount() > 0) {
            while (c.moveToNext()) {
                // count(*) returns a single row, so this loop sets count only once.
                count = c.getInt(c.getColumnIndex("counts"));
            }
        }
        if (c != null) {
            c.close();
        }

        return count;

    }

    /**
     * Despite the "ToMe" name, this writes to talrera_my_favorite_formy. updateFavoriteToUser_sub
     * writes to talrera_my_favorite_tomy. An empty jid does nothing.
     */
    public void updateFavoriteToMe_sub(String jid, String _subscription) {
        if (!StringUtil.isEmpty(jid)) {
            String whereClause = "_jid=?";
            String[] arg = { jid };

            ContentValues contentValues = new ContentValues();
            contentValues.put("_subscription", _subscription);
            int id = db.update("talrera_my_favorite_formy", contentValues,
                    whereClause, arg);
            if (id == -1) {
            }
        }

    }

    public void updateFavoriteToUser_sub(String jid, String _subscription) {
        if (!StringUtil.isEmpty(jid)) {
            String whereClause = "_jid=?";
            String[] arg = { jid };

            ContentValues contentValues = new ContentValues();
            contentValues.put("_subscription", _subscription);
            int id = db.update("talrera_my_favorite_tomy", contentValues,
                    whereClause, arg);
            if (id == -1) {
            }
        }

    }

    public void deleteFavoriteToListById(String jid) {
        String whereClause = " _jid=?";
        String[] arg = { jid };
        db.delete("talrera_my_favorite_tomy", whereClause, arg);
    }

    private ArrayList<String> getColumns(SQLiteDatabase db, String tabname) {
        ArrayList<String> cols = new ArrayList<String>();
        Cursor ti = db.rawQuery("PRAGMA table_info(" + tabname + ")", null);
        if (ti.moveToFirst()) {
            do {
                cols.add(ti.getString(1));
            } while (ti.moveToNext());
        }
        if (ti != null) {
            try {
                ti.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cols;
    }

    /**
     * Only reports the flag. Nothing shown here sets isUpdate, so it stays false unless set
     * elsewhere in the class.
     */
    public boolean isDataBaseUpdate() {
        return isUpdate;
    }

    /**
     * Upsert keyed by _jid. The existing row is looked up first and then updated, otherwise a new
     * row is inserted. A null record or an empty jid does nothing.
     */
    public void insertChatHistoryItem(DateRecords date) {
        if (date != null) {
            if (StringUtil.isEmpty(date.getJid())) {
                return;
            }

            // This must run before the write, because its result decides between update and
            // insert.
            DateRecords tmp = loadChatHistoryItem(date.getJid());

            ContentValues values = new ContentValues();
            values.put("_jid", date.getJid());
            values.put("_nick", date.getNick());
            values.put("_isVip", date.isVip() ? 1 : 0);
            // An empty image id is left out of values, so an update keeps the avatar that is
            // already stored.
            if (!TextUtils.isEmpty(date.getImageFileId())) {
                values.put("_imageFileid", date.getImageFileId());
            }
            values.put("_place", date.getDatePlace());
            values.put("_time", date.getDateTime());
            values.put("_duration", date.getDuration());
            values.put("_scene", date.getScene());
            values.put("_sceneName", date.getSceneName());
            values.put("_sex", date.getSex());
            values.put("_distance", date.getDistance());
            values.put("_userPopularity", date.getUserPopularity());
            values.put("_status", date.getStatus());
            values.put("_birthday", date.getBirthDay());
            values.put("_isAppointting", date.isAppointting() ? 1 : 0);
            values.put("_viplevel", date.getViplevel());
            values.put("_lastRecord", date.getLastRerordContact());
            values.put("_customScene", date.getCustomScene());
            values.put("_star", date.getStarState());
            values.put("_createType", date.getCreateType());
            values.put("_responsed", date.isResponsed() ? 1 : 0);
            values.put("_blackme", date.blackme ? 1 : 0);
            values.put("_inblacklist", date.inblacklist ? 1 : 0);

            // The unread count is queried but nothing depends on it.
            if (getChatHistoryUnreadMessageCountByJid(date.getJid()) > 0) {
            }
            values.put("_lastMsg", date.getLastMsg());
            values.put("_moneyAlert", date.isNotShowMoneyLimit);
            String[] args = { date.getJid() };
            String whereClause = "_jid=?";

            values.put("_lastMsgTime", date.getLastMsgTime());
            values.put("_robotSessionId", date.getRobotSessionId());
            values.put("_robotChatIndex", date.getRobotChatIndex());

            if (tmp != null) {
                db.update("talrera_chat_history_table", values, whereClause, args);
            } else {
                // An empty string is passed as the null column hack, and insert returns -1 on
                // failure. Both results are ignored.
                long id = db.insert("talrera_chat_history_table", "", values);
                if (id == -1) {
                }
            }

        }
    }

    public void updateChatHistoryItemBlackState(String jid, boolean blackme,
                                                boolean inblackList) {
        if (!TextUtils.isEmpty(jid)) {
            String whereClause = "_jid=?";
            String[] arg = { jid };

            ContentValues values = new ContentValues();
            values.put("_blackme", blackme ? 1 : 0);
            values.put("_inblacklist", inblackList ? 1 : 0);
            try {
                db.update("talrera_chat_history_table", values, whereClause, arg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void updateChatHistoryMoneyAlert(String jid, int state) {
        if (!TextUtils.isEmpty(jid)) {
            String whereClause = "_jid=?";
            String[] arg = { jid };

            ContentValues values = new ContentValues();
            values.put("_moneyAlert", state);
            try {
                db.update("talrera_chat_history_table", values, whereClause, arg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns 0 when there is no row for jid or the query fails.
     */
    public int getHistoryChatItemNotice(String jid) {
        int state = 0;
        String sql = "SELECT _moneyAlert FROM talrera_chat_history_table"
                + " where _jid=?";
        String[] args = { jid };
        Cursor c = null;
        try {
            c = db.rawQuery(sql, args);
        } catch (Throwable e) {
        }
        if (c != null && c.getCount() > 0) {
            if (c.moveToNext()) {
                state = c.getInt(c.getColumnIndex("_moneyAlert"));
            }
        }
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
            }
        }

        return state;
    }

    /**
     * Always removes the session row. When deletMsgRecord is true, it also clears the messages for
     * that session type. Type 3 clears all system messages and type 6 clears the "visit" records
     * through App.dbUtil. Type 8 keeps its messages. Every other type deletes by _jid in the chat
     * message table.
     */
    public void deleteChatHistoryItem(DateRecords msg, boolean deletMsgRecord) {
        if (msg != null) {

            if (TextUtils.isEmpty(msg.getJid())) {
                return;
            }

            // The same whereClause and arg are reused for the message table delete in the default
            // case.
            String whereClause = "(_jid=?)";
            String[] arg = { msg.getJid() };

            long id = db.delete("talrera_chat_history_table", whereClause, arg);
            if (id == -1) {
            }

            if (deletMsgRecord) {
                switch (msg.getCreateType()) {
                    case 3:
                        deleteAllSystemMsg();
                        break;
                    case 6:
                        App.dbUtil.deleteAllMessageRecord("visit");
                        break;
                    case 8:
                        break;
                    default:
                        db.delete("talrera_chat_msg_history_table", whereClause, arg);
                        break;
                }
            }
        }
    }

    /**
     * Empties the session, chat message, secretary message and two message-record tables. None of
     * this runs in a transaction, so a failure partway leaves some tables cleared and others not.
     */
    public void deleteAllChatHistory() {
        int id = db.delete("talrera_chat_history_table", null, null);
        if (id == -1) {
        }
        id = db.delete("talrera_chat_msg_history_table", null, null);
        if (id == -1) {
        }
        id = db.delete("talrera_secretary_chat_msg_history_table", null, null);
        if (id == -1) {
        }

        id = db.delete("talrera_molove_fac_my_message_record", null, null);
        id = db.delete("talrera_molove_system_message", null, null);

    }

    /**
     * Returns null for an empty jid, for no matching row, or for a failed query.
     */
    public DateRecords loadChatHistoryItem(String jid) {

        if (StringUtil.isEmpty(jid)) {
            return null;
        }

        DateRecords date = null;
        String sql = "SELECT * FROM talrera_chat_history_table WHERE _jid=?";
        String[] args = { jid };

        Cursor c = null;
        try {
            c = db.rawQuery(sql, args);
        } catch (Throwable e) {
        }
        if (c != null && c.getCount() > 0) {
            if (c.moveToNext()) {
                date = new DateRecords();
                date.setJid(c.getString(c.getColumnIndex("_jid")));
                date.setNick(c.getString(c.getColumnIndex("_nick")));
                date.setIsVip(c.getInt(c.getColumnIndex("_isVip")) != 0);
                date.setImageFileId(c.getString(c.getColumnIndex("_imageFileid")));
                date.setDatePlace(c.getString(c.getColumnIndex("_place")));
                date.setDateTime(c.getLong(c.getColumnIndex("_time")));
                date.setDuration(c.getString(c.getColumnIndex("_duration")));
                date.setScene(c.getString(c.getColumnIndex("_scene")));
                date.setsceneName(c.getString(c.getColumnIndex("_sceneName")));
                date.setSex(c.getString(c.getColumnIndex("_sex")));
                date.setDistance(c.getString(c.getColumnIndex("_distance")));
                date.setUserPopularity(c.getString(c
                        .getColumnIndex("_userPopularity")));
                date.setStatus(c.getInt(c.getColumnIndex("_status")));
                date.setBirthDay(c.getString(c.getColumnIndex("_birthday")));
                date.setAppointtingState(c.getInt(c
                        .getColumnIndex("_isAppointting")) != 0);
                // _isExistUnreadMsg is read here, but insertChatHistoryItem never writes it.
                date.setIsExistUnreadMsg(c.getInt(c
                        .getColumnIndex("_isExistUnreadMsg")) != 0);
                date.setLastMsgTime(c.getLong(c
                        .getColumnIndex("_lastMsgTime")));
                date.setViplevel(c.getString(c.getColumnIndex("_viplevel")));
                date.setLastRerordContact(c.getString(c
                        .getColumnIndex("_lastRecord")));
                date.setCustomScene(c.getString(c
                        .getColumnIndex("_customScene")));
                date.setStarState(c.getInt(c.getColumnIndex("_star")));
                date.setLastMsg(c.getString(c.getColumnIndex("_lastMsg")));
                // ballidStr is read but not stored on the record.
                String ballidStr = c.getString(c.getColumnIndex("_ballid"));
                date.setCreateType(c.getInt(c.getColumnIndex("_createType")));
                date.setResponsed(c.getInt(c.getColumnIndex("_responsed")) != 0);
                int blackme = c.getInt(c.getColumnIndex("_blackme"));
                // Only exactly 1 sets these flags. Any other value leaves the field at its
                // default.
                if (blackme == 1)
                    date.blackme = true;
                int inblacklist = c.getInt(c.getColumnIndex("_inblacklist"));
                if (inblacklist == 1)
                    date.inblacklist = true;
                date.isNotShowMoneyLimit = c.getInt(c.getColumnIndex("_moneyAlert"));
            }
        }
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
            }
        }
        return date;
    }

    /**
     * Returns the first (offset + 1) * 10 chat sessions, newest _lastMsgTime first. An offset of 1
     * gives 20 rows. Entries with createType 8 get a count but are left out, so the list can be
     * shorter than the limit.
     */
    public ArrayList<DateRecords> loadAllChatHistoryByOffset(int offset) {
        ArrayList<DateRecords> list = new ArrayList<DateRecords>();
        String sql = "SELECT * FROM talrera_chat_history_table ORDER BY _lastMsgTime  DESC LIMIT "
                + (offset + 1) * 10;
        Cursor c = null;

        try {
            c = db.rawQuery(sql, null);

            // The cursor is handed to a helper that builds the records and filters them. It is
            // still closed in finally below.
            ArrayList<DateRecords> temp = loadAllChatHistoryWithoutXiaoCaiRen(c);
            for (DateRecords d : temp) {
                switch (d.getCreateType()) {
                    case 3:
                        d.unreadMsgCount = getCountOfUnreadSystemMsg();
                        list.add(d);
                        break;
                    case 8:
                        // Secretary entry gets its count but is not listed
                        d.unreadMsgCount = getChatHistoryUnreadMessageCountForSecretary();
                        break;
                    case 10:
                        d.unreadMsgCount = loadAllNumberOfUnreadMessageRecord("task");
                        list.add(d);
                        break;
                    case 13:
                        d.unreadMsgCount = loadAllNumberOfUnreadMessageRecord("Lovers_msg");
                        list.add(d);
                        break;
                    default:
                        d.unreadMsgCount = getChatHistoryUnreadMessageCountByJid(d
                                .getJid());
                        list.add(d);
                        break;
                }
            }

        } catch (Throwable e) {
        } finally {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                }
            }
        }

        return list;
    }

    /**
     * Unlike the paged loader, this keeps every row, including createType 8, and counts createType
     * 6 from the "visit" message records.
     */
    public ArrayList<DateRecords> loadAllChatHistory() {
        ArrayList<DateRecords> list = new ArrayList<DateRecords>();
        String sql = "SELECT * FROM talrera_chat_history_table ORDER BY _lastMsgTime DESC";
        Cursor c = null;
        try {
            c = db.rawQuery(sql, null);

            ArrayList<DateRecords> temp = loadAllChatHistory(c);
            list.addAll(temp);

            for (DateRecords d : list) {
                switch (d.getCreateType()) {
                    case 3:
                        d.unreadMsgCount = getCountOfUnreadSystemMsg();
                        break;
                    case 6:
                        d.unreadMsgCount = loadAllNumberOfUnreadMessageRecord("visit");
                        break;
                    default:
                        d.unreadMsgCount = getChatHistoryUnreadMessageCountByJid(d
                                .getJid());
                        break;
                }
            }
        } catch (Throwable e) {
        } finally {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                }
            }
        }
        return list;
    }
}

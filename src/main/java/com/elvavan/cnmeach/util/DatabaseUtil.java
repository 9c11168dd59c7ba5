package com.elvavan.cnmeach.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.talrera.lib.utils.ALLog;
import java.util.ArrayList;
import java.util.Date;
import net.dalrira.ButtonInfo;
import net.dalrira.Gifts;
import net.dalrira.Message;

/**
 * Wraps one per-user SQLite database opened through MyOpenHelper and a separate account database
 * that holds the saved jid. Only one main database is open at a time, and every loader closes the
 * previous one first.
 */
public class DatabaseUtil {
    private final String DB_NAME = "molove.db";
    private final String DB_ACCOUNT = "molove_account.db";
    private final String MY_PRIVATE_ACCOUNT = "talrera_molove_my_private_account";
    private final String MY_DATE_RECORDS = "talrera_molove_my_date_record";
    private final String MY_DATE_HISTORY = "talrera_molove_my_date_history";
    private final String SYSTEM_MESSAGE = "talrera_molove_system_message";
    private final String MY_GIFTS_LIST = "talrera_molove_my_gifts_list";
    private final String GIFT_CATEGORY_LIST = "talrera_molove_gift_category_list";
    private final String CUR_GIFT_LIST = "talrera_molove_cur_gift_list";
    private final String MY_ACCOUNT = "talrera_molove_my_account";
    private final String SYSTEM_SETTING = "talrera_molove_system_setting";
    private final String MY_RECHARGE_RECORD = "talrera_molove_my_recharge_record";
    private final String MY_DATE_RECORDS_MESSAGE = "talrera_molove_my_date_record_message";
    private final String MY_MESSAGE_RECORD = "talrera_molove_fac_my_message_record";
    private final String USER_LOGIN_HISTORY = "talrera_molove_user_login_history";
    private final String LOCAL_CONFIGURE = "talrera_molover_local_configure";
    private final String FAVOTITE_HISTORY = "talrera_molove_favotite_history";
    private final String MY_CUSTOM_COMMON_ACCOST_LIST = "talrera_molove_my_common_accost_list";
    private final String DATING_RECORD = "talrera_molove_dating_record";
    private final String MY_LIKE_GIFTS_LIST = "talrera_molove_my_like_gifts_list";
    private final String MY_SYNC_DATERECORD_TABLE = "talrera_molove_my_sync_daterecord_table";
    private final String MY_DATING_RECORD_DELTE_BAK = "talrera_molove_my_dating_record_delete_bak";
    private final String MY_ACTIVITY_INFO = "talrera_molove_my_activity_info";
    private final String MY_DOWNLOAD_HISTORY = "talrera_molove_my_download_history";
    private final String MY_DATING_TASK_DELETE_BAK = "talrera_molove_my_dating_task_delete_bak";
    private final String MY_PROPS_MAILL_LIST = "talrera_molove_my_props_mall_list";
    private final String MY_FAVORITE_FORMY = "talrera_my_favorite_formy";
    private final String MY_FAVORITE_TOMY = "talrera_my_favorite_tomy";
    private final String MY_SUBSCRIBE_TIPS = "talrera_my_subscribe_tips";
    private final String DATING_SCENE_BACKGROUND = "talrera_dating_scene_backgroud";
    private final String CHAT_SCENE_BACKGROUD = "talrera_chat_scene_backgroud";
    private final String DATING_CHAT_FACE = "talrera_dating_chat_face";
    private final String FANS_AND_FRIENDS_COUNT = "talrera_fans_and_friends_count_table";
    private final String SELECT_REGION = "talrera_select_region_table";
    private final String CHAT_HISTORY_TABLE = "talrera_chat_history_table";
    private final String CHAT_MSG_HISTORY_TABLE = "talrera_chat_msg_history_table";
    private final String CHAT_SECRETARY_MSG_HISTORY_TABLE = "talrera_secretary_chat_msg_history_table";
    private final String FORBIDDENT_TABLE = "talrera_forbiddent_table";
    private final String TAG = "DatabaseUtil";
    private final String DATABASE_TMP_SUFIX = "_tmp";
    /**
     * Passed to every MyOpenHelper. Raising it makes SQLiteOpenHelper run its upgrade path on
     * existing databases the next time they are opened.
     */
    private final int version = 114;
    private final int privatedbVersion = 1;
    private boolean isUpdate = false;

    private MyOpenHelper dbhelper;
    private AccountDBHelper privateDbhelper;
    private SQLiteDatabase db;
    private SQLiteDatabase privateDB;
    private String curUsername;

    public DatabaseUtil() {
    }

    public DatabaseUtil(String username) {
        // The fields are still null during construction, so this only resets state. The call keeps
        // the open sequence the same as in loadDataBase.
        closeDb();
        if (db == null) {
            dbhelper = new MyOpenHelper(App.ctx, username + ".db", version);
            db = dbhelper.getWritableDatabase();
        }
    }

    public int getVersion() {
        return version;
    }

    /**
     * Opens the shared database file instead of a per-user file. If a user name was pending, it
     * then switches straight to that user's file and clears the pending name, so the shared file
     * only stays open when no name is pending.
     */
    public void loadDefaultDb() {
        closeDb();
        if (db == null) {
            dbhelper = new MyOpenHelper(App.ctx, DB_NAME, version);
            db = dbhelper.getWritableDatabase();
            if (curUsername != null) {
                loadDataBase(curUsername);
                curUsername = null;
            }
        }
    }

    public void closeDb() {
        if (db != null) {
            db.close();
        }
        if (dbhelper != null) {
            dbhelper.close();
        }
        dbhelper = null;
        db = null;
    }

    /**
     * Each user gets their own file named after the user, for example "alice" opens "alice.db".
     * Callers must not hold cursors from the previous database, because it is closed here.
     */
    public void loadDataBase(String username) {
        closeDb();
        if (db == null) {
            dbhelper = new MyOpenHelper(App.ctx, username + ".db", version);
            db = dbhelper.getWritableDatabase();
        }
    }

    /**
     * Returns the fans count from the counts table, or 0 when the table is empty, the query
     * throws, or the stored text is not a number. Each save adds a new row, so the loop keeps the
     * value from the last row the cursor returns.
     */
    public int getFavotiteToMyCount2() {
        Cursor c = null;
        String sql;
        sql = "SELECT * FROM " + FANS_AND_FRIENDS_COUNT ;
        String count = null;
        try {
            c = db.rawQuery(sql, null);
        } catch (Throwable e) {
        }
        if (c == null || c.getCount() <= 0) {
        } else {
            while (c.moveToNext()) {
                count = c.getString(c.getColumnIndex("_fans_count"));
            }
        }

        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
            }
        }

        return NumericUtils.parseInt(count, 0);
    }

    /**
     * Does the same as getFavotiteToMyCount2 but reads the friends column. It also defaults to 0.
     */
    public int getMyFavoritesCount2() {
        Cursor c = null;
        String sql;
        sql = "SELECT * FROM " + FANS_AND_FRIENDS_COUNT ;
        String count = null;
        try {
            c = db.rawQuery(sql, null);
        } catch (Throwable e) {
        }
        if (c == null || c.getCount() <= 0) {
        } else {
            while (c.moveToNext()) {
                count = c.getString(c.getColumnIndex("_friends_count"));
            }
        }

        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
            }
        }

        return NumericUtils.parseInt(count, 0);
    }

    /**
     * Each call inserts a new row rather than updating one, and the readers use the last row
     * returned. An empty or null argument leaves that column out, so the new row stores null there
     * and the reader yields 0.
     */
    public void insertFansAndFriendsSum(String fans_count, String friends_count){
        long result = -1;
        ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(fans_count)) {
            values.put("_fans_count", fans_count);
        }
        if (!TextUtils.isEmpty(friends_count)) {
            values.put("_friends_count", friends_count);
        }
        result = db.insert(FANS_AND_FRIENDS_COUNT, "", values);
        if (result == -1) {

        }
    }

    /**
     * Reads the current friends count first so the new row carries both values. Without this, the
     * friends count would read back as 0 after a fans-only save.
     */
    public void insertFansSum(String fans_count){
        long result = -1;
        ContentValues values = new ContentValues();
        // An int concatenated with "" is never empty, so this check always passes. A missing count
        // is written as "0".
        String friends_count =  getMyFavoritesCount2() + "";
        values.put("_fans_count", fans_count);
        if (!TextUtils.isEmpty(friends_count)) {
            values.put("_friends_count", friends_count);
        }
        result = db.insert(FANS_AND_FRIENDS_COUNT, "", values);
        if (result == -1) {

        }
    }
    /**
     * This mirrors insertFansSum. It copies the current fans count into the new row before
     * appending it.
     */
    public void insertFriendsSum(String friends_count){
        long result = -1;
        ContentValues values = new ContentValues();
        String fans_count =  getFavotiteToMyCount2() + "";
        values.put("_friends_count", friends_count);
        if (!TextUtils.isEmpty(fans_count)) {
            values.put("_fans_count", fans_count);
        }
        result = db.insert(FANS_AND_FRIENDS_COUNT, "", values);
        if (result == -1) {

        }
    }
    /**
     * Appends a row instead of replacing one. loadSystemSetting uses the _state of the last row it
     * reads, with 1 meaning log-off.
     */
    public void saveSystemSetting(boolean islogoff) {

        long result = -1;

        ContentValues values = new ContentValues();
        if (islogoff)
            values.put("_state", 1);
        else
            values.put("_state", 0);
        result = db.insert(SYSTEM_SETTING, "", values);
        if (result == -1) {

        }
    }

    /**
     * Returns false when the table is empty or the query fails. Otherwise it returns the state of
     * the last row returned.
     */
    public boolean loadSystemSetting() {
        int i = 0;
        Cursor c = null;
        String sql = "SELECT * FROM " + SYSTEM_SETTING;
        try {
            c = db.rawQuery(sql, null);
        } catch (Throwable e) {
        }

        if (c == null || c.getCount() <= 0) {
        } else {
            while (c.moveToNext()) {
                if (c.getInt(c.getColumnIndex("_state")) == 1)
                    i = 1;
                else
                    i = 0;
            }
        }
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
            }
        }
        if (i == 1)
            return true;
        else
            return false;
    }

    /**
     * Opens the account database lazily on first use. It stays open independently of closeDb.
     * Returns the _jid of the last row, or null when there is none.
     */
    public String loadPrivateAccount() {
        Cursor c = null;
        if (privateDB == null) {
            privateDbhelper = new AccountDBHelper(App.ctx, DB_ACCOUNT, privatedbVersion);
            privateDB = privateDbhelper.getWritableDatabase();
        }
        String sql = "SELECT * FROM " + MY_PRIVATE_ACCOUNT;
        try {
            c = privateDB.rawQuery(sql, null);
        } catch (Throwable e) {
        }

        String jid = null;
        if (c == null || c.getCount() <= 0) {
            jid = null;
        } else {
            while (c.moveToNext()) {
                jid = c.getString(c.getColumnIndex("_jid"));
            }
        }

        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
            }
        }
        return jid;
    }

    /**
     * Each save appends a row. loadPrivateAccount returns the jid from the last row it reads.
     */
    public void savePrivateAccount(String jid) {
        long result = -1;
        if (privateDB == null) {
            privateDbhelper = new AccountDBHelper(App.ctx, DB_ACCOUNT, privatedbVersion);
            privateDB = privateDbhelper.getWritableDatabase();
        }
        ContentValues values = new ContentValues();
        values.put("_jid", jid);
        result = privateDB.insert(MY_PRIVATE_ACCOUNT, "", values);
        if (result == -1) {
        }
    }

    /**
     * msg.getDate() must not be null, because its time in milliseconds is stored as the sort key
     * for paging.
     */
    public void saveSystemMsg(Message msg) {

        long result = -1;
        ContentValues values = new ContentValues();

        values.put("_from", msg.getFrom());
        values.put("_fromNick", msg.getFromNick());
        values.put("_subject", msg.getSubject());
        values.put("_body", msg.getBody());
        values.put("_msgId", msg.getMsgId());
        values.put("_time", msg.getDate().getTime());
        values.put("_fromAvatar", msg.getFromAvatar());
        values.put("_linkBody", msg.getLinkBody());
        values.put("_picurl",msg.getPicurl());
        ALLog.i("----_picurl : " + msg.getPicurl());
        // _state 1 means displayed. Rows with _state 0 are counted as unread by
        // getCountOfUnreadSystemMsg.
        if (msg.getDisplayed())
            values.put("_state", 1);
        else
            values.put("_state", 0);
        // Only a marker is stored for gifts. On read, a "gift" type restores an empty Gifts
        // object, not the original one.
        if (msg.getGifts() != null)
            values.put("_type", "gift");

        // Button columns are numbered from 1, for example _button_url1 and _button_name1.
        // getSystemMsgList reads back only buttons 1 and 2.
        if (msg.getButtonList() != null && msg.getButtonList().size() > 0) {
            ButtonInfo button = new ButtonInfo();
            for (int i = 0; i < msg.getButtonList().size(); i++) {
                button = msg.getButtonList().get(i);
                values.put("_button_url" + (i + 1), button.getUrl());
                values.put("_button_name" + (i + 1), button.getName());
            }
        }

        try {
            result = db.insert(SYSTEM_MESSAGE, "", values);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result == -1) {
        }
    }

    /**
     * Returns false if the query throws, so a failed lookup reads the same as "not stored".
     */
    public boolean isSystemMessageExsitById(String msgId) {
        Cursor c = null;
        String sql;
        sql = "SELECT * FROM " + SYSTEM_MESSAGE + " where _msgId=? ";
        String[] val = new String[] { msgId };
        try {
            c = db.rawQuery(sql, val);
        } catch (Throwable e) {
        }

        if (c == null)
            return false;

        int ct = c.getCount();

        c.close();

        return ct > 0;
    }

    private static final int RECORD_ONEPAGE_COUNT = 20;

    /**
     * Pages hold 20 rows ordered newest first. An offset of 20 returns the 21st to 40th newest
     * messages.
     */
    public ArrayList<Message> getSystemMsgList(int offset) {
        Cursor c = null;
        // offset is concatenated directly into the SQL text rather than bound, so it must be a
        // non-negative int.
        String sql = "SELECT * FROM " + SYSTEM_MESSAGE + "  ORDER BY _time DESC LIMIT " + RECORD_ONEPAGE_COUNT + " offset " + offset;

        try {
            c = db.rawQuery(sql, null);
        } catch (Throwable e) {
        }

        ArrayList<Message> list = new ArrayList<Message>();
        Message msg = null;
        ButtonInfo buttonInfo = null;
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
                msg.setPicurl(c.getString(c.getColumnIndex("_picurl")));

                String gifString = c.getString(c.getColumnIndex("_type"));
                // Any value other than "gift", including null, leaves gifts unset.
                if (gifString != null && gifString.equals("gift")) {
                    msg.setGifts(new Gifts());
                }

                ArrayList<ButtonInfo> buttonList = new ArrayList<ButtonInfo>();
                String button_name, button_url;
                button_name = c.getString(c.getColumnIndex("_button_name" + 1));
                button_url = c.getString(c.getColumnIndex("_button_url" + 1));

                ALLog.i("button url======" + button_url);

                // A button is restored only when both its name and its URL are non-empty. A
                // half-filled pair is dropped.
                if (!TextUtils.isEmpty(button_name) && !TextUtils.isEmpty(button_url)) {
                    buttonInfo = new ButtonInfo();
                    buttonInfo.setName(button_name);
                    buttonInfo.setUrl(button_url);
                    buttonList.add(buttonInfo);
                }
                button_name = c.getString(c.getColumnIndex("_button_name" + 2));
                button_url = c.getString(c.getColumnIndex("_button_url" + 2));
                if (!TextUtils.isEmpty(button_name) && !TextUtils.isEmpty(button_url)) {
                    buttonInfo = new ButtonInfo();
                    buttonInfo.setName(button_name);
                    buttonInfo.setUrl(button_url);
                    buttonList.add(buttonInfo);
                }
                msg.setButtonList(buttonList);
                // Inserting at index 0 reverses the newest-first query order, so the returned page
                // runs oldest to newest. Duplicates are skipped according to Message.equals.
                if (!list.contains(msg))
                    list.add(0, msg);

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

    public int getCountOfUnreadSystemMsg() {
        Cursor c = null;
        int counts = 0;

        // Counts only messages saved with _state 0, meaning not displayed. The result is 0 if the
        // query fails.
        String sql = "SELECT count(*) as counts FROM " + SYSTEM_MESSAGE + " where _state=0";
        try {
            c = db.rawQuery(sql, null);
        } catch (Throwable e) {
        }
        if (c != null && c.getCount() > 0) {
            if (c.moveToNext()) {
                counts = c.getInt(c.getColumnIndex("counts"));
            }
        }
        if (c != null) {
            c.close();
        }
        return counts;
    }

    public void deleteSystemMsgById(String msgId) {
        String[] arg = new String[] { msgId };
        // Removes every stored copy that shares this _msgId.
        db.delete(SYSTEM_MESSAGE, "(_msgId=?)", arg);
    }

    public void deleteAllSystemMsg() {
        db.delete(SYSTEM_MESSAGE, null, null);
    }

    /**
     * A null gift is ignored. Each call appends a row, so saving the same gift twice stores it
     * twice.
     */
    public void saveMyLikeGift(Gifts g) {
        if (g == null)return;
        long result = -1;
        ContentValues values = new ContentValues();

        values.put("_giftid", g.getId());
        values.put("_fileid", g.getFileId());
        values.put("_path", g.getImagePath());
        values.put("_giftname", g.getName());
        values.put("_fromNick", g.getNick());
        values.put("_point", g.getPoints());
        values.put("_msgId", g.getmsgId());
        values.put("_gold", g.getGold());
        values.put("_glamour", g.getGlamour());
        values.put("_yinbi", g.yinbi);
        result = db.insert(MY_LIKE_GIFTS_LIST, "", values);
        if (result == -1) {

        }
    }

    /**
     * The helper for the account database. Version 1 creates only the jid table.
     */
    private class AccountDBHelper extends SQLiteOpenHelper {
        public AccountDBHelper(Context context, String name, int version) {
            super(context, name, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                String sql;
                // 一、账号信息
                sql = "CREATE TABLE IF NOT EXISTS " + MY_PRIVATE_ACCOUNT + " (" + "_jid TEXT)";
                db.execSQL(sql);

            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        /**
         * Nothing happens on upgrade, so raising privatedbVersion alone changes no tables.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

    }
}

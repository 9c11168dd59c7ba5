/*
 * Keeps the app's local SQLite data: current gifts and categories, props, favorites and fans,
 * system notices and message records, account and configuration rows, and the chat list with its
 * messages. Callers first open a file with loadDataBase or loadDefaultDb, and most other methods
 * read or write through the shared db field, so that call has to come first and closeDb leaves
 * them with no database. Readers run raw SQL, catch query failures, copy cursor rows into model
 * objects and close the cursor, giving empty lists, 0, false or null when no row comes back. On a
 * schema upgrade each old table is renamed with a _tmp suffix, the schema is rebuilt and the
 * shared columns are copied back; when the default file holds an account, it is renamed after that
 * user and reopened.
 */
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
import com.elvavan.cnmeach.msg.chat.ChatActivity;
import net.dalrira.Account;
import net.dalrira.ChatFace;
import net.dalrira.GiftCategory;
import net.dalrira.RechargeInfo;
import net.dalrira.LocalConfigure;
import net.dalrira.ServerInfo;
import net.dalrira.Activities;
import net.dalrira.DateRecords;
import net.dalrira.MyApproachedTerms;
import net.dalrira.Prop;
import net.dalrira.Props;
import net.dalrira.User;
import java.util.Calendar;
import net.dalrira.Photo;
import java.util.Random;
import com.elvavan.cnmeach.activity.SecretaryActivity;
import android.database.sqlite.SQLiteException;
import java.io.File;

/**
 * Wraps one per-user SQLite database opened through MyOpenHelper and a separate account database
 * that holds the saved jid. Only one main database is open at a time, and every loader closes the
 * previous one first.
 *
 * Saves, reads, updates and deletes chat history rows in the local SQLite database,
 * for both normal chats and the secretary chat.
 */
public class DatabaseUtil {
    /**
     * File name of the shared database that loadDefaultDb opens; renameDataBase compares the
     * helper's file name with the same literal to decide whether the file should be renamed after
     * the stored account.
     */
    private final String DB_NAME = "molove.db";
    /**
     * Separate database file holding only the private account table; loadPrivateAccount and
     * savePrivateAccount open it on first use, and closeDb never closes it.
     */
    private final String DB_ACCOUNT = "molove_account.db";
    /**
     * Table in the account database; AccountDBHelper.onCreate gives it a single _jid TEXT column.
     */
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
    /**
     * Holds one row per chat partner, with UNIQUE(_jid), plus the list display fields, createType,
     * unread and black-list flags; the chat list loaders read it ordered by _lastMsgTime.
     */
    private final String CHAT_HISTORY_TABLE = "talrera_chat_history_table";
    /**
     * Holds the messages of normal chats, grouped by _jid and keyed by UNIQUE(_msgId).
     */
    private final String CHAT_MSG_HISTORY_TABLE = "talrera_chat_msg_history_table";
    /**
     * Holds the secretary chat's messages; its layout matches the normal message table except that
     * it has no button columns.
     */
    private final String CHAT_SECRETARY_MSG_HISTORY_TABLE = "talrera_secretary_chat_msg_history_table";
    private final String FORBIDDENT_TABLE = "talrera_forbiddent_table";
    private final String TAG = "DatabaseUtil";
    /**
     * Suffix that renameOldTable adds to every table during an upgrade and that insertBak adds
     * again to find each old copy, e.g. talrera_forbiddent_table becomes
     * talrera_forbiddent_table_tmp.
     */
    private final String DATABASE_TMP_SUFIX = "_tmp";
    /**
     * Schema version handed to MyOpenHelper; when a file's stored version is lower,
     * SQLiteOpenHelper calls onUpgrade on open, which rebuilds every table and copies the shared
     * columns back.
     */
    private final int version = 114;
    /**
     * Version of the account database; AccountDBHelper.onUpgrade is empty, so raising this number
     * changes neither tables nor rows.
     */
    private final int privatedbVersion = 1;
    /**
     * Set to true by MyOpenHelper.onUpgrade; no method here sets it back, so after one upgrade on
     * this instance isDataBaseUpdate keeps returning true.
     */
    private boolean isUpdate = false;

    /**
     * Helper of the open main database; replaced on every loader call and cleared by closeDb.
     */
    private MyOpenHelper dbhelper;
    /**
     * Helper of the account database, created lazily together with privateDB.
     */
    private AccountDBHelper privateDbhelper;
    /**
     * The open main database behind nearly every method; it is null before the first loader call
     * and after closeDb, so a loader has to run before any read or write.
     */
    private SQLiteDatabase db;
    /**
     * Account database handle; once opened it stays open for the life of this instance.
     */
    private SQLiteDatabase privateDB;
    /**
     * Username read from molove.db during an upgrade; loadDefaultDb switches to that user's file
     * right after opening and then clears it.
     */
    private String curUsername;

    /**
     * Opens nothing; callers must call loadDataBase or loadDefaultDb before using the other
     * methods.
     */
    public DatabaseUtil() {
    }

    /**
     * Opens or creates the database named after the user, e.g. user abc gives abc.db, at the
     * current schema version.
     */
    public DatabaseUtil(String username) {
        closeDb();
        // closeDb has just set db to null, so this branch always runs.
        if (db == null) {
            dbhelper = new MyOpenHelper(App.ctx, username + ".db", version);
            // Opening for writing is what runs onCreate for a new file or onUpgrade when the
            // file's stored version is lower than version.
            db = dbhelper.getWritableDatabase();
        }
    }

    public int getVersion() {
        return version;
    }

    /**
     * Opens molove.db. If opening it runs an upgrade whose stored account has a username,
     * renameDataBase moves the file to <username>.db and sets curUsername, and this method then
     * switches to that file through loadDataBase, so db ends on the user's file rather than the
     * default one.
     */
    public void loadDefaultDb() {
        closeDb();
        if (db == null) {
            dbhelper = new MyOpenHelper(App.ctx, DB_NAME, version);
            db = dbhelper.getWritableDatabase();
            if (curUsername != null) {
                loadDataBase(curUsername);
                // Clearing it stops a later loadDefaultDb call from switching to the same user
                // again without a new upgrade.
                curUsername = null;
            }
        }
    }

    /**
     * Closes the database and its helper and clears both fields, so the next loader builds a fresh
     * helper; a second call finds both null and does nothing.
     */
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
     * Switches this instance to the given user's file, closing whatever was open; the naming rule
     * is the same as in the username constructor.
     */
    public void loadDataBase(String username) {
        closeDb();
        if (db == null) {
            dbhelper = new MyOpenHelper(App.ctx, username + ".db", version);
            db = dbhelper.getWritableDatabase();
        }
    }

    /**
     * Reads _fans_count from the count table. Rows are only ever appended here, so the loop keeps
     * the value of the last row the cursor returns; no rows, a missing table or text that does not
     * parse gives 0 through the parseInt default.
     */
    public int getFavotiteToMyCount2() {
        Cursor c = null;
        String sql;
        sql = "SELECT * FROM " + FANS_AND_FRIENDS_COUNT ;
        String count = null;
        try {
            // A failing query, for instance when the table does not exist, leaves c null and the
            // method falls through to the default value.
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

        // For example a stored '12' gives 12.
        return NumericUtils.parseInt(count, 0);
    }

    /**
     * Same as getFavotiteToMyCount2 but reads _friends_count from the last row; 0 when there is
     * none or it does not parse.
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
     * Appends a new row instead of updating one, so the readers, which keep the last row, see
     * these values. An empty argument leaves its column null in the new row, and because readers
     * take the last row only, that null hides whatever the earlier rows held for the same column.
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
     * Keeps the friends count alive by reading its current value first and writing it into the new
     * row beside the given fans count; fans_count itself is written as given, even when empty.
     */
    public void insertFansSum(String fans_count){
        long result = -1;
        ContentValues values = new ContentValues();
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
     * Mirror of insertFansSum: the current fans count is read first and copied into the new row so
     * that only the friends count changes.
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
     * Appends a row with _state 1 for logged off and 0 otherwise; loadSystemSetting reads only the
     * last row, so each call sets the effective value while older rows stay.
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
     * Returns true only when the last row read has _state 1; an empty or missing table gives
     * false.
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
     * Opens the account database on first use and keeps it in privateDB. Returns the _jid of the
     * last row, or null when the table has no rows or the query fails.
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
     * Appends a row rather than replacing one, so the jid saved last is the one loadPrivateAccount
     * returns and earlier rows remain in the file.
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
     * Stores one system notice; msg.getDate() must be non-null. _state is 1 for a displayed
     * message and 0 otherwise, which is what getCountOfUnreadSystemMsg counts. Because the table
     * has UNIQUE(_msgId), saving an id a second time adds no row and insert returns -1.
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
        if (msg.getDisplayed())
            values.put("_state", 1);
        else
            values.put("_state", 0);
        // Only the fact that it is a gift is kept: readers turn _type 'gift' back into an empty
        // Gifts object, so none of the gift's own fields survive.
        if (msg.getGifts() != null)
            values.put("_type", "gift");

        // Buttons go to numbered columns by list position: index 0 to _button_url1 and
        // _button_name1, index 1 to the columns ending in 2; the table defines only these two
        // pairs.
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
     * True when at least one stored system message has this id; a failed query gives false.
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

    /**
     * Page size of getSystemMsgList.
     */
    private static final int RECORD_ONEPAGE_COUNT = 20;

    /**
     * Returns one page of system messages. The query takes them newest first with LIMIT 20 OFFSET
     * offset, and add(0, ...) reverses each page, so the list runs oldest to newest; rows with
     * times 9, 8, 7 come back as 7, 8, 9. Offset counts rows, so 20 gives the next older page.
     */
    public ArrayList<Message> getSystemMsgList(int offset) {
        Cursor c = null;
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

                // A 'gift' type becomes an empty Gifts object, matching how saveSystemMsg marks
                // gifts.
                String gifString = c.getString(c.getColumnIndex("_type"));
                if (gifString != null && gifString.equals("gift")) {
                    msg.setGifts(new Gifts());
                }

                // Only a button with both a name and a url is rebuilt; a pair with either part
                // empty is dropped, so the list can hold 0, 1 or 2 buttons.
                ArrayList<ButtonInfo> buttonList = new ArrayList<ButtonInfo>();
                String button_name, button_url;
                button_name = c.getString(c.getColumnIndex("_button_name" + 1));
                button_url = c.getString(c.getColumnIndex("_button_url" + 1));

                ALLog.i("button url======" + button_url);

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
                // Duplicates are judged by Message.equals; front insertion is what reverses the
                // newest-first order.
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

    /**
     * Counts rows with _state 0; the chat list loaders use this number for the system entry, whose
     * createType is 3.
     */
    public int getCountOfUnreadSystemMsg() {
        Cursor c = null;
        int counts = 0;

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
        db.delete(SYSTEM_MESSAGE, "(_msgId=?)", arg);
    }

    public void deleteAllSystemMsg() {
        db.delete(SYSTEM_MESSAGE, null, null);
    }

    /**
     * The table has UNIQUE(_msgId), so a gift for a message already stored is not added again; a
     * null gift is ignored.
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
     * Helper for the account database file: onCreate makes the single _jid table and onUpgrade
     * does nothing, so a version change keeps the table and its rows as they are.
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

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

    }

	
	/**
	 * Despite the parameter name, the lookup is by _msgId; returns the first matching gift or
	 * null.
	 */
	public Gifts getLikeGiftByid(String id) {
		Cursor c = null;
		String[] arg = { id };
		try {
			 c = db.rawQuery("SELECT * FROM talrera_molove_my_like_gifts_list where _msgId=?", arg);
		} catch (Throwable e) {
		}
		Gifts g = null;
		if (c != null && c.getCount() > 0) {
			if (c.moveToNext()) {
				g = new Gifts();
				g.setId(c.getString(c.getColumnIndex("_giftid")));
				g.setFileId(c.getString(c.getColumnIndex("_fileid")));
				g.setImagePath(c.getString(c.getColumnIndex("_path")));
				g.setName(c.getString(c.getColumnIndex("_giftname")));
				g.setNick(c.getString(c.getColumnIndex("_fromNick")));
				g.setPoints(c.getString(c.getColumnIndex("_point")));
				g.setMsgId(c.getString(c.getColumnIndex("_msgId")));
				g.setGold(c.getString(c.getColumnIndex("_gold")));
				g.setGlamour(c.getString(c.getColumnIndex("_glamour")));
				g.yinbi = c.getString(c.getColumnIndex("_yinbi"));
			}
		}
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
			}
		}
		return g;
	}

	/**
	 * Appends one row per gift with no duplicate check; list must be non-null. The first failed
	 * insert stops the loop, leaving the later gifts unsaved.
	 */
	public void saveMyGiftsList(ArrayList<Gifts> list) {
		for (Gifts g : list) {
			ContentValues values = new ContentValues();
			values.put("_giftid", g.getId());
			values.put("_fileid", g.getFileId());
			values.put("_giftname", g.getName());
			values.put("_fromNick", g.getNick());
			values.put("_count", g.getCount());
			values.put("_type", g.getType());
			if (db.insert("talrera_molove_my_gifts_list", "", values) == -1) {
				break;
			}
		}
	}

	/**
	 * Single-gift form of saveMyGiftsList; a null gift is ignored and a failed insert is not
	 * reported.
	 */
	public void saveMyGift(Gifts g) {
		if (g != null) {
			ContentValues values = new ContentValues();
			values.put("_giftid", g.getId());
			values.put("_fileid", g.getFileId());
			values.put("_giftname", g.getName());
			values.put("_fromNick", g.getNick());
			values.put("_count", g.getCount());
			values.put("_type", g.getType());
			if (db.insert("talrera_molove_my_gifts_list", "", values) == -1) {
			}
		}
	}

	/**
	 * Replaces the whole current gift list; list must be non-null. The table is cleared only when
	 * the new list has entries, so an empty list keeps the old gifts. Being synchronized, like
	 * deletCurGiftsList, keeps two replacements on this instance from interleaving their delete
	 * and inserts.
	 */
	public synchronized void saveCurGiftsList(ArrayList<Gifts> list) {

		if (list != null && list.size() > 0) {
			deletCurGiftsList();
		}

		for (Gifts g : list) {

			ContentValues values = new ContentValues();
			values.put("_giftid", g.getId());
			values.put("_fileid", g.getFileId());
			values.put("_giftname", g.getName());
			values.put("_price", g.getPrice());
			values.put("_viprice", g.getPriceVip1());
			values.put("_pricevip2", g.getPriceVip2());
			values.put("_pricevip3", g.getPriceVip3());
			values.put("_type", g.getType());
			values.put("_exchangecount", g.getExchangeRate());
			values.put("_points", g.getPoints());
			values.put("_precious", g.getPrecious());
			values.put("_categoryId", g.getCategoryId());
			// Flags are written as '1' or '0' into INTEGER columns, where SQLite stores them as
			// numbers, so the readers' getInt(...) == 1 test reads them back as true or false.
			values.put("_isTimerGift", g.isTimerGift() ? "1" : "0");
			values.put("_desc", g.getDesc());
			values.put("_moneyType", g.getMoneyType());
			values.put("_isLimitGift", g.isLimit() ? "1" : "0");
			values.put("_desc2", g.getDesc2());
			values.put("_isMingrenGift", g.isMingren() ? 1 : 0);
			values.put("_isHotGift", g.isHot() ? 1 : 0);
			// _value, _hot and _sell are numeric copies of the price, hot level and sales, 0 when
			// the text does not parse; loadCurGiftsOrderBy sorts on them, so a price of '120'
			// sorts above '90' as numbers would.
			values.put("_value", NumericUtils.parseLong(g.getPrice(), 0));
			values.put("_hot", NumericUtils.parseLong(g.getHotLevel(), 0));
			values.put("_sell", NumericUtils.parseLong(g.getSell(), 0));
			values.put("_isCustom", g.isCustomGift() ? "1" : "0");
			values.put("_isMarryed", g.isMarry() ? 1 : 0);
			values.put("_isDiscount", g.isDiscount() ? 1 : 0);
			values.put("_discountScale", g.getDiscountScale());
			values.put("_discountEnd", g.getDiscountEnd());
			values.put("_index", g.getIndex());
			
			// If the database was closed meanwhile, the row is skipped instead of attempted; an
			// insert failure stops the loop and leaves the remaining gifts out.
			if (db.isOpen()) {
				if (db.insert("talrera_molove_cur_gift_list", "", values) == -1) {
					break;
				}
			}
		}
	}

	/**
	 * Builds the full gift list grouped by category, following the order getAllGiftCategory
	 * returns the categories in. A gift whose _categoryId matches no stored category is not part
	 * of the result.
	 */
	public ArrayList<Gifts> loadCurGiftsListByCategory() {
		ArrayList<Gifts> list = new ArrayList<Gifts>();
		ArrayList<GiftCategory> mGiftCategoryList = getAllGiftCategory();
		ArrayList<Gifts> tmp =  new ArrayList<Gifts>();
		for (GiftCategory cate : mGiftCategoryList) {
			tmp = loadCurGiftsByCategoryId(cate.getId());
			if(tmp != null){
				list.addAll(tmp);
				// addAll has already copied the references into list, so clearing tmp does not
				// empty list.
				tmp.clear();
			}
		}
		return list;
	}

	/**
	 * Returns the gifts of one category, each given that category's name and second file id. A
	 * null id returns an empty list before any query. _imagePath is never written by the save
	 * methods; only modifyCurGiftsById fills it.
	 */
	public ArrayList<Gifts> loadCurGiftsByCategoryId(String categoryId) {

		ArrayList<Gifts> list = new ArrayList<Gifts>();
		
		if(categoryId == null){
			return list;
		}
		
		GiftCategory category = getGiftCategoryById(categoryId);
		
		Cursor c = null;
		
		try {
			String[] arg = { categoryId };
			c = db.rawQuery("SELECT * FROM talrera_molove_cur_gift_list where _categoryId = ? ", arg);
		} catch (Throwable e) {
		}
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				Gifts g = new Gifts();
				g.setId(c.getString(c.getColumnIndex("_giftid")));
				g.setFileId(c.getString(c.getColumnIndex("_fileid")));
				g.setName(c.getString(c.getColumnIndex("_giftname")));
				g.setPrice(c.getString(c.getColumnIndex("_price")));
				g.setPriceVip1(c.getString(c.getColumnIndex("_viprice")));
				g.setPriceVip2(c.getString(c.getColumnIndex("_pricevip2")));
				g.setPriceVip3(c.getString(c.getColumnIndex("_pricevip3")));
				g.setImagePath(c.getString(c.getColumnIndex("_imagePath")));
				g.setType(c.getString(c.getColumnIndex("_type")));
				g.setExchangeRate(c.getString(c.getColumnIndex("_exchangecount")));
				g.setPoints(c.getString(c.getColumnIndex("_points")));
				g.setPrecious(c.getString(c.getColumnIndex("_precious")));
				g.setCategoryId(c.getString(c.getColumnIndex("_categoryId")));
				g.setIsTimerGift(c.getInt(c.getColumnIndex("_isTimerGift")) == 1);
				g.setDesc(c.getString(c.getColumnIndex("_desc")));
				g.setDesc2(c.getString(c.getColumnIndex("_desc2")));
				g.setMoneyType(c.getString(c.getColumnIndex("_moneyType")));
				g.setLimit(c.getInt(c.getColumnIndex("_isLimitGift")) == 1);
				g.setMingren(c.getInt(c.getColumnIndex("_isMingrenGift")) == 1);
				g.setHot(c.getInt(c.getColumnIndex("_isHotGift")) == 1);
				g.setCustomGift(c.getInt(c.getColumnIndex("_isCustom")) == 1);
				g.setMarry(c.getInt(c.getColumnIndex("_isMarryed")) == 1);
				g.setDiscount(c.getInt(c.getColumnIndex("_isDiscount")) == 1);
				g.setDiscountScale(c.getString(c.getColumnIndex("_discountScale")));
				g.setDiscountEnd(c.getLong(c.getColumnIndex("_discountEnd")));
				g.setIndex(c.getInt(c.getColumnIndex("_index")));
				// When the category row is missing, the gifts are still returned but without
				// category name and file id.
				if(category != null){
					g.setCategoryFileid(category.getFileid2());
					g.setCategoryName(category.getName());
				}
				if (!list.contains(g)) {
					list.add(g);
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

	/**
	 * Returns the last row with this _giftid, or null when there is none. A failed query is not
	 * caught in this method, and getColumnIndexOrThrow makes a missing _categoryId column throw
	 * rather than read index -1.
	 */
	public Gifts loadCurGiftById(String id) {
		String[] arg = { id };

		Cursor c = db.rawQuery(
				"select * from talrera_molove_cur_gift_list where _giftid=?",
				arg);
		Gifts g = null;
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				g = new Gifts();
				g.setId(c.getString(c.getColumnIndex("_giftid")));
				g.setFileId(c.getString(c.getColumnIndex("_fileid")));
				g.setName(c.getString(c.getColumnIndex("_giftname")));
				g.setPrice(c.getString(c.getColumnIndex("_price")));
				g.setPriceVip1(c.getString(c.getColumnIndex("_viprice")));
				g.setPriceVip2(c.getString(c.getColumnIndex("_pricevip2")));
				g.setPriceVip3(c.getString(c.getColumnIndex("_pricevip3")));
				g.setImagePath(c.getString(c.getColumnIndex("_imagePath")));
				g.setType(c.getString(c.getColumnIndex("_type")));
				g.setExchangeRate(c.getString(c.getColumnIndex("_exchangecount")));
				g.setPoints(c.getString(c.getColumnIndex("_points")));
				g.setPrecious(c.getString(c.getColumnIndex("_precious")));
				g.setCategoryId(c.getString(c.getColumnIndexOrThrow("_categoryId")));
				g.setIsTimerGift(c.getInt(c.getColumnIndex("_isTimerGift")) == 1);
				g.setDesc(c.getString(c.getColumnIndex("_desc")));
				g.setDesc2(c.getString(c.getColumnIndex("_desc2")));
				g.setMoneyType(c.getString(c.getColumnIndex("_moneyType")));
				g.setLimit(c.getInt(c.getColumnIndex("_isLimitGift")) == 1);
				g.setMingren(c.getInt(c.getColumnIndex("_isMingrenGift")) == 1);
				g.setHot(c.getInt(c.getColumnIndex("_isHotGift")) == 1);
				g.setCustomGift(c.getInt(c.getColumnIndex("_isCustom")) == 1);
				g.setMarry(c.getInt(c.getColumnIndex("_isMarryed")) == 1);
				g.setDiscount(c.getInt(c.getColumnIndex("_isDiscount")) == 1);
				g.setDiscountScale(c.getString(c.getColumnIndex("_discountScale")));
				g.setDiscountEnd(c.getLong(c.getColumnIndex("_discountEnd")));
				g.setIndex(c.getInt(c.getColumnIndex("_index")));
			}
		}
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
			}
		}
		return g;

	}

	/**
	 * Empties the current gift table; any failure is printed and not passed on.
	 */
	public synchronized void deletCurGiftsList() {
		try {
			db.delete("talrera_molove_cur_gift_list", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rows are matched by _fileid, not by gift id, so every gift sharing that file id receives the
	 * image path.
	 */
	public void modifyCurGiftsById(String id, String imagePath) {
		String[] arg = { id };
		ContentValues values = new ContentValues();
		values.put("_imagePath", imagePath);
		db.update("talrera_molove_cur_gift_list", values, "_fileid=?", arg);
	}

	/**
	 * 
	 Function: 更新礼物
	 */
	public void updateGifts(final ArrayList<Gifts>giftslist) {
		// Upserts each gift by _giftid, unlike saveCurGiftsList which replaces the table: stored
		// gifts are updated, new ones are inserted, and stored gifts absent from the list stay.
		// Every gift costs one lookup through loadCurGiftById; an empty or null list does nothing.
		if (giftslist == null || giftslist.size() == 0) {
			return;
		}
		for(Gifts gift:giftslist){
			boolean isUpdate = false;
			if(loadCurGiftById(gift.getId())!=null){
				isUpdate = true;
			}
			
			ContentValues values = new ContentValues();
			values.put("_giftid", gift.getId());
			values.put("_fileid", gift.getFileId());
			values.put("_giftname", gift.getName());
			values.put("_price", gift.getPrice());
			values.put("_viprice", gift.getPriceVip1());
			values.put("_pricevip2", gift.getPriceVip2());
			values.put("_pricevip3", gift.getPriceVip3());
			values.put("_type", gift.getType());
			values.put("_exchangecount", gift.getExchangeRate());
			values.put("_points", gift.getPoints());
			values.put("_precious", gift.getPrecious());
			values.put("_categoryId", gift.getCategoryId());
			values.put("_isTimerGift", gift.isTimerGift() ? "1" : "0");
			values.put("_desc", gift.getDesc());
			values.put("_moneyType", gift.getMoneyType());
			values.put("_isLimitGift", gift.isLimit() ? "1" : "0");
			values.put("_desc2", gift.getDesc2());
			values.put("_isMingrenGift", gift.isMingren() ? 1 : 0);
			values.put("_isHotGift", gift.isHot() ? 1 : 0);
			values.put("_value", NumericUtils.parseLong(
					gift.getPrice(), 0));
			values.put("_hot", NumericUtils.parseLong(
					gift.getHotLevel(), 0));
			values.put("_sell", NumericUtils.parseLong(
					gift.getSell(), 0));
			values.put("_isCustom", gift.isCustomGift() ? "1" : "0");
			values.put("_isMarryed", gift.isMarry() ? 1 : 0);
			values.put("_isDiscount", gift.isDiscount() ? 1 : 0);
			values.put("_discountScale", gift.getDiscountScale());
			values.put("_discountEnd", gift.getDiscountEnd());
			values.put("_index", gift.getIndex());
			
			//修改礼物
			if (db.isOpen()) {
				// A failed insert ends the loop and leaves the remaining gifts unsaved; the result
				// of an update does not change the flow.
				if (isUpdate) {
					String[] arg = { gift.getId() };
					if (db.update("talrera_molove_cur_gift_list", values, "_giftid=?", arg) == -1) {
					}
				} else {
					if (db.insert("talrera_molove_cur_gift_list", "", values) == -1) {
						// 异常 退出
						break;
					}
				}
			}
		}
	}

	
	/**
	 * 保存当前数据
	 */
	public void saveMyAccount(Account account) {
		// Appends the account as a new row; loadMyAccount keeps the last row, so the newest save
		// wins while older rows stay in the table.
		if (account != null) {
			ContentValues values = new ContentValues();
			values.put("_username", account.getUsername());
			values.put("_password", account.getPassword());
			values.put("_customName", account.getCustomName());
			values.put("_loginType", account.getLoginType());
			if (db.insert("talrera_molove_my_account", "", values) == -1) {
			}
		}
	}

	/**
	 * Always returns an Account. With no rows its fields keep the Account defaults, and an empty
	 * stored username is turned into null so callers only need to test for null.
	 */
	public Account loadMyAccount() {
		Account account = new Account();
		Cursor c = null;
		try {
			 c = db.rawQuery(
					"SELECT * FROM talrera_molove_my_account", null);
		} catch (Throwable e) {
		}
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				account.setUsername(c.getString(c.getColumnIndex("_username")));
				account.setPassword(c.getString(c.getColumnIndex("_password")));
				account.setCustomName(c.getString(c.getColumnIndex("_customName")));
				account.setLoginType(c.getInt(c.getColumnIndex("_loginType")));
			}
		}

		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
			}
		}
		if (account.getUsername() != null && account.getUsername().equals("")) {
			account.setUsername(null);
		}
		return account;
	}

	public void saveRechargeRecord(RechargeInfo info) {
		// Appends one record; _receive and _chargetype are written, but loadRechargeRecords reads
		// back only type, order id and product id.
		if (info != null) {
			ContentValues values = new ContentValues();
			values.put("_type", info.getType());
			values.put("_orderid", info.getOrderNumber());
			values.put("_productid", info.getProductId());
			values.put("_receive", info.getReceive());
			values.put("_chargetype", info.getChargetype());
			if (db.insert("talrera_molove_my_recharge_record", "", values) == -1) {
			}
		}
	}

	/**
	 * Returns every recharge record in stored order; duplicates by RechargeInfo.equals are
	 * skipped.
	 */
	public ArrayList<RechargeInfo> loadRechargeRecords() {
		ArrayList<RechargeInfo> list = new ArrayList<RechargeInfo>();
		Cursor c = null;
		try {
			 c = db.rawQuery(
					"SELECT * FROM talrera_molove_my_recharge_record", null);
		} catch (Throwable e) {
		}
		if (c != null && c.getCount() > 0) {

			while (c.moveToNext()) {
				RechargeInfo info = new RechargeInfo();
				info.setType(c.getInt(c.getColumnIndex("_type")));
				info.setOrderNumber(c.getString(c.getColumnIndex("_orderid")));
				info.setProductId(c.getString(c.getColumnIndex("_productid")));
				if (!list.contains(info)) {
					list.add(info);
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

	/**
	 * Removes every record carrying this order id.
	 */
	public void deletRechargeRecordByOrderId(String orderid) {
		String[] arg = { orderid };
		if (db.delete("talrera_molove_my_recharge_record", "(_orderid=?)", arg) == -1) {
		}
	}

	public void saveDateRecordMessage(Message rm) {
		// Messages without a jid are dropped; the rest go to the chat message table through
		// saveChatHistoryMsg, which replaces any row with the same _msgId.
		if (rm == null || TextUtils.isEmpty(rm.getJid())) {
			return;
		}
		saveChatHistoryMsg(rm);
	}

	/**
	 * Looks the message up in the chat message table; null when the id is not stored.
	 */
	public Message getRecordMessageByMsgId(String msgId) {
		return getChatHistoryRecordMessageByMsgId(msgId);
	}

	/**
	 * Despite the name, returns the number of stored chat messages for the jid, not a list; an
	 * empty jid gives 0.
	 */
	public int getRecordMessageListByJid(String jid) {
		return getChatHistoryRecordMessageListByJid(jid);
	}

	/**
	 * Returns the newest (offset + 1) pages of one chat in a single list, newest first, so each
	 * call reloads the earlier pages too. With a page size of P, offset 0 gives up to P rows and
	 * offset 2 up to 3P.
	 */
	public ArrayList<Message> getRecordMessageListByJid(String jid, int offset) {
		ArrayList<Message> list = new ArrayList<Message>();
		Cursor c = null;
		String[] arg = { jid };
		int showCount = (offset + 1) * ChatActivity.MSG_ONEPAGE_COUNT;
		String sql = "SELECT * FROM talrera_chat_msg_history_table WHERE _jid = ? "
				+ " ORDER BY _time DESC LIMIT " + showCount;

		try {
			c = db.rawQuery(sql, arg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				Message rd = new Message();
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
				// This second setMsgState call overwrites the first, so the message ends up
				// carrying the _state value.
				rd.setMsgState(c.getInt(c.getColumnIndex("_state")));

				// Buttons are rebuilt only when both name and url of a pair are non-empty.
				ArrayList<ButtonInfo> buttonList = new ArrayList<ButtonInfo>();
				String buttonName = c.getString(c
						.getColumnIndex("_button_name1"));
				String buttonUrl = c.getString(c.getColumnIndex("_button_url1"));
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

				rd.setButtonList(buttonList);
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

	/**
	 * Always returns a Message: when no row has the file id, the returned object is empty rather
	 * than null.
	 */
	public Message loadMessageByFileId(String fileid) {
		Message rd = new Message();
		return loadChatHistoryMessageByFileId(fileid);
	}

	public int getAllUnreadMessageCount() {
		return getChatHistoryAllUnreadMessageCount();
	}

	public int getUnreadMessageCountByJid(String jid) {
		return getChatHistoryUnreadMessageCountByJid(jid);
	}

	/**
	 * A null jid gives 0 before any query; otherwise counts messages in that chat whose sender is
	 * the current user.
	 */
	public int getSendMessageCountByJid(String jid) {
		if (jid == null) {
			return 0;
		}
		return getChatHistorySendMessageCountByJid(jid);
	}

	/**
	 * Writes the same value to both _deliverStste and _state of the message with this id.
	 */
	public void setMessageSendStateByMsgId(String id, int state) {
		setChatHistoryMessageSendStateByMsgId(id, state);
	}

	/**
	 * Marks every unread message of the jid as read, whatever its type, then returns the unread
	 * count left, normally 0.
	 */
	public int setAllMessageReadedByJidForImageAndAudio(String jid) {
		setChatHistoryAllMessageReadedByJidForImageAndAudio(jid);
		return getUnreadMessageCountByJid(jid);
	}

	/**
	 * Marks every unread secretary message as read and returns the secretary unread count left.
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
		// Returns early only when the jid is empty and the scene is null at the same time; a row
		// with either value present is still written. Each call appends a row with the current
		// time, so getUserHistoryCountByJidAndScene counts calls per jid and scene.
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
		// An empty jid with a non-null scene gives 0 without a query; every other combination goes
		// on to the query.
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
		// Deletes every message record of the given _type, for example 'visit' clears all visit
		// notices.
		String[] arg = new String[] { type };
		db.delete("talrera_molove_fac_my_message_record", "_type=?", arg);
	}

	/**
	 * 修改系统消息状态为已读
	 * 
	 */
	public void updateSystemMessageByType() {
		// Takes no type despite its name: every unread system message is marked read.
		ContentValues values = new ContentValues();
		values.put("_state", 1);
		db.update("talrera_molove_system_message", values, "_state=0", null);
	}

	/**
	 * 修改相应类型消息状态为已读
	 * 
	 */
	public void updateMessageByType(String type) {
		// Marks unread message records of one _type as read, leaving other types unread.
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
		// Marks unread message records of every _type as read.
		ContentValues values = new ContentValues();
		values.put("_state", 1);
		db.update("talrera_molove_fac_my_message_record", values, "_state=0", null);
	}

	/**
	 * 删除访问消息
	 */
	public void deletMessageRecordByVisit(String jid) {
		// Visit rows are stored with _type "visit".
		String[] arg = new String[] { jid, "visit" };
		db.delete("talrera_molove_fac_my_message_record", "(_from=? and _type=?)",
				arg);
	}

	/**
	 * Returns the _msgId of the first 'visit' record from this sender, or null when there is none.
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
		// Counts unread records of one _type; loadAllChatHistory asks for 'visit' and
		// loadAllChatHistoryByOffset for 'task' and 'Lovers_msg'.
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
		// Returns pages of 20 records of one _type, the contact argument being that type. Rows
		// come newest first and are inserted at the front, so each page reads oldest to newest.
		// Offset counts rows, not pages: offset 40 gives the third page.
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

				// Duplicates are judged by Message.equals before the front insertion.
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
		// Returns the newest record of the given _type, or null; LIMIT 1 means the loop runs at
		// most once.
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
		// Returns every unread record across all types, in query order and without paging; unlike
		// loadMessageRecord it does not read _vip and _vauth.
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
		// For type 30, prior rows from the same sender with _type "visit" are deleted first, then
		// an id is looked up by _type "visit". A "visit" row that is still present lends its
		// _msgId to the new message.
		if (msg.getType() == Message.VISIT) {// 访问消息去掉重复
			deletMessageRecordByVisit(msg.getFrom());
			String msgId = loadMessageRecordIdByFrom(msg.getFrom());
			if (msgId != null) {
				msg.setMsgId(msgId);
			}
		}
		// Being synchronized keeps the visit cleanup and the save of one call from interleaving
		// with another call on this instance.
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
		// msg.getTime() must be non-null; the time is stored in milliseconds and readers turn it
		// back into a Date.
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

		// Maps the message to the text _type the filters in this class use: a gift takes
		// precedence over the numeric type, type 16 becomes 'task', 39 becomes 'Lovers_msg', and
		// any type without a mapping is stored as 'leave'.
		if (msg.getGifts() != null)
			values.put("_type", "gift");
		else if (msg.getType() == Message.VISIT)
			values.put("_type", "visit");
		else if (msg.getType() == Message.SECRETARY) {
			values.put("_type", "secretary");
		} else if (msg.getType() == Message.NOTICE_MSG) {
			values.put("_type", "tips");
		} else if (msg.getType() == 16) {
			values.put("_type", "task");
		} else if (msg.getType() == Message.PROTECT_NOTICE_MSG) {
			values.put("_type", "protect");
		} else if (msg.getType() == 39) {
			values.put("_type", "Lovers_msg");
		} else
			values.put("_type", "leave");
		if (msg.getButtonList() != null && msg.getButtonList().size() > 0) {
			ButtonInfo buttonInfo = new ButtonInfo();
			for (int i = 0; i < msg.getButtonList().size(); i++) {
				buttonInfo = msg.getButtonList().get(i);
				values.put("_button_url" + (i + 1), buttonInfo.getUrl());
				values.put("_button_name" + (i + 1), buttonInfo.getName());
			}
		}
		// 聊天消息和小秘书消息存入聊天记录，其余存入消息记录表
		if (msg.getType() == Message.LEAVE || msg.getType() == Message.GIFT_MSG) {
			saveChatHistoryMsg(msg);
		} else if (msg.getType() == Message.SECRETARY) {
			saveSecretaryChatHistoryMsg(msg);
		} else {
			// Only this branch writes the values built above; the two branches before it save
			// through their own column sets and replace an existing _msgId, while here
			// UNIQUE(_msgId) makes a repeated id fail the insert and keeps the stored record.
			long insert = db.insert("talrera_molove_fac_my_message_record", "",
					values);
			if (insert != -1) {
			}
		}
	}

	/**
	 * Returns the _type of the record with this id, or null when it is not stored; with several
	 * rows the last one read wins.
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
	 * True when a message record with this id is stored; a failed query gives false.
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
	 * configure.getServerInfo() must be non-null. Each save appends a row and getLocalConfigure
	 * keeps the values of the last row, so the newest save takes effect.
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
	 * Always returns a configuration with a ServerInfo attached; with no rows every field is left
	 * unset.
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
		// Because of UNIQUE(_from), only the first body saved for a jid is kept; a later save for
		// the same jid fails, returns -1 and leaves the stored body unchanged. A null message is
		// ignored.
		if (msg != null) {
			ContentValues values = new ContentValues();
			values.put("_from", msg.getJid());// 谁的数据
			values.put("_body", msg.getBody());
			long insert = db.insert("talrera_molove_favotite_history", "", values);
			if (insert != -1) {
			}
		}
	}

	/**
	 * Deletes every row; a failure is printed and not passed on.
	 */
	public void delFavotiteHistory() {
		int count = 0;
		try {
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
		// Returns the stored row for the jid, or null; an empty jid returns null without a query.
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
		// Counts all rows with count(*); 0 when the query fails.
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
	 * Removes the row stored for this jid.
	 */
	public void deleteFavotiteHistoryById(String jid) {
		db.delete("talrera_molove_favotite_history", " _from=?",
				new String[] { jid });
	}

    /**
     * Deleting by id before inserting makes a save of an existing id act as a replacement, so each
     * id keeps at most one row even though the table has no unique key.
     */
    public void saveApproachedTerms(MyApproachedTerms item) {
        if (item != null) {
            deleteApproachedTerms(item.getId());
            ContentValues values = new ContentValues();
            values.put("_id",
                    item.getId());
            values.put(
                    "_body",
                    item.getBody());
            long insterID = db.insert(
                    "talrera_molove_my_common_accost_list", "", values);
            if (insterID != -1) {
            }
        }
    }

    public void deleteApproachedTerms(long id) {
        // The id is bound as text, e.g. 42 becomes '42'; the long written by saveApproachedTerms
        // is stored as text under the TEXT column _id, so the two compare equal.
        String _id = "" + id;
        String[] args = new String[]{_id};
        int flag = db
                .delete("talrera_molove_my_common_accost_list",
                        "(_id=?)", args);
        if (flag != -1) {
        }
    }

    // Empty or blank text counts as already existing
    public boolean getApproachedTermsIsExist(String body) {
        boolean result = true;
        Cursor cursor = null;
        if (body != null && body.trim().length() != 0) {
            try {
                String[] args = new String[]{body};
                cursor = db
                        .rawQuery(
                                "SELECT * FROM talrera_molove_my_common_accost_list where _body=?",
                                args);

            } catch (Throwable e) {

            }
            if (cursor != null && cursor.getCount() > 0) {
                result = true;
            } else {
                result = false;
            }
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    /**
     * Returns all terms in stored order, skipping duplicates by MyApproachedTerms.equals.
     */
    public ArrayList<MyApproachedTerms> getMyApproachedTermsList() {
        ArrayList<MyApproachedTerms> list = new ArrayList<MyApproachedTerms>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM talrera_molove_my_common_accost_list", null);
        } catch (Throwable e) {

        }
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                MyApproachedTerms item = new MyApproachedTerms();
                item.setId(cursor.getLong(cursor
                        .getColumnIndex("_id")));
                item.setBody(cursor
                        .getString(cursor
                                .getColumnIndex("_body")));
                if (!list.contains(item)) {
                    list.add(item);
                }
            }
        }
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }
        return list;
    }


    /**
     * Reads the legacy dating record table. A failure during conversion yields an empty list,
     * since rows are copied into list only after the helper has read them all.
     */
    public ArrayList<DateRecords> getAllDateRecord() {
        ArrayList<DateRecords> list = new ArrayList<DateRecords>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM talrera_molove_dating_record", null);
            ArrayList<DateRecords> tempList = loadDateRecordFromCursor(cursor);
            list.addAll(tempList);
        } catch (Throwable e) {

        }
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }
        return list;
    }

    /**
     * Converts each row into DateRecords, skipping duplicates by DateRecords.equals; an empty or
     * null cursor gives an empty list.
     */
    private ArrayList<DateRecords> loadDateRecordFromCursor(Cursor cursor) {
        ArrayList<DateRecords> list = new ArrayList<DateRecords>();
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                DateRecords dateRecord = new DateRecords();
                dateRecord
                        .setJid(cursor.getString(cursor
                                .getColumnIndex("_jid")));
                dateRecord
                        .setNick(cursor.getString(cursor
                                .getColumnIndex("_nick")));
                dateRecord
                        .setIsVip(cursor.getInt(cursor
                                .getColumnIndex("_isVip")) != 0);
                dateRecord
                        .setImageFileId(cursor.getString(cursor
                                .getColumnIndex("_imageFileid")));
                dateRecord
                        .setDatePlace(
                                cursor.getString(cursor
                                        .getColumnIndex("_place")));
                dateRecord
                        .setDateTime(
                                cursor.getLong(cursor
                                        .getColumnIndex("_time")));
                dateRecord
                        .setDuration(cursor.getString(cursor
                                .getColumnIndex("_duration")));
                dateRecord
                        .setScene((cursor.getString(cursor
                                .getColumnIndex("_scene"))));
                dateRecord
                        .setsceneName((cursor.getString(cursor
                                .getColumnIndex("_sceneName"))));
                dateRecord
                        .setSex(cursor.getString(cursor
                                .getColumnIndex("_sex")));
                dateRecord
                        .setDistance(cursor.getString(cursor
                                .getColumnIndex("_distance")));
                dateRecord
                        .setUserPopularity(cursor.getString(cursor
                                .getColumnIndex("_userPopularity")));

                dateRecord
                        .setStatus(cursor.getInt(cursor
                                .getColumnIndex("_status")));
                dateRecord
                        .setBirthDay(cursor.getString(cursor
                                .getColumnIndex("_birthday")));
                dateRecord
                        .setAppointtingState(cursor.getInt(cursor
                                .getColumnIndex("_isAppointting")) != 0);
                dateRecord
                        .setIsExistUnreadMsg(cursor.getInt(cursor
                                .getColumnIndex("_isExistUnreadMsg")) != 0);
                dateRecord
                        .setLastMsgTime(cursor.getLong(cursor
                                .getColumnIndex("_lastMsgTime")));
                dateRecord
                        .setViplevel(cursor.getString(cursor
                                .getColumnIndex("_viplevel")));

                dateRecord
                        .setLastRerordContact(cursor.getString(cursor
                                .getColumnIndex("_lastRecord")));
                dateRecord
                        .setLastMsg(cursor.getString(cursor
                                .getColumnIndex("_lastMsg")));
                dateRecord
                        .setCustomScene(cursor.getString(cursor
                                .getColumnIndex("_customScene")));
                dateRecord
                        .setStarState(cursor.getInt(cursor
                                .getColumnIndex("_star")));
                cursor.getString(cursor
                        .getColumnIndex("_ballid"));
                dateRecord
                        .setResponsed(cursor.getInt(cursor
                                .getColumnIndex("_responsed")) != 0);
                dateRecord
                        .setCreateType(cursor.getInt(cursor
                                .getColumnIndex("_createType")));
                if (!list.contains(dateRecord)) {
                    list.add(dateRecord);
                }
            }
        }
        return list;
    }

    /**
     * Looks the entry up in the chat list table, not the legacy dating table; an empty jid gives
     * null.
     */
    public DateRecords getDateRecordByJid(String jid) {
        if (StringUtil.isEmpty(jid))
            return null;

        DateRecords dateRecord = loadChatHistoryItem(jid);

        return dateRecord;
    }

    /**
     * Passes a new record holding only the jid with deletMsgRecord true, so whatever createType
     * that record carries picks which messages deleteChatHistoryItem removes with the entry.
     */
    public void deleteDateRecordByJid(String jid) {
        if (StringUtil.isEmpty(jid))
            return;
        deleteChatHistoryItem(new DateRecords(jid), true);
    }

    /**
     * Records a file id so that isFileidDownloaded returns true for it afterwards; an empty id is
     * ignored.
     */
    public void saveDownloadFileid(String fileid) {
        if (StringUtil.isEmpty(fileid))
            return;
        deleteDelHisRecordByJid(fileid);
        ContentValues values = new ContentValues();
        values.put("_fileid",
                fileid);
        long insterID = db.insert(
                "talrera_molove_my_download_history", "", values);
        if (insterID != -1) {
        }
    }

    /**
     * True when the file id is in the download history; a failed query gives false.
     */
    public boolean isFileidDownloaded(String fileid) {
        boolean result = false;
        Cursor cursor = null;
        String[] args = new String[]{fileid};
        try {
            cursor = db
                    .rawQuery(
                            "SELECT * FROM talrera_molove_my_download_history where _fileid=? ",
                            args);

        } catch (Throwable e) {

        }
        if (cursor != null) {
            int count = cursor.getCount();
            if (count > 0)
                result = true;
            cursor.close();
        }
        return result;
    }

    /**
     * Clears the whole deleted-task backup table.
     */
    public void clearDelDatingTask() {
        db.delete("talrera_molove_my_dating_task_delete_bak", null, null);
    }

    /**
     * Removes the backup rows of one jid; an empty jid does nothing.
     */
    public void deleteDelHisRecordByJid(String jid) {
        if (StringUtil.isEmpty(jid))
            return;
        String[] args = new String[]{jid};
        db.delete("talrera_molove_my_dating_record_delete_bak",
                "_jid=?", args);
    }

    public void clearDelHisRecord() {
        db.delete("talrera_molove_my_dating_record_delete_bak", null, null);
    }

    /**
     * Sets the last message time of a chat entry; an empty jid does nothing, and null clears the
     * time to 0.
     */
    public void setDateRecordMsgTime(String jid, Date msgTime) {
        if (StringUtil.isEmpty(jid))
            return;
        setChatHistoryMsgTime(jid, msgTime);
    }

    /**
     * Stores a custom scene for the chat entry; an empty jid does nothing.
     */
    public void updateDateRecordCustomScene(String jid, String customScene) {
        if (StringUtil.isEmpty(jid))
            return;
        updateChatHistoryCustomScene(jid, customScene);
    }

    /**
     * The table is cleared before the insert, so at most one activity is stored, and _jid is
     * always written as an empty string. activity.getDate() must be non-null.
     */
    public void saveMyActivityInfo(Activities activity) {
        if (activity != null) {
            deleteActivityInfoByJid();
            ContentValues contentValues = new ContentValues();
            contentValues.put(
                    "_jid", "");
            contentValues.put(
                    "_title",
                    activity.getTitle());
            contentValues
                    .put("_uri",
                            activity.getUri());
            contentValues.put("_time",
                    activity.getDate().getTime());
            contentValues.put(
                    "_state",
                    activity.getState());
            contentValues.put(
                    "_msgid",
                    activity.getMessageId());
            long insterID = db.insert(
                    "talrera_molove_my_activity_info", "",
                    contentValues);
            if (insterID != -1) {
            }
        }
    }

    /**
     * True when an activity with this message id is stored.
     */
    public boolean loadActivityInfoByMsgId(String msgid) {
        boolean result = false;
        Cursor cursor = null;
        String[] args = new String[]{msgid};
        try {
            cursor = db
                    .rawQuery(
                            "SELECT * FROM talrera_molove_my_activity_info where _msgid=? ",
                            args);

        } catch (Throwable e) {
        }
        if (cursor != null) {
            int count = cursor.getCount();
            if (count > 0)
                result = true;
            cursor.close();
        }
        return result;
    }

    public void deleteActivityInfoByJid() {
        db.delete("talrera_molove_my_activity_info", null, null);
    }

    /**
     * Replaces every category when the list has at least one entry; an empty or null list keeps
     * the stored ones. The first failed insert returns at once, leaving only the categories
     * inserted before it.
     */
    public void saveGiftCategory(ArrayList<GiftCategory> alist) {
        if (alist != null && alist.size() >= 1) {
            db.delete(
                    "talrera_molove_gift_category_list", null,
                    null);

            for (int i = 0; i < alist.size(); i++) {
                GiftCategory item = alist.get(i);
                if (item != null) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(
                            "_id",
                            item.getId());
                    contentValues
                            .put("_name",
                                    item.getName());
                    contentValues
                            .put("_fileid",
                                    item.getFileid());
                    contentValues
                            .put("_fileid2",
                                    item.getFileid2());
                    long insterID = db
                            .insert("talrera_molove_gift_category_list",
                                    "", contentValues);

                    if (insterID != -1) {
                    } else {
                        return;
                    }
                }
            }
        }
    }


    /**
     * Upserts by _id: stored categories are updated, new ones inserted, and stored categories
     * missing from the list stay. A failed insert returns and skips the rest; null items are
     * passed over.
     */
    public void updateGiftCategory(ArrayList<GiftCategory> alist) {
        if (alist != null && alist.size() >= 1) {

            for (int i = 0; i < alist.size(); i++) {
                GiftCategory item = alist.get(i);
                if (item != null) {
                    boolean isExist = false;
                    GiftCategory oldItem = getGiftCategoryById(item.getId());
                    if (oldItem != null) {
                        isExist = true;
                    } else {
                        isExist = false;
                    }
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(
                            "_id",
                            item.getId());
                    contentValues
                            .put("_name",
                                    item.getName());
                    contentValues
                            .put("_fileid",
                                    item.getFileid());
                    contentValues
                            .put("_fileid2",
                                    item.getFileid2());
                    if (isExist) {
                        String where = "_id = ?";
                        String id = item.getId();
                        String[] arg = new String[]{id};

                        int result = db
                                .update(
                                        "talrera_molove_gift_category_list",
                                        contentValues, where, arg);
                        if (result != -1) {
                        }
                    } else {
                        long insterID = db
                                .insert("talrera_molove_gift_category_list",
                                        "", contentValues);
                        if (insterID != -1) {
                        } else {
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns every category in stored order; this order also sets the category order of
     * loadCurGiftsListByCategory.
     */
    public ArrayList<GiftCategory> getAllGiftCategory() {
        ArrayList<GiftCategory> list = new ArrayList<GiftCategory>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM talrera_molove_gift_category_list", null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String id = cursor
                            .getString(cursor
                                    .getColumnIndex("_id"));
                    String name = cursor
                            .getString(cursor
                                    .getColumnIndex("_name"));
                    String fileid = cursor
                            .getString(cursor
                                    .getColumnIndex("_fileid"));
                    String fileid2 = cursor
                            .getString(cursor
                                    .getColumnIndex("_fileid2"));
                    GiftCategory item = new GiftCategory(id, name, fileid,
                            fileid2);
                    list.add(item);
                }
            }
        } catch (Throwable e) {

        }
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }
        return list;
    }


    /**
     * Returns the last row with this _id, or null when there is none or the query fails.
     */
    public GiftCategory getGiftCategoryById(String cid) {
        Cursor cursor = null;
        GiftCategory item = null;
        try {
            String[] arg = new String[1];
            arg[0] = cid;

            String where = "SELECT * FROM talrera_molove_gift_category_list where _id = ?";
            cursor = db.rawQuery(where, arg);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String id = cursor
                            .getString(cursor
                                    .getColumnIndex("_id"));
                    String name = cursor
                            .getString(cursor
                                    .getColumnIndex("_name"));
                    String fileid = cursor
                            .getString(cursor
                                    .getColumnIndex("_fileid"));
                    String fileid2 = cursor
                            .getString(cursor
                                    .getColumnIndex("_fileid2"));
                    GiftCategory c = new GiftCategory(id, name, fileid,
                            fileid2);
                    item = c;
                }
            }
        } catch (Throwable e) {

        }
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }
        return item;
    }

    /**
     * Clears the whole prop list.
     */
    public void deleteAllPropsMallList() {
        db.delete("talrera_molove_my_props_mall_list", null, null);
    }

    /**
     * Replaces the whole prop list; the table is cleared even when plist is null or empty, which
     * leaves it empty. UNIQUE(_props) makes a second prop with the same key fail its insert while
     * the first stays.
     */
    public void savePropsMallList(ArrayList<Prop> plist) {
        deleteAllPropsMallList();
        if (plist != null && plist.size() >= 1) {
            for (Prop p : plist) {
                ContentValues cv = new ContentValues();
                cv.put("_props",
                        p.getProp());
                cv.put("_propsname",
                        p.getPropName());
                cv.put("_propstype",
                        p.getPropType());
                cv.put("_propstypename",
                        p.getPropTypeName());
                cv.put("_fileid",
                        p.getPropFileId());
                cv.put("_propslevel",
                        p.getPropLevel() + "");
                cv.put("_desc",
                        p.getPropDesc());
                // _propindex is stored as text and _propsindex as an integer; getAllPropsList
                // orders items by the text column and getAllPropTypeorTypeName orders types by the
                // integer one.
                cv.put("_propindex", p.getPropIndex() + "");
                cv.put("_propsindex", p.getPropsIndex());
                long insertID = db.insert(
                        "talrera_molove_my_props_mall_list", "", cv);
                if (insertID != -1) {
                } else {
                }
            }
        }
    }

    // 获取所有的类型
    public ArrayList<Prop> getAllPropTypeorTypeName() {
        // GROUP BY _propstype gives one row per type, carrying the values of one row from that
        // group, and the types are then ordered by that row's _propsindex.
        ArrayList<Prop> list = new ArrayList<Prop>();
        Cursor cursor = null;
        try {
            cursor = db
                    .rawQuery(
                            "SELECT _propstype,_propstypename, _propsindex FROM talrera_molove_my_props_mall_list"
                                    + " GROUP BY _propstype"
                                    + " order by _propsindex"
                                    + " asc", null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Prop p = new Prop();
                    p.setPropType(cursor.getString(cursor
                            .getColumnIndex("_propstype")));
                    p.setPropTypeName(cursor.getString(cursor
                            .getColumnIndex("_propstypename")));
                    list.add(p);
                }
            }
        } catch (Throwable e) {

        }
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }
        return list;
    }

    // 通过制定条件给出结果
    public ArrayList<Prop> getPropListByArgs(String where, String[] arg) {
        // where is appended as written, so it needs a leading space or its own 'where' and one ?
        // per arg entry. Level and index text made only of digits is parsed, anything else such as
        // '3a' or '' becomes 0; a digit string beyond int range throws, and the outer catch then
        // returns the props read so far.
        ArrayList<Prop> list = new ArrayList<Prop>();
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM talrera_molove_my_props_mall_list "
                    + where;
            cursor = db.rawQuery(sql, arg);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Prop p = new Prop();
                    p.setProp(cursor.getString(cursor
                            .getColumnIndex("_props")));
                    p.setPropName(cursor.getString(cursor
                            .getColumnIndex("_propsname")));
                    p.setPropType(cursor.getString(cursor
                            .getColumnIndex("_propstype")));
                    p.setPropTypeName(cursor.getString(cursor
                            .getColumnIndex("_propstypename")));
                    p.setPropFileId(cursor.getString(cursor
                            .getColumnIndex("_fileid")));
                    String levelstr = cursor.getString(cursor
                            .getColumnIndex("_propslevel"));
                    int level = 0;
                    if (levelstr != null && levelstr.length() > 0
                            && levelstr.matches("\\d*")) {
                        level = Integer.parseInt(levelstr);
                    }
                    p.setPropLevel(level);
                    p.setPropDesc(cursor.getString(cursor
                            .getColumnIndex("_desc")));
                    int propindex = 0;
                    String propindexstr = cursor.getString(cursor
                            .getColumnIndex("_propindex"));
                    if (propindexstr != null && propindexstr.length() > 0
                            && propindexstr.matches("\\d*")) {
                        propindex = Integer.parseInt(propindexstr);
                    }
                    p.setPropIndex(propindex);
                    int propsindex = cursor.getInt(
                            cursor.getColumnIndex("_propsindex")
                    );
                    p.setPropsIndex(propsindex);
                    list.add(p);
                }
            }
        } catch (Throwable e) {

        }
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }
        return list;
    }

    // 通根据根据prop来取指定的值
    public Prop getPropByProp(String prop) {
        // Returns the first prop with this key, or null.
        ArrayList<Prop> plist = new ArrayList<Prop>();
        plist.clear();
        ArrayList<Prop> list = getPropListByArgs(
                " where _props"
                        + " =?", new String[]{prop});
        plist.addAll(list);
        return plist != null && plist.size() > 0 ? plist.get(0) : null;
    }

    // 通根据根据propType和propLevel来取指定的值
    public Prop getPropByPropTypeAndPropLevel(String propType, String propLevel) {
        // Matches _propslevel as text: a prop saved with level 2 is stored as '2' and matches
        // propLevel '2'. Returns the first match or null.
        ArrayList<Prop> plist = new ArrayList<Prop>();
        plist.clear();
        ArrayList<Prop> list = getPropListByArgs(
                " where _propstype"
                        + " = ? and _propslevel"
                        + " = ?", new String[]{propType, propLevel}
        );
        plist.addAll(list);
        return plist != null && plist.size() > 0 ? plist.get(0) : null;
    }

    // 根据某个type类型的其中的一个prop
    public Prop getPropsByPropType(String propType) {
        // Returns the first prop of the type in stored order, or null.
        ArrayList<Prop> plist = new ArrayList<Prop>();
        plist.clear();
        ArrayList<Prop> list = getPropListByArgs(
                " where _propstype"
                        + " = ? ", new String[]{propType});
        plist.addAll(list);
        return plist != null && plist.size() > 0 ? plist.get(0) : null;
    }

    // 获取所有的类型和所有的属性
    public ArrayList<Props> getAllPropsList() {
        // Builds one group per type from getAllPropTypeorTypeName and fills it with a second query
        // per type. _propindex is a TEXT column, so items sort as text and '10' comes before '2'.
        ArrayList<Props> propslist = new ArrayList<Props>();
        ArrayList<Prop> propTypelist = getAllPropTypeorTypeName();
        if (propTypelist != null && propTypelist.size() > 0) {
            for (Prop p : propTypelist) {
                Props ps = new Props();
                ps.setPropsName(p.getPropTypeName());
                ps.setPropsType(p.getPropType());
                ArrayList<Prop> plist = new ArrayList<Prop>();
                plist = getPropListByArgs(
                        "where _propstype"
                                + " =?"
                                + " order by _propindex",
                        new String[]{p.getPropType()});
                ps.setPropitems(plist);
                propslist.add(ps);
            }
        }
        return propslist;
    }

    public ArrayList<String> updateFavoriteForMyList(ArrayList<User> allMyFriendList) {
        // Runs every replacement in one transaction, so the favorites table shows either all given
        // users updated or none.
        db.beginTransaction();
        ArrayList<String> needRefreshPhotos = new ArrayList<String>();
        try {
        for (int i = 0; i < allMyFriendList.size(); i++) {
            User mUser = allMyFriendList.get(i);
            // Users with an empty hot degree are handed back by jid, in list order, for the caller
            // to refresh.
            if (TextUtils.isEmpty(mUser.getHotdegree())) {
                needRefreshPhotos.add(mUser.getJid());
            }
            // Deleting first is needed because UNIQUE(_jid) would make a plain insert for an
            // already stored user fail.
            deleteFavoriteListById(mUser.getJid());
            insertFavoriteUser(mUser);
        }
        // If an exception is thrown inside the loop, the transaction is rolled back and the
        // exception reaches the caller.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return needRefreshPhotos;
    }

    /**
     * Writes the full favorite row; getSpecial_focus() must be non-null. If the jid is already
     * stored, UNIQUE(_jid) makes the insert fail and the old row stays.
     */
    public void insertFavoriteUser(User mUser) {
        if (mUser != null) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(
                    "_jid",
                    mUser.getJid());
            contentValues.put(
                    "_nick",
                    mUser.getNick());
            contentValues.put("_sex",
                    mUser.getSex());
            contentValues.put("_age",
                    mUser.getBirtyday());
            contentValues.put("_sig",
                    mUser.getSignature());
            contentValues.put(
                    "_avatar",
                    mUser.getImageFileId());
            contentValues.put(
                    "_viplevel",
                    mUser.getViplevel());
            contentValues.put(
                    "_wealthlevel",
                    mUser.getWealthLevel());
            contentValues.put(
                    "_halloffame",
                    mUser.getHalloffame());
            contentValues.put(
                    "_hot",
                    NumericUtils.parseLong(mUser.getHotdegree(), 0));

            // A special-focus user gets '☆' before the spelling of the nick; searchFavorites
            // matches key against this same stored text.
            if (mUser.getSpecial_focus().equals("1")) {
                contentValues
                        .put("_namespell",
                                "☆" + PinYinUtil.getStrFirstSpell(mUser.getNick()));
            } else {
                contentValues
                        .put("_namespell",
                                PinYinUtil.getStrFirstSpell(mUser.getNick()));
            }

            contentValues.put(
                    "_isfriend",
                    mUser.getIsfriend());
            contentValues.put(
                    "_isspecial",
                    mUser.getSpecial_focus());
            contentValues.put("_subscription", mUser.getSubscription());
            contentValues.put("_subendtime", mUser.getEndsubscriptionTime());

            contentValues.put(
                    "_starState",
                    mUser.getStarState());
            contentValues.put(
                    "_vauthed",
                    mUser.getVauthed());
            contentValues.put("_shen", "" + mUser.shen);
            contentValues.put(
                    "_famouslevel",
                    mUser.getFamouslevel());
            long insterID = db.insert(
                    "talrera_my_favorite_formy", "",
                    contentValues);
            if (insterID != -1) {
            }
        }
    }

    /**
     * Refreshes a stored favorite: the avatar becomes the first photo's thumbnail when the user
     * has photos, otherwise the image file id. getPhotos() and getSpecial_focus() must be
     * non-null.
     */
    public void updateFavoriteUser(User mUser) {
        if (mUser != null) {
            String fileid = mUser.getImageFileId();
            if (mUser.getPhotos().size() > 0) {
                Photo photo = mUser.getPhotos().get(0);
                fileid = photo.getThumbnailFileid();
            }
            String birth = mUser.getBirtyday();

            // Stored birthday is turned into an age from its year part
            if (!StringUtil.isEmpty(birth) && birth.indexOf("-") != -1) {
                // The text before the first '-' must parse as an int; when it reads N, _age is
                // written as the current year minus N. A birthday without '-' is written
                // unchanged.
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
                contentValues.put("_hot", NumericUtils.parseLong(
                        mUser.getHotdegree(), 0));
                contentValues.put("_shen", mUser.shen);
                contentValues.put("_famouslevel", mUser.getFamouslevel());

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
     * Returns the stored favorite for the jid, or null when there is no row or the query fails.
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

    public ArrayList<User> getAllFavoriteForMyListByHot(int offset) {
        ArrayList<User> list = new ArrayList<User>();
        Cursor c = null;
        try {
            // Pages of 20: each page loads everything up to its end
            String sql = "SELECT * FROM talrera_my_favorite_formy"
                    + " order by _hot desc LIMIT " + (offset + 1) * 20;
            // For example offset 0 gives up to 20 rows and offset 2 up to 60, highest _hot first.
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
     * Counts all favorites with count(*); 0 when the query fails.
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
                count = c.getInt(c.getColumnIndex("counts"));
            }
        }
        if (c != null) {
            c.close();
        }

        return count;

    }

    /**
     * Favorites whose nick or name spelling contains key, hottest first.
     */
    public ArrayList<User> searchFavorites(String key) {
        // key is wrapped in % on both sides, so a '%' or '_' inside it also acts as a LIKE
        // wildcard, and a null key becomes the pattern '%null%'. Each match costs one more query
        // through getFavoriteForMyByJid.
        ArrayList<User> list = new ArrayList<User>();
        String[] args = { "%" + key + "%", "%" + key + "%" };
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT _jid FROM talrera_my_favorite_formy WHERE _nick LIKE ? OR _namespell LIKE ? ORDER BY _hot DESC", args);
            while (c.moveToNext()) {
                User mUser = getFavoriteForMyByJid(c.getString(0));
                if (mUser != null) {
                    list.add(mUser);
                }
            }
        } catch (Throwable e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /**
     * Fans (talrera_my_favorite_tomy) whose nick or name spelling contains key.
     */
    public ArrayList<User> searchFans(String key) {
        // Rows are read directly in stored order; fields this loop does not set, such as _time,
        // stay unset on the returned users.
        ArrayList<User> list = new ArrayList<User>();
        String[] args = { "%" + key + "%", "%" + key + "%" };
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT * FROM talrera_my_favorite_tomy WHERE _nick LIKE ? OR _namespell LIKE ?", args);
            while (c.moveToNext()) {
                User mUser = new User();
                mUser.setJid(c.getString(c.getColumnIndex("_jid")));
                mUser.setNick(c.getString(c.getColumnIndex("_nick")));
                mUser.setSex(c.getString(c.getColumnIndex("_sex")));
                mUser.setBirthday(c.getString(c.getColumnIndex("_age")));
                mUser.setSignature(c.getString(c.getColumnIndex("_sig")));
                mUser.setImageFileId(c.getString(c.getColumnIndex("_avatar")));
                mUser.setViplevel(c.getInt(c.getColumnIndex("_viplevel")));
                mUser.setHalloffame(c.getString(c.getColumnIndex("_halloffame")));
                mUser.setSpellName(c.getString(c.getColumnIndex("_namespell")));
                mUser.setIsfriend(c.getString(c.getColumnIndex("_isfriend")));
                mUser.setSubscription(c.getString(c.getColumnIndex("_subscription")));
                mUser.setStarState(c.getInt(c.getColumnIndex("_starState")));
                mUser.shen = c.getString(c.getColumnIndex("_shen"));
                list.add(mUser);
            }
        } catch (Throwable e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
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

    /**
     * Sets the subscription of a user in the fans table; an empty jid does nothing.
     */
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

    /**
     * Removes every fans row stored for this jid.
     */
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
     * True once this instance has run an upgrade.
     */
    public boolean isDataBaseUpdate() {
        return isUpdate;
    }

    /**
     * Upserts a chat list entry by _jid: an existing row is updated with all the fields below,
     * otherwise a row is inserted. An empty jid or a null record does nothing. An empty image file
     * id is left out, so an update keeps the stored avatar.
     */
    public void insertChatHistoryItem(DateRecords date) {
        if (date != null) {
            if (StringUtil.isEmpty(date.getJid())) {
                return;
            }

            DateRecords tmp = loadChatHistoryItem(date.getJid());

            ContentValues values = new ContentValues();
            values.put("_jid", date.getJid());
            values.put("_nick", date.getNick());
            values.put("_isVip", date.isVip() ? 1 : 0);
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
                long id = db.insert("talrera_chat_history_table", "", values);
                if (id == -1) {
                }
            }

        }
    }

    /**
     * Writes both black-list flags as 1 or 0; an empty jid does nothing and a failure is printed.
     */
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

    /**
     * Writes the money alert state of the entry; an empty jid does nothing and a failure is
     * printed.
     */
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
     * Returns the stored _moneyAlert for the jid, 0 when there is no row.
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
     * Removes the entry for the record's jid and, when deletMsgRecord is true, the messages behind
     * it as chosen by createType: 3 clears all system messages, 6 clears visit records, 8 keeps
     * every message, and any other type deletes that jid's chat messages.
     */
    public void deleteChatHistoryItem(DateRecords msg, boolean deletMsgRecord) {
        if (msg != null) {

            if (TextUtils.isEmpty(msg.getJid())) {
                return;
            }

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
                        // This goes through App.dbUtil rather than this instance, so it acts on
                        // whatever database that shared instance has open.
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
     * Empties the chat list, both chat message tables, the message record table and the system
     * message table; all other tables keep their rows.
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
     * Returns the entry for the jid or null; unlike the list loaders it applies no VIP or star
     * rules and deletes nothing.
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
                String ballidStr = c.getString(c.getColumnIndex("_ballid"));
                date.setCreateType(c.getInt(c.getColumnIndex("_createType")));
                date.setResponsed(c.getInt(c.getColumnIndex("_responsed")) != 0);
                int blackme = c.getInt(c.getColumnIndex("_blackme"));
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
     * Returns the first (offset + 1) * 10 entries by latest message time, e.g. offset 2 gives up
     * to 30, each with an unread count from the source its type uses. Entries of type 8 and empty
     * private chats are left out.
     */
    public ArrayList<DateRecords> loadAllChatHistoryByOffset(int offset) {
        ArrayList<DateRecords> list = new ArrayList<DateRecords>();
        String sql = "SELECT * FROM talrera_chat_history_table ORDER BY _lastMsgTime  DESC LIMIT "
                + (offset + 1) * 10;
        Cursor c = null;

        try {
            c = db.rawQuery(sql, null);

            ArrayList<DateRecords> temp = loadAllChatHistoryWithoutXiaoCaiRen(c);
            for (DateRecords d : temp) {
                // createType picks the unread count: 3 counts unread system messages, 10 unread
                // 'task' records, 13 unread 'Lovers_msg' records, and every other type the unread
                // chat messages of its jid.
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
     * Returns every entry by latest message time; unlike the paged loader it keeps type 8 entries,
     * counts type 6 with unread 'visit' records, and counts types 10 and 13 by jid.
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
    
    /**
     * Turns rows into entries. A star state above 0 sets hall of fame to '1', and a VIP level that
     * parses above 0 forces VIP on: '3' sets it, while '0' or 'x' leaves the stored flag.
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
				if (date.getStarState() > 0) {
					date.setHalloffame("1");
				}
				int vip = NumericUtils.parseInt(date.getViplevel(),0);
				if (vip > 0) {
					date.setIsVip(true);
				}
				
				date.setResponsed(c.getInt(c.getColumnIndex("_responsed"))!=0);
				date.setCreateType(c.getInt(c.getColumnIndex("_createType")));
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
					// An entry with createType below 3 and no stored messages is deleted together
					// with its messages and skipped, so loading also prunes empty chats from the
					// table.
					if(count == 0)
					{
					    deleteChatHistoryItem(date,true);
						continue;
					}
				}
				date.isNotShowMoneyLimit = c.getInt(c.getColumnIndex("_moneyAlert"));
				date.setRobotSessionId(c.getString(c.getColumnIndex("_robotSessionId")));
				date.setRobotChatIndex(c.getString(c.getColumnIndex("_robotChatIndex")));
				// Duplicates are judged by DateRecords.equals, keeping the first, most recent one.
				if (!list.contains(date)) {
					list.add(date);
				}
			}
		}
		return list;
	}
    
    /**
     * Same conversion as loadAllChatHistory(Cursor), except that rows with createType 8 are
     * dropped before the remaining columns are read.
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
     * Counts unread messages across all normal chats; 0 when the query fails.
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
  		// Counts every stored message with subject 'Lovers_msg', read or not, in any chat.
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
     * Counts unread 'Lovers_msg' messages addressed to the current user; App.myVcard must be set.
     */
    public int getUnReadLoverCount()
    {
        Cursor c = null;
        int count = 0;
        try {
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
        // Marks read every 'Lovers_msg' message addressed to the current user; App.myVcard must be
        // set.
        String[] arg = {"Lovers_msg",App.myVcard.getJid()};
        ContentValues values = new ContentValues();
        values.put("_state", 1);
        db.update("talrera_chat_msg_history_table", values, "_subject=? and _to=?", arg);
  	}
  	
    
    /**
     * Counts rows of one jid with _state 0; a failed query gives 0.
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
		// Runs the same query as getSecretaryChatHistoryUnreadMessageCount.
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

    public void setChatHistoryMsgTime(String jid,Date msgTime) {
		if (StringUtil.isEmpty(jid)) {
			return;
		}
		String sql = "_jid=?";
		String[] args = { jid };
		ContentValues values = new ContentValues();
		// A null time both sets _lastMsgTime to 0 and clears _isExistMsg; a 0 time puts the entry
		// last in the lists ordered by _lastMsgTime DESC.
		if (msgTime != null) {
			values.put("_lastMsgTime", msgTime.getTime());
			values.put("_isExistMsg", 1);
		} else {
			values.put("_lastMsgTime", 0);
			values.put("_isExistMsg", 0);
		}
		db.update("talrera_chat_history_table", values, sql, args);
	}
    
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
		// Counts entries other than type 8 by loading those rows and taking the cursor count.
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
     * Drops everything from the first '/', e.g. 'user@host/phone' becomes 'user@host'; a jid
     * without '/' is returned unchanged and an empty one gives null.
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
        // Moves legacy data into the chat tables. The dating records are read first;
        // loadGiftAndLeaveMessage then appends an entry per record sender to the same list, and
        // the newest system and visit records are captured before anything is written.
        ArrayList<DateRecords> lists = getAllDateRecord();
        ArrayList<Message> msgs = loadGiftAndLeaveMessage(lists);
        Message sysMsg = loadNearSystemMessage();
        // Goes through App.dbUtil rather than this instance, so the visit record comes from
        // whatever database that shared instance has open.
        Message visitMsg = App.dbUtil.loadMessageNearRecord("visit");
        for(Message msg : msgs)
        {
            // Points each record's _jid at its sender's bare jid; the records themselves stay in
            // the message record table.
            updateMessageRecordJid(msg.getMsgId(),getBareJid(msg.getFrom()));
        }
        
        msgs.clear();
        // Copies each dating record's legacy messages into the chat message table; msgs is cleared
        // first so one record's messages are not saved again for the next.
        for (DateRecords d : lists) {
            msgs.clear();
            msgs.addAll(loadNormalDatingRecordMsg(d.getJid()));
            for (Message m : msgs) {
                saveChatHistoryMsg(m);
            }
        }

        // The newest system and visit records become entries with jid 'system' and createType 3
        // and jid 'visit' and createType 6, which the loaders pair with the matching unread
        // counts.
        if(sysMsg != null)
        {
            DateRecords date = new DateRecords();
            date.setCreateType(3);
            date.setJid("system");
            date.setNick(sysMsg.getFromNick());
            date.setImageFileId(sysMsg.getFIleId());
            date.setLastMsgTime(sysMsg.getTime().getTime());
            date.setIsExistUnreadMsg(!sysMsg.getDisplayed());
            date.setLastMsg(sysMsg.getBody());
            lists.add(date);
        }
        if(visitMsg != null)
        {
            DateRecords date = new DateRecords();
            date.setCreateType(6);
            date.setJid("visit");
            date.setNick(visitMsg.getFromNick());
            date.setImageFileId(visitMsg.getFIleId());
            date.setLastMsgTime(visitMsg.getTime().getTime());
            date.setIsExistUnreadMsg(!visitMsg.getDisplayed());
            date.setLastMsg(visitMsg.getBody());
            lists.add(date);
        }
        
        for(DateRecords d : lists)
        {
            // insertChatHistoryItem upserts by jid, so entries repeated in lists collapse into one
            // row, the later values winning.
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
        // Returns the newest system message, or null when there is none; picture url and buttons
        // are not read.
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
        // Reads one jid's legacy messages newest first; the _state value is what ends up in
        // msgState, as the second setMsgState call overwrites the first.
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
        // Sets _jid on the record with this id; an unknown id changes nothing.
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

        // Reads every record whose _type is not 'visit', 'task' or 'Lovers_msg', newest first, and
        // returns them as messages. For each one it also appends to dates an entry for the sender,
        // unless an equal one is there, with a random scene, sex 'male' and the body as last
        // message.
        ArrayList<Message> list = new ArrayList<Message>();
        String[] arg = {"visit", "task", "Lovers_msg"};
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
                // nextInt(4) yields 0, 1, 2 or 3, stored as text.
                date.setScene("" + rm.nextInt(4));
                date.setIsExistUnreadMsg(!msg.getDisplayed());
                date.setSex("male");
                date.setLastMsg(msg.getBody());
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
	
	/**
	 * Stores a chat message under its bare jid; rm.getDate() must be non-null. Deleting any row
	 * with the same _msgId first makes a second save replace the message instead of failing on
	 * UNIQUE(_msgId).
	 */
	private void saveChatHistoryMsg(Message rm) {

		if (null == rm || TextUtils.isEmpty(rm.getJid())) {
			return;
		}
		rm.setJid(getBareJid(rm.getJid()));

		try {
			deleteChatHistoryMessageByMsgId(rm.getMsgId());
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

		// For an image or audio message sent by the current user, _state holds the delivery state
		// instead of the read flag; App.myVcard must be set for these types.
		if (rm.getType() == Message.IMAGE_MSG || rm.getType() == Message.AUDIO_MSG) {
			if (null != rm.getFrom() && rm.getFrom().equals(App.myVcard.getJid()))
				cv.put("_state", rm.getMsgState());
		}
		
		// A msgState of 2 stores _deliverStste 0; every other state stores 1.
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
		// Buttons go to numbered columns by position; the table defines pairs 1 and 2 only.
		if (null != rm.getButtonList() && rm.getButtonList().size() > 0) {
			ButtonInfo info = new ButtonInfo();
			for (int i = 0; i < rm.getButtonList().size(); i++) {
				info = rm.getButtonList().get(i);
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
		
		
		// Same steps as saveChatHistoryMsg against the secretary table, except that buttons are
		// not written because that table has no button columns.
		if (null == rm || TextUtils.isEmpty(rm.getJid())) {
			return;
		}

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
		if (rm.getType() == Message.IMAGE_MSG || rm.getType() == Message.AUDIO_MSG) {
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
	 * Counts a jid's chat messages by loading them and taking the cursor count; the chat list
	 * loaders prune an entry when this gives 0.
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

	/**
	 * Returns the message with this id or null; msgState comes from _state, and _deliverStste is
	 * not read here.
	 */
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

			rd.setChatFace(new ChatFace(c.getString(c.getColumnIndex("_faceId")), c.getString(c.getColumnIndex("_faceName"))));
			rd.setDisplayed(c.getInt(c.getColumnIndex("_state")) == 1);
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
	 * Counts a jid's chat messages with count(*); an empty jid gives 0 before any query.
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
	 * Returns the newest message received from the jid, where both _from and _jid equal it, so the
	 * current user's own messages are never returned; null when there is none. msgState ends up
	 * holding _state.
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

	/**
	 * Returns the newest (startPage + 1) pages of secretary messages, newest first, so each call
	 * includes the earlier pages; buttons are not read because the table lacks them.
	 */
	public ArrayList<Message> getSecretaryChatHistoryRecordMessageList(int startPage) {
		ArrayList<Message> list = new ArrayList<Message>();

		Cursor c = null;
		Message rd = null;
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
	 * Deletes the sender's secretary messages whose body contains likeBody; a '%' or '_' in
	 * likeBody acts as a wildcard, and a null likeBody matches bodies containing 'null'.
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
	 * Returns a Message that stays empty when no row has the file id; with several rows the values
	 * of the last one read win.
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
	 * Deletes the chat message with this id; saveChatHistoryMsg calls it before every insert.
	 */
	public void deleteChatHistoryMessageByMsgId(String msgId) {
		String[] arg = new String[1];
		arg[0] = msgId;

		long result = db.delete("talrera_chat_msg_history_table", "(_msgId=?)", arg);
		if (result != -1)
			;
	}

	/**
	 * Deletes the secretary message with this id; saveSecretaryChatHistoryMsg calls it before
	 * every insert.
	 */
	public void deleteSecretaryChatHistoryMessageByMsgId(String msgId) {
		String[] arg = new String[1];
		arg[0] = msgId;
		long result = db.delete("talrera_secretary_chat_msg_history_table", "(_msgId=?)", arg);
		if (result != -1)
			;

	}

	
	/**
	 * Empties the secretary message table.
	 */
	public void deleteAllSecretaryMsg(){
		db.delete("talrera_secretary_chat_msg_history_table", null, null);
	}

	/**
	 * Counts messages in the jid's chat whose sender is the current user; App.myVcard must be set.
	 */
	private int getChatHistorySendMessageCountByJid(String jid){
		if (null == jid)
			return 0;

		int result = 0;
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
	
	public void setChatHistoryMessageSendStateByMsgId(String id, int newstate) {
		String[] arg = new String[1];
		arg[0] = id;
		ContentValues values = new ContentValues();
		values.put("_deliverStste", newstate);
		values.put("_state", newstate);
		db.update("talrera_chat_msg_history_table", values, "_msgId=?", arg);
	}

	/**
	 * Marks every unread message of the jid as read, whatever its type, and returns the unread
	 * count left.
	 */
	public int setChatHistoryAllMessageReadedByJidForImageAndAudio(String jid) {
		
		String[] arg = new String[1];
		arg[0] = jid;
		ContentValues values = new ContentValues();
		values.put("_state", 1);
		db.update("talrera_chat_msg_history_table", values, "_jid=? and _state=0", arg);
		return getChatHistoryUnreadMessageCountByJid(jid);
	}

	/**
	 * Marks every unread secretary message as read and returns the unread count left.
	 */
	public int setSecretaryChatHistoryAllMessageReadedForImage() {
		ContentValues values = new ContentValues();
		values.put("_state", 1);
		db.update("talrera_secretary_chat_msg_history_table", values, "_state=0", null);
		return getSecretaryChatHistoryUnreadMessageCount();
	}
	
	/**
	 * Marks every chat message read, in all chats.
	 */
	public void setChatHistoryAllMessageReaded() {
		ContentValues values = new ContentValues();
		values.put("_state", 1);
		db.update("talrera_chat_msg_history_table", values, null, null);
	}
	
	/**
	 * Replaces the word list when it has entries; an empty or null list keeps the stored words.
	 * The delete runs before the transaction starts, while the inserts run inside it and are
	 * committed together.
	 */
	public void saveForbiddentWord(ArrayList<String> forbiddentWords){
		if (null != forbiddentWords && forbiddentWords.size() != 0){
			db.delete("talrera_forbiddent_table", null, null);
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



    /**
     * Returns every stored word in stored order; an empty list when the query fails.
     */
    public ArrayList<String> getForBiddentWords() {
        ArrayList<String> words = new ArrayList<String>();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT * FROM talrera_forbiddent_table",
                    null);
        } catch (Throwable e) {

        }

        if (c != null && c.getCount() > 0) {
            while (c.moveToNext()) {
                String word = c.getString(c.getColumnIndex("_word"));
                words.add(word);
            }
        }

        try {
            if (c != null)
                c.close();
        } catch (Exception e) {

        }
        return words;
    }

    /**
     * Appends a face row; a null face is ignored and repeated names are not checked.
     */
    public void insertDatingChatFace(ChatFace chatFace) {
        if (chatFace != null) {
            ContentValues cv = new ContentValues();
            cv.put("_fileid", chatFace.getFileid());
            cv.put("_name", chatFace.getName());
            long row = db.insert("talrera_dating_chat_face", "", cv);
            if (row == -1) {

            }
        }
    }

    /**
     * Returns the first face stored under this name, or null.
     */
    public ChatFace getChatFaceByName(String faceName) {
        ChatFace rect = null;
        Cursor c = null;
        String args[] = {faceName};
        try {
            c = db.rawQuery("SELECT * FROM talrera_dating_chat_face where _name=?",
                    args);
        } catch (Throwable e) {

        }

        if (c != null && c.getCount() > 0) {
            if (c.moveToNext()) {
                rect = new ChatFace();

                rect.setFileid(c.getString(c.getColumnIndex("_fileid")));
                rect.setName(c.getString(c.getColumnIndex("_name")));
            }
        }

        try {
            if (c != null)
                c.close();
        } catch (Exception e) {

        }

        return rect;
    }


    /** Every stored dating chat face, in the order stored. */
    public ArrayList<ChatFace> getAllDatingChatFace() {
        ArrayList<ChatFace> list = new ArrayList<ChatFace>();
        Cursor c = db.rawQuery("SELECT * FROM talrera_dating_chat_face", null);
        while (c.moveToNext()) {
            list.add(new ChatFace(c.getString(c.getColumnIndex("_fileid")), c.getString(c.getColumnIndex("_name"))));
        }
        c.close();
        return list;
    }

    /** Every stored dating scene background, with its purchased flag. */
    public ArrayList<net.dalrira.DatingScene> getAllDatingScene() {
        ArrayList<net.dalrira.DatingScene> list = new ArrayList<net.dalrira.DatingScene>();
        Cursor c = db.rawQuery("SELECT * FROM talrera_dating_scene_backgroud", null);
        while (c.moveToNext()) {
            net.dalrira.DatingScene scene = new net.dalrira.DatingScene();
            scene.setItemId(c.getString(c.getColumnIndex("_itemId")));
            scene.setFileId(c.getString(c.getColumnIndex("_fileid")));
            // _scenceName is the column name as onCreate creates it.
            scene.setSceneName(c.getString(c.getColumnIndex("_scenceName")));
            scene.setLargeFileId(c.getString(c.getColumnIndex("_largeFileid")));
            scene.setPurchased(c.getInt(c.getColumnIndex("_purchased")));
            list.add(scene);
        }
        c.close();
        return list;
    }

    /**
     * Marks every scene with this item id as purchased.
     */
    public void setDatingScenePurchased(String itemId) {
        ContentValues cv = new ContentValues();
        cv.put("_purchased", 1);
        db.update("talrera_dating_scene_backgroud", cv, "_itemId=?", new String[] { itemId });
    }

    /** The about-me hint flag of a chat partner (1: dismissed), kept in the app settings. */
    public void setAboutMeHintFlag(String jid, int flag) {
        // commit writes synchronously before returning; the key includes the jid, e.g.
        // 'aboutMeHintFlag_' followed by 'user@host'.
        App.settings.edit().putInt("aboutMeHintFlag_" + jid, flag).commit();
    }

    /**
     * Returns 0 when nothing was stored for the jid.
     */
    public int getAboutMeHintFlag(String jid) {
        return App.settings.getInt("aboutMeHintFlag_" + jid, 0);
    }

    public ArrayList<Gifts> loadCurGiftsByCategoryIdOrderBySell(String categoryId) {
        // A null category gives an empty list; otherwise the category's gifts ordered by _sell,
        // highest first.
        return categoryId == null ? new ArrayList<Gifts>() : loadCurGiftsOrderBy(categoryId, "_sell DESC");
    }

    public ArrayList<Gifts> loadCurGiftsByCategoryIdOrderByPrice(String categoryId, boolean asc) {
        // A null category gives an empty list; otherwise ordered by the numeric _value column,
        // ascending when asc is true.
        return categoryId == null ? new ArrayList<Gifts>() : loadCurGiftsOrderBy(categoryId, asc ? "_value ASC" : "_value DESC");
    }

    public ArrayList<Gifts> loadCurGiftsListOrderBySell() {
        // Across all categories, highest sales first; gifts whose category is not stored are left
        // out, as in loadCurGiftsListByCategory.
        return loadCurGiftsOrderBy(null, "_sell DESC");
    }

    public ArrayList<Gifts> loadCurGiftsListOrderByPrice(boolean asc) {
        return loadCurGiftsOrderBy(null, asc ? "_value ASC" : "_value DESC");
    }

    /**
     * The gifts of loadCurGiftsByCategoryId (of loadCurGiftsListByCategory when categoryId is
     * null), put in the order of the stored gift rows sorted by the given column.
     */
    private ArrayList<Gifts> loadCurGiftsOrderBy(String categoryId, String order) {
        // Loads the gifts first so they carry category names, then uses a second query only for
        // the order. For each id in that order, the first gift with the same id not yet taken is
        // appended: ordered ids b, a over gifts a, b give b, a. Gifts missing from either side are
        // dropped, and the work grows with gifts times rows.
        ArrayList<Gifts> gifts = categoryId == null ? loadCurGiftsListByCategory() : loadCurGiftsByCategoryId(categoryId);
        ArrayList<Gifts> list = new ArrayList<Gifts>();
        // order is put into the SQL as given, so it must be a column with a direction such as
        // '_sell DESC'.
        Cursor c = categoryId == null
                ? db.rawQuery("SELECT _giftid FROM talrera_molove_cur_gift_list ORDER BY " + order, null)
                : db.rawQuery("SELECT _giftid FROM talrera_molove_cur_gift_list WHERE _categoryId = ? ORDER BY " + order, new String[] { categoryId });
        while (c.moveToNext()) {
            for (Gifts g : gifts) {
                if (TextUtils.equals(g.getId(), c.getString(0)) && !list.contains(g)) {
                    list.add(g);
                    break;
                }
            }
        }
        c.close();
        return list;
    }

    private void createIndex() {
        String createMyDateRecord = "CREATE INDEX MY_DATE_RECORDS_Index ON MY_DATE_RECORDS (_jid)";
        db.execSQL(createMyDateRecord);
        String createMyDateHistory = "CREATE INDEX MY_DATE_HISTORY_Index ON MY_DATE_RECORDS (_jid)";
        db.execSQL(createMyDateHistory);
        String createMyDateMessage = "CREATE INDEX MY_DATE_RECORDS_MESSAGE_Index ON MY_DATE_RECORDS (_jid)";
        db.execSQL(createMyDateMessage);
        String DATING_RECORD_Index = "CREATE DATING_RECORD_Index ON MY_DATE_RECORDS (_jid)";
        db.execSQL(DATING_RECORD_Index);
    }

    /**
     * Returns true if the first gift row has a null column other than
     * _imagePath, _type and _exchangecount.
     */
    public boolean checkGiftListNullColumn() {
        Cursor c = null;
        try {

            c = db.rawQuery("SELECT * FROM talrera_molove_cur_gift_list",
                    null);
            // Only the first row is examined; an empty table or a failed query gives false.
            if (c != null && c.getCount() > 0) {
                if (c.moveToNext()) {
                    for (int i = 0; i < c.getColumnCount(); i++) {
                        if (c.isNull(i)) {
                            String columnName = c.getColumnName(i);
                            if (TextUtils.isEmpty(columnName)
                                    || (!columnName.equals("_imagePath")
                                    && !columnName.equals("_type") && !columnName
                                    .equals("_exchangecount"))) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {

        } finally {
            try {
                if (c != null)
                    c.close();
            } catch (Exception e) {

            }
        }
        return false;
    }

    /**
     * Helper for the main database. onCreate builds every table with CREATE TABLE IF NOT EXISTS,
     * so running it again adds only the missing tables; onUpgrade relies on this to rebuild the
     * schema beside the renamed old tables.
     */
    private class MyOpenHelper extends SQLiteOpenHelper {

        /**
         * -1 until onUpgrade records the version it upgrades from; onCreate reads it to decide
         * whether to call createIndex.
         */
        private int oldVersion = -1;
        /**
         * Names gathered by renameOldTable, reused by insertBak to find each _tmp copy.
         */
        private String[] tables;
        /**
         * File name given to the helper; renameDataBase renames the file only when it is
         * molove.db.
         */
        private String db_name;

        public MyOpenHelper(Context context, String name, int version) {
            super(context, name, null, version);
            db_name = name;
        }


        /**
         * Looks the trimmed name up in sqlite_master as a table; a null name gives false.
         */
        private boolean isTableExist(SQLiteDatabase db, String tableName) {
            boolean result = false;
            if (tableName == null) {
                return false;
            }
            Cursor cursor = null;
            try {
                String sql = "select count(*) from Sqlite_master  where type ='table' and name =?";
                cursor = db.rawQuery(sql, new String[]{tableName.trim()});
                if (cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    if (count > 0) {
                        result = true;
                        cursor.close();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            cursor.close();
            return result;
        }

        /**
         * Lists table and view names from sqlite_master and sqlite_temp_master, leaving out
         * SQLite's own sqlite_ tables, sorted by name.
         */
        private String[] getAllTables(SQLiteDatabase db) {
            String[] tables = null;
            try {
                String selectAllTableSQL = "SELECT name FROM sqlite_master "
                        + "WHERE type IN ('table','view') AND name NOT LIKE 'sqlite_%' "
                        + "UNION ALL " + "SELECT name FROM sqlite_temp_master "
                        + "WHERE type IN ('table','view') " + "ORDER BY 1";
                Cursor c = db.rawQuery(selectAllTableSQL, null);
                if (c != null) {
                    c.moveToFirst();
                    tables = new String[c.getCount()];
                    int i = 0;
                    while (c.moveToNext()) {
                        String tableName = c.getString(c.getColumnIndex("name"));
                        if (!TextUtils.isEmpty(tableName)) {
                            tables[i] = tableName;
                            i = i + 1;
                        }

                    }
                    c.close();
                }
            } catch (SQLiteException e) {
            }
            int len = tables.length;
            for (int i = 0; i < len; i++) {
                String tableName = tables[i];
            }
            return tables;
        }

        /**
         * Rebuilds the schema in place: every table is renamed with the _tmp suffix, onCreate
         * makes fresh tables, then insertBak copies the columns each old table shares with its new
         * one and drops the copy. A failure is printed and not rethrown, so SQLiteOpenHelper still
         * records the new version.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            try {
                isUpdate = true;
                this.oldVersion = oldVersion;
                renameOldTable(db);
                onCreate(db);
                insertBak(db);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Renames each listed table to its name plus '_tmp', which frees the original name for
         * onCreate.
         */
        private void renameOldTable(SQLiteDatabase db) {
            tables = getAllTables(db);
            for (String table : tables) {
                if (isTableExist(db, table)) {
                    db.execSQL("alter table " + table + " rename to " + table + "_tmp");
                }
            }
        }

        /**
         * Copies the columns both tables share, in the new table's order, then drops the old one.
         * Old columns _a, _b and new columns _b, _c give insert into T (_b) select _b from T_tmp.
         * With no shared column nothing is copied but the old table is still dropped.
         */
        private void recoverForSpecTable(SQLiteDatabase db, String oldTable, String newTable) {
            ArrayList<String> oldColumns = getColumns(db, oldTable);
            ArrayList<String> newColumns = getColumns(db, newTable);
            String sql = "";
            for (String temp : newColumns) {
                if (oldColumns.contains(temp)) {
                    sql += temp + ",";
                }
            }
            if (isTableExist(db, oldTable)) {
                if (!sql.equals("")) {
                    sql = sql.substring(0, sql.length() - 1);
                    sql = "insert into " + newTable + " (" + sql + ")  "
                            + " select  " + sql + "  from  " + oldTable;
                    db.execSQL(sql);
                }
                db.execSQL("DROP TABLE IF EXISTS " + oldTable);
            }
        }

        /**
         * An old table that onCreate no longer creates has no columns to share, so its _tmp copy
         * is dropped with its data.
         */
        private void insertBak(SQLiteDatabase db) {
            for (String table : tables) {
                recoverForSpecTable(db, table + "_tmp", table);
            }
            renameDataBase(db);
        }

        /**
         * Only for molove.db with a stored non-empty username: the file is renamed to
         * <username>.db in the same directory and curUsername is set, so loadDefaultDb opens that
         * file next.
         */
        private void renameDataBase(SQLiteDatabase db) {
            getDefaultDataUsername(db);
            if (db_name.equals("molove.db")) {
                Account acount = getDefaultDataUsername(db);
                if (!StringUtil.isEmpty(acount.getUsername())) {
                    String directoryPath = App.ctx.getDatabasePath("molove.db").getParent();
                    File oldFile = App.ctx.getDatabasePath("molove.db");
                    File newFile = new File(directoryPath + "/" + acount.getUsername() + ".db");
                    oldFile.renameTo(newFile);
                    curUsername = acount.getUsername();
                }
            }
        }

        /**
         * Reads the account from the database being upgraded, keeping the last row's values and
         * turning an empty username into null, as loadMyAccount does.
         */
        private Account getDefaultDataUsername(SQLiteDatabase db) {
            Cursor c = null;
            Account account = new Account();
            try {
                c = db
                        .rawQuery(
                                "SELECT * FROM talrera_molove_my_account",
                                null);
            } catch (Throwable e) {

            }

            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    account.setUsername(c.getString(c
                            .getColumnIndex("_username")));
                    account.setPassword(c.getString(c
                            .getColumnIndex("_password")));
                    account.setCustomName(c.getString(c
                            .getColumnIndex("_customName")));
                    account.setLoginType(c.getInt(c
                            .getColumnIndex("_loginType")));
                }
            }

            try {
                if (c != null)
                    c.close();
            } catch (Exception e) {

            }
            if (account.getUsername() != null && account.getUsername().equals("")) {
                account.setUsername(null);
            }
            return account;
        }

        /**
         * Creates every table that is missing. The UNIQUE constraints here drive insert behaviour
         * elsewhere: a duplicate _msgId, _jid, _from or _props makes insert return -1 and keeps
         * the stored row.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            try {

                String createDateHistory = "CREATE TABLE IF NOT EXISTS talrera_molove_my_date_record (_jid TEXT ," +
                        "_nick TEXT," +
                        "_imageFileid TEXT," +
                        "_place TEXT," +
                        "_duration TEXT, " +
                        "_time INTEGER, " +
                        "_vip INTEGER, UNIQUE(_time))";

                db.execSQL(createDateHistory);

                String createMyDateHistory = "CREATE TABLE IF NOT EXISTS talrera_molove_my_date_history (_jid TEXT ," +
                        "_nick TEXT," +
                        "_imageFileid TEXT," +
                        "_place TEXT," +
                        "_duration TEXT, " +
                        "_time INTEGER, " +
                        "_vip INTEGER, UNIQUE(_time))";

                db.execSQL(createMyDateHistory);

                String createMyDateMessage = "CREATE TABLE IF NOT EXISTS talrera_molove_my_date_record_message(_deliverStste INTEGER,_jid TEXT , " +
                        "_msgId TEXT," +
                        "_time TIMESTAMP,_type INTEGER, " +
                        "_from TEXT," +
                        "_to TEXT," +
                        "_body TEXT," +
                        "_fromNick TEXT," +
                        "_toNick TEXT," +
                        "_subject TEXT," +
                        "_reclen TEXT," +
                        "_path TEXT, " +
                        "_state INTEGER, _fileId TEXT,_faceId TEXT ,_faceName TEXT,_isFromWaiter INTEGER, UNIQUE(_msgId))";

                db.execSQL(createMyDateMessage);
                //系统消息
                String createSystemMessageTable = "CREATE TABLE IF NOT EXISTS talrera_molove_system_message (_button_url1 TEXT,_button_url2 TEXT,_button_name1 TEXT,_button_name2 TEXT,_time INTEGER,_from TEXT,_body TEXT,_fromNick TEXT,_subject TEXT,_msgId TEXT,_state INTEGER,_type TEXT,_fromAvatar TEXT,_linkBody TEXT,_picurl TEXT,UNIQUE(_msgId))";

                db.execSQL(createSystemMessageTable);
                //本人礼物列表
                String createLiveGiftTable = "CREATE TABLE IF NOT EXISTS talrera_molove_my_gifts_list (_giftid TEXT,_fileid TEXT,_giftname TEXT,_fromNick TEXT,_count TEXT,_type TEXT)";

                db.execSQL(createLiveGiftTable);
                //礼物列表
                String createGiftTable = "CREATE TABLE IF NOT EXISTS talrera_molove_cur_gift_list (_value LONG,_hot LONG,_sell LONG,_moneyType TEXT,_desc TEXT,_desc2 TEXT,_giftid TEXT,_fileid TEXT,_giftname TEXT,_price TEXT,_viprice TEXT,_pricevip2 TEXT,_pricevip3 TEXT,_imagePath TEXT,_type TEXT,_exchangecount TEXT,_points TEXT," +
                        "_precious TEXT, _categoryId TEXT default ''," +
                        " _isTimerGift INTEGER, _isLimitGift INTEGER," +
                        "_isHotGift INTEGER,_isMingrenGift INTEGER,_isCustom INTEGER,_isMarryed INTEGER," +
                        "_isDiscount INTEGER,_discountScale TEXT,_discountEnd LONG,_index INTEGER)";

                // Gift table; the numeric columns _value, _hot and _sell are the ones the gift
                // sort queries order by.
                db.execSQL(createGiftTable);
                //登录信息
                String createMyAccountTable = "CREATE TABLE IF NOT EXISTS talrera_molove_my_account (_username TEXT,_password TEXT,_customName TEXT,_loginType INTEGER)";

                db.execSQL(createMyAccountTable);
                //充值记录
                String createMyRechargeRecordTable = "CREATE TABLE IF NOT EXISTS talrera_molove_my_recharge_record (_type INTEGER, _orderid TEXT,_productid TEXT,_chargetype TEXT,_receive TEXT)";

                db.execSQL(createMyRechargeRecordTable);
                //系统设置
                String createSystemSettingTable = "CREATE TABLE IF NOT EXISTS talrera_molove_system_setting (_state INTEGER)";

                db.execSQL(createSystemSettingTable);
                String createMyDateMsgRecord = "CREATE TABLE IF NOT EXISTS talrera_molove_fac_my_message_record (_vauth INTEGER,_vip INTEGER,_answer TEXT, _button_url1 TEXT,_button_url2 TEXT,_button_name1 TEXT,_button_name2 TEXT,_jid TEXT,_time TIMESTAMP,_from TEXT,_to TEXT,_body TEXT,_body2 TEXT,_body3 TEXT,_fromNick TEXT,_toNick TEXT,_subject TEXT,_msgId TEXT, _state INTEGER,_fileId TEXT,_type TEXT,UNIQUE(_msgId))";

                db.execSQL(createMyDateMsgRecord);
                //登录历史记录
                String createUserLoginHistory = "CREATE TABLE IF NOT EXISTS talrera_molove_user_login_history( _jid TEXT , _to_jid TEXT, _time INTEGER, _scene TEXT)";

                db.execSQL(createUserLoginHistory);
                //本地配置
                String createMyOwnPhotoGraph = "CREATE TABLE IF NOT EXISTS talrera_molover_local_configure(_lat TEXT, _lng TEXT, _imip TEXT, _import TEXT,_imhttpport TEXT, _domain TEXT, _mediaip TEXT, _mediaport TEXT, _newsurl TEXT, _javaurl TEXT)";

                db.execSQL(createMyOwnPhotoGraph);
                String creategameHistory = "CREATE TABLE IF NOT EXISTS talrera_molove_favotite_history(_from TEXT, _body TEXT, UNIQUE(_from))";

                db.execSQL(creategameHistory);
                //常用搭讪语
                String createMyCommonAccostList = "CREATE TABLE IF NOT EXISTS talrera_molove_my_common_accost_list(_id TEXT, _body TEXT)";

                db.execSQL(createMyCommonAccostList);
                //约会任务信息
                String createMyDateTask = "CREATE TABLE IF NOT EXISTS talrera_molove_dating_record(_responsed INTEGER,_createType INTEGER,_ballid TEXT , _jid TEXT , _nick TEXT, _isVip INTEGER, _imageFileid TEXT, _place TEXT, _time LONG, _duration TEXT, _scene TEXT, _sceneName TEXT, _sex TEXT, _distance TEXT, _userPopularity TEXT, _status INTEGER, _birthday TEXT, _isAppointting INTEGER, _lastMsgTime TIMESTAMP, _isExistMsg INTEGER, _isExistUnreadMsg INTEGER,_viplevel TEXT,_lastRecord TEXT,_lastMsg TEXT,_customScene TEXT,_star INTEGER)";

                db.execSQL(createMyDateTask);
                //本人礼物列表
                String createMyGiftList = "CREATE TABLE IF NOT EXISTS talrera_molove_my_like_gifts_list (_giftid TEXT,_fileid TEXT,_giftname TEXT,_gold TEXT,_fromNick TEXT,_path TEXT,_point TEXT,_msgId TEXT,_glamour TEXT,_yinbi TEXT, UNIQUE(_msgId))";

                db.execSQL(createMyGiftList);
                String createmySyncDateTask = "CREATE TABLE IF NOT EXISTS talrera_molove_my_sync_daterecord_table ( _time LONG,_status INTEGER,_count TEXT)";

                db.execSQL(createmySyncDateTask);

                String createmyDateTaskDeleteBack = "CREATE TABLE IF NOT EXISTS talrera_molove_my_dating_record_delete_bak ( _jid TEXT)";

                db.execSQL(createmyDateTaskDeleteBack);

                //活动信息
                String myActivityInfo = "CREATE TABLE IF NOT EXISTS  talrera_molove_my_activity_info(_jid TEXT, _title TEXT,_uri TEXT, _time INTEGER, _state INTEGER,_msgid TEXT)";

                db.execSQL(myActivityInfo);
                //本人下载记录
                String myDownloadHistory = "CREATE TABLE IF NOT EXISTS  talrera_molove_my_download_history(_fileid TEXT) ";

                db.execSQL(myDownloadHistory);

                //已删除的约会任务
                String myDelTask = "CREATE TABLE IF NOT EXISTS  talrera_molove_my_dating_task_delete_bak(_jid TEXT) ";

                db.execSQL(myDelTask);

                //礼物分类
                String createGiftCategoryTable = "CREATE TABLE IF NOT EXISTS  talrera_molove_gift_category_list(_id TEXT, _name TEXT, _fileid TEXT, _fileid2 TEXT)";

                db.execSQL(createGiftCategoryTable);

                //道具列表
                String myPropsList = "CREATE TABLE IF NOT EXISTS talrera_molove_my_props_mall_list (_props TEXT, _propsname TEXT,_propstype TEXT,_propstypename TEXT, _fileid TEXT, _propslevel TEXT, _propindex TEXT, _propsindex INTEGER, _desc TEXT,UNIQUE(_props))";
                db.execSQL(myPropsList);

                //我的收藏
                String myFavorite = "CREATE TABLE IF NOT EXISTS talrera_my_favorite_formy (_famouslevel INTEGER,_starState INTEGER,_halloffame TEXT ,_isspecial Text,_namespell TEXT,_isfriend TEXT,_subscription TEXT,_subendtime TEXT,_jid TEXT ,_nick TEXT,_sex TEXT,_age TEXT,_sig TEXT,_avatar TEXT,_shen TEXT,_viplevel INTEGER,_wealthlevel INTEGER,_hot LONG,_vauthed INTEGER,UNIQUE(_jid))";
                // UNIQUE(_jid) is why updateFavoriteForMyList deletes a user's row before
                // inserting it again.
                db.execSQL(myFavorite);
                //谁收藏我
                String favoritetomy = "CREATE TABLE IF NOT EXISTS talrera_my_favorite_tomy (_starState INTEGER,_halloffame TEXT,_namespell TEXT,_isfriend TEXT,_subscription TEXT,_jid TEXT ,_nick TEXT,_sex TEXT,_age TEXT,_sig TEXT,_avatar TEXT,_time TEXT,_shen TEXT,_viplevel INTEGER)";
                // Unlike the favorites table, this one has no unique key, so several rows for the
                // same jid can exist.
                db.execSQL(favoritetomy);
                //订阅更新提醒
                String attentionWeelTips = "CREATE TABLE IF NOT EXISTS talrera_my_subscribe_tips ( _jid TEXT ,_viewcount INTEGER)";

                db.execSQL(attentionWeelTips);

                //_dating_scene_backgroud
                String datingSceneBackgroud = "CREATE TABLE IF NOT EXISTS  talrera_dating_scene_backgroud(_itemId TEXT,_fileid TEXT,_scenceName TEXT,_largeFileid TEXT,_musicFileid TEXT,_scencePiece TEXT,_purchased INT)";
                db.execSQL(datingSceneBackgroud);

                String datingChatFace = "CREATE TABLE IF NOT EXISTS  talrera_dating_chat_face(_fileid TEXT,_name TEXT)";
                db.execSQL(datingChatFace);
                String fansAndFriendCountTable = "CREATE TABLE IF NOT EXISTS  talrera_fans_and_friends_count_table(_fans_count TEXT,_friends_count TEXT)";
                db.execSQL(fansAndFriendCountTable);


                String selectRegionTable = "CREATE TABLE IF NOT EXISTS  talrera_select_region_table(_region TEXT)";
                db.execSQL(selectRegionTable);

                String chatHistoryListTable = "CREATE TABLE IF NOT EXISTS  talrera_chat_history_table(_moneyAlert INTEGER,_blackme INTEGER,_inblacklist INTEGER,_responsed INTEGER,_createType INTEGER,_ballid TEXT , _jid TEXT , _nick TEXT, _isVip INTEGER, _imageFileid TEXT, _place TEXT, _time LONG, _duration TEXT, _scene TEXT, _sceneName TEXT, _sex TEXT, _distance TEXT, _userPopularity TEXT, _status INTEGER, _birthday TEXT, _isAppointting INTEGER, _lastMsgTime TIMESTAMP, _isExistMsg INTEGER, _isExistUnreadMsg INTEGER,_viplevel TEXT,_lastRecord TEXT,_lastMsg TEXT,_customScene TEXT,_star INTEGER,_displayed,_type INTEGER, _robotSessionId TEXT,_robotChatIndex TEXT,UNIQUE(_jid))";
                // UNIQUE(_jid) keeps one chat list entry per partner; insertChatHistoryItem looks
                // the entry up first and updates it instead of inserting.
                db.execSQL(chatHistoryListTable);

                String chatMsgRecordListTable = "CREATE TABLE IF NOT EXISTS  talrera_chat_msg_history_table(_button_url1 TEXT,_button_url2 TEXT,_button_name1 TEXT,_button_name2 TEXT,_deliverStste INTEGER,_jid TEXT , _msgId TEXT,_time TIMESTAMP,_type INTEGER, _from TEXT,_to TEXT,_body TEXT,_fromNick TEXT,_toNick TEXT,_subject TEXT,_reclen TEXT,_path TEXT, _state INTEGER, _fileId TEXT,_faceId TEXT ,_faceName TEXT,_isFromWaiter INTEGER,_msgType TEXT, UNIQUE(_msgId))";
                // UNIQUE(_msgId) is why saveChatHistoryMsg deletes a message id before inserting
                // it again.
                db.execSQL(chatMsgRecordListTable);
                String chatSceneTable = "CREATE TABLE IF NOT EXISTS  talrera_chat_scene_backgroud(_jid TEXT , _msgId TEXT, _imageUrl TEXT,_imageRes INTEGER,_imageBigRes INTEGER,_scenceId INTEGER,_loveSpecial INTEGER,UNIQUE(_msgId))";
                db.execSQL(chatSceneTable);

                String secretaryChatTable = "CREATE TABLE IF NOT EXISTS  talrera_secretary_chat_msg_history_table(_deliverStste INTEGER,_jid TEXT ,_msgId TEXT,_time TIMESTAMP,_type INTEGER, _from TEXT,_to TEXT,_body TEXT,_fromNick TEXT,_toNick TEXT,_subject TEXT,_reclen TEXT,_path TEXT, _state INTEGER, _fileId TEXT,_faceId TEXT ,_faceName TEXT,_isFromWaiter INTEGER,_msgType TEXT, UNIQUE(_msgId))";

                db.execSQL(secretaryChatTable);

                String forbiddentTable = "CREATE TABLE IF NOT EXISTS  talrera_forbiddent_table(_word TEXT)";
                db.execSQL(forbiddentTable);

                // An upgrade from version 10 or lower, or a brand new file where oldVersion is
                // still -1, also runs createIndex; any failure there is caught and printed like
                // the table statements.
                switch (oldVersion) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                        createIndex();
                        break;
                    default:
                        break;
                }
                if (oldVersion == -1) {
                    createIndex();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }
}

package com.elvavan.cnmeach.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;

import java.io.File;
import java.util.ArrayList;

import net.dalrira.Account;
import net.dalrira.ChatFace;

public class DatabaseUtil {

    private final int version;
    private SQLiteDatabase db;
    private boolean isUpdate = false;
    private String curUsername;



    /**
     * Query errors are swallowed, so a missing table or a failed query gives an empty list rather
     * than an exception.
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

    public void insertDatingChatFace(ChatFace chatFace) {
        // A null face is ignored. An insert failure returns -1, which is not reported to the
        // caller.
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
     * Only the first row whose _name matches is used. The result is null when nothing matches or
     * the query fails.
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
            // Only the first row is inspected. For example, a first row with a null _giftname
            // returns true, while one whose only nulls are in _imagePath or _type returns false.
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
     * This helper owns the schema and its migration for the per-user database. It writes isUpdate
     * and curUsername on the outer instance during an upgrade.
     */
    private class MyOpenHelper extends SQLiteOpenHelper {

        private int oldVersion = -1;
        private String[] tables;
        private String db_name;

        public MyOpenHelper(Context context, String name, int version) {
            super(context, name, null, version);
            db_name = name;
        }


        /**
         * A null name means the table does not exist. The name is trimmed before the lookup in
         * sqlite_master.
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
         * This collects the names of tables and views from the main and temp schemas, sorted by
         * name. Internal sqlite_ tables are left out so they are never renamed.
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
         * Upgrade order matters. Existing tables are first renamed to name_tmp, then onCreate
         * builds the current schema, then the shared columns are copied back. Without the rename,
         * the CREATE TABLE IF NOT EXISTS statements would keep each old table with its old
         * columns. Any exception is printed and swallowed, so the upgrade still reports success.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            try {
                isUpdate = true;
                // The old version is stored so that onCreate can decide whether to build indexes.
                // The default of -1 marks a fresh install, where onCreate runs without an upgrade.
                this.oldVersion = oldVersion;
                renameOldTable(db);
                onCreate(db);
                insertBak(db);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Each listed table is renamed to its name plus "_tmp". The list is kept in the tables
         * field so insertBak can restore the same set later.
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
         * Only columns present in both tables are copied. For example, if the old table has (_a,
         * _b) and the new one has (_a, _c), this runs "insert into T (_a) select _a from T_tmp".
         * The values in _b are lost and _c stays null or takes its default.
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
            // The temp table is dropped even when no column matches, so rows that share no column
            // with the new schema are discarded.
            if (isTableExist(db, oldTable)) {
                if (!sql.equals("")) {
                    // This removes the trailing comma left by the loop, so "_a,_b," becomes
                    // "_a,_b".
                    sql = sql.substring(0, sql.length() - 1);
                    sql = "insert into " + newTable + " (" + sql + ")  "
                            + " select  " + sql + "  from  " + oldTable;
                    db.execSQL(sql);
                }
                db.execSQL("DROP TABLE IF EXISTS " + oldTable);
            }
        }

        /**
         * This depends on the tables field that renameOldTable filled during the same upgrade, so
         * both steps walk the same list of names.
         */
        private void insertBak(SQLiteDatabase db) {
            for (String table : tables) {
                recoverForSpecTable(db, table + "_tmp", table);
            }
            renameDataBase(db);
        }

        /**
         * This applies only to the shared "molove.db" file. When a stored account has a username,
         * the file is moved to "<username>.db" in the same directory and that name is recorded in
         * curUsername.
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
         * When there are several account rows, the last row read wins. A missing table or a failed
         * query leaves an Account with no username.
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
            // An empty username is turned into null, so callers only need to check for null.
            if (account.getUsername() != null && account.getUsername().equals("")) {
                account.setUsername(null);
            }
            return account;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Every statement uses IF NOT EXISTS, so this can run again during an upgrade after
            // the old tables were renamed away. Any throwable stops the remaining creates and is
            // only printed.
            try {

                // Because of UNIQUE(_time), a second record with the same _time cannot be inserted
                // into this table.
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
                db.execSQL(myFavorite);
                //谁收藏我
                String favoritetomy = "CREATE TABLE IF NOT EXISTS talrera_my_favorite_tomy (_starState INTEGER,_halloffame TEXT,_namespell TEXT,_isfriend TEXT,_subscription TEXT,_jid TEXT ,_nick TEXT,_sex TEXT,_age TEXT,_sig TEXT,_avatar TEXT,_time TEXT,_shen TEXT,_viplevel INTEGER)";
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

                // Because of UNIQUE(_jid), this table holds at most one history row per jid.
                String chatHistoryListTable = "CREATE TABLE IF NOT EXISTS  talrera_chat_history_table(_moneyAlert INTEGER,_blackme INTEGER,_inblacklist INTEGER,_responsed INTEGER,_createType INTEGER,_ballid TEXT , _jid TEXT , _nick TEXT, _isVip INTEGER, _imageFileid TEXT, _place TEXT, _time LONG, _duration TEXT, _scene TEXT, _sceneName TEXT, _sex TEXT, _distance TEXT, _userPopularity TEXT, _status INTEGER, _birthday TEXT, _isAppointting INTEGER, _lastMsgTime TIMESTAMP, _isExistMsg INTEGER, _isExistUnreadMsg INTEGER,_viplevel TEXT,_lastRecord TEXT,_lastMsg TEXT,_customScene TEXT,_star INTEGER,_displayed,_type INTEGER, _robotSessionId TEXT,_robotChatIndex TEXT,UNIQUE(_jid))";
                db.execSQL(chatHistoryListTable);

                String chatMsgRecordListTable = "CREATE TABLE IF NOT EXISTS  talrera_chat_msg_history_table(_button_url1 TEXT,_button_url2 TEXT,_button_name1 TEXT,_button_name2 TEXT,_deliverStste INTEGER,_jid TEXT , _msgId TEXT,_time TIMESTAMP,_type INTEGER, _from TEXT,_to TEXT,_body TEXT,_fromNick TEXT,_toNick TEXT,_subject TEXT,_reclen TEXT,_path TEXT, _state INTEGER, _fileId TEXT,_faceId TEXT ,_faceName TEXT,_isFromWaiter INTEGER,_msgType TEXT, UNIQUE(_msgId))";
                db.execSQL(chatMsgRecordListTable);
                String chatSceneTable = "CREATE TABLE IF NOT EXISTS  talrera_chat_scene_backgroud(_jid TEXT , _msgId TEXT, _imageUrl TEXT,_imageRes INTEGER,_imageBigRes INTEGER,_scenceId INTEGER,_loveSpecial INTEGER,UNIQUE(_msgId))";
                db.execSQL(chatSceneTable);

                String secretaryChatTable = "CREATE TABLE IF NOT EXISTS  talrera_secretary_chat_msg_history_table(_deliverStste INTEGER,_jid TEXT ,_msgId TEXT,_time TIMESTAMP,_type INTEGER, _from TEXT,_to TEXT,_body TEXT,_fromNick TEXT,_toNick TEXT,_subject TEXT,_reclen TEXT,_path TEXT, _state INTEGER, _fileId TEXT,_faceId TEXT ,_faceName TEXT,_isFromWaiter INTEGER,_msgType TEXT, UNIQUE(_msgId))";

                db.execSQL(secretaryChatTable);

                String forbiddentTable = "CREATE TABLE IF NOT EXISTS  talrera_forbiddent_table(_word TEXT)";
                db.execSQL(forbiddentTable);

                // Indexes are built only when upgrading from versions 0 through 10. For later old
                // versions they are not created again.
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
                // On a fresh install oldVersion is still -1, so the indexes are built here
                // instead.
                if (oldVersion == -1) {
                    createIndex();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * This helper keeps a single table of private account jids. Its onUpgrade does nothing, so the
     * schema and data stay as they are across version changes.
     */
    private class AccountDBHelper extends SQLiteOpenHelper {

        public AccountDBHelper(Context context, String name, int version) {
            super(context, name, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                String clientInfoTable = "CREATE TABLE IF NOT EXISTS talrera_molove_my_private_account (_jid TEXT)";
                db.execSQL(clientInfoTable);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


        }
    }
}

package com.elvavan.cnmeach.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import java.util.ArrayList;
import java.util.Date;
import net.dalrira.Activities;
import net.dalrira.DateRecords;
import net.dalrira.GiftCategory;
import net.dalrira.MyApproachedTerms;
import net.dalrira.Prop;
import net.dalrira.Props;
import net.dalrira.User;

public class DatabaseUtil {

    private boolean isUpdate;

    private SQLiteDatabase db;

    public void saveApproachedTerms(MyApproachedTerms item) {
        if (item != null) {
            // Deleting the row with the same id first makes this an upsert, so saving an existing
            // term replaces it instead of failing on the key.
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
        String _id = "" + id;
        String[] args = new String[]{_id};
        int flag = db
                .delete("talrera_molove_my_common_accost_list",
                        "(_id=?)", args);
        // SQLiteDatabase.delete returns a row count and never -1, so this branch always runs and
        // does nothing either way.
        if (flag != -1) {
        }
    }

    // Empty or blank text counts as already existing
    public boolean getApproachedTermsIsExist(String body) {
        // Starts true so that blank input, which skips the query, returns "exists".
        boolean result = true;
        Cursor cursor = null;
        // Blank or null text skips the query and returns true, so callers treat it as a duplicate
        // and never store it.
        if (body != null && body.trim().length() != 0) {
            try {
                String[] args = new String[]{body};
                cursor = db
                        .rawQuery(
                                "SELECT * FROM talrera_molove_my_common_accost_list where _body=?",
                                args);

            } catch (Throwable e) {

            }
            // A query that throws leaves cursor null, which is reported as "not existing" rather
            // than as an error.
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
                // contains relies on MyApproachedTerms.equals, so rows that compare equal are
                // collapsed into one entry.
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


    public ArrayList<DateRecords> getAllDateRecord() {
        ArrayList<DateRecords> list = new ArrayList<DateRecords>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM talrera_molove_dating_record", null);
            // Any exception while reading rows is swallowed, and the partial list built inside the
            // helper is lost, so the result is either all rows or empty.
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
     * Maps every row of a dating-record cursor to a DateRecords; the cursor must carry all the
     * named columns, since getColumnIndex returns -1 for a missing one and the read then throws.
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
                // The _ballid value is read but not stored on the record.
                cursor.getString(cursor
                        .getColumnIndex("_ballid"));
                dateRecord
                        .setResponsed(cursor.getInt(cursor
                                .getColumnIndex("_responsed")) != 0);
                dateRecord
                        .setCreateType(cursor.getInt(cursor
                                .getColumnIndex("_createType")));
                // Duplicates by DateRecords.equals are dropped, keeping the first row seen.
                if (!list.contains(dateRecord)) {
                    list.add(dateRecord);
                }
            }
        }
        return list;
    }

    /**
     * Empty jid returns null without touching the database.
     */
    public DateRecords getDateRecordByJid(String jid) {
        if (StringUtil.isEmpty(jid))
            return null;

        DateRecords dateRecord = loadChatHistoryItem(jid);

        return dateRecord;
    }

    public void deleteDateRecordByJid(String jid) {
        if (StringUtil.isEmpty(jid))
            return;
        deleteChatHistoryItem(new DateRecords(jid), true);
    }

    public void saveDownloadFileid(String fileid) {
        if (StringUtil.isEmpty(fileid))
            return;
        // The fileid is passed to deleteDelHisRecordByJid, which deletes from the dating-record
        // backup table by _jid, not from the download history.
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
     * A null fileid is bound as a query argument here, and a failed query yields false.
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
        // Any matching row counts as downloaded; duplicates do not change the answer.
        if (cursor != null) {
            int count = cursor.getCount();
            if (count > 0)
                result = true;
            cursor.close();
        }
        return result;
    }

    public void clearDelDatingTask() {
        db.delete("talrera_molove_my_dating_task_delete_bak", null, null);
    }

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

    public void setDateRecordMsgTime(String jid, Date msgTime) {
        if (StringUtil.isEmpty(jid))
            return;
        setChatHistoryMsgTime(jid, msgTime);
    }

    public void updateDateRecordCustomScene(String jid, String customScene) {
        if (StringUtil.isEmpty(jid))
            return;
        updateChatHistoryCustomScene(jid, customScene);
    }

    /**
     * The table holds at most one activity: all rows are cleared before the insert.
     */
    public void saveMyActivityInfo(Activities activity) {
        if (activity != null) {
            // Despite its name this clears the whole table, not the rows of one jid.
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
            // getDate must not be null or this throws before anything is inserted, after the table
            // was already cleared.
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

    /**
     * Deletes every row of the activity table; no jid is taken.
     */
    public void deleteActivityInfoByJid() {
        db.delete("talrera_molove_my_activity_info", null, null);
    }

    public void saveGiftCategory(ArrayList<GiftCategory> alist) {
        // An empty or null list leaves the stored categories untouched instead of clearing them.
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
                        // The first failed insert stops the loop, leaving the table with only the
                        // rows inserted so far, since the old rows were already deleted.
                        return;
                    }
                }
            }
        }
    }


    /**
     * Merges categories by _id: existing ids are updated in place, new ones inserted, and ids
     * absent from the list are kept.
     */
    public void updateGiftCategory(ArrayList<GiftCategory> alist) {
        if (alist != null && alist.size() >= 1) {

            for (int i = 0; i < alist.size(); i++) {
                GiftCategory item = alist.get(i);
                if (item != null) {
                    boolean isExist = false;
                    // Each item costs one lookup query before its write; no transaction wraps the
                    // loop.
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
                        // update returns the number of rows changed, never -1, so this check
                        // always passes.
                        if (result != -1) {
                        }
                    } else {
                        long insterID = db
                                .insert("talrera_molove_gift_category_list",
                                        "", contentValues);
                        if (insterID != -1) {
                        } else {
                            // A failed insert ends the whole merge, so later items in the list are
                            // skipped.
                            return;
                        }
                    }
                }
            }
        }
    }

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


    public GiftCategory getGiftCategoryById(String cid) {
        Cursor cursor = null;
        GiftCategory item = null;
        try {
            String[] arg = new String[1];
            arg[0] = cid;

            String where = "SELECT * FROM talrera_molove_gift_category_list where _id = ?";
            cursor = db.rawQuery(where, arg);

            if (cursor != null && cursor.getCount() > 0) {
                // If several rows share the id, the last one read wins.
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
        // Null when no row matches or the query fails.
        return item;
    }

    public void deleteAllPropsMallList() {
        db.delete("talrera_molove_my_props_mall_list", null, null);
    }

    /**
     * The old list is always cleared first, so a null or empty argument leaves the table empty.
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
                // Level and index are stored as text; getPropListByArgs parses them back, falling
                // back to 0.
                cv.put("_propslevel",
                        p.getPropLevel() + "");
                cv.put("_desc",
                        p.getPropDesc());
                // _propindex orders props within a type; _propsindex below orders the types
                // themselves.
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
        ArrayList<Prop> list = new ArrayList<Prop>();
        Cursor cursor = null;
        try {
            // GROUP BY keeps one row per type; which row's _propstypename and _propsindex SQLite
            // picks for a group is not fixed when they differ within a type.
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
        ArrayList<Prop> list = new ArrayList<Prop>();
        Cursor cursor = null;
        try {
            // The where text is appended verbatim, so it must begin with a space or keyword
            // boundary and only values should go through arg.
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
                    // Only digit strings are parsed; anything else, including a negative sign,
                    // gives level 0. A digit string longer than int range makes parseInt throw,
                    // which the outer catch turns into a truncated list.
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
        ArrayList<Prop> plist = new ArrayList<Prop>();
        plist.clear();
        ArrayList<Prop> list = getPropListByArgs(
                " where _props"
                        + " =?", new String[]{prop});
        plist.addAll(list);
        // The first matching row is returned, or null when none match.
        return plist != null && plist.size() > 0 ? plist.get(0) : null;
    }

    // 通根据根据propType和propLevel来取指定的值
    public Prop getPropByPropTypeAndPropLevel(String propType, String propLevel) {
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
        ArrayList<Prop> plist = new ArrayList<Prop>();
        plist.clear();
        ArrayList<Prop> list = getPropListByArgs(
                " where _props"
                        + " = ? ", new String[]{propType});
        plist.addAll(list);
        return plist != null && plist.size() > 0 ? plist.get(0) : null;
    }

    // 获取所有的类型和所有的属性
    public ArrayList<Props> getAllPropsList() {
        ArrayList<Props> propslist = new ArrayList<Props>();
        ArrayList<Prop> propTypelist = getAllPropTypeorTypeName();
        if (propTypelist != null && propTypelist.size() > 0) {
            for (Prop p : propTypelist) {
                Props ps = new Props();
                ps.setPropsName(p.getPropTypeName());
                ps.setPropsType(p.getPropType());
                ArrayList<Prop> plist = new ArrayList<Prop>();
                // Runs one query per type, so the cost grows with the number of types.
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

    /**
     * Returns the jids whose hot degree was empty, for the caller to refresh.
     */
    public ArrayList<String> updateFavoriteForMyList(ArrayList<User> allMyFriendList) {
        // One transaction around the delete-then-insert pairs keeps the list from being seen
        // half-replaced and batches the writes.
        db.beginTransaction();
        ArrayList<String> needRefreshPhotos = new ArrayList<String>();
        for (int i = 0; i < allMyFriendList.size(); i++) {
            User mUser = allMyFriendList.get(i);
            // Users with an empty hot degree are still saved, with _hot stored as 0.
            if (TextUtils.isEmpty(mUser.getHotdegree())) {
                needRefreshPhotos.add(mUser.getJid());
            }
            deleteFavoriteListById(mUser.getJid());
            insertFavoriteUser(mUser);
        }
        // If an exception is thrown inside the loop, endTransaction is never reached and the
        // transaction stays open on this connection.
        db.setTransactionSuccessful();
        db.endTransaction();
        return needRefreshPhotos;
    }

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

            // getSpecial_focus must not be null here or this throws.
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

}

/*
 * greenDAO mapping between ChatBgResult objects and the CHAT_BG_RESULT table, keyed by a Long
 * mainId held in the auto-increment _id column. The static methods create and drop the schema, the
 * bindValues pair writes an entity into a statement, and the readers rebuild it from a cursor at a
 * column offset. All of them share one column order (bgName, bgId, toJid, state, jid, id, _id), so
 * Properties ordinals, SQL columns, bind indices and cursor offsets must change together.
 */
package com.elvavan.xiaolianai.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import net.jalvovia.bean.chat.scene.ChatBgResult;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHAT_BG_RESULT".
 */
public class ChatBgResultDao extends AbstractDao<ChatBgResult, Long> {

    /**
     * The create and drop SQL spell the table name out again instead of using this constant, so a
     * rename must touch all three.
     */
    public static final String TABLENAME = "CHAT_BG_RESULT";

    /**
     * Properties of entity ChatBgResult.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A Property's first argument is its ordinal, equal to its cursor offset and one less than
         * its bind index; the boolean marks the primary key, true only for MainId.
         */
        public final static Property BgName = new Property(0, String.class, "bgName", false, "BG_NAME");
        public final static Property BgId = new Property(1, int.class, "bgId", false, "BG_ID");
        public final static Property ToJid = new Property(2, String.class, "toJid", false, "TO_JID");
        public final static Property State = new Property(3, int.class, "state", false, "STATE");
        public final static Property Jid = new Property(4, String.class, "jid", false, "JID");
        public final static Property Id = new Property(5, int.class, "id", false, "ID");
        public final static Property MainId = new Property(6, Long.class, "mainId", true, "_id");
    };


    public ChatBgResultDao(DaoConfig config) {
        super(config);
    }
    
    public ChatBgResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS and does not fail on an
        // existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The int fields get NOT NULL columns while the String and Long fields stay nullable,
        // which matches how they are bound and read below.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_BG_RESULT\" (" + //
                "\"BG_NAME\" TEXT," + // 0: bgName
                "\"BG_ID\" INTEGER NOT NULL ," + // 1: bgId
                "\"TO_JID\" TEXT," + // 2: toJid
                "\"STATE\" INTEGER NOT NULL ," + // 3: state
                "\"JID\" TEXT," + // 4: jid
                "\"ID\" INTEGER NOT NULL ," + // 5: id
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 6: mainId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_BG_RESULT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatBgResult entity) {
        // Bindings are cleared first because null fields are skipped below; otherwise a reused
        // statement would keep the previous entity's value for that parameter instead of NULL.
        stmt.clearBindings();
 
        String bgName = entity.getBgName();
        if (bgName != null) {
            stmt.bindString(1, bgName);
        }
        // Bind indices are 1-based, one above each ordinal: bgId has ordinal 1 and binds at 2.
        stmt.bindLong(2, entity.getBgId());
 
        String toJid = entity.getToJid();
        if (toJid != null) {
            stmt.bindString(3, toJid);
        }
        stmt.bindLong(4, entity.getState());
 
        String jid = entity.getJid();
        if (jid != null) {
            stmt.bindString(5, jid);
        }
        stmt.bindLong(6, entity.getId());
 
        // A null mainId leaves parameter 7 unbound, so _id gets NULL and SQLite assigns the next
        // row id on insert.
        Long mainId = entity.getMainId();
        if (mainId != null) {
            stmt.bindLong(7, mainId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatBgResult entity) {
        // Mirrors the DatabaseStatement overload for the platform statement type; indices and null
        // handling must stay identical.
        stmt.clearBindings();
 
        String bgName = entity.getBgName();
        if (bgName != null) {
            stmt.bindString(1, bgName);
        }
        stmt.bindLong(2, entity.getBgId());
 
        String toJid = entity.getToJid();
        if (toJid != null) {
            stmt.bindString(3, toJid);
        }
        stmt.bindLong(4, entity.getState());
 
        String jid = entity.getJid();
        if (jid != null) {
            stmt.bindString(5, jid);
        }
        stmt.bindLong(6, entity.getId());
 
        Long mainId = entity.getMainId();
        if (mainId != null) {
            stmt.bindLong(7, mainId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the seventh column, at offset + 6: with offset 0 that is column 6, and with
        // offset 4 it is column 10.
        return cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6);
    }    

    /** @inheritdoc */
    @Override
    public ChatBgResult readEntity(Cursor cursor, int offset) {
        // String and Long columns pass through isNull so NULL becomes null; the int columns are
        // read directly because the table declares them NOT NULL.
        ChatBgResult entity = new ChatBgResult( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // bgName
            cursor.getInt(offset + 1), // bgId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // toJid
            cursor.getInt(offset + 3), // state
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // jid
            cursor.getInt(offset + 5), // id
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // mainId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatBgResult entity, int offset) {
        entity.setBgName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBgId(cursor.getInt(offset + 1));
        entity.setToJid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setState(cursor.getInt(offset + 3));
        entity.setJid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setId(cursor.getInt(offset + 5));
        entity.setMainId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ChatBgResult entity, long rowId) {
        // The row id SQLite returned is stored in mainId, so getKey then returns it and hasKey
        // reports true.
        entity.setMainId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ChatBgResult entity) {
        if(entity != null) {
            return entity.getMainId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ChatBgResult entity) {
        return entity.getMainId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

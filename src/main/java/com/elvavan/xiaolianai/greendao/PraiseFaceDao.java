/*
 * greenDAO mapping between PraiseFace objects and the PRAISE_FACE table, keyed by a Long mainId in
 * the auto-increment _id column. The static methods manage the schema, the two bindValues
 * overloads write all nine fields into a statement, and readKey and the readEntity pair read them
 * back from a cursor at a caller-given offset. Every part relies on one column order (faceName,
 * gifUrl, id, largeUrl, smallUrl, smallPath, largePath, gifPath, _id): a field added or moved must
 * be changed in the Properties, the SQL, the bind indices and the offsets together. An insert ends
 * with the new row id copied back into the entity.
 */
package com.elvavan.xiaolianai.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elvavan.cnmeach.fragment.first.mface.PraiseFace;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PRAISE_FACE".
 */
public class PraiseFaceDao extends AbstractDao<PraiseFace, Long> {

    /**
     * The SQL below repeats this table name literally rather than using the constant, so the two
     * must be kept in step.
     */
    public static final String TABLENAME = "PRAISE_FACE";

    /**
     * Properties of entity PraiseFace.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run from 0 to 8 and double as cursor offsets; only MainId, mapped to _id, is
         * flagged as the primary key.
         */
        public final static Property FaceName = new Property(0, String.class, "faceName", false, "FACE_NAME");
        public final static Property GifUrl = new Property(1, String.class, "gifUrl", false, "GIF_URL");
        public final static Property Id = new Property(2, int.class, "id", false, "ID");
        public final static Property LargeUrl = new Property(3, String.class, "largeUrl", false, "LARGE_URL");
        public final static Property SmallUrl = new Property(4, String.class, "smallUrl", false, "SMALL_URL");
        public final static Property SmallPath = new Property(5, String.class, "smallPath", false, "SMALL_PATH");
        public final static Property LargePath = new Property(6, String.class, "largePath", false, "LARGE_PATH");
        public final static Property GifPath = new Property(7, String.class, "gifPath", false, "GIF_PATH");
        public final static Property MainId = new Property(8, Long.class, "mainId", true, "_id");
    };


    public PraiseFaceDao(DaoConfig config) {
        super(config);
    }
    
    public PraiseFaceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if the table already exists;
        // passing true avoids that.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only ID is NOT NULL among the data columns, since id is the sole primitive int field;
        // the seven String fields may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PRAISE_FACE\" (" + //
                "\"FACE_NAME\" TEXT," + // 0: faceName
                "\"GIF_URL\" TEXT," + // 1: gifUrl
                "\"ID\" INTEGER NOT NULL ," + // 2: id
                "\"LARGE_URL\" TEXT," + // 3: largeUrl
                "\"SMALL_URL\" TEXT," + // 4: smallUrl
                "\"SMALL_PATH\" TEXT," + // 5: smallPath
                "\"LARGE_PATH\" TEXT," + // 6: largePath
                "\"GIF_PATH\" TEXT," + // 7: gifPath
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 8: mainId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRAISE_FACE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PraiseFace entity) {
        // Clearing is needed because null strings are simply not bound; a statement reused from a
        // prior entity would otherwise insert that entity's old value.
        stmt.clearBindings();
 
        String faceName = entity.getFaceName();
        if (faceName != null) {
            stmt.bindString(1, faceName);
        }
 
        String gifUrl = entity.getGifUrl();
        if (gifUrl != null) {
            stmt.bindString(2, gifUrl);
        }
        // The index is the ordinal plus one: id has ordinal 2, so it binds at 3, between gifUrl at
        // 2 and largeUrl at 4.
        stmt.bindLong(3, entity.getId());
 
        String largeUrl = entity.getLargeUrl();
        if (largeUrl != null) {
            stmt.bindString(4, largeUrl);
        }
 
        String smallUrl = entity.getSmallUrl();
        if (smallUrl != null) {
            stmt.bindString(5, smallUrl);
        }
 
        String smallPath = entity.getSmallPath();
        if (smallPath != null) {
            stmt.bindString(6, smallPath);
        }
 
        String largePath = entity.getLargePath();
        if (largePath != null) {
            stmt.bindString(7, largePath);
        }
 
        String gifPath = entity.getGifPath();
        if (gifPath != null) {
            stmt.bindString(8, gifPath);
        }
 
        // When mainId is null parameter 9 stays unbound, so _id gets NULL and SQLite generates the
        // key; a set mainId is written as given.
        Long mainId = entity.getMainId();
        if (mainId != null) {
            stmt.bindLong(9, mainId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PraiseFace entity) {
        // Same bindings for the platform SQLiteStatement type; any change to the other overload
        // must be repeated here.
        stmt.clearBindings();
 
        String faceName = entity.getFaceName();
        if (faceName != null) {
            stmt.bindString(1, faceName);
        }
 
        String gifUrl = entity.getGifUrl();
        if (gifUrl != null) {
            stmt.bindString(2, gifUrl);
        }
        stmt.bindLong(3, entity.getId());
 
        String largeUrl = entity.getLargeUrl();
        if (largeUrl != null) {
            stmt.bindString(4, largeUrl);
        }
 
        String smallUrl = entity.getSmallUrl();
        if (smallUrl != null) {
            stmt.bindString(5, smallUrl);
        }
 
        String smallPath = entity.getSmallPath();
        if (smallPath != null) {
            stmt.bindString(6, smallPath);
        }
 
        String largePath = entity.getLargePath();
        if (largePath != null) {
            stmt.bindString(7, largePath);
        }
 
        String gifPath = entity.getGifPath();
        if (gifPath != null) {
            stmt.bindString(8, gifPath);
        }
 
        Long mainId = entity.getMainId();
        if (mainId != null) {
            stmt.bindLong(9, mainId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the ninth column, read at offset + 8; for an entity whose columns start at
        // offset 3 in a joined query, that is cursor column 11.
        return cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8);
    }    

    /** @inheritdoc */
    @Override
    public PraiseFace readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order, which matches the column order; each String
        // and the Long key map NULL to null, and id is read with getInt.
        PraiseFace entity = new PraiseFace( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // faceName
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // gifUrl
            cursor.getInt(offset + 2), // id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // largeUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // smallUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // smallPath
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // largePath
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // gifPath
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // mainId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PraiseFace entity, int offset) {
        // Updates an existing instance from the same offsets instead of allocating a new one,
        // overwriting every field including mainId.
        entity.setFaceName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGifUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setId(cursor.getInt(offset + 2));
        entity.setLargeUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSmallUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSmallPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLargePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGifPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMainId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PraiseFace entity, long rowId) {
        // The insert's row id becomes mainId, and the same value is returned as the key.
        entity.setMainId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PraiseFace entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getMainId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PraiseFace entity) {
        return entity.getMainId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

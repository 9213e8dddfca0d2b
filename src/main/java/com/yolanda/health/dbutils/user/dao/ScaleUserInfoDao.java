package com.yolanda.health.dbutils.user.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yolanda.health.dbutils.base.dao.DaoSession;
import com.yolanda.health.dbutils.user.ScaleUserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SCALE_USER_INFO". The column order in COLUMN_NAME_ARRAY, Properties, createTable,
 * bindValues and readEntity must stay identical.
 */
public class ScaleUserInfoDao extends AbstractDao<ScaleUserInfo, Long> {

    public static final String TABLENAME = "SCALE_USER_INFO";

    public static final String[] COLUMN_NAME_ARRAY = new String[]{"_id", "SCALE_USER_ID", "USER_ID", "MAC", "INDEX", "KEY", "HAS_UPLOAD"};

    /**
     * Properties of entity ScaleUserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Scale_user_id = new Property(1, String.class, "scale_user_id", false, "SCALE_USER_ID");
        public final static Property User_id = new Property(2, String.class, "user_id", false, "USER_ID");
        public final static Property Mac = new Property(3, String.class, "mac", false, "MAC");
        public final static Property Index = new Property(4, int.class, "index", false, "INDEX");
        public final static Property Key = new Property(5, int.class, "key", false, "KEY");
        public final static Property HasUpload = new Property(6, boolean.class, "hasUpload", false, "HAS_UPLOAD");
    }

    public ScaleUserInfoDao(DaoConfig config) {
        super(config);
    }

    public ScaleUserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SCALE_USER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SCALE_USER_ID\" TEXT ," + // 1: scale_user_id
                "\"USER_ID\" TEXT ," + // 2: user_id
                "\"MAC\" TEXT ," + // 3: mac
                "\"INDEX\" INTEGER NOT NULL ," + // 4: index
                "\"KEY\" INTEGER NOT NULL ," + // 5: key
                "\"HAS_UPLOAD\" INTEGER NOT NULL );"); // 6: hasUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCALE_USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ScaleUserInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String scale_user_id = entity.getScale_user_id();
        if (scale_user_id != null) {
            stmt.bindString(2, scale_user_id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(3, user_id);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(4, mac);
        }
        stmt.bindLong(5, entity.getIndex());
        stmt.bindLong(6, entity.getKey());
        stmt.bindLong(7, entity.getHasUpload() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ScaleUserInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String scale_user_id = entity.getScale_user_id();
        if (scale_user_id != null) {
            stmt.bindString(2, scale_user_id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(3, user_id);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(4, mac);
        }
        stmt.bindLong(5, entity.getIndex());
        stmt.bindLong(6, entity.getKey());
        stmt.bindLong(7, entity.getHasUpload() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ScaleUserInfo readEntity(Cursor cursor, int offset) {
        ScaleUserInfo entity = new ScaleUserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // scale_user_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // user_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mac
            cursor.getInt(offset + 4), // index
            cursor.getInt(offset + 5), // key
            cursor.getShort(offset + 6) != 0 // hasUpload
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ScaleUserInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setScale_user_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMac(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIndex(cursor.getInt(offset + 4));
        entity.setKey(cursor.getInt(offset + 5));
        entity.setHasUpload(cursor.getShort(offset + 6) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(ScaleUserInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ScaleUserInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ScaleUserInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

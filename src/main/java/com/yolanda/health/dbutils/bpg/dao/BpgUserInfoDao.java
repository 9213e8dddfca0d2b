package com.yolanda.health.dbutils.bpg.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yolanda.health.dbutils.base.dao.DaoSession;
import com.yolanda.health.dbutils.bpg.BpgUserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BPG_USER_INFO". The column order in COLUMN_NAME_ARRAY, Properties, createTable,
 * bindValues and readEntity must stay identical.
 */
public class BpgUserInfoDao extends AbstractDao<BpgUserInfo, Long> {

    public static final String TABLENAME = "BPG_USER_INFO";

    public static final String[] COLUMN_NAME_ARRAY = new String[]{"_id", "MAC", "BP_USER_ID", "USER_ID", "NICK_NAME", "AVATAR", "INDEX"};

    /**
     * Properties of entity BpgUserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mac = new Property(1, String.class, "mac", false, "MAC");
        public final static Property Bp_user_id = new Property(2, String.class, "bp_user_id", false, "BP_USER_ID");
        public final static Property User_id = new Property(3, String.class, "user_id", false, "USER_ID");
        public final static Property Nick_name = new Property(4, String.class, "nick_name", false, "NICK_NAME");
        public final static Property Avatar = new Property(5, String.class, "avatar", false, "AVATAR");
        public final static Property Index = new Property(6, int.class, "index", false, "INDEX");
    }

    public BpgUserInfoDao(DaoConfig config) {
        super(config);
    }

    public BpgUserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BPG_USER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MAC\" TEXT ," + // 1: mac
                "\"BP_USER_ID\" TEXT ," + // 2: bp_user_id
                "\"USER_ID\" TEXT ," + // 3: user_id
                "\"NICK_NAME\" TEXT ," + // 4: nick_name
                "\"AVATAR\" TEXT ," + // 5: avatar
                "\"INDEX\" INTEGER NOT NULL );"); // 6: index
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BPG_USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BpgUserInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }

        String bp_user_id = entity.getBp_user_id();
        if (bp_user_id != null) {
            stmt.bindString(3, bp_user_id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(4, user_id);
        }

        String nick_name = entity.getNick_name();
        if (nick_name != null) {
            stmt.bindString(5, nick_name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
        stmt.bindLong(7, entity.getIndex());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BpgUserInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }

        String bp_user_id = entity.getBp_user_id();
        if (bp_user_id != null) {
            stmt.bindString(3, bp_user_id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(4, user_id);
        }

        String nick_name = entity.getNick_name();
        if (nick_name != null) {
            stmt.bindString(5, nick_name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
        stmt.bindLong(7, entity.getIndex());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BpgUserInfo readEntity(Cursor cursor, int offset) {
        BpgUserInfo entity = new BpgUserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mac
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bp_user_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // user_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nick_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // avatar
            cursor.getInt(offset + 6) // index
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BpgUserInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBp_user_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUser_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNick_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIndex(cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(BpgUserInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BpgUserInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BpgUserInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

package com.yolanda.health.dbutils.height.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yolanda.health.dbutils.base.dao.DaoSession;
import com.yolanda.health.dbutils.height.DoubleHeightUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOUBLE_HEIGHT_USER". The column order in COLUMN_NAME_ARRAY, Properties, createTable,
 * bindValues and readEntity must stay identical.
 */
public class DoubleHeightUserDao extends AbstractDao<DoubleHeightUser, Long> {

    public static final String TABLENAME = "DOUBLE_HEIGHT_USER";

    public static final String[] COLUMN_NAME_ARRAY = new String[]{"_id", "USER_ID", "NICK_NAME", "AVATAR", "INDEX", "MAC", "GENDER", "CATEGORY_TYPE", "BIRTHDAY"};

    /**
     * Properties of entity DoubleHeightUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property Nick_name = new Property(2, String.class, "nick_name", false, "NICK_NAME");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property Index = new Property(4, int.class, "index", false, "INDEX");
        public final static Property Mac = new Property(5, String.class, "mac", false, "MAC");
        public final static Property Gender = new Property(6, int.class, "gender", false, "GENDER");
        public final static Property Category_type = new Property(7, int.class, "category_type", false, "CATEGORY_TYPE");
        public final static Property Birthday = new Property(8, long.class, "birthday", false, "BIRTHDAY");
    }

    public DoubleHeightUserDao(DaoConfig config) {
        super(config);
    }

    public DoubleHeightUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOUBLE_HEIGHT_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT ," + // 1: user_id
                "\"NICK_NAME\" TEXT ," + // 2: nick_name
                "\"AVATAR\" TEXT ," + // 3: avatar
                "\"INDEX\" INTEGER NOT NULL ," + // 4: index
                "\"MAC\" TEXT ," + // 5: mac
                "\"GENDER\" INTEGER NOT NULL ," + // 6: gender
                "\"CATEGORY_TYPE\" INTEGER NOT NULL ," + // 7: category_type
                "\"BIRTHDAY\" INTEGER NOT NULL );"); // 8: birthday
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOUBLE_HEIGHT_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DoubleHeightUser entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }

        String nick_name = entity.getNick_name();
        if (nick_name != null) {
            stmt.bindString(3, nick_name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
        stmt.bindLong(5, entity.getIndex());

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(6, mac);
        }
        stmt.bindLong(7, entity.getGender());
        stmt.bindLong(8, entity.getCategory_type());
        stmt.bindLong(9, entity.getBirthday());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DoubleHeightUser entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }

        String nick_name = entity.getNick_name();
        if (nick_name != null) {
            stmt.bindString(3, nick_name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
        stmt.bindLong(5, entity.getIndex());

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(6, mac);
        }
        stmt.bindLong(7, entity.getGender());
        stmt.bindLong(8, entity.getCategory_type());
        stmt.bindLong(9, entity.getBirthday());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DoubleHeightUser readEntity(Cursor cursor, int offset) {
        DoubleHeightUser entity = new DoubleHeightUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nick_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatar
            cursor.getInt(offset + 4), // index
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mac
            cursor.getInt(offset + 6), // gender
            cursor.getInt(offset + 7), // category_type
            cursor.getLong(offset + 8) // birthday
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DoubleHeightUser entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNick_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIndex(cursor.getInt(offset + 4));
        entity.setMac(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGender(cursor.getInt(offset + 6));
        entity.setCategory_type(cursor.getInt(offset + 7));
        entity.setBirthday(cursor.getLong(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(DoubleHeightUser entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DoubleHeightUser entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DoubleHeightUser entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

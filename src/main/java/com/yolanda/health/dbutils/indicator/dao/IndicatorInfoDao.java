package com.yolanda.health.dbutils.indicator.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yolanda.health.dbutils.base.dao.DaoSession;
import com.yolanda.health.dbutils.indicator.IndicatorInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "INDICATOR_INFO". The column order in COLUMN_NAME_ARRAY, Properties, createTable,
 * bindValues and readEntity must stay identical.
 */
public class IndicatorInfoDao extends AbstractDao<IndicatorInfo, Long> {

    public static final String TABLENAME = "INDICATOR_INFO";

    public static final String[] COLUMN_NAME_ARRAY = new String[]{"_id", "BIND_USER_ID", "INDEX", "DESC", "TYPE", "TYPE_NAME", "IS_CHECK"};

    /**
     * Properties of entity IndicatorInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Bind_user_id = new Property(1, String.class, "bind_user_id", false, "BIND_USER_ID");
        public final static Property Index = new Property(2, int.class, "index", false, "INDEX");
        public final static Property Desc = new Property(3, String.class, "desc", false, "DESC");
        public final static Property Type = new Property(4, Integer.class, "type", false, "TYPE");
        public final static Property Type_name = new Property(5, String.class, "type_name", false, "TYPE_NAME");
        public final static Property IsCheck = new Property(6, boolean.class, "isCheck", false, "IS_CHECK");
    }

    public IndicatorInfoDao(DaoConfig config) {
        super(config);
    }

    public IndicatorInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"INDICATOR_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BIND_USER_ID\" TEXT ," + // 1: bind_user_id
                "\"INDEX\" INTEGER NOT NULL ," + // 2: index
                "\"DESC\" TEXT ," + // 3: desc
                "\"TYPE\" INTEGER ," + // 4: type
                "\"TYPE_NAME\" TEXT ," + // 5: type_name
                "\"IS_CHECK\" INTEGER NOT NULL );"); // 6: isCheck
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INDICATOR_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IndicatorInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bind_user_id = entity.getBind_user_id();
        if (bind_user_id != null) {
            stmt.bindString(2, bind_user_id);
        }
        stmt.bindLong(3, entity.getIndex());

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(5, type);
        }

        String type_name = entity.getType_name();
        if (type_name != null) {
            stmt.bindString(6, type_name);
        }
        stmt.bindLong(7, entity.getIsCheck() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IndicatorInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bind_user_id = entity.getBind_user_id();
        if (bind_user_id != null) {
            stmt.bindString(2, bind_user_id);
        }
        stmt.bindLong(3, entity.getIndex());

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(5, type);
        }

        String type_name = entity.getType_name();
        if (type_name != null) {
            stmt.bindString(6, type_name);
        }
        stmt.bindLong(7, entity.getIsCheck() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public IndicatorInfo readEntity(Cursor cursor, int offset) {
        IndicatorInfo entity = new IndicatorInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bind_user_id
            cursor.getInt(offset + 2), // index
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // desc
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type_name
            cursor.getShort(offset + 6) != 0 // isCheck
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, IndicatorInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBind_user_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIndex(cursor.getInt(offset + 2));
        entity.setDesc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setType_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsCheck(cursor.getShort(offset + 6) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(IndicatorInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(IndicatorInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IndicatorInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

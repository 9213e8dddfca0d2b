package com.yolanda.health.dbutils.height.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yolanda.health.dbutils.base.dao.DaoSession;
import com.yolanda.health.dbutils.height.HeightLimit;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HEIGHT_LIMIT". The column order in COLUMN_NAME_ARRAY, Properties, createTable,
 * bindValues and readEntity must stay identical.
 */
public class HeightLimitDao extends AbstractDao<HeightLimit, Long> {

    public static final String TABLENAME = "HEIGHT_LIMIT";

    public static final String[] COLUMN_NAME_ARRAY = new String[]{"_id", "GENDER", "MONTH", "LIMIT_VALUE"};

    /**
     * Properties of entity HeightLimit.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Gender = new Property(1, int.class, "gender", false, "GENDER");
        public final static Property Month = new Property(2, int.class, "month", false, "MONTH");
        public final static Property LimitValue = new Property(3, double.class, "limitValue", false, "LIMIT_VALUE");
    }

    public HeightLimitDao(DaoConfig config) {
        super(config);
    }

    public HeightLimitDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"HEIGHT_LIMIT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GENDER\" INTEGER NOT NULL ," + // 1: gender
                "\"MONTH\" INTEGER NOT NULL ," + // 2: month
                "\"LIMIT_VALUE\" REAL NOT NULL );"); // 3: limitValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEIGHT_LIMIT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HeightLimit entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGender());
        stmt.bindLong(3, entity.getMonth());
        stmt.bindDouble(4, entity.getLimitValue());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HeightLimit entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGender());
        stmt.bindLong(3, entity.getMonth());
        stmt.bindDouble(4, entity.getLimitValue());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HeightLimit readEntity(Cursor cursor, int offset) {
        HeightLimit entity = new HeightLimit( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // gender
            cursor.getInt(offset + 2), // month
            cursor.getDouble(offset + 3) // limitValue
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HeightLimit entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGender(cursor.getInt(offset + 1));
        entity.setMonth(cursor.getInt(offset + 2));
        entity.setLimitValue(cursor.getDouble(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(HeightLimit entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HeightLimit entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HeightLimit entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

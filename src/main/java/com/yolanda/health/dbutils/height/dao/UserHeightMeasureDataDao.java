package com.yolanda.health.dbutils.height.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yolanda.health.dbutils.base.dao.DaoSession;
import com.yolanda.health.dbutils.height.UserHeightMeasureData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_HEIGHT_MEASURE_DATA". The column order in COLUMN_NAME_ARRAY, Properties, createTable,
 * bindValues and readEntity must stay identical.
 */
public class UserHeightMeasureDataDao extends AbstractDao<UserHeightMeasureData, Long> {

    public static final String TABLENAME = "USER_HEIGHT_MEASURE_DATA";

    public static final String[] COLUMN_NAME_ARRAY = new String[]{"_id", "HEIGHT_RECORD_ID", "USER_ID", "TIMESTAMP", "SCALE_NAME", "INTERNAL_MODEL", "MAC", "HEIGHT", "RECORD_DATE", "STATE"};

    /**
     * Properties of entity UserHeightMeasureData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Height_record_id = new Property(1, String.class, "height_record_id", false, "HEIGHT_RECORD_ID");
        public final static Property User_id = new Property(2, String.class, "user_id", false, "USER_ID");
        public final static Property Timestamp = new Property(3, Long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Scale_name = new Property(4, String.class, "scale_name", false, "SCALE_NAME");
        public final static Property Internal_model = new Property(5, String.class, "internal_model", false, "INTERNAL_MODEL");
        public final static Property Mac = new Property(6, String.class, "mac", false, "MAC");
        public final static Property Height = new Property(7, Double.class, "height", false, "HEIGHT");
        public final static Property Record_date = new Property(8, String.class, "record_date", false, "RECORD_DATE");
        public final static Property State = new Property(9, Integer.class, "state", false, "STATE");
    }

    public UserHeightMeasureDataDao(DaoConfig config) {
        super(config);
    }

    public UserHeightMeasureDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_HEIGHT_MEASURE_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HEIGHT_RECORD_ID\" TEXT ," + // 1: height_record_id
                "\"USER_ID\" TEXT ," + // 2: user_id
                "\"TIMESTAMP\" INTEGER ," + // 3: timestamp
                "\"SCALE_NAME\" TEXT ," + // 4: scale_name
                "\"INTERNAL_MODEL\" TEXT ," + // 5: internal_model
                "\"MAC\" TEXT ," + // 6: mac
                "\"HEIGHT\" REAL ," + // 7: height
                "\"RECORD_DATE\" TEXT ," + // 8: record_date
                "\"STATE\" INTEGER );"); // 9: state
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_HEIGHT_MEASURE_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserHeightMeasureData entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String height_record_id = entity.getHeight_record_id();
        if (height_record_id != null) {
            stmt.bindString(2, height_record_id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(3, user_id);
        }

        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(4, timestamp);
        }

        String scale_name = entity.getScale_name();
        if (scale_name != null) {
            stmt.bindString(5, scale_name);
        }

        String internal_model = entity.getInternal_model();
        if (internal_model != null) {
            stmt.bindString(6, internal_model);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(7, mac);
        }

        Double height = entity.getHeight();
        if (height != null) {
            stmt.bindDouble(8, height);
        }

        String record_date = entity.getRecord_date();
        if (record_date != null) {
            stmt.bindString(9, record_date);
        }

        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(10, state);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserHeightMeasureData entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String height_record_id = entity.getHeight_record_id();
        if (height_record_id != null) {
            stmt.bindString(2, height_record_id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(3, user_id);
        }

        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(4, timestamp);
        }

        String scale_name = entity.getScale_name();
        if (scale_name != null) {
            stmt.bindString(5, scale_name);
        }

        String internal_model = entity.getInternal_model();
        if (internal_model != null) {
            stmt.bindString(6, internal_model);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(7, mac);
        }

        Double height = entity.getHeight();
        if (height != null) {
            stmt.bindDouble(8, height);
        }

        String record_date = entity.getRecord_date();
        if (record_date != null) {
            stmt.bindString(9, record_date);
        }

        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(10, state);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserHeightMeasureData readEntity(Cursor cursor, int offset) {
        UserHeightMeasureData entity = new UserHeightMeasureData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // height_record_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // user_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // timestamp
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // scale_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // internal_model
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mac
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // height
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // record_date
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9) // state
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserHeightMeasureData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHeight_record_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimestamp(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setScale_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInternal_model(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMac(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHeight(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setRecord_date(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setState(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserHeightMeasureData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserHeightMeasureData entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserHeightMeasureData entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

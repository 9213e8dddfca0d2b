package com.yolanda.health.dbutils.height.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yolanda.health.dbutils.base.dao.DaoSession;
import com.yolanda.health.dbutils.height.StorageHeightMeasureData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "STORAGE_HEIGHT_MEASURE_DATA". The column order in COLUMN_NAME_ARRAY, Properties, createTable,
 * bindValues and readEntity must stay identical.
 */
public class StorageHeightMeasureDataDao extends AbstractDao<StorageHeightMeasureData, Long> {

    public static final String TABLENAME = "STORAGE_HEIGHT_MEASURE_DATA";

    public static final String[] COLUMN_NAME_ARRAY = new String[]{"_id", "HEIGHT", "TIMESTAMP", "SCALE_NAME", "INTERNAL_MODEL", "MAC", "USER_INDEX", "STATE"};

    /**
     * Properties of entity StorageHeightMeasureData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Height = new Property(1, Double.class, "height", false, "HEIGHT");
        public final static Property Timestamp = new Property(2, Long.class, "timestamp", false, "TIMESTAMP");
        public final static Property ScaleName = new Property(3, String.class, "scaleName", false, "SCALE_NAME");
        public final static Property InternalModel = new Property(4, String.class, "internalModel", false, "INTERNAL_MODEL");
        public final static Property Mac = new Property(5, String.class, "mac", false, "MAC");
        public final static Property UserIndex = new Property(6, Integer.class, "userIndex", false, "USER_INDEX");
        public final static Property State = new Property(7, Integer.class, "state", false, "STATE");
    }

    public StorageHeightMeasureDataDao(DaoConfig config) {
        super(config);
    }

    public StorageHeightMeasureDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"STORAGE_HEIGHT_MEASURE_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HEIGHT\" REAL ," + // 1: height
                "\"TIMESTAMP\" INTEGER ," + // 2: timestamp
                "\"SCALE_NAME\" TEXT ," + // 3: scaleName
                "\"INTERNAL_MODEL\" TEXT ," + // 4: internalModel
                "\"MAC\" TEXT ," + // 5: mac
                "\"USER_INDEX\" INTEGER ," + // 6: userIndex
                "\"STATE\" INTEGER );"); // 7: state
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STORAGE_HEIGHT_MEASURE_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StorageHeightMeasureData entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Double height = entity.getHeight();
        if (height != null) {
            stmt.bindDouble(2, height);
        }

        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(3, timestamp);
        }

        String scaleName = entity.getScaleName();
        if (scaleName != null) {
            stmt.bindString(4, scaleName);
        }

        String internalModel = entity.getInternalModel();
        if (internalModel != null) {
            stmt.bindString(5, internalModel);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(6, mac);
        }

        Integer userIndex = entity.getUserIndex();
        if (userIndex != null) {
            stmt.bindLong(7, userIndex);
        }

        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(8, state);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StorageHeightMeasureData entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Double height = entity.getHeight();
        if (height != null) {
            stmt.bindDouble(2, height);
        }

        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(3, timestamp);
        }

        String scaleName = entity.getScaleName();
        if (scaleName != null) {
            stmt.bindString(4, scaleName);
        }

        String internalModel = entity.getInternalModel();
        if (internalModel != null) {
            stmt.bindString(5, internalModel);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(6, mac);
        }

        Integer userIndex = entity.getUserIndex();
        if (userIndex != null) {
            stmt.bindLong(7, userIndex);
        }

        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(8, state);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public StorageHeightMeasureData readEntity(Cursor cursor, int offset) {
        StorageHeightMeasureData entity = new StorageHeightMeasureData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1), // height
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // timestamp
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // scaleName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // internalModel
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mac
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // userIndex
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // state
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StorageHeightMeasureData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHeight(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
        entity.setTimestamp(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setScaleName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInternalModel(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMac(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserIndex(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setState(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(StorageHeightMeasureData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StorageHeightMeasureData entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StorageHeightMeasureData entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

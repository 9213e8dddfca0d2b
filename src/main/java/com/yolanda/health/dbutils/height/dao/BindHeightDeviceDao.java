package com.yolanda.health.dbutils.height.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yolanda.health.dbutils.base.dao.DaoSession;
import com.yolanda.health.dbutils.height.BindHeightDevice;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BIND_HEIGHT_DEVICE". The column order in COLUMN_NAME_ARRAY, Properties, createTable,
 * bindValues and readEntity must stay identical.
 */
public class BindHeightDeviceDao extends AbstractDao<BindHeightDevice, Long> {

    public static final String TABLENAME = "BIND_HEIGHT_DEVICE";

    public static final String[] COLUMN_NAME_ARRAY = new String[]{"_id", "SCALE_NAME", "INTERNAL_MODEL", "MAC", "BIND_AT", "STATE", "COUNT", "WIFI_NAME", "HEIGHT_METER_NAME", "HEIGHT_METER_ID"};

    /**
     * Properties of entity BindHeightDevice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Scale_name = new Property(1, String.class, "scale_name", false, "SCALE_NAME");
        public final static Property Internal_model = new Property(2, String.class, "internal_model", false, "INTERNAL_MODEL");
        public final static Property Mac = new Property(3, String.class, "mac", false, "MAC");
        public final static Property Bind_at = new Property(4, Long.class, "bind_at", false, "BIND_AT");
        public final static Property State = new Property(5, boolean.class, "state", false, "STATE");
        public final static Property Count = new Property(6, int.class, "count", false, "COUNT");
        public final static Property Wifi_name = new Property(7, String.class, "wifi_name", false, "WIFI_NAME");
        public final static Property Height_meter_name = new Property(8, String.class, "height_meter_name", false, "HEIGHT_METER_NAME");
        public final static Property Height_meter_id = new Property(9, String.class, "height_meter_id", false, "HEIGHT_METER_ID");
    }

    public BindHeightDeviceDao(DaoConfig config) {
        super(config);
    }

    public BindHeightDeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BIND_HEIGHT_DEVICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SCALE_NAME\" TEXT ," + // 1: scale_name
                "\"INTERNAL_MODEL\" TEXT ," + // 2: internal_model
                "\"MAC\" TEXT ," + // 3: mac
                "\"BIND_AT\" INTEGER ," + // 4: bind_at
                "\"STATE\" INTEGER NOT NULL ," + // 5: state
                "\"COUNT\" INTEGER NOT NULL ," + // 6: count
                "\"WIFI_NAME\" TEXT ," + // 7: wifi_name
                "\"HEIGHT_METER_NAME\" TEXT ," + // 8: height_meter_name
                "\"HEIGHT_METER_ID\" TEXT );"); // 9: height_meter_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BIND_HEIGHT_DEVICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BindHeightDevice entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String scale_name = entity.getScale_name();
        if (scale_name != null) {
            stmt.bindString(2, scale_name);
        }

        String internal_model = entity.getInternal_model();
        if (internal_model != null) {
            stmt.bindString(3, internal_model);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(4, mac);
        }

        Long bind_at = entity.getBind_at();
        if (bind_at != null) {
            stmt.bindLong(5, bind_at);
        }
        stmt.bindLong(6, entity.getState() ? 1L : 0L);
        stmt.bindLong(7, entity.getCount());

        String wifi_name = entity.getWifi_name();
        if (wifi_name != null) {
            stmt.bindString(8, wifi_name);
        }

        String height_meter_name = entity.getHeight_meter_name();
        if (height_meter_name != null) {
            stmt.bindString(9, height_meter_name);
        }

        String height_meter_id = entity.getHeight_meter_id();
        if (height_meter_id != null) {
            stmt.bindString(10, height_meter_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BindHeightDevice entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String scale_name = entity.getScale_name();
        if (scale_name != null) {
            stmt.bindString(2, scale_name);
        }

        String internal_model = entity.getInternal_model();
        if (internal_model != null) {
            stmt.bindString(3, internal_model);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(4, mac);
        }

        Long bind_at = entity.getBind_at();
        if (bind_at != null) {
            stmt.bindLong(5, bind_at);
        }
        stmt.bindLong(6, entity.getState() ? 1L : 0L);
        stmt.bindLong(7, entity.getCount());

        String wifi_name = entity.getWifi_name();
        if (wifi_name != null) {
            stmt.bindString(8, wifi_name);
        }

        String height_meter_name = entity.getHeight_meter_name();
        if (height_meter_name != null) {
            stmt.bindString(9, height_meter_name);
        }

        String height_meter_id = entity.getHeight_meter_id();
        if (height_meter_id != null) {
            stmt.bindString(10, height_meter_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BindHeightDevice readEntity(Cursor cursor, int offset) {
        BindHeightDevice entity = new BindHeightDevice( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // scale_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // internal_model
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mac
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // bind_at
            cursor.getShort(offset + 5) != 0, // state
            cursor.getInt(offset + 6), // count
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // wifi_name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // height_meter_name
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // height_meter_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BindHeightDevice entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setScale_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInternal_model(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMac(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBind_at(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setState(cursor.getShort(offset + 5) != 0);
        entity.setCount(cursor.getInt(offset + 6));
        entity.setWifi_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHeight_meter_name(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHeight_meter_id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(BindHeightDevice entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BindHeightDevice entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BindHeightDevice entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

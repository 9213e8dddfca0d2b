package com.yolanda.health.dbutils.bpg.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yolanda.health.dbutils.base.dao.DaoSession;
import com.yolanda.health.dbutils.bpg.BindBpgDevice;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BIND_BPG_DEVICE". The column order in COLUMN_NAME_ARRAY, Properties, createTable,
 * bindValues and readEntity must stay identical.
 */
public class BindBpgDeviceDao extends AbstractDao<BindBpgDevice, Long> {

    public static final String TABLENAME = "BIND_BPG_DEVICE";

    public static final String[] COLUMN_NAME_ARRAY = new String[]{"_id", "SCALE_NAME", "INTERNAL_MODEL", "MAC", "BP_BIND_ID", "BIND_TIMESTAMP", "FIRMWARE_VERSION", "WIFI_NAME", "DELETED_AT", "COUNT", "DEVICE_NAME", "STATE"};

    /**
     * Properties of entity BindBpgDevice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Scale_name = new Property(1, String.class, "scale_name", false, "SCALE_NAME");
        public final static Property Internal_model = new Property(2, String.class, "internal_model", false, "INTERNAL_MODEL");
        public final static Property Mac = new Property(3, String.class, "mac", false, "MAC");
        public final static Property Bp_bind_id = new Property(4, String.class, "bp_bind_id", false, "BP_BIND_ID");
        public final static Property Bind_timestamp = new Property(5, long.class, "bind_timestamp", false, "BIND_TIMESTAMP");
        public final static Property Firmware_version = new Property(6, int.class, "firmware_version", false, "FIRMWARE_VERSION");
        public final static Property Wifi_name = new Property(7, String.class, "wifi_name", false, "WIFI_NAME");
        public final static Property Deleted_at = new Property(8, Long.class, "deleted_at", false, "DELETED_AT");
        public final static Property Count = new Property(9, Integer.class, "count", false, "COUNT");
        public final static Property Device_name = new Property(10, String.class, "device_name", false, "DEVICE_NAME");
        public final static Property State = new Property(11, boolean.class, "state", false, "STATE");
    }

    public BindBpgDeviceDao(DaoConfig config) {
        super(config);
    }

    public BindBpgDeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BIND_BPG_DEVICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SCALE_NAME\" TEXT ," + // 1: scale_name
                "\"INTERNAL_MODEL\" TEXT ," + // 2: internal_model
                "\"MAC\" TEXT ," + // 3: mac
                "\"BP_BIND_ID\" TEXT ," + // 4: bp_bind_id
                "\"BIND_TIMESTAMP\" INTEGER NOT NULL ," + // 5: bind_timestamp
                "\"FIRMWARE_VERSION\" INTEGER NOT NULL ," + // 6: firmware_version
                "\"WIFI_NAME\" TEXT ," + // 7: wifi_name
                "\"DELETED_AT\" INTEGER ," + // 8: deleted_at
                "\"COUNT\" INTEGER ," + // 9: count
                "\"DEVICE_NAME\" TEXT ," + // 10: device_name
                "\"STATE\" INTEGER NOT NULL );"); // 11: state
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BIND_BPG_DEVICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BindBpgDevice entity) {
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

        String bp_bind_id = entity.getBp_bind_id();
        if (bp_bind_id != null) {
            stmt.bindString(5, bp_bind_id);
        }
        stmt.bindLong(6, entity.getBind_timestamp());
        stmt.bindLong(7, entity.getFirmware_version());

        String wifi_name = entity.getWifi_name();
        if (wifi_name != null) {
            stmt.bindString(8, wifi_name);
        }

        Long deleted_at = entity.getDeleted_at();
        if (deleted_at != null) {
            stmt.bindLong(9, deleted_at);
        }

        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(10, count);
        }

        String device_name = entity.getDevice_name();
        if (device_name != null) {
            stmt.bindString(11, device_name);
        }
        stmt.bindLong(12, entity.getState() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BindBpgDevice entity) {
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

        String bp_bind_id = entity.getBp_bind_id();
        if (bp_bind_id != null) {
            stmt.bindString(5, bp_bind_id);
        }
        stmt.bindLong(6, entity.getBind_timestamp());
        stmt.bindLong(7, entity.getFirmware_version());

        String wifi_name = entity.getWifi_name();
        if (wifi_name != null) {
            stmt.bindString(8, wifi_name);
        }

        Long deleted_at = entity.getDeleted_at();
        if (deleted_at != null) {
            stmt.bindLong(9, deleted_at);
        }

        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(10, count);
        }

        String device_name = entity.getDevice_name();
        if (device_name != null) {
            stmt.bindString(11, device_name);
        }
        stmt.bindLong(12, entity.getState() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BindBpgDevice readEntity(Cursor cursor, int offset) {
        BindBpgDevice entity = new BindBpgDevice( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // scale_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // internal_model
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mac
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bp_bind_id
            cursor.getLong(offset + 5), // bind_timestamp
            cursor.getInt(offset + 6), // firmware_version
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // wifi_name
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // deleted_at
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // count
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // device_name
            cursor.getShort(offset + 11) != 0 // state
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BindBpgDevice entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setScale_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInternal_model(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMac(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBp_bind_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBind_timestamp(cursor.getLong(offset + 5));
        entity.setFirmware_version(cursor.getInt(offset + 6));
        entity.setWifi_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDeleted_at(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setCount(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setDevice_name(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setState(cursor.getShort(offset + 11) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(BindBpgDevice entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BindBpgDevice entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BindBpgDevice entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

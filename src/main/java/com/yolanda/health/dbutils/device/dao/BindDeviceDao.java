/*
 * Maps BindDevice objects to rows of the BIND_DEVICE SQLite table and back, as a greenDAO
 * AbstractDao keyed by a Long row id. createTable and dropTable manage the schema. The two
 * bindValues overloads write an entity's 31 values into an insert or update statement, while
 * readKey and the two readEntity overloads rebuild entities from cursor rows. Every mapping
 * depends on one fixed column order, shared by COLUMN_NAME_ARRAY, Properties, the CREATE TABLE
 * text, the bind indices and the cursor offsets, so a column that is added or moved must be
 * changed in all of them together. After an insert, updateKeyAfterInsert copies the new row id
 * back into the entity.
 */
package com.yolanda.health.dbutils.device.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yolanda.health.dbutils.base.dao.DaoSession;
import com.yolanda.health.dbutils.device.BindDevice;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The type arguments make BindDevice the entity and Long the key, which matches the INTEGER _id
 * column that holds each row's id.
 */
public class BindDeviceDao extends AbstractDao<BindDevice, Long> {

    /**
     * createTable and dropTable spell out "BIND_DEVICE" in their SQL and do not read this
     * constant, so renaming the table means editing all three places.
     */
    public static final String TABLENAME = "BIND_DEVICE";

    /**
     * Holds the column names in table order. Entry i is the column with Property ordinal i, bind
     * index i + 1 and cursor position offset + i. For example, entry 3 is MAC, which bindValues
     * binds at index 4 and readEntity reads at offset + 3. The array holds 31 names, matching the
     * 31 bound values.
     */
    public static final String[] COLUMN_NAME_ARRAY = {"_id", "BIND_USER_ID", "DEVICE_BIND_ID", "MAC", "SCALE_NAME",
            "INTERNAL_MODEL", "REMARK", "DEVICE_TYPE", "BIND_TIMESTAMP", "HW_BLE_VERSION", "HW_SOFTWARE_VERSION",
            "UPDATED_AT", "BIND_TYPE", "WIFI_NAME", "HEART_RATE_FLAG", "STATE", "FIRMWARE_VERSION", "HARDWARE_VERSION",
            "SCALE_VERSION", "LAST_USED_AT", "SECRET_KEY", "SECRET_KEY_HAS_UPDATE", "UPGRADE_FLAG",
            "FORCE_UPGRADE_FLAG", "IS_SUPPORT_OTA", "UPGRADE_URL", "LATEST_SCALE_VERSION", "CASES", "DEVICE_NAME",
            "FIRST_BIND_FLAG", "SCALE_SETTING_STR"};

    /**
     * Properties of entity BindDevice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives, in order, the ordinal, the Java type, the entity field name,
         * whether it is the primary key (true only for Id) and the column name. Wrapper types such
         * as Long, Integer and String mark columns that may be NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BindUserId = new Property(1, String.class, "bindUserId", false, "BIND_USER_ID");
        public final static Property Device_bind_id = new Property(2, String.class, "device_bind_id", false, "DEVICE_BIND_ID");
        public final static Property Mac = new Property(3, String.class, "mac", false, "MAC");
        public final static Property Scale_name = new Property(4, String.class, "scale_name", false, "SCALE_NAME");
        public final static Property Internal_model = new Property(5, String.class, "internal_model", false, "INTERNAL_MODEL");
        public final static Property Remark = new Property(6, String.class, "remark", false, "REMARK");
        public final static Property Device_type = new Property(7, Integer.class, "device_type", false, "DEVICE_TYPE");
        public final static Property Bind_timestamp = new Property(8, Long.class, "bind_timestamp", false, "BIND_TIMESTAMP");
        public final static Property Hw_ble_version = new Property(9, Integer.class, "hw_ble_version", false, "HW_BLE_VERSION");
        public final static Property Hw_software_version = new Property(10, Integer.class, "hw_software_version", false, "HW_SOFTWARE_VERSION");
        public final static Property Updated_at = new Property(11, Long.class, "updated_at", false, "UPDATED_AT");
        public final static Property Bind_type = new Property(12, Integer.class, "bind_type", false, "BIND_TYPE");
        public final static Property Wifi_name = new Property(13, String.class, "wifi_name", false, "WIFI_NAME");
        public final static Property Heart_rate_flag = new Property(14, Integer.class, "heart_rate_flag", false, "HEART_RATE_FLAG");
        public final static Property State = new Property(15, Integer.class, "state", false, "STATE");
        /**
         * From this ordinal on, the primitive types int, long and boolean mark columns that
         * createTable declares NOT NULL DEFAULT(0). Those columns are always bound and are read
         * without a null check. The String properties among them stay nullable.
         */
        public final static Property Firmware_version = new Property(16, int.class, "firmware_version", false, "FIRMWARE_VERSION");
        public final static Property Hardware_version = new Property(17, int.class, "hardware_version", false, "HARDWARE_VERSION");
        public final static Property Scale_version = new Property(18, int.class, "scale_version", false, "SCALE_VERSION");
        public final static Property Last_used_at = new Property(19, long.class, "last_used_at", false, "LAST_USED_AT");
        public final static Property Secret_key = new Property(20, String.class, "secret_key", false, "SECRET_KEY");
        /**
         * The boolean field is stored in an INTEGER column as 1 or 0. See the conversions in
         * bindValues and readEntity.
         */
        public final static Property Secret_key_has_update = new Property(21, boolean.class, "secret_key_has_update", false, "SECRET_KEY_HAS_UPDATE");
        public final static Property Upgrade_flag = new Property(22, int.class, "upgrade_flag", false, "UPGRADE_FLAG");
        public final static Property Force_upgrade_flag = new Property(23, int.class, "force_upgrade_flag", false, "FORCE_UPGRADE_FLAG");
        public final static Property Is_support_ota = new Property(24, int.class, "is_support_ota", false, "IS_SUPPORT_OTA");
        public final static Property Upgrade_url = new Property(25, String.class, "upgrade_url", false, "UPGRADE_URL");
        public final static Property Latest_scale_version = new Property(26, int.class, "latest_scale_version", false, "LATEST_SCALE_VERSION");
        public final static Property Cases = new Property(27, long.class, "cases", false, "CASES");
        public final static Property Device_name = new Property(28, String.class, "device_name", false, "DEVICE_NAME");
        public final static Property First_bind_flag = new Property(29, int.class, "first_bind_flag", false, "FIRST_BIND_FLAG");
        public final static Property Scale_setting_str = new Property(30, String.class, "scale_setting_str", false, "SCALE_SETTING_STR");
    }

    /**
     * Builds the DAO from its config alone, with no DaoSession passed to the base class.
     */
    public BindDeviceDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the DaoSession that owns this DAO to the base class.
     */
    public BindDeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement starts CREATE TABLE IF NOT EXISTS "BIND_DEVICE", so
        // running it against an existing table does nothing. With false, SQLite reports an error
        // if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id makes SQLite hand out increasing ids that are not reused after
        // deletes. Nullable columns back the wrapper-typed fields. NOT NULL DEFAULT(0) columns
        // back the primitive fields, so a row inserted without those values still reads back as 0
        // or false.
        db.execSQL("CREATE TABLE " + constraint + "\"BIND_DEVICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BIND_USER_ID\" TEXT," + // 1: bindUserId
                "\"DEVICE_BIND_ID\" TEXT," + // 2: device_bind_id
                "\"MAC\" TEXT," + // 3: mac
                "\"SCALE_NAME\" TEXT," + // 4: scale_name
                "\"INTERNAL_MODEL\" TEXT," + // 5: internal_model
                "\"REMARK\" TEXT," + // 6: remark
                "\"DEVICE_TYPE\" INTEGER," + // 7: device_type
                "\"BIND_TIMESTAMP\" INTEGER," + // 8: bind_timestamp
                "\"HW_BLE_VERSION\" INTEGER," + // 9: hw_ble_version
                "\"HW_SOFTWARE_VERSION\" INTEGER," + // 10: hw_software_version
                "\"UPDATED_AT\" INTEGER," + // 11: updated_at
                "\"BIND_TYPE\" INTEGER," + // 12: bind_type
                "\"WIFI_NAME\" TEXT," + // 13: wifi_name
                "\"HEART_RATE_FLAG\" INTEGER," + // 14: heart_rate_flag
                "\"STATE\" INTEGER," + // 15: state
                "\"FIRMWARE_VERSION\" INTEGER NOT NULL DEFAULT(0) ," + // 16: firmware_version
                "\"HARDWARE_VERSION\" INTEGER NOT NULL DEFAULT(0) ," + // 17: hardware_version
                "\"SCALE_VERSION\" INTEGER NOT NULL DEFAULT(0) ," + // 18: scale_version
                "\"LAST_USED_AT\" INTEGER NOT NULL DEFAULT(0) ," + // 19: last_used_at
                "\"SECRET_KEY\" TEXT," + // 20: secret_key
                "\"SECRET_KEY_HAS_UPDATE\" INTEGER NOT NULL DEFAULT(0) ," + // 21: secret_key_has_update
                "\"UPGRADE_FLAG\" INTEGER NOT NULL DEFAULT(0) ," + // 22: upgrade_flag
                "\"FORCE_UPGRADE_FLAG\" INTEGER NOT NULL DEFAULT(0) ," + // 23: force_upgrade_flag
                "\"IS_SUPPORT_OTA\" INTEGER NOT NULL DEFAULT(0) ," + // 24: is_support_ota
                "\"UPGRADE_URL\" TEXT," + // 25: upgrade_url
                "\"LATEST_SCALE_VERSION\" INTEGER NOT NULL DEFAULT(0) ," + // 26: latest_scale_version
                "\"CASES\" INTEGER NOT NULL DEFAULT(0) ," + // 27: cases
                "\"DEVICE_NAME\" TEXT," + // 28: device_name
                "\"FIRST_BIND_FLAG\" INTEGER NOT NULL DEFAULT(0) ," + // 29: first_bind_flag
                "\"SCALE_SETTING_STR\" TEXT);"); // 30: scale_setting_str
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists true yields DROP TABLE IF EXISTS "BIND_DEVICE", which succeeds
        // even when the table is missing. With false, SQLite reports an error for a missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BIND_DEVICE\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BindDevice entity) {
        // Compiled statements are reused from one entity to the next. Clearing first makes every
        // nullable field skipped below bind as NULL, instead of keeping the value left by the
        // previous entity.
        stmt.clearBindings();
 
        // A null id leaves index 1 as NULL, so on insert SQLite assigns a new row id.
        // updateKeyAfterInsert then writes that id back to the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bindUserId = entity.getBindUserId();
        if (bindUserId != null) {
            stmt.bindString(2, bindUserId);
        }
 
        String device_bind_id = entity.getDevice_bind_id();
        if (device_bind_id != null) {
            stmt.bindString(3, device_bind_id);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(4, mac);
        }
 
        String scale_name = entity.getScale_name();
        if (scale_name != null) {
            stmt.bindString(5, scale_name);
        }
 
        String internal_model = entity.getInternal_model();
        if (internal_model != null) {
            stmt.bindString(6, internal_model);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(7, remark);
        }
 
        Integer device_type = entity.getDevice_type();
        if (device_type != null) {
            // The Integer is unboxed and widened to long, because bindLong is the single integer
            // binder. Integer and Long fields alike go through it.
            stmt.bindLong(8, device_type);
        }
 
        Long bind_timestamp = entity.getBind_timestamp();
        if (bind_timestamp != null) {
            stmt.bindLong(9, bind_timestamp);
        }
 
        Integer hw_ble_version = entity.getHw_ble_version();
        if (hw_ble_version != null) {
            stmt.bindLong(10, hw_ble_version);
        }
 
        Integer hw_software_version = entity.getHw_software_version();
        if (hw_software_version != null) {
            stmt.bindLong(11, hw_software_version);
        }
 
        Long updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindLong(12, updated_at);
        }
 
        Integer bind_type = entity.getBind_type();
        if (bind_type != null) {
            stmt.bindLong(13, bind_type);
        }
 
        String wifi_name = entity.getWifi_name();
        if (wifi_name != null) {
            stmt.bindString(14, wifi_name);
        }
 
        Integer heart_rate_flag = entity.getHeart_rate_flag();
        if (heart_rate_flag != null) {
            stmt.bindLong(15, heart_rate_flag);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(16, state);
        }
        // These four primitive fields cannot be null, so they are bound on every call. For
        // example, firmware_version has ordinal 16 and is bound at index 17.
        stmt.bindLong(17, entity.getFirmware_version());
        stmt.bindLong(18, entity.getHardware_version());
        stmt.bindLong(19, entity.getScale_version());
        stmt.bindLong(20, entity.getLast_used_at());
 
        String secret_key = entity.getSecret_key();
        if (secret_key != null) {
            stmt.bindString(21, secret_key);
        }
        // true is stored as 1 and false as 0. readEntity turns the value back into a boolean with
        // getShort != 0.
        stmt.bindLong(22, entity.getSecret_key_has_update() ? 1L: 0L);
        stmt.bindLong(23, entity.getUpgrade_flag());
        stmt.bindLong(24, entity.getForce_upgrade_flag());
        stmt.bindLong(25, entity.getIs_support_ota());
 
        String upgrade_url = entity.getUpgrade_url();
        if (upgrade_url != null) {
            stmt.bindString(26, upgrade_url);
        }
        stmt.bindLong(27, entity.getLatest_scale_version());
        stmt.bindLong(28, entity.getCases());
 
        String device_name = entity.getDevice_name();
        if (device_name != null) {
            stmt.bindString(29, device_name);
        }
        stmt.bindLong(30, entity.getFirst_bind_flag());
 
        // Index 31 is the last placeholder. The insert and update statements the base class builds
        // must therefore hold exactly the 31 columns listed in COLUMN_NAME_ARRAY.
        String scale_setting_str = entity.getScale_setting_str();
        if (scale_setting_str != null) {
            stmt.bindString(31, scale_setting_str);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BindDevice entity) {
        // Does the same binding as the SQLiteStatement overload, but through greenDAO's
        // DatabaseStatement wrapper. Both overloads must keep identical indices and null handling,
        // or rows would differ depending on which statement type is in use.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bindUserId = entity.getBindUserId();
        if (bindUserId != null) {
            stmt.bindString(2, bindUserId);
        }
 
        String device_bind_id = entity.getDevice_bind_id();
        if (device_bind_id != null) {
            stmt.bindString(3, device_bind_id);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(4, mac);
        }
 
        String scale_name = entity.getScale_name();
        if (scale_name != null) {
            stmt.bindString(5, scale_name);
        }
 
        String internal_model = entity.getInternal_model();
        if (internal_model != null) {
            stmt.bindString(6, internal_model);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(7, remark);
        }
 
        Integer device_type = entity.getDevice_type();
        if (device_type != null) {
            stmt.bindLong(8, device_type);
        }
 
        Long bind_timestamp = entity.getBind_timestamp();
        if (bind_timestamp != null) {
            stmt.bindLong(9, bind_timestamp);
        }
 
        Integer hw_ble_version = entity.getHw_ble_version();
        if (hw_ble_version != null) {
            stmt.bindLong(10, hw_ble_version);
        }
 
        Integer hw_software_version = entity.getHw_software_version();
        if (hw_software_version != null) {
            stmt.bindLong(11, hw_software_version);
        }
 
        Long updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindLong(12, updated_at);
        }
 
        Integer bind_type = entity.getBind_type();
        if (bind_type != null) {
            stmt.bindLong(13, bind_type);
        }
 
        String wifi_name = entity.getWifi_name();
        if (wifi_name != null) {
            stmt.bindString(14, wifi_name);
        }
 
        Integer heart_rate_flag = entity.getHeart_rate_flag();
        if (heart_rate_flag != null) {
            stmt.bindLong(15, heart_rate_flag);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(16, state);
        }
        stmt.bindLong(17, entity.getFirmware_version());
        stmt.bindLong(18, entity.getHardware_version());
        stmt.bindLong(19, entity.getScale_version());
        stmt.bindLong(20, entity.getLast_used_at());
 
        String secret_key = entity.getSecret_key();
        if (secret_key != null) {
            stmt.bindString(21, secret_key);
        }
        stmt.bindLong(22, entity.getSecret_key_has_update() ? 1L: 0L);
        stmt.bindLong(23, entity.getUpgrade_flag());
        stmt.bindLong(24, entity.getForce_upgrade_flag());
        stmt.bindLong(25, entity.getIs_support_ota());
 
        String upgrade_url = entity.getUpgrade_url();
        if (upgrade_url != null) {
            stmt.bindString(26, upgrade_url);
        }
        stmt.bindLong(27, entity.getLatest_scale_version());
        stmt.bindLong(28, entity.getCases());
 
        String device_name = entity.getDevice_name();
        if (device_name != null) {
            stmt.bindString(29, device_name);
        }
        stmt.bindLong(30, entity.getFirst_bind_flag());
 
        String scale_setting_str = entity.getScale_setting_str();
        if (scale_setting_str != null) {
            stmt.bindString(31, scale_setting_str);
        }
    }

    /**
     * Reads only the primary key, from the first of this entity's columns. It returns null when
     * that column is NULL, which is the same null-to-absent rule readEntity applies to id.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * @inheritdoc
     */
    @Override
    public BindDevice readEntity(Cursor cursor, int offset) {
        // Passes all 31 values to the BindDevice constructor in column order, so the argument
        // positions must match the constructor's parameters one for one. offset is where this
        // entity's columns begin in the row. With offset 0, device_type comes from column 7. If
        // offset were 10, it would come from column 17. Wrapper fields turn NULL into null through
        // isNull, while primitive fields are read directly.
        BindDevice entity = new BindDevice( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bindUserId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // device_bind_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mac
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // scale_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // internal_model
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // remark
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // device_type
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // bind_timestamp
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // hw_ble_version
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // hw_software_version
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // updated_at
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // bind_type
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // wifi_name
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // heart_rate_flag
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // state
            cursor.getInt(offset + 16), // firmware_version
            cursor.getInt(offset + 17), // hardware_version
            cursor.getInt(offset + 18), // scale_version
            cursor.getLong(offset + 19), // last_used_at
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // secret_key
            cursor.getShort(offset + 21) != 0, // secret_key_has_update
            cursor.getInt(offset + 22), // upgrade_flag
            cursor.getInt(offset + 23), // force_upgrade_flag
            cursor.getInt(offset + 24), // is_support_ota
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // upgrade_url
            cursor.getInt(offset + 26), // latest_scale_version
            cursor.getLong(offset + 27), // cases
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // device_name
            cursor.getInt(offset + 29), // first_bind_flag
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30) // scale_setting_str
        );
        return entity;
    }
     
    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, BindDevice entity, int offset) {
        // Refills an existing entity in place, using the same offsets and the same null rules as
        // the constructor-based readEntity, so the two methods must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBindUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDevice_bind_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMac(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setScale_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInternal_model(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRemark(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDevice_type(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setBind_timestamp(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setHw_ble_version(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setHw_software_version(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setUpdated_at(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setBind_type(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setWifi_name(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setHeart_rate_flag(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setState(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        // These columns are NOT NULL in the created table, so they are read straight into the
        // primitive setters without an isNull check.
        entity.setFirmware_version(cursor.getInt(offset + 16));
        entity.setHardware_version(cursor.getInt(offset + 17));
        entity.setScale_version(cursor.getInt(offset + 18));
        entity.setLast_used_at(cursor.getLong(offset + 19));
        entity.setSecret_key(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // Any nonzero stored value becomes true. Only 0 reads back as false.
        entity.setSecret_key_has_update(cursor.getShort(offset + 21) != 0);
        entity.setUpgrade_flag(cursor.getInt(offset + 22));
        entity.setForce_upgrade_flag(cursor.getInt(offset + 23));
        entity.setIs_support_ota(cursor.getInt(offset + 24));
        entity.setUpgrade_url(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setLatest_scale_version(cursor.getInt(offset + 26));
        entity.setCases(cursor.getLong(offset + 27));
        entity.setDevice_name(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setFirst_bind_flag(cursor.getInt(offset + 29));
        entity.setScale_setting_str(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
     }
    
    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(BindDevice entity, long rowId) {
        // Stores the rowId SQLite returned for the insert as the entity's id, so later updates and
        // deletes through this DAO address that row. The same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(BindDevice entity) {
        // Guards against a null argument and returns null for a null entity. It also returns null
        // for an entity that has not been inserted yet, because its id is still unset.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BindDevice entity) {
        // Unlike getKey, this dereferences the entity directly, so the caller must pass a non-null
        // entity. The result is true only once an id is present, for example after an insert has
        // run updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that BindDevice entities of this DAO can be updated,
        // not just read.
        return true;
    }
    
}

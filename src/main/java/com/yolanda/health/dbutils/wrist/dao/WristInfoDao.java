/*
 * Maps WristInfo entities to and from rows of the WRIST_INFO SQLite table through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema, the bindValues methods copy entity
 * fields into insert or update statements, and the readEntity methods build or refill entities
 * from cursor rows. The column order in the CREATE statement, the Properties ordinals, the bind
 * positions and the cursor offsets must all agree. The bind position is the ordinal plus one, and
 * the cursor column is the offset plus the ordinal. Nullable fields are skipped when null and read
 * back as null, except CATEGORY, which is a primitive int stored in a NOT NULL column.
 */
package com.yolanda.health.dbutils.wrist.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yolanda.health.dbutils.base.dao.DaoSession;
import com.yolanda.health.dbutils.wrist.WristInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WRIST_INFO".
*/
public class WristInfoDao extends AbstractDao<WristInfo, Long> {

    public static final String TABLENAME = "WRIST_INFO";
    /**
     * Lists all 13 column names in the same order as the Properties ordinals and the CREATE
     * statement, so the index of a name in this array equals its property ordinal.
     */
    public static final String[] COLUMN_NAME_ARRAY = {"_id", "WRISTBAND_MODEL_ID", "SCALE_NAME", "INTERNAL_MODEL", "MODEL", "HW_BLE_VERSION", "HW_SOFTWARE_VERSION",
            "BLE_BROADCAST_VERSION", "BLE_PROFILE_VERSION", "CREATED_AT", "UPDATED_AT", "CATEGORY", "LOGO"};

    /**
     * Properties of entity WristInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks this as the primary key, mapped to SQLite's "_id" column at ordinal
         * 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Wristband_model_id = new Property(1, String.class, "wristband_model_id", false, "WRISTBAND_MODEL_ID");
        public final static Property Scale_name = new Property(2, String.class, "scale_name", false, "SCALE_NAME");
        public final static Property Internal_model = new Property(3, String.class, "internal_model", false, "INTERNAL_MODEL");
        public final static Property Model = new Property(4, String.class, "model", false, "MODEL");
        public final static Property Hw_ble_version = new Property(5, Integer.class, "hw_ble_version", false, "HW_BLE_VERSION");
        public final static Property Hw_software_version = new Property(6, Integer.class, "hw_software_version", false, "HW_SOFTWARE_VERSION");
        public final static Property Ble_broadcast_version = new Property(7, Integer.class, "ble_broadcast_version", false, "BLE_BROADCAST_VERSION");
        public final static Property Ble_profile_version = new Property(8, Integer.class, "ble_profile_version", false, "BLE_PROFILE_VERSION");
        public final static Property Created_at = new Property(9, Long.class, "created_at", false, "CREATED_AT");
        public final static Property Updated_at = new Property(10, Long.class, "updated_at", false, "UPDATED_AT");
        /**
         * The only property declared with a primitive type, int.class, matching the NOT NULL
         * DEFAULT(0) column, so no null check guards it when binding or reading.
         */
        public final static Property Category = new Property(11, int.class, "category", false, "CATEGORY");
        public final static Property Logo = new Property(12, String.class, "logo", false, "LOGO");
    }


    public WristInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passing the session lets greenDAO attach this DAO to the shared DaoSession that owns it.
     */
    public WristInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins "CREATE TABLE IF NOT EXISTS "WRIST_INFO" (", so
        // calling it on a database that already has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the indexes used below, so a new column must be appended in the
        // same position everywhere, including both bindValues methods and both readEntity methods.
        db.execSQL("CREATE TABLE " + constraint + "\"WRIST_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WRISTBAND_MODEL_ID\" TEXT," + // 1: wristband_model_id
                "\"SCALE_NAME\" TEXT," + // 2: scale_name
                "\"INTERNAL_MODEL\" TEXT," + // 3: internal_model
                "\"MODEL\" TEXT," + // 4: model
                "\"HW_BLE_VERSION\" INTEGER," + // 5: hw_ble_version
                "\"HW_SOFTWARE_VERSION\" INTEGER," + // 6: hw_software_version
                "\"BLE_BROADCAST_VERSION\" INTEGER," + // 7: ble_broadcast_version
                "\"BLE_PROFILE_VERSION\" INTEGER," + // 8: ble_profile_version
                "\"CREATED_AT\" INTEGER," + // 9: created_at
                "\"UPDATED_AT\" INTEGER," + // 10: updated_at
                "\"CATEGORY\" INTEGER NOT NULL DEFAULT(0) ," + // 11: category
                "\"LOGO\" TEXT);"); // 12: logo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For ifExists true this yields DROP TABLE IF EXISTS "WRIST_INFO", which is harmless when
        // the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WRIST_INFO\"";
        db.execSQL(sql);
    }

    /** Binds the entity's values to an SQLite statement. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WristInfo entity) {
        // Bindings on a prepared statement persist until cleared, so without this a null field
        // would silently reuse the previous entity's value instead of binding NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, which is NULL, letting the AUTOINCREMENT primary
        // key assign a new row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String wristband_model_id = entity.getWristband_model_id();
        if (wristband_model_id != null) {
            stmt.bindString(2, wristband_model_id);
        }
 
        String scale_name = entity.getScale_name();
        if (scale_name != null) {
            stmt.bindString(3, scale_name);
        }
 
        String internal_model = entity.getInternal_model();
        if (internal_model != null) {
            stmt.bindString(4, internal_model);
        }
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(5, model);
        }
 
        // The Integer is unboxed and widened to long because SQLite statements only offer bindLong
        // for integer values.
        Integer hw_ble_version = entity.getHw_ble_version();
        if (hw_ble_version != null) {
            stmt.bindLong(6, hw_ble_version);
        }
 
        Integer hw_software_version = entity.getHw_software_version();
        if (hw_software_version != null) {
            stmt.bindLong(7, hw_software_version);
        }
 
        Integer ble_broadcast_version = entity.getBle_broadcast_version();
        if (ble_broadcast_version != null) {
            stmt.bindLong(8, ble_broadcast_version);
        }
 
        Integer ble_profile_version = entity.getBle_profile_version();
        if (ble_profile_version != null) {
            stmt.bindLong(9, ble_profile_version);
        }
 
        Long created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(10, created_at);
        }
 
        Long updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindLong(11, updated_at);
        }
        // Bound with no null check, so parameter 12 always receives a value and the NOT NULL
        // constraint on CATEGORY is met.
        stmt.bindLong(12, entity.getCategory());
 
        String logo = entity.getLogo();
        if (logo != null) {
            // Parameter 13 is the last one, equal to LOGO's ordinal 12 plus one.
            stmt.bindString(13, logo);
        }
    }

    /** Binds the entity's values to a database statement. */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WristInfo entity) {
        // Mirrors the SQLiteStatement overload position for position, so any change to one must be
        // copied to the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String wristband_model_id = entity.getWristband_model_id();
        if (wristband_model_id != null) {
            stmt.bindString(2, wristband_model_id);
        }
 
        String scale_name = entity.getScale_name();
        if (scale_name != null) {
            stmt.bindString(3, scale_name);
        }
 
        String internal_model = entity.getInternal_model();
        if (internal_model != null) {
            stmt.bindString(4, internal_model);
        }
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(5, model);
        }
 
        Integer hw_ble_version = entity.getHw_ble_version();
        if (hw_ble_version != null) {
            stmt.bindLong(6, hw_ble_version);
        }
 
        Integer hw_software_version = entity.getHw_software_version();
        if (hw_software_version != null) {
            stmt.bindLong(7, hw_software_version);
        }
 
        Integer ble_broadcast_version = entity.getBle_broadcast_version();
        if (ble_broadcast_version != null) {
            stmt.bindLong(8, ble_broadcast_version);
        }
 
        Integer ble_profile_version = entity.getBle_profile_version();
        if (ble_profile_version != null) {
            stmt.bindLong(9, ble_profile_version);
        }
 
        Long created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(10, created_at);
        }
 
        Long updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindLong(11, updated_at);
        }
        stmt.bindLong(12, entity.getCategory());
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(13, logo);
        }
    }

    /** Stores the row id assigned on insert as the entity's key. */
    @Override
    protected final Long updateKeyAfterInsert(WristInfo entity, long rowId) {
        // Writes the id that SQLite assigned back into the entity, so hasKey then returns true and
        // later updates or deletes target this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WristInfo entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WristInfo entity) {
        // Dereferences the entity directly, so the caller must pass a non-null entity, unlike
        // getKey.
        return entity.getId() != null;
    }

    /** Entities of this table are updateable. */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO's update operations to be used on this entity type.
        return true;
    }
    
    @Override
    public WristInfo readEntity(Cursor cursor, int offset) {
        // The offset is the cursor column holding "_id", so the row can sit inside a wider joined
        // select. For example, with offset 3, category is read from column 14 and logo from column
        // 15.
        WristInfo entity = new WristInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // wristband_model_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // scale_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // internal_model
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // model
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // hw_ble_version
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // hw_software_version
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // ble_broadcast_version
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // ble_profile_version
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // created_at
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // updated_at
            cursor.getInt(offset + 11), // category
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // logo
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WristInfo entity, int offset) {
        // Refills an existing entity in place using the same column mapping as the constructing
        // readEntity, overwriting every field, including setting to null those whose columns are
        // NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWristband_model_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setScale_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInternal_model(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setModel(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHw_ble_version(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setHw_software_version(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setBle_broadcast_version(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setBle_profile_version(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setCreated_at(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setUpdated_at(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        // Read without an isNull check because the column is declared NOT NULL DEFAULT(0), which
        // keeps it populated for rows written through this table.
        entity.setCategory(cursor.getInt(offset + 11));
        entity.setLogo(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset, returning null when it is NULL, so a key
        // can be obtained without building a whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
}

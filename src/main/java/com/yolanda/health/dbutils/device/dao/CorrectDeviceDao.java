/*
 * Maps CorrectDevice objects to rows of the CORRECT_DEVICE SQLite table for greenDAO, with the
 * row's _id as the Long key. createTable and dropTable manage the schema. bindValues writes an
 * entity into statement parameters 1 to 15, and readEntity reads it back from cursor columns
 * offset to offset+14. The column order in the CREATE statement, the bind indexes, the cursor
 * offsets, the Properties ordinals and COLUMN_NAME_ARRAY must all stay in step, so adding or
 * moving a column means changing each of them together. After an insert, the new row id is copied
 * back into the entity.
 */
package com.yolanda.health.dbutils.device.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yolanda.health.dbutils.base.dao.DaoSession;
import com.yolanda.health.dbutils.device.CorrectDevice;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CORRECT_DEVICE".
 */
public class CorrectDeviceDao extends AbstractDao<CorrectDevice, Long> {

    /**
     * Must match the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "CORRECT_DEVICE";
    /**
     * Lists column names in Properties ordinal order, which is also the table's column order, so
     * entry i names the cursor column read at offset+i; for example, entry 10 is WEIGHT_PRECISION.
     */
    public static final String[] COLUMN_NAME_ARRAY = new String[]{
            CorrectDeviceDao.Properties.Id.columnName,
            CorrectDeviceDao.Properties.Mac.columnName,
            CorrectDeviceDao.Properties.Scale_name.columnName,
            CorrectDeviceDao.Properties.Internal_model.columnName,
            CorrectDeviceDao.Properties.Weight_min.columnName,
            CorrectDeviceDao.Properties.Weight_max.columnName,
            CorrectDeviceDao.Properties.Weight_scope.columnName,
            CorrectDeviceDao.Properties.Battery_type.columnName,
            CorrectDeviceDao.Properties.Device_method.columnName,
            CorrectDeviceDao.Properties.Heart_rate_flag.columnName,
            CorrectDeviceDao.Properties.Weight_precision.columnName,
            CorrectDeviceDao.Properties.Fix_kg_unit_flag.columnName,
            CorrectDeviceDao.Properties.Display_temperature_flag.columnName,
            CorrectDeviceDao.Properties.Display_indicator.columnName,
            CorrectDeviceDao.Properties.Indicator_value_display_type.columnName
    };
    public CorrectDeviceDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the single-argument constructor, but it also hands the owning DaoSession to the base
     * class.
     */
    public CorrectDeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on an existing table does nothing instead of raising
        // an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns 0 to 9 are nullable, so null Java fields round-trip as SQL NULL. Columns 10 to
        // 14 are NOT NULL DEFAULT 0 to match the primitive double and int fields, which can't hold
        // null. AUTOINCREMENT on _id makes SQLite assign a fresh, never-reused id when a NULL id
        // is inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"CORRECT_DEVICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MAC\" TEXT," + // 1: mac
                "\"SCALE_NAME\" TEXT," + // 2: scale_name
                "\"INTERNAL_MODEL\" TEXT," + // 3: internal_model
                "\"WEIGHT_MIN\" TEXT," + // 4: weight_min
                "\"WEIGHT_MAX\" TEXT," + // 5: weight_max
                "\"WEIGHT_SCOPE\" TEXT," + // 6: weight_scope
                "\"BATTERY_TYPE\" INTEGER," + // 7: battery_type
                "\"DEVICE_METHOD\" INTEGER," + // 8: device_method
                "\"HEART_RATE_FLAG\" INTEGER," + // 9: heart_rate_flag
                "\"WEIGHT_PRECISION\" REAL NOT NULL DEFAULT(0.0) ," + // 10: weight_precision
                "\"FIX_KG_UNIT_FLAG\" INTEGER NOT NULL DEFAULT(0) ," + // 11: fix_kg_unit_flag
                "\"DISPLAY_TEMPERATURE_FLAG\" INTEGER NOT NULL DEFAULT(0) ," + // 12: display_temperature_flag
                "\"DISPLAY_INDICATOR\" INTEGER NOT NULL DEFAULT(0) ," + // 13: display_indicator
                "\"INDICATOR_VALUE_DISPLAY_TYPE\" INTEGER NOT NULL DEFAULT(0) );"); // 14: indicator_value_display_type
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that isn't there fails with an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CORRECT_DEVICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CorrectDevice entity) {
        // The statement is reused across entities, and null fields below are skipped rather than
        // bound, so without this clear a null field would keep the previous entity's value instead
        // of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, which inserts NULL into _id so SQLite picks the
        // id; updateKeyAfterInsert then stores it.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }

        String scale_name = entity.getScale_name();
        if (scale_name != null) {
            stmt.bindString(3, scale_name);
        }

        String internal_model = entity.getInternal_model();
        if (internal_model != null) {
            stmt.bindString(4, internal_model);
        }

        String weight_min = entity.getWeight_min();
        if (weight_min != null) {
            stmt.bindString(5, weight_min);
        }

        String weight_max = entity.getWeight_max();
        if (weight_max != null) {
            stmt.bindString(6, weight_max);
        }

        String weight_scope = entity.getWeight_scope();
        if (weight_scope != null) {
            stmt.bindString(7, weight_scope);
        }

        Integer battery_type = entity.getBattery_type();
        if (battery_type != null) {
            stmt.bindLong(8, battery_type);
        }

        Integer device_method = entity.getDevice_method();
        if (device_method != null) {
            stmt.bindLong(9, device_method);
        }

        Integer heart_rate_flag = entity.getHeart_rate_flag();
        if (heart_rate_flag != null) {
            stmt.bindLong(10, heart_rate_flag);
        }
        // The primitive fields are bound unconditionally. Bind positions are 1-based while column
        // indexes are 0-based, so column 10 (weight_precision) is parameter 11 and column 14 is
        // parameter 15.
        stmt.bindDouble(11, entity.getWeight_precision());
        stmt.bindLong(12, entity.getFix_kg_unit_flag());
        stmt.bindLong(13, entity.getDisplay_temperature_flag());
        stmt.bindLong(14, entity.getDisplay_indicator());
        stmt.bindLong(15, entity.getIndicator_value_display_type());
    }

    /**
     * Does the same binding as the DatabaseStatement overload, but for a raw Android
     * SQLiteStatement. Both overloads must use identical indexes and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CorrectDevice entity) {
        // Clears the bindings for the same reason as the other overload, since skipped nulls must
        // end up as NULL rather than stale values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }

        String scale_name = entity.getScale_name();
        if (scale_name != null) {
            stmt.bindString(3, scale_name);
        }

        String internal_model = entity.getInternal_model();
        if (internal_model != null) {
            stmt.bindString(4, internal_model);
        }

        String weight_min = entity.getWeight_min();
        if (weight_min != null) {
            stmt.bindString(5, weight_min);
        }

        String weight_max = entity.getWeight_max();
        if (weight_max != null) {
            stmt.bindString(6, weight_max);
        }

        String weight_scope = entity.getWeight_scope();
        if (weight_scope != null) {
            stmt.bindString(7, weight_scope);
        }

        Integer battery_type = entity.getBattery_type();
        if (battery_type != null) {
            stmt.bindLong(8, battery_type);
        }

        Integer device_method = entity.getDevice_method();
        if (device_method != null) {
            stmt.bindLong(9, device_method);
        }

        Integer heart_rate_flag = entity.getHeart_rate_flag();
        if (heart_rate_flag != null) {
            stmt.bindLong(10, heart_rate_flag);
        }
        // These are the same parameter indexes 11 to 15 as in the DatabaseStatement overload.
        stmt.bindDouble(11, entity.getWeight_precision());
        stmt.bindLong(12, entity.getFix_kg_unit_flag());
        stmt.bindLong(13, entity.getDisplay_temperature_flag());
        stmt.bindLong(14, entity.getDisplay_indicator());
        stmt.bindLong(15, entity.getIndicator_value_display_type());
    }

    @Override
    protected final Long updateKeyAfterInsert(CorrectDevice entity, long rowId) {
        // Copies the SQLite row id into the entity so that later updates or deletes through it
        // find the row. The returned value becomes the entity's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CorrectDevice entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CorrectDevice entity) {
        // Expects a non-null entity. It returns true once an id is set, for example after
        // updateKeyAfterInsert has run.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets these entities be updated in place rather than only inserted or
        // deleted.
        return true;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this table's columns. Offset lets the row be read from a cursor
        // where these columns don't start at 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CorrectDevice readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so that SQL NULL becomes Java null rather than
        // 0. Columns 10 to 14 are read directly, relying on the NOT NULL DEFAULT 0 schema.
        CorrectDevice entity = new CorrectDevice( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mac
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // scale_name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // internal_model
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // weight_min
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // weight_max
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // weight_scope
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // battery_type
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // device_method
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // heart_rate_flag
                cursor.getDouble(offset + 10), // weight_precision
                cursor.getInt(offset + 11), // fix_kg_unit_flag
                cursor.getInt(offset + 12), // display_temperature_flag
                cursor.getInt(offset + 13), // display_indicator
                cursor.getInt(offset + 14) // indicator_value_display_type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CorrectDevice entity, int offset) {
        // Overwrites every field of an existing entity, id included, using the same offsets as the
        // constructing readEntity. The two methods must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setScale_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInternal_model(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWeight_min(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWeight_max(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWeight_scope(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBattery_type(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDevice_method(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setHeart_rate_flag(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        // Read without a null check for the same reason as in the constructing readEntity: these
        // columns are NOT NULL in the schema.
        entity.setWeight_precision(cursor.getDouble(offset + 10));
        entity.setFix_kg_unit_flag(cursor.getInt(offset + 11));
        entity.setDisplay_temperature_flag(cursor.getInt(offset + 12));
        entity.setDisplay_indicator(cursor.getInt(offset + 13));
        entity.setIndicator_value_display_type(cursor.getInt(offset + 14));
    }

    /**
     * Properties of entity CorrectDevice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal, Java type, field name, primary-key flag and column name describe each
         * column. Id alone is flagged as primary key and maps to "_id" rather than an upper-cased
         * name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mac = new Property(1, String.class, "mac", false, "MAC");
        public final static Property Scale_name = new Property(2, String.class, "scale_name", false, "SCALE_NAME");
        public final static Property Internal_model = new Property(3, String.class, "internal_model", false, "INTERNAL_MODEL");
        public final static Property Weight_min = new Property(4, String.class, "weight_min", false, "WEIGHT_MIN");
        public final static Property Weight_max = new Property(5, String.class, "weight_max", false, "WEIGHT_MAX");
        public final static Property Weight_scope = new Property(6, String.class, "weight_scope", false, "WEIGHT_SCOPE");
        public final static Property Battery_type = new Property(7, Integer.class, "battery_type", false, "BATTERY_TYPE");
        public final static Property Device_method = new Property(8, Integer.class, "device_method", false, "DEVICE_METHOD");
        public final static Property Heart_rate_flag = new Property(9, Integer.class, "heart_rate_flag", false, "HEART_RATE_FLAG");
        /**
         * The primitive types double.class and int.class mark the fields stored in the NOT NULL
         * columns 10 to 14.
         */
        public final static Property Weight_precision = new Property(10, double.class, "weight_precision", false, "WEIGHT_PRECISION");
        public final static Property Fix_kg_unit_flag = new Property(11, int.class, "fix_kg_unit_flag", false, "FIX_KG_UNIT_FLAG");
        public final static Property Display_temperature_flag = new Property(12, int.class, "display_temperature_flag", false, "DISPLAY_TEMPERATURE_FLAG");
        public final static Property Display_indicator = new Property(13, int.class, "display_indicator", false, "DISPLAY_INDICATOR");
        public final static Property Indicator_value_display_type = new Property(14, int.class, "indicator_value_display_type", false, "INDICATOR_VALUE_DISPLAY_TYPE");
    }

}

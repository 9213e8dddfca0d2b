/*
 * Maps BloodPressureData entities to rows of the BLOOD_PRESSURE_DATA SQLite table for greenDAO's
 * AbstractDao, which calls these hooks on insert, update and load. createTable and dropTable
 * manage the schema, the bindValues pair writes an entity's eleven fields into a statement, and
 * readKey and the readEntity pair rebuild them from a cursor. All of these, plus Properties and
 * COLUMN_NAME_ARRAY, share one column order from _id at position 0 to TIMESTAMP at position 10, so
 * a column added or moved in one place must change the same way everywhere.
 */
package com.yolanda.health.dbutils.bloodPressure.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yolanda.health.dbutils.base.dao.DaoSession;
import com.yolanda.health.dbutils.bloodPressure.BloodPressureData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BLOOD_PRESSURE_DATA".
 */
public class BloodPressureDataDao extends AbstractDao<BloodPressureData, Long> {

    public static final String TABLENAME = "BLOOD_PRESSURE_DATA";

    /**
     * Lists the eleven column names in table order, so entry i names the column that readEntity
     * reads at offset + i.
     */
    public final static String[] COLUMN_NAME_ARRAY = new String[]{
            "_id" /* id:Long */, "MAC" /* mac:String*/,
            "SCALE_NAME", "INTERNAL_MODEL",
            "SYSTOLIC"/* systolic:int*/, "DIASTOLIC"/* diastolic:int*/,
            "BLOOD_UNIT" /* blood_unit:String */, "BLOOD_STATUS" /* blood_status:int */,
            "USER_INDEX" /** user_index:int*/, "PULSE" /*pulse:int*/,
            "TIMESTAMP" /* timestamp:long */};

    public BloodPressureDataDao(DaoConfig config) {
        super(config);
    }

    public BloodPressureDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The six integer columns other than _id are NOT NULL with DEFAULT(0), while the four text
        // columns are NOT NULL with no default, so any insert must supply every text column. With
        // ifNotExists true the statement does nothing when the table already exists.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"BLOOD_PRESSURE_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MAC\" TEXT NOT NULL ," + // 1: mac
                "\"SCALE_NAME\" TEXT NOT NULL ," + // 2: scale_name
                "\"INTERNAL_MODEL\" TEXT NOT NULL ," + // 3: internal_model
                "\"SYSTOLIC\" INTEGER NOT NULL DEFAULT(0) ," + // 4: systolic
                "\"DIASTOLIC\" INTEGER NOT NULL DEFAULT(0) ," + // 5: diastolic
                "\"BLOOD_UNIT\" TEXT NOT NULL ," + // 6: blood_unit
                "\"BLOOD_STATUS\" INTEGER NOT NULL DEFAULT(0) ," + // 7: blood_status
                "\"USER_INDEX\" INTEGER NOT NULL DEFAULT(0) ," + // 8: user_index
                "\"PULSE\" INTEGER NOT NULL DEFAULT(0) ," + // 9: pulse
                "\"TIMESTAMP\" INTEGER NOT NULL DEFAULT(0) );"); // 10: timestamp
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLOOD_PRESSURE_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BloodPressureData entity) {
        // Clearing first leaves slot 1 NULL when the entity has no id, so SQLite's AUTOINCREMENT
        // chooses the key on insert instead of reusing a value bound earlier.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Statement slots are 1-based, so each field binds to its column position plus one: mac at
        // position 1 goes to slot 2 and timestamp at position 10 to slot 11.
        stmt.bindString(2, entity.getMac());
        stmt.bindString(3, entity.getScale_name());
        stmt.bindString(4, entity.getInternal_model());
        stmt.bindLong(5, entity.getSystolic());
        stmt.bindLong(6, entity.getDiastolic());
        stmt.bindString(7, entity.getBlood_unit());
        stmt.bindLong(8, entity.getBlood_status());
        stmt.bindLong(9, entity.getUser_index());
        stmt.bindLong(10, entity.getPulse());
        stmt.bindLong(11, entity.getTimestamp());
    }

    /**
     * Same binding as the SQLiteStatement overload, written against greenDAO's statement
     * abstraction; the two must stay in step.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BloodPressureData entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getMac());
        stmt.bindString(3, entity.getScale_name());
        stmt.bindString(4, entity.getInternal_model());
        stmt.bindLong(5, entity.getSystolic());
        stmt.bindLong(6, entity.getDiastolic());
        stmt.bindString(7, entity.getBlood_unit());
        stmt.bindLong(8, entity.getBlood_status());
        stmt.bindLong(9, entity.getUser_index());
        stmt.bindLong(10, entity.getPulse());
        stmt.bindLong(11, entity.getTimestamp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, 0 for a plain query; a NULL
        // _id yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public BloodPressureData readEntity(Cursor cursor, int offset) {
        // Cursor columns count from offset, so with offset 3 the id comes from column 3 and the
        // timestamp from column 13. Only the id is checked for NULL, since the schema marks every
        // other column NOT NULL.
        BloodPressureData entity = new BloodPressureData( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // mac
                cursor.getString(offset + 2), // scale_name
                cursor.getString(offset + 3), // internal_model
                cursor.getInt(offset + 4), // systolic
                cursor.getInt(offset + 5), // diastolic
                cursor.getString(offset + 6), // blood_unit
                cursor.getInt(offset + 7), // blood_status
                cursor.getInt(offset + 8), // user_index
                cursor.getInt(offset + 9), // pulse
                cursor.getLong(offset + 10)    // timestamp
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BloodPressureData entity, int offset) {
        // Refills an existing entity in place, using the same offset arithmetic as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMac((cursor.getString(offset + 1)));
        entity.setScale_name((cursor.getString(offset + 2)));
        entity.setInternal_model(cursor.getString(offset + 3));
        entity.setSystolic(cursor.getInt(offset + 4));
        entity.setDiastolic(cursor.getInt(offset + 5));
        entity.setBlood_unit((cursor.getString(offset + 6)));
        entity.setBlood_status(cursor.getInt(offset + 7));
        entity.setUser_index(cursor.getInt(offset + 8));
        entity.setPulse(cursor.getInt(offset + 9));
        entity.setTimestamp(cursor.getLong(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(BloodPressureData entity, long rowId) {
        // Receives the row id SQLite assigned on insert, which for this INTEGER PRIMARY KEY column
        // is the _id value, so the entity now carries its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BloodPressureData entity) {
        // Yields null both for a null entity and for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(BloodPressureData entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates for this entity type, matched on the _id key.
        return true;
    }

    /**Properties of entity BloodPressureData.<br/>
            * Can be used for QueryBuilder and for referencing column names.
            */
    public static class Properties {
        /**
         * Each Property's first argument is its column position, matching the cursor and binding
         * order; only Id is flagged as primary key, mapping field id to column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mac = new Property(1, String.class, "mac", false, "MAC");
        public final static Property Scale_name = new Property(2, String.class, "scale_name", false, "SCALE_NAME");
        public final static Property Internal_model = new Property(3, String.class, "internal_model", false, "INTERNAL_MODEL");
        public final static Property Systolic = new Property(4, int.class, "systolic", false, "SYSTOLIC");
        public final static Property Diastolic = new Property(5, int.class, "diastolic", false, "DIASTOLIC");
        public final static Property Blood_unit = new Property(6, String.class, "blood_unit", false, "BLOOD_UNIT");
        public final static Property Blood_status = new Property(7, int.class, "blood_status", false, "BLOOD_STATUS");
        public final static Property User_index = new Property(8, int.class, "user_index", false, "USER_INDEX");
        public final static Property Pulse = new Property(9, int.class, "pulse", false, "PULSE");
        public final static Property Timestamp = new Property(10, long.class, "timestamp", false, "TIMESTAMP");
    }

}

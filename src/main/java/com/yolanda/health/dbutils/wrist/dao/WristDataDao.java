/*
 * Stores WristData objects as rows of the SQLite table WRIST_DATA through greenDAO's AbstractDao,
 * which calls the overrides here. createTable and dropTable issue the table's SQL. On insert or
 * update, bindValues writes the entity's 22 fields into statement parameters 1 to 22. After an
 * insert, updateKeyAfterInsert copies the new row id back into the entity. On query, readEntity
 * rebuilds or refreshes an entity from the cursor columns at offset+0 to offset+21. All of these
 * paths depend on one column order, shared by COLUMN_NAME_ARRAY, the Properties ordinals, the
 * CREATE TABLE column list, the bind indices and the cursor offsets, so a column change must be
 * made in every one of them.
 */
package com.yolanda.health.dbutils.wrist.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yolanda.health.dbutils.base.dao.DaoSession;
import com.yolanda.health.dbutils.wrist.WristData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WRIST_DATA".
*/
public class WristDataDao extends AbstractDao<WristData, Long> {

    /**
     * The same table name is also written out literally in the SQL strings of createTable and
     * dropTable, so renaming the table means editing those strings as well.
     */
    public static final String TABLENAME = "WRIST_DATA";

    /**
     * Entry i names the column whose Property ordinal is i and which readEntity reads at offset +
     * i. For example, entry 6 is DISTANCE, ordinal 6, bound as parameter 7.
     */
    public static final String[] COLUMN_NAME_ARRAY = {"_id", "WRISTBAND_ID", "USER_ID", "CREATE_DATE", "DAY_TIMESTAMP",
            "WALK_STEP", "DISTANCE", "BURN_CALORIES", "WALK_GOAL", "SPORT_RECORD", "SLEEP_START_TIME", "SLEEP_END_TIME",
            "SLEEP_TIME", "DEEP_SLEEP_TIME", "LIGHT_SLEEP_TIME", "CONSCIOUS_SLEEP_TIME", "SLEEP_RECORD",
            "CURRENT_HEART_RATE", "HEART_RATE_RECORD", "CREATED_AT", "UPDATED_AT", "STATE"};

    /**
     * Properties of entity WristData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Property arguments are ordinal, Java type, entity field name, primary-key flag and
         * column name. Id is the only property whose primary-key flag is true, and it maps to the
         * _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Wristband_id = new Property(1, String.class, "wristband_id", false, "WRISTBAND_ID");
        public final static Property User_id = new Property(2, String.class, "user_id", false, "USER_ID");
        public final static Property Create_date = new Property(3, String.class, "create_date", false, "CREATE_DATE");
        public final static Property Day_timestamp = new Property(4, Long.class, "day_timestamp", false, "DAY_TIMESTAMP");
        public final static Property Walk_step = new Property(5, Long.class, "walk_step", false, "WALK_STEP");
        public final static Property Distance = new Property(6, Double.class, "distance", false, "DISTANCE");
        public final static Property Burn_calories = new Property(7, Long.class, "burn_calories", false, "BURN_CALORIES");
        public final static Property Walk_goal = new Property(8, Long.class, "walk_goal", false, "WALK_GOAL");
        public final static Property Sport_record = new Property(9, String.class, "sport_record", false, "SPORT_RECORD");
        public final static Property Sleep_start_time = new Property(10, Long.class, "sleep_start_time", false, "SLEEP_START_TIME");
        public final static Property Sleep_end_time = new Property(11, Long.class, "sleep_end_time", false, "SLEEP_END_TIME");
        public final static Property Sleep_time = new Property(12, Long.class, "sleep_time", false, "SLEEP_TIME");
        public final static Property Deep_sleep_time = new Property(13, Long.class, "deep_sleep_time", false, "DEEP_SLEEP_TIME");
        public final static Property Light_sleep_time = new Property(14, Long.class, "light_sleep_time", false, "LIGHT_SLEEP_TIME");
        public final static Property Conscious_sleep_time = new Property(15, Long.class, "conscious_sleep_time", false, "CONSCIOUS_SLEEP_TIME");
        public final static Property Sleep_record = new Property(16, String.class, "sleep_record", false, "SLEEP_RECORD");
        public final static Property Current_heart_rate = new Property(17, Long.class, "current_heart_rate", false, "CURRENT_HEART_RATE");
        public final static Property Heart_rate_record = new Property(18, String.class, "heart_rate_record", false, "HEART_RATE_RECORD");
        public final static Property Created_at = new Property(19, Long.class, "created_at", false, "CREATED_AT");
        public final static Property Updated_at = new Property(20, Long.class, "updated_at", false, "UPDATED_AT");
        /**
         * State is the only primitive-typed property. This matches its NOT NULL DEFAULT(0) column,
         * the unconditional bind in bindValues and the null-free getInt in readEntity.
         */
        public final static Property State = new Property(21, int.class, "state", false, "STATE");
    }

    public WristDataDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session to the base class along with the config, so the DAO can work with the
     * rest of that session.
     */
    public WristDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table does nothing. Without it,
        // SQLite fails because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column types follow the Java types: String becomes TEXT, Long becomes INTEGER, Double
        // becomes REAL. Every column but STATE accepts NULL. Because _id is INTEGER PRIMARY KEY
        // AUTOINCREMENT, SQLite assigns a new increasing id whenever the insert leaves _id as
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"WRIST_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WRISTBAND_ID\" TEXT," + // 1: wristband_id
                "\"USER_ID\" TEXT," + // 2: user_id
                "\"CREATE_DATE\" TEXT," + // 3: create_date
                "\"DAY_TIMESTAMP\" INTEGER," + // 4: day_timestamp
                "\"WALK_STEP\" INTEGER," + // 5: walk_step
                "\"DISTANCE\" REAL," + // 6: distance
                "\"BURN_CALORIES\" INTEGER," + // 7: burn_calories
                "\"WALK_GOAL\" INTEGER," + // 8: walk_goal
                "\"SPORT_RECORD\" TEXT," + // 9: sport_record
                "\"SLEEP_START_TIME\" INTEGER," + // 10: sleep_start_time
                "\"SLEEP_END_TIME\" INTEGER," + // 11: sleep_end_time
                "\"SLEEP_TIME\" INTEGER," + // 12: sleep_time
                "\"DEEP_SLEEP_TIME\" INTEGER," + // 13: deep_sleep_time
                "\"LIGHT_SLEEP_TIME\" INTEGER," + // 14: light_sleep_time
                "\"CONSCIOUS_SLEEP_TIME\" INTEGER," + // 15: conscious_sleep_time
                "\"SLEEP_RECORD\" TEXT," + // 16: sleep_record
                "\"CURRENT_HEART_RATE\" INTEGER," + // 17: current_heart_rate
                "\"HEART_RATE_RECORD\" TEXT," + // 18: heart_rate_record
                "\"CREATED_AT\" INTEGER," + // 19: created_at
                "\"UPDATED_AT\" INTEGER," + // 20: updated_at
                "\"STATE\" INTEGER NOT NULL DEFAULT(0) );"); // 21: state
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WRIST_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WristData entity) {
        // The statement is reused from one entity to the next, and null fields below are skipped
        // rather than bound. Clearing first resets every parameter to NULL. Without it, a null
        // field would keep the value bound for the previous entity.
        stmt.clearBindings();
 
        // SQLite parameters are numbered from 1, so each field's index is its Property ordinal
        // plus one. For example, id (ordinal 0) goes to parameter 1 and wristband_id (ordinal 1)
        // to parameter 2.
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite picks the id through
        // AUTOINCREMENT. A non-null id is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String wristband_id = entity.getWristband_id();
        if (wristband_id != null) {
            stmt.bindString(2, wristband_id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(3, user_id);
        }
 
        String create_date = entity.getCreate_date();
        if (create_date != null) {
            stmt.bindString(4, create_date);
        }
 
        Long day_timestamp = entity.getDay_timestamp(); 
        if (day_timestamp != null) { 
            stmt.bindLong(5, day_timestamp); 
        } 
 
        Long walk_step = entity.getWalk_step(); 
        if (walk_step != null) { 
            stmt.bindLong(6, walk_step); 
        } 
 
        // Distance is the only floating-point field and is bound with bindDouble into the REAL
        // column.
        Double distance = entity.getDistance(); 
        if (distance != null) { 
            stmt.bindDouble(7, distance); 
        } 
 
        Long burn_calories = entity.getBurn_calories(); 
        if (burn_calories != null) { 
            stmt.bindLong(8, burn_calories); 
        } 
 
        Long walk_goal = entity.getWalk_goal(); 
        if (walk_goal != null) { 
            stmt.bindLong(9, walk_goal); 
        } 
 
        String sport_record = entity.getSport_record();
        if (sport_record != null) {
            stmt.bindString(10, sport_record);
        }
 
        Long sleep_start_time = entity.getSleep_start_time(); 
        if (sleep_start_time != null) { 
            stmt.bindLong(11, sleep_start_time); 
        } 
 
        Long sleep_end_time = entity.getSleep_end_time(); 
        if (sleep_end_time != null) { 
            stmt.bindLong(12, sleep_end_time); 
        } 
 
        Long sleep_time = entity.getSleep_time(); 
        if (sleep_time != null) { 
            stmt.bindLong(13, sleep_time); 
        } 
 
        Long deep_sleep_time = entity.getDeep_sleep_time(); 
        if (deep_sleep_time != null) { 
            stmt.bindLong(14, deep_sleep_time); 
        } 
 
        Long light_sleep_time = entity.getLight_sleep_time(); 
        if (light_sleep_time != null) { 
            stmt.bindLong(15, light_sleep_time); 
        } 
 
        Long conscious_sleep_time = entity.getConscious_sleep_time(); 
        if (conscious_sleep_time != null) { 
            stmt.bindLong(16, conscious_sleep_time); 
        } 
 
        String sleep_record = entity.getSleep_record();
        if (sleep_record != null) {
            stmt.bindString(17, sleep_record);
        }
 
        Long current_heart_rate = entity.getCurrent_heart_rate(); 
        if (current_heart_rate != null) { 
            stmt.bindLong(18, current_heart_rate); 
        } 
 
        String heart_rate_record = entity.getHeart_rate_record();
        if (heart_rate_record != null) {
            stmt.bindString(19, heart_rate_record);
        }
 
        Long created_at = entity.getCreated_at(); 
        if (created_at != null) { 
            stmt.bindLong(20, created_at); 
        } 
 
        Long updated_at = entity.getUpdated_at(); 
        if (updated_at != null) { 
            stmt.bindLong(21, updated_at); 
        } 
        // State is a primitive int, so it is always bound, widened to long. A new entity therefore
        // stores its current state value, not the column default.
        stmt.bindLong(22, entity.getState());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WristData entity) {
        // Applies the same field-to-parameter mapping as the DatabaseStatement overload, but on an
        // Android SQLiteStatement. Any column change must be repeated in both overloads.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String wristband_id = entity.getWristband_id();
        if (wristband_id != null) {
            stmt.bindString(2, wristband_id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(3, user_id);
        }
 
        String create_date = entity.getCreate_date();
        if (create_date != null) {
            stmt.bindString(4, create_date);
        }
 
        Long day_timestamp = entity.getDay_timestamp(); 
        if (day_timestamp != null) { 
            stmt.bindLong(5, day_timestamp); 
        } 
 
        Long walk_step = entity.getWalk_step(); 
        if (walk_step != null) { 
            stmt.bindLong(6, walk_step); 
        } 
 
        Double distance = entity.getDistance(); 
        if (distance != null) { 
            stmt.bindDouble(7, distance); 
        } 
 
        Long burn_calories = entity.getBurn_calories(); 
        if (burn_calories != null) { 
            stmt.bindLong(8, burn_calories); 
        } 
 
        Long walk_goal = entity.getWalk_goal(); 
        if (walk_goal != null) { 
            stmt.bindLong(9, walk_goal); 
        } 
 
        String sport_record = entity.getSport_record();
        if (sport_record != null) {
            stmt.bindString(10, sport_record);
        }
 
        Long sleep_start_time = entity.getSleep_start_time(); 
        if (sleep_start_time != null) { 
            stmt.bindLong(11, sleep_start_time); 
        } 
 
        Long sleep_end_time = entity.getSleep_end_time(); 
        if (sleep_end_time != null) { 
            stmt.bindLong(12, sleep_end_time); 
        } 
 
        Long sleep_time = entity.getSleep_time(); 
        if (sleep_time != null) { 
            stmt.bindLong(13, sleep_time); 
        } 
 
        Long deep_sleep_time = entity.getDeep_sleep_time(); 
        if (deep_sleep_time != null) { 
            stmt.bindLong(14, deep_sleep_time); 
        } 
 
        Long light_sleep_time = entity.getLight_sleep_time(); 
        if (light_sleep_time != null) { 
            stmt.bindLong(15, light_sleep_time); 
        } 
 
        Long conscious_sleep_time = entity.getConscious_sleep_time(); 
        if (conscious_sleep_time != null) { 
            stmt.bindLong(16, conscious_sleep_time); 
        } 
 
        String sleep_record = entity.getSleep_record();
        if (sleep_record != null) {
            stmt.bindString(17, sleep_record);
        }
 
        Long current_heart_rate = entity.getCurrent_heart_rate(); 
        if (current_heart_rate != null) { 
            stmt.bindLong(18, current_heart_rate); 
        } 
 
        String heart_rate_record = entity.getHeart_rate_record();
        if (heart_rate_record != null) {
            stmt.bindString(19, heart_rate_record);
        }
 
        Long created_at = entity.getCreated_at(); 
        if (created_at != null) { 
            stmt.bindLong(20, created_at); 
        } 
 
        Long updated_at = entity.getUpdated_at(); 
        if (updated_at != null) { 
            stmt.bindLong(21, updated_at); 
        } 
        stmt.bindLong(22, entity.getState());
    }

    @Override
    protected final Long updateKeyAfterInsert(WristData entity, long rowId) {
        // The row id returned by the insert becomes the entity's id. For example, an insert that
        // lands in row 42 sets id to 42, so later updates, deletes and hasKey checks on that
        // object use key 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WristData entity) {
        // A null entity produces a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WristData entity) {
        // Becomes true once an id is present, whether set by the caller or by updateKeyAfterInsert
        // after an insert.
        return entity.getId() != null;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, and the key is the first of
        // its columns. With offset 3, the key is read from column 3. A NULL value gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that WristData objects are treated as updateable,
        // not read-only.
        return true;
    }
    
    @Override
    public WristData readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull before it is read, so a NULL stays a null
        // field instead of becoming a number or text. The arguments are passed in column order,
        // offset+0 to offset+21, which must match the parameter order of the WristData
        // constructor.
        WristData entity = new WristData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // wristband_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // user_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // create_date
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // day_timestamp
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // walk_step
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // distance
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // burn_calories
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // walk_goal
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // sport_record
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // sleep_start_time
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // sleep_end_time
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // sleep_time
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // deep_sleep_time
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // light_sleep_time
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // conscious_sleep_time
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // sleep_record
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // current_heart_rate
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // heart_rate_record
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // created_at
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // updated_at
            cursor.getInt(offset + 21) // state
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WristData entity, int offset) {
        // Refreshes an existing instance in place instead of creating a new one, using the same
        // column-to-field mapping as the constructor path above. A column change has to be made in
        // both.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWristband_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreate_date(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDay_timestamp(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setWalk_step(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setDistance(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setBurn_calories(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setWalk_goal(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setSport_record(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSleep_start_time(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setSleep_end_time(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setSleep_time(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setDeep_sleep_time(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setLight_sleep_time(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setConscious_sleep_time(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setSleep_record(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCurrent_heart_rate(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setHeart_rate_record(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCreated_at(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setUpdated_at(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        // As in the constructor path, state needs no null check because of its NOT NULL DEFAULT(0)
        // column.
        entity.setState(cursor.getInt(offset + 21));
     }
    
}

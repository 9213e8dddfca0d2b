/*
 * A greenDAO data-access object that stores HealthDataCardInfo entities in the SQLite table
 * HEALTH_DATA_CARD_INFO and reads them back. createTable and dropTable manage the schema. Both
 * bindValues overloads copy an entity's fields into statement parameters 1 to 15. Both readEntity
 * overloads and readKey read cursor columns offset+0 to offset+14 back out, and
 * updateKeyAfterInsert stores the generated row id in the entity. The column order in the CREATE
 * statement, COLUMN_NAME_ARRAY, the Properties ordinals, the bind indexes (ordinal + 1) and the
 * cursor offsets must all stay in step, or values land in the wrong column.
 */
package com.yolanda.health.dbutils.healthdatacard.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yolanda.health.dbutils.base.dao.DaoSession;
import com.yolanda.health.dbutils.healthdatacard.HealthDataCardInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class HealthDataCardInfoDao extends AbstractDao<HealthDataCardInfo, Long> {

    /**
     * createTable and dropTable spell the same table name out in their own SQL rather than using
     * this constant, so a rename has to be made in all three places.
     */
    public static final String TABLENAME = "HEALTH_DATA_CARD_INFO";

    /**
     * Lists the fifteen column names in the same order as the Properties ordinals 0 to 14 and the
     * table definition; index 0 is the primary key column "_id".
     */
    public static final String[] COLUMN_NAME_ARRAY = {
            "_id",
            "USER_ID",
            "HEALTHY_LIVES_OPEN_FLAG",
            "HABIT_COMPLETED_NUMBER",
            "HABIT_TOTAL_NUMBER",
            "MENSTRUAL_CYCLES_OPEN_FLAG",
            "MENSTRUAL_CYCLES_DESC",
            "MENSTRUAL_CYCLES_DAYS",
            "GIRTH_SHOW_WHR",
            "FAT_PROPORTION",
            "CARBOHYDRATE_PROPORTION",
            "PROTEIN_PROPORTION",
            "CALENDAR_DATA",
            "DRINK_WATER_DATA",
            "HABIT_RECORDS"
    };

    /**
     * Properties of entity HealthDataCardInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Property arguments are the ordinal, the Java type, the entity property name, the
         * primary-key flag and the column name; Id is the only property flagged as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        /**
         * Each int.class property maps to an INTEGER NOT NULL DEFAULT(0) column, so it can never
         * come back as NULL.
         */
        public final static Property Healthy_lives_open_flag = new Property(2, int.class, "healthy_lives_open_flag", false, "HEALTHY_LIVES_OPEN_FLAG");
        public final static Property Habit_completed_number = new Property(3, int.class, "habit_completed_number", false, "HABIT_COMPLETED_NUMBER");
        public final static Property Habit_total_number = new Property(4, int.class, "habit_total_number", false, "HABIT_TOTAL_NUMBER");
        public final static Property Menstrual_cycles_open_flag = new Property(5, int.class, "menstrual_cycles_open_flag", false, "MENSTRUAL_CYCLES_OPEN_FLAG");
        public final static Property Menstrual_cycles_desc = new Property(6, String.class, "menstrual_cycles_desc", false, "MENSTRUAL_CYCLES_DESC");
        public final static Property Menstrual_cycles_days = new Property(7, String.class, "menstrual_cycles_days", false, "MENSTRUAL_CYCLES_DAYS");
        public final static Property Girth_show_whr = new Property(8, String.class, "girth_show_whr", false, "GIRTH_SHOW_WHR");
        public final static Property Fat_proportion = new Property(9, int.class, "fat_proportion", false, "FAT_PROPORTION");
        public final static Property Carbohydrate_proportion = new Property(10, int.class, "carbohydrate_proportion", false, "CARBOHYDRATE_PROPORTION");
        public final static Property Protein_proportion = new Property(11, int.class, "protein_proportion", false, "PROTEIN_PROPORTION");
        /**
         * CALENDAR_DATA is NOT NULL with no default, like USER_ID and columns 6 to 8, so the
         * entity must supply a non-null string for each of them.
         */
        public final static Property Calendar_data = new Property(12, String.class, "calendar_data", false, "CALENDAR_DATA");
        /**
         * DRINK_WATER_DATA and HABIT_RECORDS are the only text columns that accept NULL, which is
         * why they alone get null checks when binding and reading.
         */
        public final static Property Drink_water_data = new Property(13, String.class, "drink_water_data", false, "DRINK_WATER_DATA");
        public final static Property Habit_records = new Property(14, String.class, "habit_records", false, "HABIT_RECORDS");
    }


    /**
     * Builds the DAO from the configuration alone; the overload below also passes the owning
     * DaoSession to AbstractDao.
     */
    public HealthDataCardInfoDao(DaoConfig config) {
        super(config);
    }

    public HealthDataCardInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement becomes "CREATE TABLE IF NOT EXISTS ...", so running
        // it against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because "_id" is INTEGER PRIMARY KEY AUTOINCREMENT, an insert that leaves parameter 1
        // unbound lets SQLite pick the row id.
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_DATA_CARD_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT NOT NULL ," + // 1: user_id
                "\"HEALTHY_LIVES_OPEN_FLAG\" INTEGER NOT NULL DEFAULT(0) ," + // 2: healthy_lives_open_flag
                "\"HABIT_COMPLETED_NUMBER\" INTEGER NOT NULL DEFAULT(0) ," + // 3: habit_completed_number
                "\"HABIT_TOTAL_NUMBER\" INTEGER NOT NULL DEFAULT(0) ," + // 4: habit_total_number
                "\"MENSTRUAL_CYCLES_OPEN_FLAG\" INTEGER NOT NULL DEFAULT(0) ," + // 5: menstrual_cycles_open_flag
                "\"MENSTRUAL_CYCLES_DESC\" TEXT NOT NULL ," + // 6: menstrual_cycles_desc
                "\"MENSTRUAL_CYCLES_DAYS\" TEXT NOT NULL ," + // 7: menstrual_cycles_days
                "\"GIRTH_SHOW_WHR\" TEXT NOT NULL ," + // 8: girth_show_whr
                "\"FAT_PROPORTION\" INTEGER NOT NULL DEFAULT(0) ," + // 9: fat_proportion
                "\"CARBOHYDRATE_PROPORTION\" INTEGER NOT NULL DEFAULT(0) ," + // 10: carbohydrate_proportion
                "\"PROTEIN_PROPORTION\" INTEGER NOT NULL DEFAULT(0) ," + // 11: protein_proportion
                "\"CALENDAR_DATA\" TEXT NOT NULL ," + // 12: calendar_data
                "\"DRINK_WATER_DATA\" TEXT," + // 13: drink_water_data
                "\"HABIT_RECORDS\" TEXT);"); // 14: habit_records
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists set, dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_DATA_CARD_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HealthDataCardInfo entity) {
        // The same compiled statement can be bound for one entity after another, so old values are
        // cleared first; without this, a skipped nullable parameter (1, 14 or 15) would keep the
        // previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // If id is null, parameter 1 stays NULL and SQLite assigns a new row id; for example, a
        // fresh entity inserted into a table whose last id is 6 gets 7, which updateKeyAfterInsert
        // then writes back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind indexes are 1-based, one above the property ordinal (user_id has ordinal 1 and so
        // index 2), and these string columns must be non-null to satisfy NOT NULL.
        stmt.bindString(2, entity.getUser_id());
        // The int getters widen to long for bindLong, which is lossless.
        stmt.bindLong(3, entity.getHealthy_lives_open_flag());
        stmt.bindLong(4, entity.getHabit_completed_number());
        stmt.bindLong(5, entity.getHabit_total_number());
        stmt.bindLong(6, entity.getMenstrual_cycles_open_flag());
        stmt.bindString(7, entity.getMenstrual_cycles_desc());
        stmt.bindString(8, entity.getMenstrual_cycles_days());
        stmt.bindString(9, entity.getGirth_show_whr());
        stmt.bindLong(10, entity.getFat_proportion());
        stmt.bindLong(11, entity.getCarbohydrate_proportion());
        stmt.bindLong(12, entity.getProtein_proportion());
        stmt.bindString(13, entity.getCalendar_data());
 
        // Optional text is bound only when present; otherwise the parameter stays NULL from
        // clearBindings.
        String drink_water_data = entity.getDrink_water_data();
        if (drink_water_data != null) {
            stmt.bindString(14, drink_water_data);
        }

        String habit_records = entity.getHabit_records();
        if (habit_records != null) {
            stmt.bindString(15, habit_records);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HealthDataCardInfo entity) {
        // Same mapping as the SQLiteStatement overload, but through greenDAO's Database
        // abstraction; any change to one overload must be mirrored in the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getUser_id());
        stmt.bindLong(3, entity.getHealthy_lives_open_flag());
        stmt.bindLong(4, entity.getHabit_completed_number());
        stmt.bindLong(5, entity.getHabit_total_number());
        stmt.bindLong(6, entity.getMenstrual_cycles_open_flag());
        stmt.bindString(7, entity.getMenstrual_cycles_desc());
        stmt.bindString(8, entity.getMenstrual_cycles_days());
        stmt.bindString(9, entity.getGirth_show_whr());
        stmt.bindLong(10, entity.getFat_proportion());
        stmt.bindLong(11, entity.getCarbohydrate_proportion());
        stmt.bindLong(12, entity.getProtein_proportion());
        stmt.bindString(13, entity.getCalendar_data());
 
        String drink_water_data = entity.getDrink_water_data();
        if (drink_water_data != null) {
            stmt.bindString(14, drink_water_data);
        }

        String habit_records = entity.getHabit_records();
        if (habit_records != null) {
            stmt.bindString(15, habit_records);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row, and the key sits at
        // offset+0; the isNull check returns null for a NULL id instead of a numeric value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HealthDataCardInfo readEntity(Cursor cursor, int offset) {
        // Reads the whole row in column order; only columns 0, 13 and 14 are checked for NULL,
        // because every other column is declared NOT NULL; with offset 0, cursor column 12 becomes
        // calendar_data.
        HealthDataCardInfo entity = new HealthDataCardInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // user_id
            cursor.getInt(offset + 2), // healthy_lives_open_flag
            cursor.getInt(offset + 3), // habit_completed_number
            cursor.getInt(offset + 4), // habit_total_number
            cursor.getInt(offset + 5), // menstrual_cycles_open_flag
            cursor.getString(offset + 6), // menstrual_cycles_desc
            cursor.getString(offset + 7), // menstrual_cycles_days
            cursor.getString(offset + 8), // girth_show_whr
            cursor.getInt(offset + 9), // fat_proportion
            cursor.getInt(offset + 10), // carbohydrate_proportion
            cursor.getInt(offset + 11), // protein_proportion
            cursor.getString(offset + 12), // calendar_data
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // drink_water_data
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // habit_records
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HealthDataCardInfo entity, int offset) {
        // Refills an existing instance in place, using the same column-to-field mapping and null
        // handling as the constructing overload above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.getString(offset + 1));
        entity.setHealthy_lives_open_flag(cursor.getInt(offset + 2));
        entity.setHabit_completed_number(cursor.getInt(offset + 3));
        entity.setHabit_total_number(cursor.getInt(offset + 4));
        entity.setMenstrual_cycles_open_flag(cursor.getInt(offset + 5));
        entity.setMenstrual_cycles_desc(cursor.getString(offset + 6));
        entity.setMenstrual_cycles_days(cursor.getString(offset + 7));
        entity.setGirth_show_whr(cursor.getString(offset + 8));
        entity.setFat_proportion(cursor.getInt(offset + 9));
        entity.setCarbohydrate_proportion(cursor.getInt(offset + 10));
        entity.setProtein_proportion(cursor.getInt(offset + 11));
        entity.setCalendar_data(cursor.getString(offset + 12));
        entity.setDrink_water_data(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setHabit_records(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HealthDataCardInfo entity, long rowId) {
        // Stores the SQLite row id returned by the insert, so that getKey and hasKey see the
        // entity as persisted and later updates or deletes address this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HealthDataCardInfo entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(HealthDataCardInfo entity) {
        // Unlike getKey, there is no null guard here, so callers must pass a non-null entity; a
        // false result means the entity has not been inserted or given an id.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to AbstractDao that instances of this entity can be modified in place, as the
        // three-argument readEntity does through the setters.
        return true;
    }
    
}

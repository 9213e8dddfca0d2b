/*
 * Persists UserSportDietData objects in the SQLite table USER_SPORT_DIET_DATA through greenDAO's
 * AbstractDao, keyed by the nullable Long id in the _id column. The static createTable and
 * dropTable build and remove the table, and the table must exist before a DAO instance reads or
 * writes. Writes go through bindValues, which fills 23 one-based statement slots, and reads go
 * through readEntity, which takes 23 zero-based cursor columns starting at an offset. Properties
 * ordinal i, cursor offset i and bind slot i+1 all name the same field, so a new column must be
 * added at the same position in each of these places.
 */
package com.yolanda.health.dbutils.sportDiet.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yolanda.health.dbutils.base.dao.DaoSession;
import com.yolanda.health.dbutils.sportDiet.UserSportDietData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_SPORT_DIET_DATA".
*/
public class UserSportDietDataDao extends AbstractDao<UserSportDietData, Long> {

    /**
     * createTable, dropTable and the SQL below spell this name out literally instead of using the
     * constant, so a rename must touch all of them.
     */
    public static final String TABLENAME = "USER_SPORT_DIET_DATA";

    /**
     * Lists the 23 column names in the same order as the Properties ordinals 0 to 22, with _id
     * first. Nothing here derives it from Properties, so both must be kept in step by hand.
     */
    public static final String[] COLUMN_NAME_ARRAY = {"_id", "USER_ID", "NOW_INTAKE_CALORIE", "ALLOW_INTAKE_CALORIE",
            "SPORT_CONSUME_CALORIE", "RECOMMEND_CALORIE", "CUSTOM_CALORIE", "SPORT_INTAKE_CALORIE",
            "SPORT_CONSUME_CALORIE_GOAL", "EXERCISE_TIME_GOAL", "EXERCISE_NUMBER_GOAL", "EXERCISE_TIME",
            "EXERCISE_NUMBER", "BREAKFAST_INTAKE_CALORIE", "LUNCH_INTAKE_CALORIE", "DINNER_INTAKE_CALORIE",
            "SNACK_INTAKE_CALORIE", "FOOD_INTAKE_CALORIE", "BREAKFAST_FLAG", "LUNCH_FLAG", "DINNER_FLAG", "SNACK_FLAG",
            "SPORT_FLAG"};

    /**
     * Properties of entity UserSportDietData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, flagged true, and maps the field id to the _id column that
         * SQLite fills by autoincrement.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property Now_intake_calorie = new Property(2, double.class, "now_intake_calorie", false, "NOW_INTAKE_CALORIE");
        public final static Property Allow_intake_calorie = new Property(3, double.class, "allow_intake_calorie", false, "ALLOW_INTAKE_CALORIE");
        public final static Property Sport_consume_calorie = new Property(4, double.class, "sport_consume_calorie", false, "SPORT_CONSUME_CALORIE");
        public final static Property Recommend_calorie = new Property(5, double.class, "recommend_calorie", false, "RECOMMEND_CALORIE");
        public final static Property Custom_calorie = new Property(6, double.class, "custom_calorie", false, "CUSTOM_CALORIE");
        public final static Property Sport_intake_calorie = new Property(7, double.class, "sport_intake_calorie", false, "SPORT_INTAKE_CALORIE");
        public final static Property Sport_consume_calorie_goal = new Property(8, double.class, "sport_consume_calorie_goal", false, "SPORT_CONSUME_CALORIE_GOAL");
        public final static Property Exercise_time_goal = new Property(9, double.class, "exercise_time_goal", false, "EXERCISE_TIME_GOAL");
        /**
         * Count fields use int.class, so the cursor reads them with getInt and binds them with
         * bindLong, widening the int to a long.
         */
        public final static Property Exercise_number_goal = new Property(10, int.class, "exercise_number_goal", false, "EXERCISE_NUMBER_GOAL");
        public final static Property Exercise_time = new Property(11, double.class, "exercise_time", false, "EXERCISE_TIME");
        public final static Property Exercise_number = new Property(12, int.class, "exercise_number", false, "EXERCISE_NUMBER");
        public final static Property Breakfast_intake_calorie = new Property(13, double.class, "breakfast_intake_calorie", false, "BREAKFAST_INTAKE_CALORIE");
        public final static Property Lunch_intake_calorie = new Property(14, double.class, "lunch_intake_calorie", false, "LUNCH_INTAKE_CALORIE");
        public final static Property Dinner_intake_calorie = new Property(15, double.class, "dinner_intake_calorie", false, "DINNER_INTAKE_CALORIE");
        public final static Property Snack_intake_calorie = new Property(16, double.class, "snack_intake_calorie", false, "SNACK_INTAKE_CALORIE");
        public final static Property Food_intake_calorie = new Property(17, double.class, "food_intake_calorie", false, "FOOD_INTAKE_CALORIE");
        public final static Property Breakfast_flag = new Property(18, int.class, "breakfast_flag", false, "BREAKFAST_FLAG");
        public final static Property Lunch_flag = new Property(19, int.class, "lunch_flag", false, "LUNCH_FLAG");
        public final static Property Dinner_flag = new Property(20, int.class, "dinner_flag", false, "DINNER_FLAG");
        public final static Property Snack_flag = new Property(21, int.class, "snack_flag", false, "SNACK_FLAG");
        public final static Property Sport_flag = new Property(22, int.class, "sport_flag", false, "SPORT_FLAG");
    }


    public UserSportDietDataDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Takes the DaoSession this DAO belongs to and hands it, with the config, to AbstractDao.
     */
    public UserSportDietDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table is already there; with false it fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every non-key column is NOT NULL with a zero default, but bindValues always supplies all
        // 23 values. The defaults therefore take effect only for rows inserted by other SQL that
        // leaves a column out. AUTOINCREMENT makes SQLite pick a new _id whenever the insert binds
        // NULL to it.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_SPORT_DIET_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT NOT NULL ," + // 1: user_id
                "\"NOW_INTAKE_CALORIE\" REAL NOT NULL DEFAULT(0.0) ," + // 2: now_intake_calorie
                "\"ALLOW_INTAKE_CALORIE\" REAL NOT NULL DEFAULT(0.0) ," + // 3: allow_intake_calorie
                "\"SPORT_CONSUME_CALORIE\" REAL NOT NULL DEFAULT(0.0) ," + // 4: sport_consume_calorie
                "\"RECOMMEND_CALORIE\" REAL NOT NULL DEFAULT(0.0) ," + // 5: recommend_calorie
                "\"CUSTOM_CALORIE\" REAL NOT NULL DEFAULT(0.0) ," + // 6: custom_calorie
                "\"SPORT_INTAKE_CALORIE\" REAL NOT NULL DEFAULT(0.0) ," + // 7: sport_intake_calorie
                "\"SPORT_CONSUME_CALORIE_GOAL\" REAL NOT NULL DEFAULT(0.0) ," + // 8: sport_consume_calorie_goal
                "\"EXERCISE_TIME_GOAL\" REAL NOT NULL DEFAULT(0.0) ," + // 9: exercise_time_goal
                "\"EXERCISE_NUMBER_GOAL\" INTEGER NOT NULL DEFAULT(0) ," + // 10: exercise_number_goal
                "\"EXERCISE_TIME\" REAL NOT NULL DEFAULT(0.0) ," + // 11: exercise_time
                "\"EXERCISE_NUMBER\" INTEGER NOT NULL DEFAULT(0) ," + // 12: exercise_number
                "\"BREAKFAST_INTAKE_CALORIE\" REAL NOT NULL DEFAULT(0.0) ," + // 13: breakfast_intake_calorie
                "\"LUNCH_INTAKE_CALORIE\" REAL NOT NULL DEFAULT(0.0) ," + // 14: lunch_intake_calorie
                "\"DINNER_INTAKE_CALORIE\" REAL NOT NULL DEFAULT(0.0) ," + // 15: dinner_intake_calorie
                "\"SNACK_INTAKE_CALORIE\" REAL NOT NULL DEFAULT(0.0) ," + // 16: snack_intake_calorie
                "\"FOOD_INTAKE_CALORIE\" REAL NOT NULL DEFAULT(0.0) ," + // 17: food_intake_calorie
                "\"BREAKFAST_FLAG\" INTEGER NOT NULL DEFAULT(0) ," + // 18: breakfast_flag
                "\"LUNCH_FLAG\" INTEGER NOT NULL DEFAULT(0) ," + // 19: lunch_flag
                "\"DINNER_FLAG\" INTEGER NOT NULL DEFAULT(0) ," + // 20: dinner_flag
                "\"SNACK_FLAG\" INTEGER NOT NULL DEFAULT(0) ," + // 21: snack_flag
                "\"SPORT_FLAG\" INTEGER NOT NULL DEFAULT(0) );"); // 22: sport_flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws; with true the call does nothing in
        // that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_SPORT_DIET_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserSportDietData entity) {
        // Clearing is needed because the statement may be reused across entities and slot 1 is
        // bound only when id is non-null. After binding an entity with id 7, an entity with a null
        // id would otherwise reuse 7 instead of sending NULL, and the insert would clash with or
        // replace row 7.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // user_id is bound without a null check, and the column is NOT NULL, so the entity must
        // carry a user_id before insert or update.
        stmt.bindString(2, entity.getUser_id());
        stmt.bindDouble(3, entity.getNow_intake_calorie());
        stmt.bindDouble(4, entity.getAllow_intake_calorie());
        stmt.bindDouble(5, entity.getSport_consume_calorie());
        stmt.bindDouble(6, entity.getRecommend_calorie());
        stmt.bindDouble(7, entity.getCustom_calorie());
        stmt.bindDouble(8, entity.getSport_intake_calorie());
        stmt.bindDouble(9, entity.getSport_consume_calorie_goal());
        stmt.bindDouble(10, entity.getExercise_time_goal());
        // Slot numbers run one ahead of the Properties ordinals: exercise_number_goal is ordinal
        // 10 and goes into slot 11.
        stmt.bindLong(11, entity.getExercise_number_goal());
        stmt.bindDouble(12, entity.getExercise_time());
        stmt.bindLong(13, entity.getExercise_number());
        stmt.bindDouble(14, entity.getBreakfast_intake_calorie());
        stmt.bindDouble(15, entity.getLunch_intake_calorie());
        stmt.bindDouble(16, entity.getDinner_intake_calorie());
        stmt.bindDouble(17, entity.getSnack_intake_calorie());
        stmt.bindDouble(18, entity.getFood_intake_calorie());
        // The five flags fill the last slots 19 to 23, which are ordinals 18 to 22.
        stmt.bindLong(19, entity.getBreakfast_flag());
        stmt.bindLong(20, entity.getLunch_flag());
        stmt.bindLong(21, entity.getDinner_flag());
        stmt.bindLong(22, entity.getSnack_flag());
        stmt.bindLong(23, entity.getSport_flag());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserSportDietData entity) {
        // Same binding as the DatabaseStatement variant above, for the platform SQLiteStatement.
        // The two bodies must be changed together, or the two statement paths would write
        // different columns.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getUser_id());
        stmt.bindDouble(3, entity.getNow_intake_calorie());
        stmt.bindDouble(4, entity.getAllow_intake_calorie());
        stmt.bindDouble(5, entity.getSport_consume_calorie());
        stmt.bindDouble(6, entity.getRecommend_calorie());
        stmt.bindDouble(7, entity.getCustom_calorie());
        stmt.bindDouble(8, entity.getSport_intake_calorie());
        stmt.bindDouble(9, entity.getSport_consume_calorie_goal());
        stmt.bindDouble(10, entity.getExercise_time_goal());
        stmt.bindLong(11, entity.getExercise_number_goal());
        stmt.bindDouble(12, entity.getExercise_time());
        stmt.bindLong(13, entity.getExercise_number());
        stmt.bindDouble(14, entity.getBreakfast_intake_calorie());
        stmt.bindDouble(15, entity.getLunch_intake_calorie());
        stmt.bindDouble(16, entity.getDinner_intake_calorie());
        stmt.bindDouble(17, entity.getSnack_intake_calorie());
        stmt.bindDouble(18, entity.getFood_intake_calorie());
        stmt.bindLong(19, entity.getBreakfast_flag());
        stmt.bindLong(20, entity.getLunch_flag());
        stmt.bindLong(21, entity.getDinner_flag());
        stmt.bindLong(22, entity.getSnack_flag());
        stmt.bindLong(23, entity.getSport_flag());
    }

    @Override
    protected final Long updateKeyAfterInsert(UserSportDietData entity, long rowId) {
        // After an insert SQLite reports the new row id, say 42. Writing it into the entity lets
        // later update, delete and hasKey calls treat the object as stored row 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserSportDietData entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserSportDietData entity) {
        // Unlike getKey, this dereferences the entity directly, so it needs a non-null argument. A
        // null id means the entity has not been inserted.
        return entity.getId() != null;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset points at this entity's first column in the cursor row, so with offset 5 the key
        // is read from column 5. A NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that these entities may be updated in place.
        return true;
    }
    
    @Override
    public UserSportDietData readEntity(Cursor cursor, int offset) {
        // Builds a new object from 23 consecutive cursor columns starting at offset and passes
        // them positionally to the full constructor, whose parameter order matches ordinals 0 to
        // 22. With offset 5, id comes from column 5 and sport_flag from column 27.
        UserSportDietData entity = new UserSportDietData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // user_id
            cursor.getDouble(offset + 2), // now_intake_calorie
            cursor.getDouble(offset + 3), // allow_intake_calorie
            cursor.getDouble(offset + 4), // sport_consume_calorie
            cursor.getDouble(offset + 5), // recommend_calorie
            cursor.getDouble(offset + 6), // custom_calorie
            cursor.getDouble(offset + 7), // sport_intake_calorie
            cursor.getDouble(offset + 8), // sport_consume_calorie_goal
            cursor.getDouble(offset + 9), // exercise_time_goal
            cursor.getInt(offset + 10), // exercise_number_goal
            cursor.getDouble(offset + 11), // exercise_time
            cursor.getInt(offset + 12), // exercise_number
            cursor.getDouble(offset + 13), // breakfast_intake_calorie
            cursor.getDouble(offset + 14), // lunch_intake_calorie
            cursor.getDouble(offset + 15), // dinner_intake_calorie
            cursor.getDouble(offset + 16), // snack_intake_calorie
            cursor.getDouble(offset + 17), // food_intake_calorie
            cursor.getInt(offset + 18), // breakfast_flag
            cursor.getInt(offset + 19), // lunch_flag
            cursor.getInt(offset + 20), // dinner_flag
            cursor.getInt(offset + 21), // snack_flag
            cursor.getInt(offset + 22) // sport_flag
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserSportDietData entity, int offset) {
        // Overwrites every field of an existing object from the same columns as above, including
        // the id, so the object afterwards mirrors the row at that cursor position.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.getString(offset + 1));
        entity.setNow_intake_calorie(cursor.getDouble(offset + 2));
        entity.setAllow_intake_calorie(cursor.getDouble(offset + 3));
        entity.setSport_consume_calorie(cursor.getDouble(offset + 4));
        entity.setRecommend_calorie(cursor.getDouble(offset + 5));
        entity.setCustom_calorie(cursor.getDouble(offset + 6));
        entity.setSport_intake_calorie(cursor.getDouble(offset + 7));
        entity.setSport_consume_calorie_goal(cursor.getDouble(offset + 8));
        entity.setExercise_time_goal(cursor.getDouble(offset + 9));
        entity.setExercise_number_goal(cursor.getInt(offset + 10));
        entity.setExercise_time(cursor.getDouble(offset + 11));
        entity.setExercise_number(cursor.getInt(offset + 12));
        entity.setBreakfast_intake_calorie(cursor.getDouble(offset + 13));
        entity.setLunch_intake_calorie(cursor.getDouble(offset + 14));
        entity.setDinner_intake_calorie(cursor.getDouble(offset + 15));
        entity.setSnack_intake_calorie(cursor.getDouble(offset + 16));
        entity.setFood_intake_calorie(cursor.getDouble(offset + 17));
        entity.setBreakfast_flag(cursor.getInt(offset + 18));
        entity.setLunch_flag(cursor.getInt(offset + 19));
        entity.setDinner_flag(cursor.getInt(offset + 20));
        entity.setSnack_flag(cursor.getInt(offset + 21));
        // sport_flag at ordinal 22 is the final column, so this entity spans columns offset to
        // offset+22 of the cursor row.
        entity.setSport_flag(cursor.getInt(offset + 22));
     }
    
}

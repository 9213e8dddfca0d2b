package com.yolanda.health.dbutils.user.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yolanda.health.dbutils.base.dao.DaoSession;
import com.yolanda.health.dbutils.user.UserSetting;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_SETTING". The column order in COLUMN_NAME_ARRAY, Properties, createTable,
 * bindValues and readEntity must stay identical.
 */
public class UserSettingDao extends AbstractDao<UserSetting, Long> {

    public static final String TABLENAME = "USER_SETTING";

    public static final String[] COLUMN_NAME_ARRAY = new String[]{"_id", "HEALTH_PLAN", "HEALTH_TOOL", "HEALTH_CARD", "PERSONALITY_THEME", "EXPERIENCE_FLAG", "EXPERIENCE_FUNCTION", "FAMILY_NAME", "ELABORATE_WEIGHT_FLAG", "ACTIVITY_LEVEL", "GOAL_DIRECTION", "EXERCISE_ABILITY", "SPORT_PREFERENCE", "AI_STYLE_TYPE", "AI_SPEED", "SPORT_PREFERENCES", "GIFT_PERSONALITY_THEME", "MAXIMUM_FAMILY_MEMBERS", "DEVICE_LIMIT_FLAG", "FAMILY_MEMBERS_COUNT"};

    /**
     * Properties of entity UserSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Health_plan = new Property(1, int.class, "health_plan", false, "HEALTH_PLAN");
        public final static Property Health_tool = new Property(2, String.class, "health_tool", false, "HEALTH_TOOL");
        public final static Property Health_card = new Property(3, String.class, "health_card", false, "HEALTH_CARD");
        public final static Property Personality_theme = new Property(4, int.class, "personality_theme", false, "PERSONALITY_THEME");
        public final static Property Experience_flag = new Property(5, int.class, "experience_flag", false, "EXPERIENCE_FLAG");
        public final static Property Experience_function = new Property(6, String.class, "experience_function", false, "EXPERIENCE_FUNCTION");
        public final static Property Family_name = new Property(7, String.class, "family_name", false, "FAMILY_NAME");
        public final static Property Elaborate_weight_flag = new Property(8, int.class, "elaborate_weight_flag", false, "ELABORATE_WEIGHT_FLAG");
        public final static Property Activity_level = new Property(9, int.class, "activity_level", false, "ACTIVITY_LEVEL");
        public final static Property Goal_direction = new Property(10, int.class, "goal_direction", false, "GOAL_DIRECTION");
        public final static Property Exercise_ability = new Property(11, int.class, "exercise_ability", false, "EXERCISE_ABILITY");
        public final static Property Sport_preference = new Property(12, int.class, "sport_preference", false, "SPORT_PREFERENCE");
        public final static Property Ai_style_type = new Property(13, int.class, "ai_style_type", false, "AI_STYLE_TYPE");
        public final static Property Ai_speed = new Property(14, int.class, "ai_speed", false, "AI_SPEED");
        public final static Property Sport_preferences = new Property(15, String.class, "sport_preferences", false, "SPORT_PREFERENCES");
        public final static Property Gift_personality_theme = new Property(16, String.class, "gift_personality_theme", false, "GIFT_PERSONALITY_THEME");
        public final static Property Maximum_family_members = new Property(17, int.class, "maximum_family_members", false, "MAXIMUM_FAMILY_MEMBERS");
        public final static Property Device_limit_flag = new Property(18, int.class, "device_limit_flag", false, "DEVICE_LIMIT_FLAG");
        public final static Property Family_members_count = new Property(19, int.class, "family_members_count", false, "FAMILY_MEMBERS_COUNT");
    }

    public UserSettingDao(DaoConfig config) {
        super(config);
    }

    public UserSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_SETTING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HEALTH_PLAN\" INTEGER NOT NULL ," + // 1: health_plan
                "\"HEALTH_TOOL\" TEXT ," + // 2: health_tool
                "\"HEALTH_CARD\" TEXT ," + // 3: health_card
                "\"PERSONALITY_THEME\" INTEGER NOT NULL ," + // 4: personality_theme
                "\"EXPERIENCE_FLAG\" INTEGER NOT NULL ," + // 5: experience_flag
                "\"EXPERIENCE_FUNCTION\" TEXT ," + // 6: experience_function
                "\"FAMILY_NAME\" TEXT ," + // 7: family_name
                "\"ELABORATE_WEIGHT_FLAG\" INTEGER NOT NULL ," + // 8: elaborate_weight_flag
                "\"ACTIVITY_LEVEL\" INTEGER NOT NULL ," + // 9: activity_level
                "\"GOAL_DIRECTION\" INTEGER NOT NULL ," + // 10: goal_direction
                "\"EXERCISE_ABILITY\" INTEGER NOT NULL ," + // 11: exercise_ability
                "\"SPORT_PREFERENCE\" INTEGER NOT NULL ," + // 12: sport_preference
                "\"AI_STYLE_TYPE\" INTEGER NOT NULL ," + // 13: ai_style_type
                "\"AI_SPEED\" INTEGER NOT NULL ," + // 14: ai_speed
                "\"SPORT_PREFERENCES\" TEXT ," + // 15: sport_preferences
                "\"GIFT_PERSONALITY_THEME\" TEXT ," + // 16: gift_personality_theme
                "\"MAXIMUM_FAMILY_MEMBERS\" INTEGER NOT NULL ," + // 17: maximum_family_members
                "\"DEVICE_LIMIT_FLAG\" INTEGER NOT NULL ," + // 18: device_limit_flag
                "\"FAMILY_MEMBERS_COUNT\" INTEGER NOT NULL );"); // 19: family_members_count
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_SETTING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserSetting entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getHealth_plan());

        String health_tool = entity.getHealth_tool();
        if (health_tool != null) {
            stmt.bindString(3, health_tool);
        }

        String health_card = entity.getHealth_card();
        if (health_card != null) {
            stmt.bindString(4, health_card);
        }
        stmt.bindLong(5, entity.getPersonality_theme());
        stmt.bindLong(6, entity.getExperience_flag());

        String experience_function = entity.getExperience_function();
        if (experience_function != null) {
            stmt.bindString(7, experience_function);
        }

        String family_name = entity.getFamily_name();
        if (family_name != null) {
            stmt.bindString(8, family_name);
        }
        stmt.bindLong(9, entity.getElaborate_weight_flag());
        stmt.bindLong(10, entity.getActivity_level());
        stmt.bindLong(11, entity.getGoal_direction());
        stmt.bindLong(12, entity.getExercise_ability());
        stmt.bindLong(13, entity.getSport_preference());
        stmt.bindLong(14, entity.getAi_style_type());
        stmt.bindLong(15, entity.getAi_speed());

        String sport_preferences = entity.getSport_preferences();
        if (sport_preferences != null) {
            stmt.bindString(16, sport_preferences);
        }

        String gift_personality_theme = entity.getGift_personality_theme();
        if (gift_personality_theme != null) {
            stmt.bindString(17, gift_personality_theme);
        }
        stmt.bindLong(18, entity.getMaximum_family_members());
        stmt.bindLong(19, entity.getDevice_limit_flag());
        stmt.bindLong(20, entity.getFamily_members_count());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserSetting entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getHealth_plan());

        String health_tool = entity.getHealth_tool();
        if (health_tool != null) {
            stmt.bindString(3, health_tool);
        }

        String health_card = entity.getHealth_card();
        if (health_card != null) {
            stmt.bindString(4, health_card);
        }
        stmt.bindLong(5, entity.getPersonality_theme());
        stmt.bindLong(6, entity.getExperience_flag());

        String experience_function = entity.getExperience_function();
        if (experience_function != null) {
            stmt.bindString(7, experience_function);
        }

        String family_name = entity.getFamily_name();
        if (family_name != null) {
            stmt.bindString(8, family_name);
        }
        stmt.bindLong(9, entity.getElaborate_weight_flag());
        stmt.bindLong(10, entity.getActivity_level());
        stmt.bindLong(11, entity.getGoal_direction());
        stmt.bindLong(12, entity.getExercise_ability());
        stmt.bindLong(13, entity.getSport_preference());
        stmt.bindLong(14, entity.getAi_style_type());
        stmt.bindLong(15, entity.getAi_speed());

        String sport_preferences = entity.getSport_preferences();
        if (sport_preferences != null) {
            stmt.bindString(16, sport_preferences);
        }

        String gift_personality_theme = entity.getGift_personality_theme();
        if (gift_personality_theme != null) {
            stmt.bindString(17, gift_personality_theme);
        }
        stmt.bindLong(18, entity.getMaximum_family_members());
        stmt.bindLong(19, entity.getDevice_limit_flag());
        stmt.bindLong(20, entity.getFamily_members_count());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserSetting readEntity(Cursor cursor, int offset) {
        UserSetting entity = new UserSetting( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // health_plan
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // health_tool
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // health_card
            cursor.getInt(offset + 4), // personality_theme
            cursor.getInt(offset + 5), // experience_flag
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // experience_function
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // family_name
            cursor.getInt(offset + 8), // elaborate_weight_flag
            cursor.getInt(offset + 9), // activity_level
            cursor.getInt(offset + 10), // goal_direction
            cursor.getInt(offset + 11), // exercise_ability
            cursor.getInt(offset + 12), // sport_preference
            cursor.getInt(offset + 13), // ai_style_type
            cursor.getInt(offset + 14), // ai_speed
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // sport_preferences
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // gift_personality_theme
            cursor.getInt(offset + 17), // maximum_family_members
            cursor.getInt(offset + 18), // device_limit_flag
            cursor.getInt(offset + 19) // family_members_count
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserSetting entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHealth_plan(cursor.getInt(offset + 1));
        entity.setHealth_tool(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHealth_card(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPersonality_theme(cursor.getInt(offset + 4));
        entity.setExperience_flag(cursor.getInt(offset + 5));
        entity.setExperience_function(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFamily_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setElaborate_weight_flag(cursor.getInt(offset + 8));
        entity.setActivity_level(cursor.getInt(offset + 9));
        entity.setGoal_direction(cursor.getInt(offset + 10));
        entity.setExercise_ability(cursor.getInt(offset + 11));
        entity.setSport_preference(cursor.getInt(offset + 12));
        entity.setAi_style_type(cursor.getInt(offset + 13));
        entity.setAi_speed(cursor.getInt(offset + 14));
        entity.setSport_preferences(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setGift_personality_theme(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setMaximum_family_members(cursor.getInt(offset + 17));
        entity.setDevice_limit_flag(cursor.getInt(offset + 18));
        entity.setFamily_members_count(cursor.getInt(offset + 19));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserSetting entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserSetting entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserSetting entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

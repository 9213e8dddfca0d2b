/*
 * Maps UserInfo objects to rows of the SQLite table USER_INFO and back, as a greenDAO data access
 * object keyed by a Long row id. The Properties class fixes each field's ordinal, Java type and
 * column name. createTable writes the columns in that same ordinal order. The two bindValues
 * methods write an entity into statement parameters at index ordinal + 1, and the two readEntity
 * methods read it back from a cursor at offset + ordinal. Those four must stay in step, because
 * one shift in position would put every later value into the wrong field. After an insert,
 * updateKeyAfterInsert copies the new row id into the entity, so getKey and hasKey then see it as
 * stored.
 */
package com.yolanda.health.dbutils.user.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yolanda.health.dbutils.base.dao.DaoSession;
import com.yolanda.health.dbutils.user.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The second type argument, Long, is the key type; it matches the single primary-key property Id
 * and the values returned by getKey, readKey and updateKeyAfterInsert.
 */
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    /**
     * createTable and dropTable spell the table name as their own literal instead of using this
     * constant, so a rename has to change all three places together.
     */
    public static final String TABLENAME = "USER_INFO";

    /**
     * Holds the 69 column names in the same order as the Properties ordinals, so entry i names the
     * column that readEntity reads at offset + i. Adding a column means appending it here, in
     * Properties, in createTable and in every bind and read method, at the same position in each.
     */
    public static final String[] COLUMN_NAME_ARRAY = {"_id", "USER_ID", "USER_CODE", "REGION_CODE", "PHONE", "UNIONID",
            "WX_OPENID", "CREATED_AT", "MEASUREMENT_FLAG", "WIFI_ALERT_FLAG", "BLUETOOTH_ALERT_FLAG", "PANEL",
            "USER_PROFILE_ID", "NICK_NAME", "BIRTHDAY", "HEIGHT", "AVATAR", "GENDER", "SIGN", "PERSON_BODY_SHAPE",
            "PERSON_GOAL", "ALGORITHM", "WEIGHT_GOAL", "CURRENT_WEIGHT", "WEIGHT", "BASE_WEIGHT", "WEIGHT_GOAL_DATE",
            "REACH_GOAL_DATE", "REACH_GOAL_WEIGHT", "CURRENT_WEIGHT_DATE", "MODE", "HEALTH_MODE_DATA",
            "FOODIET_MODE_DATA", "HEALTH_GOAL", "GROUP_TYPE", "WEIGHING_MODE", "COVER", "LASTEST_WEIGHT_AT",
            "LASTEST_HEADLINE", "MEMBER_WEIGHT_MODE_DATA", "MEMBER_CHRONIC_MODE_DATA", "USER_FLAG", "MAIN_USER_ID",
            "FATHER_HEIGHT", "MOTHER_HEIGHT", "EXPECT_CHILD_HEIGHT", "MASK", "DRAVANEX_ACCOUNT_NAME", "DRAVANEX_AVATAR",
            "MASTER_HEALTH_DATA", "SORT", "AI_FITNESS_GOAL", "SPECIAL_STATE", "PROGESTATION_WEIGHT", "DUE_DATE",
            "PREGNANCY_ARCHIVED_FLAG", "PET_TYPE", "ARRIVAL_DATE", "BREED", "RELATION_CATEGORY", "RELATION_USER_ID",
            "HEALTH_SELECTION", "QN_USER_ID", "RUNCOBO_DEVICE_FLAG ", "MEDAL_COUNT", "WEAR_MEDAL", "GOAL_TYPE",
            "MAX_WEIGHT", "MIN_WEIGHT"};

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes the ordinal, the Java type, the entity field name, whether it is the
         * primary key, and the SQL column name. Id is the only one with true, and its column "_id"
         * is the INTEGER PRIMARY KEY. The ordinal is both the cursor offset used in readEntity and
         * one less than the bind index, so Id (ordinal 0) is bound at index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * String properties map to TEXT columns with no NOT NULL, so a null field is stored as SQL
         * NULL and read back as null.
         */
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property User_code = new Property(2, String.class, "user_code", false, "USER_CODE");
        public final static Property Region_code = new Property(3, String.class, "region_code", false, "REGION_CODE");
        public final static Property Phone = new Property(4, String.class, "phone", false, "PHONE");
        public final static Property Unionid = new Property(5, String.class, "unionid", false, "UNIONID");
        public final static Property Wx_openid = new Property(6, String.class, "wx_openid", false, "WX_OPENID");
        /**
         * Boxed Long here, as against primitive long further down, marks a nullable INTEGER
         * column: bindValues skips it when null and readEntity checks isNull before reading it.
         */
        public final static Property Created_at = new Property(7, Long.class, "created_at", false, "CREATED_AT");
        /**
         * A primitive int type goes with a column declared INTEGER NOT NULL DEFAULT(0). Such
         * fields are bound on every write with no null check and read with no isNull guard, so the
         * entity can never hold null for them.
         */
        public final static Property Measurement_flag = new Property(8, int.class, "measurement_flag", false, "MEASUREMENT_FLAG");
        public final static Property Wifi_alert_flag = new Property(9, int.class, "wifi_alert_flag", false, "WIFI_ALERT_FLAG");
        public final static Property Bluetooth_alert_flag = new Property(10, int.class, "bluetooth_alert_flag", false, "BLUETOOTH_ALERT_FLAG");
        public final static Property Panel = new Property(11, String.class, "panel", false, "PANEL");
        public final static Property User_profile_id = new Property(12, String.class, "user_profile_id", false, "USER_PROFILE_ID");
        public final static Property Nick_name = new Property(13, String.class, "nick_name", false, "NICK_NAME");
        public final static Property Birthday = new Property(14, Long.class, "birthday", false, "BIRTHDAY");
        /**
         * Double maps to a nullable REAL column and is written with bindDouble only when the field
         * is non-null.
         */
        public final static Property Height = new Property(15, Double.class, "height", false, "HEIGHT");
        public final static Property Avatar = new Property(16, String.class, "avatar", false, "AVATAR");
        /**
         * Integer fields are stored in INTEGER columns through bindLong, which widens the int
         * value; readEntity narrows it back with getInt.
         */
        public final static Property Gender = new Property(17, Integer.class, "gender", false, "GENDER");
        public final static Property Sign = new Property(18, String.class, "sign", false, "SIGN");
        public final static Property Person_body_shape = new Property(19, Integer.class, "person_body_shape", false, "PERSON_BODY_SHAPE");
        public final static Property Person_goal = new Property(20, Integer.class, "person_goal", false, "PERSON_GOAL");
        public final static Property Algorithm = new Property(21, Integer.class, "algorithm", false, "ALGORITHM");
        public final static Property Weight_goal = new Property(22, Double.class, "weight_goal", false, "WEIGHT_GOAL");
        public final static Property Current_weight = new Property(23, Double.class, "current_weight", false, "CURRENT_WEIGHT");
        public final static Property Weight = new Property(24, Double.class, "weight", false, "WEIGHT");
        public final static Property Base_weight = new Property(25, Double.class, "base_weight", false, "BASE_WEIGHT");
        public final static Property Weight_goal_date = new Property(26, Long.class, "weight_goal_date", false, "WEIGHT_GOAL_DATE");
        public final static Property Reach_goal_date = new Property(27, Long.class, "reach_goal_date", false, "REACH_GOAL_DATE");
        public final static Property Reach_goal_weight = new Property(28, Double.class, "reach_goal_weight", false, "REACH_GOAL_WEIGHT");
        public final static Property Current_weight_date = new Property(29, Long.class, "current_weight_date", false, "CURRENT_WEIGHT_DATE");
        public final static Property Mode = new Property(30, Integer.class, "mode", false, "MODE");
        public final static Property Health_mode_data = new Property(31, String.class, "health_mode_data", false, "HEALTH_MODE_DATA");
        public final static Property Foodiet_mode_data = new Property(32, String.class, "foodiet_mode_data", false, "FOODIET_MODE_DATA");
        public final static Property Health_goal = new Property(33, int.class, "health_goal", false, "HEALTH_GOAL");
        public final static Property Group_type = new Property(34, int.class, "group_type", false, "GROUP_TYPE");
        public final static Property Weighing_mode = new Property(35, int.class, "weighing_mode", false, "WEIGHING_MODE");
        public final static Property Cover = new Property(36, String.class, "cover", false, "COVER");
        /**
         * Primitive long, so this column is INTEGER NOT NULL DEFAULT(0) and is bound with bindLong
         * on every write.
         */
        public final static Property Lastest_weight_at = new Property(37, long.class, "lastest_weight_at", false, "LASTEST_WEIGHT_AT");
        public final static Property Lastest_headline = new Property(38, Double.class, "lastest_headline", false, "LASTEST_HEADLINE");
        public final static Property Member_weight_mode_data = new Property(39, String.class, "member_weight_mode_data", false, "MEMBER_WEIGHT_MODE_DATA");
        public final static Property Member_chronic_mode_data = new Property(40, String.class, "member_chronic_mode_data", false, "MEMBER_CHRONIC_MODE_DATA");
        public final static Property User_flag = new Property(41, Integer.class, "user_flag", false, "USER_FLAG");
        public final static Property Main_user_id = new Property(42, String.class, "main_user_id", false, "MAIN_USER_ID");
        /**
         * Primitive double maps to REAL NOT NULL DEFAULT(0.0), so an unset value is stored as 0.0
         * rather than NULL.
         */
        public final static Property Father_height = new Property(43, double.class, "father_height", false, "FATHER_HEIGHT");
        public final static Property Mother_height = new Property(44, double.class, "mother_height", false, "MOTHER_HEIGHT");
        public final static Property Expect_child_height = new Property(45, double.class, "expect_child_height", false, "EXPECT_CHILD_HEIGHT");
        /**
         * Stored as a primitive long in an INTEGER NOT NULL column, read back with getLong at
         * offset + 46.
         */
        public final static Property Mask = new Property(46, long.class, "mask", false, "MASK");
        public final static Property Dravanex_account_name = new Property(47, String.class, "dravanex_account_name", false, "DRAVANEX_ACCOUNT_NAME");
        public final static Property Dravanex_avatar = new Property(48, String.class, "dravanex_avatar", false, "DRAVANEX_AVATAR");
        public final static Property Master_health_data = new Property(49, String.class, "master_health_data", false, "MASTER_HEALTH_DATA");
        public final static Property Sort = new Property(50, int.class, "sort", false, "SORT");
        public final static Property Ai_fitness_goal = new Property(51, int.class, "ai_fitness_goal", false, "AI_FITNESS_GOAL");
        public final static Property Special_state = new Property(52, int.class, "special_state", false, "SPECIAL_STATE");
        public final static Property Progestation_weight = new Property(53, double.class, "progestation_weight", false, "PROGESTATION_WEIGHT");
        public final static Property Due_date = new Property(54, String.class, "due_date", false, "DUE_DATE");
        public final static Property Pregnancy_archived_flag = new Property(55, int.class, "pregnancy_archived_flag", false, "PREGNANCY_ARCHIVED_FLAG");
        public final static Property Pet_type = new Property(56, int.class, "pet_type", false, "PET_TYPE");
        public final static Property Arrival_date = new Property(57, String.class, "arrival_date", false, "ARRIVAL_DATE");
        public final static Property Breed = new Property(58, String.class, "breed", false, "BREED");
        public final static Property Relation_category = new Property(59, int.class, "relation_category", false, "RELATION_CATEGORY");
        public final static Property Relation_user_id = new Property(60, String.class, "relation_user_id", false, "RELATION_USER_ID");
        public final static Property Health_selection = new Property(61, int.class, "health_selection", false, "HEALTH_SELECTION");
        /**
         * The only String property whose column is declared NOT NULL with no default, so a row
         * cannot be inserted unless the entity holds a non-null value here.
         */
        public final static Property Qn_user_id = new Property(62, String.class, "qn_user_id", false, "QN_USER_ID");
        public final static Property Runcobo_device_flag = new Property(63, int.class, "runcobo_device_flag ", false, "RUNCOBO_DEVICE_FLAG ");
        public final static Property Medal_count = new Property(64, int.class, "medal_count", false, "MEDAL_COUNT");
        public final static Property Wear_medal = new Property(65, String.class, "wear_medal", false, "WEAR_MEDAL");
        public final static Property Goal_type = new Property(66, int.class, "goal_type", false, "GOAL_TYPE");
        public final static Property Max_weight = new Property(67, double.class, "max_weight", false, "MAX_WEIGHT");
        /**
         * Ordinals run from 0 to 68, giving 69 columns; the highest bind index is therefore 69 and
         * the highest cursor position is offset + 68.
         */
        public final static Property Min_weight = new Property(68, double.class, "min_weight", false, "MIN_WEIGHT");
    }


    /**
     * Builds the DAO from a DaoConfig alone, with no DaoSession attached.
     */
    public UserInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the DaoSession to AbstractDao, so the DAO runs inside that session.
     */
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, which leaves an
        // existing table untouched instead of failing on it.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in Property ordinal order, which readEntity relies on when it reads
        // by position. AUTOINCREMENT on "_id" makes SQLite issue a row id whenever none is
        // supplied, and it does not hand out the ids of deleted rows again. Every column whose
        // Java type is primitive is declared NOT NULL with a zero default. QN_USER_ID is NOT NULL
        // with no default, so an insert that leaves it unbound fails.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: user_id
                "\"USER_CODE\" TEXT," + // 2: user_code
                "\"REGION_CODE\" TEXT," + // 3: region_code
                "\"PHONE\" TEXT," + // 4: phone
                "\"UNIONID\" TEXT," + // 5: unionid
                "\"WX_OPENID\" TEXT," + // 6: wx_openid
                "\"CREATED_AT\" INTEGER," + // 7: created_at
                "\"MEASUREMENT_FLAG\" INTEGER NOT NULL DEFAULT(0) ," + // 8: measurement_flag
                "\"WIFI_ALERT_FLAG\" INTEGER NOT NULL DEFAULT(0) ," + // 9: wifi_alert_flag
                "\"BLUETOOTH_ALERT_FLAG\" INTEGER NOT NULL DEFAULT(0) ," + // 10: bluetooth_alert_flag
                "\"PANEL\" TEXT," + // 11: panel
                "\"USER_PROFILE_ID\" TEXT," + // 12: user_profile_id
                "\"NICK_NAME\" TEXT," + // 13: nick_name
                "\"BIRTHDAY\" INTEGER," + // 14: birthday
                "\"HEIGHT\" REAL," + // 15: height
                "\"AVATAR\" TEXT," + // 16: avatar
                "\"GENDER\" INTEGER," + // 17: gender
                "\"SIGN\" TEXT," + // 18: sign
                "\"PERSON_BODY_SHAPE\" INTEGER," + // 19: person_body_shape
                "\"PERSON_GOAL\" INTEGER," + // 20: person_goal
                "\"ALGORITHM\" INTEGER," + // 21: algorithm
                "\"WEIGHT_GOAL\" REAL," + // 22: weight_goal
                "\"CURRENT_WEIGHT\" REAL," + // 23: current_weight
                "\"WEIGHT\" REAL," + // 24: weight
                "\"BASE_WEIGHT\" REAL," + // 25: base_weight
                "\"WEIGHT_GOAL_DATE\" INTEGER," + // 26: weight_goal_date
                "\"REACH_GOAL_DATE\" INTEGER," + // 27: reach_goal_date
                "\"REACH_GOAL_WEIGHT\" REAL," + // 28: reach_goal_weight
                "\"CURRENT_WEIGHT_DATE\" INTEGER," + // 29: current_weight_date
                "\"MODE\" INTEGER," + // 30: mode
                "\"HEALTH_MODE_DATA\" TEXT," + // 31: health_mode_data
                "\"FOODIET_MODE_DATA\" TEXT," + // 32: foodiet_mode_data
                "\"HEALTH_GOAL\" INTEGER NOT NULL DEFAULT(0) ," + // 33: health_goal
                "\"GROUP_TYPE\" INTEGER NOT NULL DEFAULT(0) ," + // 34: group_type
                "\"WEIGHING_MODE\" INTEGER NOT NULL DEFAULT(0) ," + // 35: weighing_mode
                "\"COVER\" TEXT," + // 36: cover
                "\"LASTEST_WEIGHT_AT\" INTEGER NOT NULL DEFAULT(0) ," + // 37: lastest_weight_at
                "\"LASTEST_HEADLINE\" REAL," + // 38: lastest_headline
                "\"MEMBER_WEIGHT_MODE_DATA\" TEXT," + // 39: member_weight_mode_data
                "\"MEMBER_CHRONIC_MODE_DATA\" TEXT," + // 40: member_chronic_mode_data
                "\"USER_FLAG\" INTEGER," + // 41: user_flag
                "\"MAIN_USER_ID\" TEXT," + // 42: main_user_id
                "\"FATHER_HEIGHT\" REAL NOT NULL DEFAULT(0.0) ," + // 43: father_height
                "\"MOTHER_HEIGHT\" REAL NOT NULL DEFAULT(0.0) ," + // 44: mother_height
                "\"EXPECT_CHILD_HEIGHT\" REAL NOT NULL DEFAULT(0.0) ," + // 45: expect_child_height
                "\"MASK\" INTEGER NOT NULL DEFAULT(0) ," + // 46: mask
                "\"DRAVANEX_ACCOUNT_NAME\" TEXT," + // 47: dravanex_account_name
                "\"DRAVANEX_AVATAR\" TEXT," + // 48: dravanex_avatar
                "\"MASTER_HEALTH_DATA\" TEXT," + // 49: master_health_data
                "\"SORT\" INTEGER NOT NULL DEFAULT(0) ," + // 50: sort
                "\"AI_FITNESS_GOAL\" INTEGER NOT NULL DEFAULT(0) ," + // 51: ai_fitness_goal
                "\"SPECIAL_STATE\" INTEGER NOT NULL DEFAULT(0) ," + // 52: special_state
                "\"PROGESTATION_WEIGHT\" REAL NOT NULL DEFAULT(0.0) ," + // 53: progestation_weight
                "\"DUE_DATE\" TEXT," + // 54: due_date
                "\"PREGNANCY_ARCHIVED_FLAG\" INTEGER NOT NULL DEFAULT(0) ," + // 55: pregnancy_archived_flag
                "\"PET_TYPE\" INTEGER NOT NULL DEFAULT(0) ," + // 56: pet_type
                "\"ARRIVAL_DATE\" TEXT," + // 57: arrival_date
                "\"BREED\" TEXT," + // 58: breed
                "\"RELATION_CATEGORY\" INTEGER NOT NULL DEFAULT(0) ," + // 59: relation_category
                "\"RELATION_USER_ID\" TEXT," + // 60: relation_user_id
                "\"HEALTH_SELECTION\" INTEGER NOT NULL DEFAULT(0) ," + // 61: health_selection
                "\"QN_USER_ID\" TEXT NOT NULL ," + // 62: qn_user_id
                "\"RUNCOBO_DEVICE_FLAG \" INTEGER NOT NULL DEFAULT(0) ," + // 63: runcobo_device_flag
                "\"MEDAL_COUNT\" INTEGER NOT NULL DEFAULT(0) ," + // 64: medal_count
                "\"WEAR_MEDAL\" TEXT," + // 65: wear_medal
                "\"GOAL_TYPE\" INTEGER NOT NULL DEFAULT(0) ," + // 66: goal_type
                "\"MAX_WEIGHT\" REAL NOT NULL DEFAULT(0.0) ," + // 67: max_weight
                "\"MIN_WEIGHT\" REAL NOT NULL DEFAULT(0.0) );"); // 68: min_weight
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the plain DROP TABLE raises an error when the table is missing; true
        // makes the call succeed either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        // Removes the table and every stored row; after this, createTable must run again before
        // the DAO can read or write.
        db.execSQL(sql);
    }

    /**
     * AbstractDao calls this overload to fill insert and update statements through greenDAO's
     * Database wrapper. Parameter index n receives the field whose ordinal is n - 1, and the index
     * numbers must match the column order in createTable.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Resets every parameter to NULL first. Nullable fields are simply not bound when they are
        // null, so if the statement is reused, this reset is the only thing that stops a value
        // from the previous entity from being written into the next row.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so SQLite assigns the next row id;
        // updateKeyAfterInsert then stores that id in the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Nullable String fields follow one pattern: bind only when non-null, and otherwise rely
        // on clearBindings to leave the parameter NULL.
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
 
        String user_code = entity.getUser_code();
        if (user_code != null) {
            stmt.bindString(3, user_code);
        }
 
        String region_code = entity.getRegion_code();
        if (region_code != null) {
            stmt.bindString(4, region_code);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(5, phone);
        }
 
        String unionid = entity.getUnionid();
        if (unionid != null) {
            stmt.bindString(6, unionid);
        }
 
        String wx_openid = entity.getWx_openid();
        if (wx_openid != null) {
            stmt.bindString(7, wx_openid);
        }
 
        // A Long timestamp field is unboxed into bindLong only after the null check, since
        // unboxing a null would throw.
        Long created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(8, created_at);
        }
        // Primitive fields are bound without any check, so a field that was never set is stored as
        // 0 rather than NULL.
        stmt.bindLong(9, entity.getMeasurement_flag());
        stmt.bindLong(10, entity.getWifi_alert_flag());
        stmt.bindLong(11, entity.getBluetooth_alert_flag());
 
        String panel = entity.getPanel();
        if (panel != null) {
            stmt.bindString(12, panel);
        }
 
        String user_profile_id = entity.getUser_profile_id();
        if (user_profile_id != null) {
            stmt.bindString(13, user_profile_id);
        }
 
        String nick_name = entity.getNick_name();
        if (nick_name != null) {
            stmt.bindString(14, nick_name);
        }
 
        Long birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindLong(15, birthday);
        }
 
        // bindDouble receives the unboxed value; a null Double skips the bind and the REAL column
        // stays NULL.
        Double height = entity.getHeight();
        if (height != null) {
            stmt.bindDouble(16, height);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(17, avatar);
        }
 
        // Integer values are widened to long for bindLong; for example, a gender of 1 is bound as
        // 1L at index 18.
        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(18, gender);
        }
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(19, sign);
        }
 
        Integer person_body_shape = entity.getPerson_body_shape();
        if (person_body_shape != null) {
            stmt.bindLong(20, person_body_shape);
        }
 
        Integer person_goal = entity.getPerson_goal();
        if (person_goal != null) {
            stmt.bindLong(21, person_goal);
        }
 
        Integer algorithm = entity.getAlgorithm();
        if (algorithm != null) {
            stmt.bindLong(22, algorithm);
        }
 
        Double weight_goal = entity.getWeight_goal();
        if (weight_goal != null) {
            stmt.bindDouble(23, weight_goal);
        }
 
        Double current_weight = entity.getCurrent_weight();
        if (current_weight != null) {
            stmt.bindDouble(24, current_weight);
        }
 
        Double weight = entity.getWeight();
        if (weight != null) {
            stmt.bindDouble(25, weight);
        }
 
        Double base_weight = entity.getBase_weight();
        if (base_weight != null) {
            stmt.bindDouble(26, base_weight);
        }
 
        Long weight_goal_date = entity.getWeight_goal_date();
        if (weight_goal_date != null) {
            stmt.bindLong(27, weight_goal_date);
        }
 
        Long reach_goal_date = entity.getReach_goal_date();
        if (reach_goal_date != null) {
            stmt.bindLong(28, reach_goal_date);
        }
 
        Double reach_goal_weight = entity.getReach_goal_weight();
        if (reach_goal_weight != null) {
            stmt.bindDouble(29, reach_goal_weight);
        }
 
        Long current_weight_date = entity.getCurrent_weight_date();
        if (current_weight_date != null) {
            stmt.bindLong(30, current_weight_date);
        }
 
        Integer mode = entity.getMode();
        if (mode != null) {
            stmt.bindLong(31, mode);
        }
 
        String health_mode_data = entity.getHealth_mode_data();
        if (health_mode_data != null) {
            stmt.bindString(32, health_mode_data);
        }
 
        String foodiet_mode_data = entity.getFoodiet_mode_data();
        if (foodiet_mode_data != null) {
            stmt.bindString(33, foodiet_mode_data);
        }
        // Indices 34 to 36 hold ordinals 33 to 35, three NOT NULL int columns bound every time.
        stmt.bindLong(34, entity.getHealth_goal());
        stmt.bindLong(35, entity.getGroup_type());
        stmt.bindLong(36, entity.getWeighing_mode());
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(37, cover);
        }
        // Primitive long bound directly at index 38 (ordinal 37).
        stmt.bindLong(38, entity.getLastest_weight_at());
 
        Double lastest_headline = entity.getLastest_headline();
        if (lastest_headline != null) {
            stmt.bindDouble(39, lastest_headline);
        }
 
        String member_weight_mode_data = entity.getMember_weight_mode_data();
        if (member_weight_mode_data != null) {
            stmt.bindString(40, member_weight_mode_data);
        }
 
        String member_chronic_mode_data = entity.getMember_chronic_mode_data();
        if (member_chronic_mode_data != null) {
            stmt.bindString(41, member_chronic_mode_data);
        }
 
        Integer user_flag = entity.getUser_flag();
        if (user_flag != null) {
            stmt.bindLong(42, user_flag);
        }
 
        String main_user_id = entity.getMain_user_id();
        if (main_user_id != null) {
            stmt.bindString(43, main_user_id);
        }
        // Indices 44 to 46 are the primitive double columns; an unset value is written as 0.0.
        stmt.bindDouble(44, entity.getFather_height());
        stmt.bindDouble(45, entity.getMother_height());
        stmt.bindDouble(46, entity.getExpect_child_height());
        // Primitive long bound at index 47, for the INTEGER NOT NULL column at ordinal 46.
        stmt.bindLong(47, entity.getMask());
 
        String dravanex_account_name = entity.getDravanex_account_name();
        if (dravanex_account_name != null) {
            stmt.bindString(48, dravanex_account_name);
        }
 
        String dravanex_avatar = entity.getDravanex_avatar();
        if (dravanex_avatar != null) {
            stmt.bindString(49, dravanex_avatar);
        }
 
        String master_health_data = entity.getMaster_health_data();
        if (master_health_data != null) {
            stmt.bindString(50, master_health_data);
        }
        stmt.bindLong(51, entity.getSort());
        stmt.bindLong(52, entity.getAi_fitness_goal());
        stmt.bindLong(53, entity.getSpecial_state());
        // Primitive double at index 54 (ordinal 53), bound on every write.
        stmt.bindDouble(54, entity.getProgestation_weight());
 
        String due_date = entity.getDue_date();
        if (due_date != null) {
            stmt.bindString(55, due_date);
        }
        stmt.bindLong(56, entity.getPregnancy_archived_flag());
        stmt.bindLong(57, entity.getPet_type());
 
        String arrival_date = entity.getArrival_date();
        if (arrival_date != null) {
            stmt.bindString(58, arrival_date);
        }
 
        String breed = entity.getBreed();
        if (breed != null) {
            stmt.bindString(59, breed);
        }
        stmt.bindLong(60, entity.getRelation_category());
 
        String relation_user_id = entity.getRelation_user_id();
        if (relation_user_id != null) {
            stmt.bindString(61, relation_user_id);
        }
        stmt.bindLong(62, entity.getHealth_selection());
        // Bound without a null check because the column is NOT NULL. The caller must set this
        // field before insert or update, since Android's bindString rejects a null value with an
        // IllegalArgumentException.
        stmt.bindString(63, entity.getQn_user_id());
        stmt.bindLong(64, entity.getRuncobo_device_flag());
        stmt.bindLong(65, entity.getMedal_count());
 
        String wear_medal = entity.getWear_medal();
        if (wear_medal != null) {
            stmt.bindString(66, wear_medal);
        }
        stmt.bindLong(67, entity.getGoal_type());
        stmt.bindDouble(68, entity.getMax_weight());
        // Last parameter, index 69 for ordinal 68; the count of bound positions must equal the 69
        // columns of the table.
        stmt.bindDouble(69, entity.getMin_weight());
    }

    /**
     * Same mapping as the DatabaseStatement overload, but for Android's native SQLiteStatement.
     * The two bodies must stay identical, or a row would be written differently depending on which
     * statement type is in use.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Clears values left from any earlier use of the statement, so that skipped nullable
        // fields end up as NULL.
        stmt.clearBindings();
 
        // As in the other overload, a null id leaves "_id" unbound so SQLite chooses the row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
 
        String user_code = entity.getUser_code();
        if (user_code != null) {
            stmt.bindString(3, user_code);
        }
 
        String region_code = entity.getRegion_code();
        if (region_code != null) {
            stmt.bindString(4, region_code);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(5, phone);
        }
 
        String unionid = entity.getUnionid();
        if (unionid != null) {
            stmt.bindString(6, unionid);
        }
 
        String wx_openid = entity.getWx_openid();
        if (wx_openid != null) {
            stmt.bindString(7, wx_openid);
        }
 
        Long created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(8, created_at);
        }
        stmt.bindLong(9, entity.getMeasurement_flag());
        stmt.bindLong(10, entity.getWifi_alert_flag());
        stmt.bindLong(11, entity.getBluetooth_alert_flag());
 
        String panel = entity.getPanel();
        if (panel != null) {
            stmt.bindString(12, panel);
        }
 
        String user_profile_id = entity.getUser_profile_id();
        if (user_profile_id != null) {
            stmt.bindString(13, user_profile_id);
        }
 
        String nick_name = entity.getNick_name();
        if (nick_name != null) {
            stmt.bindString(14, nick_name);
        }
 
        Long birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindLong(15, birthday);
        }
 
        Double height = entity.getHeight();
        if (height != null) {
            stmt.bindDouble(16, height);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(17, avatar);
        }
 
        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(18, gender);
        }
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(19, sign);
        }
 
        Integer person_body_shape = entity.getPerson_body_shape();
        if (person_body_shape != null) {
            stmt.bindLong(20, person_body_shape);
        }
 
        Integer person_goal = entity.getPerson_goal();
        if (person_goal != null) {
            stmt.bindLong(21, person_goal);
        }
 
        Integer algorithm = entity.getAlgorithm();
        if (algorithm != null) {
            stmt.bindLong(22, algorithm);
        }
 
        Double weight_goal = entity.getWeight_goal();
        if (weight_goal != null) {
            stmt.bindDouble(23, weight_goal);
        }
 
        Double current_weight = entity.getCurrent_weight();
        if (current_weight != null) {
            stmt.bindDouble(24, current_weight);
        }
 
        Double weight = entity.getWeight();
        if (weight != null) {
            stmt.bindDouble(25, weight);
        }
 
        Double base_weight = entity.getBase_weight();
        if (base_weight != null) {
            stmt.bindDouble(26, base_weight);
        }
 
        Long weight_goal_date = entity.getWeight_goal_date();
        if (weight_goal_date != null) {
            stmt.bindLong(27, weight_goal_date);
        }
 
        Long reach_goal_date = entity.getReach_goal_date();
        if (reach_goal_date != null) {
            stmt.bindLong(28, reach_goal_date);
        }
 
        Double reach_goal_weight = entity.getReach_goal_weight();
        if (reach_goal_weight != null) {
            stmt.bindDouble(29, reach_goal_weight);
        }
 
        Long current_weight_date = entity.getCurrent_weight_date();
        if (current_weight_date != null) {
            stmt.bindLong(30, current_weight_date);
        }
 
        Integer mode = entity.getMode();
        if (mode != null) {
            stmt.bindLong(31, mode);
        }
 
        String health_mode_data = entity.getHealth_mode_data();
        if (health_mode_data != null) {
            stmt.bindString(32, health_mode_data);
        }
 
        String foodiet_mode_data = entity.getFoodiet_mode_data();
        if (foodiet_mode_data != null) {
            stmt.bindString(33, foodiet_mode_data);
        }
        // Primitive int columns at ordinals 33 to 35 are bound at indices 34 to 36 with no null
        // check.
        stmt.bindLong(34, entity.getHealth_goal());
        stmt.bindLong(35, entity.getGroup_type());
        stmt.bindLong(36, entity.getWeighing_mode());
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(37, cover);
        }
        stmt.bindLong(38, entity.getLastest_weight_at());
 
        Double lastest_headline = entity.getLastest_headline();
        if (lastest_headline != null) {
            stmt.bindDouble(39, lastest_headline);
        }
 
        String member_weight_mode_data = entity.getMember_weight_mode_data();
        if (member_weight_mode_data != null) {
            stmt.bindString(40, member_weight_mode_data);
        }
 
        String member_chronic_mode_data = entity.getMember_chronic_mode_data();
        if (member_chronic_mode_data != null) {
            stmt.bindString(41, member_chronic_mode_data);
        }
 
        Integer user_flag = entity.getUser_flag();
        if (user_flag != null) {
            stmt.bindLong(42, user_flag);
        }
 
        String main_user_id = entity.getMain_user_id();
        if (main_user_id != null) {
            stmt.bindString(43, main_user_id);
        }
        stmt.bindDouble(44, entity.getFather_height());
        stmt.bindDouble(45, entity.getMother_height());
        stmt.bindDouble(46, entity.getExpect_child_height());
        stmt.bindLong(47, entity.getMask());
 
        String dravanex_account_name = entity.getDravanex_account_name();
        if (dravanex_account_name != null) {
            stmt.bindString(48, dravanex_account_name);
        }
 
        String dravanex_avatar = entity.getDravanex_avatar();
        if (dravanex_avatar != null) {
            stmt.bindString(49, dravanex_avatar);
        }
 
        String master_health_data = entity.getMaster_health_data();
        if (master_health_data != null) {
            stmt.bindString(50, master_health_data);
        }
        stmt.bindLong(51, entity.getSort());
        stmt.bindLong(52, entity.getAi_fitness_goal());
        stmt.bindLong(53, entity.getSpecial_state());
        stmt.bindDouble(54, entity.getProgestation_weight());
 
        String due_date = entity.getDue_date();
        if (due_date != null) {
            stmt.bindString(55, due_date);
        }
        stmt.bindLong(56, entity.getPregnancy_archived_flag());
        stmt.bindLong(57, entity.getPet_type());
 
        String arrival_date = entity.getArrival_date();
        if (arrival_date != null) {
            stmt.bindString(58, arrival_date);
        }
 
        String breed = entity.getBreed();
        if (breed != null) {
            stmt.bindString(59, breed);
        }
        stmt.bindLong(60, entity.getRelation_category());
 
        String relation_user_id = entity.getRelation_user_id();
        if (relation_user_id != null) {
            stmt.bindString(61, relation_user_id);
        }
        stmt.bindLong(62, entity.getHealth_selection());
        // Bound unconditionally to match the NOT NULL column, so a null value here fails at bind
        // time.
        stmt.bindString(63, entity.getQn_user_id());
        stmt.bindLong(64, entity.getRuncobo_device_flag());
        stmt.bindLong(65, entity.getMedal_count());
 
        String wear_medal = entity.getWear_medal();
        if (wear_medal != null) {
            stmt.bindString(66, wear_medal);
        }
        stmt.bindLong(67, entity.getGoal_type());
        stmt.bindDouble(68, entity.getMax_weight());
        // Closes the binding at index 69, the same last index as the other overload.
        stmt.bindDouble(69, entity.getMin_weight());
    }

    /**
     * Called after a successful insert with the row id SQLite returned, so the entity learns its
     * key.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // Overwrites any id the entity already had with the stored row id; for example, an entity
        // inserted with a null id that receives row 17 now reports getId() == 17.
        entity.setId(rowId);
        // Returns the same value boxed as Long, to be used as the entity's key from now on.
        return rowId;
    }
    
    /**
     * Supplies the entity's key to AbstractDao; an entity without an id yields null.
     */
    @Override
    public Long getKey(UserInfo entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Tells the base class whether the entity already has a row id. A null id means the entity has
     * not been inserted, or was built without a key.
     */
    @Override
    public boolean hasKey(UserInfo entity) {
        // Unlike getKey, this dereferences entity directly, so callers must pass a non-null
        // entity.
        return entity.getId() != null;
    }

    /**
     * Reads just the key from a cursor row whose entity columns start at offset, without building
     * a UserInfo.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // "_id" has ordinal 0, so it sits at offset + 0; a NULL cell becomes a null key instead of
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Returning true declares that UserInfo objects can be changed after creation, which
     * updateKeyAfterInsert and the in-place readEntity both depend on through their setters.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Builds a new UserInfo from the cursor row, with this entity's columns starting at offset. A
     * nonzero offset lets the columns follow other columns in the same row; with offset 10, for
     * example, qn_user_id is read from position 72.
     */
    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Arguments go to the UserInfo constructor by position, in ordinal order, so the
        // constructor's parameter order must match. Nullable columns go through isNull so that SQL
        // NULL becomes Java null. NOT NULL columns are read directly into primitives.
        UserInfo entity = new UserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // user_code
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // region_code
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // phone
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // unionid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // wx_openid
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // created_at
            cursor.getInt(offset + 8), // measurement_flag
            cursor.getInt(offset + 9), // wifi_alert_flag
            cursor.getInt(offset + 10), // bluetooth_alert_flag
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // panel
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // user_profile_id
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // nick_name
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // birthday
            cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15), // height
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // avatar
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // gender
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // sign
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // person_body_shape
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // person_goal
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // algorithm
            cursor.isNull(offset + 22) ? null : cursor.getDouble(offset + 22), // weight_goal
            cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23), // current_weight
            cursor.isNull(offset + 24) ? null : cursor.getDouble(offset + 24), // weight
            cursor.isNull(offset + 25) ? null : cursor.getDouble(offset + 25), // base_weight
            cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26), // weight_goal_date
            cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27), // reach_goal_date
            cursor.isNull(offset + 28) ? null : cursor.getDouble(offset + 28), // reach_goal_weight
            cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29), // current_weight_date
            cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // mode
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // health_mode_data
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // foodiet_mode_data
            cursor.getInt(offset + 33), // health_goal
            cursor.getInt(offset + 34), // group_type
            cursor.getInt(offset + 35), // weighing_mode
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // cover
            cursor.getLong(offset + 37), // lastest_weight_at
            cursor.isNull(offset + 38) ? null : cursor.getDouble(offset + 38), // lastest_headline
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // member_weight_mode_data
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // member_chronic_mode_data
            cursor.isNull(offset + 41) ? null : cursor.getInt(offset + 41), // user_flag
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // main_user_id
            cursor.getDouble(offset + 43), // father_height
            cursor.getDouble(offset + 44), // mother_height
            cursor.getDouble(offset + 45), // expect_child_height
            cursor.getLong(offset + 46), // mask
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // dravanex_account_name
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // dravanex_avatar
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // master_health_data
            cursor.getInt(offset + 50), // sort
            cursor.getInt(offset + 51), // ai_fitness_goal
            cursor.getInt(offset + 52), // special_state
            cursor.getDouble(offset + 53), // progestation_weight
            cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // due_date
            cursor.getInt(offset + 55), // pregnancy_archived_flag
            cursor.getInt(offset + 56), // pet_type
            cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // arrival_date
            cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // breed
            cursor.getInt(offset + 59), // relation_category
            cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60), // relation_user_id
            cursor.getInt(offset + 61), // health_selection
            cursor.getString(offset + 62), // qn_user_id
            cursor.getInt(offset + 63), // runcobo_device_flag
            cursor.getInt(offset + 64), // medal_count
            cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65), // wear_medal
            cursor.getInt(offset + 66), // goal_type
            cursor.getDouble(offset + 67), // max_weight
            cursor.getDouble(offset + 68) // min_weight
        );
        // The returned entity holds the row's key, but this method does not register it with any
        // session or cache.
        return entity;
    }
     
    /**
     * Refills an existing UserInfo from the cursor instead of allocating a new one. Every field
     * has its setter called, so no value from the entity's earlier state survives.
     */
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // The id is replaced too, so reusing one instance for a different row also changes its
        // key.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_code(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRegion_code(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhone(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUnionid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWx_openid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreated_at(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        // NOT NULL integer columns are read without an isNull check and passed straight to
        // primitive setters.
        entity.setMeasurement_flag(cursor.getInt(offset + 8));
        entity.setWifi_alert_flag(cursor.getInt(offset + 9));
        entity.setBluetooth_alert_flag(cursor.getInt(offset + 10));
        entity.setPanel(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUser_profile_id(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setNick_name(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setBirthday(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        // Nullable REAL columns are read with getDouble only when not NULL, and otherwise set to
        // null.
        entity.setHeight(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
        entity.setAvatar(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setGender(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setSign(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPerson_body_shape(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setPerson_goal(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setAlgorithm(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setWeight_goal(cursor.isNull(offset + 22) ? null : cursor.getDouble(offset + 22));
        entity.setCurrent_weight(cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23));
        entity.setWeight(cursor.isNull(offset + 24) ? null : cursor.getDouble(offset + 24));
        entity.setBase_weight(cursor.isNull(offset + 25) ? null : cursor.getDouble(offset + 25));
        entity.setWeight_goal_date(cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26));
        entity.setReach_goal_date(cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27));
        entity.setReach_goal_weight(cursor.isNull(offset + 28) ? null : cursor.getDouble(offset + 28));
        entity.setCurrent_weight_date(cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29));
        entity.setMode(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        entity.setHealth_mode_data(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setFoodiet_mode_data(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setHealth_goal(cursor.getInt(offset + 33));
        entity.setGroup_type(cursor.getInt(offset + 34));
        entity.setWeighing_mode(cursor.getInt(offset + 35));
        entity.setCover(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        // Primitive long column at offset + 37, read with getLong.
        entity.setLastest_weight_at(cursor.getLong(offset + 37));
        entity.setLastest_headline(cursor.isNull(offset + 38) ? null : cursor.getDouble(offset + 38));
        entity.setMember_weight_mode_data(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setMember_chronic_mode_data(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setUser_flag(cursor.isNull(offset + 41) ? null : cursor.getInt(offset + 41));
        entity.setMain_user_id(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        // Offsets 43 to 45 are the NOT NULL REAL columns, read directly into primitive double
        // setters.
        entity.setFather_height(cursor.getDouble(offset + 43));
        entity.setMother_height(cursor.getDouble(offset + 44));
        entity.setExpect_child_height(cursor.getDouble(offset + 45));
        // Read with getLong to match the primitive long field and its NOT NULL column.
        entity.setMask(cursor.getLong(offset + 46));
        entity.setDravanex_account_name(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setDravanex_avatar(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setMaster_health_data(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setSort(cursor.getInt(offset + 50));
        entity.setAi_fitness_goal(cursor.getInt(offset + 51));
        entity.setSpecial_state(cursor.getInt(offset + 52));
        entity.setProgestation_weight(cursor.getDouble(offset + 53));
        entity.setDue_date(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setPregnancy_archived_flag(cursor.getInt(offset + 55));
        entity.setPet_type(cursor.getInt(offset + 56));
        entity.setArrival_date(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setBreed(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setRelation_category(cursor.getInt(offset + 59));
        entity.setRelation_user_id(cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60));
        entity.setHealth_selection(cursor.getInt(offset + 61));
        // Read without an isNull guard because the column is NOT NULL, so a stored row always has
        // a value here.
        entity.setQn_user_id(cursor.getString(offset + 62));
        entity.setRuncobo_device_flag(cursor.getInt(offset + 63));
        entity.setMedal_count(cursor.getInt(offset + 64));
        entity.setWear_medal(cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65));
        // Offsets 66 to 68 are the last three columns and all are NOT NULL, read without null
        // checks.
        entity.setGoal_type(cursor.getInt(offset + 66));
        entity.setMax_weight(cursor.getDouble(offset + 67));
        // Last column, offset + 68, matching ordinal 68 and bind index 69 in both bindValues
        // methods.
        entity.setMin_weight(cursor.getDouble(offset + 68));
     }
    
}

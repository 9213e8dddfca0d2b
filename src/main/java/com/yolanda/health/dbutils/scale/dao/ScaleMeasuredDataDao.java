/*
 * Maps scale measurement records held in ScaleMeasuredData objects to and from rows of one SQLite
 * table, using greenDAO's AbstractDao with a Long row id as the key. The Properties ordinals fix a
 * 72-column layout, and createTable, both bindValues overloads and both readEntity overloads all
 * follow it. A statement parameter sits at ordinal plus one, and a cursor column sits at offset
 * plus ordinal. On writes, greenDAO passes an entity through bindValues into a prepared statement;
 * on reads, readEntity turns a cursor row back into an entity, while readKey and
 * updateKeyAfterInsert keep the id in step. Boxed and String values are stored as SQL NULL when
 * absent, while primitive values always carry a number and map to NOT NULL columns with defaults.
 */
package com.yolanda.health.dbutils.scale.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yolanda.health.dbutils.base.dao.DaoSession;
import com.yolanda.health.dbutils.scale.ScaleMeasuredData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO calls the overridden methods from its AbstractDao base. The class has no instance
 * fields of its own, so each method works only from its arguments and what the base class holds.
 */
public class ScaleMeasuredDataDao extends AbstractDao<ScaleMeasuredData,Long>{

    /**
     * Table name handed to greenDAO. It must equal the quoted name in createTable and dropTable,
     * which repeat the literal instead of reading this constant.
     */
    public static final String TABLENAME = "SCALE_MEASURED_DATA";

    /**
     * Column names in Properties ordinal order: entry i names the cursor column at offset plus i
     * and statement parameter i plus 1. For example, entry 16 is WEIGHT, which binds at parameter
     * 17. A new column belongs here at the same position as its new Property.
     */
    public static final String[] COLUMN_NAME_ARRAY = new String[]{
            "_id",
            "MEASUREMENT_ID",
            "USER_ID",
            "TIMESTAMP",
            "SCALE_NAME",
            "INTERNAL_MODEL",
            "MAC",
            "HEIGHT",
            "GENDER",
            "BIRTHDAY",
            "CATEGORY_TYPE",
            "RESISTANCE",
            "SEC_RESISTANCE",
            "ACTUAL_RESISTANCE",
            "SEC_ACTUAL_RESISTANCE",
            "SCORE",
            "WEIGHT",
            "BODYFAT",
            "SUBFAT",
            "VISFAT",
            "WATER",
            "BMR",
            "BODYAGE",
            "MUSCLE",
            "BONE",
            "BMI",
            "SINEW",
            "PROTEIN",
            "BODY_SHAPE",
            "FAT_FREE_WEIGHT",
            "HEART_RATE",
            "CARDIAC_INDEX",
            "ALGORITHM_TYPE",
            "PARAMETER",
            "BODYFAT_LEFT_ARM",
            "BODYFAT_LEFT_LEG",
            "BODYFAT_RIGHT_ARM",
            "BODYFAT_RIGHT_LEG",
            "BODYFAT_TRUNK",
            "SINEW_LEFT_ARM",
            "SINEW_LEFT_LEG",
            "SINEW_RIGHT_ARM",
            "SINEW_RIGHT_LEG",
            "SINEW_TRUNK",
            "RESISTANCE20_LEFT_ARM",
            "RESISTANCE20_LEFT_LEG",
            "RESISTANCE20_RIGHT_ARM",
            "RESISTANCE20_RIGHT_LEG",
            "RESISTANCE20_TRUNK",
            "RESISTANCE100_LEFT_ARM",
            "RESISTANCE100_LEFT_LEG",
            "RESISTANCE100_RIGHT_ARM",
            "RESISTANCE100_RIGHT_LEG",
            "RESISTANCE100_TRUNK",
            "DATA_STATE",
            "PREGNANT_FLAG",
            "NICK_NAME",
            "IS_VISITOR_DATA",
            "CATEGORY",
            "ORIGIN_RESISTANCES",
            "STATURE",
            "ACCURACY_FLAG",
            "SOURCE_CATEGORY",
            "HALL_STATUS",
            "KALMAN",
            "MACLAN",
            "MA_DISTANCE",
            "ANGLE_SCORE",
            "MEASURE_BODYFAT_TIME",
            "APP_VERSION",
            "HARDWARE_VERSION",
            "BLUETOOTH_VERSION",
    };



    /**
     * greenDAO reads these static Property fields to build its column lists and statements. Each
     * ordinal must be unique, run from 0 upward without gaps, and match the position used in
     * bindValues, readEntity and createTable. A boxed type marks a value that may be NULL; a
     * primitive type marks one that is always bound and read without a NULL check.
     */
    public static class Properties{
        /**
         * The only property flagged as primary key (fourth argument true). It maps to _id, which
         * createTable declares INTEGER PRIMARY KEY AUTOINCREMENT, and it is the value readKey,
         * getKey and updateKeyAfterInsert deal with.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Measurement_id = new Property(1, String.class, "measurement_id", false, "MEASUREMENT_ID");
        public final static Property User_id = new Property(2, String.class, "user_id", false, "USER_ID");
        public final static Property Timestamp = new Property(3, Long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Scale_name = new Property(4, String.class, "scale_name", false, "SCALE_NAME");
        public final static Property Internal_model = new Property(5, String.class, "internal_model", false, "INTERNAL_MODEL");
        public final static Property Mac = new Property(6, String.class, "mac", false, "MAC");
        /**
         * Double.class here and on the other boxed entries means the getter can return null.
         * bindValues skips such a value, leaving NULL, and readEntity turns a NULL column back
         * into null.
         */
        public final static Property Height = new Property(7, Double.class, "height", false, "HEIGHT");
        public final static Property Gender = new Property(8, Integer.class, "gender", false, "GENDER");
        public final static Property Birthday = new Property(9, Long.class, "birthday", false, "BIRTHDAY");
        public final static Property Category_type = new Property(10, Integer.class, "category_type", false, "CATEGORY_TYPE");
        public final static Property Resistance = new Property(11, Integer.class, "resistance", false, "RESISTANCE");
        public final static Property Sec_resistance = new Property(12, Integer.class, "sec_resistance", false, "SEC_RESISTANCE");
        public final static Property Actual_resistance = new Property(13, Integer.class, "actual_resistance", false, "ACTUAL_RESISTANCE");
        public final static Property Sec_actual_resistance = new Property(14, Integer.class, "sec_actual_resistance", false, "SEC_ACTUAL_RESISTANCE");
        public final static Property Score = new Property(15, Double.class, "score", false, "SCORE");
        public final static Property Weight = new Property(16, Double.class, "weight", false, "WEIGHT");
        public final static Property Bodyfat = new Property(17, Double.class, "bodyfat", false, "BODYFAT");
        public final static Property Subfat = new Property(18, Double.class, "subfat", false, "SUBFAT");
        public final static Property Visfat = new Property(19, Integer.class, "visfat", false, "VISFAT");
        public final static Property Water = new Property(20, Double.class, "water", false, "WATER");
        public final static Property Bmr = new Property(21, Integer.class, "bmr", false, "BMR");
        public final static Property Bodyage = new Property(22, Integer.class, "bodyage", false, "BODYAGE");
        public final static Property Muscle = new Property(23, Double.class, "muscle", false, "MUSCLE");
        public final static Property Bone = new Property(24, Double.class, "bone", false, "BONE");
        public final static Property Bmi = new Property(25, Double.class, "bmi", false, "BMI");
        public final static Property Sinew = new Property(26, Double.class, "sinew", false, "SINEW");
        public final static Property Protein = new Property(27, Double.class, "protein", false, "PROTEIN");
        public final static Property Body_shape = new Property(28, Integer.class, "body_shape", false, "BODY_SHAPE");
        public final static Property Fat_free_weight = new Property(29, Double.class, "fat_free_weight", false, "FAT_FREE_WEIGHT");
        public final static Property Heart_rate = new Property(30, Integer.class, "heart_rate", false, "HEART_RATE");
        public final static Property Cardiac_index = new Property(31, Double.class, "cardiac_index", false, "CARDIAC_INDEX");
        public final static Property Algorithm_type = new Property(32, Integer.class, "algorithm_type", false, "ALGORITHM_TYPE");
        public final static Property Parameter = new Property(33, Long.class, "parameter", false, "PARAMETER");
        /**
         * From here through ordinal 53, the twenty regional values use primitive double. They are
         * bound without a null check, read without isNull, and stored in REAL NOT NULL
         * DEFAULT(0.0) columns.
         */
        public final static Property Bodyfat_left_arm = new Property(34, double.class, "bodyfat_left_arm", false, "BODYFAT_LEFT_ARM");
        public final static Property Bodyfat_left_leg = new Property(35, double.class, "bodyfat_left_leg", false, "BODYFAT_LEFT_LEG");
        public final static Property Bodyfat_right_arm = new Property(36, double.class, "bodyfat_right_arm", false, "BODYFAT_RIGHT_ARM");
        public final static Property Bodyfat_right_leg = new Property(37, double.class, "bodyfat_right_leg", false, "BODYFAT_RIGHT_LEG");
        public final static Property Bodyfat_trunk = new Property(38, double.class, "bodyfat_trunk", false, "BODYFAT_TRUNK");
        public final static Property Sinew_left_arm = new Property(39, double.class, "sinew_left_arm", false, "SINEW_LEFT_ARM");
        public final static Property Sinew_left_leg = new Property(40, double.class, "sinew_left_leg", false, "SINEW_LEFT_LEG");
        public final static Property Sinew_right_arm = new Property(41, double.class, "sinew_right_arm", false, "SINEW_RIGHT_ARM");
        public final static Property Sinew_right_leg = new Property(42, double.class, "sinew_right_leg", false, "SINEW_RIGHT_LEG");
        public final static Property Sinew_trunk = new Property(43, double.class, "sinew_trunk", false, "SINEW_TRUNK");
        public final static Property Resistance20_left_arm = new Property(44, double.class, "resistance20_left_arm", false, "RESISTANCE20_LEFT_ARM");
        public final static Property Resistance20_left_leg = new Property(45, double.class, "resistance20_left_leg", false, "RESISTANCE20_LEFT_LEG");
        public final static Property Resistance20_right_arm = new Property(46, double.class, "resistance20_right_arm", false, "RESISTANCE20_RIGHT_ARM");
        public final static Property Resistance20_right_leg = new Property(47, double.class, "resistance20_right_leg", false, "RESISTANCE20_RIGHT_LEG");
        public final static Property Resistance20_trunk = new Property(48, double.class, "resistance20_trunk", false, "RESISTANCE20_TRUNK");
        public final static Property Resistance100_left_arm = new Property(49, double.class, "resistance100_left_arm", false, "RESISTANCE100_LEFT_ARM");
        public final static Property Resistance100_left_leg = new Property(50, double.class, "resistance100_left_leg", false, "RESISTANCE100_LEFT_LEG");
        public final static Property Resistance100_right_arm = new Property(51, double.class, "resistance100_right_arm", false, "RESISTANCE100_RIGHT_ARM");
        public final static Property Resistance100_right_leg = new Property(52, double.class, "resistance100_right_leg", false, "RESISTANCE100_RIGHT_LEG");
        public final static Property Resistance100_trunk = new Property(53, double.class, "resistance100_trunk", false, "RESISTANCE100_TRUNK");
        /**
         * Boxed Integer again after the primitive block, so DATA_STATE may hold NULL and is read
         * back through an isNull check.
         */
        public final static Property DataState = new Property(54, Integer.class, "dataState", false, "DATA_STATE");
        /**
         * Primitive int, always bound at parameter 56 and stored in an INTEGER NOT NULL DEFAULT(0)
         * column.
         */
        public final static Property Pregnant_flag = new Property(55, int.class, "pregnant_flag", false, "PREGNANT_FLAG");
        public final static Property NickName = new Property(56, String.class, "nickName", false, "NICK_NAME");
        public final static Property IsVisitorData = new Property(57, Integer.class, "isVisitorData", false, "IS_VISITOR_DATA");
        public final static Property Category = new Property(58, Integer.class, "category", false, "CATEGORY");
        public final static Property Origin_resistances = new Property(59, String.class, "origin_resistances", false, "ORIGIN_RESISTANCES");
        public final static Property Stature = new Property(60, Double.class, "stature", false, "STATURE");
        public final static Property Accuracy_flag = new Property(61, int.class, "accuracy_flag", false, "ACCURACY_FLAG");
        public final static Property Source_category = new Property(62, int.class, "source_category", false, "SOURCE_CATEGORY");
        public final static Property Hall_status = new Property(63, int.class, "hall_status", false, "HALL_STATUS");
        /**
         * String, so a null kalman is left unbound and lands as NULL in the plain TEXT column.
         */
        public final static Property Kalman = new Property(64, String.class, "kalman", false, "KALMAN");
        public final static Property Maclan = new Property(65, long.class, "maclan", false, "MACLAN");
        public final static Property Ma_distance = new Property(66, double.class, "ma_distance", false, "MA_DISTANCE");
        public final static Property Angle_score = new Property(67, double.class, "angle_score", false, "ANGLE_SCORE");
        public final static Property Measure_bodyfat_time = new Property(68, int.class, "measure_bodyfat_time", false, "MEASURE_BODYFAT_TIME");
        /**
         * Unlike the other String properties, app_version is bound and read with no null check.
         * Its column is NOT NULL with no default, so every saved entity needs a non-null
         * app_version.
         */
        public final static Property App_version = new Property(69, String.class, "app_version", false, "APP_VERSION");
        public final static Property Hardware_version = new Property(70, int.class, "hardware_version", false, "HARDWARE_VERSION");
        /**
         * Highest ordinal, 71. The matching statement parameter is 72 and the cursor column is
         * offset plus 71.
         */
        public final static Property Bluetooth_version = new Property(71, int.class, "bluetooth_version", false, "BLUETOOTH_VERSION");
    }

    /**
     * Builds the DAO from its config alone, with no DaoSession attached.
     */
    public ScaleMeasuredDataDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used when a DaoSession owns this DAO; the session and config go to AbstractDao unchanged.
     */
    public ScaleMeasuredDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the table with 72 columns in Properties ordinal order; the inline numbers after each
     * append are those ordinals. With ifNotExists true the call does nothing on a database that
     * already has the table. With false, a second call fails in SQLite because the table exists.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space matters: with true the statement begins CREATE TABLE IF NOT EXISTS
        // followed by the quoted name; with false the empty string gives CREATE TABLE followed
        // directly by the quoted name.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ").append(constraint).append("\"SCALE_MEASURED_DATA\" (");
        // INTEGER PRIMARY KEY makes SQLite assign a row id when _id is inserted as NULL, and
        // AUTOINCREMENT keeps it from reusing ids of deleted rows. bindValues relies on this when
        // it leaves parameter 1 unbound for an entity without an id.
        sb.append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,");// 0: id
        sb.append("\"MEASUREMENT_ID\" TEXT,");// 1: measurement_id
        sb.append("\"USER_ID\" TEXT,");// 2: user_id
        sb.append("\"TIMESTAMP\" INTEGER,");// 3: timestamp
        sb.append("\"SCALE_NAME\" TEXT,");// 4: scale_name
        sb.append("\"INTERNAL_MODEL\" TEXT,");// 5: internal_model
        sb.append("\"MAC\" TEXT,");// 6: mac
        sb.append("\"HEIGHT\" REAL,");// 7: height
        sb.append("\"GENDER\" INTEGER,");// 8: gender
        sb.append("\"BIRTHDAY\" INTEGER,");// 9: birthday
        sb.append("\"CATEGORY_TYPE\" INTEGER,");// 10: category_type
        sb.append("\"RESISTANCE\" INTEGER,");// 11: resistance
        sb.append("\"SEC_RESISTANCE\" INTEGER,");// 12: sec_resistance
        sb.append("\"ACTUAL_RESISTANCE\" INTEGER,");// 13: actual_resistance
        sb.append("\"SEC_ACTUAL_RESISTANCE\" INTEGER,");// 14: sec_actual_resistance
        sb.append("\"SCORE\" REAL,");// 15: score
        sb.append("\"WEIGHT\" REAL,");// 16: weight
        sb.append("\"BODYFAT\" REAL,");// 17: bodyfat
        sb.append("\"SUBFAT\" REAL,");// 18: subfat
        sb.append("\"VISFAT\" INTEGER,");// 19: visfat
        sb.append("\"WATER\" REAL,");// 20: water
        sb.append("\"BMR\" INTEGER,");// 21: bmr
        sb.append("\"BODYAGE\" INTEGER,");// 22: bodyage
        sb.append("\"MUSCLE\" REAL,");// 23: muscle
        sb.append("\"BONE\" REAL,");// 24: bone
        sb.append("\"BMI\" REAL,");// 25: bmi
        sb.append("\"SINEW\" REAL,");// 26: sinew
        sb.append("\"PROTEIN\" REAL,");// 27: protein
        sb.append("\"BODY_SHAPE\" INTEGER,");// 28: body_shape
        sb.append("\"FAT_FREE_WEIGHT\" REAL,");// 29: fat_free_weight
        sb.append("\"HEART_RATE\" INTEGER,");// 30: heart_rate
        sb.append("\"CARDIAC_INDEX\" REAL,");// 31: cardiac_index
        sb.append("\"ALGORITHM_TYPE\" INTEGER,");// 32: algorithm_type
        sb.append("\"PARAMETER\" INTEGER,");// 33: parameter
        // Columns for primitive properties are declared NOT NULL with a default. An INSERT that
        // omits them still stores 0, so the reads without isNull in readEntity never meet NULL in
        // rows created under this schema.
        sb.append("\"BODYFAT_LEFT_ARM\" REAL NOT NULL DEFAULT(0.0) ,");// 34
        sb.append("\"BODYFAT_LEFT_LEG\" REAL NOT NULL DEFAULT(0.0) ,");// 35
        sb.append("\"BODYFAT_RIGHT_ARM\" REAL NOT NULL DEFAULT(0.0) ,");// 36
        sb.append("\"BODYFAT_RIGHT_LEG\" REAL NOT NULL DEFAULT(0.0) ,");// 37
        sb.append("\"BODYFAT_TRUNK\" REAL NOT NULL DEFAULT(0.0) ,");// 38
        sb.append("\"SINEW_LEFT_ARM\" REAL NOT NULL DEFAULT(0.0) ,");// 39
        sb.append("\"SINEW_LEFT_LEG\" REAL NOT NULL DEFAULT(0.0) ,");// 40
        sb.append("\"SINEW_RIGHT_ARM\" REAL NOT NULL DEFAULT(0.0) ,");// 41
        sb.append("\"SINEW_RIGHT_LEG\" REAL NOT NULL DEFAULT(0.0) ,");// 42
        sb.append("\"SINEW_TRUNK\" REAL NOT NULL DEFAULT(0.0) ,");// 43
        sb.append("\"RESISTANCE20_LEFT_ARM\" REAL NOT NULL DEFAULT(0.0) ,");// 44
        sb.append("\"RESISTANCE20_LEFT_LEG\" REAL NOT NULL DEFAULT(0.0) ,");// 45
        sb.append("\"RESISTANCE20_RIGHT_ARM\" REAL NOT NULL DEFAULT(0.0) ,");// 46
        sb.append("\"RESISTANCE20_RIGHT_LEG\" REAL NOT NULL DEFAULT(0.0) ,");// 47
        sb.append("\"RESISTANCE20_TRUNK\" REAL NOT NULL DEFAULT(0.0) ,");// 48
        sb.append("\"RESISTANCE100_LEFT_ARM\" REAL NOT NULL DEFAULT(0.0) ,");// 49
        sb.append("\"RESISTANCE100_LEFT_LEG\" REAL NOT NULL DEFAULT(0.0) ,");// 50
        sb.append("\"RESISTANCE100_RIGHT_ARM\" REAL NOT NULL DEFAULT(0.0) ,");// 51
        sb.append("\"RESISTANCE100_RIGHT_LEG\" REAL NOT NULL DEFAULT(0.0) ,");// 52
        sb.append("\"RESISTANCE100_TRUNK\" REAL NOT NULL DEFAULT(0.0) ,");// 53
        sb.append("\"DATA_STATE\" INTEGER,");// 54: dataState
        sb.append("\"PREGNANT_FLAG\" INTEGER NOT NULL DEFAULT(0) ,");// 55
        sb.append("\"NICK_NAME\" TEXT,");//56: nickName
        sb.append("\"IS_VISITOR_DATA\" INTEGER,");//57: isVisitorData
        sb.append("\"CATEGORY\" INTEGER,");//58: category
        sb.append("\"ORIGIN_RESISTANCES\" TEXT,");//59: origin_resistances
        sb.append("\"STATURE\" REAL,");//60: stature(记录身高数据)
        sb.append("\"ACCURACY_FLAG\" INTEGER NOT NULL DEFAULT(0) ,");//61：准确度标记
        sb.append("\"SOURCE_CATEGORY\" INTEGER NOT NULL DEFAULT(0) ,");//62: source_category(数据来源)
        sb.append("\"HALL_STATUS\" INTEGER NOT NULL DEFAULT(0) ,");//63: hallStatus
        sb.append("\"KALMAN\" TEXT,");//64: kalman
        sb.append("\"MACLAN\" INTEGER NOT NULL DEFAULT(0) ,");//65：maclan
        sb.append("\"MA_DISTANCE\" REAL NOT NULL DEFAULT(0.0) ,");//66：ma_distance
        sb.append("\"ANGLE_SCORE\" REAL NOT NULL DEFAULT(0.0) ,");//67：angle_score
        sb.append("\"MEASURE_BODYFAT_TIME\" INTEGER NOT NULL DEFAULT(0) ,");//68：测量脂肪时间
        // TEXT NOT NULL without a DEFAULT: SQLite rejects any insert that leaves this column NULL,
        // so bindValues must always receive a non-null app_version.
        sb.append("\"APP_VERSION\" TEXT NOT NULL ,");//69：app版本号
        sb.append("\"HARDWARE_VERSION\" INTEGER NOT NULL DEFAULT(0) ,");//70：体脂秤硬件版本
        // This last column closes both the column list and the statement. A column appended later
        // needs this closing text moved to it and a comma put here.
        sb.append("\"BLUETOOTH_VERSION\" INTEGER NOT NULL DEFAULT(0) );");//71：蓝牙版本
        // Runs the assembled DDL once on the given database. Any SQLite error surfaces as an
        // exception to the caller.
        db.execSQL(sb.toString());
    }

    /**
     * Removes the table together with every row in it. With ifExists true, a missing table is not
     * an error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // For ifExists true this yields DROP TABLE IF EXISTS plus the quoted name. For false it
        // yields DROP TABLE plus the name, which fails if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCALE_MEASURED_DATA\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement from the entity through greenDAO's
     * DatabaseStatement wrapper. Parameter numbers are 1-based, one past each Property ordinal:
     * weight has ordinal 16 and binds at 17. The SQLiteStatement overload below repeats these
     * bindings and has to stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ScaleMeasuredData entity) {
        // A statement can be bound for one entity after another, so this first resets every
        // parameter to NULL. Without it, a null field would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();

        // A null id stays unbound, so _id is inserted as NULL and SQLite picks the row id. An id
        // that is set is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Each nullable value follows the same pattern: read the getter once, bind only a non-null
        // result, and let clearBindings supply NULL otherwise.
        String measurement_id = entity.getMeasurement_id();
        if (measurement_id != null) {
            stmt.bindString(2, measurement_id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(3, user_id);
        }

        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(4, timestamp);
        }

        String scale_name = entity.getScale_name();
        if (scale_name != null) {
            stmt.bindString(5, scale_name);
        }

        String internal_model = entity.getInternal_model();
        if (internal_model != null) {
            stmt.bindString(6, internal_model);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(7, mac);
        }

        // The null check also guards the unboxing of the Double into the primitive argument of
        // bindDouble, which would throw NullPointerException on null.
        Double height = entity.getHeight();
        if (height != null) {
            stmt.bindDouble(8, height);
        }

        // Integer values are unboxed and widened to long for bindLong, so gender 1 is stored as
        // INTEGER 1. readEntity narrows it back with getInt.
        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(9, gender);
        }

        // Long values such as birthday and timestamp pass through bindLong unchanged and come back
        // with getLong.
        Long birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindLong(10, birthday);
        }

        Integer category_type = entity.getCategory_type();
        if (category_type != null) {
            stmt.bindLong(11, category_type);
        }

        Integer resistance = entity.getResistance();
        if (resistance != null) {
            stmt.bindLong(12, resistance);
        }

        Integer sec_resistance = entity.getSec_resistance();
        if (sec_resistance != null) {
            stmt.bindLong(13, sec_resistance);
        }

        Integer actual_resistance = entity.getActual_resistance();
        if (actual_resistance != null) {
            stmt.bindLong(14, actual_resistance);
        }

        Integer sec_actual_resistance = entity.getSec_actual_resistance();
        if (sec_actual_resistance != null) {
            stmt.bindLong(15, sec_actual_resistance);
        }

        Double score = entity.getScore();
        if (score != null) {
            stmt.bindDouble(16, score);
        }

        Double weight = entity.getWeight();
        if (weight != null) {
            stmt.bindDouble(17, weight);
        }

        Double bodyfat = entity.getBodyfat();
        if (bodyfat != null) {
            stmt.bindDouble(18, bodyfat);
        }

        Double subfat = entity.getSubfat();
        if (subfat != null) {
            stmt.bindDouble(19, subfat);
        }

        Integer visfat = entity.getVisfat();
        if (visfat != null) {
            stmt.bindLong(20, visfat);
        }

        Double water = entity.getWater();
        if (water != null) {
            stmt.bindDouble(21, water);
        }

        Integer bmr = entity.getBmr();
        if (bmr != null) {
            stmt.bindLong(22, bmr);
        }

        Integer bodyage = entity.getBodyage();
        if (bodyage != null) {
            stmt.bindLong(23, bodyage);
        }

        Double muscle = entity.getMuscle();
        if (muscle != null) {
            stmt.bindDouble(24, muscle);
        }

        Double bone = entity.getBone();
        if (bone != null) {
            stmt.bindDouble(25, bone);
        }

        Double bmi = entity.getBmi();
        if (bmi != null) {
            stmt.bindDouble(26, bmi);
        }

        Double sinew = entity.getSinew();
        if (sinew != null) {
            stmt.bindDouble(27, sinew);
        }

        Double protein = entity.getProtein();
        if (protein != null) {
            stmt.bindDouble(28, protein);
        }

        Integer body_shape = entity.getBody_shape();
        if (body_shape != null) {
            stmt.bindLong(29, body_shape);
        }

        Double fat_free_weight = entity.getFat_free_weight();
        if (fat_free_weight != null) {
            stmt.bindDouble(30, fat_free_weight);
        }

        Integer heart_rate = entity.getHeart_rate();
        if (heart_rate != null) {
            stmt.bindLong(31, heart_rate);
        }

        Double cardiac_index = entity.getCardiac_index();
        if (cardiac_index != null) {
            stmt.bindDouble(32, cardiac_index);
        }

        Integer algorithm_type = entity.getAlgorithm_type();
        if (algorithm_type != null) {
            stmt.bindLong(33, algorithm_type);
        }

        Long parameter = entity.getParameter();
        if (parameter != null) {
            stmt.bindLong(34, parameter);
        }
        // The twenty regional values from here to parameter 54 come from primitive getters. They
        // are bound every time with no check, matching their NOT NULL columns.
        stmt.bindDouble(35, entity.getBodyfat_left_arm());
        stmt.bindDouble(36, entity.getBodyfat_left_leg());
        stmt.bindDouble(37, entity.getBodyfat_right_arm());
        stmt.bindDouble(38, entity.getBodyfat_right_leg());
        stmt.bindDouble(39, entity.getBodyfat_trunk());
        stmt.bindDouble(40, entity.getSinew_left_arm());
        stmt.bindDouble(41, entity.getSinew_left_leg());
        stmt.bindDouble(42, entity.getSinew_right_arm());
        stmt.bindDouble(43, entity.getSinew_right_leg());
        stmt.bindDouble(44, entity.getSinew_trunk());
        stmt.bindDouble(45, entity.getResistance20_left_arm());
        stmt.bindDouble(46, entity.getResistance20_left_leg());
        stmt.bindDouble(47, entity.getResistance20_right_arm());
        stmt.bindDouble(48, entity.getResistance20_right_leg());
        stmt.bindDouble(49, entity.getResistance20_trunk());
        stmt.bindDouble(50, entity.getResistance100_left_arm());
        stmt.bindDouble(51, entity.getResistance100_left_leg());
        stmt.bindDouble(52, entity.getResistance100_right_arm());
        stmt.bindDouble(53, entity.getResistance100_right_leg());
        stmt.bindDouble(54, entity.getResistance100_trunk());

        // DATA_STATE at ordinal 54 takes parameter 55, and it is nullable again after the
        // primitive block.
        Integer dataState = entity.getDataState();
        if (dataState != null) {
            stmt.bindLong(55, dataState);
        }
        // Primitive pregnant_flag is always bound, at 56 for ordinal 55.
        stmt.bindLong(56,entity.getPregnant_flag());
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(57,nickName);
        }
        Integer isVisitorData = entity.getIsVisitorData();
        if (isVisitorData != null) {
            stmt.bindLong(58, isVisitorData);
        }

        Integer category = entity.getCategory();
        if (category != null) {
            stmt.bindLong(59, category);
        }
        String origin_resistances = entity.getOrigin_resistances();
        if (origin_resistances != null) {
            stmt.bindString(60, origin_resistances);
        }
        Double stature = entity.getStature();
        if (stature != null) {
            stmt.bindDouble(61, stature);
        }
        // Parameters 62 to 64 carry accuracy_flag, source_category and hall_status, all primitive
        // ints bound without checks.
        stmt.bindLong(62, entity.getAccuracy_flag());

        stmt.bindLong(63, entity.getSource_category());
        stmt.bindLong(64, entity.getHall_status());

        String kalman = entity.getKalman();
        if (kalman != null) {
            stmt.bindString(65,kalman);
        }

        // From 66 to 72, no value is checked for null. maclan is a primitive long, the next two
        // are primitive doubles, and the rest are ints apart from app_version.
        stmt.bindLong(66,entity.getMaclan());
        stmt.bindDouble(67,entity.getMa_distance());
        stmt.bindDouble(68,entity.getAngle_score());
        stmt.bindLong(69,entity.getMeasure_bodyfat_time());
        // app_version is bound with no null check. Android's statement binders reject a null
        // String with IllegalArgumentException, so a null here throws before the statement runs.
        stmt.bindString(70,entity.getApp_version());
        stmt.bindLong(71,entity.getHardware_version());
        // Parameter 72 is the last, matching the 72 columns greenDAO builds its insert from. A new
        // property needs parameter 73 here and in the other overload.
        stmt.bindLong(72,entity.getBluetooth_version());
    }

    /**
     * Same mapping as the DatabaseStatement overload, written against Android's SQLiteStatement
     * directly. Both must bind the same values at the same numbers, or stored rows would depend on
     * which statement type greenDAO uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ScaleMeasuredData entity) {
        // Resets all parameters to NULL so values from the entity bound before cannot leak into
        // nullable fields skipped below.
        stmt.clearBindings();

        // An unbound id inserts NULL into _id, letting SQLite choose the key that
        // updateKeyAfterInsert later stores on the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String measurement_id = entity.getMeasurement_id();
        if (measurement_id != null) {
            stmt.bindString(2, measurement_id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(3, user_id);
        }

        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(4, timestamp);
        }

        String scale_name = entity.getScale_name();
        if (scale_name != null) {
            stmt.bindString(5, scale_name);
        }

        String internal_model = entity.getInternal_model();
        if (internal_model != null) {
            stmt.bindString(6, internal_model);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(7, mac);
        }

        Double height = entity.getHeight();
        if (height != null) {
            stmt.bindDouble(8, height);
        }

        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(9, gender);
        }

        Long birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindLong(10, birthday);
        }

        Integer category_type = entity.getCategory_type();
        if (category_type != null) {
            stmt.bindLong(11, category_type);
        }

        Integer resistance = entity.getResistance();
        if (resistance != null) {
            stmt.bindLong(12, resistance);
        }

        Integer sec_resistance = entity.getSec_resistance();
        if (sec_resistance != null) {
            stmt.bindLong(13, sec_resistance);
        }

        Integer actual_resistance = entity.getActual_resistance();
        if (actual_resistance != null) {
            stmt.bindLong(14, actual_resistance);
        }

        Integer sec_actual_resistance = entity.getSec_actual_resistance();
        if (sec_actual_resistance != null) {
            stmt.bindLong(15, sec_actual_resistance);
        }

        Double score = entity.getScore();
        if (score != null) {
            stmt.bindDouble(16, score);
        }

        Double weight = entity.getWeight();
        if (weight != null) {
            stmt.bindDouble(17, weight);
        }

        Double bodyfat = entity.getBodyfat();
        if (bodyfat != null) {
            stmt.bindDouble(18, bodyfat);
        }

        Double subfat = entity.getSubfat();
        if (subfat != null) {
            stmt.bindDouble(19, subfat);
        }

        Integer visfat = entity.getVisfat();
        if (visfat != null) {
            stmt.bindLong(20, visfat);
        }

        Double water = entity.getWater();
        if (water != null) {
            stmt.bindDouble(21, water);
        }

        Integer bmr = entity.getBmr();
        if (bmr != null) {
            stmt.bindLong(22, bmr);
        }

        Integer bodyage = entity.getBodyage();
        if (bodyage != null) {
            stmt.bindLong(23, bodyage);
        }

        Double muscle = entity.getMuscle();
        if (muscle != null) {
            stmt.bindDouble(24, muscle);
        }

        Double bone = entity.getBone();
        if (bone != null) {
            stmt.bindDouble(25, bone);
        }

        Double bmi = entity.getBmi();
        if (bmi != null) {
            stmt.bindDouble(26, bmi);
        }

        Double sinew = entity.getSinew();
        if (sinew != null) {
            stmt.bindDouble(27, sinew);
        }

        Double protein = entity.getProtein();
        if (protein != null) {
            stmt.bindDouble(28, protein);
        }

        Integer body_shape = entity.getBody_shape();
        if (body_shape != null) {
            stmt.bindLong(29, body_shape);
        }

        Double fat_free_weight = entity.getFat_free_weight();
        if (fat_free_weight != null) {
            stmt.bindDouble(30, fat_free_weight);
        }

        Integer heart_rate = entity.getHeart_rate();
        if (heart_rate != null) {
            stmt.bindLong(31, heart_rate);
        }

        Double cardiac_index = entity.getCardiac_index();
        if (cardiac_index != null) {
            stmt.bindDouble(32, cardiac_index);
        }

        Integer algorithm_type = entity.getAlgorithm_type();
        if (algorithm_type != null) {
            stmt.bindLong(33, algorithm_type);
        }

        // parameter is a Long stored at 34, the last of the nullable run from 1 to 34.
        Long parameter = entity.getParameter();
        if (parameter != null) {
            stmt.bindLong(34, parameter);
        }
        // Bound unconditionally from primitive getters: 35 to 39 body fat, 40 to 44 sinew, 45 to
        // 49 resistance20 and 50 to 54 resistance100. Each group of five runs left arm, left leg,
        // right arm, right leg, trunk.
        stmt.bindDouble(35, entity.getBodyfat_left_arm());
        stmt.bindDouble(36, entity.getBodyfat_left_leg());
        stmt.bindDouble(37, entity.getBodyfat_right_arm());
        stmt.bindDouble(38, entity.getBodyfat_right_leg());
        stmt.bindDouble(39, entity.getBodyfat_trunk());
        stmt.bindDouble(40, entity.getSinew_left_arm());
        stmt.bindDouble(41, entity.getSinew_left_leg());
        stmt.bindDouble(42, entity.getSinew_right_arm());
        stmt.bindDouble(43, entity.getSinew_right_leg());
        stmt.bindDouble(44, entity.getSinew_trunk());
        stmt.bindDouble(45, entity.getResistance20_left_arm());
        stmt.bindDouble(46, entity.getResistance20_left_leg());
        stmt.bindDouble(47, entity.getResistance20_right_arm());
        stmt.bindDouble(48, entity.getResistance20_right_leg());
        stmt.bindDouble(49, entity.getResistance20_trunk());
        stmt.bindDouble(50, entity.getResistance100_left_arm());
        stmt.bindDouble(51, entity.getResistance100_left_leg());
        stmt.bindDouble(52, entity.getResistance100_right_arm());
        stmt.bindDouble(53, entity.getResistance100_right_leg());
        stmt.bindDouble(54, entity.getResistance100_trunk());

        Integer dataState = entity.getDataState();
        if (dataState != null) {
            stmt.bindLong(55, dataState);
        }
        // pregnant_flag always goes in at 56. Its column has a default of 0, but the value is
        // still supplied explicitly here.
        stmt.bindLong(56,entity.getPregnant_flag());

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(57,nickName);
        }
        Integer isVisitorData = entity.getIsVisitorData();
        if (isVisitorData != null) {
            stmt.bindLong(58, isVisitorData);
        }

        Integer category = entity.getCategory();
        if (category != null) {
            stmt.bindLong(59, category);
        }
        String origin_resistances = entity.getOrigin_resistances();
        if (origin_resistances != null) {
            stmt.bindString(60, origin_resistances);
        }
        // stature is a nullable Double at 61. The flags at 62 to 64 that follow are primitives and
        // always bound.
        Double stature = entity.getStature();
        if (stature != null) {
            stmt.bindDouble(61, stature);
        }
        stmt.bindLong(62, entity.getAccuracy_flag());

        stmt.bindLong(63, entity.getSource_category());
        stmt.bindLong(64, entity.getHall_status());

        String kalman = entity.getKalman();
        if (kalman != null) {
            stmt.bindString(65,kalman);
        }

        stmt.bindLong(66,entity.getMaclan());
        stmt.bindDouble(67,entity.getMa_distance());
        stmt.bindDouble(68,entity.getAngle_score());
        stmt.bindLong(69,entity.getMeasure_bodyfat_time());

        // A non-null app_version is required here as in the other overload, since
        // SQLiteStatement.bindString throws IllegalArgumentException for null.
        stmt.bindString(70,entity.getApp_version());
        stmt.bindLong(71,entity.getHardware_version());
        // The last parameter, 72, holds bluetooth_version.
        stmt.bindLong(72,entity.getBluetooth_version());
    }

    /**
     * Reads only the primary key from the row at offset plus 0. A NULL _id gives null rather than
     * 0, so a missing key cannot be confused with a real row id.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from one cursor row. offset is the column where this entity's 72 columns
     * start: 0 for a plain query, larger when its columns follow others in the row. With offset 3,
     * weight (ordinal 16) is read from column 19. Boxed properties are checked with isNull first;
     * primitive ones are read directly.
     */
    @Override
    public ScaleMeasuredData readEntity(Cursor cursor, int offset) {
        // Arguments are positional and must follow the ScaleMeasuredData constructor's parameter
        // order, one per ordinal 0 to 71. The unlabeled reads at 61 to 63 are accuracy_flag,
        // source_category and hall_status, and those at 69 to 71 are app_version, hardware_version
        // and bluetooth_version. getInt and getLong results are autoboxed where the parameter is
        // boxed.
        ScaleMeasuredData entity = new ScaleMeasuredData( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // measurement_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // user_id
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // timestamp
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // scale_name
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // internal_model
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mac
                cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // height
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // gender
                cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // birthday
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // category_type
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // resistance
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // sec_resistance
                cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // actual_resistance
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // sec_actual_resistance
                cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15), // score
                cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16), // weight
                cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17), // bodyfat
                cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18), // subfat
                cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // visfat
                cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20), // water
                cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // bmr
                cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // bodyage
                cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23), // muscle
                cursor.isNull(offset + 24) ? null : cursor.getDouble(offset + 24), // bone
                cursor.isNull(offset + 25) ? null : cursor.getDouble(offset + 25), // bmi
                cursor.isNull(offset + 26) ? null : cursor.getDouble(offset + 26), // sinew
                cursor.isNull(offset + 27) ? null : cursor.getDouble(offset + 27), // protein
                cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28), // body_shape
                cursor.isNull(offset + 29) ? null : cursor.getDouble(offset + 29), // fat_free_weight
                cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // heart_rate
                cursor.isNull(offset + 31) ? null : cursor.getDouble(offset + 31), // cardiac_index
                cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32), // algorithm_type
                cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33), // parameter
                cursor.getDouble(offset + 34), // bodyfat_left_arm
                cursor.getDouble(offset + 35), // bodyfat_left_leg
                cursor.getDouble(offset + 36), // bodyfat_right_arm
                cursor.getDouble(offset + 37), // bodyfat_right_leg
                cursor.getDouble(offset + 38), // bodyfat_trunk
                cursor.getDouble(offset + 39), // sinew_left_arm
                cursor.getDouble(offset + 40), // sinew_left_leg
                cursor.getDouble(offset + 41), // sinew_right_arm
                cursor.getDouble(offset + 42), // sinew_right_leg
                cursor.getDouble(offset + 43), // sinew_trunk
                cursor.getDouble(offset + 44), // resistance20_left_arm
                cursor.getDouble(offset + 45), // resistance20_left_leg
                cursor.getDouble(offset + 46), // resistance20_right_arm
                cursor.getDouble(offset + 47), // resistance20_right_leg
                cursor.getDouble(offset + 48), // resistance20_trunk
                cursor.getDouble(offset + 49), // resistance100_left_arm
                cursor.getDouble(offset + 50), // resistance100_left_leg
                cursor.getDouble(offset + 51), // resistance100_right_arm
                cursor.getDouble(offset + 52), // resistance100_right_leg
                cursor.getDouble(offset + 53), // resistance100_trunk
                cursor.isNull(offset + 54) ? null : cursor.getInt(offset + 54), // dataState
                cursor.getInt(offset + 55), // pregnant_flag
                cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // nickName
                cursor.isNull(offset + 57) ? null : cursor.getInt(offset + 57), // isVisitorData
                cursor.isNull(offset + 58) ? null : cursor.getInt(offset + 58), // category
                cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59), // origin_resistances
                cursor.isNull(offset + 60) ? null : cursor.getDouble(offset + 60), // stature
                cursor.getInt(offset + 61),
                cursor.getInt(offset + 62),
                cursor.getInt(offset + 63),
                cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64), // kalman
                cursor.getLong(offset + 65), // maclan
                cursor.getDouble(offset + 66), // ma_distance
                cursor.getDouble(offset + 67), // angle_score
                cursor.getInt(offset + 68), // measure_bodyfat_time
                cursor.getString(offset + 69),
                cursor.getInt(offset + 70),
                cursor.getInt(offset + 71)
    );
        // Returns a fresh object on each call; the other readEntity overload updates an existing
        // one in place instead.
        return entity;
    }

     /**
      * Overwrites every field of an existing entity from the row at the given offset, using the
      * same null rules and column positions as the constructing overload. greenDAO uses this form
      * to reload an object it already holds.
      */
     @Override
    public void readEntity(Cursor cursor, ScaleMeasuredData entity, int offset) {
        // The id is overwritten too, so an entity filled from another row takes on that row's key.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMeasurement_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimestamp(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setScale_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInternal_model(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMac(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHeight(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setGender(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setBirthday(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setCategory_type(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setResistance(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setSec_resistance(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setActual_resistance(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setSec_actual_resistance(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setScore(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
        entity.setWeight(cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16));
        entity.setBodyfat(cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17));
        entity.setSubfat(cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18));
        entity.setVisfat(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setWater(cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20));
        entity.setBmr(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setBodyage(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setMuscle(cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23));
        entity.setBone(cursor.isNull(offset + 24) ? null : cursor.getDouble(offset + 24));
        entity.setBmi(cursor.isNull(offset + 25) ? null : cursor.getDouble(offset + 25));
        entity.setSinew(cursor.isNull(offset + 26) ? null : cursor.getDouble(offset + 26));
        entity.setProtein(cursor.isNull(offset + 27) ? null : cursor.getDouble(offset + 27));
        entity.setBody_shape(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        entity.setFat_free_weight(cursor.isNull(offset + 29) ? null : cursor.getDouble(offset + 29));
        entity.setHeart_rate(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        entity.setCardiac_index(cursor.isNull(offset + 31) ? null : cursor.getDouble(offset + 31));
        entity.setAlgorithm_type(cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32));
        entity.setParameter(cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33));
        // Primitive setters receive the raw column value with no isNull check. Rows created under
        // this schema cannot hold NULL in these NOT NULL columns.
        entity.setBodyfat_left_arm(cursor.getDouble(offset + 34));
        entity.setBodyfat_left_leg(cursor.getDouble(offset + 35));
        entity.setBodyfat_right_arm(cursor.getDouble(offset + 36));
        entity.setBodyfat_right_leg(cursor.getDouble(offset + 37));
        entity.setBodyfat_trunk(cursor.getDouble(offset + 38));
        entity.setSinew_left_arm(cursor.getDouble(offset + 39));
        entity.setSinew_left_leg(cursor.getDouble(offset + 40));
        entity.setSinew_right_arm(cursor.getDouble(offset + 41));
        entity.setSinew_right_leg(cursor.getDouble(offset + 42));
        entity.setSinew_trunk(cursor.getDouble(offset + 43));
        entity.setResistance20_left_arm(cursor.getDouble(offset + 44));
        entity.setResistance20_left_leg(cursor.getDouble(offset + 45));
        entity.setResistance20_right_arm(cursor.getDouble(offset + 46));
        entity.setResistance20_right_leg(cursor.getDouble(offset + 47));
        entity.setResistance20_trunk(cursor.getDouble(offset + 48));
        entity.setResistance100_left_arm(cursor.getDouble(offset + 49));
        entity.setResistance100_left_leg(cursor.getDouble(offset + 50));
        entity.setResistance100_right_arm(cursor.getDouble(offset + 51));
        entity.setResistance100_right_leg(cursor.getDouble(offset + 52));
        entity.setResistance100_trunk(cursor.getDouble(offset + 53));
        // dataState, and the values from nickName through stature after pregnant_flag, are boxed
        // or String, so NULL maps back to null.
        entity.setDataState(cursor.isNull(offset + 54) ? null : cursor.getInt(offset + 54));
        entity.setPregnant_flag(cursor.getInt(offset + 55));
        entity.setNickName(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setIsVisitorData(cursor.isNull(offset + 57) ? null : cursor.getInt(offset+57));
        entity.setCategory(cursor.isNull(offset + 58) ? null : cursor.getInt(offset + 58));
        entity.setOrigin_resistances(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
        entity.setStature(cursor.isNull(offset + 60) ? null : cursor.getDouble(offset + 60));

        // accuracy_flag, source_category and hall_status at offsets 61 to 63 go straight into
        // primitive setters; their columns default to 0.
        entity.setAccuracy_flag(cursor.getInt(offset + 61));

        entity.setSource_category(cursor.getInt(offset + 62));
        entity.setHall_status(cursor.getInt(offset + 63));
        // kalman keeps its isNull check because its TEXT column allows NULL. All offsets after it
        // are NOT NULL columns.
        entity.setKalman(cursor.isNull(offset + 64) ? null : cursor.getString(offset+64));
        entity.setMaclan(cursor.getLong(offset + 65));
        entity.setMa_distance(cursor.getDouble(offset + 66));
        entity.setAngle_score(cursor.getDouble(offset + 67));
        entity.setMeasure_bodyfat_time(cursor.getInt(offset + 68));

        // app_version is read without isNull. Its NOT NULL column means rows written through
        // bindValues always hold a string here.
        entity.setApp_version(cursor.getString(offset + 69));
        entity.setHardware_version(cursor.getInt(offset + 70));
        // Offset 71 is the last column. Any column appended to the table needs its own read here
        // and in the constructing overload, at offset 72.
        entity.setBluetooth_version(cursor.getInt(offset + 71));
     }

    /**
     * greenDAO calls this after an insert with the row id SQLite returned. Storing it on the
     * entity lets a later update or delete of the same object reach the new row, and the returned
     * value goes back to the base class as the entity's key.
     */
    @Override
    protected final Long updateKeyAfterInsert(ScaleMeasuredData entity, long rowId) {
        // Replaces any id set before the insert with the one SQLite actually used; the primitive
        // row id autoboxes into the Long setter.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns the entity's current id, or null for a null entity, so asking for the key of a
     * missing object needs no separate check.
     */
    @Override
    public Long getKey(ScaleMeasuredData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Tells greenDAO whether the entity already has an id; an entity not yet inserted has a null
     * id and gives false. Unlike getKey, it dereferences the entity, so the argument must be
     * non-null.
     */
    @Override
    public boolean hasKey(ScaleMeasuredData entity) {
        return entity.getId() != null;
    }

    /**
     * Returns true for every entity, reporting to the greenDAO base class that ScaleMeasuredData
     * objects are updateable.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

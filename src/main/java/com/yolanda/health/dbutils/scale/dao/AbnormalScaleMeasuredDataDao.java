package com.yolanda.health.dbutils.scale.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yolanda.health.dbutils.base.dao.DaoSession;
import com.yolanda.health.dbutils.scale.AbnormalScaleMeasuredData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ABNORMAL_SCALE_MEASURED_DATA".
*/
public class AbnormalScaleMeasuredDataDao extends AbstractDao<AbnormalScaleMeasuredData, Long> {

    /**
     * The same literal appears quoted in createTable and dropTable. A rename has to change all
     * three places together.
     */
    public static final String TABLENAME = "ABNORMAL_SCALE_MEASURED_DATA";

    /**
     * Column names in Property ordinal order. Entry n is the column of the Property with ordinal
     * n, is bound at index n + 1, and is read at offset + n. For example, "PARAMETER" is entry 33,
     * bound at 34 and read at offset + 33. This array, Properties, createTable, both binders and
     * both readers must list the same 73 columns in the same order. Inserting a column in only one
     * of them shifts every later value into the wrong column.
     */
    public final static String[] COLUMN_NAME_ARRAY = {
            /**
             * Property alias name: _id
             */
            "_id",

            /**
             * Property alias name: MEASUREMENT_ID
             * 单次测量唯一id
             */
            "MEASUREMENT_ID",

            /**
             * Property alias name: USER_ID
             * 用户id
             */
            "USER_ID",

            /**
             * Property alias name: TIMESTAMP
             * 此次测量的时间戳
             */
            "TIMESTAMP",

            /**
             * Property alias name: SCALE_NAME
             * 体脂秤广播名称
             */
            "SCALE_NAME",

            /**
             * Property alias name: INTERNAL_MODEL
             * 体脂秤型号
             */
            "INTERNAL_MODEL",

            /**
             * Property alias name: MAC
             * 体脂秤mac地址
             */
            "MAC",

            /**
             * Property alias name: HEIGHT
             * 测量时的身高
             */
            "HEIGHT",

            /**
             * Property alias name: GENDER
             * 测量时的性别
             */
            "GENDER",

            /**
             * Property alias name: BIRTHDAY
             * 测量时的生日时间戳
             */
            "BIRTHDAY",

            /**
             * Property alias name: CATEGORY_TYPE
             * 数据类型
             */
            "CATEGORY_TYPE",

            /**
             * Property alias name: RESISTANCE
             * 脂肪系数 采集阻抗
             */
            "RESISTANCE",

            /**
             * Property alias name: SEC_RESISTANCE
             * 水分系数 采集阻抗
             */
            "SEC_RESISTANCE",

            /**
             * Property alias name: ACTUAL_RESISTANCE
             * 校正后，算法的输入阻抗，脂肪系数
             */
            "ACTUAL_RESISTANCE",

            /**
             * Property alias name: SEC_ACTUAL_RESISTANCE
             * 校正后，算法的输入阻抗，水分系数
             */
            "SEC_ACTUAL_RESISTANCE",

            /**
             * Property alias name: SCORE
             * 身体评系数
             */
            "SCORE",

            /**
             * Property alias name: WEIGHT
             * 体重
             */
            "WEIGHT",

            /**
             * Property alias name: BODYFAT
             * 体脂率
             */
            "BODYFAT",

            /**
             * Property alias name: SUBFAT
             * 皮下脂肪率
             */
            "SUBFAT",

            /**
             * Property alias name: VISFAT
             * 内脏脂肪等级
             */
            "VISFAT",

            /**
             * Property alias name: WATER
             * 水分率
             */
            "WATER",

            /**
             * Property alias name: BMR
             * 基础代谢
             */
            "BMR",

            /**
             * Property alias name: BODYAGE
             * 身体年龄
             */
            "BODYAGE",

            /**
             * Property alias name: MUSCLE
             * 肌肉率
             */
            "MUSCLE",

            /**
             * Property alias name: BONE
             * 骨量
             */
            "BONE",

            /**
             * Property alias name: BMI
             * BMI
             */
            "BMI",

            /**
             * Property alias name: SINEW
             * 肌肉量
             */
            "SINEW",

            /**
             * Property alias name: PROTEIN
             * 蛋白质
             */
            "PROTEIN",

            /**
             * Property alias name: BODY_SHAPE
             * 体型
             */
            "BODY_SHAPE",

            /**
             * Property alias name: FAT_FREE_WEIGHT
             * 去脂体重
             */
            "FAT_FREE_WEIGHT",

            /**
             * Property alias name: HEART_RATE
             * 心率
             */
            "HEART_RATE",

            /**
             * Property alias name: CARDIAC_INDEX
             * 心脏指数
             */
            "CARDIAC_INDEX",

            /**
             * Property alias name: ALGORITHM_TYPE
             * 指定的算法类型
             */
            "ALGORITHM_TYPE",

            /**
             * Property alias name: PARAMETER
             * 算法扩展字段
             */
            "PARAMETER",

            /**
             * Property alias name: BODYFAT_LEFT_ARM
             * 左手脂肪率，单位%
             */
            "BODYFAT_LEFT_ARM",

            /**
             * Property alias name: BODYFAT_LEFT_LEG
             * 左腿脂肪率，单位%
             */
            "BODYFAT_LEFT_LEG",

            /**
             * Property alias name: BODYFAT_RIGHT_ARM
             * 右手脂肪率，单位%
             */
            "BODYFAT_RIGHT_ARM",

            /**
             * Property alias name: BODYFAT_RIGHT_LEG
             * 右腿脂肪率，单位%
             */
            "BODYFAT_RIGHT_LEG",

            /**
             * Property alias name: BODYFAT_TRUNK
             * 躯干脂肪率，单位%
             */
            "BODYFAT_TRUNK",

            /**
             * Property alias name: SINEW_LEFT_ARM
             * 左手肌肉
             */
            "SINEW_LEFT_ARM",

            /**
             * Property alias name: SINEW_LEFT_LEG
             * 左腿肌肉
             */
            "SINEW_LEFT_LEG",

            /**
             * Property alias name: SINEW_RIGHT_ARM
             * 右手肌肉
             */
            "SINEW_RIGHT_ARM",

            /**
             * Property alias name: SINEW_RIGHT_LEG
             * 右腿肌肉
             */
            "SINEW_RIGHT_LEG",

            /**
             * Property alias name: SINEW_TRUNK
             * 躯干肌肉
             */
            "SINEW_TRUNK",

            /**
             * Property alias name: RESISTANCE20_LEFT_ARM
             * 左手20KHZ阻抗
             */
            "RESISTANCE20_LEFT_ARM",

            /**
             * Property alias name: RESISTANCE20_LEFT_LEG
             * 左腿20KHZ阻抗
             */
            "RESISTANCE20_LEFT_LEG",

            /**
             * Property alias name: RESISTANCE20_RIGHT_ARM
             * 右手20KHZ阻抗
             */
            "RESISTANCE20_RIGHT_ARM",

            /**
             * Property alias name: RESISTANCE20_RIGHT_LEG
             * 右腿20KHZ阻抗
             */
            "RESISTANCE20_RIGHT_LEG",

            /**
             * Property alias name: RESISTANCE20_TRUNK
             * 躯干20KHZ阻抗
             */
            "RESISTANCE20_TRUNK",

            /**
             * Property alias name: RESISTANCE100_LEFT_ARM
             * 左手100KHZ阻抗
             */
            "RESISTANCE100_LEFT_ARM",

            /**
             * Property alias name: RESISTANCE100_LEFT_LEG
             * 左腿100KHZ阻抗
             */
            "RESISTANCE100_LEFT_LEG",

            /**
             * Property alias name: RESISTANCE100_RIGHT_ARM
             * 右手100KHZ阻抗
             */
            "RESISTANCE100_RIGHT_ARM",

            /**
             * Property alias name: RESISTANCE100_RIGHT_LEG
             * 右腿100KHZ阻抗
             */
            "RESISTANCE100_RIGHT_LEG",

            /**
             * Property alias name: RESISTANCE100_TRUNK
             * 躯干100KHZ阻抗
             */
            "RESISTANCE100_TRUNK",

            /**
             * Property alias name: DATA_STATE
             * 数据的有效状态
             */
            "DATA_STATE",

            /**
             * Property alias name: PREGNANT_FLAG
             * 是否怀孕的标志
             */
            "PREGNANT_FLAG",

            /**
             * Property alias name: NICK_NAME
             * 用户昵称
             */
            "NICK_NAME",

            /**
             * Property alias name: IS_VISITOR_DATA
             * 是否为游客数据
             */
            "IS_VISITOR_DATA",

            /**
             * Property alias name: CATEGORY
             * 上传数据的类型
             */
            "CATEGORY",

            /**
             * Property alias name: ORIGIN_RESISTANCES
             * 原始阻抗
             */
            "ORIGIN_RESISTANCES",

            /**
             * Property alias name: STATURE
             * 身高
             */
            "STATURE",

            /**
             * Property alias name: ACCURACY_FLAG
             * 体脂秤可信度标志
             */
            "ACCURACY_FLAG",

            /**
             * Property alias name: SOURCE_CATEGORY
             * 数据的来源
             */
            "SOURCE_CATEGORY",

            /**
             * Property alias name: HALL_STATUS
             * 霍尔状态
             */
            "HALL_STATUS",

            /**
             * Property alias name: KALMAN
             * 卡尔曼数字
             */
            "KALMAN",

            /**
             * Property alias name: ABNORMAL_TYPE
             * 异常数据类型
             */
            "ABNORMAL_TYPE",

            /**
             * Property alias name: MACLAN
             */
            "MACLAN",

            /**
             * Property alias name: MA_DISTANCE
             */
            "MA_DISTANCE",

            /**
             * Property alias name: ANGLE_SCORE
             */
            "ANGLE_SCORE",

            /**
             * Property alias name: MEASURE_BODYFAT_TIME
             * 体脂率测算的时间
             */
            "MEASURE_BODYFAT_TIME",

        /**
         * Property alias name: APP_VERSION
         * APP版本号
         */
            "APP_VERSION",

        /**
         * Property alias name:HARDWARE_VERSION
         * 硬件版本号
         */
            "HARDWARE_VERSION",

        /**
         * Property alias name:BLUETOOTH_VERSION
         * 蓝牙版本号
         */
            "BLUETOOTH_VERSION"
    };

    /**
     * Properties of entity AbnormalScaleMeasuredData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property alias name: _id
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");

        /**
         * Property alias name: MEASUREMENT_ID
         * 单次测量唯一id
         */
        public final static Property Measurement_id = new Property(1, String.class, "measurement_id", false, "MEASUREMENT_ID");

        /**
         * Property alias name: USER_ID
         * 用户id
         */
        public final static Property User_id = new Property(2, String.class, "user_id", false, "USER_ID");

        /**
         * Property alias name: TIMESTAMP
         * 此次测量的时间戳
         */
        public final static Property Timestamp = new Property(3, Long.class, "timestamp", false, "TIMESTAMP");

        /**
         * Property alias name: SCALE_NAME
         * 体脂秤广播名称
         */
        public final static Property Scale_name = new Property(4, String.class, "scale_name", false, "SCALE_NAME");

        /**
         * Property alias name: INTERNAL_MODEL
         * 体脂秤型号
         */
        public final static Property Internal_model = new Property(5, String.class, "internal_model", false, "INTERNAL_MODEL");

        /**
         * Property alias name: MAC
         * 体脂秤mac地址
         */
        public final static Property Mac = new Property(6, String.class, "mac", false, "MAC");

        /**
         * Property alias name: HEIGHT
         * 测量时的身高
         */
        public final static Property Height = new Property(7, Double.class, "height", false, "HEIGHT");

        /**
         * Property alias name: GENDER
         * 测量时的性别
         */
        public final static Property Gender = new Property(8, Integer.class, "gender", false, "GENDER");

        /**
         * Property alias name: BIRTHDAY
         * 测量时的生日时间戳
         */
        public final static Property Birthday = new Property(9, Long.class, "birthday", false, "BIRTHDAY");

        /**
         * Property alias name: CATEGORY_TYPE
         * 数据类型
         */
        public final static Property Category_type = new Property(10, Integer.class, "category_type", false, "CATEGORY_TYPE");

        /**
         * Property alias name: RESISTANCE
         * 脂肪系数 采集阻抗
         */
        public final static Property Resistance = new Property(11, Integer.class, "resistance", false, "RESISTANCE");

        /**
         * Property alias name: SEC_RESISTANCE
         * 水分系数 采集阻抗
         */
        public final static Property Sec_resistance = new Property(12, Integer.class, "sec_resistance", false, "SEC_RESISTANCE");

        /**
         * Property alias name: ACTUAL_RESISTANCE
         * 校正后，算法的输入阻抗，脂肪系数
         */
        public final static Property Actual_resistance = new Property(13, Integer.class, "actual_resistance", false, "ACTUAL_RESISTANCE");

        /**
         * Property alias name: SEC_ACTUAL_RESISTANCE
         * 校正后，算法的输入阻抗，水分系数
         */
        public final static Property Sec_actual_resistance = new Property(14, Integer.class, "sec_actual_resistance", false, "SEC_ACTUAL_RESISTANCE");

        /**
         * Property alias name: SCORE
         * 身体评系数
         */
        public final static Property Score = new Property(15, Double.class, "score", false, "SCORE");

        /**
         * Property alias name: WEIGHT
         * 体重
         */
        public final static Property Weight = new Property(16, Double.class, "weight", false, "WEIGHT");

        /**
         * Property alias name: BODYFAT
         * 体脂率
         */
        public final static Property Bodyfat = new Property(17, Double.class, "bodyfat", false, "BODYFAT");

        /**
         * Property alias name: SUBFAT
         * 皮下脂肪率
         */
        public final static Property Subfat = new Property(18, Double.class, "subfat", false, "SUBFAT");

        /**
         * Property alias name: VISFAT
         * 内脏脂肪等级
         */
        public final static Property Visfat = new Property(19, Integer.class, "visfat", false, "VISFAT");

        /**
         * Property alias name: WATER
         * 水分率
         */
        public final static Property Water = new Property(20, Double.class, "water", false, "WATER");

        /**
         * Property alias name: BMR
         * 基础代谢
         */
        public final static Property Bmr = new Property(21, Integer.class, "bmr", false, "BMR");

        /**
         * Property alias name: BODYAGE
         * 身体年龄
         */
        public final static Property Bodyage = new Property(22, Integer.class, "bodyage", false, "BODYAGE");

        /**
         * Property alias name: MUSCLE
         * 肌肉率
         */
        public final static Property Muscle = new Property(23, Double.class, "muscle", false, "MUSCLE");

        /**
         * Property alias name: BONE
         * 骨量
         */
        public final static Property Bone = new Property(24, Double.class, "bone", false, "BONE");

        /**
         * Property alias name: BMI
         * BMI
         */
        public final static Property Bmi = new Property(25, Double.class, "bmi", false, "BMI");

        /**
         * Property alias name: SINEW
         * 肌肉量
         */
        public final static Property Sinew = new Property(26, Double.class, "sinew", false, "SINEW");

        /**
         * Property alias name: PROTEIN
         * 蛋白质
         */
        public final static Property Protein = new Property(27, Double.class, "protein", false, "PROTEIN");

        /**
         * Property alias name: BODY_SHAPE
         * 体型
         */
        public final static Property Body_shape = new Property(28, Integer.class, "body_shape", false, "BODY_SHAPE");

        /**
         * Property alias name: FAT_FREE_WEIGHT
         * 去脂体重
         */
        public final static Property Fat_free_weight = new Property(29, Double.class, "fat_free_weight", false, "FAT_FREE_WEIGHT");

        /**
         * Property alias name: HEART_RATE
         * 心率
         */
        public final static Property Heart_rate = new Property(30, Integer.class, "heart_rate", false, "HEART_RATE");

        /**
         * Property alias name: CARDIAC_INDEX
         * 心脏指数
         */
        public final static Property Cardiac_index = new Property(31, Double.class, "cardiac_index", false, "CARDIAC_INDEX");

        /**
         * Property alias name: ALGORITHM_TYPE
         * 指定的算法类型
         */
        public final static Property Algorithm_type = new Property(32, Integer.class, "algorithm_type", false, "ALGORITHM_TYPE");

        /**
         * Property alias name: PARAMETER
         * 算法扩展字段
         */
        public final static Property Parameter = new Property(33, Long.class, "parameter", false, "PARAMETER");

        /**
         * Property alias name: BODYFAT_LEFT_ARM
         * 左手脂肪率，单位%
         */
        public final static Property Bodyfat_left_arm = new Property(34, Double.TYPE, "bodyfat_left_arm", false, "BODYFAT_LEFT_ARM");

        /**
         * Property alias name: BODYFAT_LEFT_LEG
         * 左腿脂肪率，单位%
         */
        public final static Property Bodyfat_left_leg = new Property(35, Double.TYPE, "bodyfat_left_leg", false, "BODYFAT_LEFT_LEG");

        /**
         * Property alias name: BODYFAT_RIGHT_ARM
         * 右手脂肪率，单位%
         */
        public final static Property Bodyfat_right_arm = new Property(36, Double.TYPE, "bodyfat_right_arm", false, "BODYFAT_RIGHT_ARM");

        /**
         * Property alias name: BODYFAT_RIGHT_LEG
         * 右腿脂肪率，单位%
         */
        public final static Property Bodyfat_right_leg = new Property(37, Double.TYPE, "bodyfat_right_leg", false, "BODYFAT_RIGHT_LEG");

        /**
         * Property alias name: BODYFAT_TRUNK
         * 躯干脂肪率，单位%
         */
        public final static Property Bodyfat_trunk = new Property(38, Double.TYPE, "bodyfat_trunk", false, "BODYFAT_TRUNK");

        /**
         * Property alias name: SINEW_LEFT_ARM
         * 左手肌肉
         */
        public final static Property Sinew_left_arm = new Property(39, Double.TYPE, "sinew_left_arm", false, "SINEW_LEFT_ARM");

        /**
         * Property alias name: SINEW_LEFT_LEG
         * 左腿肌肉
         */
        public final static Property Sinew_left_leg = new Property(40, Double.TYPE, "sinew_left_leg", false, "SINEW_LEFT_LEG");

        /**
         * Property alias name: SINEW_RIGHT_ARM
         * 右手肌肉
         */
        public final static Property Sinew_right_arm = new Property(41, Double.TYPE, "sinew_right_arm", false, "SINEW_RIGHT_ARM");

        /**
         * Property alias name: SINEW_RIGHT_LEG
         * 右腿肌肉
         */
        public final static Property Sinew_right_leg = new Property(42, Double.TYPE, "sinew_right_leg", false, "SINEW_RIGHT_LEG");

        /**
         * Property alias name: SINEW_TRUNK
         * 躯干肌肉
         */
        public final static Property Sinew_trunk = new Property(43, Double.TYPE, "sinew_trunk", false, "SINEW_TRUNK");

        /**
         * Property alias name: RESISTANCE20_LEFT_ARM
         * 左手20KHZ阻抗
         */
        public final static Property Resistance20_left_arm = new Property(44, Double.TYPE, "resistance20_left_arm", false, "RESISTANCE20_LEFT_ARM");

        /**
         * Property alias name: RESISTANCE20_LEFT_LEG
         * 左腿20KHZ阻抗
         */
        public final static Property Resistance20_left_leg = new Property(45, Double.TYPE, "resistance20_left_leg", false, "RESISTANCE20_LEFT_LEG");

        /**
         * Property alias name: RESISTANCE20_RIGHT_ARM
         * 右手20KHZ阻抗
         */
        public final static Property Resistance20_right_arm = new Property(46, Double.TYPE, "resistance20_right_arm", false, "RESISTANCE20_RIGHT_ARM");

        /**
         * Property alias name: RESISTANCE20_RIGHT_LEG
         * 右腿20KHZ阻抗
         */
        public final static Property Resistance20_right_leg = new Property(47, Double.TYPE, "resistance20_right_leg", false, "RESISTANCE20_RIGHT_LEG");

        /**
         * Property alias name: RESISTANCE20_TRUNK
         * 躯干20KHZ阻抗
         */
        public final static Property Resistance20_trunk = new Property(48, Double.TYPE, "resistance20_trunk", false, "RESISTANCE20_TRUNK");

        /**
         * Property alias name: RESISTANCE100_LEFT_ARM
         * 左手100KHZ阻抗
         */
        public final static Property Resistance100_left_arm = new Property(49, Double.TYPE, "resistance100_left_arm", false, "RESISTANCE100_LEFT_ARM");

        /**
         * Property alias name: RESISTANCE100_LEFT_LEG
         * 左腿100KHZ阻抗
         */
        public final static Property Resistance100_left_leg = new Property(50, Double.TYPE, "resistance100_left_leg", false, "RESISTANCE100_LEFT_LEG");

        /**
         * Property alias name: RESISTANCE100_RIGHT_ARM
         * 右手100KHZ阻抗
         */
        public final static Property Resistance100_right_arm = new Property(51, Double.TYPE, "resistance100_right_arm", false, "RESISTANCE100_RIGHT_ARM");

        /**
         * Property alias name: RESISTANCE100_RIGHT_LEG
         * 右腿100KHZ阻抗
         */
        public final static Property Resistance100_right_leg = new Property(52, Double.TYPE, "resistance100_right_leg", false, "RESISTANCE100_RIGHT_LEG");

        /**
         * Property alias name: RESISTANCE100_TRUNK
         * 躯干100KHZ阻抗
         */
        public final static Property Resistance100_trunk = new Property(53, Double.TYPE, "resistance100_trunk", false, "RESISTANCE100_TRUNK");

        /**
         * Property alias name: DATA_STATE
         * 数据的有效状态
         */
        public final static Property DataState = new Property(54, Integer.class, "dataState", false, "DATA_STATE");

        /**
         * Property alias name: PREGNANT_FLAG
         * 是否怀孕的标志
         */
        public final static Property Pregnant_flag = new Property(55, Integer.TYPE, "pregnant_flag", false, "PREGNANT_FLAG");

        /**
         * Property alias name: NICK_NAME
         * 用户昵称
         */
        public final static Property NickName = new Property(56, String.class, "nickName", false, "NICK_NAME");

        /**
         * Property alias name: IS_VISITOR_DATA
         * 是否为游客数据
         */
        public final static Property IsVisitorData = new Property(57, Integer.class, "isVisitorData", false, "IS_VISITOR_DATA");

        /**
         * Property alias name: CATEGORY
         * 上传数据的类型
         */
        public final static Property Category = new Property(58, Integer.class, "category", false, "CATEGORY");

        /**
         * Property alias name: ORIGIN_RESISTANCES
         * 原始阻抗
         */
        public final static Property Origin_resistances = new Property(59, String.class, "origin_resistances", false, "ORIGIN_RESISTANCES");

        /**
         * Property alias name: STATURE
         * 身高
         */
        public final static Property Stature = new Property(60, Double.class, "stature", false, "STATURE");

        /**
         * Property alias name: ACCURACY_FLAG
         * 体脂秤可信度标志
         */
        public final static Property Accuracy_flag = new Property(61, Integer.TYPE, "accuracy_flag", false, "ACCURACY_FLAG");

        /**
         * Property alias name: SOURCE_CATEGORY
         * 数据的来源
         */
        public final static Property Source_category = new Property(62, Integer.TYPE, "source_category", false, "SOURCE_CATEGORY");

        /**
         * Property alias name: HALL_STATUS
         * 霍尔状态
         */
        public final static Property Hall_status = new Property(63, Integer.TYPE, "hall_status", false, "HALL_STATUS");

        /**
         * Property alias name: KALMAN
         * 卡尔曼数字
         */
        public final static Property Kalman = new Property(64, String.class, "kalman", false, "KALMAN");

        /**
         * Property alias name: ABNORMAL_TYPE
         * 异常数据类型
         */
        public final static Property Abnormal_type = new Property(65, Integer.TYPE, "abnormal_type", false, "ABNORMAL_TYPE");

        /**
         * Property alias name: MACLAN
         */
        public final static Property Maclan = new Property(66, Long.TYPE, "maclan", false, "MACLAN");

        /**
         * Property alias name: MA_DISTANCE
         */
        public final static Property Ma_distance = new Property(67, Double.TYPE, "ma_distance", false, "MA_DISTANCE");

        /**
         * Property alias name: ANGLE_SCORE
         */
        public final static Property Angle_score = new Property(68, Double.TYPE, "angle_score", false, "ANGLE_SCORE");

        /**
         * Property alias name: MEASURE_BODYFAT_TIME
         * 体脂率测算的时间
         */
        public final static Property Measure_bodyfat_time = new Property(69, Integer.TYPE, "measure_bodyfat_time", false, "MEASURE_BODYFAT_TIME");

        /**
         * Property alias name: APP_VERSION
         * APP版本号
         */
        public final static Property App_version = new Property(70, String.class, "app_version", false, "APP_VERSION");

        /**
         * Property alias name:HARDWARE_VERSION
         * 硬件版本号
         */
        public final static Property Hardware_version = new Property(71, Integer.TYPE, "hardware_version", false, "HARDWARE_VERSION");

        /**
         * Property alias name:BLUETOOTH_VERSION
         * 蓝牙版本号
         */
        public final static Property Bluetooth_version = new Property(72, Integer.TYPE, "bluetooth_version", false, "BLUETOOTH_VERSION");

    };

    public AbnormalScaleMeasuredDataDao(DaoConfig config) {
        super(config);
    }
    
    public AbnormalScaleMeasuredDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Creates the table with all 73 columns. The trailing space in "IF NOT EXISTS " keeps it
        // apart from the quoted table name. With ifNotExists false, running this against a
        // database that already has the table makes SQLite raise an error. Boxed fields map to
        // columns that accept NULL. Primitive fields map to NOT NULL columns, each with DEFAULT(0)
        // or DEFAULT(0.0), except APP_VERSION, which has no default.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Each column type here must stay in step with its bind call and cursor read. TEXT pairs
        // with bindString and getString, INTEGER with bindLong and getInt or getLong, and REAL
        // with bindDouble and getDouble.
        db.execSQL("CREATE TABLE " + constraint + "\"ABNORMAL_SCALE_MEASURED_DATA\" (" +
            /**
             * Property alias name: _id
             */
            "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                /**
             * Property alias name: MEASUREMENT_ID
             * 单次测量唯一id
             */
            "\"MEASUREMENT_ID\" TEXT," + // 1: measurement_id
                /**
             * Property alias name: USER_ID
             * 用户id
             */
            "\"USER_ID\" TEXT," + // 2: user_id
                /**
             * Property alias name: TIMESTAMP
             * 此次测量的时间戳
             */
            "\"TIMESTAMP\" INTEGER," + // 3: timestamp
                /**
             * Property alias name: SCALE_NAME
             * 体脂秤广播名称
             */
            "\"SCALE_NAME\" TEXT," + // 4: scale_name
                /**
             * Property alias name: INTERNAL_MODEL
             * 体脂秤型号
             */
            "\"INTERNAL_MODEL\" TEXT," + // 5: internal_model
                /**
             * Property alias name: MAC
             * 体脂秤mac地址
             */
            "\"MAC\" TEXT," + // 6: mac
                /**
             * Property alias name: HEIGHT
             * 测量时的身高
             */
            "\"HEIGHT\" REAL," + // 7: height
                /**
             * Property alias name: GENDER
             * 测量时的性别
             */
            "\"GENDER\" INTEGER," + // 8: gender
                /**
             * Property alias name: BIRTHDAY
             * 测量时的生日时间戳
             */
            "\"BIRTHDAY\" INTEGER," + // 9: birthday
                /**
             * Property alias name: CATEGORY_TYPE
             * 数据类型
             */
            "\"CATEGORY_TYPE\" INTEGER," + // 10: category_type
                /**
             * Property alias name: RESISTANCE
             * 脂肪系数 采集阻抗
             */
            "\"RESISTANCE\" INTEGER," + // 11: resistance
                /**
             * Property alias name: SEC_RESISTANCE
             * 水分系数 采集阻抗
             */
            "\"SEC_RESISTANCE\" INTEGER," + // 12: sec_resistance
                /**
             * Property alias name: ACTUAL_RESISTANCE
             * 校正后，算法的输入阻抗，脂肪系数
             */
            "\"ACTUAL_RESISTANCE\" INTEGER," + // 13: actual_resistance
                /**
             * Property alias name: SEC_ACTUAL_RESISTANCE
             * 校正后，算法的输入阻抗，水分系数
             */
            "\"SEC_ACTUAL_RESISTANCE\" INTEGER," + // 14: sec_actual_resistance
                /**
             * Property alias name: SCORE
             * 身体评系数
             */
            "\"SCORE\" REAL," + // 15: score
                /**
             * Property alias name: WEIGHT
             * 体重
             */
            "\"WEIGHT\" REAL," + // 16: weight
                /**
             * Property alias name: BODYFAT
             * 体脂率
             */
            "\"BODYFAT\" REAL," + // 17: bodyfat
                /**
             * Property alias name: SUBFAT
             * 皮下脂肪率
             */
            "\"SUBFAT\" REAL," + // 18: subfat
                /**
             * Property alias name: VISFAT
             * 内脏脂肪等级
             */
            "\"VISFAT\" INTEGER," + // 19: visfat
                /**
             * Property alias name: WATER
             * 水分率
             */
            "\"WATER\" REAL," + // 20: water
                /**
             * Property alias name: BMR
             * 基础代谢
             */
            "\"BMR\" INTEGER," + // 21: bmr
                /**
             * Property alias name: BODYAGE
             * 身体年龄
             */
            "\"BODYAGE\" INTEGER," + // 22: bodyage
                /**
             * Property alias name: MUSCLE
             * 肌肉率
             */
            "\"MUSCLE\" REAL," + // 23: muscle
                /**
             * Property alias name: BONE
             * 骨量
             */
            "\"BONE\" REAL," + // 24: bone
                /**
             * Property alias name: BMI
             * BMI
             */
            "\"BMI\" REAL," + // 25: bmi
                /**
             * Property alias name: SINEW
             * 肌肉量
             */
            "\"SINEW\" REAL," + // 26: sinew
                /**
             * Property alias name: PROTEIN
             * 蛋白质
             */
            "\"PROTEIN\" REAL," + // 27: protein
                /**
             * Property alias name: BODY_SHAPE
             * 体型
             */
            "\"BODY_SHAPE\" INTEGER," + // 28: body_shape
                /**
             * Property alias name: FAT_FREE_WEIGHT
             * 去脂体重
             */
            "\"FAT_FREE_WEIGHT\" REAL," + // 29: fat_free_weight
                /**
             * Property alias name: HEART_RATE
             * 心率
             */
            "\"HEART_RATE\" INTEGER," + // 30: heart_rate
                /**
             * Property alias name: CARDIAC_INDEX
             * 心脏指数
             */
            "\"CARDIAC_INDEX\" REAL," + // 31: cardiac_index
                /**
             * Property alias name: ALGORITHM_TYPE
             * 指定的算法类型
             */
            "\"ALGORITHM_TYPE\" INTEGER," + // 32: algorithm_type
                /**
             * Property alias name: PARAMETER
             * 算法扩展字段
             */
            "\"PARAMETER\" INTEGER," + // 33: parameter
                /**
             * Property alias name: BODYFAT_LEFT_ARM
             * 左手脂肪率，单位%
             */
            "\"BODYFAT_LEFT_ARM\" REAL NOT NULL DEFAULT(0.0) ," + // 34: bodyfat_left_arm
                /**
             * Property alias name: BODYFAT_LEFT_LEG
             * 左腿脂肪率，单位%
             */
            "\"BODYFAT_LEFT_LEG\" REAL NOT NULL DEFAULT(0.0) ," + // 35: bodyfat_left_leg
                /**
             * Property alias name: BODYFAT_RIGHT_ARM
             * 右手脂肪率，单位%
             */
            "\"BODYFAT_RIGHT_ARM\" REAL NOT NULL DEFAULT(0.0) ," + // 36: bodyfat_right_arm
                /**
             * Property alias name: BODYFAT_RIGHT_LEG
             * 右腿脂肪率，单位%
             */
            "\"BODYFAT_RIGHT_LEG\" REAL NOT NULL DEFAULT(0.0) ," + // 37: bodyfat_right_leg
                /**
             * Property alias name: BODYFAT_TRUNK
             * 躯干脂肪率，单位%
             */
            "\"BODYFAT_TRUNK\" REAL NOT NULL DEFAULT(0.0) ," + // 38: bodyfat_trunk
                /**
             * Property alias name: SINEW_LEFT_ARM
             * 左手肌肉
             */
            "\"SINEW_LEFT_ARM\" REAL NOT NULL DEFAULT(0.0) ," + // 39: sinew_left_arm
                /**
             * Property alias name: SINEW_LEFT_LEG
             * 左腿肌肉
             */
            "\"SINEW_LEFT_LEG\" REAL NOT NULL DEFAULT(0.0) ," + // 40: sinew_left_leg
                /**
             * Property alias name: SINEW_RIGHT_ARM
             * 右手肌肉
             */
            "\"SINEW_RIGHT_ARM\" REAL NOT NULL DEFAULT(0.0) ," + // 41: sinew_right_arm
                /**
             * Property alias name: SINEW_RIGHT_LEG
             * 右腿肌肉
             */
            "\"SINEW_RIGHT_LEG\" REAL NOT NULL DEFAULT(0.0) ," + // 42: sinew_right_leg
                /**
             * Property alias name: SINEW_TRUNK
             * 躯干肌肉
             */
            "\"SINEW_TRUNK\" REAL NOT NULL DEFAULT(0.0) ," + // 43: sinew_trunk
                /**
             * Property alias name: RESISTANCE20_LEFT_ARM
             * 左手20KHZ阻抗
             */
            "\"RESISTANCE20_LEFT_ARM\" REAL NOT NULL DEFAULT(0.0) ," + // 44: resistance20_left_arm
                /**
             * Property alias name: RESISTANCE20_LEFT_LEG
             * 左腿20KHZ阻抗
             */
            "\"RESISTANCE20_LEFT_LEG\" REAL NOT NULL DEFAULT(0.0) ," + // 45: resistance20_left_leg
                /**
             * Property alias name: RESISTANCE20_RIGHT_ARM
             * 右手20KHZ阻抗
             */
            "\"RESISTANCE20_RIGHT_ARM\" REAL NOT NULL DEFAULT(0.0) ," + // 46: resistance20_right_arm
                /**
             * Property alias name: RESISTANCE20_RIGHT_LEG
             * 右腿20KHZ阻抗
             */
            "\"RESISTANCE20_RIGHT_LEG\" REAL NOT NULL DEFAULT(0.0) ," + // 47: resistance20_right_leg
                /**
             * Property alias name: RESISTANCE20_TRUNK
             * 躯干20KHZ阻抗
             */
            "\"RESISTANCE20_TRUNK\" REAL NOT NULL DEFAULT(0.0) ," + // 48: resistance20_trunk
                /**
             * Property alias name: RESISTANCE100_LEFT_ARM
             * 左手100KHZ阻抗
             */
            "\"RESISTANCE100_LEFT_ARM\" REAL NOT NULL DEFAULT(0.0) ," + // 49: resistance100_left_arm
                /**
             * Property alias name: RESISTANCE100_LEFT_LEG
             * 左腿100KHZ阻抗
             */
            "\"RESISTANCE100_LEFT_LEG\" REAL NOT NULL DEFAULT(0.0) ," + // 50: resistance100_left_leg
                /**
             * Property alias name: RESISTANCE100_RIGHT_ARM
             * 右手100KHZ阻抗
             */
            "\"RESISTANCE100_RIGHT_ARM\" REAL NOT NULL DEFAULT(0.0) ," + // 51: resistance100_right_arm
                /**
             * Property alias name: RESISTANCE100_RIGHT_LEG
             * 右腿100KHZ阻抗
             */
            "\"RESISTANCE100_RIGHT_LEG\" REAL NOT NULL DEFAULT(0.0) ," + // 52: resistance100_right_leg
                /**
             * Property alias name: RESISTANCE100_TRUNK
             * 躯干100KHZ阻抗
             */
            "\"RESISTANCE100_TRUNK\" REAL NOT NULL DEFAULT(0.0) ," + // 53: resistance100_trunk
                /**
             * Property alias name: DATA_STATE
             * 数据的有效状态
             */
            "\"DATA_STATE\" INTEGER," + // 54: dataState
                /**
             * Property alias name: PREGNANT_FLAG
             * 是否怀孕的标志
             */
            "\"PREGNANT_FLAG\" INTEGER NOT NULL DEFAULT(0) ," + // 55: pregnant_flag
                /**
             * Property alias name: NICK_NAME
             * 用户昵称
             */
            "\"NICK_NAME\" TEXT," + // 56: nickName
                /**
             * Property alias name: IS_VISITOR_DATA
             * 是否为游客数据
             */
            "\"IS_VISITOR_DATA\" INTEGER," + // 57: isVisitorData
                /**
             * Property alias name: CATEGORY
             * 上传数据的类型
             */
            "\"CATEGORY\" INTEGER," + // 58: category
                /**
             * Property alias name: ORIGIN_RESISTANCES
             * 原始阻抗
             */
            "\"ORIGIN_RESISTANCES\" TEXT," + // 59: origin_resistances
                /**
             * Property alias name: STATURE
             * 身高
             */
            "\"STATURE\" REAL," + // 60: stature
                /**
             * Property alias name: ACCURACY_FLAG
             * 体脂秤可信度标志
             */
            "\"ACCURACY_FLAG\" INTEGER NOT NULL DEFAULT(0) ," + // 61: accuracy_flag
                /**
             * Property alias name: SOURCE_CATEGORY
             * 数据的来源
             */
            "\"SOURCE_CATEGORY\" INTEGER NOT NULL DEFAULT(0) ," + // 62: source_category
                /**
             * Property alias name: HALL_STATUS
             * 霍尔状态
             */
            "\"HALL_STATUS\" INTEGER NOT NULL DEFAULT(0) ," + // 63: hall_status
                /**
             * Property alias name: KALMAN
             * 卡尔曼数字
             */
            "\"KALMAN\" TEXT," + // 64: kalman
                /**
             * Property alias name: ABNORMAL_TYPE
             * 异常数据类型
             */
            "\"ABNORMAL_TYPE\" INTEGER NOT NULL DEFAULT(0) ," + // 65: abnormal_type
                /**
             * Property alias name: MACLAN
             */
            "\"MACLAN\" INTEGER NOT NULL DEFAULT(0) ," + // 66: maclan
                /**
             * Property alias name: MA_DISTANCE
             */
            "\"MA_DISTANCE\" REAL NOT NULL DEFAULT(0.0) ," + // 67: ma_distance
                /**
             * Property alias name: ANGLE_SCORE
             */
            "\"ANGLE_SCORE\" REAL NOT NULL DEFAULT(0.0) ," + // 68: angle_score
                /**
             * Property alias name: MEASURE_BODYFAT_TIME
             * 体脂率测算的时间
             */
            "\"MEASURE_BODYFAT_TIME\" INTEGER NOT NULL DEFAULT(0) ," + // 69: measure_bodyfat_time
                /**
             * Property alias name: APP_VERSION
             * APP版本号
             */
            "\"APP_VERSION\" TEXT NOT NULL ," + // 70: app_version
                /**
             * Property alias name:HARDWARE_VERSION
             * 硬件版本号
             */
            "\"HARDWARE_VERSION\" INTEGER NOT NULL DEFAULT(0) ," + // 71: hardware_version
                /**
             * Property alias name:BLUETOOTH_VERSION
             * 蓝牙版本号
             */
            "\"BLUETOOTH_VERSION\" INTEGER NOT NULL DEFAULT(0) );"); // 72: bluetooth_version
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, "IF EXISTS " is added, so dropping a table that is not there does
        // nothing instead of raising an error. The table name is quoted in the same way as in
        // createTable.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ABNORMAL_SCALE_MEASURED_DATA\"";
        // The table is dropped together with every row stored in it.
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AbnormalScaleMeasuredData entity) {
        // Writes every column of entity into stmt in table order. Each bind index is the Property
        // ordinal plus one, because statement parameters start at 1. For example, Bodyfat_left_arm
        // has ordinal 34 and is bound at 35, and Bluetooth_version has ordinal 72 and is bound at
        // 73. Bindings are cleared first because nullable fields are bound only when they are
        // non-null. On a reused statement, an index left unbound would otherwise keep the previous
        // entity's value instead of becoming NULL, so a field set to null would silently store
        // stale data.
        stmt.clearBindings();

        // The id is bound only when set. On an insert with a null id, the _id parameter stays
        // NULL, and because _id is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite picks a new rowid
        // larger than any it has used in this table.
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

        // timestamp is a Long column read back with getLong, so values beyond the int range are
        // kept whole. birthday at index 10 is handled the same way.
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

        // gender is an Integer, widened to long when bound and read back with getInt. Any value
        // written through this path fits in an int, so it round-trips unchanged. The same holds
        // for the other Integer columns.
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

        // resistance and the three related coefficients are Integers in INTEGER columns. The
        // per-segment resistances at 45 to 54 are primitive doubles in REAL columns, so the two
        // groups use different bind and read calls.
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

        // parameter is a Long, bound with bindLong and read back with getLong, so values beyond
        // the int range round-trip. The Integer columns around it would not support that.
        Long parameter = entity.getParameter();
        if (parameter != null) {
            stmt.bindLong(34, parameter);
        }
        // Indices 35 to 54 are primitive doubles stored in REAL NOT NULL DEFAULT(0.0) columns, so
        // they are bound without any check. An unset field is written as 0.0, which then cannot be
        // told apart from a measured zero.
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

        // dataState is boxed and its column accepts NULL, so unlike the primitive neighbours it
        // keeps the null check. A null here is stored as NULL and read back as null.
        Integer dataState = entity.getDataState();
        if (dataState != null) {
            stmt.bindLong(55, dataState);
        }
        // pregnant_flag is an int, always bound, and its column is NOT NULL DEFAULT(0). An entity
        // that never set it stores 0.
        stmt.bindLong(56, entity.getPregnant_flag());

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(57, nickName);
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

        // stature is a boxed Double whose column accepts NULL, unlike the primitive per-segment
        // doubles bound earlier.
        Double stature = entity.getStature();
        if (stature != null) {
            stmt.bindDouble(61, stature);
        }
        // accuracy_flag, source_category and hall_status are ints bound without a check. They
        // match NOT NULL DEFAULT(0) columns and are read back with getInt and no isNull test.
        stmt.bindLong(62, entity.getAccuracy_flag());
        stmt.bindLong(63, entity.getSource_category());
        stmt.bindLong(64, entity.getHall_status());

        String kalman = entity.getKalman();
        if (kalman != null) {
            stmt.bindString(65, kalman);
        }
        // Every field from abnormal_type through bluetooth_version is primitive and bound
        // unconditionally. maclan is a long and the two distance and score fields are doubles. All
        // of these columns are NOT NULL, and all but APP_VERSION have a zero default.
        stmt.bindLong(66, entity.getAbnormal_type());
        // maclan is a primitive long, bound with bindLong and read back with getLong, so its full
        // 64-bit value is kept.
        stmt.bindLong(67, entity.getMaclan());
        stmt.bindDouble(68, entity.getMa_distance());
        stmt.bindDouble(69, entity.getAngle_score());
        stmt.bindLong(70, entity.getMeasure_bodyfat_time());
        // app_version is bound with no null check, and its column is TEXT NOT NULL with no
        // default. The entity must therefore carry a non-null version string before it is written
        // through this statement.
        stmt.bindString(71, entity.getApp_version());
        stmt.bindLong(72, entity.getHardware_version());
        stmt.bindLong(73, entity.getBluetooth_version());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AbnormalScaleMeasuredData entity) {
        // Same binding as the DatabaseStatement variant, but for a platform SQLiteStatement. The
        // two lists must be changed together, index for index, or the two paths will write
        // different columns for the same entity. Bindings are cleared for the same reason:
        // nullable fields left unbound must read as NULL, not as the last entity's value.
        stmt.clearBindings();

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

        Long parameter = entity.getParameter();
        if (parameter != null) {
            stmt.bindLong(34, parameter);
        }
        // The per-segment doubles are bound unconditionally, matching their NOT NULL DEFAULT(0.0)
        // columns. The indices must stay identical to those in the DatabaseStatement binder.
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
        stmt.bindLong(56, entity.getPregnant_flag());

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(57, nickName);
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
        stmt.bindLong(62, entity.getAccuracy_flag());
        stmt.bindLong(63, entity.getSource_category());
        stmt.bindLong(64, entity.getHall_status());

        String kalman = entity.getKalman();
        if (kalman != null) {
            stmt.bindString(65, kalman);
        }
        stmt.bindLong(66, entity.getAbnormal_type());
        stmt.bindLong(67, entity.getMaclan());
        stmt.bindDouble(68, entity.getMa_distance());
        stmt.bindDouble(69, entity.getAngle_score());
        stmt.bindLong(70, entity.getMeasure_bodyfat_time());
        // As in the other binder, app_version is bound without a null check into a NOT NULL column
        // with no default, so it must be set before the entity is written.
        stmt.bindString(71, entity.getApp_version());
        stmt.bindLong(72, entity.getHardware_version());
        stmt.bindLong(73, entity.getBluetooth_version());
    }

    /**
     * Stores rowId as the entity's id and returns the same value boxed. Any id already on the
     * entity is replaced.
     */
    @Override
    protected final Long updateKeyAfterInsert(AbnormalScaleMeasuredData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AbnormalScaleMeasuredData entity) {
        // Returns null both for a null entity and for an entity with no id yet, so the result
        // alone cannot tell the two apart.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AbnormalScaleMeasuredData entity) {
        // Unlike getKey, this dereferences entity without a check, so entity must be non-null
        // here. An entity whose id is still null reports false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Always returns true, whatever the entity or database state.
        return true;
    }
    
    
    /** @inheritdoc */
    @Override
    public AbnormalScaleMeasuredData readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row whose _id sits at offset. The other 72 columns must
        // follow in table order, so offset + n holds the Property with ordinal n. With offset 0
        // and a plain row, app_version is at index 70. Boxed fields test isNull first, so a NULL
        // column becomes a null field and not a number. Primitive fields are read directly, which
        // relies on their columns being NOT NULL.
        AbnormalScaleMeasuredData entity = new AbnormalScaleMeasuredData( //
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
            cursor.getInt(offset + 61), // accuracy_flag
            cursor.getInt(offset + 62), // source_category
            cursor.getInt(offset + 63), // hall_status
            cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64), // kalman
            cursor.getInt(offset + 65), // abnormal_type
            cursor.getLong(offset + 66), // maclan
            cursor.getDouble(offset + 67), // ma_distance
            cursor.getDouble(offset + 68), // angle_score
            cursor.getInt(offset + 69), // measure_bodyfat_time
            cursor.getString(offset + 70), // app_version
            cursor.getInt(offset + 71), // hardware_version
            cursor.getInt(offset + 72) // bluetooth_version
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AbnormalScaleMeasuredData entity, int offset) {
        // Overwrites every field of an existing entity from the row at offset, using the same
        // column order and null handling as the constructor-based reader. A column added to one
        // reader must be added to the other, or reused entities keep stale values in that field.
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
        // The per-segment fat, muscle and resistance columns are NOT NULL with DEFAULT(0.0). They
        // are read straight into primitive double setters, so a row always yields a number for
        // each of them.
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
        entity.setDataState(cursor.isNull(offset + 54) ? null : cursor.getInt(offset + 54));
        // pregnant_flag is read as a plain int with no isNull test, which relies on its NOT NULL
        // DEFAULT(0) column.
        entity.setPregnant_flag(cursor.getInt(offset + 55));
        entity.setNickName(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setIsVisitorData(cursor.isNull(offset + 57) ? null : cursor.getInt(offset + 57));
        entity.setCategory(cursor.isNull(offset + 58) ? null : cursor.getInt(offset + 58));
        entity.setOrigin_resistances(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
        entity.setStature(cursor.isNull(offset + 60) ? null : cursor.getDouble(offset + 60));
        entity.setAccuracy_flag(cursor.getInt(offset + 61));
        entity.setSource_category(cursor.getInt(offset + 62));
        entity.setHall_status(cursor.getInt(offset + 63));
        entity.setKalman(cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64));
        entity.setAbnormal_type(cursor.getInt(offset + 65));
        entity.setMaclan(cursor.getLong(offset + 66));
        entity.setMa_distance(cursor.getDouble(offset + 67));
        entity.setAngle_score(cursor.getDouble(offset + 68));
        entity.setMeasure_bodyfat_time(cursor.getInt(offset + 69));
        // app_version is read without an isNull check. Its column is NOT NULL, so a row of this
        // table always has a value here.
        entity.setApp_version(cursor.getString(offset + 70));
        entity.setHardware_version(cursor.getInt(offset + 71));
        entity.setBluetooth_version(cursor.getInt(offset + 72));
     }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset. A NULL there gives a null key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

}

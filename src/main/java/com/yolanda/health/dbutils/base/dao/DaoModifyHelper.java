/*
 * Decides, during a database upgrade, which DAO tables need to be created again by comparing the
 * live schema with the columns each DAO expects. getModifiedDaoArray walks three parallel static
 * arrays (table names, expected column lists, DAO classes) by index and probes each table with a
 * zero-row SELECT. A table is flagged when the probe yields no columns, when its column count
 * differs from the expected list, or when any expected column name is absent. The helpers catch
 * and log query exceptions instead of throwing them, so a missing table shows up as zero columns
 * or an absent column rather than as an error.
 */
package com.yolanda.health.dbutils.base.dao;

import android.database.Cursor;
import android.util.Log;

import com.yolanda.health.dbutils.alarm.dao.AlarmInfoDao;
import com.yolanda.health.dbutils.banner.dao.BannerDao;
import com.yolanda.health.dbutils.bloodPressure.dao.BloodPressureDataDao;
import com.yolanda.health.dbutils.bpg.dao.BindBpgDeviceDao;
import com.yolanda.health.dbutils.bpg.dao.BpgDeviceInfoDao;
import com.yolanda.health.dbutils.bpg.dao.BpgUserInfoDao;
import com.yolanda.health.dbutils.device.dao.BindDeviceDao;
import com.yolanda.health.dbutils.device.dao.CorrectDeviceDao;
import com.yolanda.health.dbutils.device.dao.DeviceInfoDao;
import com.yolanda.health.dbutils.healthdatacard.dao.HealthDataCardInfoDao;
import com.yolanda.health.dbutils.height.dao.BindHeightDeviceDao;
import com.yolanda.health.dbutils.height.dao.DoubleHeightUserDao;
import com.yolanda.health.dbutils.height.dao.HeightDeviceInfoDao;
import com.yolanda.health.dbutils.height.dao.HeightLimitDao;
import com.yolanda.health.dbutils.height.dao.StorageHeightMeasureDataDao;
import com.yolanda.health.dbutils.height.dao.UserHeightMeasureDataDao;
import com.yolanda.health.dbutils.indicator.dao.IndicatorInfoDao;
import com.yolanda.health.dbutils.plug.dao.MinePlugDao;
import com.yolanda.health.dbutils.scale.dao.AbnormalScaleMeasuredDataDao;
import com.yolanda.health.dbutils.scale.dao.ElaborateWeightDao;
import com.yolanda.health.dbutils.scale.dao.ScaleMeasuredDataDao;
import com.yolanda.health.dbutils.scale.dao.SportHeartDao;
import com.yolanda.health.dbutils.scale.dao.StorageMeasuredDataDao;
import com.yolanda.health.dbutils.sportDiet.dao.UserSportDietDataDao;
import com.yolanda.health.dbutils.system.dao.SystemConfigDao;
import com.yolanda.health.dbutils.user.dao.BabyUserInfoDao;
import com.yolanda.health.dbutils.user.dao.GrowthRecordsInfoDao;
import com.yolanda.health.dbutils.user.dao.ScaleUserInfoDao;
import com.yolanda.health.dbutils.user.dao.ScaleUserInfoSyncDao;
import com.yolanda.health.dbutils.user.dao.UserInfoDao;
import com.yolanda.health.dbutils.user.dao.UserSettingDao;
import com.yolanda.health.dbutils.wrist.dao.BandConfigDao;
import com.yolanda.health.dbutils.wrist.dao.BindWristDao;
import com.yolanda.health.dbutils.wrist.dao.WristDataDao;
import com.yolanda.health.dbutils.wrist.dao.WristInfoDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

/**
 * 数据库升级辅助类
 * 对比旧版本数据库，返回需要新建的表
 */
public class DaoModifyHelper {

    /**
     * Tag for every log call in this class; all of them, including plain progress messages, are
     * written through Log.e at error level.
     */
    public static final String TAG = "DaoModifyHelper";

    /**
     * 升级数据库时的版本号
     */
    public static final int SCHEMA_VERSION = 4200;

    /**
     * 所有的数据表名称
     */
    public static final String[] ALL_TABLE_NAME_ARRAY = new String[]{
            "USER_INFO",
            "DEVICE_INFO",
            "BIND_DEVICE",
            "SCALE_MEASURED_DATA",
            "ABNORMAL_SCALE_MEASURED_DATA",
            "MINE_PLUG",
            "INDICATOR_INFO",
            "SYSTEM_CONFIG",
            "SPORT_HEART",
            "BAND_CONFIG",
            "WRIST_DATA",
            "WRIST_INFO",
            "BIND_WRIST",
            "CORRECT_DEVICE",
            "SCALE_USER_INFO",
            "SCALE_USER_INFO_SYNC",
            "USER_HEIGHT_MEASURE_DATA",
            "HEIGHT_DEVICE_INFO",
            "BIND_HEIGHT_DEVICE",
            "HEIGHT_LIMIT",
            "GROWTH_RECORDS_INFO",
            "DOUBLE_HEIGHT_USER",
            "STORAGE_MEASURED_DATA",
            "ALARM_INFO",
            "HEALTH_DATA_CARD_INFO",
            "BPG_DEVICE_INFO",
            "BIND_BPG_DEVICE",
            "BPG_USER_INFO",
            "BLOOD_PRESSURE_DATA",
            "BANNER",
            "USER_SETTING",
            "USER_SPORT_DIET_DATA",
            "ELABORATE_WEIGHT",
            "STORAGE_HEIGHT_MEASURE_DATA",
            "BABY_USER_INFO"
    };

    /**
     * 所有的字段名
     */
    public static final String[][] ALL_COLUMN_NAME_ARRAY = new String[][]{
            UserInfoDao.COLUMN_NAME_ARRAY,
            DeviceInfoDao.COLUMN_NAME_ARRAY,
            BindDeviceDao.COLUMN_NAME_ARRAY,
            ScaleMeasuredDataDao.COLUMN_NAME_ARRAY,
            AbnormalScaleMeasuredDataDao.COLUMN_NAME_ARRAY,
            MinePlugDao.COLUMN_NAME_ARRAY,
            IndicatorInfoDao.COLUMN_NAME_ARRAY,
            SystemConfigDao.COLUMN_NAME_ARRAY,
            SportHeartDao.COLUMN_NAME_ARRAY,
            BandConfigDao.COLUMN_NAME_ARRAY,
            WristDataDao.COLUMN_NAME_ARRAY,
            WristInfoDao.COLUMN_NAME_ARRAY,
            BindWristDao.COLUMN_NAME_ARRAY,
            CorrectDeviceDao.COLUMN_NAME_ARRAY,
            ScaleUserInfoDao.COLUMN_NAME_ARRAY,
            ScaleUserInfoSyncDao.COLUMN_NAME_ARRAY,
            UserHeightMeasureDataDao.COLUMN_NAME_ARRAY,
            HeightDeviceInfoDao.COLUMN_NAME_ARRAY,
            BindHeightDeviceDao.COLUMN_NAME_ARRAY,
            HeightLimitDao.COLUMN_NAME_ARRAY,
            GrowthRecordsInfoDao.COLUMN_NAME_ARRAY,
            DoubleHeightUserDao.COLUMN_NAME_ARRAY,
            StorageMeasuredDataDao.COLUMN_NAME_ARRAY,
            AlarmInfoDao.COLUMN_NAME_ARRAY,
            HealthDataCardInfoDao.COLUMN_NAME_ARRAY,
            BpgDeviceInfoDao.COLUMN_NAME_ARRAY,
            BindBpgDeviceDao.COLUMN_NAME_ARRAY,
            BpgUserInfoDao.COLUMN_NAME_ARRAY,
            BloodPressureDataDao.COLUMN_NAME_ARRAY,
            BannerDao.COLUMN_NAME_ARRAY,
            UserSettingDao.COLUMN_NAME_ARRAY,
            UserSportDietDataDao.COLUMN_NAME_ARRAY,
            ElaborateWeightDao.COLUMN_NAME_ARRAY,
            StorageHeightMeasureDataDao.COLUMN_NAME_ARRAY,
            BabyUserInfoDao.COLUMN_NAME_ARRAY
    };

    /**
     * 用来创建数据库的所有Dao类对象
     */
    public static final Class<? extends AbstractDao<?, ?>>[] ALL_DAO_CLASS_ARRAY = new Class[]{
            UserInfoDao.class,
            DeviceInfoDao.class,
            BindDeviceDao.class,
            ScaleMeasuredDataDao.class,
            AbnormalScaleMeasuredDataDao.class,
            MinePlugDao.class,
            IndicatorInfoDao.class,
            SystemConfigDao.class,
            SportHeartDao.class,
            BandConfigDao.class,
            WristDataDao.class,
            WristInfoDao.class,
            BindWristDao.class,
            CorrectDeviceDao.class,
            ScaleUserInfoDao.class,
            ScaleUserInfoSyncDao.class,
            UserHeightMeasureDataDao.class,
            HeightDeviceInfoDao.class,
            BindHeightDeviceDao.class,
            HeightLimitDao.class,
            GrowthRecordsInfoDao.class,
            DoubleHeightUserDao.class,
            StorageMeasuredDataDao.class,
            AlarmInfoDao.class,
            HealthDataCardInfoDao.class,
            BpgDeviceInfoDao.class,
            BindBpgDeviceDao.class,
            BpgUserInfoDao.class,
            BloodPressureDataDao.class,
            BannerDao.class,
            UserSettingDao.class,
            UserSportDietDataDao.class,
            ElaborateWeightDao.class,
            StorageHeightMeasureDataDao.class,
            BabyUserInfoDao.class
    };

    /**
     * 判断表的字段是否存在
     *
     * @param database  要查询的数据库实例
     * @param tableName 要查询的表名称
     * @param colName   要查询的字段名称
     * @return{@code true}表示字段存在，{@code false}表示字段不存在，有可能是表不存在或者是表的字段不存在
     */
    private static boolean checkColumnExist(Database database, String tableName, String colName) {
        // Stays null if rawQuery throws, which is why the finally block checks it before closing.
        Cursor cursor = null;
        boolean result = false;
        try {
            // LIMIT 0 returns no rows, but the cursor still carries the table's column names, so
            // the lookup below works from metadata alone; the table name is concatenated into the
            // SQL unquoted, so it must be a plain identifier.
            cursor = database.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            if (cursor != null && cursor.getColumnIndex(colName) != -1) {
                result = true;
            }
        } catch (Exception e) {
            // A missing table makes rawQuery throw, so result stays false and the caller cannot
            // tell a missing table from a missing column.
            Log.e(TAG, "checkColumnExist..." + e.getMessage());
        } finally {
            // Runs on success and on exception alike, so each probe releases its cursor before the
            // next query is issued.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 判断表是否存在
     *
     * @param database  要查询的数据库实例
     * @param tableName 要查询的表名称
     * @return{@code true}表示表存在，{@code false}表示表不存在
     */
    private static boolean checkTableExist(Database database, String tableName) {
        // Only an exception from rawQuery yields false; in SQLite, selecting from a table that
        // does not exist raises one.
        try {
            Cursor cursor = database.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            // The cursor is closed only inside this branch; a null cursor skips it and still falls
            // through to true at the end.
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
                return true;
            }
        } catch (Exception e) {
            Log.e(TAG, "checkTableExist..." + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * 获取表的字段数量，如果返回0，则表示表不存在
     *
     * @param database  要查询的数据库实例
     * @param tableName 要查询的表名称
     * @return 字段数量
     */
    private static int getColumnCount(Database database, String tableName) {
        Cursor cursor = null;
        int count = 0;
        try {
            // Same zero-row probe as checkColumnExist; with SELECT *, the width of the result set
            // equals the table's column count.
            cursor = database.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            if (cursor != null) {
                count = cursor.getColumnCount();
            }
        } catch (Exception e) {
            // Any failure, most often a missing table, leaves count at 0; a real SQLite table
            // always has at least one column, so the caller treats 0 as a missing table.
            Log.e(TAG, "getColumnCount..." + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * 根据数据库对比的结果，返回新版本即将创建的表
     */
    public static Class<? extends AbstractDao<?, ?>>[] getModifiedDaoArray(Database db, int oldVersion) {
        // SCHEMA_VERSION and oldVersion are only printed here; neither one influences which tables
        // are selected.
        Log.e(TAG, "旧数据库版本号: " + oldVersion + "  最新数据库版本号: " + SCHEMA_VERSION);
        // A raw Class list; the array built from it at the end is returned as the generic array
        // type by an unchecked conversion, which holds because only entries of ALL_DAO_CLASS_ARRAY
        // are ever added.
        List<Class> classes = new ArrayList<>();
        // The three ALL_ arrays are parallel: entry i of the table names and of the column lists
        // must describe the DAO at entry i. Both must be at least as long as ALL_DAO_CLASS_ARRAY,
        // or this loop throws ArrayIndexOutOfBoundsException. All three currently hold 35 entries.
        for (int i = 0; i < ALL_DAO_CLASS_ARRAY.length; i++) {
            String tableName = ALL_TABLE_NAME_ARRAY[i];
            //第一步检查表是否存在
            int columnCount = getColumnCount(db, tableName);
            // Expected columns for the same index; for example, index 28 pairs
            // "BLOOD_PRESSURE_DATA" with BloodPressureDataDao.COLUMN_NAME_ARRAY.
            String[] columsArray = ALL_COLUMN_NAME_ARRAY[i];
            // Zero means the probe failed, usually because the table does not exist yet in the old
            // database.
            if (columnCount == 0) {
                //表不存在，将这个Dao对象添加进去
                Log.e(TAG, "旧数据库缺少 " + tableName + " 表");
                classes.add(ALL_DAO_CLASS_ARRAY[i]);
                // continue skips the later checks, so each DAO is added at most once.
                continue;
            }
            //先比较字段数量
            if (columnCount != columsArray.length) {
                //数据列数不一样，将这个Dao对象添加进去
                Log.e(TAG, "旧数据库的 " + tableName + " 表列数不同");
                // For example, an old table with 10 columns checked against an expected list of 12
                // is flagged here without any per-column queries; a table with extra columns is
                // flagged the same way.
                classes.add(ALL_DAO_CLASS_ARRAY[i]);
                continue;
            }
            //字段数量相同，逐个检查字段是否存在
            for (String column : columsArray) {
                // Each call reruns the zero-row probe, so a table with n expected columns costs up
                // to n queries. Trace: expected [A, B, C] against an old table with columns A, B,
                // D passes the count check (3 = 3), finds A and B, then fails on C and flags the
                // table.
                if (!checkColumnExist(db, tableName, column)) {
                    Log.e(TAG, "旧数据库的 " + tableName + " 表缺少字段 " + column);
                    classes.add(ALL_DAO_CLASS_ARRAY[i]);
                    // Stops at the first missing column, so the DAO is not added once per missing
                    // name.
                    break;
                }
            }
        }
        // Order follows ALL_DAO_CLASS_ARRAY; when every table matches, the result is an empty
        // array rather than null.
        return classes.toArray(new Class[]{});
    }
}

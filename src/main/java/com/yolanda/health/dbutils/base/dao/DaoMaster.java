/*
 * Builds and manages a SQLite schema for the health app's entities through greenDAO, with one DAO
 * class per table. The same ordered DAO list is used to create tables, drop tables and register
 * DAO configurations, so adding or removing an entity means editing all three places. The nested
 * open helpers decide what happens when a database file is first created or its stored version
 * differs from SCHEMA_VERSION. A DaoMaster built over an open database hands out DaoSession
 * objects that share its registered DAO configurations. newDevSession chains these steps: open
 * through the dropping helper, build the master, start a session.
 */
package com.yolanda.health.dbutils.base.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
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
import com.yolanda.health.dbutils.user.dao.GrowthRecordsInfoDao;
import com.yolanda.health.dbutils.user.dao.ScaleUserInfoDao;
import com.yolanda.health.dbutils.user.dao.ScaleUserInfoSyncDao;
import com.yolanda.health.dbutils.user.dao.BabyUserInfoDao;
import com.yolanda.health.dbutils.user.dao.UserInfoDao;
import com.yolanda.health.dbutils.user.dao.UserSettingDao;
import com.yolanda.health.dbutils.wrist.dao.BandConfigDao;
import com.yolanda.health.dbutils.wrist.dao.BindWristDao;
import com.yolanda.health.dbutils.wrist.dao.WristDataDao;
import com.yolanda.health.dbutils.wrist.dao.WristInfoDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** 
 * Master of DAO: knows all DAOs.*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the open helper and to AbstractDaoMaster, so the stored database version is
     * compared against it on open: a database stored at 4100 opened with 4200 leads the helper to
     * call onUpgrade(db, 4100, 4200), while a missing database leads to onCreate.
     */
    public static final int SCHEMA_VERSION = 4200;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        UserInfoDao.createTable(db, ifNotExists);
        DeviceInfoDao.createTable(db, ifNotExists);
        BindDeviceDao.createTable(db, ifNotExists);
        ScaleMeasuredDataDao.createTable(db, ifNotExists);
        AbnormalScaleMeasuredDataDao.createTable(db, ifNotExists);
        MinePlugDao.createTable(db, ifNotExists);
        IndicatorInfoDao.createTable(db, ifNotExists);
        SystemConfigDao.createTable(db, ifNotExists);
        SportHeartDao.createTable(db, ifNotExists);
        BandConfigDao.createTable(db, ifNotExists);
        WristDataDao.createTable(db, ifNotExists);
        WristInfoDao.createTable(db, ifNotExists);
        BindWristDao.createTable(db, ifNotExists);
        CorrectDeviceDao.createTable(db, ifNotExists);
        ScaleUserInfoDao.createTable(db, ifNotExists);
        ScaleUserInfoSyncDao.createTable(db, ifNotExists);
        UserHeightMeasureDataDao.createTable(db, ifNotExists);
        HeightDeviceInfoDao.createTable(db, ifNotExists);
        BindHeightDeviceDao.createTable(db, ifNotExists);
        HeightLimitDao.createTable(db, ifNotExists);
        GrowthRecordsInfoDao.createTable(db, ifNotExists);
        DoubleHeightUserDao.createTable(db, ifNotExists);
        StorageMeasuredDataDao.createTable(db, ifNotExists);
        AlarmInfoDao.createTable(db, ifNotExists);
        HealthDataCardInfoDao.createTable(db, ifNotExists);
        BpgDeviceInfoDao.createTable(db, ifNotExists);
        BindBpgDeviceDao.createTable(db, ifNotExists);
        BpgUserInfoDao.createTable(db, ifNotExists);
        BloodPressureDataDao.createTable(db, ifNotExists);
        BannerDao.createTable(db, ifNotExists);
        UserSettingDao.createTable(db, ifNotExists);
        UserSportDietDataDao.createTable(db, ifNotExists);
        ElaborateWeightDao.createTable(db, ifNotExists);
        StorageHeightMeasureDataDao.createTable(db, ifNotExists);
        BabyUserInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        UserInfoDao.dropTable(db, ifExists);
        DeviceInfoDao.dropTable(db, ifExists);
        BindDeviceDao.dropTable(db, ifExists);
        ScaleMeasuredDataDao.dropTable(db, ifExists);
        AbnormalScaleMeasuredDataDao.dropTable(db, ifExists);
        MinePlugDao.dropTable(db, ifExists);
        IndicatorInfoDao.dropTable(db, ifExists);
        SystemConfigDao.dropTable(db, ifExists);
        SportHeartDao.dropTable(db, ifExists);
        BandConfigDao.dropTable(db, ifExists);
        WristDataDao.dropTable(db, ifExists);
        WristInfoDao.dropTable(db, ifExists);
        BindWristDao.dropTable(db, ifExists);
        CorrectDeviceDao.dropTable(db, ifExists);
        ScaleUserInfoDao.dropTable(db, ifExists);
        ScaleUserInfoSyncDao.dropTable(db, ifExists);
        UserHeightMeasureDataDao.dropTable(db, ifExists);
        HeightDeviceInfoDao.dropTable(db, ifExists);
        BindHeightDeviceDao.dropTable(db, ifExists);
        HeightLimitDao.dropTable(db, ifExists);
        GrowthRecordsInfoDao.dropTable(db, ifExists);
        DoubleHeightUserDao.dropTable(db, ifExists);
        StorageMeasuredDataDao.dropTable(db, ifExists);
        AlarmInfoDao.dropTable(db, ifExists);
        HealthDataCardInfoDao.dropTable(db, ifExists);
        BpgDeviceInfoDao.dropTable(db, ifExists);
        BindBpgDeviceDao.dropTable(db, ifExists);
        BpgUserInfoDao.dropTable(db, ifExists);
        BloodPressureDataDao.dropTable(db, ifExists);
        BannerDao.dropTable(db, ifExists);
        UserSettingDao.dropTable(db, ifExists);
        UserSportDietDataDao.dropTable(db, ifExists);
        ElaborateWeightDao.dropTable(db, ifExists);
        StorageHeightMeasureDataDao.dropTable(db, ifExists);
        BabyUserInfoDao.dropTable(db, ifExists);
    }
    
    /**
     * Supplies only table creation; onUpgrade is left abstract so each concrete helper must decide
     * how an older stored version is migrated.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Every helper built from this class opens at SCHEMA_VERSION, which ties the version
            // check to the tables that createAllTables produces.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs only when the database file has no stored version, so no table is expected to
            // exist yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // No migration is attempted: whatever the gap between oldVersion and newVersion, every
            // table is dropped, so all stored rows are lost on any version change.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            // Recreating through the same onCreate path makes an upgraded database end up with
            // exactly the tables a fresh install gets.
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform SQLiteDatabase in greenDAO's Database adapter so both constructors
        // share the registration logic below.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The superclass records the database and schema version; each registerDaoClass call then
        // adds that DAO's configuration to daoConfigMap, which newSession hands to every session,
        // so a DAO left out here is not available from any session.
        super(db, SCHEMA_VERSION);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(DeviceInfoDao.class);
        registerDaoClass(BindDeviceDao.class);
        registerDaoClass(ScaleMeasuredDataDao.class);
        registerDaoClass(AbnormalScaleMeasuredDataDao.class);
        registerDaoClass(MinePlugDao.class);
        registerDaoClass(IndicatorInfoDao.class);
        registerDaoClass(SystemConfigDao.class);
        registerDaoClass(SportHeartDao.class);
        registerDaoClass(BandConfigDao.class);
        registerDaoClass(WristDataDao.class);
        registerDaoClass(WristInfoDao.class);
        registerDaoClass(BindWristDao.class);
        registerDaoClass(CorrectDeviceDao.class);
        registerDaoClass(ScaleUserInfoDao.class);
        registerDaoClass(ScaleUserInfoSyncDao.class);
        registerDaoClass(UserHeightMeasureDataDao.class);
        registerDaoClass(HeightDeviceInfoDao.class);
        registerDaoClass(BindHeightDeviceDao.class);
        registerDaoClass(HeightLimitDao.class);
        registerDaoClass(GrowthRecordsInfoDao.class);
        registerDaoClass(DoubleHeightUserDao.class);
        registerDaoClass(StorageMeasuredDataDao.class);
        registerDaoClass(AlarmInfoDao.class);
        registerDaoClass(HealthDataCardInfoDao.class);
        registerDaoClass(BpgDeviceInfoDao.class);
        registerDaoClass(BindBpgDeviceDao.class);
        registerDaoClass(BpgUserInfoDao.class);
        registerDaoClass(BloodPressureDataDao.class);
        registerDaoClass(BannerDao.class);
        registerDaoClass(UserSettingDao.class);
        registerDaoClass(UserSportDietDataDao.class);
        registerDaoClass(ElaborateWeightDao.class);
        registerDaoClass(StorageHeightMeasureDataDao.class);
        registerDaoClass(BabyUserInfoDao.class);
    }

    public DaoSession newSession() {
        // Defaults to session-scoped identity caching, so within one session repeated loads of the
        // same key return the same cached entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the identity scope, for example IdentityScopeType.None to skip
        // entity caching; the database and config map are shared with every other session from
        // this master.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Each call builds a new DevOpenHelper and DaoMaster, so nothing is reused between calls and
     * an opened database whose stored version differs from SCHEMA_VERSION has all its data
     * dropped.
     */
    public static DaoSession newDevSession(Context context, String name) {
        //create  database
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
}

/*
 * Builds one database session that owns a configured data-access object for each of 35 stored
 * entity kinds, covering users, devices, scale, wrist, height, blood-pressure and other records.
 * The constructor takes a shared map of base configurations and copies each one. It gives each
 * copy an identity scope of the requested type, builds the matching DAO on that copy, and
 * registers the DAO with the base session under its entity class. Callers then reach a DAO either
 * through its getter or through the base session's entity-class dispatch. Both routes lead to the
 * same instance and therefore the same identity cache, and clear() empties every one of those
 * caches without touching the database.
 */
package com.yolanda.health.dbutils.base.dao;

import com.yolanda.health.dbutils.alarm.AlarmInfo;
import com.yolanda.health.dbutils.alarm.dao.AlarmInfoDao;
import com.yolanda.health.dbutils.banner.Banner;
import com.yolanda.health.dbutils.banner.dao.BannerDao;
import com.yolanda.health.dbutils.bloodPressure.BloodPressureData;
import com.yolanda.health.dbutils.bloodPressure.dao.BloodPressureDataDao;
import com.yolanda.health.dbutils.bpg.BindBpgDevice;
import com.yolanda.health.dbutils.bpg.BpgDeviceInfo;
import com.yolanda.health.dbutils.bpg.BpgUserInfo;
import com.yolanda.health.dbutils.bpg.dao.BindBpgDeviceDao;
import com.yolanda.health.dbutils.bpg.dao.BpgDeviceInfoDao;
import com.yolanda.health.dbutils.bpg.dao.BpgUserInfoDao;
import com.yolanda.health.dbutils.device.BindDevice;
import com.yolanda.health.dbutils.device.CorrectDevice;
import com.yolanda.health.dbutils.device.DeviceInfo;
import com.yolanda.health.dbutils.device.dao.BindDeviceDao;
import com.yolanda.health.dbutils.device.dao.CorrectDeviceDao;
import com.yolanda.health.dbutils.device.dao.DeviceInfoDao;
import com.yolanda.health.dbutils.healthdatacard.HealthDataCardInfo;
import com.yolanda.health.dbutils.healthdatacard.dao.HealthDataCardInfoDao;
import com.yolanda.health.dbutils.height.BindHeightDevice;
import com.yolanda.health.dbutils.height.DoubleHeightUser;
import com.yolanda.health.dbutils.height.HeightDeviceInfo;
import com.yolanda.health.dbutils.height.HeightLimit;
import com.yolanda.health.dbutils.height.StorageHeightMeasureData;
import com.yolanda.health.dbutils.height.UserHeightMeasureData;
import com.yolanda.health.dbutils.height.dao.BindHeightDeviceDao;
import com.yolanda.health.dbutils.height.dao.DoubleHeightUserDao;
import com.yolanda.health.dbutils.height.dao.HeightDeviceInfoDao;
import com.yolanda.health.dbutils.height.dao.HeightLimitDao;
import com.yolanda.health.dbutils.height.dao.StorageHeightMeasureDataDao;
import com.yolanda.health.dbutils.height.dao.UserHeightMeasureDataDao;
import com.yolanda.health.dbutils.indicator.IndicatorInfo;
import com.yolanda.health.dbutils.indicator.dao.IndicatorInfoDao;
import com.yolanda.health.dbutils.plug.MinePlug;
import com.yolanda.health.dbutils.plug.dao.MinePlugDao;
import com.yolanda.health.dbutils.scale.AbnormalScaleMeasuredData;
import com.yolanda.health.dbutils.scale.ElaborateWeight;
import com.yolanda.health.dbutils.scale.ScaleMeasuredData;
import com.yolanda.health.dbutils.scale.SportHeart;
import com.yolanda.health.dbutils.scale.StorageMeasuredData;
import com.yolanda.health.dbutils.scale.dao.AbnormalScaleMeasuredDataDao;
import com.yolanda.health.dbutils.scale.dao.ElaborateWeightDao;
import com.yolanda.health.dbutils.scale.dao.ScaleMeasuredDataDao;
import com.yolanda.health.dbutils.scale.dao.SportHeartDao;
import com.yolanda.health.dbutils.scale.dao.StorageMeasuredDataDao;
import com.yolanda.health.dbutils.sportDiet.UserSportDietData;
import com.yolanda.health.dbutils.sportDiet.dao.UserSportDietDataDao;
import com.yolanda.health.dbutils.system.SystemConfig;
import com.yolanda.health.dbutils.system.dao.SystemConfigDao;
import com.yolanda.health.dbutils.user.BabyUserInfo;
import com.yolanda.health.dbutils.user.GrowthRecordsInfo;
import com.yolanda.health.dbutils.user.ScaleUserInfo;
import com.yolanda.health.dbutils.user.ScaleUserInfoSync;
import com.yolanda.health.dbutils.user.UserInfo;
import com.yolanda.health.dbutils.user.UserSetting;
import com.yolanda.health.dbutils.user.dao.BabyUserInfoDao;
import com.yolanda.health.dbutils.user.dao.GrowthRecordsInfoDao;
import com.yolanda.health.dbutils.user.dao.ScaleUserInfoDao;
import com.yolanda.health.dbutils.user.dao.ScaleUserInfoSyncDao;
import com.yolanda.health.dbutils.user.dao.UserInfoDao;
import com.yolanda.health.dbutils.user.dao.UserSettingDao;
import com.yolanda.health.dbutils.wrist.BandConfig;
import com.yolanda.health.dbutils.wrist.BindWrist;
import com.yolanda.health.dbutils.wrist.WristData;
import com.yolanda.health.dbutils.wrist.WristInfo;
import com.yolanda.health.dbutils.wrist.dao.BandConfigDao;
import com.yolanda.health.dbutils.wrist.dao.BindWristDao;
import com.yolanda.health.dbutils.wrist.dao.WristDataDao;
import com.yolanda.health.dbutils.wrist.dao.WristInfoDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Each entity kind is wired through seven matching pieces here: a config field, a DAO field, a
 * clone-and-init pair in the constructor, a construction line, a registerDao call, a
 * clearIdentityScope call and a getter. Adding or removing a kind means editing all seven, or the
 * kind will be missing from session dispatch or from clear().
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the shared configurations, one per DAO; each holds the identity scope
     * its DAO works with, which is why clear() operates on these fields rather than on the DAOs.
     */
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig deviceInfoDaoConfig;
    private final DaoConfig bindDeviceDaoConfig;
    private final DaoConfig scaleMeasuredDataDaoConfig;
    private final DaoConfig abnormalScaleMeasuredDataDaoConfig;
    private final DaoConfig minePlugDaoConfig;
    private final DaoConfig indicatorInfoDaoConfig;
    private final DaoConfig systemConfigDaoConfig;
    private final DaoConfig sportHeartDaoConfig;
    private final DaoConfig bandConfigDaoConfig;
    private final DaoConfig wristDataDaoConfig;
    private final DaoConfig wristInfoDaoConfig;
    private final DaoConfig bindWristDaoConfig;
    private final DaoConfig correctDeviceDaoConfig;
    private final DaoConfig scaleUserInfoDaoConfig;
    private final DaoConfig scaleUserInfoSyncDaoConfig;
    private final DaoConfig userHeightMeasureDataDaoConfig;
    private final DaoConfig heightDeviceInfoDaoConfig;
    private final DaoConfig bindHeightDeviceDaoConfig;
    private final DaoConfig heightLimitDaoConfig;
    private final DaoConfig growthRecordsInfoDaoConfig;
    private final DaoConfig doubleHeightUserDaoConfig;
    private final DaoConfig storageMeasuredDataDaoConfig;
    private final DaoConfig alarmInfoDaoConfig;
    private final DaoConfig healthDataCardInfoDaoConfig;
    private final DaoConfig bpgDeviceInfoDaoConfig;
    private final DaoConfig bindBpgDeviceDaoConfig;
    private final DaoConfig bpgUserInfoDaoConfig;
    private final DaoConfig bloodPressureDataDaoConfig;
    private final DaoConfig bannerDaoConfig;
    private final DaoConfig userSettingDaoConfig;
    private final DaoConfig userSportDietDataDaoConfig;
    private final DaoConfig elaborateWeightDaoConfig;
    private final DaoConfig storageHeightMeasureDataDaoConfig;
    private final DaoConfig babyUserInfoDaoConfig;

    /**
     * One DAO per entity kind, built once in the constructor and never replaced because the fields
     * are final, so every getter call returns the same object for the life of the session.
     */
    private final UserInfoDao userInfoDao;
    private final DeviceInfoDao deviceInfoDao;
    private final BindDeviceDao bindDeviceDao;
    private final ScaleMeasuredDataDao scaleMeasuredDataDao;
    private final AbnormalScaleMeasuredDataDao abnormalScaleMeasuredDataDao;
    private final MinePlugDao minePlugDao;
    private final IndicatorInfoDao indicatorInfoDao;
    private final SystemConfigDao systemConfigDao;
    private final SportHeartDao sportHeartDao;
    private final BandConfigDao bandConfigDao;
    private final WristDataDao wristDataDao;
    private final WristInfoDao wristInfoDao;
    private final BindWristDao bindWristDao;
    private final CorrectDeviceDao correctDeviceDao;
    private final ScaleUserInfoDao scaleUserInfoDao;
    private final ScaleUserInfoSyncDao scaleUserInfoSyncDao;
    private final UserHeightMeasureDataDao userHeightMeasureDataDao;
    private final HeightDeviceInfoDao heightDeviceInfoDao;
    private final BindHeightDeviceDao bindHeightDeviceDao;
    private final HeightLimitDao heightLimitDao;
    private final GrowthRecordsInfoDao growthRecordsInfoDao;
    private final DoubleHeightUserDao doubleHeightUserDao;
    private final StorageMeasuredDataDao storageMeasuredDataDao;
    private final AlarmInfoDao alarmInfoDao;
    private final HealthDataCardInfoDao healthDataCardInfoDao;
    private final BpgDeviceInfoDao bpgDeviceInfoDao;
    private final BindBpgDeviceDao bindBpgDeviceDao;
    private final BpgUserInfoDao bpgUserInfoDao;
    private final BloodPressureDataDao bloodPressureDataDao;
    private final BannerDao bannerDao;
    private final UserSettingDao userSettingDao;
    private final UserSportDietDataDao userSportDietDataDao;
    private final ElaborateWeightDao elaborateWeightDao;
    private final StorageHeightMeasureDataDao storageHeightMeasureDataDao;
    private final BabyUserInfoDao babyUserInfoDao;

    /**
     * daoConfigMap must hold an entry for every one of the 35 DAO classes used below; a missing
     * entry makes get return null, and the following clone call then throws NullPointerException,
     * so no session is produced. The same map can feed many sessions because each entry is copied
     * before it is changed. type sets caching for all DAOs alike: with IdentityScopeType.Session,
     * loaded entities are kept by key so repeated loads give the same object, while with
     * IdentityScopeType.None nothing is kept.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        // The base session keeps the database so that session-wide work, such as running a block
        // inside one transaction, goes to the same database the DAOs use.
        super(db);

        // Cloning before initIdentityScope keeps the scope out of the shared map entry. If the map
        // entry itself were initialized, every session built from that map would share one cache,
        // and a clear() on one session would wipe the cached objects of the others.
        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        // All 35 configs are copied and scoped in this block before any DAO is built, so each DAO
        // receives a config whose identity scope is already in place.
        userInfoDaoConfig.initIdentityScope(type);

        deviceInfoDaoConfig = daoConfigMap.get(DeviceInfoDao.class).clone();
        deviceInfoDaoConfig.initIdentityScope(type);

        bindDeviceDaoConfig = daoConfigMap.get(BindDeviceDao.class).clone();
        bindDeviceDaoConfig.initIdentityScope(type);

        scaleMeasuredDataDaoConfig = daoConfigMap.get(ScaleMeasuredDataDao.class).clone();
        scaleMeasuredDataDaoConfig.initIdentityScope(type);

        abnormalScaleMeasuredDataDaoConfig = daoConfigMap.get(AbnormalScaleMeasuredDataDao.class).clone();
        abnormalScaleMeasuredDataDaoConfig.initIdentityScope(type);

        minePlugDaoConfig = daoConfigMap.get(MinePlugDao.class).clone();
        minePlugDaoConfig.initIdentityScope(type);

        indicatorInfoDaoConfig = daoConfigMap.get(IndicatorInfoDao.class).clone();
        indicatorInfoDaoConfig.initIdentityScope(type);

        systemConfigDaoConfig = daoConfigMap.get(SystemConfigDao.class).clone();
        systemConfigDaoConfig.initIdentityScope(type);

        sportHeartDaoConfig = daoConfigMap.get(SportHeartDao.class).clone();
        sportHeartDaoConfig.initIdentityScope(type);

        bandConfigDaoConfig = daoConfigMap.get(BandConfigDao.class).clone();
        bandConfigDaoConfig.initIdentityScope(type);

        wristDataDaoConfig = daoConfigMap.get(WristDataDao.class).clone();
        wristDataDaoConfig.initIdentityScope(type);

        wristInfoDaoConfig = daoConfigMap.get(WristInfoDao.class).clone();
        wristInfoDaoConfig.initIdentityScope(type);

        bindWristDaoConfig = daoConfigMap.get(BindWristDao.class).clone();
        bindWristDaoConfig.initIdentityScope(type);

        correctDeviceDaoConfig = daoConfigMap.get(CorrectDeviceDao.class).clone();
        correctDeviceDaoConfig.initIdentityScope(type);

        scaleUserInfoDaoConfig = daoConfigMap.get(ScaleUserInfoDao.class).clone();
        scaleUserInfoDaoConfig.initIdentityScope(type);

        scaleUserInfoSyncDaoConfig = daoConfigMap.get(ScaleUserInfoSyncDao.class).clone();
        scaleUserInfoSyncDaoConfig.initIdentityScope(type);

        userHeightMeasureDataDaoConfig = daoConfigMap.get(UserHeightMeasureDataDao.class).clone();
        userHeightMeasureDataDaoConfig.initIdentityScope(type);

        heightDeviceInfoDaoConfig = daoConfigMap.get(HeightDeviceInfoDao.class).clone();
        heightDeviceInfoDaoConfig.initIdentityScope(type);

        bindHeightDeviceDaoConfig = daoConfigMap.get(BindHeightDeviceDao.class).clone();
        bindHeightDeviceDaoConfig.initIdentityScope(type);

        heightLimitDaoConfig = daoConfigMap.get(HeightLimitDao.class).clone();
        heightLimitDaoConfig.initIdentityScope(type);

        growthRecordsInfoDaoConfig = daoConfigMap.get(GrowthRecordsInfoDao.class).clone();
        growthRecordsInfoDaoConfig.initIdentityScope(type);

        doubleHeightUserDaoConfig = daoConfigMap.get(DoubleHeightUserDao.class).clone();
        doubleHeightUserDaoConfig.initIdentityScope(type);

        storageMeasuredDataDaoConfig = daoConfigMap.get(StorageMeasuredDataDao.class).clone();
        storageMeasuredDataDaoConfig.initIdentityScope(type);

        alarmInfoDaoConfig = daoConfigMap.get(AlarmInfoDao.class).clone();
        alarmInfoDaoConfig.initIdentityScope(type);

        healthDataCardInfoDaoConfig = daoConfigMap.get(HealthDataCardInfoDao.class).clone();
        healthDataCardInfoDaoConfig.initIdentityScope(type);

        bpgDeviceInfoDaoConfig = daoConfigMap.get(BpgDeviceInfoDao.class).clone();
        bpgDeviceInfoDaoConfig.initIdentityScope(type);

        bindBpgDeviceDaoConfig = daoConfigMap.get(BindBpgDeviceDao.class).clone();
        bindBpgDeviceDaoConfig.initIdentityScope(type);

        bpgUserInfoDaoConfig = daoConfigMap.get(BpgUserInfoDao.class).clone();
        bpgUserInfoDaoConfig.initIdentityScope(type);

        bloodPressureDataDaoConfig = daoConfigMap.get(BloodPressureDataDao.class).clone();
        bloodPressureDataDaoConfig.initIdentityScope(type);

        bannerDaoConfig = daoConfigMap.get(BannerDao.class).clone();
        bannerDaoConfig.initIdentityScope(type);

        userSettingDaoConfig = daoConfigMap.get(UserSettingDao.class).clone();
        userSettingDaoConfig.initIdentityScope(type);

        userSportDietDataDaoConfig = daoConfigMap.get(UserSportDietDataDao.class).clone();
        userSportDietDataDaoConfig.initIdentityScope(type);

        elaborateWeightDaoConfig = daoConfigMap.get(ElaborateWeightDao.class).clone();
        elaborateWeightDaoConfig.initIdentityScope(type);

        storageHeightMeasureDataDaoConfig = daoConfigMap.get(StorageHeightMeasureDataDao.class).clone();
        storageHeightMeasureDataDaoConfig.initIdentityScope(type);

        // Last of the 35 clone-and-init pairs; a new entity kind needs its pair added in this
        // block, before the DAO construction block begins.
        babyUserInfoDaoConfig = daoConfigMap.get(BabyUserInfoDao.class).clone();
        babyUserInfoDaoConfig.initIdentityScope(type);

        // Each DAO is given its own cloned config and this session. The session reference is
        // passed while later fields in this block are still unassigned, so code run inside a DAO
        // constructor would find the getters for DAOs built after it returning null.
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        deviceInfoDao = new DeviceInfoDao(deviceInfoDaoConfig, this);
        bindDeviceDao = new BindDeviceDao(bindDeviceDaoConfig, this);
        scaleMeasuredDataDao = new ScaleMeasuredDataDao(scaleMeasuredDataDaoConfig, this);
        abnormalScaleMeasuredDataDao = new AbnormalScaleMeasuredDataDao(abnormalScaleMeasuredDataDaoConfig, this);
        minePlugDao = new MinePlugDao(minePlugDaoConfig, this);
        indicatorInfoDao = new IndicatorInfoDao(indicatorInfoDaoConfig, this);
        systemConfigDao = new SystemConfigDao(systemConfigDaoConfig, this);
        sportHeartDao = new SportHeartDao(sportHeartDaoConfig, this);
        bandConfigDao = new BandConfigDao(bandConfigDaoConfig, this);
        wristDataDao = new WristDataDao(wristDataDaoConfig, this);
        wristInfoDao = new WristInfoDao(wristInfoDaoConfig, this);
        bindWristDao = new BindWristDao(bindWristDaoConfig, this);
        correctDeviceDao = new CorrectDeviceDao(correctDeviceDaoConfig, this);
        scaleUserInfoDao = new ScaleUserInfoDao(scaleUserInfoDaoConfig, this);
        scaleUserInfoSyncDao = new ScaleUserInfoSyncDao(scaleUserInfoSyncDaoConfig, this);
        userHeightMeasureDataDao = new UserHeightMeasureDataDao(userHeightMeasureDataDaoConfig, this);
        heightDeviceInfoDao = new HeightDeviceInfoDao(heightDeviceInfoDaoConfig, this);
        bindHeightDeviceDao = new BindHeightDeviceDao(bindHeightDeviceDaoConfig, this);
        heightLimitDao = new HeightLimitDao(heightLimitDaoConfig, this);
        growthRecordsInfoDao = new GrowthRecordsInfoDao(growthRecordsInfoDaoConfig, this);
        doubleHeightUserDao = new DoubleHeightUserDao(doubleHeightUserDaoConfig, this);
        storageMeasuredDataDao = new StorageMeasuredDataDao(storageMeasuredDataDaoConfig, this);
        alarmInfoDao = new AlarmInfoDao(alarmInfoDaoConfig, this);
        healthDataCardInfoDao = new HealthDataCardInfoDao(healthDataCardInfoDaoConfig, this);
        bpgDeviceInfoDao = new BpgDeviceInfoDao(bpgDeviceInfoDaoConfig, this);
        bindBpgDeviceDao = new BindBpgDeviceDao(bindBpgDeviceDaoConfig, this);
        bpgUserInfoDao = new BpgUserInfoDao(bpgUserInfoDaoConfig, this);
        bloodPressureDataDao = new BloodPressureDataDao(bloodPressureDataDaoConfig, this);
        bannerDao = new BannerDao(bannerDaoConfig, this);
        userSettingDao = new UserSettingDao(userSettingDaoConfig, this);
        userSportDietDataDao = new UserSportDietDataDao(userSportDietDataDaoConfig, this);
        elaborateWeightDao = new ElaborateWeightDao(elaborateWeightDaoConfig, this);
        storageHeightMeasureDataDao = new StorageHeightMeasureDataDao(storageHeightMeasureDataDaoConfig, this);
        // Last DAO built; after this line every DAO field is set, so the registration block below
        // never passes a null DAO.
        babyUserInfoDao = new BabyUserInfoDao(babyUserInfoDaoConfig, this);

        // registerDao maps the entity class to its DAO inside the base session. This mapping is
        // how session-level calls that take only an entity or an entity class (insert, update,
        // delete, load and similar) find the right DAO. An entity class left out of this block
        // cannot be handled by those calls, even though its getter still works. Registration comes
        // after construction because it needs the finished DAO instances.
        registerDao(UserInfo.class, userInfoDao);
        registerDao(DeviceInfo.class, deviceInfoDao);
        registerDao(BindDevice.class, bindDeviceDao);
        registerDao(ScaleMeasuredData.class, scaleMeasuredDataDao);
        registerDao(AbnormalScaleMeasuredData.class, abnormalScaleMeasuredDataDao);
        registerDao(MinePlug.class, minePlugDao);
        registerDao(IndicatorInfo.class, indicatorInfoDao);
        registerDao(SystemConfig.class, systemConfigDao);
        registerDao(SportHeart.class, sportHeartDao);
        registerDao(BandConfig.class, bandConfigDao);
        registerDao(WristData.class, wristDataDao);
        registerDao(WristInfo.class, wristInfoDao);
        registerDao(BindWrist.class, bindWristDao);
        registerDao(CorrectDevice.class, correctDeviceDao);
        registerDao(ScaleUserInfo.class, scaleUserInfoDao);
        registerDao(ScaleUserInfoSync.class, scaleUserInfoSyncDao);
        registerDao(UserHeightMeasureData.class, userHeightMeasureDataDao);
        registerDao(HeightDeviceInfo.class, heightDeviceInfoDao);
        registerDao(BindHeightDevice.class, bindHeightDeviceDao);
        registerDao(HeightLimit.class, heightLimitDao);
        registerDao(GrowthRecordsInfo.class, growthRecordsInfoDao);
        registerDao(DoubleHeightUser.class, doubleHeightUserDao);
        registerDao(StorageMeasuredData.class, storageMeasuredDataDao);
        registerDao(AlarmInfo.class, alarmInfoDao);
        registerDao(HealthDataCardInfo.class, healthDataCardInfoDao);
        registerDao(BpgDeviceInfo.class, bpgDeviceInfoDao);
        registerDao(BindBpgDevice.class, bindBpgDeviceDao);
        registerDao(BpgUserInfo.class, bpgUserInfoDao);
        registerDao(BloodPressureData.class, bloodPressureDataDao);
        registerDao(Banner.class, bannerDao);
        registerDao(UserSetting.class, userSettingDao);
        registerDao(UserSportDietData.class, userSportDietDataDao);
        registerDao(ElaborateWeight.class, elaborateWeightDao);
        registerDao(StorageHeightMeasureData.class, storageHeightMeasureDataDao);
        // Last registration; the class passed here must be the one this DAO stores, since the
        // pairing decides which DAO handles session-level calls for BabyUserInfo objects.
        registerDao(BabyUserInfo.class, babyUserInfoDao);
    }

    /**
     * Drops the cached entity objects held by each of the 35 identity scopes, so the next load
     * reads rows from the database and builds fresh objects; the rows themselves are not deleted.
     * Objects callers already hold stay usable, but they are no longer the cached instance. For
     * example, with type Session, loading the user with key 5 twice yields one object; after
     * clear() a third load yields a new object carrying the row's current values.
     */
    public void clear() {
        userInfoDaoConfig.clearIdentityScope();
        deviceInfoDaoConfig.clearIdentityScope();
        bindDeviceDaoConfig.clearIdentityScope();
        scaleMeasuredDataDaoConfig.clearIdentityScope();
        abnormalScaleMeasuredDataDaoConfig.clearIdentityScope();
        minePlugDaoConfig.clearIdentityScope();
        indicatorInfoDaoConfig.clearIdentityScope();
        systemConfigDaoConfig.clearIdentityScope();
        sportHeartDaoConfig.clearIdentityScope();
        bandConfigDaoConfig.clearIdentityScope();
        wristDataDaoConfig.clearIdentityScope();
        wristInfoDaoConfig.clearIdentityScope();
        bindWristDaoConfig.clearIdentityScope();
        correctDeviceDaoConfig.clearIdentityScope();
        scaleUserInfoDaoConfig.clearIdentityScope();
        scaleUserInfoSyncDaoConfig.clearIdentityScope();
        userHeightMeasureDataDaoConfig.clearIdentityScope();
        heightDeviceInfoDaoConfig.clearIdentityScope();
        bindHeightDeviceDaoConfig.clearIdentityScope();
        heightLimitDaoConfig.clearIdentityScope();
        growthRecordsInfoDaoConfig.clearIdentityScope();
        doubleHeightUserDaoConfig.clearIdentityScope();
        storageMeasuredDataDaoConfig.clearIdentityScope();
        alarmInfoDaoConfig.clearIdentityScope();
        healthDataCardInfoDaoConfig.clearIdentityScope();
        bpgDeviceInfoDaoConfig.clearIdentityScope();
        bindBpgDeviceDaoConfig.clearIdentityScope();
        bpgUserInfoDaoConfig.clearIdentityScope();
        bloodPressureDataDaoConfig.clearIdentityScope();
        bannerDaoConfig.clearIdentityScope();
        userSettingDaoConfig.clearIdentityScope();
        userSportDietDataDaoConfig.clearIdentityScope();
        elaborateWeightDaoConfig.clearIdentityScope();
        storageHeightMeasureDataDaoConfig.clearIdentityScope();
        // clear() names each config field explicitly rather than looping over the registered DAOs.
        // A kind whose line is missing here would keep its cached objects after every other scope
        // is emptied.
        babyUserInfoDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the instance built in the constructor. It shares its identity scope with
     * session-level calls on UserInfo entities, because registerDao stored this same object.
     */
    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public DeviceInfoDao getDeviceInfoDao() {
        return deviceInfoDao;
    }

    public BindDeviceDao getBindDeviceDao() {
        return bindDeviceDao;
    }

    public ScaleMeasuredDataDao getScaleMeasuredDataDao() {
        return scaleMeasuredDataDao;
    }

    public AbnormalScaleMeasuredDataDao getAbnormalScaleMeasuredDataDao() {
        return abnormalScaleMeasuredDataDao;
    }

    public MinePlugDao getMinePlugDao() {
        return minePlugDao;
    }

    public IndicatorInfoDao getIndicatorInfoDao() {
        return indicatorInfoDao;
    }

    public SystemConfigDao getSystemConfigDao() {
        return systemConfigDao;
    }

    public SportHeartDao getSportHeartDao() {
        return sportHeartDao;
    }

    public BandConfigDao getBandConfigDao() {
        return bandConfigDao;
    }

    public WristDataDao getWristDataDao() {
        return wristDataDao;
    }

    public WristInfoDao getWristInfoDao() {
        return wristInfoDao;
    }

    public BindWristDao getBindWristDao() {
        return bindWristDao;
    }

    public CorrectDeviceDao getCorrectDeviceDao() {
        return correctDeviceDao;
    }

    public ScaleUserInfoDao getScaleUserInfoDao() {
        return scaleUserInfoDao;
    }

    public ScaleUserInfoSyncDao getScaleUserInfoSyncDao() {
        return scaleUserInfoSyncDao;
    }

    /**
     * Like every getter here, it hands back the constructor's single instance, so objects loaded
     * through it and through the session's load for UserHeightMeasureData come from one cache.
     */
    public UserHeightMeasureDataDao getUserHeightMeasureDataDao() {
        return userHeightMeasureDataDao;
    }

    public HeightDeviceInfoDao getHeightDeviceInfoDao() {
        return heightDeviceInfoDao;
    }

    public BindHeightDeviceDao getBindHeightDeviceDao() {
        return bindHeightDeviceDao;
    }

    public HeightLimitDao getHeightLimitDao() {
        return heightLimitDao;
    }

    public GrowthRecordsInfoDao getGrowthRecordsInfoDao() {
        return growthRecordsInfoDao;
    }

    public DoubleHeightUserDao getDoubleHeightUserDao() {
        return doubleHeightUserDao;
    }

    /**
     * Returns the DAO for StorageMeasuredData; its cached objects are among those dropped by
     * clear() through storageMeasuredDataDaoConfig.
     */
    public StorageMeasuredDataDao getStorageMeasuredDataDao() {
        return storageMeasuredDataDao;
    }

    public AlarmInfoDao getAlarmInfoDao() {
        return alarmInfoDao;
    }

    public HealthDataCardInfoDao getHealthDataCardInfoDao() {
        return healthDataCardInfoDao;
    }

    public BpgDeviceInfoDao getBpgDeviceInfoDao() {
        return bpgDeviceInfoDao;
    }

    public BindBpgDeviceDao getBindBpgDeviceDao() {
        return bindBpgDeviceDao;
    }

    public BpgUserInfoDao getBpgUserInfoDao() {
        return bpgUserInfoDao;
    }

    /**
     * The returned DAO and the session's dispatch for BloodPressureData are the same object, so
     * switching between the two call styles does not change which cache answers.
     */
    public BloodPressureDataDao getBloodPressureDataDao() {
        return bloodPressureDataDao;
    }

    public BannerDao getBannerDao() {
        return bannerDao;
    }

    public UserSettingDao getUserSettingDao() {
        return userSettingDao;
    }

    public UserSportDietDataDao getUserSportDietDataDao() {
        return userSportDietDataDao;
    }

    public ElaborateWeightDao getElaborateWeightDao() {
        return elaborateWeightDao;
    }

    public StorageHeightMeasureDataDao getStorageHeightMeasureDataDao() {
        return storageHeightMeasureDataDao;
    }

    /**
     * Returns the DAO built last in the constructor. Because the getter is a plain field read with
     * no setup, it can be called as often as needed instead of keeping the DAO elsewhere.
     */
    public BabyUserInfoDao getBabyUserInfoDao() {
        return babyUserInfoDao;
    }
}

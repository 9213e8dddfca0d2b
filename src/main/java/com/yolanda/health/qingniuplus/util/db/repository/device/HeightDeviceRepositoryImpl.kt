/*
 * Persists and reads height-meter data in a local greenDAO database: bound devices, device model
 * info, per-user measurements, height limit rows by gender and month, and stored records awaiting
 * upload. Each DAO is fetched lazily from the shared DbHelper session, so the session must be
 * usable before the first call that touches that DAO. Most save methods look up a row by a natural
 * key, copy its id onto the incoming entity and then update it, or insert when no row matches.
 * Changes to bound devices post an event on the bus so listeners can refresh their device lists.
 * Reads of user measurements leave out rows whose state is -1 and usually order by timestamp.
 */
package com.yolanda.health.qingniuplus.util.db.repository.device

import com.yolanda.health.dbutils.base.DbHelper
import com.yolanda.health.dbutils.height.BindHeightDevice
import com.yolanda.health.dbutils.height.HeightDeviceInfo
import com.yolanda.health.dbutils.height.HeightLimit
import com.yolanda.health.dbutils.height.StorageHeightMeasureData
import com.yolanda.health.dbutils.height.UserHeightMeasureData
import com.yolanda.health.dbutils.height.dao.BindHeightDeviceDao
import com.yolanda.health.dbutils.height.dao.HeightDeviceInfoDao
import com.yolanda.health.dbutils.height.dao.HeightLimitDao
import com.yolanda.health.dbutils.height.dao.StorageHeightMeasureDataDao
import com.yolanda.health.dbutils.height.dao.UserHeightMeasureDataDao
import com.yolanda.health.qingniuplus.device.bean.BindHeightDeviceListBean
import com.yolanda.health.qingniuplus.device.bean.HeightModelBean
import com.yolanda.health.qingniuplus.device.transform.DeviceInfoTransform
import com.yolanda.health.qingniuplus.eventbus.BusMsgModel
import com.yolanda.health.qingniuplus.eventbus.EventBusHelper
import com.yolanda.health.qingniuplus.gorilla.main.titlebar.constant.YLDeviceEnum
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import java.util.ArrayList
import java.util.Date

object HeightDeviceRepositoryImpl {

    private val mBindDeviceDao by lazy { DbHelper.getDaoSession().bindHeightDeviceDao }
    private val mDeviceInfoDao by lazy { DbHelper.getDaoSession().heightDeviceInfoDao }
    private val mHeightMeasureDataDao by lazy { DbHelper.getDaoSession().userHeightMeasureDataDao }
    private val mHeightLimitDataDao by lazy { DbHelper.getDaoSession().heightLimitDao }
    private val mStorageHeightMeasureDataDao by lazy { DbHelper.getDaoSession().storageHeightMeasureDataDao }

    /**
     * 保存绑定设备
     */
    fun saveHeightDevice(device: BindHeightDevice) {
        // Upsert keyed on MAC: with limit(1) at most one existing row is read, and its id is
        // copied so that update rewrites that row instead of adding a second one.
        val oldDevice = mBindDeviceDao.queryBuilder().where(
                BindHeightDeviceDao.Properties.Mac.eq(device.mac)
        ).limit(1).unique()

        // The change event below is posted on both branches, so listeners hear about inserts as
        // well as updates.
        if (oldDevice != null) {
            device.id = oldDevice.id
            mBindDeviceDao.update(device)
        } else {
            mBindDeviceDao.insert(device)
        }
        //绑定设备成功发送广播更新设备信息
        EventBusHelper.post(BusMsgModel<Any>("action_bind_device_list_change", YLDeviceEnum.HEIGHT_METER))
    }

    /**
     * 保存设备信息
     */
    fun saveHeightDeviceInfo(info: HeightDeviceInfo) {
        // Model info is keyed on the pair of internal model and scale name, the same pair that
        // fetchHeightDeviceInfo uses to look it up.
        val oldInfo = mDeviceInfoDao.queryBuilder().where(
                HeightDeviceInfoDao.Properties.Internal_model.eq(info.internal_model),
                HeightDeviceInfoDao.Properties.Scale_name.eq(info.scale_name)
        ).limit(1).unique()

        if (oldInfo != null) {
            // Copying the old id makes update target the existing row rather than adding a
            // duplicate for the same pair.
            info.id = oldInfo.id
            mDeviceInfoDao.update(info)
        } else {
            mDeviceInfoDao.insert(info)
        }
    }

    /**
     * 删除绑定设备
     */
    fun deleteBindHeightDevice(mac: String) {
        val device = mBindDeviceDao.queryBuilder().where(
                BindHeightDeviceDao.Properties.Mac.eq(mac)
        ).limit(1).unique()
        // An unknown MAC deletes nothing, but the change event is still posted afterwards.
        if (device != null) {
            mBindDeviceDao.delete(device)
        }
        EventBusHelper.post(BusMsgModel<Any>("action_bind_device_list_change", YLDeviceEnum.HEIGHT_METER))
    }

    /**
     * 加载绑定设备数据
     */
    fun fetchBindHeightDevice(mac: String): BindHeightDevice? = mBindDeviceDao.queryBuilder().where(
            BindHeightDeviceDao.Properties.Mac.eq(mac)
    ).limit(1).unique()

    /**
     * Returns bound devices whose state is false; the query has no user condition, and a null list
     * becomes an empty one.
     */
    fun fetchOfflineBindHeightDevice(userId: String): List<BindHeightDevice> =
            mBindDeviceDao.queryBuilder().where(
                    BindHeightDeviceDao.Properties.State.eq(false)
            ).build().list() ?: emptyList()

    /**
     * 获取待上传的数据
     */
    fun fetchOfflineHeightData(): List<UserHeightMeasureData> =
            mHeightMeasureDataDao.queryBuilder().where(
                    UserHeightMeasureDataDao.Properties.State.eq(0)
            ).build().list() ?: emptyList()

    /**
     * 保存数据
     */
    fun saveHeightMeasureData(data: UserHeightMeasureData) {
        // A measurement is identified by user id plus timestamp, so saving the same reading twice
        // overwrites it instead of duplicating it.
        val oldData = mHeightMeasureDataDao.queryBuilder().where(
                UserHeightMeasureDataDao.Properties.User_id.eq(data.user_id),
                UserHeightMeasureDataDao.Properties.Timestamp.eq(data.timestamp)
        ).limit(1).unique()

        if (oldData != null) {
            data.id = oldData.id
            mHeightMeasureDataDao.update(data)
        } else {
            mHeightMeasureDataDao.insert(data)
        }
    }

    /**
     * 根据 id 删除数据
     */
    fun deleteHeightDataById(recordId: String) {
        val oldData = mHeightMeasureDataDao.queryBuilder().where(
                UserHeightMeasureDataDao.Properties.Height_record_id.eq(recordId)
        ).limit(1).unique()

        if (oldData != null) {
            mHeightMeasureDataDao.delete(oldData)
        }
    }


    /**
     * 根据天数删除数据
     */
    fun deleteHeightDataByDate(userId: String, list: List<String>) {
        // Each date is handled independently, and limit(1) means at most one row per date is
        // removed on each call.
        list.forEach { date ->
            val oldData = mHeightMeasureDataDao.queryBuilder().where(
                    UserHeightMeasureDataDao.Properties.User_id.eq(userId),
                    UserHeightMeasureDataDao.Properties.Record_date.eq(date)
            ).limit(1).unique()
            if (oldData != null) {
                mHeightMeasureDataDao.delete(oldData)
            }
        }
    }

    fun deleteHeightMeasureDataByTimestamp(userId: String, timestamp: Long) {
        // Matches on the same user id and timestamp key that saveHeightMeasureData uses, so it
        // removes the row that method wrote.
        val oldData = mHeightMeasureDataDao.queryBuilder().where(
                UserHeightMeasureDataDao.Properties.User_id.eq(userId),
                UserHeightMeasureDataDao.Properties.Timestamp.eq(timestamp)
        ).limit(1).unique()

        if (oldData != null) {
            mHeightMeasureDataDao.delete(oldData)
        }
    }

    /**
     * 根据天数查询数据
     */
    fun fetchHeightDataByDate(userId: String, list: List<String>): List<UserHeightMeasureData> {
        // Results follow the order of the input dates. Each date adds at most one record, and
        // dates with no row add nothing.
        val dataList = ArrayList<UserHeightMeasureData>()
        list.forEach { date ->
            val data = mHeightMeasureDataDao.queryBuilder().where(
                    UserHeightMeasureDataDao.Properties.User_id.eq(userId),
                    UserHeightMeasureDataDao.Properties.Record_date.eq(date)
            ).limit(1).unique()
            if (data != null) {
                dataList.add(data)
            }
        }
        return dataList
    }

    /**
     * Filters by user id, not by record id, and returns all of that user's rows newest first.
     */
    fun fetchHeightDataById(userId: String): List<UserHeightMeasureData> =
            mHeightMeasureDataDao.queryBuilder().where(
                    UserHeightMeasureDataDao.Properties.User_id.eq(userId),
                    UserHeightMeasureDataDao.Properties.State.notEq(-1)
            ).orderDesc(UserHeightMeasureDataDao.Properties.Timestamp).build().list()
                    ?: emptyList()

    /**
     * Latest record whose height is strictly greater than limitValue, or null if no such record
     * exists.
     */
    fun fetchHeightDataByLimitValue(userId: String, limitValue: Double): UserHeightMeasureData? =
            mHeightMeasureDataDao.queryBuilder().where(
                    UserHeightMeasureDataDao.Properties.User_id.eq(userId), UserHeightMeasureDataDao.Properties.Height.gt(limitValue), UserHeightMeasureDataDao.Properties.State.notEq(-1)
            ).orderDesc(UserHeightMeasureDataDao.Properties.Timestamp).limit(1).unique()

    fun fetchHeightDataByIdAndTimestamp(userId: String, timestamp: Long): UserHeightMeasureData? =
            mHeightMeasureDataDao.queryBuilder().where(
                    UserHeightMeasureDataDao.Properties.User_id.eq(userId),
                    UserHeightMeasureDataDao.Properties.State.notEq(-1),
                    UserHeightMeasureDataDao.Properties.Timestamp.eq(timestamp)
            ).limit(1).unique()

    /**
     * 查询数据
     * 需要根据时间戳倒序排列
     */
    fun fetchHeightDataByMac(mac: String): List<UserHeightMeasureData> =
        mHeightMeasureDataDao.queryBuilder().where(
            UserHeightMeasureDataDao.Properties.Mac.eq(mac),
            UserHeightMeasureDataDao.Properties.State.notEq(-1)
        ).orderDesc(UserHeightMeasureDataDao.Properties.Timestamp).build().list() ?: emptyList()


    /**
     * Record_date is compared as a stored string, so the range holds only when those strings sort
     * in date order. Any order other than "desc", including null, gives ascending timestamps.
     */
    fun fetchHeightDataByRange(userId: String, startMeasureTime: String, endMeasureTime: String, order: String? = "desc"): List<UserHeightMeasureData> {
        val measureData = mHeightMeasureDataDao.queryBuilder().where(
                UserHeightMeasureDataDao.Properties.User_id.eq(userId),
                UserHeightMeasureDataDao.Properties.Record_date.ge(startMeasureTime),
                UserHeightMeasureDataDao.Properties.Record_date.le(endMeasureTime),
                UserHeightMeasureDataDao.Properties.State.notEq(-1)
        ).apply {
            if (order == "desc") {
                orderDesc(UserHeightMeasureDataDao.Properties.Timestamp)
            } else {
                orderAsc(UserHeightMeasureDataDao.Properties.Timestamp)
            }
        }.build().list()

        return measureData ?: emptyList()
    }

    fun fetchHeightLastDataById(userId: String): UserHeightMeasureData? =
            mHeightMeasureDataDao.queryBuilder().where(
                    UserHeightMeasureDataDao.Properties.User_id.eq(userId),
                    UserHeightMeasureDataDao.Properties.State.notEq(-1)
            ).orderDesc(UserHeightMeasureDataDao.Properties.Timestamp).limit(1).unique()

    /**
     * Only missing (gender, month) rows are inserted; existing rows keep their old values. A
     * duplicate pair later in the list is skipped because the first copy is already stored.
     */
    fun saveHeightLimit(list: List<HeightLimit>) {
        list.forEach { data ->
            var oldData = mHeightLimitDataDao.queryBuilder().where(
                    HeightLimitDao.Properties.Gender.eq(data.gender), HeightLimitDao.Properties.Month.eq(data.month)
            ).limit(1).unique()

            if (oldData == null) {
                mHeightLimitDataDao.insert(data)
            }
        }
    }

    /**
     * Device info is looked up for each bound device, and bound devices whose lookup returns null
     * are left out of the result.
     */
    fun fetchDeviceList(userId: String): ArrayList<HeightModelBean> {
        val bindDeviceList = mBindDeviceDao.loadAll() ?: emptyList()
        val deviceList = ArrayList<HeightModelBean>()

        for (bindDevice in bindDeviceList) {
            val heightDevice = fetchHeightDeviceInfo(bindDevice.scale_name, bindDevice.internal_model)
            if (heightDevice != null) {
                deviceList.add(heightDevice)
            }
        }
        return deviceList
    }

    /**
     * Unlike fetchDeviceList, every bound device gets an entry, and heightDeviceInfoBean may stay
     * null when no info matches.
     */
    fun fetchDeviceListInfo(userId: String): ArrayList<BindHeightDeviceListBean> {
        val bindDeviceList = mBindDeviceDao.loadAll() ?: emptyList()
        val deviceList = ArrayList<BindHeightDeviceListBean>()

        for (bindDevice in bindDeviceList) {
            val deviceInfo = BindHeightDeviceListBean()
            deviceInfo.bindHeightDeviceBean = DeviceInfoTransform.toBindHeightDeviceBean(bindDevice)

            val heightDevice = fetchHeightDeviceInfo(bindDevice.scale_name, bindDevice.internal_model)
            deviceInfo.heightDeviceInfoBean = heightDevice
            deviceList.add(deviceInfo)
        }
        return deviceList
    }

    /**
     * The unique() result may be null, and it is passed as is to the transform, which decides what
     * a missing row becomes.
     */
    fun fetchHeightDeviceInfo(scaleName: String, internalModel: String): HeightModelBean? {
        val deviceInfo = mDeviceInfoDao.queryBuilder().where(
                HeightDeviceInfoDao.Properties.Internal_model.eq(internalModel),
                HeightDeviceInfoDao.Properties.Scale_name.eq(scaleName)
        ).limit(1).unique()
        return DeviceInfoTransform.toHeightModelBean(deviceInfo)
    }

    /**
     * Picks the row with the largest month not above the given month. Example: with rows for
     * months 0, 6 and 12, month 9 returns the month-6 limit. The result is null when no row
     * qualifies.
     */
    fun fetchHeightLimit(gender: Int, month: Int): Double? {
        return mHeightLimitDataDao.queryBuilder().where(
                HeightLimitDao.Properties.Gender.eq(gender),
                HeightLimitDao.Properties.Month.le(month),
        ).orderDesc(HeightLimitDao.Properties.Month).limit(1).unique()?.limitValue
    }

    /**
     * Returns any one row with gender 0; the query sets no order, so it does not choose a
     * particular month.
     */
    fun queryHeightLimit(): HeightLimit? = mHeightLimitDataDao.queryBuilder().where(
            HeightLimitDao.Properties.Gender.eq(0)
    ).limit(1).unique()

    /**
     * Storage records are keyed on user index, MAC and timestamp. A match gets the old id, so
     * insertOrReplace overwrites that row.
     */
    fun saveStorageHeightDataList(dataList: List<StorageHeightMeasureData>) {
        dataList.forEach { data ->
            val oldData = fetchStorageHeightData(data.userIndex.toInt(), data.mac, data.timestamp)
            if (oldData == null) {
                mStorageHeightMeasureDataDao.insert(data)
            } else {
                data.id = oldData.id
                mStorageHeightMeasureDataDao.insertOrReplace(data)
            }
        }
    }

    /**
     * 更新数据的上传状态
     */
    fun updateStorageDataUploadState(userIndex: Int, mac: String, timestamp: Long) {
        // Every row that matches the key is marked with state 1. This moves it out of the state-0
        // set returned by fetchNeedUploadStorageData.
        val dataList = mStorageHeightMeasureDataDao.queryBuilder().where(
                StorageHeightMeasureDataDao.Properties.UserIndex.eq(userIndex),
                StorageHeightMeasureDataDao.Properties.Mac.eq(mac),
                StorageHeightMeasureDataDao.Properties.Timestamp.eq(timestamp)
        ).list()

        dataList.forEach { data ->
            data.state = 1
            mStorageHeightMeasureDataDao.update(data)
        }
    }

    fun fetchStorageHeightData(userIndex: Int, mac: String, timestamp: Long): StorageHeightMeasureData? {
        val oldData = mStorageHeightMeasureDataDao.queryBuilder().where(
                StorageHeightMeasureDataDao.Properties.UserIndex.eq(userIndex),
                StorageHeightMeasureDataDao.Properties.Mac.eq(mac),
                StorageHeightMeasureDataDao.Properties.Timestamp.eq(timestamp)
        ).list()
        return oldData.firstOrNull()
    }

    /**
     * Pending storage records (state 0), newest timestamp first.
     */
    fun fetchNeedUploadStorageData(): List<StorageHeightMeasureData> = mStorageHeightMeasureDataDao.queryBuilder().where(
            StorageHeightMeasureDataDao.Properties.State.eq(0)
    ).orderDesc(StorageHeightMeasureDataDao.Properties.Timestamp).list()

    /**
     * Reads the MAC of the first bound device, in the order loadAll returns the rows.
     */
    fun getDoubleHeightMac(): String {
        val bindHeightDevice = fetchDeviceListInfo(UserManager.curUser.mainUserId)
        return bindHeightDevice[0].bindHeightDeviceBean.mac
    }

    /**
     * Uses le, so a record exactly at the given timestamp counts as "before" it.
     */
    fun fetchLastHeightDataBeforeTimestamp(userId: String, timestamp: Long): UserHeightMeasureData? =
            mHeightMeasureDataDao.queryBuilder().where(
                    UserHeightMeasureDataDao.Properties.User_id.eq(userId),
                    UserHeightMeasureDataDao.Properties.State.notEq(-1),
                    UserHeightMeasureDataDao.Properties.Timestamp.le(timestamp)
            ).orderDesc(UserHeightMeasureDataDao.Properties.Timestamp).limit(1).unique()

    /**
     * Here any order other than "asc", including null, gives descending timestamps, which is the
     * reverse of the string-date overload's default. onlyOne reduces the list to one record per
     * day.
     */
    fun fetchHeightDataByRange(userId: String, startTimestamp: Long, endTimestamp: Long, order: String? = "desc", onlyOne: Boolean? = false): List<UserHeightMeasureData> {
        val measureData = mHeightMeasureDataDao.queryBuilder().where(
                UserHeightMeasureDataDao.Properties.User_id.eq(userId),
                UserHeightMeasureDataDao.Properties.Timestamp.ge(startTimestamp),
                UserHeightMeasureDataDao.Properties.Timestamp.le(endTimestamp),
                UserHeightMeasureDataDao.Properties.State.notEq(-1)
        ).apply {
            if (order == "asc") {
                orderAsc(UserHeightMeasureDataDao.Properties.Timestamp)
            } else {
                orderDesc(UserHeightMeasureDataDao.Properties.Timestamp)
            }
        }.build().list()

        return if (measureData == null) {
            emptyList()
        } else if (onlyOne == true) {
            getOnlyOneData(measureData, order)
        } else {
            measureData
        }
    }

    /**
     * Keeps one record per day: in ascending time order, the last record of each day.
     */
    private fun getOnlyOneData(data: MutableList<UserHeightMeasureData>, order: String?): MutableList<UserHeightMeasureData> {
        val onlyOneData = mutableListOf<UserHeightMeasureData>()
        // Works on an ascending view in every case: asReversed gives a reversed view of a
        // descending list without copying it.
        val data = if (order == "asc") data else data.asReversed()
        // Keeps a record only when the next one falls on a different day, or when it is the last
        // one. Example: ascending records at day A 08:00, day A 20:00 and day B 09:00 give the A
        // 20:00 and B 09:00 records.
        data.forEachIndexed { index, originData ->
            if (index != data.lastIndex) {
                val nextData = data[index + 1]
                // Timestamps are multiplied by 1000 because Date expects milliseconds, so the
                // stored values are taken to be in seconds.
                if (!DateUtils.isSameDay(Date(originData.timestamp * 1000), Date(nextData.timestamp * 1000))) {
                    onlyOneData.add(originData)
                }
            } else {
                onlyOneData.add(originData)
            }
        }

        // For descending input, the collected ascending list is reversed again so the caller gets
        // the order it asked for.
        return if (order == "asc") {
            onlyOneData
        } else {
            onlyOneData.asReversed()
        }
    }
}

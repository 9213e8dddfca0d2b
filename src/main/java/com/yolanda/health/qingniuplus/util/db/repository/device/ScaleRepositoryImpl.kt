/*
 * Stores and reads device bindings, device model info and correction records in three DAO tables
 * reached through one shared database session. Saves first look up an existing row, by MAC for
 * bindings or by internal model plus scale name for model info, and copy its id so insertOrReplace
 * overwrites that row rather than adding another. Reads join a binding to its model info on the
 * same internal model and scale name pair, then hand both to DeviceInfoTransform. Bindings with
 * State -1 are kept only so they can be removed later, and most lookups exclude them. Saving or
 * deleting a single binding posts a list-change event carrying the device category.
 */
package com.yolanda.health.qingniuplus.util.db.repository.device

import android.text.TextUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.dbutils.base.DbHelper
import com.yolanda.health.dbutils.device.BindDevice
import com.yolanda.health.dbutils.device.CorrectDevice
import com.yolanda.health.dbutils.device.DeviceInfo
import com.yolanda.health.dbutils.device.dao.BindDeviceDao
import com.yolanda.health.dbutils.device.dao.CorrectDeviceDao
import com.yolanda.health.dbutils.device.dao.DeviceInfoDao
import com.yolanda.health.qingniuplus.device.bean.BindsBean
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.device.bean.DeviceScanBean
import com.yolanda.health.qingniuplus.device.bean.DevicesBean
import com.yolanda.health.qingniuplus.device.bean.OnDeviceBean
import com.yolanda.health.qingniuplus.device.bean.OnScaleBindBean
import com.yolanda.health.qingniuplus.device.transform.DeviceInfoTransform
import com.yolanda.health.qingniuplus.eventbus.BusMsgModel
import com.yolanda.health.qingniuplus.eventbus.EventBusHelper
import com.yolanda.health.qingniuplus.gorilla.main.titlebar.constant.YLDeviceEnum
import com.yolanda.health.qingniuplus.util.EightScaleBindTipHelper

/**
 * Holds no state beyond the DAO handles, and every query runs synchronously on the calling thread.
 */
object ScaleRepositoryImpl {

    /**
     * Each DAO is fetched on first use, so DbHelper's session must be ready before any method here
     * is called.
     */
    private val mBindDeviceDao: BindDeviceDao by lazy {
        DbHelper.getDaoSession().bindDeviceDao
    }
    private val mDeviceInfoDao: DeviceInfoDao by lazy {
        DbHelper.getDaoSession().deviceInfoDao
    }
    private val mCorrectDeviceDao: CorrectDeviceDao by lazy {
        DbHelper.getDaoSession().correctDeviceDao
    }


    /***
     * 保存绑定设备信息
     */
    fun saveBindDevice(data: BindDevice) {
        // Matches on MAC alone, with no user or type filter, so binding the same device again for
        // another user or type overwrites the same row.
        var single: BindDevice? = mBindDeviceDao.queryBuilder().where(BindDeviceDao.Properties.Mac.eq(data.mac))
            .limit(1).unique()

        single?.let {
            // Taking the stored id makes insertOrReplace replace that row. With no match the id
            // stays as given and a new row is inserted.
            data.id = it.id
        }
        mBindDeviceDao.insertOrReplace(data)
        // Maps the numeric device type to the category sent with the event. For example, 4 gives
        // KITCHEN, and a type not listed, such as 1, posts a null category.
        val ylDeviceEnum = when (data.device_type) {
            0 -> YLDeviceEnum.SCALE
            9 -> YLDeviceEnum.NECK_MASSAGER
            4 -> YLDeviceEnum.KITCHEN
            6 -> YLDeviceEnum.ROPE
            8 -> YLDeviceEnum.FASCIAL_GUN
            5 -> YLDeviceEnum.RULER
            else -> null
        }
        // Posted after the write, so a listener that reloads the list sees the new row.
        EventBusHelper.post(BusMsgModel("action_bind_device_list_change", ylDeviceEnum))
    }

    fun saveBindDevice(userId: String, bindsBean: BindsBean) {
        // Passes false for the same flag that the server-sync overload sets to true.
        saveBindDevice(DeviceInfoTransform.toBindDevice(bindsBean, userId, false))
    }

    /**
     * 存储设备信息
     */
    fun saveDeviceInfo(data: DeviceInfo) {
        // Model info is keyed by internal model, so a record without one is dropped without being
        // saved.
        if (TextUtils.isEmpty(data.internal_model)) {
            return
        }
        // Same key pair used by every read that joins a binding to its model info.
        val single: DeviceInfo? = mDeviceInfoDao.queryBuilder()
            .where(
                DeviceInfoDao.Properties.Internal_model.eq(data.internal_model),
                DeviceInfoDao.Properties.Scale_name.eq(data.scale_name)
            )
            .limit(1).unique()
        single?.let {
            data.id = it.id
        }
        mDeviceInfoDao.insertOrReplace(data)
    }

    /**
     * 获取设备列表
     * deviceType 设备类型 0:秤,4:厨房秤
     */
    fun fetchDeviceList(userId: String, deviceType: Int = 0): List<DeviceInfoBean> {
        // Returns this user's bindings of one type, excluding State -1, with the newest bind
        // timestamp first. Each is joined to its model info, which is null when no row matches the
        // pair.
        return mBindDeviceDao.queryBuilder()
            .where(
                BindDeviceDao.Properties.BindUserId.eq(userId),
                BindDeviceDao.Properties.Device_type.eq(deviceType),
                BindDeviceDao.Properties.State.notEq(-1)
            )
            .orderDesc(BindDeviceDao.Properties.Bind_timestamp)
            .list()?.map {
                val deviceInfo = mDeviceInfoDao.queryBuilder()
                    .where(
                        DeviceInfoDao.Properties.Internal_model.eq(it.internal_model),
                        DeviceInfoDao.Properties.Scale_name.eq(it.scale_name)
                    ).limit(1).unique()
                DeviceInfoTransform.toDeviceInfoBean(bindDevice = it, deviceInfo = deviceInfo)
            } ?: emptyList()
    }

    /**
     * 获取扫描中的设备信息
     */
    fun fetchDeviceScanInfo(scaleName: String?, internalModel: String?, mac: String?): DeviceScanBean? {
        // Logs the inputs before the null check, so calls that return null are also recorded.
        QNLogUtils.logAndWrite("ScaleRepositoryImpl", "scaleName----" + scaleName + "---internalModel----" + internalModel + "----mac----" + mac)
        // If any of the three is null, returns null without querying.
        if (scaleName != null && internalModel != null && mac != null) {
            val deviceInfo = mDeviceInfoDao.queryBuilder()
                .where(
                    DeviceInfoDao.Properties.Internal_model.eq(internalModel),
                    DeviceInfoDao.Properties.Scale_name.eq(scaleName)
                )
                .limit(1).unique()
            // deviceInfo may be null here when the model is unknown, and it is passed to the
            // transform unchanged.
            return DeviceInfoTransform.toDeviceScanBean(deviceInfo, mac)
        }
        return null
    }

    /**
     * 获取设备信息
     * internalModel 内部型号
     */
    fun fetchDevicesBean(internalModel: String): DevicesBean? {
        // Filters on internal model alone. If several scale names share it, whichever row the
        // database returns first is used, because no order is set.
        var deviceInfo: DeviceInfo? = mDeviceInfoDao.queryBuilder()
            .where(
                DeviceInfoDao.Properties.Internal_model.eq(internalModel)
            )
            .limit(1).unique()
        return DeviceInfoTransform.toDevicesBean(deviceInfo)
    }

    /**
     * 获取设备信息
     * internalModel 内部型号
     * scaleName 显示型号
     */
    fun fetchDevicesBean(internalModel: String, scaleName: String): DevicesBean? {
        var deviceInfo: DeviceInfo? = mDeviceInfoDao.queryBuilder()
            .where(
                DeviceInfoDao.Properties.Internal_model.eq(internalModel),
                DeviceInfoDao.Properties.Scale_name.eq(scaleName)
            )
            .limit(1).unique()
        return DeviceInfoTransform.toDevicesBean(deviceInfo)
    }

    /**
     * 获取绑定设备信息
     */
    fun fetchBindDeviceByMac(mac: String, deviceType: Int = 0): BindDevice? {
        // Not scoped to a user, unlike the overload that takes userId.
        return mBindDeviceDao.queryBuilder()
            .where(
                BindDeviceDao.Properties.Mac.eq(mac),
                BindDeviceDao.Properties.Device_type.eq(deviceType),
                BindDeviceDao.Properties.State.notEq(-1)
            ).limit(1)
            .unique()
    }

    /**
     * 通过类型获取设备绑定信息
     */
    fun fetchAnyBindDeviceByMac(mac: String, deviceTypes: IntArray): BindDevice? {
        // An empty array returns null before an empty IN clause is built.
        if (deviceTypes.isEmpty())
            return null
        var device = mBindDeviceDao.queryBuilder()
            .where(
                BindDeviceDao.Properties.Mac.eq(mac),
                BindDeviceDao.Properties.Device_type.`in`(deviceTypes.toList()),
                BindDeviceDao.Properties.State.notEq(-1)
            ).limit(1)
            .unique()
        return device
    }

    /**
     * 绑定设备列表
     */
    fun fetchBindDeviceList(userId: String): List<BindsBean> {
        // Only State 1 rows. mapNotNull drops any binding the transform turns into null.
        val devices: List<BindDevice> = mBindDeviceDao.queryBuilder()
            .where(
                BindDeviceDao.Properties.BindUserId.eq(userId),
                BindDeviceDao.Properties.State.eq(1)
            ).build().list() ?: emptyList()
        return devices.mapNotNull {
            DeviceInfoTransform.toBindsBean(it)
        }
    }

    /**
     * 离线设备列表
     */
    fun fetchOfflineDeviceList(userId: String): List<BindsBean> {
        // Only State 0 rows. A null result list becomes an empty list.
        val devices: MutableList<BindDevice> = mBindDeviceDao.queryBuilder()
            .where(
                BindDeviceDao.Properties.BindUserId.eq(userId),
                BindDeviceDao.Properties.State.eq(0)
            ).list() ?: return emptyList()
        return devices.mapNotNull {
            DeviceInfoTransform.toBindsBean(it)
        }
    }

    /**
     * 需要删除的设备列表
     */
    fun fetchNeedDeleteDeviceList(userId: String): List<String> {
        // Returns only the MACs of State -1 rows, which callers can use to issue deletions.
        val devices: MutableList<BindDevice>? = mBindDeviceDao.queryBuilder()
            .where(
                BindDeviceDao.Properties.BindUserId.eq(userId),
                BindDeviceDao.Properties.State.eq(-1)
            ).list()
        return devices?.map {
            it.mac
        } ?: arrayListOf()
    }

    /**
     * 需要进行固件升级的设备列表
     */
    fun fetchNeedUpdateDeviceList(): List<BindDevice> {
        // Covers every user's bindings, not only those of one user.
        val devices: MutableList<BindDevice>? = mBindDeviceDao.queryBuilder()
            .where(
                BindDeviceDao.Properties.Is_support_ota.eq(1),
                //当状态为-1 需要把APP信息删除 当成解绑 此时不能进行升级
                BindDeviceDao.Properties.State.notEq(-1)
            ).list()
        return devices ?: emptyList()
    }

    /**
     * 保存绑定设备列表
     */
    fun saveBindDeviceList(userId: String, bean: OnDeviceBean, isUploadServer: Boolean) {
        //保存设备绑定关系列表
        val bindDeviceList = DeviceInfoTransform.toBindDeviceList(userId, bean, isUploadServer)
        //过滤掉和本地已存在设备信息
        val bindDeviceDaoBuild = mBindDeviceDao.queryBuilder().where(
            BindDeviceDao.Properties.BindUserId.eq(userId),
            BindDeviceDao.Properties.State.notEq(-1)
        ).list()
        // Existing rows are loaded once, for this user and excluding State -1. An incoming binding
        // whose MAC matches one of them takes its id and replaces it. Any other binding is
        // inserted with whatever id the transform gave it.
        bindDeviceList.forEach lit@{ bindDevice ->
            val storedBindDevice = bindDeviceDaoBuild?.find { it.mac == bindDevice.mac }
            storedBindDevice?.run lit1@{
                bindDevice.id = this.id
            }
            mBindDeviceDao.insertOrReplace(bindDevice)
        }

        //保存设备信息列表
        val deviceInfoList = DeviceInfoTransform.toDeviceInfoList(bean)
        //过滤和本地冲突的信息 应该以服务返回为主
        val deviceInfoDaoBuild = mDeviceInfoDao.queryBuilder().list()
        // Matches on device_model_id rather than on the pair used by saveDeviceInfo. Every stored
        // row is scanned, so if several share the id, the last one wins.
        deviceInfoList.forEach lit@{
            val item = it
            deviceInfoDaoBuild.forEach {
                if (item.device_model_id == it.device_model_id) {
                    item.id = it.id
                }
            }
            mDeviceInfoDao.insertOrReplace(item)
        }

        //保存校正的设备ID
        mCorrectDeviceDao.deleteAll()
        // The table was just cleared, so it ends up holding only this bean's valid entries. A null
        // or empty list leaves it empty.
        val correctDevices = bean.correctDevices
        if (!correctDevices.isNullOrEmpty()) {
            correctDevices.map {
                DeviceInfoTransform.toCorrectDevice(it)
            }.toList().forEach {
                // Entries with an empty MAC or internal model are skipped, because lookups and
                // joins key on them.
                if (it.mac.isNotEmpty() && it.internal_model.isNotEmpty()) {
                    mCorrectDeviceDao.insert(it)
                }
            }
        }
    }

    /**根据mac获取设备信息(仅限秤)*/
    fun getDeviceByMac(mac: String): DeviceInfoBean? {
        // Scales only (type 0), from any user, excluding State -1.
        val bindDevice = mBindDeviceDao.queryBuilder()
            .where(
                BindDeviceDao.Properties.Mac.eq(mac),
                BindDeviceDao.Properties.Device_type.eq(0),
                BindDeviceDao.Properties.State.notEq(-1)
            ).limit(1)
            .unique()
        bindDevice?.let {
            //获取设备信息
            val deviceInfo = mDeviceInfoDao.queryBuilder()
                .where(
                    DeviceInfoDao.Properties.Internal_model.eq(it.internal_model),
                    DeviceInfoDao.Properties.Scale_name.eq(it.scale_name)
                ).limit(1).unique()
            // Returns from inside let. The null after the block is reached only when no binding
            // matched.
            return DeviceInfoTransform.toDeviceInfoBean(it, deviceInfo)
        }
        return null
    }

    fun updateBindDevice(it: BindDevice) {
        // Writes by primary key, so the entity must carry the id of a stored row, as those
        // returned by the fetch methods do.
        mBindDeviceDao.update(it)
    }

    /**
     * 获取用户已绑定的设备
     */
    fun fetchHasBindDevice(userId: String, mac: String): BindsBean? {
        // Requires State exactly 1. With no match, null is passed to the transform.
        val bindDevice = mBindDeviceDao.queryBuilder()
            .where(
                BindDeviceDao.Properties.BindUserId.eq(userId),
                BindDeviceDao.Properties.Mac.eq(mac),
                BindDeviceDao.Properties.State.eq(1)
            ).limit(1).unique()
        return DeviceInfoTransform.toBindsBean(bindDevice)
    }

    /**
     * 根据mac获取绑定设备信息
     */
    fun fetchBindDeviceByMac(userId: String, mac: String?, deviceType: Int = 0): BindDevice? {
        // A null MAC returns null without querying.
        return mac?.let {
            mBindDeviceDao.queryBuilder()
                .where(
                    BindDeviceDao.Properties.BindUserId.eq(userId),
                    BindDeviceDao.Properties.Mac.eq(mac),
                    BindDeviceDao.Properties.Device_type.eq(deviceType),
                    BindDeviceDao.Properties.State.notEq(-1)
                ).limit(1)
                .unique()
        }
    }

    /**
     * 保存绑定设备信息
     */
    fun saveBindDevice(userId: String, scaleBindBean: OnScaleBindBean) {
        // If either list is null, nothing is saved, including the corrections.
        if (scaleBindBean.binds == null || scaleBindBean.devices == null)
            return
        //保存设备绑定关系列表
        val bindDeviceList = scaleBindBean.binds?.map {
            //是否从服务端获取的数据
            DeviceInfoTransform.toBindDevice(it, userId, true)
        }
        // Each binding goes through the single-row save, so it is matched by MAC and posts its own
        // list-change event.
        bindDeviceList?.filter {
            it.mac.isNotEmpty()
        }?.forEach lit@{ bindDevice ->
            saveBindDevice(bindDevice)
        }

        //保存设备信息列表
        val deviceInfoList = scaleBindBean.devices?.map {
            DeviceInfoTransform.toDeviceInfo(it)
        }
        // Records missing either key are skipped here, although saveDeviceInfo itself checks only
        // the internal model.
        deviceInfoList?.filter {
            it.scale_name.isNotEmpty() && it.internal_model.isNotEmpty()
        }?.forEach lit@{ deviceInfo ->
            //保存设备信息列表
            saveDeviceInfo(deviceInfo)
        }
        // Run last, after bindings and model info are stored.
        saveCorrectDevicesFromServer(scaleBindBean)
    }

    /**
     * 保存服务端返回的校正设备数据
     */
    private fun saveCorrectDevicesFromServer(bindDevice: OnScaleBindBean) {
        // Removes correction rows only for MACs in this response. Unlike saveBindDeviceList, which
        // clears the whole table, corrections for other devices survive.
        bindDevice.binds.forEach {
            fetchCorrectDevice(it.mac)?.run {
                mCorrectDeviceDao.delete(this)
            }
        }
        //保存校正的设备ID
        val correctDevices = bindDevice.correctDevices
        // Only null skips this block. An empty list just leaves the deletions above in place.
        if (correctDevices != null) {
            correctDevices.map {
                DeviceInfoTransform.toCorrectDevice(it)
            }.toList().forEach {
                if (it.mac.isNotEmpty() && it.internal_model.isNotEmpty()) {
                    mCorrectDeviceDao.insert(it)
                }
            }
        }
    }

    fun fetchCorrectDevice(mac: String): CorrectDevice? {
        return mCorrectDeviceDao.queryBuilder()
            .where(
                CorrectDeviceDao.Properties.Mac.eq(mac)
            ).limit(1)
            .unique()
    }

    /**
     * Upserts by MAC, reusing a stored row's id the same way the binding save does.
     */
    private fun saveCorrectDevice(correctDevice: CorrectDevice) {
        val single: CorrectDevice? = mCorrectDeviceDao.queryBuilder()
            .where(
                CorrectDeviceDao.Properties.Mac.eq(correctDevice.mac)
            ).limit(1)
            .unique()
        single?.run {
            correctDevice.id = this.id
        }
        mCorrectDeviceDao.insertOrReplace(correctDevice)
    }

    fun fetchDevice(userId: String, mac: String): DeviceInfoBean? {
        // Scoped to user, MAC and scale type 0, excluding State -1, then joined to model info like
        // getDeviceByMac.
        var bindDevice: BindDevice? = mBindDeviceDao.queryBuilder()
            .where(
                BindDeviceDao.Properties.BindUserId.eq(userId),
                BindDeviceDao.Properties.Mac.eq(mac),
                BindDeviceDao.Properties.Device_type.eq(0),
                BindDeviceDao.Properties.State.notEq(-1)
            ).limit(1)
            .unique()
        return bindDevice?.let {
            var deviceInfo = mDeviceInfoDao.queryBuilder()
                .where(
                    DeviceInfoDao.Properties.Internal_model.eq(it.internal_model),
                    DeviceInfoDao.Properties.Scale_name.eq(it.scale_name)
                ).limit(1).unique()
            DeviceInfoTransform.toDeviceInfoBean(it, deviceInfo)
        }
    }

    /**
     * The pending tip is cleared before the lookup, even when no binding matches.
     */
    fun deleteBindDeviceByMac(userId: String, mac: String?) {
        //清除记录tips
        EightScaleBindTipHelper.clearPending(mac, userId)
        //移除数据库中的设备
        var bindDevice: BindDevice? = mBindDeviceDao.queryBuilder()
            .where(
                BindDeviceDao.Properties.BindUserId.eq(userId),
                BindDeviceDao.Properties.Mac.eq(mac)
            ).limit(1)
            .unique()

        bindDevice?.let { device ->
            mBindDeviceDao.delete(device)

            // Same type-to-category mapping as saveBindDevice, with null for unlisted types.
            val ylDeviceEnum = when (device.device_type) {
                0 -> YLDeviceEnum.SCALE
                9 -> YLDeviceEnum.NECK_MASSAGER
                4 -> YLDeviceEnum.KITCHEN
                6 -> YLDeviceEnum.ROPE
                8 -> YLDeviceEnum.FASCIAL_GUN
                5 -> YLDeviceEnum.RULER
                else -> null
            }

            // The device's correction record, looked up by MAC, is removed along with the binding.
            fetchCorrectDevice(device.mac)?.let {
                mCorrectDeviceDao.delete(it)
            }
            // Posted only when a binding row was actually deleted.
            EventBusHelper.post(BusMsgModel("action_bind_device_list_change", ylDeviceEnum))

        }
    }
}

/*
 * Wraps the DAOs for bound blood-pressure devices, device models and per-device users. The
 * bound-device table marks each row with state: false means a local change is waiting to be
 * uploaded, and true means it matches the cloud copy. updateBindBpgDevices replaces synced rows
 * with the list from the cloud, while saveBindBpgDevice and updateBindBpgDeviceWifiName write
 * local changes. The model and user tables are wiped and refilled wholesale.
 */
package com.yolanda.health.qingniuplus.util.db.repository.device

import android.text.TextUtils
import com.yolanda.health.dbutils.base.DbHelper
import com.yolanda.health.dbutils.bpg.BindBpgDevice
import com.yolanda.health.dbutils.bpg.BpgDeviceInfo
import com.yolanda.health.dbutils.bpg.BpgUserInfo
import com.yolanda.health.dbutils.bpg.dao.BindBpgDeviceDao
import com.yolanda.health.dbutils.bpg.dao.BpgDeviceInfoDao
import com.yolanda.health.dbutils.bpg.dao.BpgUserInfoDao
import com.yolanda.health.qingniuplus.eventbus.BusMsgModel
import com.yolanda.health.qingniuplus.eventbus.EventBusHelper
import com.yolanda.health.qingniuplus.gorilla.main.titlebar.constant.YLDeviceEnum

object BpgRepositoryImpl {

    /**
     * Lazy, so DbHelper's session must be ready before the first call to any method here.
     */
    private val mBpgDeviceInfoDao: BpgDeviceInfoDao by lazy { DbHelper.getDaoSession().bpgDeviceInfoDao }
    private val mBindBpgDeviceDao: BindBpgDeviceDao by lazy { DbHelper.getDaoSession().bindBpgDeviceDao }
    private val mBpgUserInfoDao: BpgUserInfoDao by lazy { DbHelper.getDaoSession().bpgUserInfoDao }

    fun deleteUserInfoByMac(mac: String) {
        // Deletes matches one row at a time, outside any transaction.
        mBpgUserInfoDao.queryBuilder().where(BpgUserInfoDao.Properties.Mac.eq(mac)).list()?.forEach {
            mBpgUserInfoDao.delete(it)
        }
    }

    /**
     * There is no ordering, so if several rows share a mac, which one comes back depends on the
     * database.
     */
    fun fetchBindBpgDevice(mac: String): BindBpgDevice? {
        val deviceList =
            mBindBpgDeviceDao.queryBuilder().where(BindBpgDeviceDao.Properties.Mac.eq(mac)).list()
        return if (deviceList != null && deviceList.isNotEmpty()) {
            deviceList[0]
        } else {
            null
        }
    }

    fun fetchBindBpgDevices(): List<BindBpgDevice> {
        return mBindBpgDeviceDao.queryBuilder().list() ?: listOf()
    }

    fun fetchBpgDeviceInfo(scaleName: String, intenalModel: String): BpgDeviceInfo? {
        val bpgDeviceList = mBpgDeviceInfoDao.queryBuilder().where(
            BpgDeviceInfoDao.Properties.Internal_model.eq(intenalModel),
            BpgDeviceInfoDao.Properties.Scale_name.eq(scaleName)
        ).list()
        // Only rows matching both the model and the name count; otherwise it returns null.
        return if (bpgDeviceList != null && bpgDeviceList.isNotEmpty()) {
            bpgDeviceList[0]
        } else {
            null
        }
    }

    fun fetchBpgUserInfos(mac: String): List<BpgUserInfo> {
        return mBpgUserInfoDao.queryBuilder().where(BpgUserInfoDao.Properties.Mac.eq(mac)).list()
            ?: ArrayList()
    }

    fun fetchNoUploadBpgDevices(): List<BindBpgDevice> {
        // Lists the rows whose local edits still need uploading.
        return mBindBpgDeviceDao.queryBuilder().where(BindBpgDeviceDao.Properties.State.eq(false))
            .list() ?: listOf()
    }

    fun fetchRealBindBpgDevice(): BindBpgDevice? {
        // Treats a null or non-positive deleted_at as not deleted. It filters in memory after
        // loading every row and returns the first survivor.
        val bindBpgDevices = mBindBpgDeviceDao.queryBuilder().list()?.filter {
            it.deleted_at == null || it.deleted_at!! <= 0
        }

        return if (bindBpgDevices != null && bindBpgDevices.isNotEmpty()) {
            bindBpgDevices[0]
        } else {
            null
        }
    }

    /**
     * 保存单个绑定的Bpg设备
     */
    fun saveBindBpgDevice(device: BindBpgDevice) {
        // Copying the stored row's id makes insertOrReplace overwrite that row instead of adding a
        // second row with the same mac.
        val oldBindBpgDevice = fetchBindBpgDevice(device.mac)
        if (oldBindBpgDevice != null) {
            device.id = oldBindBpgDevice.id
        }
        mBindBpgDeviceDao.insertOrReplace(device)
        // 发布绑定设备列表已改变的消息
        EventBusHelper.post(BusMsgModel<Any>("action_bind_device_list_change", YLDeviceEnum.BPM))
    }

    /**
     * 更新绑定BPG设备的Wifi名称
     */
    fun updateBindBpgDeviceWifiName(mac: String?, wifiName: String?) {
        // If either value is empty or the mac has no row, nothing happens.
        if (!TextUtils.isEmpty(mac) && !TextUtils.isEmpty(wifiName)) {
            val bpgDevice = fetchBindBpgDevice(mac!!)
            if (bpgDevice != null) {
                // 更新Wifi名称
                bpgDevice.wifi_name = wifiName
                // 标记为新的Wifi设备名称,等待同步云端
                bpgDevice.state = false
                mBindBpgDeviceDao.insertOrReplace(bpgDevice)
            }
        }
    }

    /**
     * 更新绑定的Bpg设备
     */
    fun updateBindBpgDevices(list: List<BindBpgDevice>) {
        val oldBindBpgDevices = ArrayList<BindBpgDevice>()
        // Pass one deletes every synced row and keeps only pending local rows for matching.
        mBindBpgDeviceDao.queryBuilder().list()?.forEach {
            if (it.state) {
                // 删除已经设置为与云端一致的本地设备数据
                mBindBpgDeviceDao.delete(it)
            } else {
                oldBindBpgDevices.add(it)
            }
        }

        // For each incoming device, it drops only the first pending row with the same mac, then
        // stores the incoming one marked synced. A change event is posted for each item, so an
        // empty list posts nothing.
        list.forEach { bindDeviceBpg ->
            val bindDevices = ArrayList<BindBpgDevice>()
            oldBindBpgDevices.forEach { oldBindDevice ->
                if (bindDeviceBpg.mac == oldBindDevice.mac) {
                    bindDevices.add(oldBindDevice)
                }
            }
            // 删除与更新的设备的MAC地址一致的设备
            if (bindDevices.isNotEmpty()) {
                mBindBpgDeviceDao.delete(bindDevices[0])
            }
            // 标记与云端一致
            bindDeviceBpg.state = true
            mBindBpgDeviceDao.insertOrReplace(bindDeviceBpg)
            // 发布绑定设备列表已改变的消息
            EventBusHelper.post(BusMsgModel<Any>("action_bind_device_list_change", YLDeviceEnum.BPM))
        }
    }

    /**
     * 更新所有Bpg设备信息
     */
    fun updateBpgDeviceInfos(list: List<BpgDeviceInfo>) {
        // Clears the whole table first, so any model missing from the list is gone afterwards; the
        // steps are not in one transaction.
        mBpgDeviceInfoDao.deleteAll()
        list.forEach {
            mBpgDeviceInfoDao.insertOrReplace(it)
        }
    }

    /**
     * 更新指定设备用户列表
     */
    fun updateBpgUserInfos(mac: String, list: List<BpgUserInfo>) {
        // Replaces the stored users for this mac. The incoming items' own mac fields are not
        // checked against it.
        deleteUserInfoByMac(mac)
        list.forEach {
            mBpgUserInfoDao.insertOrReplace(it)
        }
    }

    // 查询指定MAC且未删除的绑定设备
    fun fetchRealBindBpgDevice(mac: String): BindBpgDevice? {
        val queryBuilder = mBindBpgDeviceDao.queryBuilder()
        // Applies the same not-deleted test as the overload above, but in SQL. limit(1) keeps
        // unique() from failing on duplicates, and it returns null when nothing matches.
        return queryBuilder.where(
            BindBpgDeviceDao.Properties.Mac.eq(mac),
            queryBuilder.or(
                BindBpgDeviceDao.Properties.Deleted_at.isNull,
                BindBpgDeviceDao.Properties.Deleted_at.le(0L)
            )
        ).limit(1).unique()
    }
}

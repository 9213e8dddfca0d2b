/*
 * Binds scanned non-scale devices to the current user and vets raw BLE scan results before
 * binding. The extension functions on the bind activities turn a DeviceScanBean into a stored
 * record under a user id: a BindBpgDevice for blood pressure devices, a BindsBean typed by
 * deviceType for the others. They then start the bind sync or send a broadcast, and call
 * onBindSuccess. The check functions recognize a ScanResult, look up a cached DevicesBean by
 * internal model and name, and on a cache miss call fetchDeviceInfo, which stores the server
 * answer before returning it. All of them share the two lazy top-level singletons declared below.
 */
package com.yolanda.health.qingniuplus.device.ui

import android.annotation.SuppressLint
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravanex.fascialgun.util.FascialGunCheckUtil
import com.dravanex.neckmassager.util.NeckMassagerCheckUtil
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.rope.util.RopeCheckUtil
import com.dravanex.scale.utils.ScaleBleUtils
import com.dravanex.turgoscope.util.TurgoScopeCheckUtil
import com.yolanda.health.dbutils.bpg.BindBpgDevice
import com.yolanda.health.qingniuplus.device.api.impl.DeviceApiStore
import com.yolanda.health.qingniuplus.device.bean.BindsBean
import com.yolanda.health.qingniuplus.device.bean.DeviceScanBean
import com.yolanda.health.qingniuplus.device.bean.DevicesBean
import com.yolanda.health.qingniuplus.device.service.SyncBindScaleHelper
import com.yolanda.health.qingniuplus.device.transform.DeviceInfoTransform
import com.yolanda.health.qingniuplus.measure.util.BleScanCacheHelper
import com.yolanda.health.qingniuplus.util.db.repository.device.BpgRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

import io.reactivex.Observable

import java.util.Date

/**
 * Lazy handle on the ScaleRepositoryImpl object; the bind functions use it both to read the
 * per-type device list and to save the new binding.
 */
val mBindDeviceRepository by lazy { ScaleRepositoryImpl }

/**
 * Created on first use; only fetchDeviceInfo calls it.
 */
val mDeviceApi by lazy { DeviceApiStore() }

fun BpgDeviceBindActivity.bindBpg(it: DeviceScanBean?) {
    if (it == null) return
    // An already bound blood pressure device is matched by mac alone.
    val device = BpgRepositoryImpl.fetchBindBpgDevices().find { bpg -> bpg.mac == it.mac }
    // Binding goes ahead when there is no record, or when the record is soft-deleted with
    // deleted_at above 0. A live record (deleted_at null or 0) makes the call return without
    // calling onBindSuccess.
    if (device == null || (device.deleted_at != null && device.deleted_at.toLong() > 0L)) {
        //不存在，进行绑定
        val bindBpgDevice = BindBpgDevice()
        bindBpgDevice.state = false
        bindBpgDevice.mac = it.mac
        bindBpgDevice.scale_name = it.scaleName
        bindBpgDevice.internal_model = it.internalModel
        bindBpgDevice.firmware_version = it.bleProfileVersion
        bindBpgDevice.device_name = it.deviceName
        BpgRepositoryImpl.saveBindBpgDevice(bindBpgDevice)
        // The broadcast is sent after the save, so receivers that reload the blood pressure list
        // see the new device.
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("devicebroadcast_sync_update_bpg"))
        onBindSuccess(bindBpgDevice)
    }
}

fun FascialGunBindActivity.bindGun(it: DeviceScanBean?) {
    if (it == null) return
    //对于总数据判断是否存在设备改变，更新处理
    val bindsBean = BindsBean()
    // Epoch milliseconds become whole seconds by truncation, e.g. 1700000123456 ms gives
    // 1700000123.456 and then 1700000123.
    bindsBean.bindTimestamp = (Date().time * 0.001).toLong()
    // This deviceType must match the type passed to fetchDeviceList below, or the duplicate check
    // would search the wrong list.
    bindsBean.deviceType = 8
    bindsBean.internalModel = it.internalModel
    bindsBean.mac = it.mac
    bindsBean.scaleName = it.scaleName
    //0.可能是成员，就不是主用户ID
    val mainId = UserManager.curUser.mainUserId
    val userList = mBindDeviceRepository.fetchDeviceList(mainId, 8)
    // Duplicates are found by mac within this device type only; a match returns early with no
    // save, no sync and no onBindSuccess.
    val bindDevice = userList.find { ui -> ui.bindsBean.mac == bindsBean.mac }
    // The scan's model is preferred, with scaleName as the fallback for the success callback.
    val model = it.model ?: bindsBean.scaleName
    if (bindDevice != null) {
        // 已经存在
        return
    }
    //1.保存数据
    mBindDeviceRepository.saveBindDevice(mainId, bindsBean)
    //2.开启同步绑定服务
    SyncBindScaleHelper.startSyn(this, mainId, "type_bind_device")
    onBindSuccess(model)
}

fun KitchenBindActivity.bindKitchen(it: DeviceScanBean?) {
    if (it == null) return
    //对于总数据判断是否存在设备改变，更新处理
    val bindsBean = BindsBean()
    bindsBean.bindTimestamp = (Date().time * 0.001).toLong()
    // Kitchen scales use type 4, and the same value is the query filter below.
    bindsBean.deviceType = 4
    bindsBean.internalModel = it.internalModel
    bindsBean.mac = it.mac
    bindsBean.scaleName = it.scaleName
    // Unlike the other bindings, the kitchen binding sets firmware_version explicitly to 0.
    bindsBean.firmware_version = 0
    // Unlike the other bind functions, this keys the binding on the current userId rather than
    // mainUserId, so for a member account it goes into that member's own list.
    val mainId = UserManager.curUser.userId
    val userList = mBindDeviceRepository.fetchDeviceList(mainId, 4)
    val bindDevice = userList.find { ui -> ui.bindsBean.mac == bindsBean.mac }
    val model = it.model ?: bindsBean.scaleName
    if (bindDevice != null) {
        // 已经存在
        return
    }
    //1.保存数据
    mBindDeviceRepository.saveBindDevice(mainId, bindsBean)
    //2.开启同步绑定服务
    SyncBindScaleHelper.startSyn(this, mainId, "type_bind_device")
    onBindSuccess(model)
}

fun NeckMassagerBindActivity.bindNeckMassager(it: DeviceScanBean?) {
    if (it == null) return
    //对于总数据判断是否存在设备改变，更新处理
    val bindsBean = BindsBean()
    bindsBean.bindTimestamp = (Date().time * 0.001).toLong()
    // Neck massagers use type 9, which must match the filter passed to fetchDeviceList.
    bindsBean.deviceType = 9
    bindsBean.internalModel = it.internalModel
    bindsBean.mac = it.mac
    bindsBean.scaleName = it.scaleName
    //0.可能是成员，就不是主用户ID
    val mainId = UserManager.curUser.mainUserId
    val userList = mBindDeviceRepository.fetchDeviceList(mainId, 9)
    val bindDevice = userList.find { ui -> ui.bindsBean.mac == bindsBean.mac }
    val model = it.model ?: bindsBean.scaleName
    if (bindDevice != null) {
        // 已经存在
        return
    }
    //1.保存数据
    mBindDeviceRepository.saveBindDevice(mainId, bindsBean)
    //2.开启同步绑定服务
    SyncBindScaleHelper.startSyn(this, mainId, "type_bind_device")
    onBindSuccess(model)
}

fun RopeBindActivity.bindRope(it: DeviceScanBean?) {
    if (it == null) return
    //对于总数据判断是否存在设备改变，更新处理
    val bindsBean = BindsBean()
    bindsBean.bindTimestamp = (Date().time * 0.001).toLong()
    // Ropes use type 6, which must match the filter passed to fetchDeviceList.
    bindsBean.deviceType = 6
    bindsBean.internalModel = it.internalModel
    bindsBean.mac = it.mac
    bindsBean.scaleName = it.scaleName
    //0.可能是成员，就不是主用户ID
    val mainId = UserManager.curUser.mainUserId
    val userList = mBindDeviceRepository.fetchDeviceList(mainId, 6)
    val bindDevice = userList.find { ui -> ui.bindsBean.mac == bindsBean.mac }
    val model = it.model ?: bindsBean.scaleName
    if (bindDevice != null) {
        // 已经存在
        return
    }
    //1.保存数据
    mBindDeviceRepository.saveBindDevice(mainId, bindsBean)
    //2.开启同步绑定服务
    SyncBindScaleHelper.startSyn(this, mainId, "type_bind_device")
    onBindSuccess(model)
}

fun TapeDeviceBindActivity.bindTape(it: DeviceScanBean?) {
    if (it == null) return
    //对于总数据判断是否存在设备改变，更新处理
    val bindsBean = BindsBean()
    bindsBean.bindTimestamp = (Date().time * 0.001).toLong()
    bindsBean.deviceType = 5
    // The internal model is fixed to "0001" rather than taken from the scan, matching the key
    // checkTapeInfo looks up.
    bindsBean.internalModel = "0001"
    bindsBean.mac = it.mac
    bindsBean.scaleName = it.scaleName
    //0.可能是成员，就不是主用户ID
    val mainId = UserManager.curUser.mainUserId
    val userList = mBindDeviceRepository.fetchDeviceList(mainId, 5)
    val bindDevice = userList.find { ui -> ui.bindsBean.mac == bindsBean.mac }
    val model = it.model ?: bindsBean.scaleName
    if (bindDevice != null) {
        // 已经存在
        return
    }
    //1.保存数据
    mBindDeviceRepository.saveBindDevice(mainId, bindsBean)
    //2.开启同步绑定服务
    SyncBindScaleHelper.startSyn(this, mainId, "type_bind_device")
    onBindSuccess(model)
}

/**
 * 查看是否是需要的血压计产品
 */

fun checkBpgInfo(scanResult: ScanResult,method : (DevicesBean)-> Unit) {
    // A null result means the scan is not a recognized device, and the callback is never called.
    val bpgInfo = TurgoScopeCheckUtil.checkTurgoScopeDevice(scanResult)
    if (bpgInfo != null){
        val internalModel = bpgInfo.internalModel
        // The name falls back from localName to truthLocalName to an empty string, which becomes
        // part of the cache key.
        val deviceName = scanResult.localName ?: scanResult.truthLocalName ?: ""
        val devicesBean = ScaleRepositoryImpl.fetchDevicesBean(internalModel, deviceName)
        if (devicesBean!=null){
            // A cached entry is only accepted for category 24. A fetched entry at the subscribe
            // below is passed on without any category check.
            if (devicesBean.productCategory == 24){
                method.invoke(devicesBean)
            }
        }else {
            // The subscription is dropped, so nothing cancels the request when the caller goes
            // away; errors are only logged.
            fetchDeviceInfo(deviceName, internalModel).subscribe({
                QNLogUtils.logAndWrite("获取设备信息 ${it.model}")
                method.invoke(it)
            },{
                QNLogUtils.logAndWrite("获取设备信息失败 $it")
            })
        }
    }
}

fun checkFascialGunInfo(scanResult: ScanResult,method : (DevicesBean)-> Unit){
    val fascialGunInfo = FascialGunCheckUtil.checkFascialGun(scanResult)

    if (fascialGunInfo!=null) {
        val internalModel = fascialGunInfo.internalModel
        // Here the name comes only from the parsed bluetoothName, not from the scan's local names.
        val deviceName = fascialGunInfo.bluetoothName ?: ""
        val devicesBean = ScaleRepositoryImpl.fetchDevicesBean(internalModel, deviceName)

        if (devicesBean != null) {
            // Two categories, 26 and 27, are accepted from the cache.
            if (devicesBean.productCategory == 26 || devicesBean.productCategory == 27) {
                method.invoke(devicesBean)
            }
        } else {
            fetchDeviceInfo(deviceName, internalModel).subscribe({
                QNLogUtils.logAndWrite("获取设备信息 ${it.model}")
                method.invoke(it)
            },{
                QNLogUtils.logAndWrite("获取设备信息失败 $it")
            })
        }
    }
}

/**
 * The callback takes no argument. A cached bean of any category triggers it, and so does any
 * successful fetch.
 */
@SuppressLint("CheckResult")
fun checkKitchenInfo(scanResult: ScanResult,method : ()-> Unit){
    val modeType = BleScanCacheHelper.checkScaleType(scanResult)
    // Only these three scale types from the scan cache count as kitchen scales; every other type
    // is ignored.
    if (modeType == 101 || modeType == 123 || modeType == 125) {
        // 是厨房称
        val internalModel = ScaleBleUtils.decodeInternalModel(scanResult)
        val deviceName = scanResult.localName ?: scanResult.truthLocalName ?: ""
        val devicesBean = ScaleRepositoryImpl.fetchDevicesBean(internalModel, deviceName)
        if (devicesBean != null) {
            method.invoke()
        } else {
            fetchDeviceInfo(deviceName, internalModel).subscribe({
                QNLogUtils.logAndWrite("获取厨房秤设备信息 ${it.model}")
                method.invoke()
            },{
                QNLogUtils.logAndWrite("获取厨房秤设备信息失败 $it")
            })
        }
    }
}
@SuppressLint("CheckResult")
fun checkNeckMassagerInfo(scanResult : ScanResult,method : (DevicesBean)-> Unit){

    val neckMassagerInfo = NeckMassagerCheckUtil.checkNeckMassager(scanResult)

    if (neckMassagerInfo != null) {

        val internalModel = neckMassagerInfo.internalModel
        // The name falls back through three sources: parsed bluetoothName, then localName, then
        // truthLocalName.
        val deviceName = neckMassagerInfo.bluetoothName ?: scanResult.localName ?: scanResult.truthLocalName ?: ""
        val devicesBean = ScaleRepositoryImpl.fetchDevicesBean(internalModel, deviceName)

        if (devicesBean != null) {
            if (devicesBean.productCategory == 28) {
                method.invoke(devicesBean)
            }
        } else {
            fetchDeviceInfo(deviceName, internalModel).subscribe({
                QNLogUtils.logAndWrite("获取设备信息 ${it.model}")
                method.invoke(it)
            },{
                QNLogUtils.logAndWrite("获取设备信息失败 $it")
            })
        }
    }
}
fun checkRopeInfo(scanResult: ScanResult,method : (DevicesBean)-> Unit){
    // 获取跳绳信息
    val bpgInfo = RopeCheckUtil.checkRopeDevice(scanResult)
    // A rope must also advertise the exact local name "QN-Rope", so deviceName below always
    // resolves to that string.
    if (bpgInfo != null && scanResult.localName == "QN-Rope") {
        val internalModel = bpgInfo.internalModel
        val deviceName = scanResult.localName ?: scanResult.truthLocalName ?: ""
        val devicesBean = ScaleRepositoryImpl.fetchDevicesBean(internalModel, deviceName)
        if (devicesBean != null) {
            if (devicesBean.productCategory == 22) {
                method.invoke(devicesBean)
            }
        } else {
            fetchDeviceInfo(deviceName, internalModel).subscribe({
                QNLogUtils.logAndWrite("获取设备信息 ${it.model}")
                method.invoke(it)
            },{
                QNLogUtils.logAndWrite("获取设备信息失败 $it")
            })
        }
    }
}
fun checkTapeInfo(scanResult : ScanResult,method : ()-> Unit) {
    // 卷尺的SPC007
    val deviceName = scanResult.localName
    // Only these two exact local names count as a tape measure; the internal model is then fixed
    // to "0001".
    if (("SPC007" == deviceName) || ("QN-Tape" == deviceName)) {
        val devicesBean = ScaleRepositoryImpl.fetchDevicesBean("0001", deviceName)
        if (devicesBean != null) {
            if (devicesBean.productCategory == 20) {
                method.invoke()
            }
        } else {
            fetchDeviceInfo(deviceName, "0001").subscribe({
                QNLogUtils.logAndWrite("获取设备信息 ${it.model}")
                // This is the only check function that also filters the fetched bean by category,
                // so tape accepts only category 20 on both paths.
                if (it.productCategory == 20) {
                    method.invoke()
                }
            },{
                QNLogUtils.logAndWrite("获取设备信息失败 $it")
            })
        }
    }
}

fun fetchDeviceInfo(scaleName: String, internalModel: String): Observable<DevicesBean> {

    // The server answer is converted and saved first, then read back from the repository with the
    // same key, so later check calls hit the cache. Note that the argument order differs: name
    // first for the API, model first for the repository.
    return mDeviceApi.getScaleDetail(scaleName,internalModel).map {
        val devicesInfo = DeviceInfoTransform.toDeviceInfo(it)

        ScaleRepositoryImpl.saveDeviceInfo(devicesInfo)

        // If this read-back returns null, RxJava 2's map treats it as an error, so subscribers get
        // the error branch instead of a value.
        ScaleRepositoryImpl.fetchDevicesBean(internalModel, scaleName)
    }
}

/*
 * Decides, for each BLE scan result, whether the master user should get that device bound
 * automatically, and if so sends the bind request. checkAutoBind turns the scan into an
 * AutoBindDevice. autoBindDevice then filters it by a per-type allow check and by existing
 * bindings. With locally cached device info it binds through bindScale, bindOtherDevice or
 * bindVeldeRel; without it, getDeviceDetail fetches and stores that info so a later scan of the
 * same device can bind. inBindingMap is a per-type busy flag shared by every path, and
 * checkDeviceInfoMap counts detail lookups per name and model.
 */
package com.yolanda.health.qingniuplus.util

import android.annotation.SuppressLint
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.utils.ScaleBleUtils
import com.yolanda.health.dbutils.height.BindHeightDevice
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.device.api.HeightDeviceSyncHelper
import com.yolanda.health.qingniuplus.device.api.impl.DeviceApiStore
import com.yolanda.health.qingniuplus.device.bean.BindsBean
import com.yolanda.health.qingniuplus.device.bean.DeviceScanBean
import com.yolanda.health.qingniuplus.device.bean.NewDeviceBindBean
import com.yolanda.health.qingniuplus.device.service.SyncBindScaleHelper
import com.yolanda.health.qingniuplus.device.transform.DeviceInfoTransform
import com.yolanda.health.qingniuplus.gorilla.user.UserSettingManager
import com.yolanda.health.qingniuplus.measure.util.BleScanCacheHelper
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

/**
 * As an object, both maps are process-wide, so scans arriving from any caller share the same busy
 * flags and lookup counters.
 */
object AutoDeviceBinder {
    private val TAG = "AutoDeviceBinder"

    /**
     * Created on the first bind or detail request, then reused for every later request.
     */
    private val mApi: DeviceApiStore by lazy {
        DeviceApiStore()
    }

    /**
     * 防止同一种设备重复进入绑定逻辑
     */
    private val inBindingMap = ConcurrentHashMap<String, Boolean>().apply {
        // Every type string autoBindDevice gates is seeded as idle; a type missing from the map
        // reads as null, which the `== true` checks also treat as idle.
        put("scale", false)
        put("ruler", false)
        put("kitchen", false)
        put("height", false)
        put("jump_rope", false)
        put("gun", false)
        put("neck_massager", false)
    }

    /**
     * 记录调用deviceInfo接口次数, 达到三次后不再请求
     */
    private val checkDeviceInfoMap = ConcurrentHashMap<String, Int>()

    /**
     * Does nothing until the master user is initialized; a null from buildDevice means the scan
     * does not describe an auto-bindable device.
     */
    fun checkAutoBind(scanResult: ScanResult) {
        if (!UserManager.getMasterUser().hasInitialize()) {
            return
        }
        AutoBindDevice.buildDevice(scanResult)?.let {
            autoBindDevice(it, scanResult)
        }
    }

    @SuppressLint("CheckResult")
    private fun autoBindDevice(device: AutoBindDevice, scanResult: ScanResult) {
        // Logged before the null check, so scans whose type could not be resolved are still
        // recorded.
        QNLogUtils.logAndWrite(TAG, "${scanResult.mac} deviceType 为 ${device.deviceType}")
        val deviceType: String = device.deviceType ?: return
        // Skips the scan while a bind of the same type is in flight; the bind methods set this
        // flag and clear it in their callbacks.
        if (inBindingMap[deviceType] == true) {
            QNLogUtils.logAndWrite(TAG, "已经在自动绑定中 $deviceType")
            return
        }
        // Each getAllowBind* check queries the master user's bound devices of that type, so auto
        // binding normally adds only the first device of a type.
        if (deviceType == "scale" && !getAllowBindScale()) {
            QNLogUtils.logAndWrite(TAG, "不允许自动绑定体脂秤")
            return
        }
        if (deviceType == "neck_massager" && !getAllowBindNeckMassager()) {
            QNLogUtils.logAndWrite(TAG, "不允许自动绑定肩颈按摩器")
            return
        }
        if (deviceType == "kitchen" && !getAllowBindKitchen()) {
            QNLogUtils.logAndWrite(TAG, "不允许自动绑定厨房秤")
            return
        }
        if (deviceType == "jump_rope" && !getAllowBindRope()) {
            QNLogUtils.logAndWrite(TAG, "不允许自动绑定跳绳")
            return
        }
        if (deviceType == "gun" && !getAllowBindFascialGun()) {
            QNLogUtils.logAndWrite(TAG, "不允许自动绑定筋膜枪")
            return
        }
        if (deviceType == "ruler" && !getAllowBindTape()) {
            QNLogUtils.logAndWrite(TAG, "不允许自动绑定围度尺")
            return
        }
        if (deviceType == "height" && !getAllowBindVeldeRel()) {
            QNLogUtils.logAndWrite(TAG, "不允许自动绑定身高测量仪")
            return
        }
        // Once a type is known, name and internal model are required; a null here throws instead
        // of binding.
        val bleName = device.bleName!!
        val internalModel = device.internalModel!!
        val mac = device.mac
        QNLogUtils.logAndWrite(TAG, "准备自动绑定$deviceType $bleName $mac")
        // Height devices use their own repository and skip the device-list check below;
        // bindVeldeRel checks its own table by mac instead.
        if ("height" == deviceType) {
            // 本地先查有没有deviceInfo
            val heightInfo = HeightDeviceRepositoryImpl.fetchHeightDeviceInfo(bleName, internalModel)
            // let returns bindVeldeRel's Unit when info exists, so the elvis branch runs only when
            // nothing is cached for this name and model.
            heightInfo?.let {
                bindVeldeRel(device)
            } ?: also {
                getDeviceDetail(device)
            }
        } else {
            // 判断设备列表里是否已经有对应设备 有的话就不做处理
            if (ScaleRepositoryImpl.fetchDevice(getMainUserId(), mac) != null) {
                QNLogUtils.logAndWrite(TAG, "设备列表已存在对应设备 $mac")
                return
            }
            // 本地先查有没有deviceInfo
            val deviceInfo =
                ScaleRepositoryImpl.fetchDeviceScanInfo(bleName, internalModel, mac)
            // The cached scan info supplies type, model, mac and name for the request; scales take
            // a separate path because extra fields come from the raw scan result.
            deviceInfo?.let {
                if (deviceType == "scale") {
                    bindScale(it, scanResult)
                } else {
                    bindOtherDevice(device, it)
                }
            } ?: run {
                // No bind happens on this scan; the fetched info is saved so the next scan of this
                // device finds it above.
                getDeviceDetail(device)
            }
        }
    }

    /**
     * Saves an unsynced local record (state false, bind time in seconds), then syncs it through
     * HeightDeviceSyncHelper; both callbacks clear the height flag. If a record for this mac
     * already exists, nothing is saved or sent.
     */
    private fun bindVeldeRel(device: AutoBindDevice) {
        val deviceType = device.deviceType!!
        if (inBindingMap[deviceType] == true) {
            return
        }
        inBindingMap[deviceType] = true
        if (HeightDeviceRepositoryImpl.fetchBindHeightDevice(device.mac) == null) {
            val bindedDevice: BindHeightDevice = BindHeightDevice().apply {
                val timestampToSec = DateUtils.getTimeStampToSec(Date())
                mac = device.mac
                scale_name = device.bleName
                internal_model = device.internalModel
                bind_at = timestampToSec
                state = false
            }
            HeightDeviceRepositoryImpl.saveHeightDevice(bindedDevice)
            val mainUserId = UserManager.getCurUser().mainUserId
            HeightDeviceSyncHelper.bindHeightDevice(mainUserId, success = {
                QNLogUtils.logAndWrite(
                    TAG, "自动绑定完成  ${device.bleName} ${device.mac}"
                )
                inBindingMap["height"] = false
            }, fail = {
                QNLogUtils.logAndWrite(
                    TAG, "自动绑定失败4"
                )
                inBindingMap["height"] = false
            })
        }
    }

    @SuppressLint("CheckResult")
    private fun bindOtherDevice(device: AutoBindDevice, deviceScanBean: DeviceScanBean) {
        val deviceType = device.deviceType!!
        if (inBindingMap[deviceType] == true) {
            return
        }
        inBindingMap[deviceType] = true
        val bindsBean = BindsBean()
        // Milliseconds scaled to whole seconds, truncated: 12_345 ms gives 12.345, stored as 12.
        bindsBean.bindTimestamp = (Date().getTime() * 0.001).toLong()
        // The scan bean's type is the default; listed types are overridden with the same codes
        // their getAllowBind* checks query (kitchen 4, ruler 5, jump_rope 6, gun 8, neck_massager
        // 9). Once the bind is saved, that check blocks further auto binds of the type.
        var targetDeviceType = deviceScanBean.deviceType
        when (device.deviceType) {
            "kitchen" -> {
                targetDeviceType = 4
            }
            "ruler" -> {
                targetDeviceType = 5
            }
            "jump_rope" -> {
                targetDeviceType = 6
            }
            "neck_massager" -> {
                targetDeviceType = 9
            }
            "gun" -> {
                targetDeviceType = 8
            }
        }
        bindsBean.deviceType = targetDeviceType
        bindsBean.internalModel = deviceScanBean.internalModel
        bindsBean.mac = deviceScanBean.mac
        bindsBean.scaleName = deviceScanBean.scaleName
        val bindBean = NewDeviceBindBean()
        // Reads whatever bind type is already stored for this mac; unlike doBindDevice, nothing is
        // written first.
        val bindType = SystemConfigRepositoryImpl.getDeviceBindType(bindsBean.mac)
        bindsBean.bind_type = bindType
        val deviceList = ArrayList<BindsBean>()
        deviceList.add(bindsBean)
        bindBean.device = deviceList
        // On success the returned binding is stored under the master user. The flag is cleared on
        // both outcomes, so a failed request can be retried on the next scan.
        mApi.bindScale(bindBean)
            .subscribe({
                ScaleRepositoryImpl.saveBindDevice(getMainUserId(), it)
                QNLogUtils.logAndWrite(
                    TAG, "自动绑定完成  ${device.bleName} ${device.mac}"
                )
                inBindingMap[device.deviceType!!] = false
            }, {
                QNLogUtils.logAndWrite(
                    TAG, "自动绑定出错5 $it"
                )
                inBindingMap[device.deviceType!!] = false
            })
    }

    /**
     * Builds the scale bind request from cached info plus capability bits read from the raw
     * advertisement, then hands it to doBindDevice.
     */
    private fun bindScale(deviceScanBean: DeviceScanBean, scanResult: ScanResult) {
        if (inBindingMap["scale"] == true) {
            return
        }
        inBindingMap["scale"] = true
        val bindsBean: BindsBean = BindsBean()
        bindsBean.bindTimestamp = (Date().getTime() * 0.001).toLong()
        bindsBean.deviceType = deviceScanBean.deviceType
        bindsBean.internalModel = deviceScanBean.internalModel
        bindsBean.mac = deviceScanBean.mac
        bindsBean.scaleName = deviceScanBean.scaleName
        val mapScaleType = BleScanCacheHelper.checkScaleType(scanResult)

        // Only for these two scale types: copy firmware, hardware and scale versions when OTA info
        // is present, and set the heart rate flag and the wifi-scan bit (1) of cases.
        if (mapScaleType == 131 || mapScaleType == 132) {
            val supportHeartRate: Int =
                if (ScaleBleUtils.isWspSupportHeartRate(scanResult)) 1 else 0
            ScaleBleUtils.getWspOTAInfo(scanResult)?.let {
                bindsBean.firmware_version = it.current_firmware_version
                bindsBean.hardware_version = it.hardware_model
                bindsBean.scale_version = it.scaleVersion
            }
            bindsBean.heartRateFlag = supportHeartRate
            bindsBean.cases = if (ScaleBleUtils.isWspSupportWifiScan(scanResult)) 1L else 0L
        }

        // Chasing-zero support adds bit 2 without clearing bit 1: a wifi-capable scale ends with
        // cases 1 or 2 = 3. Other types OR onto BindsBean's own initial cases value.
        if (ScaleBleUtils.isSupportChasingZero(scanResult)) {
            bindsBean.cases = bindsBean.cases or 2L
        }
        doBindDevice(
            bindsBean, mapScaleType, scanResult
        )

    }

    @SuppressLint("CheckResult")
    private fun doBindDevice(
        bindsBean: BindsBean,
        scaleType: Int,
        scanResult: ScanResult
    ) {
        val bindBean = NewDeviceBindBean()
        // Stores bind type 1 for this mac before reading it back, so the request carries whatever
        // the repository returns after that save.
        SystemConfigRepositoryImpl.saveDeviceBindType(bindsBean.mac, 1)
        val bindType = SystemConfigRepositoryImpl.getDeviceBindType(bindsBean.mac)
        bindsBean.bind_type = bindType
        val device = ArrayList<BindsBean>()
        device.add(bindsBean)
        bindBean.device = device
        mApi.bindScale(bindBean)
            .subscribe({
                // On success, in this order: check whether the member dialog is needed, store the
                // binding for the master user, and mark the scale as pending for
                // EightScaleBindTipHelper; errors only log. Both outcomes clear the scale flag.
                SyncBindScaleHelper.checkNeedShowEightElectMemberDialog(it)
                ScaleRepositoryImpl.saveBindDevice(getMainUserId(), it)
                EightScaleBindTipHelper.markPendingIfEight(scanResult.mac, getMainUserId())
                QNLogUtils.logAndWrite(
                    TAG, "自动绑定完成  ${scanResult.localName} ${scanResult.mac}"
                )
                inBindingMap["scale"] = false
            }, { err ->
                QNLogUtils.logAndWrite(
                    TAG, "自动绑定出错3 $err"
                )
                inBindingMap["scale"] = false
            })
    }

    private fun getAllowBindFascialGun(): Boolean {
        val list = ScaleRepositoryImpl.fetchDeviceList(getMainUserId(), 8)
        return list.isEmpty()
    }

    private fun getAllowBindVeldeRel(): Boolean {
        val list = HeightDeviceRepositoryImpl.fetchDeviceListInfo(getMainUserId())
        return list.isEmpty()
    }

    private fun getAllowBindKitchen(): Boolean {
        val list = ScaleRepositoryImpl.fetchDeviceList(getMainUserId(), 4)
        return list.isEmpty()
    }

    private fun getAllowBindNeckMassager(): Boolean {
        val list = ScaleRepositoryImpl.fetchDeviceList(getMainUserId(), 9)
        return list.isEmpty()
    }

    private fun getAllowBindRope(): Boolean {
        val list = ScaleRepositoryImpl.fetchDeviceList(getMainUserId(), 6)
        return list.isEmpty()
    }

    /**
     * Scales are the one type allowed past the first bound device, when the user setting
     * device_limit_flag equals 1.
     */
    private fun getAllowBindScale(): Boolean {
        val scaleList = ScaleRepositoryImpl.fetchDeviceList(getMainUserId(), 0)
        return scaleList.isEmpty() || UserSettingManager.fetchUserSetting().device_limit_flag == 1
    }

    private fun getAllowBindTape(): Boolean {
        val list = ScaleRepositoryImpl.fetchDeviceList(getMainUserId(), 5)
        return list.isEmpty()
    }

    private fun getCtx() = BaseApplication.getInstance()

    /**
     * Fetches device info for a name and model from the server and caches it locally; it never
     * binds. The counter key joins name and model, e.g. "ABC" plus "0001" gives "ABC0001". Each
     * response increments the counter, success or error, so counts 0, 1 and 2 send a request and 3
     * stops further ones.
     */
    @SuppressLint("CheckResult")
    private fun getDeviceDetail(device: AutoBindDevice) {
        val deviceType = device.deviceType!!
        val bleName = device.bleName!!
        val checkDeviceInfoMapKey = bleName.plus(device.internalModel)
        if (checkDeviceInfoMap.get(checkDeviceInfoMapKey) == null) {
            checkDeviceInfoMap.set(checkDeviceInfoMapKey, 0)
        }
        if (checkDeviceInfoMap.get(checkDeviceInfoMapKey)!! >= 3) {
            QNLogUtils.logAndWrite(
                TAG, "自动绑定 获取设备信息次数已达上限 ${device.toString()}}"
            )
            inBindingMap[deviceType] = false
            return
        }
        if ("height" == deviceType) {
            mApi.getHeightDeviceInfo(bleName, device.internalModel!!).subscribe({ heightDeviceBean ->
                checkDeviceInfoMap.set(
                    checkDeviceInfoMapKey,
                    checkDeviceInfoMap.get(checkDeviceInfoMapKey)!! + 1
                )
                // Saved in the form that HeightDeviceRepositoryImpl.fetchHeightDeviceInfo reads at
                // the start of autoBindDevice.
                HeightDeviceRepositoryImpl.saveHeightDeviceInfo(
                    DeviceInfoTransform.toHeightDeviceInfo(
                        heightDeviceBean.getHeightModel()
                    )
                )
            }, { error ->
                QNLogUtils.logAndWrite(
                    TAG, "自动绑定 getDeviceDetail出错 $error}"
                )
                checkDeviceInfoMap.set(
                    checkDeviceInfoMapKey,
                    checkDeviceInfoMap.get(checkDeviceInfoMapKey)!! + 1
                )
            }
            )
        } else {
            mApi.getScaleDetail(bleName, device.internalModel!!).subscribe({ deviceDetails ->
                checkDeviceInfoMap.set(
                    checkDeviceInfoMapKey,
                    checkDeviceInfoMap.get(checkDeviceInfoMapKey)!! + 1
                )
                // Saved where ScaleRepositoryImpl.fetchDeviceScanInfo looks it up on the next
                // scan.
                ScaleRepositoryImpl.saveDeviceInfo(
                    DeviceInfoTransform.toDeviceInfo(deviceDetails)
                )
            }, { error ->
                QNLogUtils.logAndWrite(
                    TAG, "自动绑定 getDeviceDetail出错 $error}"
                )
                checkDeviceInfoMap.set(
                    checkDeviceInfoMapKey,
                    checkDeviceInfoMap.get(checkDeviceInfoMapKey)!! + 1
                )
            })
        }
    }

    /**
     * The master user's main id keys every local device lookup and save in this object, except the
     * height sync, which reads the current user.
     */
    private fun getMainUserId(): String {
        return UserManager.getMasterUser().mainUserId
    }

}

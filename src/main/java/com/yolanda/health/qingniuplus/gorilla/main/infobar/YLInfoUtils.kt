/*
 * Answers yes/no questions for the main page info bar from locally stored device, measurement and
 * config records. Most bind checks read the master user's bound-device list and test its
 * deviceType codes; others query the blood-pressure, wrist and height repositories. Every call
 * queries the repositories again. isShowSoundSetting reads and writes the static
 * MainComposeActivity.shouldShowOpenMeasureSoundTip flag and a stored last-shown time, so its
 * result also depends on earlier calls.
 */
package com.yolanda.health.qingniuplus.gorilla.main.infobar

import android.text.TextUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.util.db.repository.device.BpgRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.util.BindScaleUtils

// 判断是否绑定设备了
fun isBindDevice(): Boolean {
    val uid = UserManager.getMasterUser().userId
    // The checks short-circuit from left to right, so the blood-pressure, wrist and height
    // repositories are queried only when no bound device is found in the scale repository.
    return !ScaleRepositoryImpl.fetchBindDeviceList(uid).isNullOrEmpty()
            || isBindBp()
            || isBindWrist()
            || isBindVeldeRel()
}

// 是否绑定血压计
fun isBindBp(): Boolean {
    val bpgDevice = BpgRepositoryImpl.fetchRealBindBpgDevice()
    return bpgDevice != null
}

// 是否绑定手环
fun isBindWrist(): Boolean {
    val wristInfoBean = WristRepositoryImpl.fetchBindWrist(UserManager.getMasterUser().userId)
    return wristInfoBean != null
}

// 是否绑定身高仪
fun isBindVeldeRel(): Boolean {
    val list = HeightDeviceRepositoryImpl.fetchDeviceList(UserManager.getMasterUser().userId)
    return list.isNotEmpty()
}

// 是否绑定 厨房秤
fun isBindKitchenScale(): Boolean {
    val list = ScaleRepositoryImpl.fetchBindDeviceList(UserManager.getMasterUser().userId)
    // The list may hold null entries; they never match. An empty list gives false.
    return list.any { it?.deviceType == 4 }
}

// 是否绑定 体脂秤
fun isBindScale(): Boolean {
    val list = ScaleRepositoryImpl.fetchBindDeviceList(UserManager.getMasterUser().userId)
    return list.any { it?.deviceType == 0 }
}

// 是否绑定 跳绳
fun isBindRope(): Boolean {
    val list = ScaleRepositoryImpl.fetchBindDeviceList(UserManager.getMasterUser().userId)
    return list.any { it?.deviceType == 6 }
}

// 是否绑定 肌肉筋膜枪
fun isBindFascialGun(): Boolean {
    val list = ScaleRepositoryImpl.fetchBindDeviceList(UserManager.getMasterUser().userId)
    return list.any { it?.deviceType == 8 }
}

// 是否绑定 颈椎按摩仪
fun isBindNeckMassager(): Boolean {
    val list = ScaleRepositoryImpl.fetchBindDeviceList(UserManager.getMasterUser().userId)
    return list.any { it?.deviceType == 9 }
}

// 是否绑定 卷尺
fun isBindTape(): Boolean {
    val list = ScaleRepositoryImpl.fetchBindDeviceList(UserManager.getMasterUser().userId)
    return list.any { it?.deviceType == 5 }
}

// 获取Slim体态秤的设备列表
fun getBindSlimScales(): ArrayList<DeviceInfoBean> {
    // Reads fetchDeviceList rather than the bound list, and keeps entries whose
    // devicesBean.productCategory is 29. Entries with a null devicesBean are dropped.
    return ScaleRepositoryImpl.fetchDeviceList(UserManager.getMasterUser().userId)
        .filterTo(ArrayList<DeviceInfoBean>()) {
            it.devicesBean?.productCategory == 29
        }
}

// 是否是连续测量模式
fun isMeasureContinuous(): Boolean {
    // Uses the current user, while the bind checks above use the master user.
    val userId = UserManager.getCurUser().userId

    // 如果是助力测量模式下，那么永远返回非连续模式
    if (SystemConfigRepositoryImpl.getBooleanValue(
            "key_is_open_help_measurement_continuous",
            false,
            userId
        )
    ) {
        return false
    }

    // With no stored measurement for the user, the result is false.
    val userLatestData =
        MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(
            userId,
            true
        ) ?: return false
    val userEndTimeStamp = userLatestData.timestamp
    // The window reaches 3600 units of timestamp back from the latest record. For example, latest
    // 10000 gives the range 6400 to 10000, and the latest record itself falls inside it.
    val startTimeStamp = userEndTimeStamp - 3600

    val allMeasureData = MeasureDataRepositoryImpl.getMeasureDataWithTimestampRangeByDesc(
        userId, userEndTimeStamp, startTimeStamp
    )

    val validMeasureData =
        allMeasureData.filterTo(arrayListOf()) { item -> item.resistance > 0 }

    // Needs three or more records with positive resistance in the window. For example, the latest
    // record plus two earlier ones, all with resistance above 0, gives true.
    return validMeasureData.size >= 3
}


// 是否显示 上秤提示音
fun isShowSoundSetting(): Boolean {
    val curUserInfoBean = UserManager.getMasterUser()
    // 判断是否开启过功能
    val isTurnOnSound = curUserInfoBean.bluetoothAlertFlag != 0
    val scaleList = getBindSlimScales()
    // True only when a scale with deviceType 0 is bound, bluetoothAlertFlag is 0, and
    // getBindSlimScales finds nothing.
    val otherConditions =
        isBindScale() && !isTurnOnSound && scaleList.isEmpty()

    val mainUserId = curUserInfoBean.mainUserId
    // 是否点击 没有提示音不再提示
    val hasClick =
        SystemConfigRepositoryImpl.getBooleanValue(
            "HAS_CLICK_MSG_OPEN_MEASURE_SOUND",
            false,
            mainUserId
        )

    val lastShowTime =
        SystemConfigRepositoryImpl.getLongValue(
            "LAST_SHOW_MSG_OPEN_MEASURE_SOUND",
            0L,
            mainUserId
        )

    val currentTimeMillis = System.currentTimeMillis()
    // 30L keeps the product in Long arithmetic: 2,592,000,000 ms. With the default lastShowTime of
    // 0, this is true until a time is saved.
    val isOver30Days: Boolean = currentTimeMillis - lastShowTime > 30L * 24 * 60 * 60 * 1000

    QNLogUtils.logAndWrite(
        "上秤提示音显示【" + "hasClick: " + hasClick
                + "】【lastShowTime " + lastShowTime
                + "】【" + "isOver30Days: " + isOver30Days
                + "】【otherConditions: " + otherConditions
                + "】【shouldShowOpenMeasureSoundTip: " + MainComposeActivity.shouldShowOpenMeasureSoundTip
                + "】"
    )
    // A stored click overrides every other condition and clears the shared flag.
    if (hasClick) {
        MainComposeActivity.shouldShowOpenMeasureSoundTip = false
        return false
    }

    // 是否满足条件 显示提示音弹窗
    val shouldShowTip: Boolean = if (otherConditions) {
        // Once the flag is set, the tip keeps showing on later calls in the same process without
        // re-checking the 30-day gap. This holds until otherConditions fails or a click is stored.
        if (MainComposeActivity.shouldShowOpenMeasureSoundTip) {
            true
        } else {
            if (isOver30Days) {
                MainComposeActivity.shouldShowOpenMeasureSoundTip = true
                // The show time is saved only when the flag turns on, which starts the next 30-day
                // wait.
                SystemConfigRepositoryImpl.saveValue(
                    "LAST_SHOW_MSG_OPEN_MEASURE_SOUND",
                    currentTimeMillis,
                    mainUserId,
                    1
                )

                true
            } else {
                MainComposeActivity.shouldShowOpenMeasureSoundTip = false
                false
            }
        }
    } else {
        MainComposeActivity.shouldShowOpenMeasureSoundTip = false
        false
    }
    return shouldShowTip
}

// 判断体脂秤 wifi 是否 异常
fun isScaleShowWifiConnectError(): Boolean {
    val userId = UserManager.getCurUser().userId
    // Takes the first device that BindScaleUtils.isDoubleScale accepts. With none, the result is
    // false.
    val bindScaleList = ScaleRepositoryImpl.fetchDeviceList(userId)
        .firstOrNull { item -> BindScaleUtils.isDoubleScale(item) } ?: return false
    // TextUtils.isEmpty is true for both null and "", so a missing wifiName counts as an error.
    return TextUtils.isEmpty(bindScaleList.bindsBean.wifiName)
}

fun isShowBpmWifiConnectError(): Boolean {
    val bindBpDevice =
        BpgRepositoryImpl.fetchRealBindBpgDevice()
    // With no bound blood-pressure device, wifiName is null and the function returns true.
    val wifiName = bindBpDevice?.wifi_name
    return TextUtils.isEmpty(wifiName)
}

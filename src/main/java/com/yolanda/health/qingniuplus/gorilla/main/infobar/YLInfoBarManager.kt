/*
 * Turns taps on home info bar items into actions chosen by each item's type, and owns the one view
 * model that the Compose info bar reads. InfoBar supplies that view model through
 * LocalYLInfoBarViewModel and gives YLInfoBar a click handler built for the hosting activity. The
 * other public methods pass refresh, position, angle and theme calls on to that same view model.
 * Animation-finished callbacks are stored by position, and only the most recently registered one
 * is kept.
 */
package com.yolanda.health.qingniuplus.gorilla.main.infobar

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.fragment.app.FragmentActivity
import com.yolanda.health.qingniuplus.banner.LocationEnum
import com.yolanda.health.qingniuplus.banner.NewBannerUtils
import com.yolanda.health.qingniuplus.banner.bannerClick
import com.yolanda.health.qingniuplus.device.bean.BpgModelBean
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.gorilla.main.infobar.bean.YLInfoBarItemBean
import com.yolanda.health.qingniuplus.gorilla.main.infobar.constant.YLInfoBarType
import com.yolanda.health.qingniuplus.gorilla.main.infobar.ui.YLInfoBar
import com.yolanda.health.qingniuplus.gorilla.main.infobar.viewmodel.YLInfoBarViewModel
import com.yolanda.health.qingniuplus.gorilla.main.netrequest.utils.runOnMainThread
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.util.db.repository.device.BpgRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.util.BindScaleUtils
import com.yolanda.health.qingniuplus.wifi.util.WifiUtils
import com.yolanda.health.qingniuplus.wifi.view.activity.BpgWifiPairNetActivity
import com.yolanda.health.qingniuplus.wifi.view.activity.PairMeasureExplainActivity
import com.yolanda.health.qingniuplus.wifi.view.activity.PairTipsActivity
import com.yolanda.health.qingniuplus.wifi.view.activity.WifiGuideActivity
import com.yolanda.health.qingniuplus.wifi.view.activity.WifiSettingActivity
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.permission.PermissionCenter
import com.yolanda.jsbridgelib.util.loadByInsideBridge
import java.util.concurrent.ConcurrentHashMap

object YLInfoBarManager {

    /**
     * Holds at most one entry, because addAnimationFinishedCallback clears the map before each
     * put.
     */
    private var animationFinishedCallbackMap = ConcurrentHashMap<Int, () -> Unit>()

    @SuppressLint("CheckResult")
    private fun getItemClick(activity: FragmentActivity): (infoBarItemBean:YLInfoBarItemBean) -> Unit {
        return {
            it.type.run {
                when(this){
                    YLInfoBarType.YLInfoBarTypeBLEUnAuthorize ->{
                        // The permission result callback is empty, so a grant here does not
                        // refresh the bar.
                        PermissionCenter.requestScanAndConnectPermission(activity) {}
                    }
                    YLInfoBarType.YLInfoBarTypeWiFiDisconnected -> {
                        // The scale is looked up by the main user's id. The tap does nothing if no
                        // scale is found or if the scale already has a wifiName.
                        BindScaleUtils.findDoubleScale(UserManager.getCurUser().getMainUserId())?.let { deviceInfoBean: DeviceInfoBean ->
                            if (TextUtils.isEmpty(deviceInfoBean.bindsBean.wifiName)) {
                                // The measurement lookup uses the current user's id, not the main
                                // user's id. With no measurement the explanation screen opens.
                                // Otherwise the scale's scan support decides which Wi-Fi path is
                                // taken.
                                val measureDataBean = MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(UserManager.getCurUser().getUserId())
                                if (null == measureDataBean) {
                                    activity.startActivity(PairMeasureExplainActivity.getCallIntent(activity, deviceInfoBean))
                                } else {
                                    // Scales that support scanning go to the tips screen, and the
                                    // device is passed in a bundle.
                                    if (BindScaleUtils.isSupportScanWifi(deviceInfoBean)) {
                                        val bundle = Bundle()
                                        bundle.putParcelable("wifi_pair_extra_device_model", deviceInfoBean)
                                        activity.startActivity(
                                            PairTipsActivity.getCallIntent(
                                                activity,
                                                bundle,
                                                0,
                                                true,
                                                true
                                            )
                                        )
                                    } else {
                                        // For scales that cannot scan, the phone's Wi-Fi state
                                        // decides the screen: the settings screen if Wi-Fi is on,
                                        // the guide screen if it is off.
                                        if (WifiUtils.isWifiOpen(activity)) {
                                            activity.startActivity(
                                                WifiSettingActivity.getCallIntent(
                                                    activity,
                                                    deviceInfoBean,
                                                    0,
                                                    null,
                                                    true
                                                )
                                            )
                                        } else {
                                            activity.startActivity(WifiGuideActivity.getCallIntent(activity))
                                        }
                                    }
                                }
                            }
                        }
                    }
                    YLInfoBarType.YLInfoBarTypeBPGWiFiDisconnected ->{
                        // The tap does nothing when no bound device record is returned.
                        BpgRepositoryImpl.fetchRealBindBpgDevice()?.let { bpgDeviceBean ->
                            activity.startActivity(
                                BpgWifiPairNetActivity.getCallIntent(activity, Bundle().also {
                                    it.putString("extra_wifi_mac", bpgDeviceBean.mac)
                                    it.putParcelable(
                                        "wifi_pair_extra_device_model",
                                        BpgModelBean().apply {
                                            this.mac = bpgDeviceBean.mac
                                            this.scaleName = bpgDeviceBean.scale_name
                                            this.deviceName = bpgDeviceBean.device_name
                                            this.internalModel = bpgDeviceBean.internal_model
                                            this.wifiName = bpgDeviceBean.wifi_name
                                        })
                                    // Starts pairing as not connected and not from the Wi-Fi
                                    // checkout, with Wi-Fi search requested at start.
                                    it.putBoolean("key_is_connected", false)
                                    it.putBoolean("key_from_wifi_checkout", false)
                                    it.putBoolean("action_start_for_search_wifi", true)
                                }, true)
                            )
                        }
                    }

                    YLInfoBarType.YLInfoBarTypeOpenBrivoLioSound ->{
                        // Keeps only bound slim scales whose scale_setting exists and has all four
                        // sound switches at 0. A null setting, or any switch that is not 0,
                        // excludes the scale. If no scale matches, nothing opens.
                        getBindSlimScales().takeIf {it.isNotEmpty()}?.run {
                            ArrayList<DeviceInfoBean>().let {
                                this.forEach { deviceInfoBean ->
                                    deviceInfoBean.bindsBean.scale_setting.takeIf {bean->  bean != null && bean.measure_sound ==0 && bean.prompt_stand_scale_sound ==0 && bean.measure_finish_sound == 0 && bean.reach_goal_sound == 0 }?.run {
                                       it.add(deviceInfoBean)
                                    }
                                }
                                it.takeIf { !it.isEmpty() }?.run {
                                    // Only the first matching scale's mac is used, even when
                                    // several scales have every sound switched off.
                                    NavigateBean("/modules/qn-plus-modules/modules-devices/device-detail.html?user_id=${UserManager.getCurUser().userId}&device_type=scale&mac=${it[0].bindsBean.mac}").run {
                                        loadByInsideBridge(this)
                                    }
                                }
                            }

                        }
                    }

                    // Opens the voice settings page for the current user. It then clears the
                    // in-memory tip flag and saves a click marker under the main user's id, so the
                    // tip stays dismissed beyond the in-memory flag.
                    YLInfoBarType.YLInfoBarTypeMeasureSound->{
                        val curUser = UserManager.getCurUser()
                        curUser.run {
                            NavigateBean("/modules/qn-plus-modules/modules-app/voices-setting.html?user_id=${this.userId}&bluetooth_alert_flag=${this.bluetoothAlertFlag}")
                        }.run {
                            loadByInsideBridge(this)
                        }
                        MainComposeActivity.shouldShowOpenMeasureSoundTip = false
                        SystemConfigRepositoryImpl.saveValue("HAS_CLICK_MSG_OPEN_MEASURE_SOUND", true, curUser.getMainUserId(), 1)
                    }
                    YLInfoBarType.YLInfoBarTypeBanner ->{
                        // The banner is looked up by the item's bannerId at the home info bar
                        // location. A null result ignores the tap.
                        NewBannerUtils.fetchBannerWithBannerId(
                            it.bannerId,
                            LocationEnum.HOME_INFO_BAR.id
                        )?.run {
                            bannerClick(activity, this)
                        }
                    }
                    else -> {}
                }

            }

        }
    }

    /**
     * 显示消息栏
     */
    @Composable
    fun InfoBar(context : AppCompatActivity) {
        // Without this provider, reading LocalYLInfoBarViewModel would hit its default and throw.
        CompositionLocalProvider(LocalYLInfoBarViewModel provides mViewModel) {
            YLInfoBar(getItemClick(context))
        }
    }

    /**
     * Posts the refresh to the main thread, so it can be called from any thread.
     */
    fun refresh() = runOnMainThread { mViewModel.refresh() }

    /**
     * Belongs to the singleton object, so every composed info bar shares this one instance and its
     * state.
     */
    private val mViewModel = YLInfoBarViewModel()

    fun changeCurShowPosition(curShowPosition : Int){
        mViewModel.changeCurShowPosition(curShowPosition)
    }

    fun setAnimationAngle(curAngle : Float) {
        // Unlike refresh, this writes the view model's angle directly without switching to the
        // main thread.
        mViewModel.curProgressAngle.value = curAngle
    }

    fun addAnimationFinishedCallback(position:Int,callback: () -> Unit) {
        // Clearing first drops callbacks for other positions. For example, add(0, a) followed by
        // add(1, b) makes get(0) return null.
        animationFinishedCallbackMap.clear()
        animationFinishedCallbackMap.put(position, callback)
    }

    /**
     * Returns null when nothing is registered for this position, including after another position
     * replaced it.
     */
    fun getAnimationFinishedCallback(position:Int):(() -> Unit)? = animationFinishedCallbackMap.get(position)

    fun initThemeProperty() = mViewModel.initThemeProperty()
}

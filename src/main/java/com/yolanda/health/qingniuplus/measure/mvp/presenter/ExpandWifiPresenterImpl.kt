/*
 * Builds the banner tip list for ExpandWifiView and gives each tip a click action. convertData
 * checks Bluetooth state, several BannerUtils flags and the device returned by
 * BindScaleUtils.findDoubleScale. It adds one BannerItemBean for each condition that holds, then
 * appends the usage guide and hands the list to the view. The private click handlers open system
 * settings, native Wi-Fi pairing screens or Html5Activity pages. Query strings for those pages are
 * built from user settings in SystemConfigRepositoryImpl. Each handler reads user and config state
 * when it is clicked, not when the banner was built.
 */
package com.yolanda.health.qingniuplus.measure.mvp.presenter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import com.dravanex.plus.R
import com.dravanex.qnble.utils.BleUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.measure.bean.BannerItemBean
import com.yolanda.health.qingniuplus.measure.mvp.view.ExpandWifiView
import com.yolanda.health.qingniuplus.measure.util.BannerUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.util.BindScaleUtils
import com.yolanda.health.qingniuplus.wifi.view.activity.PairMeasureExplainActivity
import com.yolanda.health.qingniuplus.wifi.view.activity.PairTipsActivity
import com.yolanda.health.qingniuplus.wifi.view.activity.WifiDetailActivity
import com.yolanda.health.qingniuplus.wifi.view.activity.WifiSettingActivity

class ExpandWifiPresenterImpl(mView: ExpandWifiView) : BasePresenter<ExpandWifiView>(mView) {
    /**
     * Banners are appended in this order: Bluetooth, Wi-Fi error, continuous measuring, sound
     * setting, bound scale, usage guide. The one exception is the unconfigured-scale banner, which
     * is inserted at index 0. For example, Bluetooth off plus a scale with no wifiName gives
     * [scale setup, Bluetooth, usage guide].
     */
    fun convertData(context: Context) {
        val itemList = ArrayList<BannerItemBean>()

        // When Bluetooth is off, the tip text depends on permission: with permission it asks the
        // user to switch Bluetooth on, without it to grant permission. onBleErrorClick makes the
        // same split.
        if (!BleUtils.isEnable(context)) {
            val bannerItemBean = BannerItemBean()
            bannerItemBean.desc = if (BleUtils.hasBlePermission(context)) context.getString(R.string.ble_switch_tip) else context.getString(R.string.ble_permission_tip)
            bannerItemBean.imgRes = R.drawable.ble_disconnect
            bannerItemBean.onClickListener = View.OnClickListener {
                onBleErrorClick(context)
            }
            itemList.add(bannerItemBean)
        }

        if (BannerUtils.isShowWifiConnectError()) {
            val bannerItemBean = BannerItemBean()
            bannerItemBean.desc = context.getString(R.string.wifi_scale_connect_error)
            bannerItemBean.imgRes = R.drawable.wifi_tip
            bannerItemBean.onClickListener = View.OnClickListener {
                onWifiErrorClick(context)
            }
            itemList.add(bannerItemBean)
        }

        if (BannerUtils.isMeasureContinuous()) {
            val bannerItemBean = BannerItemBean()
            bannerItemBean.desc = context.getString(R.string.measure_continuous)
            bannerItemBean.imgRes = R.drawable.tip_one
            bannerItemBean.onClickListener = View.OnClickListener {
                onMeasureContinuousClick(context)
            }
            itemList.add(bannerItemBean)
        }

        if (BannerUtils.isShowSoundSetting()) {
            val bannerItemBean = BannerItemBean()
            bannerItemBean.desc = context.getString(R.string.sound_setting)
            bannerItemBean.imgRes = R.drawable.voice_tip
            bannerItemBean.onClickListener = View.OnClickListener {
                onSoundSettingClick(context)
            }
            itemList.add(bannerItemBean)
        }

        //绑定的wifi秤
        run {
            // The scale is looked up by mainUserId, while the click handler below reads the latest
            // measurement by curUser.userId.
            val mainUserId = UserManager.curUser.mainUserId
            val tempDevice = BindScaleUtils.findDoubleScale(mainUserId)
            if (tempDevice != null) {
                // An empty wifiName means Wi-Fi is not yet configured; TextUtils.isEmpty also
                // treats null as empty.
                if (TextUtils.isEmpty(tempDevice.bindsBean.wifiName)) {
                    val bannerItemBean = BannerItemBean()
                    bannerItemBean.imgRes = R.drawable.wifi_disconnect
                    bannerItemBean.desc = context.getString(R.string.wifi_scale_tip_setting)
                    bannerItemBean.onClickListener = View.OnClickListener {
                        val userId = UserManager.curUser.userId
                        val data = MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(userId)
                        // With no measurement for the current user yet, the pairing measurement
                        // explanation opens first. Otherwise Wi-Fi setup opens directly:
                        // PairTipsActivity if the scale supports Wi-Fi scanning, else
                        // WifiSettingActivity.
                        if (data == null) {
                            run {
                                val intent = PairMeasureExplainActivity.getCallIntent(context, tempDevice)
                                context.startActivity(intent)
                            }
                        } else {
                            if (BindScaleUtils.isSupportScanWifi(tempDevice)) {
                                val bundle = Bundle()
                                // The device travels inside the bundle under this key.
                                bundle.putParcelable("wifi_pair_extra_device_model", tempDevice)
                                val intent = PairTipsActivity.getCallIntent(context, bundle, 0, true)
                                context.startActivity(intent)
                            } else {
                                context.startActivity(WifiSettingActivity.getCallIntent(context, tempDevice))
                            }
                        }
                    }
                    // Inserting at index 0 puts the setup prompt ahead of the Bluetooth and other
                    // tips already added.
                    itemList.add(0, bannerItemBean)
                } else {
                    val bannerItemBean = BannerItemBean()
                    bannerItemBean.imgRes = R.drawable.wifi_connect
                    bannerItemBean.desc = context.getString(R.string.wifi_scale_tip_detail)
                    bannerItemBean.onClickListener = View.OnClickListener {
                        // A scale with a Wi-Fi name opens its detail screen, identified by MAC
                        // address.
                        context.startActivity(WifiDetailActivity.getCallIntent(context, tempDevice.bindsBean.mac))
                    }
                    itemList.add(bannerItemBean)
                }
            }
        }

        //使用说明
        run {
            // This banner is added unconditionally, so the list handed to the view is never empty.
            val bannerItemBean = BannerItemBean()
            bannerItemBean.desc = context.getString(R.string.use_app_desc)
            bannerItemBean.imgRes = R.drawable.use_app_desc
            bannerItemBean.onClickListener = View.OnClickListener {
                onUseAppDescClick(context)
            }
            itemList.add(bannerItemBean)
        }

        // When there is no view, the built list is discarded.
        view?.onLayoutShow(itemList)
    }

    /**
     * With permission, this opens the system Bluetooth settings. Without it, it opens this app's
     * details page in system settings, where permissions are granted.
     */
    private fun onBleErrorClick(context: Context) {
        if (BleUtils.hasBlePermission(context)) {
            val intent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
            context.startActivity(intent)    //进入手机中的蓝牙设置界面
        } else {
            val uri = Uri.parse("package:" + context.packageName)
            val settingIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
            context.startActivity(settingIntent)
        }
    }

    private fun onUseAppDescClick(context: Context) {
        val url = "/instructions.html"
        context.startActivity(Html5Activity.getCallIntent(context, url))
    }

    private fun onSoundSettingClick(context: Context) {
        val userId = UserManager.curUser.userId
        // Both sound flags are stored per user and default to true when unset.
        val bleSoundState = SystemConfigRepositoryImpl.getBooleanValue("key_ble_sound_state", true, userId)
        val wifiSoundState = SystemConfigRepositoryImpl.getBooleanValue("key_wifi_sound_state", true, userId)
        val url = "/voices_setting.html?user_id=%s&bluetooth=%s&wifi=%s"
        // The flags become 1 or 0. For example, userId u1 with BLE on and Wi-Fi off gives
        // /voices_setting.html?user_id=u1&bluetooth=1&wifi=0.
        val desc = String.format(url, userId, if (bleSoundState) 1 else 0, if (wifiSoundState) 1 else 0)
        context.startActivity(Html5Activity.getCallIntent(context, desc))
    }

    private fun onMeasureContinuousClick(context: Context) {
        val url = "/help_measurement_continuous.html?user_id=%s"
        val desc = String.format(url, UserManager.curUser.userId)
        context.startActivity(Html5Activity.getCallIntent(context, desc))
    }

    private fun onWifiErrorClick(context: Context) {
        // Unlike the other handlers, this one uses masterUser, reading the MAC stored under
        // key_wifi_connect_error_mac for that user.
        val userId = UserManager.masterUser.userId
        val errorMac = SystemConfigRepositoryImpl.getStringValue("key_wifi_connect_error_mac", "", userId)

        val deviceBind = ScaleRepositoryImpl.fetchDevice(userId, errorMac)
        // If no bound device matches that user and MAC, the click only writes a log entry and
        // opens nothing.
        if (deviceBind == null) {
            QNLogUtils.logAndWrite(ExpandWifiPresenterImpl::class.java.simpleName, "onWifiErrorClick 异常：userId:$userId ---- errorMac:$errorMac")
        } else {
            val url = "/help_wifi.html?user_id=%s&scale_name=%s&internal_model=%s&mac=%s"
            // The scale name and internal model come from the stored device record; the MAC comes
            // from the config value.
            val desc = String.format(url, userId, deviceBind.devicesBean.scaleName, deviceBind.devicesBean.internalModel, errorMac)
            context.startActivity(Html5Activity.getCallIntent(context, desc))
        }
    }
}

/*
 * Builds the home info bar's list of entries from device binding, permission, Wi-Fi, scale sound
 * and banner checks, and exposes it together with the shown position, progress angle and theme
 * colour as state flows. fetchData does the checks, first while the view model is being built and
 * later on the IO dispatcher through refresh. refresh publishes the new list and resets the
 * progress angle, but leaves the shown position as it is.
 */
package com.yolanda.health.qingniuplus.gorilla.main.infobar.viewmodel

import android.os.Build
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.banner.LocationEnum
import com.yolanda.health.qingniuplus.banner.NewBannerUtils
import com.yolanda.health.qingniuplus.banner.bean.AppBannerBean
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.gorilla.main.infobar.getBindSlimScales
import com.yolanda.health.qingniuplus.gorilla.main.infobar.isBindBp
import com.yolanda.health.qingniuplus.gorilla.main.infobar.isBindDevice
import com.yolanda.health.qingniuplus.gorilla.main.infobar.isBindScale
import com.yolanda.health.qingniuplus.gorilla.main.infobar.isScaleShowWifiConnectError
import com.yolanda.health.qingniuplus.gorilla.main.infobar.isShowBpmWifiConnectError
import com.yolanda.health.qingniuplus.gorilla.main.infobar.isShowSoundSetting
import com.yolanda.health.qingniuplus.gorilla.main.infobar.bean.YLInfoBarItemBean
import com.yolanda.health.qingniuplus.gorilla.main.infobar.constant.YLInfoBarType
import com.yolanda.health.qingniuplus.gorilla.theme.HomeInfoBarThemeColor
import com.yolanda.jsbridgelib.permission.PermissionCenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

class YLInfoBarViewModel : ViewModel() {

    private var refreshJob: Job? = null

    /**
     * The first fetch runs synchronously on whichever thread constructs the view model.
     */
    val data: MutableStateFlow<ArrayList<YLInfoBarItemBean>> = MutableStateFlow(fetchData())

    //当前显示项
    val curShowPosition: MutableStateFlow<Int> = MutableStateFlow(0)

    //当前进度条角度
    val curProgressAngle: MutableStateFlow<Float> = MutableStateFlow(0f)

    val themeColor: MutableStateFlow<Color> = MutableStateFlow(HomeInfoBarThemeColor)

    /**
     * Entries are added in check order, so the list comes out in ascending priority with no
     * sorting. Banners come last, in the order the banner utility returns them.
     */
    private fun fetchData(): ArrayList<YLInfoBarItemBean> {
        val items = ArrayList<YLInfoBarItemBean>()
        val context = BaseApplication.getInstance()

        //1.是否绑定设备
        if (isBindDevice()) {
            //1.1是否开启蓝牙权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Only checked when a device is bound and the SDK is S or newer; older systems
                // never get this entry.
                if (!PermissionCenter.hasBlueToothPermission(context)) {
                    items.add(
                        YLInfoBarItemBean(
                            YLInfoBarType.YLInfoBarTypeBLEUnAuthorize,
                            priority = 1,
                            msg = context.getString(R.string.yl_info_bar_msg_nearby_device_un_auth)
                        )
                    )
                }
            }
        }

        //2.体脂称WIFI断开
        if (isBindScale() && isScaleShowWifiConnectError()) {
            items.add(
                YLInfoBarItemBean(
                    YLInfoBarType.YLInfoBarTypeWiFiDisconnected,
                    priority = 2,
                    msg = context.getString(R.string.yl_info_bar_msg_scale_disconect_wifi)
                )
            )
        }

        //3.血压血糖仪wifi断开
        if (isBindBp() && isShowBpmWifiConnectError()) {
            items.add(
                YLInfoBarItemBean(
                    YLInfoBarType.YLInfoBarTypeBPGWiFiDisconnected,
                    priority = 3,
                    msg = context.getString(R.string.yl_info_bar_msg_bpg_disconect_wifi)
                )
            )
        }

        //4.遍历已经绑定的体脂称，收集所有声音都没有打开的设备
        val bindSlimScales = getBindSlimScales()
        // The slim-scale sound entry and the generic measure-sound entry exclude each other. The
        // generic one is considered only when no slim scale is bound.
        if (bindSlimScales.isNotEmpty()) {
            val unOpenList = ArrayList<DeviceInfoBean>()
            for (deviceInfoBean in bindSlimScales) {
                // A scale with no settings object is skipped, so it never counts as having its
                // sound off.
                if (deviceInfoBean.bindsBean.scale_setting != null) {
                    // A scale counts only when all four sound flags are 0. With two bound scales,
                    // one having measure_sound = 1 and the other all zeros, just the second is
                    // collected.
                    if (deviceInfoBean.bindsBean.scale_setting.measure_sound == 0 && deviceInfoBean.bindsBean.scale_setting.prompt_stand_scale_sound == 0
                        && deviceInfoBean.bindsBean.scale_setting.measure_finish_sound == 0 && deviceInfoBean.bindsBean.scale_setting.reach_goal_sound == 0
                    ) {
                        unOpenList.add(deviceInfoBean)
                    }
                }
            }
            // One entry is added however many scales are collected.
            if (unOpenList.isNotEmpty()) {
                items.add(
                    YLInfoBarItemBean(
                        YLInfoBarType.YLInfoBarTypeOpenBrivoLioSound,
                        priority = 4,
                        msg = context.getString(R.string.yl_info_bar_msg_open_slim_scale_measure_sound)
                    )
                )
            }
        } else {
            if (isShowSoundSetting()) {
                items.add(
                    YLInfoBarItemBean(
                        YLInfoBarType.YLInfoBarTypeMeasureSound,
                        priority = 4,
                        msg = context.getString(R.string.yl_info_bar_msg_open_measure_sound)
                    )
                )
            }
        }

        //5.额外增加信息栏位置的banner
        val interBarBannerList =
            NewBannerUtils.fetchBannerListWithLocation(LocationEnum.HOME_INFO_BAR)
        //只获取可展示的banner
        val canShowBannerList = ArrayList<AppBannerBean.Advertisements>()
        for (banner in interBarBannerList) {
            if (NewBannerUtils.canShowAdvert(banner)) {
                canShowBannerList.add(banner)
            }
        }
        // Each showable banner becomes its own entry: priority 5, its title as the message and its
        // adId as bannerId.
        for (banner in canShowBannerList) {
            items.add(
                YLInfoBarItemBean(
                    YLInfoBarType.YLInfoBarTypeBanner,
                    priority = 5,
                    msg = banner.title,
                    bannerId = banner.adId
                )
            )
        }

        return items
    }

    fun changeCurShowPosition(position: Int) {
        curShowPosition.value = position
    }

    fun initThemeProperty() {
        themeColor.value = HomeInfoBarThemeColor
    }

    /**
     * 数据重新拉取
     */
    fun refresh() {
        // Cancelling the previous job means that when refreshes overlap, only the latest fetch
        // result is published.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {

            //重置所有信息
            val newData = withContext(Dispatchers.IO) {
                val res = fetchData()
                res
            }

            // StateFlow ignores a value equal to the current one. ArrayList equality compares the
            // items, and item equality ignores createAt, so a refresh that yields the same entries
            // does not notify collectors.
            data.value = newData

            // Runs after the list is assigned, back on the coroutine's own dispatcher rather than
            // IO.
            curProgressAngle.value = 0f
        }
    }
}

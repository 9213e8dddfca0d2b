/*
 * Builds the home health card and the top Bluetooth tip bar in Compose, and routes their clicks to
 * measuring, reports, H5 pages and a show/hide setting. One object holds the card view model and
 * the health view model. Both composables hand the same instances to their children through
 * composition locals, so state set here (hidden data, upload animation, refresh) reaches whatever
 * the children read. Clicks arrive as a Bluetooth check state or a string click type, and each
 * ends in an activity start, a bridge navigation or a view model update. The upload animation is
 * switched off by a delayed runnable on a main-thread handler, unless it was started in repeat
 * mode.
 */
package com.yolanda.health.qingniuplus.gorilla.main.homecardbar

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.viewmodel.YLHomeCardBarViewModel
import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.viewmodel.YLHomeCardHealthViewModel
import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import com.yolanda.health.qingniuplus.device.bean.BindsBean
import com.yolanda.health.qingniuplus.gorilla.main.advert.YLHomeTopBleTipBar
import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.ui.YLHomeCardHealthBar
import com.yolanda.health.qingniuplus.gorilla.main.navigationbar.NavigationItem
import com.yolanda.health.qingniuplus.gorilla.main.netrequest.utils.runOnMainThread
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureTipsActivity
import com.yolanda.health.qingniuplus.module.permission.ScanAndConnectCheckState
import com.yolanda.health.qingniuplus.report.view.activity.UserBodyEmptyReportActivity
import com.yolanda.health.qingniuplus.report.view.activity.UserBodyMassIndexReportActivity
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.permission.PermissionCenter
import com.yolanda.jsbridgelib.permission.isBleEnableWithHarmony
import com.yolanda.jsbridgelib.util.loadByInsideBridge

/**
 * The default throws, so any composable that reads this local must sit inside a provider, as in
 * HealthHomeCardBar or HomeTopBleTipBar.
 */
val LocalHomeCardBarViewModel: ProvidableCompositionLocal<YLHomeCardBarViewModel> = compositionLocalOf<YLHomeCardBarViewModel> {
    error("No YLHomeCardBarViewModel provided")
}

val LocalHomeCardHealthViewModel: ProvidableCompositionLocal<YLHomeCardHealthViewModel> = compositionLocalOf<YLHomeCardHealthViewModel> {
    error("No YLHomeCardHealthViewModel provided")
}

object YLHealthHomeCardBarManager {

    /**
     * Created with the object and shared by every composition and click handler here, so its state
     * outlives any single screen.
     */
    private val mViewModel: YLHomeCardBarViewModel = YLHomeCardBarViewModel()

    /**
     * Lazy: built on first access, whether that comes from composition or from initThemeProperty.
     */
    private val mHealthViewModel by lazy {
        YLHomeCardHealthViewModel()
    }

    /**
     * Bound to the main looper so that the delayed stop runs on the UI thread.
     */
    private val mHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Kept as one stored instance so that removeCallbacks can cancel a stop posted earlier. A new
     * Runnable on each call would not match the queued one.
     */
    private val mStopStorageAnimateRunnable by lazy {
        Runnable {
            stopStorageDataUploadingAnimate()
        }
    }

    @SuppressLint("CheckResult")
    private fun onClickToMeasure(context: FragmentActivity) {
        // When Bluetooth is on, the tap is logged, the user's bound devices of type 0 are
        // collected, and then scan and connect permission is requested, with the real action in
        // its callback.
        if (isBleEnableWithHarmony(context)) {
            ThirdSdkUtil.mobclickAgentOnEvent(context, "health_home_top")
            val userId = UserManager.masterUser.userId
            val binds = ArrayList<BindsBean>()
            // Only entries whose deviceType is 0 are kept. Null entries drop out, because the safe
            // call gives null rather than 0.
            ScaleRepositoryImpl.fetchBindDeviceList(userId).forEach {
                if (it?.deviceType == 0) {
                    binds.add(it)
                }
            }
            //根据校验的结果，处理点击事件
            PermissionCenter.requestScanAndConnectPermission(context) {
                // The device list is gathered before the permission request, so the callback sees
                // the bindings as they were at tap time.
                if (binds.isEmpty()) {
                    //未绑定秤，提示去添加设备
                    SimpleMessageDialog.Builder(context)
                        .setTitle(context.getString(R.string.tips))
                        .setMessage(context.getString(R.string.add_scale_device_tips))
                        .setNegative(context.getString(R.string.cancel), null)
                        .setOkButtonBgColor(R.color.MB)
                        .setPositive(context.getString(R.string.go_add),
                            object : BaseDialog.ItemOnClickListener {
                                override fun onItemClick() {
                                    loadByInsideBridge(
                                        NavigateBean("/modules/qn-plus-modules/modules-devices/device-list.html?type=scale")
                                    )
                                }
                            }
                        )
                        .build().show()
                } else {
                    //已绑定，跳转测量提示页
                    context.startActivity(
                        MeasureTipsActivity.getCallIntent(context,
                            tagIsRedirectToCreateMeasure = true)
                    )
                }
            }
        } else {
            // Bluetooth is off, so only the permission request runs, with nothing to do
            // afterwards.
            PermissionCenter.requestScanAndConnectPermission(context) {}
        }
    }

    @Composable
    fun HealthHomeCardBar(context: AppCompatActivity) {
        // The outer provider covers both the padding box and the bar, so the card view model is
        // available at every level below.
        CompositionLocalProvider(LocalHomeCardBarViewModel provides mViewModel) {
            Box(
                Modifier.padding(
                    start = resize(14.dp),
                    end = resize(14.dp),
                    bottom = resize(12.dp)
                )
            ) {
                CompositionLocalProvider(LocalHomeCardHealthViewModel provides mHealthViewModel) {
                    YLHomeCardHealthBar(context)
                }
            }
        }
    }

    @Composable
    fun HomeTopBleTipBar(context: AppCompatActivity) {
        CompositionLocalProvider(LocalHomeCardBarViewModel provides mViewModel) {
            CompositionLocalProvider(LocalHomeCardHealthViewModel provides mHealthViewModel) {
                YLHomeTopBleTipBar(context)
            }
        }
    }

    /**
     * The two switch-off states open the measure tips page without the redirect flag. The other
     * three states go through onClickToMeasure, which checks Bluetooth again itself.
     */
    fun bleStateClick(context: FragmentActivity, bleState: ScanAndConnectCheckState) {
        when (bleState) {
            ScanAndConnectCheckState.CAN_MEASURE -> onClickToMeasure(context)

            ScanAndConnectCheckState.BLUE_TOOTH_SWITCH_OFF -> {
                context.startActivity(MeasureTipsActivity.getCallIntent(context))
            }

            ScanAndConnectCheckState.NEED_BLUE_TOOTH_PERMISSION -> {
                onClickToMeasure(context)
            }

            ScanAndConnectCheckState.LOCATION_SWITCH_OFF -> {
                context.startActivity(MeasureTipsActivity.getCallIntent(context))
            }

            ScanAndConnectCheckState.NEED_LOCATION_PERMISSION -> {
                onClickToMeasure(context)
            }
        }
    }

    /**
     * clickType selects the action, and an unknown string does nothing. Every branch works with
     * the master user's id.
     */
    fun healthCardBarOnClick(context: AppCompatActivity, clickType: String) {
        context.apply {
            when (clickType) {
                "add" -> {
                    loadByInsideBridge(
                        NavigateBean(
                            "/modules/qn-plus-modules/modules-chronic-disease/record-weight.html?user_id=${
                                UserManager.masterUser.userId
                            }&is_from_home=1"
                        )
                    )
                }

                "data" -> {
                    val userId = UserManager.masterUser.userId
                    val data = MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(userId)
                    // With no stored measurement, the empty report opens. The return leaves
                    // healthCardBarOnClick itself, because apply is inline.
                    if (data == null) { // 跳转空状态报告
                        startActivity(UserBodyEmptyReportActivity.getCallIntent(context))
                        return
                    } else {
                        // Eight-electrode data opens its H5 page in an Html5Activity, and other
                        // data goes to the four-electrode report. Both are keyed by user id and
                        // timestamp.
                        if (data.isEightMeasure) {
                            // 跳转8丝报告h5
                            val url =
                                "/eight_electrodes_report.html?user_id=${data.userId}&timestamp=${data.timestamp}"
                            startActivity(Html5Activity.getCallIntent(context, url, true))
                        } else {
                            // 跳转四电极报告h5
                            UserBodyMassIndexReportActivity.jumpToH5FourElectrodesReport(
                                data.userId, data.timestamp)
                        }
                    }
                }

                "hide_data" -> {
                    // A null value counts as not hidden, so the first tap hides the data: null is
                    // read as false and flipped to true.
                    var isHideData = mViewModel.isHideData.value == true
                    isHideData = !isHideData

                    mViewModel.isHideData.value = isHideData
                    // The new value is stored for the master user under this key, alongside the
                    // in-memory value that the UI reads.
                    SystemConfigRepositoryImpl.saveValue("IS_HIDE_APP_MEASURE_DATA",
                        isHideData, UserManager.masterUser.userId)
                }

                "dataGap" -> {
                    val jumpUrl =
                        "/modules/qn-plus-modules/modules-measure-records/scale-measure-records.html?only_compare_data=1&user_id=${
                            UserManager.masterUser.userId
                        }"
                    loadByInsideBridge(NavigateBean(jumpUrl))
                }
            }
        }
    }

    fun initThemeProperty() {
        mHealthViewModel.initThemeProperty()
    }

    /**
     * Posted to the main thread. The reload is skipped unless the home page is the current page,
     * so calls made while another page shows change nothing.
     */
    fun refresh() {
        runOnMainThread {
            if (MainComposeActivity.curPage == NavigationItem.HOME) {
                mViewModel.refreshData()
            }
        }
    }

    /**
     * Each call turns the flag on and cancels any stop already queued. Without repeat, the stop is
     * scheduled 6.6 s after the latest call: calls at 0 s and 3 s end the animation at 9.6 s. With
     * isRepeat true nothing is queued, so the animation runs until stopStorageDataUploadingAnimate
     * is called.
     */
    fun startStorageDataUploadingAnimate(isRepeat: Boolean = false) {
        mViewModel.setStorageDataUploading(true)
        mHandler.removeCallbacks(mStopStorageAnimateRunnable)
        if (isRepeat == false) {
            mHandler.postDelayed(mStopStorageAnimateRunnable, 6_600L)
        }
    }

    /**
     * Cancels any queued stop so that it does not fire again later, then clears the flag. It also
     * works when nothing is queued.
     */
    fun stopStorageDataUploadingAnimate() {
        mHandler.removeCallbacks(mStopStorageAnimateRunnable)
        mViewModel.setStorageDataUploading(false)
    }

}

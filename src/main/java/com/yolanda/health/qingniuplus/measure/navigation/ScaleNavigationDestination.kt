/*
 * Describes which app page is showing as a plain value. fromActivity sorts a live Activity into a
 * ScaleNavigationPageType by its runtime class and records the class name. For web pages it also
 * pulls the loaded URL from the activity or its intent extras. mainTab builds a separate
 * destination for a main-screen tab, which carries the tab index instead of a URL. Because this is
 * a data class, two destinations are equal only when type, name, URL and tab index all match.
 */
package com.yolanda.health.qingniuplus.measure.navigation

import android.app.Activity
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.gorilla.petmeasure.ui.activity.PetMeasureActivity
import com.yolanda.health.qingniuplus.h5.ui.activity.H5CameraActivity
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.measure.ui.activity.AllocationDataActivity
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureDataExceptionActivity
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureExceptionActivity
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureTipsActivity
import com.yolanda.health.qingniuplus.measure.ui.activity.NewMeasureActivity
import com.yolanda.health.qingniuplus.mine.ui.activity.CompleteUserInfoActivity
import com.yolanda.health.qingniuplus.report.view.activity.UserBodyMassIndexReportActivity
import com.yolanda.health.qingniuplus.wifi.view.activity.PairTipsActivity
import com.yolanda.health.qingniuplus.wifi.view.activity.WifiPairNetActivity
import com.yolanda.health.qingniuplus.wifi.view.activity.WifiSettingActivity
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.ui.JsBridgeActivity
import kotlin.jvm.JvmStatic

data class ScaleNavigationDestination(
    val pageType: ScaleNavigationPageType,
    val pageName: String,
    val h5Url: String = "",
    val mainTabIndex: Int? = null,
) {
    companion object {
        /**
         * Finds the URL for web pages. For JsBridgeActivity, the bean held by the activity is
         * tried first, then the intent extras "arouter_js_key" and "bean" in that order.
         * Html5Activity and H5CameraActivity read the "extra_h5_url" string instead. A missing
         * source, or any other activity, gives an empty string and never null.
         */
        private fun extractH5Url(activity: Activity): String {
            return when (activity) {
                is JsBridgeActivity -> {
                    val navigateBean = activity.navigateBean
                        ?: activity.intent?.getParcelableExtra<NavigateBean>("arouter_js_key")
                        ?: activity.intent?.getParcelableExtra<NavigateBean>("bean")
                    navigateBean?.url ?: ""
                }

                is Html5Activity, is H5CameraActivity -> activity.intent?.getStringExtra("extra_h5_url") ?: ""
                else -> ""
            }
        }

        @JvmStatic
        fun fromActivity(activity: Activity): ScaleNavigationDestination {
            // This is the fully qualified runtime class name, so a subclass gets its own name even
            // when it shares a page type.
            val pageName = activity.javaClass.name
            val h5Url = extractH5Url(activity)
            // Branches are tried from top to bottom and the first matching is check wins. Because
            // is also matches subclasses, an unlisted subclass of a listed activity takes that
            // activity's type. Anything unmatched becomes OTHER.
            val pageType = when {
                activity is JsBridgeActivity ||
                    activity is Html5Activity ||
                    activity is H5CameraActivity -> ScaleNavigationPageType.H5

                activity is MainComposeActivity -> ScaleNavigationPageType.MAIN
                activity is MeasureTipsActivity -> ScaleNavigationPageType.MEASURE_TIPS
                activity is NewMeasureActivity || activity is PetMeasureActivity -> ScaleNavigationPageType.NEW_MEASURE
                activity is UserBodyMassIndexReportActivity -> ScaleNavigationPageType.MEASURE_REPORT
                activity is MeasureDataExceptionActivity ||
                    activity is MeasureExceptionActivity ||
                    activity is AllocationDataActivity -> ScaleNavigationPageType.MEASURE_EXCEPTION

                activity is CompleteUserInfoActivity -> ScaleNavigationPageType.MEASURE_USER_INFO
                activity is PairTipsActivity ||
                    activity is WifiPairNetActivity ||
                    activity is WifiSettingActivity -> ScaleNavigationPageType.WSP_PAIRING

                else -> ScaleNavigationPageType.OTHER
            }
            // mainTabIndex stays null here; only mainTab sets it.
            return ScaleNavigationDestination(
                pageType = pageType,
                pageName = pageName,
                h5Url = h5Url,
            )
        }

        @JvmStatic
        fun mainTab(index: Int): ScaleNavigationDestination {
            // The index is used as given, with no range check. Index 2 gives pageName
            // "MainComposeActivity#tab:2", a simple-name form that cannot equal the fully
            // qualified names from fromActivity. h5Url stays empty.
            return ScaleNavigationDestination(
                pageType = ScaleNavigationPageType.MAIN_TAB,
                pageName = "MainComposeActivity#tab:$index",
                mainTabIndex = index,
            )
        }
    }
}

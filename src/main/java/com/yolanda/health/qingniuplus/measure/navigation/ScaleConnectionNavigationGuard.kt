/*
 * Logs each navigation destination together with the policy's decision, then disconnects the scale
 * through the connection center whenever the policy says the connection should not be kept.
 */
package com.yolanda.health.qingniuplus.measure.navigation

import android.content.Context
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ScaleMeasureConnectionCenter

internal object ScaleConnectionNavigationGuard {

    private const val TAG = "ScaleConnectionNavigationGuard"

    @JvmStatic
    fun onDestinationChanged(
        @Suppress("UNUSED_PARAMETER") context: Context,
        destination: ScaleNavigationDestination
    ) {
        val shouldDisconnect = ScaleConnectionNavigationPolicy.shouldDisconnect(destination)
        // The log is written before any disconnect, so every destination is recorded even when the
        // connection stays up.
        QNLoggerUtils.recordLog(
            TAG,
            "destination=${destination.pageName} type=${destination.pageType} " +
                "url=${destination.h5Url} disconnect=$shouldDisconnect"
        )
        if (shouldDisconnect) {
            ScaleMeasureConnectionCenter.disconnect()
        }
    }
}

/*
 * Reacts to a dialog item tap by opening the scan screen's guide page, with extra steps chosen by
 * that screen's page type.
 */
package com.yolanda.health.qingniuplus.device.ui

import com.yolanda.health.qingniuplus.base.dialog.BaseDialog

class GuideClickListener(private val activity: NewScaleScanActivity) : BaseDialog.ItemOnClickListener {
    override fun onItemClick() {
        when (activity.pageType) {
            // 0 goes home first; 1 closes the scan screen afterwards; any other value does
            // nothing.
            0 -> {
                activity.goHome()
                activity.navigateToGuidePage()
            }
            1 -> {
                activity.navigateToGuidePage()
                activity.finishView()
            }
        }
    }
}

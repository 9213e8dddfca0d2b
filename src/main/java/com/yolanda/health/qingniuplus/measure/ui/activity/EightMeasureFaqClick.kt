/*
 * Click action that opens the FAQ detail page through the inside bridge, passing the current
 * user's id and showMeasureBtn=1.
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge

private class EightMeasureFaqClick(
    private val activity: MeasureDataExceptionActivity
) : () -> Unit {
    override fun invoke() {
        // Eight-measure devices get code FAQ-LDMD-8, and every other device gets FAQ-LDMD-4; the
        // rest of the query is identical.
        if (activity.isEightMeasure()) {
            loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-app/faq-detail.html?code=FAQ-LDMD-8&user_id=${UserManager.getCurUser().getUserId()}&showMeasureBtn=1"))
        } else {
            loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-app/faq-detail.html?code=FAQ-LDMD-4&user_id=${UserManager.getCurUser().getUserId()}&showMeasureBtn=1"))
        }
    }

}

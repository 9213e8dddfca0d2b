/*
 * Sends the title bar the number of blood pressure records whose user index is above zero.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.yolanda.health.qingniuplus.gorilla.main.titlebar.HomePageTitleBarManager
import com.yolanda.health.qingniuplus.measure.bean.PendingBloadPressureBean

object PendingBloodPressureCounter : Function1<PendingBloadPressureBean, Unit> {
    override fun invoke(data: PendingBloadPressureBean) {
       // For example, user indexes 0, 2 and 1 give 2, and a null list gives 0.
       HomePageTitleBarManager.changeUnkownBloodPressureDataCount(data?.bloodPressures?.filter { it.userIndex > 0 }?.size?:0)
    }
}

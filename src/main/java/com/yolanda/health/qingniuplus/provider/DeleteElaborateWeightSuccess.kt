/*
 * Success handler for an elaborate-weight delete request. It removes the bean from
 * ElaborateWeightManager only when the server answers code 200, then reports true. Any other code
 * leaves local data untouched and reports false.
 */
package com.yolanda.health.qingniuplus.provider

import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.report.bean.ElaborateWeightBean
import com.yolanda.health.qingniuplus.report.viewmodel.ElaborateWeightManager

class DeleteElaborateWeightSuccess(private val bean: ElaborateWeightBean, private val callback: (Boolean) -> Unit) : (BaseStateResult) -> Unit {
    override fun invoke(result: BaseStateResult) {
        if (result.code == 200) {
            ElaborateWeightManager.deleteElaborateWeight(bean)
            callback(true)
        } else {
            callback(false)
        }
    }
}

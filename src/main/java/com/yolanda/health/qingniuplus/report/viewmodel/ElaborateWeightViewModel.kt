/*
 * Holds the measured data now on screen and exposes its elaborate weight record through a state
 * flow. freshElaborateWeightRecord reads the database on the calling thread and does nothing while
 * curDataBean is null.
 */
package com.yolanda.health.qingniuplus.report.viewmodel

import androidx.lifecycle.ViewModel
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.report.bean.ElaborateWeightBean
import kotlinx.coroutines.flow.MutableStateFlow

class ElaborateWeightViewModel: ViewModel() {

    /**
     * Holds null until a refresh runs, and again when no record matches the timestamp.
     */
    val elaborateWeightRecord: MutableStateFlow<ElaborateWeightBean?> = MutableStateFlow(null)
    var curDataBean: ScaleMeasuredDataBean? = null

    fun freshElaborateWeightRecord() {
        curDataBean?.let { bean ->
            elaborateWeightRecord.value = ElaborateWeightManager.fetchElaborateWeight(bean.userId, bean.timestamp)
        }
    }

}

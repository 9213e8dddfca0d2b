/*
 * All instances built with the same two IntRef holders update one shared count.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.yolanda.health.qingniuplus.gorilla.main.titlebar.HomePageTitleBarManager
import com.yolanda.health.qingniuplus.measure.bean.UnknownHeightRecordBean
import kotlin.jvm.internal.Ref

/**
 * 累加各请求返回的未知身高测量记录数，所有请求返回后更新标题栏数量
 */
class PendingHeightCounter constructor(
    private val pendingCount : Ref.IntRef ,
    private val unknownCount : Ref.IntRef
) : Function1<UnknownHeightRecordBean,Unit>{
    override fun invoke(p1: UnknownHeightRecordBean) {
        pendingCount.element -= 1
        unknownCount.element += p1.unknownHeightRecords.size
        // For example, with pendingCount at 2, a response with 3 records gives 1 and 3, and one
        // with 1 record then gives 0 and 4, so 4 is shown only at that point.
        if (pendingCount.element == 0){
            HomePageTitleBarManager.changeUnknownHeightMeasureDataCount(unknownCount.element);
        }
    }

}

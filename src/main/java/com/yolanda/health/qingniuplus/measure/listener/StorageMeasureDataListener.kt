/*
 * Callback that hands over a batch of stored ScaleMeasuredBean records.
 */
package com.yolanda.health.qingniuplus.measure.listener

import com.dravanex.scale.model.ScaleMeasuredBean

/**
 * 数据存储进度条通知
 */
interface StorageMeasureDataListener {
    fun fetchStorageData(datas: List<ScaleMeasuredBean>)
}

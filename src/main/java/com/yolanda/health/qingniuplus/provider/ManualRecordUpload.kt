/*
 * Success handler for a manual weight-record upload. It logs the success and converts each
 * returned measurement and saves it to the local measure repository. It then sends a
 * broadcast_manually_data broadcast within the app through LocalBroadcastManager.
 */
package com.yolanda.health.qingniuplus.provider

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.measure.bean.OnUploadMeasureFieldBean
import com.yolanda.health.qingniuplus.measure.transform.ScaleMeasuredDataTransform
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl

class ManualRecordUpload : (OnUploadMeasureFieldBean) -> Unit {
    override fun invoke(bean: OnUploadMeasureFieldBean) {
        QNLoggerUtils.d("manualRecode", "上传手动体重测量记录到服务器成功")
        // Measurements are saved one at a time. An empty list saves nothing, but the broadcast
        // below is still sent.
        bean.measurements.forEach { data -> MeasureDataRepositoryImpl.saveScaleMeasuredData(ScaleMeasuredDataTransform.transformToScaleMeasuredData(data)) }
        // This is sent only after all saves finish, so receivers that read the repository find the
        // new records.
        LocalBroadcastManager.getInstance(BaseApplication.getInstance().applicationContext).sendBroadcast(Intent("broadcast_manually_data"))
    }
}

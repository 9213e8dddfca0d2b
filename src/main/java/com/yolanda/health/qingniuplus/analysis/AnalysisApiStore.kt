/*
 * Builds the JSON request for heart/SpO2 detection from RGB strings, a frame rate and a start
 * timestamp. It then sends the service's Observable through standardPreThread.
 */
package com.yolanda.health.qingniuplus.analysis

import com.yolanda.health.qingniuplus.base.net.ApiManager
import com.yolanda.health.qingniuplus.measure.bean.HeartOxygenResultBean
import com.yolanda.health.qingniuplus.util.H5JsonDecoderUtils
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class AnalysisApiStore : ApiManager<AnalysisApiService>() {

    /**
     * fps is a defaulted parameter that comes before start_timestamp, so callers who skip fps must
     * pass start_timestamp by name.
     */
    fun detectHeartSpo2(rgbList: Array<String>, fps: Int = 30, start_timestamp: Long) =
        standardPreThread(service.detectHeartSpo2(RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), H5JsonDecoderUtils.toJson(mutableMapOf<String, Any>().apply {
            // The map keys are the snake_case field names and are sent exactly as written.
            put("rgb_list", rgbList)
            put("fps", fps)
            put("start_timestamp", start_timestamp)
        }))))

    /**
     * This is a function value; each call to retrofit.create returns a new proxy that implements
     * AnalysisApiService.
     */
    override val createService = {retrofit.create(AnalysisApiService::class.java) }
}

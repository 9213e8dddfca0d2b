/*
 * Wraps the Retrofit wristband interface so callers receive Observables of the payload beans
 * rather than the raw response envelopes. The return types show that each BaseRespondResult stream
 * becomes a stream of its bean.
 */
package com.yolanda.health.qingniuplus.wristband.api.impl

import com.yolanda.health.qingniuplus.base.net.ApiManager
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.wristband.api.WristDataApiService
import com.yolanda.health.qingniuplus.wristband.bean.OnFetchBindWristBean
import com.yolanda.health.qingniuplus.wristband.bean.OnFetchWristBandSettingBean
import com.yolanda.health.qingniuplus.wristband.bean.OnSyncWristDataBean
import com.yolanda.health.qingniuplus.wristband.bean.OnWristUpdateVersionBean

import io.reactivex.Observable

class WristDataApiStore : ApiManager<WristDataApiService>() {

    /**
     * Tells the ApiManager base how to build the service, using Retrofit's create on the
     * interface.
     */
    override val createService: () -> WristDataApiService = {
        retrofit.create(WristDataApiService::class.java)
    }

    /**
     * standardPreThread turns an Observable of BaseRespondResult<T> into an Observable of T, as
     * the declared return types show.
     */
    fun fetchBindWrist(): Observable<OnFetchBindWristBean> {
        return service.fetchBindWrist().standardPreThread()
    }

    fun fetchWristBandSetting(): Observable<OnFetchWristBandSettingBean> {
        return service.fetchWristBandSetting().standardPreThread()
    }

    fun fetchWristData(last_updated_at: Long): Observable<OnSyncWristDataBean> {
        return service.fetchWristData(last_updated_at).standardPreThread()
    }

    fun fetchWristUpdateVersion(internalModel: String): Observable<OnWristUpdateVersionBean> {
        return service.fetchWristUpdateVersion(internalModel).standardPreThread()
    }

    /**
     * This call uses preStateThread because the response is a bare BaseStateResult with no bean to
     * unwrap.
     */
    fun uploadWristBandSetting(wristband_setting_json: String): Observable<BaseStateResult> {
        return service.uploadWristBandSetting(wristband_setting_json).preStateThread()
    }

    /**
     * An upload answers with the same bean type as fetchWristData.
     */
    fun uploadWristData(jsonArrayStr: String): Observable<OnSyncWristDataBean> {
        return service.uploadWristData(jsonArrayStr).standardPreThread()
    }


}

/*
 * Singleton front for PushApiService built on ApiManager. Each method passes the Retrofit
 * Observable through preStateThread before returning it, and createPvEvent also remembers every
 * event name it has been asked to report.
 */
package com.yolanda.health.qingniuplus.push.api.impl

import com.yolanda.health.qingniuplus.base.net.ApiManager
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.push.api.PushApiService
import io.reactivex.Observable

object PushApiStore : ApiManager<PushApiService>() {
    /**
     * 记录已上报的 pv 事件
     */
    val pushSet: MutableSet<String> = setOf<String>().toMutableSet()
    /**
     * A fresh service is created from the inherited retrofit each time this getter's lambda runs.
     */
    override val createService: () -> PushApiService
        get() = { retrofit.create(PushApiService::class.java) }

    /**
     * 上报 create_pv_event
     */
    fun createPvEvent(event: String): Observable<BaseStateResult> {
        // The name is added before the request is made, so it stays in the set even if the request
        // fails; as a set, a repeated event is kept once.
        pushSet.add(event)
        return preStateThread(service.createPvEvent(event))
    }

    /**
     * 保存推送服务所需的token信息
     *
     * @param token         token信息
     * @param manufacturer  当前手机厂商
     */
    fun uploadPushToken(
        token: String,
        manufacturer: String
    ): Observable<BaseStateResult> {
        return preStateThread(service.uploadPushToken(token, manufacturer))
    }
}

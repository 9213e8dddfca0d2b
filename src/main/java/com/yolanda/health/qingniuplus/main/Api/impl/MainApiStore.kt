/*
 * Wraps MainApiService for callers: each method makes one service call and passes its Observable
 * through a helper inherited from ApiManager. The GET methods go through standardPreThread, which
 * turns Observable<BaseRespondResult<T>> into Observable<T>. The two POST methods first turn their
 * arguments into a JSON RequestBody and go through preThread, which keeps the BaseStateResult. The
 * retrofit instance and the service property both come from ApiManager.
 */
package com.yolanda.health.qingniuplus.main.Api.impl

import com.yolanda.health.qingniuplus.base.net.ApiManager
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.main.Api.MainApiService
import com.yolanda.health.qingniuplus.main.bean.DietsShowCustomBean
import com.yolanda.health.qingniuplus.main.bean.OnLaunchBannerBean
import com.yolanda.health.qingniuplus.measure.bean.OnGirthShowWhrBean
import com.yolanda.health.qingniuplus.measure.bean.OnHealtyLivesBean
import com.yolanda.health.qingniuplus.measure.bean.OnMenstrualCycleRecordBean
import com.yolanda.health.qingniuplus.mine.bean.OnCheckBindEightElecDialogBean
import com.yolanda.health.qingniuplus.mine.bean.OnCheckMemberRecordBean
import com.yolanda.health.qingniuplus.util.H5JsonDecoderUtils
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class MainApiStore : ApiManager<MainApiService>() {
    /**
     * Lambda that builds the Retrofit proxy for MainApiService from the inherited retrofit
     * instance.
     */
    override val createService: () -> MainApiService  = {
        retrofit.create(MainApiService::class.java)
    }


    /**
     * 判断是否弹出开通八电极会员dialog
     * */
    fun checkBindEightElecMemberDialog(): Observable<OnCheckBindEightElecDialogBean> {
        return standardPreThread(service.checkBindEightElecMemberDialog())
    }


    /**
     * 查询用户会员记录
     * */
    fun checkMemberRecord(): Observable<OnCheckMemberRecordBean> {
        return standardPreThread(service.checkMemberRecord())
    }


    /**
     * 显示用户饮食计划表
     * */
    fun dietsShowCustom(): Observable<DietsShowCustomBean> {
        return standardPreThread(service.dietsShowCustom())
    }

    /**
     * 启动广告
     * */
    fun showLaunchBanner(): Observable<OnLaunchBannerBean> {
        return standardPreThread(service.showLaunchBanner())
    }

    /**
     * 获取用户今日健康生活汇总
     * */
    fun fetchHealtyLivesToday(): Observable<OnHealtyLivesBean> {
        return standardPreThread(service.fetchHealthyLifeToday())
    }


    /**
     * 查询用户经期记录
     * */
    fun fetchMenstrualCycleRecord(year:Int, month:Int): Observable<OnMenstrualCycleRecordBean> {
        // year and month are passed through unchanged as query parameters, with no range check
        // here.
        return standardPreThread(service.fetchMenstrualCycleRecord(year,month))
    }


    /**
     * 读取用户腰臀围数据
     * */
    fun fetchShowWhr(): Observable<OnGirthShowWhrBean> {
        return standardPreThread(service.fetchShowWhr())
    }


    /**
     * 标记关系申请弹窗已读
     * */
    fun readPopupRelationApplication(relationApplicationId: String): Observable<BaseStateResult> {
        // LinkedHashMap keeps keys in insertion order; H5JsonDecoderUtils turns the map into the
        // JSON string sent as the request body.
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["relation_application_id"] = relationApplicationId
        val body: RequestBody = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), H5JsonDecoderUtils.toJson(map))
        // preThread is used instead of standardPreThread, so the result stays a BaseStateResult
        // and callers read the state themselves.
        return preThread(service.readPopupRelationApplication(body))
    }

    /**
     * 更新自定义健康习惯完成状态
     * */
    fun updateCustomHealthyStatus(habit_record_id: String,finish_status:Int): Observable<BaseStateResult> {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["habit_record_id"] = habit_record_id
        // The Int status is stored next to the string id, so both keys end up in the same JSON
        // body.
        map["finish_status"] = finish_status
        val body: RequestBody = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), H5JsonDecoderUtils.toJson(map))
        return preThread(service.updateCustomHealthyStatus(body))
    }

}

/*
 * Wraps food-record network calls and a food-scale device lookup. Create and update subscribe with
 * a progress subscriber bound to the presenter's view and, on each emitted result, call the
 * matching presenter success callback; failures are left to the base subscriber. The device lookup
 * instead returns a stream that stores the fetched details locally and reads them back as a
 * DevicesBean.
 */
package com.yolanda.health.qingniuplus.measure.mvp.model

import android.annotation.SuppressLint
import com.yolanda.health.dbutils.device.DeviceInfo
import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.base.net.subscribers.ProgressSubscriber
import com.yolanda.health.qingniuplus.device.api.impl.DeviceApiStore
import com.yolanda.health.qingniuplus.device.bean.DevicesBean
import com.yolanda.health.qingniuplus.device.transform.DeviceInfoTransform
import com.yolanda.health.qingniuplus.measure.api.impl.FoodietApiStore
import com.yolanda.health.qingniuplus.measure.mvp.contact.FoodietContact
import com.yolanda.health.qingniuplus.measure.mvp.presenter.FoodietPresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.view.FoodietView
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import io.reactivex.Observable

/**
 * The presenter serves both as the FoodietContact for BaseModel and as the source of viewRef for
 * the subscribers.
 */
class FoodietModel(val contact: FoodietPresenterImpl) : BaseModel<FoodietContact>(contact) {
    private val mApi: FoodietApiStore by lazy { FoodietApiStore() }
    private val mDeviceApi: DeviceApiStore by lazy { DeviceApiStore() }

    /**
     * 创建食物记录
     */
    @SuppressLint("CheckResult")
    fun createFoodRecord(json: String) {
        subc(mApi.createFoodRecord(json), object : ProgressSubscriber<FoodietView, BaseStateResult>(contact.viewRef) {
            override fun onError(e: Throwable) {
                super.onError(e)
            }

            // Success is reported only after the base handler has processed the result.
            override fun onNext(t: BaseStateResult) {
                super.onNext(t)
                contact.onCreateFoodRecordSuccess()
            }
        })
    }

    /**
     * 更新食物记录
     */
    @SuppressLint("CheckResult")
    fun updateFoodRecord(food_record_id: String, unit: String, quantity: Int, total_calorie: Int, mac: String) {
        subc(mApi.updateFoodRecord(food_record_id, unit, quantity, total_calorie, mac), object : ProgressSubscriber<FoodietView, BaseStateResult>(contact.viewRef) {
            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onNext(t: BaseStateResult) {
                super.onNext(t)
                contact.onUpdateFoodRecordSuccess()
            }
        })
    }

    /**
     * 获取食物秤设备信息
     */
    fun fetchFoodietDeviceInfo(scaleName: String, internalModel: String): Observable<DevicesBean> {
        // Nothing is subscribed here; the transform, save and read inside map run only when the
        // caller subscribes and the detail request emits.
        val map = mDeviceApi
                .getScaleDetail(scaleName, internalModel)
                .map { t ->
                    val deviceInfo: DeviceInfo = DeviceInfoTransform.toDeviceInfo(t)
                    ScaleRepositoryImpl.saveDeviceInfo(deviceInfo)
                    // Read back after saving, by internalModel and scaleName; if this returns
                    // null, !! throws inside map and RxJava delivers the exception to the
                    // subscriber's onError.
                    ScaleRepositoryImpl.fetchDevicesBean(internalModel, scaleName)!!
                }
        return map
    }
}

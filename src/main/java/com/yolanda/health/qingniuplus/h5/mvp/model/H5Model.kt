/*
 * Gives the H5 presenter network access and scale lookups. Generic GET and POST requests go to
 * H5ApiStore, and scale details come from DeviceApiStore. Each method returns a cold Observable,
 * so nothing runs until the presenter subscribes.
 */
package com.yolanda.health.qingniuplus.h5.mvp.model

import com.google.gson.JsonObject
import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.device.api.impl.DeviceApiStore
import com.yolanda.health.qingniuplus.device.bean.DevicesBean
import com.yolanda.health.qingniuplus.device.transform.DeviceInfoTransform
import com.yolanda.health.qingniuplus.h5.api.impl.H5ApiStore
import com.yolanda.health.qingniuplus.h5.mvp.presenter.H5PresenterImpl
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import io.reactivex.Observable
import okhttp3.ResponseBody

/**
 *  H5页面与业务交互的model
 */
class H5Model(contact: H5PresenterImpl) : BaseModel<H5PresenterImpl>(contact) {

    /**
     * Created on first use and then reused for every request from this model.
     */
    private val api by lazy { H5ApiStore() }

    private val mDeviceApi: DeviceApiStore by lazy { DeviceApiStore() }

    //发送一个Get操作
    fun get(path: String, map: Map<String, String>): Observable<ResponseBody> {
        return api.get(path, map)
    }

    //获取秤详情并保存到本地，返回对应的设备信息
    fun fetchDeviceInfo(scaleName: String, internalModel: String): Observable<DevicesBean> {
        // Fetches the scale detail from the server, converts it to a local device record, and
        // saves it. It then reads the stored DevicesBean back from the repository, so subscribers
        // get the saved form rather than the raw response.
        return mDeviceApi.getScaleDetail(scaleName, internalModel)
            .map {
                val scaleDetail = DeviceInfoTransform.toDeviceInfo(it)
                ScaleRepositoryImpl.saveDeviceInfo(scaleDetail)
                // This read runs after the save, inside the same map step. An exception thrown by
                // either call reaches the subscriber as onError.
                ScaleRepositoryImpl.fetchDevicesBean(internalModel, scaleName)
            }
    }


    //发送一个表单的Post操作
    fun post(path: String, map: Map<String, String>): Observable<ResponseBody> {
        return api.post(path, map)
    }

    //发送一个Json格式的Post操作
    fun post(path: String, params: JsonObject): Observable<ResponseBody> {
        return api.post(path, params)
    }
}

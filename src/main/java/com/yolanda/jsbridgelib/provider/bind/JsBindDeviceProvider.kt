package com.yolanda.jsbridgelib.provider.bind

import com.alibaba.android.arouter.facade.template.IProvider
import com.google.gson.JsonObject
import org.json.JSONException
import java.io.IOException

/**
 * ARouter service for device binding records. updateDeviceBind has an empty default body, so
 * unless an implementation overrides it the callback is never called and a caller waiting on it
 * gets no result. deleteDevice declares IOException and JSONException so Java callers are made to
 * handle them.
 */
interface JsBindDeviceProvider : IProvider {
    /**
     * 获取已绑定设备列表
     * @param deviceType 设备分类组
     */
    fun listDeviceBind(deviceType: String): JsonObject?

    /**
     * 获取一条已绑定设备的信息
     * @param mac 设备mac地址
     * @param deviceType 设备分类组
     */
    fun fetchDeviceDetail(deviceType: String, mac: String): JsonObject?

    /**
     * 创建设备绑定关系
     * @param userId 用户id
     * @param mac 设备mac地址
     * @param bleName 设备蓝牙外设名称
     * @param internalModel 设备名称
     * @param createdAt 绑定时间
     * @param deviceType 设备分类组
     * @param firmwareVersion 固件版本
     * @param standbyTimeType 待机时长类型
     * @param standbyTime 待机时长
     */
    fun createDeviceBind(
        userId: String, mac: String, bleName: String,
        internalModel: String, createdAt: Int, deviceType: String, firmwareVersion: Int,
        standbyTimeType: Int, standbyTime: Int
    ): JsonObject?

    /**
     * 更新设备绑定信息
     * @param mac 设备mac地址
     * @param scaleSetting 设备配置信息
     * @param callback 外部回调listener
     */
    fun updateDeviceBind(mac: String, scaleSetting: JsonObject, callback: (Boolean) -> Unit){

    }

    /**
     * 修改设备名称
     * @param bleName 设备蓝牙外设名称
     * @param internalModel 设备名称
     * @param deviceType 设备分类
     * @param mac 设备Mac地址
     * @param deviceName 新的设备名称
     * @param deviceBindId 设备绑定Id
     */
    fun editDeviceName(bleName: String, internalModel: String, deviceType: String, mac: String, deviceName: String, deviceBindId: String): JsonObject?

    /**
     * 删除绑定的设备
     * @param deviceType 设备分类
     * @param mac 设备Mac地址
     */
    @Throws(IOException::class, JSONException::class)
    fun deleteDevice(deviceType: String, mac: String): JsonObject?

    /**
     * 获取设备详情信息
     */
    fun getDeviceDetail(scale_name: String, internal_model: String): JsonObject

    /**
     * 从远程同步指定设备类型的列表数据到本地
     */
    fun syncRemoteDeviceInfo(deviceType: String)
}

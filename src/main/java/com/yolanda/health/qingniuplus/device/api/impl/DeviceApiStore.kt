/*
 * Wraps the device endpoints of DeviceApiService, with one method per remote call and no state
 * kept between calls. Each method passes its arguments to the matching service call and routes the
 * returned Observable through one of three inherited helpers. standardPreThread handles the
 * bean-typed results, preStateThread handles the BaseStateResult results, and preThread is used
 * only by unbindScale and getDoubleHeightUsers. updateDeviceBind, applyExtendedWarranty and
 * listQnUser build their own JSON RequestBody, and bindScale sends a serialized bean as a plain
 * string argument. The `service` these methods call is inherited from ApiManager, which is handed
 * the createService factory.
 */
package com.yolanda.health.qingniuplus.device.api.impl

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.yolanda.health.qingniuplus.base.net.ApiManager
import com.yolanda.health.qingniuplus.base.net.entry.BaseRespondResult
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.device.api.DeviceApiService
import com.yolanda.health.qingniuplus.device.bean.ManageScaleUserBean
import com.yolanda.health.qingniuplus.device.bean.NewDeviceBindBean
import com.yolanda.health.qingniuplus.device.bean.OnApplyExtendedWarrantyBean
import com.yolanda.health.qingniuplus.device.bean.OnBindBpgResultBean
import com.yolanda.health.qingniuplus.device.bean.OnBindHeightDeviceListBean
import com.yolanda.health.qingniuplus.device.bean.OnBpgDetails
import com.yolanda.health.qingniuplus.device.bean.OnBpgUsersBean
import com.yolanda.health.qingniuplus.device.bean.OnDeviceBean
import com.yolanda.health.qingniuplus.device.bean.OnGetDoubleHeightUserListBean
import com.yolanda.health.qingniuplus.device.bean.OnHeightDeviceInfoBean
import com.yolanda.health.qingniuplus.device.bean.OnLoadDeviceOtaBean
import com.yolanda.health.qingniuplus.device.bean.OnScaleBindBean
import com.yolanda.health.qingniuplus.device.bean.OnScaleDetails
import com.yolanda.health.qingniuplus.device.bean.OnScaleSettingBean
import com.yolanda.health.qingniuplus.device.bean.OnScaleUserListBean
import com.yolanda.health.qingniuplus.device.bean.OnUnbindScaleUserBean
import com.yolanda.health.qingniuplus.device.bean.OnWristBindBean
import com.yolanda.health.qingniuplus.device.bean.OnWristDetails
import com.yolanda.health.qingniuplus.device.bean.OnWspFirmwareVersionBean
import com.yolanda.health.qingniuplus.device.bean.QnUsersBean
import com.yolanda.health.qingniuplus.device.bean.SecretKeyBean
import com.yolanda.health.qingniuplus.wifi.bean.OnWspWifiBean
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

class DeviceApiStore : ApiManager<DeviceApiService>() {
    /**
     * Built on first use. Only bindScale reads it; the other JSON-building methods create a fresh
     * Gson each time.
     */
    private val mGson by lazy {
        Gson()
    }

    /**
     * The factory the ApiManager base is given to obtain its DeviceApiService, a Retrofit proxy
     * built from the inherited `retrofit` instance.
     */
    override val createService = {
        retrofit.create(DeviceApiService::class.java)
    }

    /**
     * The map is handed to the service unchanged, so its keys and values decide the request
     * parameters.
     */
    fun getScaleList(map: Map<String, String>): Observable<OnDeviceBean> {
        return service.getScaleList(map).standardPreThread()
    }

    /**
     * Uses preThread rather than standardPreThread, so callers receive the raw ResponseBody and
     * must read or close it themselves. A null mac is passed through as is.
     */
    fun unbindScale(mac: String?): Observable<ResponseBody> {
        return service.unbindScale(mac).preThread()
    }

    /**
     * The five values go to the service in this exact order, so any change to the service
     * signature must keep both sides aligned.
     */
    fun bindWrist(
        scaleName: String,
        internalModel: String,
        firmware_revision: String,
        mac: String,
        bind_at: Long
    ): Observable<OnWristBindBean> {
        return service.bindWrist(scaleName, internalModel, firmware_revision, mac, bind_at).standardPreThread()
    }

    /**
     * Despite the name, the value passed is a userId, not a mac.
     */
    fun unBindWrist(userId: String): Observable<BaseStateResult> {
        return service.unbindWrist(userId).preStateThread()
    }

    fun getWristDetail(scaleName: String, internalModel: String): Observable<OnWristDetails> {
        return service.getWristDetails(scaleName, internalModel).standardPreThread()
    }

    fun getScaleDetail(scaleName: String, internalModel: String): Observable<OnScaleDetails> {
        return service.getScaleDetails(scaleName, internalModel).standardPreThread()
    }

    fun getBpgList(): Observable<OnBpgDetails> {
        return service.getBpgList().standardPreThread()
    }

    fun getBpgUserInfoList(mac: String): Observable<OnBpgUsersBean> {
        return service.getBpgUserInfoList(mac).standardPreThread()
    }

    /**
     * wifiName and deviceName may be null and are forwarded as null. firmwareVersion is sent as a
     * number.
     */
    fun bindBpg(
        mac: String,
        scaleName: String,
        internalModel: String,
        wifiName: String?,
        firmwareVersion: Int,
        deviceName: String?
    ): Observable<OnBindBpgResultBean> {
        return service.bindBpg(mac, scaleName, internalModel, wifiName, firmwareVersion, deviceName).standardPreThread()
    }

    /**
     * height_meters is a single preformatted string, and this method does not check or parse it.
     */
    fun bindHeightDevice(height_meters: String): Observable<OnBindHeightDeviceListBean> {
        return service.bindHeightDevice(height_meters).standardPreThread()
    }

    fun getHeightDeviceInfo(scaleName: String, internalModel: String): Observable<OnHeightDeviceInfoBean> {
        return service.getHeightDeviceInfo(scaleName, internalModel).standardPreThread()
    }

    fun getHeightDevices(): Observable<OnBindHeightDeviceListBean> {
        return service.getHeightDevices().standardPreThread()
    }

    fun updateVeldeRelName(
        veldeRelId: String,
        veldeRelName: String
    ): Observable<BaseStateResult> {
        return service.updateVeldeRelName(veldeRelId, veldeRelName).preStateThread()
    }

    fun deleteHeightDevice(mac: String): Observable<BaseStateResult> {
        return service.deleteHeightDevice(mac).preStateThread()
    }

    /**
     * json must already be serialized by the caller, and it is forwarded verbatim together with
     * the mac.
     */
    fun saveDoubleHeightUsers(json: String, mac: String): Observable<BaseStateResult> {
        return service.saveDoubleHeightUsers(json, mac).preStateThread()
    }

    /**
     * Unlike most reads here, this goes through preThread and keeps the BaseRespondResult wrapper,
     * so the caller unwraps the list itself.
     */
    fun getDoubleHeightUsers(mac: String): Observable<BaseRespondResult<OnGetDoubleHeightUserListBean>> {
        return service.getDoubleHeightUsers(mac).preThread()
    }

    /**
     * The upgrade query arrives as one prebuilt string. Its result is mapped to
     * OnLoadDeviceOtaBean by standardPreThread.
     */
    fun checkBluetoothUpgrade(bluetoothUpgrades: String): Observable<OnLoadDeviceOtaBean> {
        return service.checkBluetoothUpgrade(bluetoothUpgrades).standardPreThread()
    }

    fun updateDeviceName(
        deviceBindId: String,
        deviceBindName: String
    ): Observable<BaseStateResult> {
        return service.updateDeviceName(deviceBindId, deviceBindName).preStateThread()
    }

    /**
     * Sends the whole JsonObject as the request body instead of as form fields.
     */
    fun updateDeviceBind(json: JsonObject): Observable<OnScaleSettingBean> {
        // The literal is a valid media type, so parsing yields a non-null value, and toRequestBody
        // then encodes the text in the charset it names, UTF-8.
        val mediaType = "application/json;charset=UTF-8".toMediaTypeOrNull()
        // Gson writes a JsonObject as its own JSON text, so {"a":1} goes out exactly as {"a":1}.
        val body = Gson().toJson(json).toRequestBody(mediaType)
        return service.updateDeviceBind(body).standardPreThread()
    }

    fun saveBluetoothUpgradeRecord(bluetoothUpgradeRecords: String): Observable<BaseStateResult> {
        return service.saveBluetoothUpgradeRecord(bluetoothUpgradeRecords).preStateThread()
    }

    /**
     * The bean is serialized with the shared lazy Gson and sent as a string argument, not as a
     * JSON body.
     */
    fun bindScale(data: NewDeviceBindBean): Observable<OnScaleBindBean> {
        return service.bindScale(mGson.toJson(data)).standardPreThread()
    }

    fun applyExtendedWarranty(devicePictureUrl: String): Observable<OnApplyExtendedWarrantyBean> {
        // Builds a body with one field. For example, devicePictureUrl "p.jpg" yields
        // {"picture_key":"p.jpg"}.
        val params = JsonObject().apply {
            addProperty("picture_key", devicePictureUrl)
        }
        val mediaType = "application/json;charset=UTF-8".toMediaTypeOrNull()
        val body = Gson().toJson(params).toRequestBody(mediaType)
        return service.applyExtendedWarranty(body).standardPreThread()
    }

    /**
     * hardware_model and current_firmware_version are integers, forwarded in the same order as the
     * parameters.
     */
    fun getDeviceVersionInfo(
        mac: String,
        internalModel: String,
        hardware_model: Int,
        current_firmware_version: Int
    ): Observable<OnWspFirmwareVersionBean> {
        return service.getDeviceVersionInfo(
            mac,
            internalModel,
            hardware_model,
            current_firmware_version
        ).standardPreThread()
    }

    fun fetchSecretKey(userId: String, mac: String): Observable<SecretKeyBean> {
        return service.fetchSecretKey(userId,mac).standardPreThread()
    }

    /**
     * scales is one prebuilt string, which may describe several scales in a single call.
     */
    fun updateSecretKey(scales: String): Observable<BaseStateResult> {
        return service.updateSecretKey(scales).preStateThread()
    }

    /**
     * device_type defaults to 0, so callers that omit it send 0, not nothing.
     */
    fun fetchPaiNetInfo(
        mac: String,
        scaleName: String,
        internalModel: String,
        device_type: Int = 0
    ): Observable<OnWspWifiBean> {
        return service.fetchPaiNetInfo(mac, scaleName, internalModel, device_type).standardPreThread()
    }

    fun createScaleUser(scaleUsers: String): Observable<BaseStateResult> {
        return service.createScaleUser(scaleUsers).preStateThread()
    }

    fun getScaleUsers(): Observable<OnScaleUserListBean> {
        return service.getScaleUsers().standardPreThread()
    }

    fun getManageScaleUsers(mac: String): Observable<ManageScaleUserBean> {
        return service.getManageScaleUsers(mac).standardPreThread()
    }

    /**
     * scaleUserIds may be null, and userId defaults to null, and both are forwarded as given. The
     * mac is always required.
     */
    fun deleteScaleUser(scaleUserIds: String?, mac: String, userId: String? = null): Observable<BaseStateResult> {
        return service.deleteScaleUser(scaleUserIds, mac, userId).preStateThread()
    }

    fun getDeleteScaleUsers(mac: String): Observable<OnScaleUserListBean> {
        return service.getDeleteScaleUsers(mac).standardPreThread()
    }

    /**
     * Returns a typed OnUnbindScaleUserBean instead of a BaseStateResult, unlike the other delete
     * and unbind calls.
     */
    fun unbindScaleUser(mac: String, userId: String): Observable<OnUnbindScaleUserBean> {
        return service.unbindScaleUser(mac, userId).standardPreThread()
    }

    /**
     * The map is serialized into the JSON body, so a map of {"page":1} becomes the body
     * {"page":1}.
     */
    fun listQnUser(map: Map<String, Any>): Observable<QnUsersBean> {
        // Same content type as the other JSON-body methods, UTF-8 encoded.
        val mediaType = "application/json;charset=UTF-8".toMediaTypeOrNull()
        val body =  Gson().toJson(map).toRequestBody(mediaType)
        return service.listQnUser(body).standardPreThread()
    }

    /**
     * The result type is Any, so callers get whatever standardPreThread produces with no bean type
     * to rely on. index is sent as an integer.
     */
    fun createBpgUser(mac: String, userId: String, index: Int): Observable<Any> {
        return service.createBpgUser(mac, userId, index).standardPreThread()
    }

}

/*
 * Declares the device-side HTTP endpoints as a Retrofit interface: scales, blood-pressure
 * monitors, height meters, wristbands, OTA firmware, secret keys and extended warranty. Each
 * method turns its arguments into a request against one `servlets` path and exposes the reply as
 * an RxJava `Observable`. Replies come back as `BaseStateResult` (status only), as
 * `BaseRespondResult<T>` (status plus a typed payload), or as a raw `ResponseBody`. The interface
 * keeps no state, so calls can be made in any order.
 */
package com.yolanda.health.qingniuplus.device.api

import com.yolanda.health.qingniuplus.base.net.entry.BaseRespondResult
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.device.bean.ManageScaleUserBean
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

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Every path is relative, so Retrofit resolves it against the base URL of the instance that
 * creates this service; the endpoint name travels as a query parameter on one shared servlet path.
 */
interface DeviceApiService {
    @FormUrlEncoded
    @POST("api/servlets?endpoint=bluetooth_upgrades/save_bluetooth_upgrade_record")
    fun saveBluetoothUpgradeRecord(@Field("bluetooth_upgrade_records") bluetoothUpgradeRecords: String): Observable<BaseStateResult>

    @FormUrlEncoded
    @POST("api/servlets?endpoint=scales/update_secret_key")
    fun updateSecretKey(@Field("scales") scales: String): Observable<BaseStateResult>

    /**
     * The upgrade query goes out as one string field, and any OTA information comes back in the
     * typed payload.
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=bluetooth_upgrades/check_bluetooth_upgrade")
    fun checkBluetoothUpgrade(@Field("bluetooth_upgrades") bluetoothUpgrades: String): Observable<BaseRespondResult<OnLoadDeviceOtaBean>>

    @GET("api/servlets?endpoint=scale_users/list_scale_user_with_detail")
    fun getManageScaleUsers(@Query("mac") mac: String): Observable<BaseRespondResult<ManageScaleUserBean?>>

    //注册用户APPKEY
    @FormUrlEncoded
    @POST("api/servlets?endpoint=scale_users/apply_key")
    fun fetchSecretKey(@Field("the_user_id") userId: String, @Field("mac") mac: String): Observable<BaseRespondResult<SecretKeyBean?>>
    //首页设备绑定列表
    @GET("api/servlets?endpoint=device_binds/list")
    fun getScaleList(@QueryMap map: Map<String, String>): Observable<BaseRespondResult<OnDeviceBean>>

    //删除用户
    @FormUrlEncoded
    @POST("api/servlets?endpoint=scale_users/delete_scale_user")
    fun deleteScaleUser(@Field("scale_user_ids") scaleUserIds: String?, @Field("mac") mac: String, @Field("user_id") userId: String?): Observable<BaseStateResult>

    //获取绑定设备
    @GET("api/servlets?endpoint=device_models/list")
    fun getScaleDetails(@Query("scale_name")scale_name:String,@Query("internal_model")internal_model:String):Observable<BaseRespondResult<OnScaleDetails>>

    /**
     * Unlike its neighbours, this returns the raw `ResponseBody`, so the caller must read and
     * parse the reply itself. A null `mac` is left out of the form by Retrofit rather than sent as
     * text.
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=device_binds/unbind")
    fun unbindScale(@Field("mac") mac: String?): Observable<ResponseBody>

    @FormUrlEncoded
    @POST("api/servlets?endpoint=scale_users/unbind_scale_user")
    fun unbindScaleUser(@Field("mac") mac: String, @Field("user_id") userId: String): Observable<BaseRespondResult<OnUnbindScaleUserBean>>

    /**
     * The `Int` version is written into the form as its decimal text. `wifiName` or `deviceName`
     * are dropped from the form when they are null.
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=bp_monitors/bind_bp_monitor")
    fun bindBpg(@Field("mac") mac: String, @Field("scale_name") scaleName: String, @Field("internal_model") internalModel: String,
                @Field("wifi_name") wifiName: String?, @Field("firmware_version") firmwareVersion: Int, @Field("device_name") deviceName: String?):
            Observable<BaseRespondResult<OnBindBpgResultBean>>

    /**
     * The payload is typed `Any`, so callers get no typed view of the reply data.
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=bp_users/create_bp_user")
    fun createBpgUser(@Field("mac") mac: String, @Field("user_id") userId: String, @Field("index") index: Int):
            Observable<BaseRespondResult<Any>>
    //所有用户不分绑定情况
    @GET("api/servlets?endpoint=scale_users/list_scale_user")
    fun getScaleUsers(): Observable<BaseRespondResult<OnScaleUserListBean>>

    //待删除用户列表
    @GET("api/servlets?endpoint=scale_users/list_need_delete_user")
    fun getDeleteScaleUsers(@Query("mac") mac: String): Observable<BaseRespondResult<OnScaleUserListBean>>
    //绑定的血压仪列表
    @GET("api/servlets?endpoint=bp_monitors/list_bp_monitor")
    fun getBpgList(): Observable<BaseRespondResult<OnBpgDetails>>

    /**
     * Returns the users of the monitor identified by `mac`; the nullable payload must be handled.
     */
    @GET("api/servlets?endpoint=bp_users/list_bp_user")
    fun getBpgUserInfoList(@Query("mac") mac: String): Observable<BaseRespondResult<OnBpgUsersBean?>>

    @GET("api/servlets?endpoint=height_meters/list_height_meter")
    fun getHeightDevices(): Observable<BaseRespondResult<OnBindHeightDeviceListBean?>>

    /**
     * Looks up the height-meter model from the same name and model pair used by the scale and
     * wristband detail lookups.
     */
    @GET("api/servlets?endpoint=height_meters/show_height_model")
    fun getHeightDeviceInfo(@Query("scale_name") scale_name: String, @Query("internal_model") internal_model: String): Observable<BaseRespondResult<OnHeightDeviceInfoBean?>>

    @GET("api/servlets?endpoint=wristband_models/show_wristband_model")
    fun getWristDetails(@Query("scale_name") scale_name: String, @Query("internal_model") internal_model: String): Observable<BaseRespondResult<OnWristDetails>>

    /**
     * `bind_at` is a `Long` sent as decimal text; its unit is set by the caller.
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=wristband_binds/save_wristband_bind")
    fun bindWrist(@Field("scale_name") scale_name: String, @Field("internal_model") internal_model: String, @Field("firmware_revision") firmware_revision: String, @Field("mac") mac: String, @Field("bind_at") bind_at: Long): Observable<BaseRespondResult<OnWristBindBean>>

    /**
     * Unbinding is keyed by user id only, not by `mac`.
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=wristband_binds/delete_wristband_bind")
    fun unbindWrist(@Field("user_id") userId: String): Observable<BaseStateResult>

    /**
     * `deviceType` is an `Int` sent as decimal text. The reply is parsed into the Wi-Fi bean type.
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=scales/apply_network_info")
    fun fetchPaiNetInfo(@Field("mac") mac: String, @Field("scale_name") scaleName: String, @Field("internal_model") internalModel: String, @Field("device_type") deviceType: Int):
            Observable<BaseRespondResult<OnWspWifiBean>>

    /**
     * The two `Int` query values are sent as decimal text. A null payload is allowed, so callers
     * must handle a reply without version data.
     */
    @GET("api/servlets?endpoint=scales/check_firmware_version")
    fun getDeviceVersionInfo(@Query("mac") mac: String, @Query("internal_model") internal_model: String, @Query("hardware_model") hardware_model: Int, @Query("current_firmware_version") current_firmware_version: Int):
            Observable<BaseRespondResult<OnWspFirmwareVersionBean?>>

    @FormUrlEncoded
    @POST("api/servlets?endpoint=device_binds/update_device_name")
    fun updateDeviceName(@Field("device_bind_id") deviceBindId: String, @Field("device_name") deviceName: String): Observable<BaseStateResult>

    /**
     * All scale users go in one string field, so one call can create several users.
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=scale_users/create_scale_user")
    fun createScaleUser(@Field("scale_users") scaleUsers: String): Observable<BaseStateResult>

    /**
     * The whole bind request travels as a single string under the form key `json`, which the
     * caller must build.
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=device_binds/bind")
    fun bindScale(@Field("json") json: String): Observable<BaseRespondResult<OnScaleBindBean>>

    /**
     * The reply reuses the height-device list type that `getHeightDevices` returns.
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=height_meters/create_height_meter")
    fun bindHeightDevice(@Field("height_meters") json: String): Observable<BaseRespondResult<OnBindHeightDeviceListBean?>>

    /**
     * The user list string is paired with the `mac` it belongs to.
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=height_users/save_height_user")
    fun saveDoubleHeightUsers(@Field("height_users") json: String, @Field("mac") mac: String): Observable<BaseStateResult>

    @GET("api/servlets?endpoint=height_users/list_height_user")
    fun getDoubleHeightUsers(@Query("mac") mac: String): Observable<BaseRespondResult<OnGetDoubleHeightUserListBean>>

    /**
     * Deletion is keyed by `mac`, while renaming below uses the height-meter id.
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=height_meters/delete_height_meter")
    fun deleteHeightDevice(@Field("mac") mac: String): Observable<BaseStateResult>

    /**
     * Both values are sent as form fields; the endpoint value in the path carries a `.json`
     * suffix.
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=height_meters/update_height_meter_name.json")
    fun updateVeldeRelName(@Field("height_meter_id") veldeRelId: String, @Field("height_meter_name") veldeRelName: String): Observable<BaseStateResult>

    @POST("api/servlets?endpoint=/device_binds/update_device_bind")
    fun updateDeviceBind(@Body body: RequestBody): Observable<BaseRespondResult<OnScaleSettingBean>>

    /**
     * Same raw-body pattern as `updateDeviceBind`: the caller builds the body, and the reply
     * payload is the warranty result type.
     */
    @POST("api/servlets?endpoint=/extended_warranty_records/apply_extended_warranty")
    fun applyExtendedWarranty(@Body body: RequestBody): Observable<BaseRespondResult<OnApplyExtendedWarrantyBean>>

    /**
     * This path uses the `api/commons/servlets` prefix rather than the `api/servlets` prefix used
     * by the rest of the interface, though it still resolves against the same base URL.
     */
    @POST("api/commons/servlets?endpoint=/qn_users/list_qn_user")
    fun listQnUser(@Body body: RequestBody): Observable<BaseRespondResult<QnUsersBean>>
}

/*
 * Serves device-binding requests for the web bridge: create, update, delete, edit name, detail,
 * list and remote sync. Every handler resolves the bind-device provider through ARouter and wraps
 * the provider's answer in a BaseRespondResult serialized to JSON. The body-based handlers read a
 * JSON request body first, and any missing required key returns an argument error before the
 * provider is looked up. After that, a missing provider gives a no-implementation error, a null
 * provider result gives a failure, and anything else gives success with data. updateDeviceBind
 * alone waits on a callback from the provider.
 */
package com.yolanda.jsbridgelib.server.controller

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.dravanex.base.utils.JsonUtils
import com.dravanex.base.utils.JsonUtils.strToJsonObj
import com.dravanex.base.utils.JsonUtils.toJson
import com.dravanex.config.ConfigManager
import com.yanzhenjie.andserver.http.HttpRequest
import com.yanzhenjie.andserver.http.HttpResponse
import com.yanzhenjie.andserver.http.RequestBody
import com.yolanda.jsbridgelib.log.JsLog
import com.yolanda.jsbridgelib.provider.bind.JsBindDeviceProvider
import com.yolanda.jsbridgelib.server.BaseRespondResult

import io.reactivex.subjects.SingleSubject

import org.json.JSONException

import java.io.IOException

class JsBindDeviceController {

    private val TAG = "JsBindDeviceController"

    /**
     * The provider is resolved on every request rather than cached, so handlers pick up whatever
     * ARouter returns at that moment.
     */
    private fun fetchBindDeviceProvider(): JsBindDeviceProvider? {
        val bindDeviceProvider = ARouter.getInstance().build(ConfigManager.appConfig.PROVIDER_BIND_DEVICE, ConfigManager.appConfig.GROUP_APP).navigation()
        if (bindDeviceProvider != null && bindDeviceProvider is JsBindDeviceProvider) {
            return bindDeviceProvider
        }
        return null
    }


    @Throws(IOException::class)
    fun createDeviceBind(request: HttpRequest, response: HttpResponse, requestBody: RequestBody): String {
        val result = BaseRespondResult<JsonObject>()
        val bodyContent = requestBody.string()
        val bodyJson = strToJsonObj(bodyContent);
        // checkParams returns a non-null value when one of the listed keys is absent. That value
        // is logged and the handler stops with an argument error.
        val lackParam = JsonUtils.checkParams(
            bodyJson, arrayOf(
                "user_id", "mac", "ble_name", "internal_model", "created_at", "device_type"
            )
        )
        if (lackParam != null) {
            JsLog.logAndWrite(TAG, "createDeviceBind 参数中没有" + lackParam)
            result.setArgumentError()
            return toJson(result)
        }

        val provider = fetchBindDeviceProvider()
        if (provider == null) {
            result.setNoImplError()
            result.setErrMessage("请提供 JsBindDeviceProvider 具体实现类")
            return toJson(result)
        }
        // The required fields are read only after the presence check, but a value of the wrong
        // JSON type can still throw during conversion.
        val userId = bodyJson.get("user_id").asString
        val mac = bodyJson.get("mac").asString
        val bleName = bodyJson.get("ble_name").asString
        val internalModel = bodyJson.get("internal_model").asString
        // created_at is sent to the provider as an Int, not as a string.
        val createdAt = bodyJson.get("created_at").asInt
        val deviceType = bodyJson.get("device_type").asString

        // An absent firmware_version becomes 0. Here presence is tested with get != null, while
        // the two standby fields below use has.
        val firmwareVersion = if (bodyJson.get("firmware_version") != null) bodyJson.get("firmware_version").asInt else 0
        // When the standby fields are absent they are sent as -1.
        val standbyTime = if (bodyJson.has("standby_time")) bodyJson.get("standby_time").asInt else -1
        val standby_time_type =
            if (bodyJson.has("standby_time_type")) bodyJson.get("standby_time_type").asInt else -1
        // The provider receives standby_time_type before standbyTime, which is the reverse of the
        // order in which they are read above.
        val resParam = provider.createDeviceBind(
            userId, mac, bleName,
            internalModel, createdAt, deviceType, firmwareVersion, standby_time_type, standbyTime
        )
        if (resParam == null) {
            result.setFailure()
            return toJson(result)
        } else {
            result.setSuccess()
            result.setData(resParam)
        }
        return toJson(result)
    }

    @Throws(IOException::class)
    fun updateDeviceBind(request: HttpRequest, response: HttpResponse, requestBody: RequestBody): String {
        val result = BaseRespondResult<JsonObject>()

        val bodyJson = strToJsonObj(requestBody.string())

        // Only mac and scale_setting are required for an update.
        val lackParam = JsonUtils.checkParams(bodyJson, arrayOf("mac", "scale_setting"))
        if (lackParam != null) {
            JsLog.logAndWrite(TAG, "updateDeviceBind 参数中没有" + lackParam)
            result.setArgumentError()
            result.setErrMessage("updateDeviceBind 参数中没有" + lackParam)
            return toJson(result)
        }

        val provider = fetchBindDeviceProvider()
        if (provider == null) {
            result.setNoImplError()
            result.setErrMessage("请提供 JsBindDeviceProvider 具体实现类")
            return toJson(result)
        }
        val mac = bodyJson.get("mac").asString
        // scale_setting has to be a JSON object. Any other JSON type makes asJsonObject throw.
        val scaleSetting = bodyJson.get("scale_setting").asJsonObject

        // This local hides the response parameter. It turns the provider's callback into a value
        // that this method can wait for.
        val response = SingleSubject.create<Boolean>()

        provider.updateDeviceBind(mac, scaleSetting) {
            response.onSuccess(it)
        }

        // The request thread blocks here until the provider calls back. A false result is reported
        // as a failure with no data.
        val flag = response.blockingGet()
        if (flag) {
            result.setSuccess()
            // On success an empty object is set as data, so callers always get a data field when
            // the update succeeds.
            result.setData(JsonObject())
        } else {
            result.setFailure()
            return toJson(result)
        }

        return toJson(result)
    }

    @Throws(IOException::class, JSONException::class)
    fun deleteDevice(request: HttpRequest, response: HttpResponse, requestBody: RequestBody): String {
        val result = BaseRespondResult<JsonObject>()
        val bodyContent = requestBody.string()
        val bodyJson = strToJsonObj(bodyContent);
        // Deleting a device needs only device_type and mac.
        val lackParam = JsonUtils.checkParams(
            bodyJson, arrayOf(
                "device_type", "mac"
            )
        )
        if (lackParam != null) {
            JsLog.logAndWrite(TAG, "createDeviceBind 参数中没有" + lackParam)
            result.setArgumentError()
            result.setErrMessage("createDeviceBind 参数中没有" + lackParam)
            return toJson(result)
        }

        val provider = fetchBindDeviceProvider()
        if (provider == null) {
            result.setNoImplError()
            result.setErrMessage("请提供 JsBindDeviceProvider 具体实现类")
            return toJson(result)
        }

        val deviceType = bodyJson.get("device_type").asString
        val mac = bodyJson.get("mac").asString

        val resParam = provider.deleteDevice(deviceType, mac)
        if (resParam == null) {
            result.setFailure()
            return toJson(result)
        } else {
            result.setSuccess()
            result.setData(resParam)
        }

        return toJson(result)
    }

    /**
     * Takes its arguments directly rather than from a body, so no parameter check is done before
     * the provider is called.
     */
    fun deviceInfo(deviceType: String, mac: String): String {
        val result = BaseRespondResult<JsonObject>()
        val provider = fetchBindDeviceProvider()
        if (provider == null) {
            result.setNoImplError()
            result.setErrMessage("请提供 JsBindDeviceProvider 具体实现类")
            return JsonUtils.toJson(result)
        }
        // A null detail from the provider is reported as a failure with no data.
        val resParam = provider.fetchDeviceDetail(deviceType, mac)

        if (resParam == null) {
            result.setFailure()
            return JsonUtils.toJson(result)
        }
        result.setSuccess()
        result.setData(resParam)

        return JsonUtils.toJson(result)
    }

    @Throws(IOException::class)
    fun editDeviceName(request: HttpRequest, response: HttpResponse, requestBody: RequestBody): String {
        val result = BaseRespondResult<JsonObject>()
        val bodyContent = requestBody.string()
        val bodyJson = strToJsonObj(bodyContent);
        val lackParam = JsonUtils.checkParams(
            bodyJson, arrayOf(
                "ble_name", "internal_model", "mac", "device_type", "device_name", "device_bind_id"
            )
        )
        if (lackParam != null) {
            JsLog.logAndWrite(TAG, "createDeviceBind 参数中没有" + lackParam)
            result.setArgumentError()
            result.setErrMessage("createDeviceBind 参数中没有" + lackParam)
            return toJson(result)
        }

        val provider = fetchBindDeviceProvider()
        if (provider == null) {
            result.setNoImplError()
            result.setErrMessage("请提供 JsBindDeviceProvider 具体实现类")
            return toJson(result)
        }

        // All six fields are required. They are passed on in the provider's order, where
        // device_type comes before mac.
        val ble_name = bodyJson.get("ble_name").asString
        val internal_model = bodyJson.get("internal_model").asString
        val mac = bodyJson.get("mac").asString
        val device_type = bodyJson.get("device_type").asString
        val device_name = bodyJson.get("device_name").asString
        val device_bind_id = bodyJson.get("device_bind_id").asString

        val resParam = provider.editDeviceName(
            ble_name, internal_model, device_type, mac, device_name, device_bind_id
        )
        if (resParam == null) {
            result.setFailure()
            return toJson(result)
        } else {
            result.setSuccess()
            result.setData(resParam)
        }

        return toJson(result)
    }

    /**
     * Lists the bound devices of one device type. A null list from the provider is reported as a
     * failure.
     */
    fun listDeviceBind(deviceType: String): String {
        val result = BaseRespondResult<JsonObject>()
        val provider = fetchBindDeviceProvider()
        if (provider == null) {
            result.setNoImplError()
            result.setErrMessage("请提供 JsBindDeviceProvider 具体实现类")
            return JsonUtils.toJson(result)
        }
        val resParam = provider.listDeviceBind(deviceType)

        if (resParam == null) {
            result.setFailure()
            return JsonUtils.toJson(result)
        }
        result.setSuccess()
        result.setData(resParam)

        return JsonUtils.toJson(result)
    }

    fun syncRemoteDeviceInfo(deviceType: String): String {
        val result = BaseRespondResult<JsonObject>()
        val provider = fetchBindDeviceProvider()
        if (provider == null) {
            result.setNoImplError()
            result.setErrMessage("请提供 JsBindDeviceProvider 具体实现类")
            return JsonUtils.toJson(result)
        }

        // The provider's outcome is not checked, so this handler always reports success with an
        // empty data object once a provider exists.
        provider.syncRemoteDeviceInfo(deviceType)

        result.setSuccess()
        result.setData(JsonObject())

        return JsonUtils.toJson(result)
    }
}

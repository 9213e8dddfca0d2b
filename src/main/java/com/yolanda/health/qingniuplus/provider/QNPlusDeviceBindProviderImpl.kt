/*
 * Connects a JS/H5 page to the app's stored device bindings by implementing JsBindDeviceProvider,
 * so the page can create, delete, rename, look up and list bound devices by string type and MAC.
 * The H5 type strings are mapped to the integer device codes that ScaleRepositoryImpl keeps, while
 * wrist, blood pressure and height devices go through their own repositories. Deletes first post
 * to a local HTTP servlet and only clean up local records after that reply carries code 200.
 * Create and rename write the local record first and then start a sync or send a broadcast.
 * Results go back as Gson JsonObject: null means failure or not found, and an empty JsonObject
 * means success.
 */
package com.yolanda.health.qingniuplus.provider

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.JsonObject
import com.dravanex.plus.qnlogutils.QNLogConstant
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.base.utils.JsonUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.device.api.HeightDeviceSyncHelper
import com.yolanda.health.qingniuplus.device.api.impl.DeviceApiStore
import com.yolanda.health.qingniuplus.device.bean.BindsBean
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.device.bean.OnScaleSettingBean
import com.yolanda.health.qingniuplus.device.service.SyncBindScaleHelper
import com.yolanda.health.qingniuplus.eventbus.EventBusHelper
import com.yolanda.health.qingniuplus.provider.bean.H5DeviceInfoBean
import com.yolanda.health.qingniuplus.provider.bean.QNPlusH5BindBean
import com.yolanda.health.qingniuplus.server.utils.LocalHttpUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.BpgRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.ScaleUserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.ScaleUserInfoSyncRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.provider.bind.JsBindDeviceProvider
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import org.json.JSONObject

/**
 * The route annotation registers this provider under the given path and group, so callers look it
 * up by that path rather than by class.
 */
@Route(path = "/qnplus/provider/bindDevice", group = "qnplus")
class QNPlusDeviceBindProviderImpl : JsBindDeviceProvider {
    /**
     * Built lazily on first use; only updateDeviceBind uses it, so the other methods never create
     * a DeviceApiStore.
     */
    private val mDeviceApi by lazy { DeviceApiStore() }

    /**
     * Does nothing, so every method relies on static repositories, UserManager and the
     * BaseApplication singleton rather than on state set up here.
     */
    override fun init(context: Context?) {

    }

    /**
     * bind device create
     */
    override fun createDeviceBind(
        userId: String,
        mac: String,
        bleName: String,
        internalModel: String,
        createdAt: Int,
        deviceType: String,
        firmwareVersion: Int,
        standbyTimeType: Int,
        standbyTime: Int
    ): JsonObject? {
        // A fresh BindsBean is filled from the H5 arguments; createdAt is widened from Int to Long
        // and stored as given, with no unit conversion.
        val bindsBean = BindsBean()
        bindsBean.mac = mac
        bindsBean.scaleName = bleName
        bindsBean.internalModel = internalModel
        bindsBean.bindTimestamp = createdAt.toLong()
        bindsBean.firmware_version = firmwareVersion
        // Only five type strings are accepted here, and their codes match the ones used by
        // editDeviceName, fetchDeviceDetail and listDeviceBind (for example "ruler" gives 5 and
        // "gun" gives 8); "scale", "wrist", "blood_pressure", "height" and any unknown string all
        // fall to -1.
        bindsBean.deviceType = when (deviceType) {
            "jump_rope" -> (6)
            "ruler" -> 5
            "kitchen" -> 4
            "gun" -> 8
            "neck_massager" -> 9
            else -> -1
        }

        // The -1 check runs before any write, so an unsupported type such as "scale" only logs and
        // returns null, and neither the database nor the sync is touched.
        if (bindsBean.deviceType == -1) {
            QNLogUtils.logAndWrite("不支持通过本地服务器绑定此设备!")
            return null
        }

        // The record is saved under the userId argument, and only after that is the bind sync
        // started for the master user with the "type_bind_device" tag.
        ScaleRepositoryImpl.saveBindDevice(userId, bindsBean)
        SyncBindScaleHelper.startSyn(
            BaseApplication.getInstance(),
            UserManager.getMasterUser().userId,
            "type_bind_device"
        )

        // An empty JsonObject is the success signal the JS side gets; no binding details are
        // echoed back.
        return JsonObject()
    }

    /**
     * Each branch asks the local HTTP servlet to unbind first. A null response, or a reply whose
     * "code" is not 200, returns null before any local cleanup, so local data is kept whenever the
     * server step fails. An unknown type returns null without any request.
     */
    override fun deleteDevice(deviceType: String, mac: String): JsonObject? {
        // With no initialized master user, the method returns null before any request is sent;
        // userId is then used to scope the local deletes.
        val masterUser = UserManager.initializedMasterUser ?: return null
        val userId = masterUser.userId
        when (deviceType) {
            "scale", "ruler", "jump_rope", "kitchen", "gun", "neck_massager" -> {
                // The scale family, the five accessory types that createDeviceBind accepts plus
                // "scale", shares one unbind endpoint keyed only by mac.
                val deleteHashMap = hashMapOf<String, String>()
                deleteHashMap["mac"] = mac
                // LocalHttpUtils returning null ends the method with null; otherwise the body is
                // parsed with org.json, where getInt throws if "code" is missing or not a number.
                val unBindBaby = LocalHttpUtils.postExecuteResult(
                    "api/servlets?endpoint=device_binds/unbind",
                    deleteHashMap
                ) ?: return null
                val unBindBabyObj = JSONObject(unBindBaby)
                if (unBindBabyObj.getInt("code") != 200) return null
                // Cleanup covers the bind record, then config entries named by the raw mac and by
                // the two prefixed mac keys, each scoped to the master user, then the scale users
                // stored for that mac.
                ScaleRepositoryImpl.deleteBindDeviceByMac(userId, mac)
                SystemConfigRepositoryImpl.deleteValueByName(mac, userId)
                SystemConfigRepositoryImpl.deleteValueByName(
                    "key_double_scale_no_more_remind_mac_" + mac,
                    userId
                )
                SystemConfigRepositoryImpl.deleteValueByName(
                    "key_double_scale_has_pair_mac_" + mac,
                    userId
                )
                // This delete is keyed by mac alone, not by user, so scale users for that mac are
                // removed for every user.
                ScaleUserInfoRepositoryImpl.deleteScaleUser(mac)
                // Only a real scale has per-mac sync users, so the five accessory types skip this
                // step.
                if ("scale" == deviceType) {
                    ScaleUserInfoSyncRepositoryImpl.deleteSyncUserByMac(mac = mac)
                }
                // The delete event is posted only in this branch and only after all the local
                // deletes above have run.
                EventBusHelper.post("action_device_delete")
            }

            "wrist" -> {
                // The wristband delete sends no parameters, so the mac argument plays no part in
                // this branch.
                val deleteBabyResult = LocalHttpUtils.postExecuteResult(
                    "api/servlets?endpoint=wristband_binds/delete_wristband_bind",
                    null
                ) ?: return null
                val deleteBabyResultObj = JSONObject(deleteBabyResult)
                if (deleteBabyResultObj.getInt("code") != 200) return null

                // The wristband to remove is chosen by user through fetchNeedDeleteBindWrist; when
                // it finds none, nothing local is deleted but the method still reports success.
                val bindWrist = WristRepositoryImpl.fetchNeedDeleteBindWrist(userId)
                bindWrist?.let {
                    WristRepositoryImpl.deleteBindWrist(it)
                }
            }

            "blood_pressure" -> {
                // The local monitor record is needed first to get its bp_bind_id for the request,
                // so an unknown mac returns null without contacting the servlet.
                val bpgDevice = BpgRepositoryImpl.fetchBindBpgDevice(mac) ?: return null
                val deleteHashMap = hashMapOf<String, String>()
                deleteHashMap["bp_bind_id"] = bpgDevice.bp_bind_id

                val deleteBabyResult = LocalHttpUtils.postExecuteResult(
                    "api/servlets?endpoint=bp_monitors/unbind_bp_monitor",
                    deleteHashMap
                ) ?: return null
                val deleteBabyResultObj = JSONObject(deleteBabyResult)
                if (deleteBabyResultObj.getInt("code") != 200) return null

                // After a successful unbind, this branch deletes no local record; it only
                // broadcasts "devicebroadcast_update_bpg" through the application context.
                LocalBroadcastManager.getInstance(BaseApplication.getInstance().applicationContext)
                    .sendBroadcast(Intent("devicebroadcast_update_bpg"))
            }

            "height" -> {
                // Height devices are unbound by mac, and the local record is removed only after a
                // 200 reply.
                val deleteHashMap = hashMapOf<String, String>()
                deleteHashMap["mac"] = mac

                val deleteBabyResult = LocalHttpUtils.postExecuteResult(
                    "api/servlets?endpoint=height_meters/delete_height_meter",
                    deleteHashMap
                ) ?: return null
                val deleteBabyResultObj = JSONObject(deleteBabyResult)
                if (deleteBabyResultObj.getInt("code") != 200) return null

                HeightDeviceRepositoryImpl.deleteBindHeightDevice(mac)
            }

            else -> return null
        }

        // Reached only when the matched branch finished without an early null return.
        return JsonObject()
    }

    /**
     * Each branch renames the stored record, sets its state flag to false or 0, saves it and then
     * starts a sync or sends a broadcast. A missing master user or a missing record returns null.
     * Of the parameters, only deviceType, mac and deviceName are read.
     */
    override fun editDeviceName(
        bleName: String,
        internalModel: String,
        deviceType: String,
        mac: String,
        deviceName: String,
        deviceBindId: String
    ): JsonObject? {
        val masterUser = UserManager.initializedMasterUser ?: return null

        if ("height" == deviceType) {
            // The height record is looked up by mac; an unknown mac returns null before anything
            // is saved.
            val bindHeightDeviceBean =
                HeightDeviceRepositoryImpl.fetchBindHeightDevice(mac) ?: return null
            bindHeightDeviceBean.height_meter_name = deviceName
            // The state flag is cleared before saving, and the bindHeightDevice call below then
            // runs with the master user's id and two null arguments.
            bindHeightDeviceBean.state = false
            HeightDeviceRepositoryImpl.saveHeightDevice(bindHeightDeviceBean)

            // 同步一次改名
            val userId = masterUser.userId
            HeightDeviceSyncHelper.bindHeightDevice(userId, null, null)
        } else if ("blood_pressure" == deviceType) {
            // fetchRealBindBpgDevice takes no mac, so the renamed monitor is whichever record that
            // call returns, not one chosen by the mac argument.
            val bpgDevice = BpgRepositoryImpl.fetchRealBindBpgDevice() ?: return null
            bpgDevice.device_name = deviceName
            bpgDevice.state = false
            BpgRepositoryImpl.saveBindBpgDevice(bpgDevice)

            // Unlike the height branch, this one starts no sync call; it only broadcasts
            // "devicebroadcast_sync_update_bpg".
            LocalBroadcastManager.getInstance(BaseApplication.getInstance())
                .sendBroadcast(Intent("devicebroadcast_sync_update_bpg"))
        } else {
            // Unlike createDeviceBind, this mapping also knows "scale" as 0, and unknown strings
            // default to 0 instead of -1. For example, "wrist" reaches this branch and is looked
            // up as type 0.
            val deviceTypeInt = when (deviceType) {
                "scale" -> 0
                "jump_rope" -> (6)
                "ruler" -> 5
                "kitchen" -> 4
                "gun" -> 8
                "neck_massager" -> 9
                else -> 0
            }
            // The record must match both mac and type code; if nothing matches, the method returns
            // null and no sync starts.
            val bindsBean = ScaleRepositoryImpl.fetchBindDeviceByMac(
                mac,
                deviceTypeInt
            ) ?: return null
            bindsBean.device_name = deviceName
            // The state is set to 0 before saving, and the sync below is started for the master
            // user with the same tag that createDeviceBind uses.
            bindsBean.state = 0

            ScaleRepositoryImpl.saveBindDevice(bindsBean)
            SyncBindScaleHelper.startSyn(
                BaseApplication.getInstance(),
                masterUser.userId,
                "type_bind_device"
            )
        }

        // The same empty-object success signal as the other write methods.
        return JsonObject()
    }

    /**
     * Builds one H5DeviceInfoBean for the device with this type and mac and returns it as JSON, or
     * returns null when there is no master user, no matching record or an unknown type. Most
     * branches use the firmware fallback: a firmware_version of 0 or less is replaced by
     * scale_version, so firmware 0 with scale version 3 reports 3.
     */
    override fun fetchDeviceDetail(type: String, mac: String): JsonObject? {
        val masterUser = UserManager.initializedMasterUser ?: return null
        // A single response bean is shared by all branches; only the matching branch fills it, and
        // fields that branch does not set keep their default values.
        val h5Response = H5DeviceInfoBean()

        val mainUserId = masterUser.userId
        when (type) {
            "height" -> {
                // forEach is inline, so the return inside the lambda leaves fetchDeviceDetail
                // itself; the first height record whose mac matches wins.
                HeightDeviceRepositoryImpl.fetchDeviceListInfo(mainUserId)
                    .forEach {
                        // 查找设备是否存在
                        it.bindHeightDeviceBean?.let { deviceBindBean ->
                            if (mac.equals(it.bindHeightDeviceBean.mac)) {
                                h5Response.bleName = deviceBindBean.scaleName
                                h5Response.internalModel = deviceBindBean.internalModel
                                h5Response.mac = deviceBindBean.mac
                                h5Response.createdAt = deviceBindBean.bindTimestamp
                                h5Response.deviceType = "height"
                                // TextUtils.isEmpty is true for both null and "", so a missing
                                // name or bind id is always sent as an empty string.
                                h5Response.deviceName =
                                    if (TextUtils.isEmpty(deviceBindBean.deviceName)) "" else deviceBindBean.deviceName
                                // For height devices, the bind id sent to H5 comes from
                                // veldeRelId.
                                h5Response.deviceBindId =
                                    if (TextUtils.isEmpty(deviceBindBean.veldeRelId)) "" else deviceBindBean.veldeRelId

                                // Logo, model and category are filled only when the height device
                                // info part is present; otherwise they keep their defaults.
                                it.heightDeviceInfoBean?.let { bpgInfo ->
                                    h5Response.logo = bpgInfo.logo
                                    h5Response.model = bpgInfo.model
                                    h5Response.productCategory = bpgInfo.productCategory
                                }

                                h5Response.wifiName =
                                    if (TextUtils.isEmpty(deviceBindBean.wifiName)) "" else deviceBindBean.wifiName
                                // The maximum user count is the fixed value 3, while the current
                                // count comes from the stored record.
                                h5Response.userMaxCount = 3
                                h5Response.userCurrentCount = deviceBindBean.count
                                // Every branch except "scale" sends an empty scaleSetting object,
                                // not null.
                                h5Response.scaleSetting = JsonObject()

                                return JsonUtils.toJsonObj(h5Response)
                            }
                        }
                    }
                // Reached when no height record matches the mac.
                return null
            }

            "kitchen" -> {
                // Kitchen devices are type 4 in the scale repository; unlike jump rope, this
                // branch also sends deviceCases and takes structureType only from the info part.
                ScaleRepositoryImpl.fetchDeviceList(mainUserId, 4)
                    .forEach {
                        // 查找设备是否存在
                        it.bindsBean?.let { bindsBean ->
                            if (mac.equals(it.bindsBean.mac)) {
                                h5Response.bleName = bindsBean.scaleName
                                h5Response.internalModel = bindsBean.internalModel
                                h5Response.mac = bindsBean.mac
                                h5Response.createdAt = bindsBean.bindTimestamp
                                h5Response.scaleVersion = bindsBean.scale_version
                                // A firmware_version of 0 or less falls back to scale_version; for
                                // example, firmware -1 with scale version 2 reports 2.
                                h5Response.firmwareVersion = bindsBean.let { bindsBean ->
                                    if (bindsBean.firmware_version <= 0) bindsBean.scale_version else bindsBean.firmware_version
                                }
                                h5Response.deviceType = "kitchen"
                                h5Response.deviceName =
                                    if (TextUtils.isEmpty(bindsBean.deviceName)) "" else bindsBean.deviceName
                                h5Response.deviceBindId =
                                    if (TextUtils.isEmpty(bindsBean.deviceBindId)) "" else bindsBean.deviceBindId

                                it.devicesBean?.let { bpgInfo ->
                                    h5Response.logo = bpgInfo.logo
                                    h5Response.model = bpgInfo.model
                                    h5Response.productCategory = bpgInfo.productCategory
                                    h5Response.structureType = bpgInfo.structureType
                                }

                                h5Response.wifiName =
                                    if (TextUtils.isEmpty(bindsBean.wifiName)) "" else bindsBean.wifiName
                                // cases is passed through unchanged as deviceCases.
                                h5Response.deviceCases = bindsBean.cases

                                h5Response.scaleSetting = JsonObject()

                                return JsonUtils.toJsonObj(h5Response)
                            }
                        }
                    }
                return null
            }

            "jump_rope" -> {
                // Jump ropes are type 4's neighbour code 6 in this repository; this branch
                // compares against the let-bound bindsBean and also fills company from the brand
                // when present.
                ScaleRepositoryImpl.fetchDeviceList(mainUserId, 6)
                    .forEach {
                        // 查找设备是否存在
                        it.bindsBean?.let { bindsBean ->
                            if (mac.equals(bindsBean.mac)) {
                                h5Response.bleName = bindsBean.scaleName
                                h5Response.internalModel = bindsBean.internalModel
                                h5Response.mac = bindsBean.mac
                                h5Response.createdAt = bindsBean.bindTimestamp
                                h5Response.scaleVersion = bindsBean.scale_version
                                h5Response.firmwareVersion = bindsBean.let { bindsBean ->
                                    if (bindsBean.firmware_version <= 0) bindsBean.scale_version else bindsBean.firmware_version
                                }
                                h5Response.deviceType = "jump_rope"
                                h5Response.deviceName =
                                    if (TextUtils.isEmpty(bindsBean.deviceName)) "" else bindsBean.deviceName
                                h5Response.deviceBindId =
                                    if (TextUtils.isEmpty(bindsBean.deviceBindId)) "" else bindsBean.deviceBindId

                                it.devicesBean?.let { bpgInfo ->
                                    h5Response.logo = bpgInfo.logo
                                    h5Response.model = bpgInfo.model
                                    h5Response.productCategory = bpgInfo.productCategory
                                }

                                it.devicesBean?.deviceBrand?.let {
                                    h5Response.company = it.name
                                }

                                h5Response.wifiName =
                                    if (TextUtils.isEmpty(bindsBean.wifiName)) "" else bindsBean.wifiName
                                // structureType is assigned outside the info block, so it becomes
                                // null when devicesBean is absent rather than keeping its default.
                                h5Response.structureType = it.devicesBean?.structureType

                                h5Response.scaleSetting = JsonObject()

                                return JsonUtils.toJsonObj(h5Response)
                            }
                        }
                    }
                return null
            }

            "ruler" -> {
                // Rulers are type 5; this branch sends both company and deviceCases.
                ScaleRepositoryImpl.fetchDeviceList(mainUserId, 5)
                    .forEach {
                        // 查找设备是否存在
                        it.bindsBean?.let { bindsBean ->
                            if (mac.equals(it.bindsBean.mac)) {
                                h5Response.bleName = bindsBean.scaleName
                                h5Response.internalModel = bindsBean.internalModel
                                h5Response.mac = bindsBean.mac
                                h5Response.createdAt = bindsBean.bindTimestamp
                                h5Response.scaleVersion = bindsBean.scale_version
                                h5Response.firmwareVersion = bindsBean.let { bindsBean ->
                                    if (bindsBean.firmware_version <= 0) bindsBean.scale_version else bindsBean.firmware_version
                                }
                                h5Response.deviceType = "ruler"
                                h5Response.deviceName =
                                    if (TextUtils.isEmpty(bindsBean.deviceName)) "" else bindsBean.deviceName
                                h5Response.deviceBindId =
                                    if (TextUtils.isEmpty(bindsBean.deviceBindId)) "" else bindsBean.deviceBindId

                                it.devicesBean?.let { bpgInfo ->
                                    h5Response.logo = bpgInfo.logo
                                    h5Response.model = bpgInfo.model
                                    h5Response.productCategory = bpgInfo.productCategory
                                    h5Response.structureType = bpgInfo.structureType
                                }

                                it.devicesBean?.deviceBrand?.let {
                                    h5Response.company = it.name
                                }

                                h5Response.deviceCases = bindsBean.cases

                                h5Response.wifiName =
                                    if (TextUtils.isEmpty(bindsBean.wifiName)) "" else bindsBean.wifiName

                                h5Response.scaleSetting = JsonObject()

                                return JsonUtils.toJsonObj(h5Response)
                            }
                        }
                    }

                return null
            }

            "gun" -> {
                // Guns are type 8; this is the only branch of this method that fills
                // productConfig.
                ScaleRepositoryImpl.fetchDeviceList(mainUserId, 8)
                    .forEach {
                        // 查找设备是否存在
                        it.bindsBean?.let { bindsBean ->
                            if (mac.equals(it.bindsBean.mac)) {
                                h5Response.bleName = bindsBean.scaleName
                                h5Response.internalModel = bindsBean.internalModel
                                h5Response.mac = bindsBean.mac
                                h5Response.createdAt = bindsBean.bindTimestamp
                                h5Response.scaleVersion = bindsBean.scale_version
                                h5Response.firmwareVersion = bindsBean.let { bindsBean ->
                                    if (bindsBean.firmware_version <= 0) bindsBean.scale_version else bindsBean.firmware_version
                                }
                                h5Response.deviceType = "gun"
                                h5Response.deviceName =
                                    if (TextUtils.isEmpty(bindsBean.deviceName)) "" else bindsBean.deviceName
                                h5Response.deviceBindId =
                                    if (TextUtils.isEmpty(bindsBean.deviceBindId)) "" else bindsBean.deviceBindId

                                it.devicesBean?.let { bpgInfo ->
                                    h5Response.logo = bpgInfo.logo
                                    h5Response.model = bpgInfo.model
                                    h5Response.productCategory = bpgInfo.productCategory
                                }

                                it.devicesBean?.deviceBrand?.let {
                                    h5Response.company = it.name
                                }

                                h5Response.wifiName =
                                    if (TextUtils.isEmpty(bindsBean.wifiName)) "" else bindsBean.wifiName
                                h5Response.productConfig = it.devicesBean?.productConfig
                                h5Response.structureType = it.devicesBean?.structureType
                                h5Response.scaleSetting = JsonObject()

                                return JsonUtils.toJsonObj(h5Response)
                            }
                        }
                    }
                return null
            }

            "scale" -> {
                // A scale is found with one direct lookup by user and mac instead of scanning a
                // list.
                val availableDevice = ScaleRepositoryImpl.fetchDevice(mainUserId, mac)
                val bindsBean = availableDevice?.bindsBean
                val deviceBean = availableDevice?.devicesBean

                // A missing device or a missing bind part both end here with null.
                if (bindsBean == null) {
                    return null
                }

                h5Response.bleName = bindsBean.scaleName
                h5Response.internalModel = bindsBean.internalModel
                h5Response.mac = bindsBean.mac
                h5Response.createdAt = bindsBean.bindTimestamp
                h5Response.deviceCases = bindsBean.cases
                h5Response.deviceType = "scale"
                h5Response.deviceName =
                    if (TextUtils.isEmpty(bindsBean.deviceName)) "" else bindsBean.deviceName
                h5Response.deviceBindId =
                    if (TextUtils.isEmpty(bindsBean.deviceBindId)) "" else bindsBean.deviceBindId
                h5Response.scaleVersion = bindsBean.scale_version
                h5Response.firmwareVersion = bindsBean.let {
                    if (it.firmware_version <= 0) it.scale_version else it.firmware_version
                }
                // For a scale, wifiName, company and structureType are set only when the device
                // info part exists; without it they stay at their defaults.
                deviceBean?.let {
                    h5Response.logo = it.logo
                    h5Response.productCategory = it.productCategory
                    h5Response.model = it.model
                    h5Response.wifiName =
                        if (TextUtils.isEmpty(bindsBean.wifiName)) "" else bindsBean.wifiName
                    it.deviceBrand?.let { deviceBrand ->
                        h5Response.company = deviceBrand.name
                    }
                    h5Response.structureType = deviceBean.structureType
                }

                // Only the scale branch sends its stored scale_setting, and it falls back to an
                // empty object when none is stored.
                bindsBean.let {
                    if (it.scale_setting != null) {
                        h5Response.scaleSetting = bindsBean.scale_setting!!
                    } else {
                        h5Response.scaleSetting = JsonObject()
                    }
                }

                return JsonUtils.toJsonObj(h5Response)
            }

            "wrist" -> {
                // Wristbands are searched in the scale repository under type 3, taking the first
                // record whose bind mac equals the argument.
                val availableDevice = ScaleRepositoryImpl.fetchDeviceList(
                    mainUserId, 3
                ).firstOrNull {
                    mac == it.bindsBean?.mac
                }

                if (availableDevice != null) {
                    // Each missing bind field is replaced by "" or 0 here, while the firmware line
                    // below dereferences bindsBean directly.
                    h5Response.bleName = availableDevice.bindsBean?.scaleName ?: ""
                    h5Response.internalModel = availableDevice.bindsBean?.internalModel ?: ""
                    h5Response.mac = availableDevice.bindsBean?.mac ?: ""
                    h5Response.createdAt = availableDevice.bindsBean?.bindTimestamp ?: 0
                    h5Response.scaleVersion = availableDevice.bindsBean?.scale_version ?: 0
                    h5Response.firmwareVersion = availableDevice.bindsBean!!.let {
                        if (it.firmware_version <= 0) it.scale_version else it.firmware_version
                    }

                    h5Response.deviceType = "wrist"

                    // Wristbands always report productCategory -1, and deviceName and deviceBindId
                    // are not set in this branch.
                    h5Response.productCategory = -1


                    availableDevice.devicesBean?.let {
                        h5Response.logo = it.logo
                        h5Response.model = it.model
                        it.deviceBrand?.let { deviceBrand ->
                            h5Response.company = deviceBrand.name
                        }
                        h5Response.structureType = it.structureType
                    }
                    // The Wi-Fi name uses the same empty-to-"" rule as the other branches.
                    h5Response.wifiName =
                        if (TextUtils.isEmpty(availableDevice.bindsBean.wifiName)) "" else
                            availableDevice.bindsBean.wifiName
                    h5Response.scaleSetting = JsonObject()

                    return JsonUtils.toJsonObj(h5Response)
                }

                return null
            }

            "blood_pressure" -> {
                // The monitor record is looked up by mac, and an unknown mac returns null.
                val bindBpgDeviceBean =
                    BpgRepositoryImpl.fetchBindBpgDevice(mac) ?: return null

                h5Response.bleName = bindBpgDeviceBean.scale_name
                h5Response.internalModel = bindBpgDeviceBean.internal_model
                h5Response.mac = bindBpgDeviceBean.mac
                h5Response.createdAt = bindBpgDeviceBean.bind_timestamp
                // Monitors have no scale version, so it is fixed at 0, and a firmware version of 0
                // or less is sent as 0 instead of falling back.
                h5Response.scaleVersion = 0
                h5Response.firmwareVersion = bindBpgDeviceBean.let {
                    if (it.firmware_version <= 0) 0 else it.firmware_version
                }

                h5Response.deviceType = "blood_pressure"
                h5Response.deviceName =
                    if (TextUtils.isEmpty(bindBpgDeviceBean.device_name)) "" else bindBpgDeviceBean.device_name
                h5Response.deviceBindId =
                    if (TextUtils.isEmpty(bindBpgDeviceBean.bp_bind_id)) "" else bindBpgDeviceBean.bp_bind_id
                // count is converted with toInt, and the maximum is the fixed value 2.
                h5Response.userCurrentCount = bindBpgDeviceBean.count.toInt()
                h5Response.userMaxCount = 2
                h5Response.wifiName =
                    if (TextUtils.isEmpty(bindBpgDeviceBean.wifi_name)) "" else bindBpgDeviceBean.wifi_name


                // The bind status is 1 only when deleted_at is present and greater than 0; a null,
                // 0 or negative deleted_at gives 0.
                h5Response.deviceBindStatus = bindBpgDeviceBean.deleted_at?.let {
                    if ((bindBpgDeviceBean.deleted_at ?: 0) > 0L) 1 else 0
                } ?: 0

                // Display info is found by scale_name plus internal_model, not by mac; if none is
                // found, logo, model and category keep their defaults.
                BpgRepositoryImpl.fetchBpgDeviceInfo(
                    bindBpgDeviceBean.scale_name,
                    bindBpgDeviceBean.internal_model
                )?.let {
                    h5Response.logo = it.logo
                    h5Response.model = it.model
                    h5Response.productCategory = it.product_category
                }

                h5Response.scaleSetting = JsonObject()
                return JsonUtils.toJsonObj(h5Response)
            }

            "neck_massager" -> {
                // Neck massagers are type 9, handled like jump ropes: first mac match, company
                // from the brand, and structureType nulled when there is no info.
                ScaleRepositoryImpl.fetchDeviceList(
                    mainUserId,
                    9
                ).forEach {
                    // 查找设备是否存在
                    it.bindsBean?.let { bindsBean ->
                        if (mac.equals(bindsBean.mac)) {
                            h5Response.bleName = bindsBean.scaleName
                            h5Response.internalModel = bindsBean.internalModel
                            h5Response.mac = bindsBean.mac
                            h5Response.createdAt = bindsBean.bindTimestamp
                            h5Response.scaleVersion = bindsBean.scale_version
                            h5Response.firmwareVersion = bindsBean.let { bindsBean ->
                                if (bindsBean.firmware_version <= 0) bindsBean.scale_version else bindsBean.firmware_version
                            }
                            h5Response.deviceType = "neck_massager"
                            h5Response.deviceName =
                                if (TextUtils.isEmpty(bindsBean.deviceName)) "" else bindsBean.deviceName
                            h5Response.deviceBindId =
                                if (TextUtils.isEmpty(bindsBean.deviceBindId)) "" else bindsBean.deviceBindId

                            it.devicesBean?.let { bpgInfo ->
                                h5Response.logo = bpgInfo.logo
                                h5Response.model = bpgInfo.model
                                h5Response.productCategory = bpgInfo.productCategory
                            }

                            it.devicesBean?.deviceBrand?.let {
                                h5Response.company = it.name
                            }

                            h5Response.wifiName =
                                if (TextUtils.isEmpty(bindsBean.wifiName)) "" else bindsBean.wifiName
                            h5Response.structureType = it.devicesBean?.structureType
                            h5Response.scaleSetting = JsonObject()

                            return JsonUtils.toJsonObj(h5Response)
                        }
                    }
                }
                return null
            }
        }

        // Reached only for a type string that no branch handles.
        return null
    }


    /**
     * Never returns null: the echoed name and model are always present, and "parameter" is -1 when
     * no device info matches; the repository is called with internal_model first.
     */
    override fun getDeviceDetail(scale_name: String, internal_model: String): JsonObject {
        val deviceBean = ScaleRepositoryImpl.fetchDevicesBean(internal_model, scale_name)
        val jsonObject = JsonObject()
        jsonObject.addProperty("scale_name", scale_name)
        jsonObject.addProperty("internal_model", internal_model)
        if (deviceBean == null) {
            jsonObject.addProperty("parameter", -1)
        } else {
            jsonObject.addProperty("parameter", deviceBean.parameter)
        }
        return jsonObject
    }


    /**
     * bind device list
     */
    override fun listDeviceBind(deviceType: String): JsonObject? {
        // Collects every binding of the master user into one QNPlusH5BindBean. The scale family
        // comes first, in the order scale, kitchen, jump rope, gun, ruler and massager, followed
        // by blood pressure monitors, the wristband and height devices. The list is then
        // optionally filtered by type. Lookups use mainUserId here, while the other methods use
        // userId.
        val mainUser = UserManager.initializedMasterUser ?: return null

        // Declared var because the type filter near the end replaces it with a new list.
        var result = arrayListOf<QNPlusH5BindBean.BindBean>()

        // 秤
        val availableDevices = ScaleRepositoryImpl.fetchDeviceList(
            mainUser.mainUserId, 0
        )

        // 厨房秤
        val availableKitchenDevices = ScaleRepositoryImpl.fetchDeviceList(
            mainUser.mainUserId, 4
        )

        // 跳绳
        val availableJumpRopeDevices = ScaleRepositoryImpl.fetchDeviceList(
            mainUser.mainUserId, 6
        )

        // 猛枪设备
        val availableGunDevices = ScaleRepositoryImpl.fetchDeviceList(
            mainUser.mainUserId, 8
        )

        // 尺子
        val availableRulerDevices = ScaleRepositoryImpl.fetchDeviceList(
            mainUser.mainUserId, 5
        )

        // 腕带
        val bindWrist = WristRepositoryImpl.fetchBindWrist(mainUser.mainUserId)

        // 血压计
        val availableBpgDevices = BpgRepositoryImpl.fetchBindBpgDevices()

        // 身高仪
        val availableHeightDevices = HeightDeviceRepositoryImpl.fetchDeviceListInfo(mainUser.mainUserId)

        //按摩仪
        val availableMassagerDevices = ScaleRepositoryImpl.fetchDeviceList(
            mainUser.mainUserId, 9
        )


        // Six scale-repository queries are merged so that one loop can build their entries; the
        // order they are added sets the order in the output.
        val bindsBeanAll = arrayListOf<DeviceInfoBean>()
        bindsBeanAll.addAll(availableDevices)
        bindsBeanAll.addAll(availableKitchenDevices)
        bindsBeanAll.addAll(availableJumpRopeDevices)
        bindsBeanAll.addAll(availableGunDevices)
        bindsBeanAll.addAll(availableRulerDevices)
        bindsBeanAll.addAll(availableMassagerDevices)

        bindsBeanAll.forEach {
            val bindsBean = it.bindsBean!!
            val qnPlusH5BindBean = QNPlusH5BindBean.BindBean()
            qnPlusH5BindBean.userId = mainUser.mainUserId
            qnPlusH5BindBean.mac = bindsBean.mac
            qnPlusH5BindBean.bleName = bindsBean.scaleName
            qnPlusH5BindBean.internalModel = bindsBean.internalModel
            qnPlusH5BindBean.createAt = bindsBean.bindTimestamp

            qnPlusH5BindBean.firmwareVersion = bindsBean.firmware_version
            // Scale-family entries always report deletedAt 0; only monitors carry a real delete
            // time.
            qnPlusH5BindBean.deletedAt = 0L

            // This reverses the codes used in createDeviceBind, adding 0 for "scale"; any other
            // code becomes "", which no non-empty filter can match.
            qnPlusH5BindBean.deviceType = when (bindsBean.deviceType) {
                0 -> "scale"
                4 -> "kitchen"
                6 -> "jump_rope"
                8 -> "gun"
                5 -> "ruler"
                9 -> "neck_massager"
                else -> ""
            }
            // Null or empty names, bind ids and Wi-Fi names are normalized to "".
            qnPlusH5BindBean.deviceName =
                if (TextUtils.isEmpty(bindsBean.deviceName)) "" else bindsBean.deviceName
            qnPlusH5BindBean.deviceBindId =
                if (TextUtils.isEmpty(bindsBean.deviceBindId)) "" else bindsBean.deviceBindId
            qnPlusH5BindBean.scaleVersion = bindsBean.scale_version
            qnPlusH5BindBean.wifiName =
                if (TextUtils.isEmpty(bindsBean.wifiName)) "" else bindsBean.wifiName
            qnPlusH5BindBean.deviceCases = bindsBean.cases

            // When a binding has no device info, the fallback logs its mac and bleName and fills
            // company, logo, model, productConfig and structureType with "" and productCategory
            // with -1, so the page still gets every field.
            it.devicesBean?.let {
                qnPlusH5BindBean.company =
                    if (TextUtils.isEmpty(it.deviceBrand.name)) "" else it.deviceBrand.name
                qnPlusH5BindBean.productCategory = it.productCategory
                qnPlusH5BindBean.logo = it.logo
                qnPlusH5BindBean.model = it.model
                qnPlusH5BindBean.productConfig = it.productConfig
                qnPlusH5BindBean.structureType = it.structureType
            } ?: run {
                QNLoggerUtils.recordLog(
                    QNLogConstant.TAG_BLE,
                    "该设备的设备信息为null,mac = ${qnPlusH5BindBean.mac}  bleName = ${qnPlusH5BindBean.bleName}"
                )
                qnPlusH5BindBean.company = ""
                qnPlusH5BindBean.productCategory = -1
                qnPlusH5BindBean.logo = ""
                qnPlusH5BindBean.model = ""
                qnPlusH5BindBean.productConfig = ""
                qnPlusH5BindBean.structureType = ""
            }

            // Only a scale sends its stored scale_setting, with an empty object when none is
            // stored; the other types always get an empty object.
            if (qnPlusH5BindBean.deviceType == "scale") {
                qnPlusH5BindBean.scaleSetting = if (bindsBean.scale_setting != null) {
                    bindsBean.scale_setting!!
                } else {
                    JsonObject()
                }
            } else {
                qnPlusH5BindBean.scaleSetting = JsonObject()
            }

            // Battery data is copied only for scales, and only when the cached level is above 0,
            // so a level of 0 leaves the three battery fields at their defaults.
            if (qnPlusH5BindBean.deviceType == "scale") {
                SystemConfigRepositoryImpl.getCacheBatteryInfo(qnPlusH5BindBean.mac)?.let { config ->
                    if (config.battery_level > 0) {
                        qnPlusH5BindBean.battery_level = config.battery_level
                        qnPlusH5BindBean.battery_level_update_time = config.update_time
                        qnPlusH5BindBean.battery_level_type = config.level_type
                    }
                }
            }

            result.add(qnPlusH5BindBean)
        }

        // Monitors come from their own repository, which is not filtered by user, and each one is
        // converted the same way.
        availableBpgDevices.forEach {
            val qnPlusH5BindBean = QNPlusH5BindBean.BindBean()
            qnPlusH5BindBean.userId = mainUser.mainUserId
            qnPlusH5BindBean.mac = it.mac
            qnPlusH5BindBean.bleName = it.scale_name
            qnPlusH5BindBean.internalModel = it.internal_model
            qnPlusH5BindBean.createAt = it.bind_timestamp
            qnPlusH5BindBean.firmwareVersion = it.firmware_version
            // deleted_at is passed through, and deviceBindStatus below becomes 1 only for a delete
            // time greater than 0.
            qnPlusH5BindBean.deletedAt = it.deleted_at

            qnPlusH5BindBean.deviceType = "blood_pressure"

            // Logo, model and category are added only when matching monitor info exists.
            BpgRepositoryImpl.fetchBpgDeviceInfo(it.scale_name, it.internal_model)?.let { bpgInfo ->
                qnPlusH5BindBean.productCategory = bpgInfo.product_category
                qnPlusH5BindBean.logo = bpgInfo.logo
                qnPlusH5BindBean.model = bpgInfo.model
            }
            qnPlusH5BindBean.deviceName =
                if (TextUtils.isEmpty(it.device_name)) "" else it.device_name
            qnPlusH5BindBean.deviceBindId =
                if (TextUtils.isEmpty(it.bp_bind_id)) "" else it.bp_bind_id
            qnPlusH5BindBean.deviceBindStatus = it.deleted_at?.let { deleteTime ->
                if (deleteTime > 0) 1 else 0
            } ?: 0
            qnPlusH5BindBean.wifiName =
                if (TextUtils.isEmpty(it.wifi_name)) "" else it.wifi_name

            // The fixed maximum of 2 and the converted count match what fetchDeviceDetail reports
            // for monitors.
            qnPlusH5BindBean.userMaxCount = 2
            qnPlusH5BindBean.userCurrentCount = it.count.toInt()

            qnPlusH5BindBean.deviceCases = 0
            qnPlusH5BindBean.scaleSetting = JsonObject()
            result.add(qnPlusH5BindBean)
        }

        // 腕带
        bindWrist?.let {
            val qnPlusH5BindBean = QNPlusH5BindBean.BindBean()
            qnPlusH5BindBean.userId = mainUser.mainUserId
            qnPlusH5BindBean.mac = bindWrist.mac
            qnPlusH5BindBean.bleName = bindWrist.scaleName
            qnPlusH5BindBean.internalModel = bindWrist.internalModel
            // Wristband records use bindAt and firmwareRevision in place of the bind timestamp and
            // firmware version.
            qnPlusH5BindBean.createAt = bindWrist.bindAt
            qnPlusH5BindBean.firmwareVersion = bindWrist.firmwareRevision

            qnPlusH5BindBean.deviceType = "wrist"

            WristRepositoryImpl.fetchWristInfo(bindWrist.scaleName, bindWrist.internalModel)
                ?.let { wristInfo ->
                    qnPlusH5BindBean.logo = wristInfo.logo
                    qnPlusH5BindBean.model = wristInfo.model
                }

            // As in fetchDeviceDetail, wristbands are given category -1, and name, bind id and
            // Wi-Fi name are not set.
            qnPlusH5BindBean.productCategory = -1

            qnPlusH5BindBean.scaleSetting = JsonObject()

            result.add(qnPlusH5BindBean)
        }

        // 拿到已绑定身高仪设备的设备信息
        availableHeightDevices.forEach {
            val qnPlusH5BindBean = QNPlusH5BindBean.BindBean()
            qnPlusH5BindBean.userId = mainUser.mainUserId
            qnPlusH5BindBean.mac = it.bindHeightDeviceBean.mac
            qnPlusH5BindBean.bleName = it.bindHeightDeviceBean.scaleName
            qnPlusH5BindBean.internalModel = it.bindHeightDeviceBean.internalModel
            qnPlusH5BindBean.createAt = it.bindHeightDeviceBean.bindTimestamp
            qnPlusH5BindBean.firmwareVersion = 0

            qnPlusH5BindBean.deviceType = "height"
            qnPlusH5BindBean.productCategory = it.heightDeviceInfoBean.productCategory
            qnPlusH5BindBean.logo = it.heightDeviceInfoBean.logo
            qnPlusH5BindBean.model = it.heightDeviceInfoBean.model
            qnPlusH5BindBean.deviceName =
                if (TextUtils.isEmpty(it.bindHeightDeviceBean.deviceName)) "" else it.bindHeightDeviceBean.deviceName
            qnPlusH5BindBean.deviceBindId =
                if (TextUtils.isEmpty(it.bindHeightDeviceBean.veldeRelId)) "" else it.bindHeightDeviceBean.veldeRelId
            qnPlusH5BindBean.wifiName =
                if (TextUtils.isEmpty(it.bindHeightDeviceBean.wifiName)) "" else it.bindHeightDeviceBean.wifiName

            // The maximum of 3 matches the height branch of fetchDeviceDetail.
            qnPlusH5BindBean.userMaxCount = 3
            qnPlusH5BindBean.userCurrentCount = it.bindHeightDeviceBean.count

            qnPlusH5BindBean.scaleSetting = JsonObject()
            result.add(qnPlusH5BindBean)
        }


        val h5Integration = QNPlusH5BindBean()

        // An empty or null deviceType keeps every entry; otherwise only exact matches stay. For
        // example, "kitchen" keeps only kitchen scales, and an unknown string yields an empty
        // list, not null.
        if (!TextUtils.isEmpty(deviceType)) {
            val tempArrayList = arrayListOf<QNPlusH5BindBean.BindBean>()

            result.forEach {
                if (it.deviceType == deviceType) {
                    tempArrayList.add(it)
                }
            }
            result = tempArrayList
        }

        h5Integration.deviceBinds = result

        // The wrapper is serialized even when the list is empty, so after the master-user check
        // this method always returns an object.
        return JsonUtils.toJsonObj(h5Integration)
    }


    /**
     * sync remote device info
     */
    override fun syncRemoteDeviceInfo(deviceType: String) {
        // Only broadcasts are sent here. Monitors get the monitor update, the five accessory types
        // get the device sync, and anything else, including "scale", "wrist", "height" and unknown
        // strings, gets both.
        when (deviceType) {
            "blood_pressure" -> {
                LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(
                    Intent("devicebroadcast_update_bpg")
                )
            }

            "kitchen", "gun",
            "ruler", "jump_rope",
            "neck_massager" -> {
                LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(
                    Intent("devicebroadcast_sync_device")
                )
            }

            else -> {
                LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(
                    Intent("devicebroadcast_update_bpg")
                )
                LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(
                    Intent("devicebroadcast_sync_device")
                )
            }
        }
    }


    /**
     * Sends the new scale setting for a mac to the remote API. On success, the returned setting is
     * serialized and stored on the local bind record, then the callback gets true; on error, the
     * error is logged and the callback gets false.
     */
    override fun updateDeviceBind(
        mac: String,
        scaleSetting: JsonObject,
        callback: (Boolean) -> Unit
    ) {
        // The request body carries the mac and the setting object nested under "scale_setting".
        val params = JsonObject().apply {
            addProperty("mac", mac)
            add("scale_setting", scaleSetting)
        }
        mDeviceApi.updateDeviceBind(params)
            .subscribe(object : DefaultSingleSubscriber<OnScaleSettingBean>() {
                override fun onError(e: Throwable) {
                    // The base subscriber's handler runs first in both overrides, before the
                    // logging and the callback.
                    super.onError(e)
                    QNLoggerUtils.e("updateDeviceBind", "更新设备绑定失败----${e.localizedMessage}")
                    callback(false)
                }

                override fun onNext(t: OnScaleSettingBean) {
                    super.onNext(t)
                    // What gets stored locally is the setting from the server's reply, not the
                    // scaleSetting argument that was sent.
                    val scaleSetting = t.scaleSetting

                    val json = JsonUtils.toJson(scaleSetting)

                    QNLoggerUtils.e("updateDeviceBind", "更新设备绑定成功，t: $json")

                    // If no local record has this mac, nothing is written, but the callback below
                    // still reports true.
                    ScaleRepositoryImpl.fetchBindDeviceByMac(mac)?.let {
                        it.scale_setting_str = json
                        ScaleRepositoryImpl.updateBindDevice(it)
                    }
                    callback(true)
                }
            })
    }
}

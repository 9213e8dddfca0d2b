/*
 * Converts device records between the beans used for device and server data, the local database
 * entities, and the scale configuration objects. Every function here is a stateless companion
 * function that copies fields one to one, turning nulls into "", 0 or another fixed default
 * depending on direction. Pairs such as toBindDevice/toBindsBean, toDeviceInfo/toDevicesBean and
 * toBindHeightDevice/toBindHeightDeviceBean run in opposite directions, and scale settings travel
 * as a JSON string between them. Only toBindDevice reads outside state, looking up an existing
 * record by mac through ScaleRepositoryImpl. The combined and list builders reuse the
 * single-record converters.
 */
package com.yolanda.health.qingniuplus.device.transform

import com.dravanex.base.utils.JsonUtils
import com.dravanex.scale.config.ProductionConfig
import com.dravanex.scale.config.VaProductionConfig
import com.dravanex.scale.wsp.model.send.VisitUser
import com.yolanda.health.dbutils.device.BindDevice
import com.yolanda.health.dbutils.device.CorrectDevice
import com.yolanda.health.dbutils.device.DeviceInfo
import com.yolanda.health.dbutils.height.BindHeightDevice
import com.yolanda.health.dbutils.height.HeightDeviceInfo
import com.yolanda.health.dbutils.user.ScaleUserInfo
import com.yolanda.health.qingniuplus.device.bean.BindsBean
import com.yolanda.health.qingniuplus.device.bean.DeviceBrandBean
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.device.bean.DeviceScanBean
import com.yolanda.health.qingniuplus.device.bean.DevicesBean
import com.yolanda.health.qingniuplus.device.bean.HeightModelBean
import com.yolanda.health.qingniuplus.device.bean.OnBindHeightDeviceBean
import com.yolanda.health.qingniuplus.device.bean.OnCorrectDeviceBean
import com.yolanda.health.qingniuplus.device.bean.OnDeviceBean
import com.yolanda.health.qingniuplus.device.bean.OnScaleUserBean
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl

/**
 * Holds no instance state, so callers reach every converter through the companion object without
 * creating an instance.
 */
class DeviceInfoTransform {
    companion object {

        /**
         * Builds the scale configuration from a stored CorrectDevice. Null weight strings become
         * "", a null battery_type becomes 4 and a null heart_rate_flag becomes 2. Any non-null
         * value passes through unchanged.
         */
        fun toProductionConfig(bean: CorrectDevice): ProductionConfig {
            val config = ProductionConfig()
            config.internalModel = bean.internal_model ?: ""
            config.minWeight = bean.weight_min ?: ""
            config.maxWeight = bean.weight_max ?: ""
            config.overWeight = bean.weight_scope ?: ""
            config.batteryType = bean.battery_type ?: 4
            config.heartRateFlag = bean.heart_rate_flag ?: 2
            return config
        }

        /**
         * 端侧发送的模型转对用的数据库模型
         */
        fun toCorrectDevice(bean: OnCorrectDeviceBean): CorrectDevice {
            // Only the identifying and weight text fields get a "" fallback. The numeric and flag
            // fields from battery_type onward are copied as they are, so a null in the bean stays
            // null in the entity.
            val correctDevice = CorrectDevice()
            correctDevice.mac = bean.mac ?: ""
            correctDevice.internal_model = bean.internalModel ?: ""
            correctDevice.scale_name = bean.scaleName ?: ""
            correctDevice.weight_min = bean.weightMin ?: ""
            correctDevice.weight_max = bean.weightMax ?: ""
            correctDevice.weight_scope = bean.weightScope ?: ""

            correctDevice.battery_type = bean.batteryType
            correctDevice.device_method = bean.deviceMethod
            correctDevice.heart_rate_flag = bean.heartRateFlag
            correctDevice.weight_precision = bean.weightPrecision
            correctDevice.fix_kg_unit_flag = bean.fixKgUnitFlag
            correctDevice.display_temperature_flag = bean.displayTemperatureFlag
            correctDevice.display_indicator = bean.displayIndicator
            correctDevice.indicator_value_display_type = bean.indicatorValueDdisplayType
            return correctDevice
        }

        /**
         * Same source as toProductionConfig, but here the integer flags become booleans. Only a
         * value of exactly 1 gives true. For example, heart_rate_flag of 2 or null both give
         * isSupportHeartRate = false. Precision and indicator fields are copied without defaults.
         */
        fun toVaProductionConfig(bean: CorrectDevice): VaProductionConfig {
            val config = VaProductionConfig()
            config.qnId = bean.internal_model ?: ""
            config.scaleMin = bean.weight_min ?: ""
            config.scaleMax = bean.weight_max ?: ""
            config.overWeight = bean.weight_scope ?: ""
            config.batteryNum = bean.battery_type ?: 4
            config.isSupportHeartRate = bean.heart_rate_flag == 1
            config.weightPrecision = bean.weight_precision
            config.isFixKgUnit = bean.fix_kg_unit_flag == 1
            config.isDisplayTemperature = bean.display_temperature_flag == 1
            config.displayIndicator = bean.display_indicator
            config.indicatorValueDisplayType = bean.indicator_value_display_type
            return config
        }

        /**
         * Copies the five model fields one to one with no null handling, so any nulls in the bean
         * reach the entity unchanged.
         */
        fun toHeightDeviceInfo(bean: HeightModelBean): HeightDeviceInfo {
            val deviceInfo = HeightDeviceInfo()
            deviceInfo.internal_model = bean.internalModel
            deviceInfo.scale_name = bean.scaleName
            deviceInfo.logo = bean.logo
            deviceInfo.model = bean.model
            deviceInfo.product_category = bean.productCategory

            return deviceInfo
        }

        /**
         * Copies the bind fields unchanged. bindTimestamp goes into bind_at, which the reverse
         * converter reads back with toLong().
         */
        fun toBindHeightDevice(bean: OnBindHeightDeviceBean): BindHeightDevice {
            val bindHeightDevice = BindHeightDevice()
            bindHeightDevice.scale_name = bean.scaleName
            bindHeightDevice.internal_model = bean.internalModel
            bindHeightDevice.bind_at = bean.bindTimestamp
            bindHeightDevice.mac = bean.mac
            bindHeightDevice.count = bean.count
            bindHeightDevice.wifi_name = bean.wifiName
            // Null deviceName and veldeRelId become "". toBindHeightDeviceBean applies the same
            // rule in reverse.
            bindHeightDevice.height_meter_name = bean.deviceName ?: ""
            bindHeightDevice.height_meter_id = bean.veldeRelId ?: ""
            return bindHeightDevice
        }

        fun toBindHeightDeviceBean(device: BindHeightDevice): OnBindHeightDeviceBean {
            val onBindHeightDevice = OnBindHeightDeviceBean()
            // bind_at is converted with toLong() before it is stored in the bean's timestamp.
            onBindHeightDevice.bindTimestamp = device.bind_at.toLong()
            onBindHeightDevice.internalModel = device.internal_model
            onBindHeightDevice.mac = device.mac
            onBindHeightDevice.scaleName = device.scale_name
            onBindHeightDevice.count = device.count
            onBindHeightDevice.wifiName = device.wifi_name
            onBindHeightDevice.deviceName = device.height_meter_name ?: ""
            onBindHeightDevice.veldeRelId = device.height_meter_id ?: ""
            return onBindHeightDevice
        }

        /**
         * Returns null when given null. Otherwise it mirrors toHeightDeviceInfo field for field.
         */
        fun toHeightModelBean(deviceInfo: HeightDeviceInfo?): HeightModelBean? {
            if (deviceInfo != null) {
                val bean = HeightModelBean()
                bean.scaleName = deviceInfo.scale_name
                bean.internalModel = deviceInfo.internal_model
                bean.logo = deviceInfo.logo
                bean.model = deviceInfo.model
                bean.productCategory = deviceInfo.product_category

                return bean
            }
            return null
        }

        /**
         * A null bean still yields a BindDevice, but with no fields set, not even bindUserId.
         * Callers that need to tell this case apart must check the input themselves.
         */
        fun toBindDevice(
            bean: BindsBean?,
            userId: String,
            isUploadServer: Boolean,
        ): BindDevice {
            val bindDevice = BindDevice()
            if (bean != null) {
                bindDevice.bindUserId = userId
                bindDevice.device_bind_id = bean.deviceBindId ?: ""
                bindDevice.mac = bean.mac
                bindDevice.scale_name = bean.scaleName
                bindDevice.internal_model = bean.internalModel
                bindDevice.remark = bean.remark
                bindDevice.device_type = bean.deviceType
                bindDevice.bind_timestamp = bean.bindTimestamp
                bindDevice.hw_ble_version = bean.hwBleVersion
                bindDevice.hw_software_version = bean.hwSoftwareVersion
                bindDevice.wifi_name = bean.wifiName ?: ""
                bindDevice.heart_rate_flag = bean.heartRateFlag
                // state records whether this bind is already on the server: 1 when isUploadServer
                // is true, 0 otherwise.
                bindDevice.state = if (isUploadServer) 1 else 0
                bindDevice.firmware_version = bean.firmware_version
                bindDevice.hardware_version = bean.hardware_version
                bindDevice.scale_version = bean.scale_version
                bindDevice.cases = bean.cases
                bindDevice.device_name = bean.deviceName ?: ""
                bindDevice.first_bind_flag = bean.firstBindFlag
                val scaleSettingBean = bean.scale_setting
                // The nested scale_setting object is stored as its JSON text, or "" when absent.
                // toBindsBean parses it back only when the string is non-empty, so "" round-trips
                // to a null scale_setting.
                bindDevice.scale_setting_str = if (scaleSettingBean != null) JsonUtils.toJson(scaleSettingBean) else ""
                // A scale that is new here keeps the OTA support its bind reported. Otherwise the
                // upgrade, OTA and secret-key fields are taken from the record fetched by the same
                // mac through ScaleRepositoryImpl, since the server's lists leave them out.
                bindDevice.is_support_ota = bean.is_support_ota
                // This lookup runs once for every converted bind, so toBindDeviceList performs one
                // per entry. When no record exists for the mac, the upgrade and secret-key fields
                // keep BindDevice's own defaults.
                val dealerDevice = ScaleRepositoryImpl.fetchBindDeviceByMac(bean.mac)
                if (dealerDevice != null) {
                    bindDevice.is_support_ota = dealerDevice.is_support_ota
                    bindDevice.latest_scale_version = dealerDevice.latest_scale_version
                    bindDevice.force_upgrade_flag = dealerDevice.force_upgrade_flag
                    bindDevice.upgrade_flag = dealerDevice.upgrade_flag
                    bindDevice.upgrade_url = dealerDevice.upgrade_url ?: ""
                    bindDevice.secret_key = dealerDevice.secret_key
                    bindDevice.secret_key_has_update = dealerDevice.secret_key_has_update
                }
            }
            return bindDevice
        }

        /**
         * A null binds list gives an empty result. Entries with the same mac are all kept, and
         * each receives the same userId and upload state.
         */
        fun toBindDeviceList(userId: String, bean: OnDeviceBean, isUploadServer: Boolean): ArrayList<BindDevice> {
            val list = ArrayList<BindDevice>()
            // The index from forEachIndexed is ignored, so entries are handled in their original
            // order.
            bean.binds?.forEachIndexed { _, data ->
                // 只保留有mac的设备
                if (data.mac.isNotEmpty()) {
                    list.add(toBindDevice(data, userId, isUploadServer))
                }
            }
            return list
        }

        /**
         * Copies only the brand and company fields of a DeviceInfo. Its one caller,
         * toDeviceInfoBean, uses it to replace the minimal brand that toDevicesBean attaches.
         */
        private fun toDeviceBrandBean(deviceInfo: DeviceInfo?): DeviceBrandBean? {
            if (deviceInfo != null) {
                val bean = DeviceBrandBean()
                bean.deviceBrandId = deviceInfo.device_brand_id
                bean.brand = deviceInfo.brand
                bean.brandUrl = deviceInfo.brand_url
                bean.logo = deviceInfo.companyLogo
                bean.logoIcon = deviceInfo.logo_icon
                bean.name = deviceInfo.companyName
                bean.address = deviceInfo.companyAddress
                bean.contact = deviceInfo.companyContact
                bean.description = deviceInfo.companyDescription

                return bean
            }

            return null
        }

        /**
         * Returns null for null input. Nullable integer fields fall back to 0, and productConfig
         * and structureType fall back to "". weight_estimation_status, logo, model and the names
         * are copied without defaults.
         */
        fun toDevicesBean(deviceInfo: DeviceInfo?): DevicesBean? {
            if (deviceInfo != null) {
                val bean = DevicesBean()
                bean.deviceModelId = deviceInfo.device_model_id
                bean.productCategory = deviceInfo.product_category ?: 0
                bean.logo = deviceInfo.logo
                bean.model = deviceInfo.model
                bean.method = deviceInfo.method ?: 0
                bean.bleBroadcastVersion = deviceInfo.ble_broadcast_version ?: 0
                bean.bleProfileVersion = deviceInfo.ble_profile_version ?: 0
                bean.parameter = deviceInfo.parameter ?: 0
                bean.reportType = deviceInfo.report_type ?: 0
                bean.saleFlag = deviceInfo.sale_flag ?: 0
                bean.scaleName = deviceInfo.scale_name
                bean.internalModel = deviceInfo.internal_model
                bean.deviceType = deviceInfo.device_type ?: 0
                bean.weightEstimationStatus = deviceInfo.weight_estimation_status
                bean.productConfig = deviceInfo.product_config ?: ""
                bean.structureType = deviceInfo.structure_type ?: ""

                // 设备信息里面组装一个品牌data
                val deviceBrand = DeviceBrandBean()
                // Only the brand name is filled here, with "" for null. The other brand fields
                // stay at DeviceBrandBean's defaults unless a caller replaces this object, as
                // toDeviceInfoBean does.
                deviceBrand.brand = deviceInfo.brand ?: ""
                bean.deviceBrand = deviceBrand
                return bean
            }
            return null
        }

        /**
         * Reverse of toBindDevice, with every nullable text field turned into "" and every
         * nullable number into 0. For example, a record with bind_timestamp = null yields
         * bindTimestamp = 0. bindUserId and state are not carried over, and updated_at is read
         * here although toBindDevice never writes it.
         */
        fun toBindsBean(bindDevice: BindDevice?): BindsBean? {
            if (bindDevice != null) {
                val bean = BindsBean()
                bean.deviceBindId = bindDevice.device_bind_id ?: ""
                bean.mac = bindDevice.mac ?: ""
                bean.scaleName = bindDevice.scale_name ?: ""
                bean.internalModel = bindDevice.internal_model ?: ""
                bean.remark = bindDevice.remark ?: ""
                bean.deviceType = bindDevice.device_type ?: 0
                bean.bindTimestamp = bindDevice.bind_timestamp ?: 0
                bean.hwBleVersion = bindDevice.hw_ble_version ?: 0
                bean.hwSoftwareVersion = bindDevice.hw_software_version ?: 0
                bean.updatedAt = bindDevice.updated_at ?: 0
                bean.wifiName = bindDevice.wifi_name ?: ""
                bean.heartRateFlag = bindDevice.heart_rate_flag ?: 0
                bean.firmware_version = bindDevice.firmware_version
                bean.hardware_version = bindDevice.hardware_version
                bean.scale_version = bindDevice.scale_version
                bean.last_used_at = bindDevice.last_used_at
                bean.secretKey = bindDevice.secret_key ?: ""
                bean.isSecretKeyHasUpdate = bindDevice.secret_key_has_update
                bean.upgrade_flag = bindDevice.upgrade_flag
                bean.force_upgrade_flag = bindDevice.force_upgrade_flag
                bean.upgrade_url = bindDevice.upgrade_url ?: ""
                bean.is_support_ota = bindDevice.is_support_ota
                bean.latest_scale_version = bindDevice.latest_scale_version
                bean.cases = bindDevice.cases
                bean.deviceName = bindDevice.device_name ?: ""
                bean.firstBindFlag = bindDevice.first_bind_flag
                val scaleSettingStr = bindDevice.scale_setting_str
                // A null or empty string leaves scale_setting at the bean's default instead of
                // passing empty text to the JSON parser.
                if (!scaleSettingStr.isNullOrEmpty()) {
                    bean.scale_setting = JsonUtils.jsonToBean(scaleSettingStr, BindsBean.ScaleSettingBean::class.java)
                }
                return bean
            }
            return null
        }

        /**
         * Unlike the other nullable converters, this one never returns null: a null devicesBean
         * gives a DeviceInfo with all fields at their defaults. When present, the bean's fields
         * are copied without defaults, except productConfig and structureType.
         */
        fun toDeviceInfo(devicesBean: DevicesBean?): DeviceInfo {
            val deviceInfo = DeviceInfo()
            if (devicesBean != null) {
                val brand = devicesBean.deviceBrand
                // Brand fields are written only when a brand object exists. Without one, the
                // company and brand columns stay unset instead of being cleared.
                if (brand != null) {
                    deviceInfo.device_brand_id = brand.deviceBrandId
                    deviceInfo.brand = brand.brand
                    deviceInfo.brand_url = brand.brandUrl
                    deviceInfo.companyLogo = brand.logo
                    deviceInfo.logo_icon = brand.logoIcon
                    deviceInfo.companyName = brand.name
                    deviceInfo.companyAddress = brand.address
                    deviceInfo.companyContact = brand.contact
                    deviceInfo.companyDescription = brand.description
                }
                deviceInfo.device_model_id = devicesBean.deviceModelId
                deviceInfo.scale_name = devicesBean.scaleName
                deviceInfo.internal_model = devicesBean.internalModel
                deviceInfo.product_category = devicesBean.productCategory
                deviceInfo.logo = devicesBean.logo
                deviceInfo.model = devicesBean.model
                deviceInfo.method = devicesBean.method
                deviceInfo.ble_broadcast_version = devicesBean.bleBroadcastVersion
                deviceInfo.ble_profile_version = devicesBean.bleProfileVersion
                deviceInfo.parameter = devicesBean.parameter
                deviceInfo.report_type = devicesBean.reportType
                deviceInfo.sale_flag = devicesBean.saleFlag
                deviceInfo.device_type = devicesBean.deviceType
                deviceInfo.weight_estimation_status = devicesBean.weightEstimationStatus
                deviceInfo.product_config = devicesBean.productConfig ?: ""
                deviceInfo.structure_type = devicesBean.structureType ?: ""
            }
            return deviceInfo
        }

        /**
         * The two halves are converted on their own, so either can be null in the result. For
         * example, a non-null bindDevice with a null deviceInfo gives a bean with bindsBean set
         * and devicesBean null.
         */
        fun toDeviceInfoBean(bindDevice: BindDevice?, deviceInfo: DeviceInfo?): DeviceInfoBean {
            val bean = DeviceInfoBean()
            val bindsBean = toBindsBean(bindDevice)
            val devicesBean = toDevicesBean(deviceInfo)
            val deviceBrand = toDeviceBrandBean(deviceInfo)
            bean.bindsBean = bindsBean
            // This replaces the name-only brand that toDevicesBean attached with the full brand
            // and company details. It does nothing when deviceInfo was null.
            devicesBean?.deviceBrand = deviceBrand
            bean.devicesBean = devicesBean
            return bean
        }

        /**
         * Wraps already-built beans as they are, without copying or applying defaults.
         */
        fun toDeviceInfoBean(bindsBean: BindsBean, devicesBean: DevicesBean): DeviceInfoBean {
            val bean = DeviceInfoBean()
            bean.bindsBean = bindsBean
            bean.devicesBean = devicesBean
            return bean
        }

        /**
         * Produces one DeviceInfo per entry, in order, or an empty list when devices is null.
         */
        fun toDeviceInfoList(bean: OnDeviceBean): ArrayList<DeviceInfo> {
            val list = ArrayList<DeviceInfo>()
            bean.devices?.forEach {
                list.add(toDeviceInfo(it))
            }
            return list
        }

        /**
         * Goes through toDevicesBean, so the 0 defaults for null numbers apply here too. The mac
         * is attached only to the result. productConfig, structureType and the brand are not
         * copied onto the scan bean.
         */
        fun toDeviceScanBean(deviceInfo: DeviceInfo?, mac: String): DeviceScanBean? {
            // The bean is created before the null check but is returned only when deviceInfo was
            // non-null. Otherwise the result is null.
            val bean = DeviceScanBean()
            val devicesBean = toDevicesBean(deviceInfo)
            if (devicesBean != null) {
                bean.deviceModelId = devicesBean.deviceModelId
                bean.productCategory = devicesBean.productCategory
                bean.logo = devicesBean.logo
                bean.model = devicesBean.model
                bean.method = devicesBean.method
                bean.bleBroadcastVersion = devicesBean.bleBroadcastVersion
                bean.bleProfileVersion = devicesBean.bleProfileVersion
                bean.parameter = devicesBean.parameter
                bean.reportType = devicesBean.reportType
                bean.saleFlag = devicesBean.saleFlag
                bean.scaleName = devicesBean.scaleName
                bean.internalModel = devicesBean.internalModel
                bean.deviceType = devicesBean.deviceType
                bean.weightEstimationStatus = devicesBean.weightEstimationStatus
                bean.mac = mac
                return bean
            }
            return null
        }

        /**
         * Copies the scale-user identifiers as they are and marks the entity as uploaded.
         */
        fun toScaleUserInfo(bean: OnScaleUserBean): ScaleUserInfo {
            val scaleUserInfo = ScaleUserInfo()
            scaleUserInfo.scale_user_id = bean.scaleUserId
            scaleUserInfo.user_id = bean.userId
            scaleUserInfo.mac = bean.mac
            scaleUserInfo.index = bean.index
            scaleUserInfo.key = bean.key
            // Set to true unconditionally, whatever the incoming bean holds.
            scaleUserInfo.hasUpload = true
            return scaleUserInfo
        }

        /**
         * Takes no input and returns a VisitUser with all fields at its own defaults.
         */
        fun toVisitUser(): VisitUser {
            return VisitUser()
        }
    }
}

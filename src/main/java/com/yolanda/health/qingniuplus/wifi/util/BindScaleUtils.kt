/*
 * Classifies bound devices by the productCategory in their devicesBean and picks a scale to prompt
 * about pairing. The nullable-parameter checks return false when the model or the field they read
 * is null, while isDoubleScale takes a non-null model. Both findDoubleScale overloads first drop
 * devices whose MAC equals a per-MAC value stored in SystemConfigRepositoryImpl for the user. They
 * then return the first remaining match in list order, or null when none matches.
 */
package com.yolanda.health.qingniuplus.wifi.util

import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

object BindScaleUtils {

    fun isDoubleScale(model: DeviceInfoBean): Boolean {
        val productInfoModel = model.devicesBean
        // Categories 9, 12 and 14 count; for example 12 is also accepted by isWSPDoubleScale,
        // while 9 is accepted only here.
        return (productInfoModel != null && (productInfoModel.productCategory == 9 || productInfoModel.productCategory == 12 || productInfoModel.productCategory == 14))
    }

    fun isWSPDoubleScale(model: DeviceInfoBean?): Boolean {
        val productInfoModel = model?.devicesBean ?: return false
        return (productInfoModel.productCategory == 12 || productInfoModel.productCategory == 14)
    }

    fun isEightWSPDoubleScale(model: DeviceInfoBean?): Boolean {
        return model?.devicesBean?.productCategory == 14
    }

    fun is260BleEightScale(model: DeviceInfoBean?): Boolean {
        return model?.devicesBean?.productCategory == 18
    }

    fun is320VaBleEightScale(model: DeviceInfoBean?): Boolean {
        return model?.devicesBean?.productCategory == 25
    }

    fun isUserScale(model: DeviceInfoBean?): Boolean {
        val productInfoModel = model?.devicesBean ?: return false
        return (productInfoModel.productCategory == 12 ||
                productInfoModel.productCategory == 14 ||
                productInfoModel.productCategory == 21||
                productInfoModel.productCategory == 25||
                productInfoModel.productCategory == 23)
    }

    fun isSupportScanWifi(model: DeviceInfoBean?): Boolean {
        // A null model, a null bindsBean or any cases value other than 1 gives false.
        return model?.bindsBean?.cases == 1L
    }

    fun findDoubleScale(userId: String): DeviceInfoBean? {
        val resultList = ArrayList<DeviceInfoBean>()
        val scaleList = ScaleRepositoryImpl.fetchDeviceList(userId)
        scaleList.forEach { model ->
            val noMoreRemindMac = SystemConfigRepositoryImpl
                    .getStringValue("key_double_scale_no_more_remind_mac_" + model.bindsBean?.mac, "", userId)
            // The key embeds this device's MAC, so each scale has its own stored value; an equal
            // value means that scale is skipped.
            if (model.bindsBean?.mac != noMoreRemindMac) {
                resultList.add(model)
            }
        }
        resultList.forEach { model ->
            val isDoubleScale = isDoubleScale(model)
            if (isDoubleScale) {
                return model
            }
        }
        return null
    }

    fun findDoubleScale(list: List<DeviceInfoBean>): DeviceInfoBean? {
        val curUser = UserManager.getCurUser()
        val resultList = ArrayList<DeviceInfoBean>()
        list.forEach { model ->
            val hasDoubleStr = SystemConfigRepositoryImpl
                    .getStringValue("key_double_scale_has_pair_mac_" + model.bindsBean?.mac, "", curUser.userId)
            val noMoreRemindMac = SystemConfigRepositoryImpl
                    .getStringValue("key_double_scale_no_more_remind_mac_" + model.bindsBean?.mac, "", curUser.userId)
                    val mac = model.bindsBean?.mac
                    // A scale is skipped when its MAC equals either the already-paired value or
                    // the no-more-remind value stored under keys built from that MAC.
                    if (mac != hasDoubleStr && mac != noMoreRemindMac) {
                        resultList.add(model)
                    }
        }
        resultList.forEach { model ->
            if (model.devicesBean?.productCategory == 9 && model.bindsBean!!.wifiName.isEmpty()) {
                return model
            }
        }
        return null
    }

}

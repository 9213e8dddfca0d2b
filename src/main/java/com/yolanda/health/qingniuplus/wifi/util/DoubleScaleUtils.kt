/*
 * Classifies bound scales by product category and picks one device to prompt the user about. The
 * predicates read devicesBean.productCategory or bindsBean.cases null-safely, so a null model
 * gives false. Both findDoubleScale overloads first drop devices whose mac is stored under per-mac
 * keys in SystemConfigRepositoryImpl for the user. They then return the first remaining device
 * that passes a category test, or null.
 */
package com.yolanda.health.qingniuplus.wifi.util

import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

object DoubleScaleUtils {


    /**
     * True for categories 9, 12 or 14. A missing devicesBean yields null, which matches none of
     * them.
     */
    fun isDoubleScale(model: DeviceInfoBean): Boolean {
        val category = model.devicesBean?.productCategory
        return category == 9 ||
                category == 12 ||
                category == 14
    }

    fun isEightWSPDoubleScale(model: DeviceInfoBean?): Boolean {
        return model?.devicesBean?.productCategory == 14
    }

    /**
     * Accepts categories 12 and 14, so every device accepted by isEightWSPDoubleScale is accepted
     * here too.
     */
    fun isWSPDoubleScale(model: DeviceInfoBean?): Boolean {
        return model?.devicesBean?.productCategory == 12 ||
                model?.devicesBean?.productCategory == 14
    }

    fun isBleEightScale(model: DeviceInfoBean?): Boolean {
        return model?.devicesBean?.productCategory == 18
    }


    /**
     * True only when cases equals 1; null or any other value gives false.
     */
    fun isSupportScanWifi(model: DeviceInfoBean?): Boolean {
        val doubleScaleVersionLimit: Long? = model?.bindsBean?.cases
        return doubleScaleVersionLimit != null && doubleScaleVersionLimit == 1L
    }

    /**
     * Loads the user's devices from ScaleRepositoryImpl and skips a device when the value stored
     * under its mac's no-more-remind key equals that mac. It then returns the first remaining
     * device, in list order, that isDoubleScale accepts.
     */
    fun findDoubleScale(userId: String): DeviceInfoBean? {
        val systemConfigRepository = SystemConfigRepositoryImpl
        val list = ScaleRepositoryImpl.fetchDeviceList(userId)

        val resList = mutableListOf<DeviceInfoBean>()
        for (deviceInfoBean in list) {
            val mac = deviceInfoBean.bindsBean?.mac
            val noMoreRemindMac = systemConfigRepository.getStringValue("key_double_scale_no_more_remind_mac_" + mac, "", userId)
            if (mac != noMoreRemindMac) {
                resList += deviceInfoBean
            }
        }

        for (deviceInfoBean in resList) {
            if (isDoubleScale(deviceInfoBean)) {
                return deviceInfoBean
            }
        }
        return null
    }

    /**
     * Uses the current user's id and also skips devices whose mac is stored under the has-pair
     * key. It then accepts only category 9 with an empty wifiName, a narrower test than
     * isDoubleScale.
     */
    fun findDoubleScale(list: List<DeviceInfoBean>): DeviceInfoBean? {
        val userId = UserManager.getCurUser().userId
        val systemConfigRepository = SystemConfigRepositoryImpl

        val resList = mutableListOf<DeviceInfoBean>()
        for (deviceInfoBean in list) {
            val mac = deviceInfoBean.bindsBean?.mac
            val hasPair = systemConfigRepository.getStringValue("key_double_scale_has_pair_mac_" + mac, "", userId)
            val noMoreRemindMac = systemConfigRepository.getStringValue("key_double_scale_no_more_remind_mac_" + mac, "", userId)
            if (mac != hasPair && mac != noMoreRemindMac) {
                resList += deviceInfoBean
            }
        }

        for (deviceInfoBean in resList) {
            if (deviceInfoBean.devicesBean?.productCategory == 9) {
                val wifiName = deviceInfoBean.bindsBean.wifiName
                if (wifiName.isEmpty()) {
                    return deviceInfoBean
                }
            }
        }
        return null
    }

}

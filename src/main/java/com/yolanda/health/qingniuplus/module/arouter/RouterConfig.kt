/*
 * Supplies the route strings that the Config interface requires. Each one is built on read from
 * the group name, giving the form /qnplus/provider/ followed by a name. Other code can resolve
 * these shared service paths through the interface alone.
 */
package com.yolanda.health.qingniuplus.module.arouter

import com.dravanex.config.Config

class RouterConfig: Config {
    /**
     * This is the group segment shared by every path below. Because each getter rereads it,
     * changing it here moves all provider routes together.
     */
    override val GROUP_APP: String
        get() = "qnplus"
    /**
     * Custom getters build a new string on each access instead of storing one, so the result
     * always reflects GROUP_APP.
     */
    override val PROVIDER_SHARE: String
        get() = "/$GROUP_APP/provider/share"
    override val PROVIDER_BANNER: String
        get() = "/$GROUP_APP/provider/banner"
    override val PROVIDER_NET: String
        get() = "/$GROUP_APP/provider/net"
    override val PROVIDER_USER_INFO: String
        get() = "/$GROUP_APP/provider/userInfo"
    override val PROVIDER_DEVICE: String
        get() = "/$GROUP_APP/provider/device"
    override val PROVIDER_DIALOG: String
        get() = "/$GROUP_APP/provider/dialog"
    override val PROVIDER_STORAGE: String
        get() = "/$GROUP_APP/provider/storage"
    override val PROVIDER_SYSTEM: String
        get() = "/$GROUP_APP/provider/system"
    override val PROVIDER_MAIN_H5: String
        get() = "/$GROUP_APP/provider/mainH5"
    override val PROVIDER_MEASURE_DATA: String
        get() = "/$GROUP_APP/provider/measureData"
    override val PROVIDER_GROWTH_RECORDS: String
        get() = "/$GROUP_APP/provider/growthRecords"
    override val PROVIDER_SPEECH: String
        get() = "/$GROUP_APP/provider/speech"
    override val PROVIDER_BIND_DEVICE: String
        get() = "/$GROUP_APP/provider/bindDevice"
    override val PROVIDER_DATA_BLOOD_PRESSURE: String
        get() = "/$GROUP_APP/provider/dataBloodPressure"
    override val PROVIDER_USER_SETTING: String
        get() = "/$GROUP_APP/provider/userSetting"
    override val PROVIDER_DATA_POINT: String
        get() = "/$GROUP_APP/provider/dataPoint"
    override val PROVIDER_APP_SETTING: String
        get() = "/$GROUP_APP/provider/appSetting"
    override val PROVIDER_UA_PROPERTY: String
        get() = "/$GROUP_APP/provider/uaProperty"
    override val PROVIDER_PERMISSION_TIP: String
        get() = "/$GROUP_APP/provider/permissionTip"
    /**
     * The last path segment is variantCtrl, so this property resolves to
     * /qnplus/provider/variantCtrl.
     */
    override val PROVIDER_ROPE_VARIANT_CTRL: String
        get() = "/$GROUP_APP/provider/variantCtrl"
}

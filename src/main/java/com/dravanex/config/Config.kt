package com.dravanex.config

/**
 * ARouter groups and provider paths through which the libraries reach the app. The app's groups
 * and providers come from the app's implementation; the device-library providers have fixed
 * paths, as their @Route annotations give them.
 */
interface Config {
    val GROUP_APP: String
    val PROVIDER_SHARE: String
    val PROVIDER_BANNER: String
    val PROVIDER_NET: String
    val PROVIDER_USER_INFO: String
    val PROVIDER_DEVICE: String
    val PROVIDER_DIALOG: String
    val PROVIDER_STORAGE: String
    val PROVIDER_SYSTEM: String
    val PROVIDER_MAIN_H5: String
    val PROVIDER_MEASURE_DATA: String
    val PROVIDER_GROWTH_RECORDS: String
    val PROVIDER_SPEECH: String
    val PROVIDER_BIND_DEVICE: String
    val PROVIDER_DATA_BLOOD_PRESSURE: String
    val PROVIDER_USER_SETTING: String
    val PROVIDER_DATA_POINT: String
    val PROVIDER_APP_SETTING: String
    val PROVIDER_UA_PROPERTY: String
    val PROVIDER_PERMISSION_TIP: String
    val PROVIDER_ROPE_VARIANT_CTRL: String

    val GROUP_GUN: String
        get() = "gun"
    val PROVIDER_GUN_CTRL: String
        get() = "/$GROUP_GUN/provider/gunCtrl"
    val GROUP_KITCHEN: String
        get() = "kitchen"
    val PROVIDER_KITCHEN_CTRL: String
        get() = "/$GROUP_KITCHEN/provider/kitchenCtrl"
    val GROUP_NECK_MASSAGER: String
        get() = "neckMassager"
    val PROVIDER_NECK_MASSAGER_CTRL: String
        get() = "/$GROUP_NECK_MASSAGER/provider/neckMassagerCtrl"
    val GROUP_ROPE: String
        get() = "rope"
    val PROVIDER_ROPE_LIFECYCLE: String
        get() = "/$GROUP_ROPE/provider/ropeLifecycle"
}

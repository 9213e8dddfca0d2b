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
    val PROVIDER_DATA_ROPE: String
        get() = "/$GROUP_ROPE/provider/dataRope"
    val PROVIDER_SCAN_ROPE: String
        get() = "/$GROUP_ROPE/provider/scanRope"
    val PROVIDER_SCAN_KITCHEN: String
        get() = "/$GROUP_KITCHEN/provider/scanKitchen"
    val PROVIDER_SCAN_GUN: String
        get() = "/$GROUP_GUN/provider/scanGun"
    val PROVIDER_SCAN_NECK_MASSAGER: String
        get() = "/$GROUP_NECK_MASSAGER/provider/scanNeckMassager"
    val GROUP_RULER: String
        get() = "ruler"
    val PROVIDER_SCAN_RULER: String
        get() = "/$GROUP_RULER/provider/scanRuler"
    val GROUP_BLOOD_PRESSURE: String
        get() = "bloodPressure"
    val PROVIDER_SCAN_BLOOD_PRESSURE: String
        get() = "/$GROUP_BLOOD_PRESSURE/provider/scanBloodPressure"
    val GROUP_FOODIET: String
        get() = "foodiet"
    val PROVIDER_FOODIET_NAVIGATE: String
        get() = "/$GROUP_FOODIET/provider/foodietNavigate"
}

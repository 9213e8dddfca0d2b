/*
 * Shared constants: integer codes for user system types and weight units, plus string names for
 * permission and service requests, the stored H5 version, the last local server port, the weight
 * unit and a test H5 URL.
 */
package com.torravel.overseaspub.system.constant

object LibH5SystemConst {
    const val USER_SYSTEM_PERSISTENT = 0
    const val USER_SYSTEM_REMOVABLE = 1

    const val ENABLE_BLUETOOTH = "ENABLE_BLUETOOTH"
    const val REQUEST_LOCATION_PERMISSION = "REQUEST_LOCATION_PERMISSION"
    const val ENABLE_LOCATION_SERVICE = "ENABLE_LOCATION_SERVICE"

    const val H5_VERSION = "h5_version"
    //上次启动的端口
    const val LAST_STARTED_PORT = "localServerPort"

    val UNIT_WEIGHT = "unit_weight"
    val WEIGHT_TYPE_G = 0
    val WEIGHT_TYPE_ML = 1
    val WEIGHT_TYPE_LB_OZ = 2
    val WEIGHT_TYPE_OZ = 3
    val WEIGHT_TYPE_MILKML = 4

    val TEST_SET_H5_URL = "test_set_h5_url"

}

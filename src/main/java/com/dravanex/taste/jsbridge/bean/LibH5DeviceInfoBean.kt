/*
 * Device details parsed by Gson from snake_case JSON keys; isValid requires all four fields to be
 * non-empty.
 */
package com.dravanex.taste.jsbridge.bean

import com.google.gson.annotations.SerializedName

data class LibH5DeviceInfoBean(
    @SerializedName("firmware_version") var firmwareVersion: String = "",
    @SerializedName("device_model") var deviceModel: String = "",
    @SerializedName("mac") var mac: String = "",
    @SerializedName("scale_name")  var scaleName: String = ""
) {
    /**
     * Each check can only clear the flag, so any single empty field gives false.
     */
    fun isValid(): Boolean {
        var b = true
        if (firmwareVersion.isEmpty()) {
            b = false
        }
        if (deviceModel.isEmpty()) {
            b = false
        }
        if (mac.isEmpty()) {
            b = false
        }
        if (scaleName.isEmpty())
        {
            b = false
        }


        return b
    }
}

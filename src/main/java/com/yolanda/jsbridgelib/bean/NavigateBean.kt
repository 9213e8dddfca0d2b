package com.yolanda.jsbridgelib.bean

import android.os.Parcelable
import com.yolanda.jsbridgelib.util.JsH5Utils
import kotlinx.parcelize.Parcelize

@Parcelize
data class NavigateBean(
    var url: String = "",
    var orientation: String = "",
    var replace: Int= 0,
    var keyboardResize: Int = 0,
) : Parcelable {
    /**
     * Derived from url on each read. Not a constructor property, so it is never parcelled.
     */
    val jsUrl: String
        get() = JsH5Utils.getJsUrl(url)
}

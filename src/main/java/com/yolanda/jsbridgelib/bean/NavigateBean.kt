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
    // Page flags the app's own callers hand on with the page (type, pageType, goRoot, closeCurrentPage).
    var type: Int = 0,
    var pageType: Int = 0,
    var goRoot: Int = 0,
    var closeCurrentPage: Boolean = false,
) : Parcelable {
    /**
     * Derived from url on each read. Not a constructor property, so it is never parcelled.
     */
    val jsUrl: String
        get() = JsH5Utils.getJsUrl(url)
}

/*
 * Builds text spans for two custom fonts. D-DIN-PRO-500 is read from font resources on every call,
 * while Oswald is loaded from an asset file once and reused through oswaldTypeface.
 */
package com.yolanda.health.qingniuplus.util

import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.util.font.CustomTypefaceSpan

object FontUtils {

    var oswaldTypeface: Typeface? = null

    /**
     * D-DIN-PRO-500 字体 Span
     */
    fun getDinPro500Span(): CustomTypefaceSpan {
        // If the font resource cannot be loaded, getFont returns null and !! throws.
        val typeface = ResourcesCompat.getFont(
            BaseApplication.getInstance(),
            R.font.d_din_pro_500_medium
        )!!
        return CustomTypefaceSpan(typeface)
    }

    /**
     * Oswald 字体 Span，字体首次使用时从 assets 加载并缓存
     */
    fun getOswaldSpan(): CustomTypefaceSpan {
        // Because the cache is a public var, setting it to null forces a reload on the next call.
        val typeface = oswaldTypeface ?: Typeface.createFromAsset(
            BaseApplication.getInstance().assets,
            "oswald.ttf"
        ).also { oswaldTypeface = it }
        return CustomTypefaceSpan(typeface)
    }
}

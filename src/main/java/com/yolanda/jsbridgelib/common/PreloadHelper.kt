/*
 * Keeps one HtmlMask overlay per page key, but only for keys registered as preloadable.
 * loadPreloadView first tears down every existing mask and then records key-to-url entries.
 * showLoadView creates a mask for a registered key on first use, or replaces it when the caller's
 * context differs from the one it was made with. hideLoadView hides a mask only when it belongs to
 * the same context. Both maps are shared process-wide through this object.
 */
package com.yolanda.jsbridgelib.common

import android.app.Activity
import android.content.Context
import com.yolanda.jsbridgelib.bean.PreloadPage
import com.yolanda.jsbridgelib.ui.HtmlMask
import java.util.HashMap

object PreloadHelper {
    var preload: HashMap<String, HtmlMask> = HashMap<String, HtmlMask>()
    private var pathData: HashMap<String, String> = HashMap<String, String>() ;//记录本地预加载的html路径

    fun destroy() {
        for (item in preload.entries) {
            item.value.destroy()
        }
        preload.clear()
        pathData.clear()
    }

    fun hideLoadView(context: Context, key: String) {
        if (!preload.containsKey(key)) {
            return
        }
        val mask: HtmlMask? = preload[key]
        if (mask?.mContext != context) {
            return
        }
        preload[key]?.hide()
    }

    fun loadPreloadView(data: List<PreloadPage>?) {
        destroy()
        if (data != null) {
            for (item in data) {
                pathData.put(item.mark, item.url)
            }
        }
    }

    fun showLoadView(context: Context, key: String) {
        if (!pathData.containsKey(key)) {
            return
        }
        if (!preload.containsKey(key)) {
            // The context is cast to Activity, so callers must pass an Activity here.
            val mask = HtmlMask(context as Activity, pathData[key])
            mask.show()
            preload.put(key, mask)
            return
        }
        val mask: HtmlMask? = preload[key]
        if (mask?.mContext != context) {
            mask?.destroy()
            preload.remove(key)
            val mask = HtmlMask(context as Activity, pathData[key])
            mask.show()
            preload.put(key, mask)
            return
        }
        preload[key]?.show()
    }
}

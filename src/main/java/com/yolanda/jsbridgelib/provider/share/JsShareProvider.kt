/*
 * ARouter contract the JS bridge uses for sharing and images: content sharing, file sharing, image
 * preview at an index, and image picking with success and error callbacks.
 */
package com.yolanda.jsbridgelib.provider.share

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.yolanda.jsbridgelib.jsbridge.module.JBArray
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap

interface JsShareProvider : IProvider {
    fun share(context: Context, data: JBMap)
    fun showSynShare(context: Context, filePath: String)
    fun previewImage(context: Context, imageList: JBArray, index: Int)
    fun chooseImage(params: JBMap, success: (HashMap<String, Any>) -> Unit, error: () -> Unit)

    /**
     * This is optional, and the default never invokes success or reject.
     */
    fun shareTo(context: Context, params: JBMap, success: JBCallback, reject: JBCallback) {

    }
}

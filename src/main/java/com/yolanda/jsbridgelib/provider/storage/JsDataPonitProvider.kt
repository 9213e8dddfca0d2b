/*
 * Declares an ARouter provider for recording a keyed event map; isUMeng defaults to true.
 */
package com.yolanda.jsbridgelib.provider.storage

import com.alibaba.android.arouter.facade.template.IProvider

interface JsDataPonitProvider : IProvider {
    fun setDataPoint(key: String, eventMap: Map<String, String>, isUMeng: Boolean = true)
}

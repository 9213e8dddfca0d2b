package com.yolanda.jsbridgelib.provider.storage

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * ARouter service behind StorageModule: keeps a page's values per key and user.
 */
interface JsStorageProvider : IProvider {
    fun setStorage(key: String, userId: String, value: String, uploadFlag: Int)

    /** The stored value as the page gets it, or null when the key cannot be read. */
    fun getStorage(key: String, userId: String): HashMap<String, Any>?

    fun clearStorage(key: String, userId: String)
}

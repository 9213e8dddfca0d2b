package com.yolanda.jsbridgelib.util

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.common.JsLibrary

/**
 * Opens the page of bean in the bridge host (ARouter /module/js of group jsbridge); the bean
 * travels under the key the host reads.
 */
fun loadByInsideBridge(
    bean: NavigateBean,
    path: String = JsLibrary.AROUTER_JS_PATH,
    group: String = JsLibrary.AROUTER_JS_GROUP,
    key: String = JsLibrary.AROUTER_JS_KEY
) {
    ARouter.getInstance().build(path, group).withParcelable(key, bean).navigation()
}

@JvmName("loadBeanByInsideBridge")
fun NavigateBean.loadByInsideBridge(
    path: String = JsLibrary.AROUTER_JS_PATH,
    group: String = JsLibrary.AROUTER_JS_GROUP,
    key: String = JsLibrary.AROUTER_JS_KEY
) = loadByInsideBridge(this, path, group, key)

/**
 * As loadByInsideBridge, with the page's result coming back to activity under requestCode.
 */
fun loadByInsideBridgeForResult(activity: Activity, requestCode: Int, bean: NavigateBean) {
    ARouter.getInstance().build(JsLibrary.AROUTER_JS_PATH, JsLibrary.AROUTER_JS_GROUP)
        .withParcelable(JsLibrary.AROUTER_JS_KEY, bean)
        .navigation(activity, requestCode)
}

/*
 * Declares the ARouter provider contract for native dialogs: a top notice toast reporting through
 * a callback whether it may show, a keyed native toast page with optional JBMap params, and a
 * configurable alert.
 */
package com.yolanda.jsbridgelib.provider.dialog

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.google.gson.JsonObject
import com.yolanda.jsbridgelib.jsbridge.module.JBMap

interface JsDiglogProvier : IProvider {

    /**
     * 显示顶部提醒
     */
    fun showTopNoticeToast(mContext: Context, isCanShow: (Boolean) -> Unit)

    /**
     * 展示原生dialog页面
     */
    fun showNativeToastPage(mContext: Context, key: String, paramsObj: JBMap?)


    /**
     * The default body does nothing, so unless a provider overrides it no alert appears and
     * callback is never invoked.
     */
    fun showAlert(
        context: Context,
        title: String?,
        content: String?,
        align: String?,
        button: String?,
        showCancel: Boolean,
        cancelButton: String?,
        okButtonTitleColor: String?,
        okButtonBgColor: String?,
        cancelButtonTitleColor: String?,
        cancelButtonBgColor: String?,
        closeOnClickOverlay: Boolean,
        callback: (JsonObject) -> Unit
    ) {
    }
}

/*
 * Declares what the H5 page's presenter must offer its view: a backend request returning an
 * Observable of JsonObject, and a switch for showing or hiding the loading dialog.
 */
package com.yolanda.health.qingniuplus.h5.mvp.contact

import com.google.gson.JsonObject
import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.h5.mvp.view.H5View
import io.reactivex.Observable

interface H5Contact : BaseContact<H5View> {
    //发送请求给后端
    fun sendHttpReq(
        method: String,
        resource: String,
        path: String,
        params: Any,
        h5Debug: Boolean
    ): Observable<JsonObject>

    //控制loading框展示隐藏
    fun onShowLoading(isShow: Boolean)
}

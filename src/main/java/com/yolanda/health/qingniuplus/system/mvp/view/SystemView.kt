/*
 * Callbacks for the settings screen: rows to render, plus success and failure of uploading the
 * runtime log and of logging out.
 */
package com.yolanda.health.qingniuplus.system.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.system.bean.SystemItemBean

interface SystemView:BaseView{

    fun renderRv(list:java.util.ArrayList<SystemItemBean>)
    fun onUploadRunTimeLogSuccess()
    fun onUploadRunTimeLogFailure()
    fun onLogoutSuccess()
    fun onLogoutFailure()

}

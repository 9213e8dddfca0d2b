/*
 * Main-screen view contract that adds onShowPriority to BaseView.
 */
package com.yolanda.health.qingniuplus.main.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

interface MainView : BaseView{

    fun onShowPriority()
}

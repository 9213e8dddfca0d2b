/*
 * Quick-center view contract that adds nothing to BaseView.
 */
package com.yolanda.health.qingniuplus.main.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

interface QuickCenterView : BaseView{

}

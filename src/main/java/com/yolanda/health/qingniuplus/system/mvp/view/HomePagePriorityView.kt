/*
 * Callbacks telling the view to show wrist or scale selection.
 */
package com.yolanda.health.qingniuplus.system.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

interface HomePagePriorityView : BaseView {

    fun showWristSelect()
    fun showScaleSelect()

}

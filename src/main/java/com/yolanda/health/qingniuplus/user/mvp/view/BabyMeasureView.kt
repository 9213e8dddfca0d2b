/*
 * Declares the callbacks through which a baby measurement reports its final weight, its unsteady
 * readings and its scale connection state.
 */
package com.yolanda.health.qingniuplus.user.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

interface BabyMeasureView : BaseView {

    fun fetchMeasureFinishData(weight: Double, accuracyFlag: Int)

    fun fetchUnsteadyWeight(weight: Double, accuracyFlag: Int)

    fun scaleConnecting()

}

/*
 * Binds a WeightManageView to BasePresenter and adds no members or behaviour of its own.
 */
package com.yolanda.health.qingniuplus.weight.presenter

import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.weight.view.WeightManageView

class WeightManagePresenter(view: WeightManageView) : BasePresenter<WeightManageView>(view)

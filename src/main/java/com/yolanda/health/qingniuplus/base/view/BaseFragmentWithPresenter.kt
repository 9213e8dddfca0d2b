/*
 * Adds a lazily created presenter to BaseFragment and detaches its view when the fragment is
 * destroyed.
 */
package com.yolanda.health.qingniuplus.base.view

import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

/**
 * <p>
 *   [BaseFragment]是为了适用于所有需要的场景， 例如有些Fragment没有Presenter。
 *   需要Presenter的Fragment继承此类。
 * </p>
 */
abstract class BaseFragmentWithPresenter<P: BasePresenter<V>, V: BaseView> :  BaseFragment() {

    /**
     * Built by createPresenter on first read; onDestroy reads it too.
     */
    val presenter : P by lazy { createPresenter() }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /** 约束性创建方法，一般用于快速创建 presenter*/
    abstract val createPresenter: ()-> P
}

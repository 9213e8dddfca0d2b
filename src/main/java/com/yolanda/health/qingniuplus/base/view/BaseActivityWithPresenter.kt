/*
 * Adds a lazily created presenter to BaseActivity and detaches its view when the activity is
 * destroyed.
 */
package com.yolanda.health.qingniuplus.base.view

import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

abstract class BaseActivityWithPresenter<P : BasePresenter<V>, V : BaseView> : BaseActivity() {
    abstract val createPresenter: () -> P

    @get:JvmName("presenterValue")
    val presenter: P by lazy { createPresenter() }

    /** The same presenter, for callers that use the getter form. */
    fun getPresenter(): P = presenter

    /**
     * Detaches before super.onDestroy; a presenter that was never used until now is created here
     * just to be detached.
     */
    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }
}

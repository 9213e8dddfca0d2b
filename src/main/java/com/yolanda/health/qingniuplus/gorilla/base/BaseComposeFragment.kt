/*
 * Base fragment with view binding. The subclass builds the binding in onCreateView, the bar is
 * styled and initView runs once the view exists, and the binding is cleared when the view is
 * destroyed.
 */
package com.yolanda.health.qingniuplus.gorilla.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.base.qnbaselibrary.utils.QNKeyboardUtils
import com.dravanex.plus.R

abstract class BaseComposeFragment<T : ViewBinding> : BaseComposeUi<T>, Fragment() {

    override var mViewBinding: T? = null

    override val TAG: String = this.javaClass.simpleName

    /**
     * Must assign mViewBinding; otherwise onCreateView returns null.
     */
    abstract fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        initViewBinding(inflater, container)
        return mViewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initImmersionBar()
        initView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A hide/show does not recreate the view, so the bar style is applied again whenever the
        // fragment becomes visible.
        if (!hidden) initImmersionBar()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        QNKeyboardUtils.hideSoftInput(activity)
        // The fragment can outlive its view, so the binding is cleared here rather than in
        // onDestroy.
        mViewBinding = null
    }

    @SuppressLint("ResourceType")
    override fun initImmersionBar() {
        // Applies the same bar style as BaseComposeActivity.
        ImmersionBar.with(this)
            .reset()
            .statusBarColor(R.color.W)
            .statusBarDarkFont(true, 0.2f)
            .fitsSystemWindows(true)
            .init()
    }

}

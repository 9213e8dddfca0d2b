package com.yolanda.jsbridgelib.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * A fragment that inflates getLayoutId(), then runs initView() and initData().
 */
abstract class BaseFragment : Fragment() {
    var rootView: View? = null

    abstract fun getLayoutId(): Int
    abstract fun initView()
    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(getLayoutId(), container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    fun findViewById(id: Int): View? = rootView?.findViewById(id)
}

package com.yolanda.jsbridgelib.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * A fragment that inflates getLayoutId() into mView and runs initView() there; initData() runs
 * once the view is created. A subclass that builds its own view sets mView and calls initView().
 */
abstract class BaseFragment : Fragment() {
    var mView: View? = null

    abstract fun getLayoutId(): Int
    abstract fun initView()
    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(getLayoutId(), container, false)
        initView()
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    fun findViewById(id: Int): View? = mView?.findViewById(id)
}

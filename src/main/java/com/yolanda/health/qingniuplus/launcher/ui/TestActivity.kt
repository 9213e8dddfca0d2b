/*
 * Test screen that makes its toolbar background transparent and shows a long toast when its button
 * is tapped.
 */
package com.yolanda.health.qingniuplus.launcher.ui

import android.graphics.Color
import android.widget.Toast
import com.torravel.health.databinding.ActivityTestBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity

class TestActivity: BaseTopBarActivity() {
    private lateinit var viewBinding: ActivityTestBinding
    override fun initView() {
        toolbar.setBackgroundColor(Color.TRANSPARENT)
        viewBinding.testBtn.setOnClickListener { Toast.makeText(this@TestActivity, "测试点击", Toast.LENGTH_LONG).show() }
    }

    override fun initData() {}

    override fun getLayoutId(): Int {
        return R.layout.activity_test
    }

    /**
     * Inflates the binding and also stores it in the base class's mViewBinding. initView reads
     * viewBinding.testBtn, so this must run before initView or the lateinit access throws.
     */
    override fun initViewBinding() {
        viewBinding = ActivityTestBinding.inflate(layoutInflater)
        mViewBinding = viewBinding
    }
}

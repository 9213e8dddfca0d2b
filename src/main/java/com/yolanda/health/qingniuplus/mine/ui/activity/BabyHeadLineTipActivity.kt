package com.yolanda.health.qingniuplus.mine.ui.activity

import android.content.Context
import android.content.Intent
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseActivity

/**
 * How to put the tape round a baby's head; a tap anywhere closes it.
 */
class BabyHeadLineTipActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun getCallIntent(context: Context): Intent = Intent(context, BabyHeadLineTipActivity::class.java)
    }

    override fun getLayoutId(): Int = R.layout.activity_baby_head_line_tip

    override fun initView() {
        findViewById<android.view.View>(android.R.id.content).setOnClickListener { finish() }
    }

    override fun initData() {}
}

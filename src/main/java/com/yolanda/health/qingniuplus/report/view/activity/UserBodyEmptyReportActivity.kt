/*
 * Shows a placeholder body report screen with only a back button and a title; the layout holds all
 * content and initData loads nothing.
 */
package com.yolanda.health.qingniuplus.report.view.activity

import android.content.Context
import android.content.Intent
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity

/**
 *  报告提示空界面
 */
class UserBodyEmptyReportActivity : BaseTopBarActivity() {

    override fun initView() {
        setBackImage(R.drawable.icon_back_black) { finishView() }
        setTitleText(R.string.body_mass_report)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_empty_report
    }

    override fun initData() {
    }

    companion object {
        /**
         * Callers start this screen with the returned intent, which carries no extras.
         */
        fun getCallIntent(context: Context): Intent {
            return Intent(context, UserBodyEmptyReportActivity::class.java)
        }
    }

}

/*
 * Shows a chart screen for the current user by placing a ScaleChartFragment, created with false,
 * into the fragment container once data setup runs. View setup reads the user's latest
 * measurement. Only when one exists does it add a top-bar menu button that slides
 * ChartSettingActivity in from the bottom. It also colours the toolbar and sets a back icon and a
 * title.
 */
package com.yolanda.health.qingniuplus.chart.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.anim.ActivityAnimType
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.chart.ui.fragment.ScaleChartFragment
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

class LocalUserChartActivity : BaseTopBarActivity() {

    companion object {
        fun getCallIntent(context: Context): Intent {
            return Intent(context, LocalUserChartActivity::class.java)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.local_user_chart_activity
    }

    override fun initView() {
        // curUser is force-unwrapped, so a null current user throws here.
        val userId = UserManager.curUser!!.userId
        val latestData = MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(userId)
        if (latestData != null) {
            setActionImage(R.drawable.icon_menu, resources.getColor(R.color.color9),
                    View.OnClickListener {
                        startActivityWithAnim(
                                ChartSettingActivity.getCallIntent(this, false),
                                ActivityAnimType.ANIM_BOTTOM_IN
                        )
                    })
        }
        toolbar.setBackgroundColor(themeColor)
        setBackImage(R.drawable.icon_back_black, resources.getColor(R.color.color9))
        setTitleText(getString(R.string.change), resources.getColor(R.color.color9))
    }

    override fun initData() {
        // commitAllowingStateLoss lets the replace go through even after state has been saved, but
        // the change may then be lost on restore.
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, ScaleChartFragment.getInstance(false))
                .commitAllowingStateLoss()
    }

}

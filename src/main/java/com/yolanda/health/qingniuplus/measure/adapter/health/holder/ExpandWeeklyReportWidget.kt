/*
 * Renders the home-feed weekly report card, chosen when an ExpandBean's itemName is
 * "item_health_weekly". convert labels the card with the current week's range from
 * DateUtils.startWeek. It also makes a tap log an analytics event and open the weekly report web
 * page for the master user.
 */
package com.yolanda.health.qingniuplus.measure.adapter.health.holder

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.measure.bean.ExpandBean
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ExpanWeeklyReportPresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.view.ExpandWeeklyReportView
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

import java.util.Date

/**
 * @desc 周报
 */
class ExpandWeeklyReportWidget(
    private val mContext: Context
) : ItemViewDelegate<ExpandBean>, ExpandWeeklyReportView {
    override fun getMContext(): Context = mContext

    private lateinit var mRoot: LinearLayout
    private val mPresenter: ExpanWeeklyReportPresenterImpl by lazy { ExpanWeeklyReportPresenterImpl(this) }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_expand_weekly_report
    }

    override fun isForViewType(item: ExpandBean, position: Int): Boolean {
        // The match is an exact string comparison, so only "item_health_weekly" items use this
        // layout.
        return item.itemName == "item_health_weekly"
    }

    override fun convert(holder: ViewHolder, t: ExpandBean, position: Int) {
        mRoot = holder.getView(R.id.item_weekly_report_ll)
        val mTimeTv = holder.getView<TextView>(R.id.weekly_report_time_Tv)
        // The user id is read at tap time, not bind time, so a change of master user after binding
        // is reflected in the URL.
        mRoot.setOnClickListener {
            ThirdSdkUtil.mobclickAgentOnEvent(mContext, "health_home_health_weekly")
            var url = "/weekly_report.html"
            // For example, a master user with userId "42" gives "/weekly_report.html?user_id=42".
            url = url + "?user_id=" + UserManager.getMasterUser().userId
            mContext.startActivity(Html5Activity.getCallIntent(mContext, url, true))
        }
        // If startWeek returns null, the time text is left unchanged. Otherwise, elements 0 and 1
        // are cast to String and joined with "-".
        val d = DateUtils.startWeek(Date())
        if (d != null) {
            mTimeTv.text = (d[0] as String) + "-" + (d[1] as String)
        }
    }
}

/*
 * Binds the list row at adapter position 1, which holds two links: one opens the data-comparison
 * web page, the other leads to sport heart rate information. convert stores the heart-rate layout
 * in a field and then asks the presenter for report data. The onSportHeartState callback later
 * reads that field to choose where a click goes. One delegate instance serves the whole adapter,
 * so the field points at the most recently bound row.
 */
package com.yolanda.health.qingniuplus.measure.adapter.health.holder

import android.content.Context
import android.text.SpannableStringBuilder
import android.widget.LinearLayout
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.measure.bean.ExpandBean
import com.yolanda.health.qingniuplus.measure.bean.SportHeartBean
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ExpandSportHeartPresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.view.ExpandAdBannerView
import com.yolanda.health.qingniuplus.measure.mvp.view.ExpandSportHeartView
import com.yolanda.health.qingniuplus.measure.ui.activity.SportHeartDescActivity
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class ExpandRateAndDataWidget(private val mContext: Context) :
    ItemViewDelegate<ExpandBean>, ExpandAdBannerView, ExpandSportHeartView {
    override fun getMContext(): Context = mContext


    /**
     * Null until the first convert; onSportHeartState uses safe calls, so a callback that arrives
     * earlier sets no listener.
     */
    private var mSportHeartRateLl: LinearLayout? = null


    /**
     * Created on first use, with this widget passed in as the view the presenter reports to.
     */
    private val mSportHeartRatePresenter by lazy {
        ExpandSportHeartPresenterImpl(this)
    }

    override fun onShowSportHeartView(sportType: String, colorSpan: SpannableStringBuilder?) {

    }

    /**
     * An empty list makes the click open the static description screen; any entries instead open
     * the web report, with the master user's id appended as a query parameter.
     */
    override fun onSportHeartState(list: List<SportHeartBean>) {
        if(list.isEmpty()){
            mSportHeartRateLl?.setOnClickListener {
                mContext.startActivity(SportHeartDescActivity.getCallIntent(mContext))
            }
        }else{
            mSportHeartRateLl?.setOnClickListener {
                mContext.startActivity(
                    Html5Activity.getCallIntent(
                        mContext,
                        "/sport_heart_rate.html?user_id=" + UserManager.getMasterUser().userId, true
                    )
                )
            }
        }
    }


    override fun convert(holder: ViewHolder, t: ExpandBean?, position: Int) {
        mSportHeartRateLl = holder.convertView.findViewById(R.id.sportHeartRateLl)
        holder.convertView.findViewById<LinearLayout>(R.id.dataCompareLl).setOnClickListener {
            //数据对比
            mContext.startActivity(
                Html5Activity.getCallIntent(
                    mContext,
                    "/data_compare_select.html?user_id=" + UserManager.getMasterUser().userId
                )
            )
        }
        mSportHeartRatePresenter.convertExpandReportData()
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_weight_rate_and_data
    }

    /**
     * Ignores the item and matches only the second adapter position (index 1).
     */
    override fun isForViewType(item: ExpandBean, position: Int): Boolean {
        return position == 1
    }
}

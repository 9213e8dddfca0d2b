/*
 * Shows today's sport heart rate card in an expandable list. convert binds four views into
 * lateinit fields and asks the presenter for report data, and onSportHeartState then looks for an
 * entry recorded today. With no such entry, the card shows a warning icon, today's date and a
 * no-data text; otherwise the entry goes to the presenter. onShowSportHeartView fills the card
 * with the type text and a styled description. Both paths set a click that goes back to the
 * presenter, with a flag that is true only in the no-data state.
 */
package com.yolanda.health.qingniuplus.measure.adapter.health.holder

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.measure.bean.ExpandBean
import com.yolanda.health.qingniuplus.measure.bean.SportHeartBean
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ExpandSportHeartPresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.view.ExpandSportHeartView
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.util.Date

class ExpandSportHeartWidget(private val mContext: Context) : ItemViewDelegate<ExpandBean>,
    ExpandSportHeartView {
    override fun getMContext(): Context = mContext

    /**
     * Set in convert; any callback that arrives before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mItemHeartRateLl: LinearLayout
    private lateinit var mItemHeartRateTimeTv: TextView
    private lateinit var mItemHeartRateWarnIv: ImageView
    private lateinit var mItemHeartRateDescTv: TextView


    private val mPresenter by lazy {
        ExpandSportHeartPresenterImpl(this)
    }

    private fun showNoSportHeartView() {
        mItemHeartRateWarnIv.visibility = View.VISIBLE
        // Formats the current date, so 5 March becomes 03-05.
        mItemHeartRateTimeTv.text = DateUtils.dateToString(Date(), "MM-dd")
        mItemHeartRateDescTv.text = mContext.getString(R.string.no_sport_heart_rate_sport)
        mItemHeartRateLl.setOnClickListener {
            mPresenter.onSportHeartRateClick(mContext, true)
        }
    }

    override fun onShowSportHeartView(sportType: String, colorSpan: SpannableStringBuilder?) {
        mItemHeartRateWarnIv.visibility = View.GONE
        mItemHeartRateTimeTv.text = sportType
        mItemHeartRateDescTv.text = colorSpan
        mItemHeartRateLl.setOnClickListener {
            mPresenter.onSportHeartRateClick(mContext, false)
        }
    }

    override fun onSportHeartState(list: List<SportHeartBean>) {
        if (list.isNotEmpty()) {
            val dataList = list.find {
                // timestamp is in seconds; the 1000L multiplier widens it to Long milliseconds, so
                // 1700000000 becomes 1700000000000. find keeps the first entry that falls on
                // today.
                DateUtils.isSameDay(Date(it.timestamp * 1000L), Date())
            }
            if (dataList == null) {
                showNoSportHeartView()
            } else {
                mPresenter.dealWithSportHeart(mContext, dataList)
            }
        } else {
            showNoSportHeartView()
        }
    }

    override fun isForViewType(item: ExpandBean, position: Int): Boolean {
        // Selected by the item's name rather than its position.
        return "item_sport_heart" == item.itemName
    }


    override fun convert(holder: ViewHolder, healthBean: ExpandBean, position: Int) {
        mItemHeartRateLl = holder.getView(R.id.item_heart_rate_ll)
        mItemHeartRateTimeTv = holder.getView(R.id.item_heart_rate_time_tv)
        mItemHeartRateWarnIv = holder.getView(R.id.item_heart_rate_warn_iv)
        mItemHeartRateDescTv = holder.getView(R.id.item_heart_rate_desc_tv)
        mPresenter.convertExpandReportData()
    }


    override fun getItemViewLayoutId(): Int {
        return R.layout.item_expand_sport_heart
    }
}

/*
 * Supplies the weight-record card to a multi-type RecyclerView adapter for items whose itemName is
 * "item_health_data". Each bind wires the card's tap handling and passes the chart to a presenter
 * that holds this delegate as its view.
 */
package com.yolanda.health.qingniuplus.measure.adapter.health.holder

import android.content.Context
import android.content.Intent
import android.widget.RelativeLayout

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.github.mikephil.charting.charts.LineChart
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.measure.bean.ExpandBean
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ExpandWeightRecordPresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.view.ExpandWeightRecordView
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class ExpandWeightRecordWidget(private val mContext: Context) : ItemViewDelegate<ExpandBean>, ExpandWeightRecordView {
    override fun getMContext(): Context = mContext
    private lateinit var mRootRl: RelativeLayout
    private lateinit var mChart: LineChart
    /**
     * The presenter is created lazily on the first bind and reused afterwards, so one presenter
     * serves every row this delegate renders.
     */
    private val mPresenter by lazy { ExpandWeightRecordPresenterImpl(this) }

    override fun getItemViewLayoutId(): Int = R.layout.item_expand_weight_record

    override fun isForViewType(item: ExpandBean, position: Int): Boolean = item.itemName == "item_health_data"

    override fun convert(holder: ViewHolder, t: ExpandBean, position: Int) {
        // The lateinit fields are overwritten on every bind, so they only ever point at the most
        // recently bound row's views.
        mRootRl = holder.getView(R.id.root_rl)
        // A tap first records an analytics event, then sends an in-process local broadcast with
        // the "broadcast_show_change" action.
        mRootRl.setOnClickListener {
            ThirdSdkUtil.mobclickAgentOnEvent(mContext, "health_home_weight_record")
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("broadcast_show_change"))
        }
        mChart = holder.getView(R.id.weight_record_chart)
        mPresenter.convertData(mContext, mChart)
    }

}

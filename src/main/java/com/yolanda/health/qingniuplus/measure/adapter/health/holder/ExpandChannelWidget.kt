/*
 * Binds the channel grid row of the list. It claims any item whose itemName is "item_channel" and
 * draws the edit button with a rounded background built from two colour resources. Edit taps are
 * forwarded to the shared listener. The grid adapter passed in is attached on every bind, so every
 * channel row shares that one adapter and its data.
 */
package com.yolanda.health.qingniuplus.measure.adapter.health.holder

import android.content.Context
import android.widget.Button
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.measure.adapter.channel.widget.HealthGridView
import com.yolanda.health.qingniuplus.measure.adapter.health.HealthGridViewAdapter
import com.yolanda.health.qingniuplus.measure.bean.ExpandBean
import com.yolanda.health.qingniuplus.measure.listener.OnChannelItemClickListener
import com.yolanda.health.qingniuplus.report.util.GradientDrawableUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class ExpandChannelWidget(private val mContext: Context, private val mAdapter: HealthGridViewAdapter, private val mOnChannelItemClickListener: OnChannelItemClickListener) : ItemViewDelegate<ExpandBean> {

    override fun isForViewType(item: ExpandBean, position: Int): Boolean {
        return item.itemName == "item_channel"
    }

    override fun getItemViewLayoutId(): Int = R.layout.item_mine_gridview

    override fun convert(holder: ViewHolder, bean: ExpandBean, position: Int) {
        val health_edit_btn = holder.getView<Button>(R.id.health_edit_btn)
        health_edit_btn.background = GradientDrawableUtils.getDrawable(80f,
                mContext.resources.getColor(R.color.color9),
                mContext.resources.getColor(R.color.color6),
                1)
        // The tap only signals an edit request; the listener decides what happens next.
        health_edit_btn.setOnClickListener {
            mOnChannelItemClickListener.onEditItemClick()
        }
        // Each bind reassigns the same adapter instance, so no new adapter is created per row.
        holder.getView<HealthGridView>(R.id.health_gv).adapter = mAdapter
    }
}

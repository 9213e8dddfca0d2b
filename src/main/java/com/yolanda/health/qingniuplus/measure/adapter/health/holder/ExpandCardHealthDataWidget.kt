package com.yolanda.health.qingniuplus.measure.adapter.health.holder

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.measure.adapter.HealthCardAdapter
import com.yolanda.health.qingniuplus.measure.bean.ExpandBean
import com.yolanda.health.qingniuplus.measure.ui.activity.ChannelActivity
import com.yolanda.health.qingniuplus.measure.util.ModeDataUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * The "item_health_data" card as a grid of the health-data cards the user follows in the current
 * mode, two columns, big cards first, closed by a card that opens the card picker.
 */
class ExpandCardHealthDataWidget(private val mContext: Context) : ItemViewDelegate<ExpandBean> {

    private val mAdapter: HealthCardAdapter by lazy { HealthCardAdapter(mContext) }

    override fun getItemViewLayoutId(): Int = R.layout.item_card_health_data

    override fun isForViewType(item: ExpandBean, position: Int): Boolean = item.itemName == "item_health_data"

    override fun convert(holder: ViewHolder, t: ExpandBean, position: Int) {
        val recyclerView = holder.getView<RecyclerView>(R.id.healthCardRv)
        if (recyclerView.adapter !== mAdapter) {
            recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.adapter = mAdapter
        }
        holder.getView<TextView>(R.id.manageCardTv).setOnClickListener {
            mContext.startActivity(ChannelActivity.getCallIntent(mContext))
        }
        refresh()
    }

    /**
     * Reads the followed cards again (after the picker saved or the mode changed) and redraws.
     * A small manage card fills the gap when the small cards are odd in number, else a big one.
     */
    fun refresh() {
        val types = ModeDataUtils.getSelectCardList()
        val smallCount = types.count { !HealthCardAdapter.HealthCardBean.isBigCard(it) }
        val manageType = if (smallCount % 2 == 1) HealthCardAdapter.HealthCardBean.TYPE_CARD_MANAGE_CARD_SMALL
        else HealthCardAdapter.HealthCardBean.TYPE_CARD_MANAGE_CARD_BIG
        mAdapter.data = (types + manageType).map { HealthCardAdapter.HealthCardBean(it) }
        mAdapter.notifyDataSetChanged()
    }
}

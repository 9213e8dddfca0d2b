/*
 * Renders the first row of the mine list as a two-way kg/g weight unit toggle. convert stores both
 * unit labels in fields, registers this widget as their click listener and highlights the unit
 * that UnitUtils.isUnitKg indicates. onClick later uses those stored labels to flip the flag,
 * restyle them and send local broadcasts. Because the labels live in fields, clicks act on the
 * views from the latest convert call.
 */
package com.yolanda.health.qingniuplus.mine.adapter.mine

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.mine.bean.MineItemBean
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class MineWeightWidget(val context: Context) : ItemViewDelegate<MineItemBean>,
    View.OnClickListener {

    private var unitKgTv: TextView? = null
    private var unitGTv: TextView? = null

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_mine_management_weight
    }

    /**
     * Claims position 0 whatever the item holds, so whichever item is placed first is drawn by
     * this delegate.
     */
    override fun isForViewType(item: MineItemBean?, position: Int): Boolean {
        //单位
        return position == 0
    }

    override fun convert(holder: ViewHolder?, t: MineItemBean, position: Int) {
        holder?.getView<TextView>(R.id.item_mine_name)?.text = t.desc
        unitKgTv = holder?.getView<TextView>(R.id.item_unit_kg)
        unitGTv = holder?.getView<TextView>(R.id.item_unit_g)
        unitKgTv?.setOnClickListener(this)
        unitGTv?.setOnClickListener(this)
        if (UnitUtils.isUnitKg) {
            changeWeightUnitSelected(unitKgTv, unitGTv)
        } else {
            changeWeightUnitSelected(unitGTv, unitKgTv)
        }
    }

    /**
     * Also calls UnitUtils.setScaleUnit every time it runs, including each rebind from convert,
     * not only on user clicks.
     */
    private fun changeWeightUnitSelected(selected: TextView?, unselected: TextView?) {
        selected?.setTextColor(context.resources.getColor(R.color.color10))
        selected?.background = context.resources.getDrawable(R.drawable.tv_bg_unit)
        unselected?.setTextColor(context.resources.getColor(R.color.color3))
        unselected?.background = null
        UnitUtils.setScaleUnit()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.item_unit_g -> {
                // Tapping the unit that is already selected returns early, which also skips the
                // broadcast at the end of onClick.
                if (!UnitUtils.isUnitKg) {
                    return
                }
                UnitUtils.isUnitKg = false
                changeWeightUnitSelected(unitGTv, unitKgTv)
                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("action_unit_change"))
            }
            R.id.item_unit_kg -> {
                if (UnitUtils.isUnitKg) {
                    return
                }
                UnitUtils.isUnitKg = true
                changeWeightUnitSelected(unitKgTv, unitGTv)
                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("action_unit_change"))
            }
        }
        // Sent after either actual unit change, in addition to action_unit_change, so listeners of
        // either action learn of the switch.
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("minebroadcast_change_unit"))
    }


}

/*
 * Draws the list row for items of type 1, which switches the weight unit between two options and
 * announces the change. convert binds the row, keeps its two option TextViews and container, and
 * paints the current choice from UnitUtils.isUnitKg. A tap flips that shared flag, repaints
 * through changeWeightUnitSelected and sends local broadcasts. The kept views belong to the row
 * bound most recently, so a click repaints whichever row convert saw last.
 */
package com.yolanda.health.qingniuplus.system.adapter.holder

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.system.bean.SystemItemBean
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class SystemUnitHolder(val context: Context) : ItemViewDelegate<SystemItemBean>, View.OnClickListener {
    private var unitKgTv: TextView? = null
    private var unitGTv: TextView? = null
    private var unitLl: LinearLayout? = null

    /**
     * Gives the first view white text on a filled rounded background and strips the second view's
     * background. It then calls UnitUtils.setScaleUnit, and both click branches call this only
     * after they have already updated isUnitKg.
     */
    private fun changeWeightUnitSelected(selectTextView: TextView?, unSelectTextView: TextView?) {
        selectTextView?.setTextColor(context.resources.getColor(R.color.W))

        val selectedBackground = GradientDrawable()
        selectedBackground.setColor(context.resources.getColor(R.color.MB))
        selectedBackground.cornerRadius = QNSizeUtils.dp2px(12f).toFloat()
        selectTextView?.background = selectedBackground

        unSelectTextView?.setTextColor(context.resources.getColor(R.color.CT2))

        unSelectTextView?.background = null

        UnitUtils.setScaleUnit()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.item_unit_g -> {
                // Tapping the option that is already selected returns at once, so nothing is
                // repainted and no broadcast is sent, not even the one after the when.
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
        // Reached only after a branch really changed the unit, or for a view id that neither
        // branch matches, because it sits outside the when.
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("minebroadcast_change_unit"))
    }

    override fun convert(holder: ViewHolder?, t: SystemItemBean, position: Int) {
        holder?.getView<TextView>(R.id.item_mine_name)?.text = t.desc
        unitKgTv = holder?.getView(R.id.item_unit_kg)
        unitGTv = holder?.getView(R.id.item_unit_g)
        unitLl = holder?.getView(R.id.ll_item_unit)

        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(context.resources.getColor(R.color.D1))
        gradientDrawable.cornerRadius = QNSizeUtils.dp2px(12f).toFloat()
        unitLl?.background = gradientDrawable

        // The holder handles both clicks itself, and onClick tells the two options apart by view
        // id.
        unitKgTv?.setOnClickListener(this)
        unitGTv?.setOnClickListener(this)

        // Each bind repaints from the shared flag, so a recycled row shows the current unit rather
        // than a stale one.
        if (UnitUtils.isUnitKg) {
            changeWeightUnitSelected(unitKgTv, unitGTv)
        } else {
            changeWeightUnitSelected(unitGTv, unitKgTv)
        }
    }

    override fun isForViewType(item: SystemItemBean, position: Int): Boolean {
        return item.type == 1
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_mine_management_weight
    }

}

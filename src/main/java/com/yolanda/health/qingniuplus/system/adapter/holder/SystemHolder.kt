/*
 * Renders settings rows whose type is 0. It sets the description, puts the item's own click
 * listener on the root view, and picks dividers and a rounded background from the item's sort
 * value, so consecutive rows draw as grouped cards. One delegate instance serves every row of this
 * type, so the view fields hold whichever row was bound last.
 */
package com.yolanda.health.qingniuplus.system.adapter.holder

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.system.bean.SystemItemBean
import com.yolanda.health.qingniuplus.system.mvp.presenter.SystemPresenterImpl
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class SystemHolder(val presenter: SystemPresenterImpl) :
    ItemViewDelegate<SystemItemBean> {
    /**
     * These three fields are overwritten on every convert call and point at the most recently
     * bound row, not at any particular one.
     */
    private var root: RelativeLayout? = null
    lateinit var mThinDivider: View
    lateinit var mThickDivider: View
    override fun getItemViewLayoutId(): Int {
        return R.layout.item_sys_holder
    }

    override fun isForViewType(item: SystemItemBean, position: Int): Boolean {
        // Selects by item.type rather than position, so any number of rows can use this delegate.
        return item.type == 0
    }

    override fun convert(holder: ViewHolder, t: SystemItemBean, position: Int) {
        holder.getView<TextView>(R.id.item_sys_desc).text = t.desc
        root = holder.getView(R.id.root)
        root?.setOnClickListener(t.onClickListener)
        mThinDivider = holder.getView(R.id.thin_divider)
        mThickDivider = holder.getView(R.id.thick_divider)
        // 0: top, 1: middle, 2: bottom, 3: single item of a group
        when (t.sort) {
            // Top row: neither divider is shown, and the top-rounded background opens the group.
            0 -> {
                mThinDivider.visibility = View.GONE
                mThickDivider.visibility = View.GONE
                root?.setBackgroundResource(R.drawable.item_selector_top_circle_setting)
            }
            // A middle row has no dividers and square corners, so it joins the rows above and
            // below.
            1 -> {
                mThinDivider.visibility = View.GONE
                mThickDivider.visibility = View.GONE
                root?.setBackgroundResource(R.drawable.item_selector_none_circle_setting)
            }
            // The bottom row shows only the thick divider, which separates this group from the
            // next.
            2 -> {
                mThinDivider.visibility = View.GONE
                mThickDivider.visibility = View.VISIBLE
                root?.setBackgroundResource(R.drawable.item_selector_bottom_circle_setting)
            }
            // A lone row gets both dividers and a fully rounded background; any other sort value
            // leaves the views as they were last set.
            3 -> {
                mThinDivider.visibility = View.VISIBLE
                mThickDivider.visibility = View.VISIBLE
                root?.setBackgroundResource(R.drawable.item_selector_single_circle_setting)
            }
            else -> {
            }
        }
    }
}

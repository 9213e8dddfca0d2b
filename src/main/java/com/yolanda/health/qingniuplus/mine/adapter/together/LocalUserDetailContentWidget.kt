/*
 * Supplies the list row that shows a local user's detail grid: it inflates a layout holding a
 * HealthGridView, binds the shared grid adapter to it, and forwards grid cell taps, with the
 * adapter's list, to the click listener.
 */
package com.yolanda.health.qingniuplus.mine.adapter.together

import android.content.Context
import android.view.View
import android.widget.AdapterView
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.measure.adapter.channel.widget.HealthGridView
import com.yolanda.health.qingniuplus.measure.bean.ExpandFamilyBean
import com.yolanda.health.qingniuplus.mine.adapter.LocalUserDetailGridViewAdapter
import com.yolanda.health.qingniuplus.mine.adapter.OnDetailContentClickListener
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class LocalUserDetailContentWidget(
    val context: Context,
    val mAdapter: LocalUserDetailGridViewAdapter,
    val onDetailContentClickListener: OnDetailContentClickListener
) : ItemViewDelegate<ExpandFamilyBean> {

    /**
     * Reassigned on every convert, so it holds the most recently bound grid; reading it before the
     * first convert throws.
     */
    lateinit var mContentGv: HealthGridView

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_local_user_detail_content
    }

    // The content grid is always the second item of the list
    override fun isForViewType(item: ExpandFamilyBean?, position: Int): Boolean {
        // The item itself is ignored; only the position decides.
        return position == 1
    }

    override fun convert(holder: ViewHolder, t: ExpandFamilyBean?, position: Int) {
        mContentGv = holder.getView<View>(R.id.content_gv) as HealthGridView
        mContentGv.adapter = mAdapter
        mContentGv.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // This position is the tapped grid cell's index, not the list row's, and
                // mAdapter.list is read at tap time.
                onDetailContentClickListener.onDetailContentClick(context, mAdapter.list, position)
            }
        }
    }
}

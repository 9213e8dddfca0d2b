/*
 * Supplies the list row for a GrowthRecordsBean whose isEmpty flag is set; its save button starts
 * BabyRecordActivity with that bean's babyId.
 */
package com.yolanda.health.qingniuplus.mine.adapter.baby

import android.content.Context
import android.widget.Button

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.mine.bean.GrowthRecordsBean
import com.yolanda.health.qingniuplus.mine.ui.activity.BabyRecordActivity
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class BabyDetailNoContentWidget(val mContext: Context) : ItemViewDelegate<GrowthRecordsBean> {
    lateinit var baby_record_save_btn: Button

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_baby_detail_no_content
    }

    /**
     * Selection depends only on isEmpty and ignores position, so an empty record at any index gets
     * this row.
     */
    override fun isForViewType(item: GrowthRecordsBean, position: Int): Boolean {
        return item.isEmpty
    }

    override fun convert(holder: ViewHolder, t: GrowthRecordsBean, position: Int) {
        baby_record_save_btn = holder.getView(R.id.baby_record_save_btn)
        // The listener captures this bind's t, so a recycled view always opens the baby from its
        // latest bind.
        baby_record_save_btn.setOnClickListener {
            mContext.startActivity(BabyRecordActivity.getCallIntent(mContext, t.babyId))
        }
    }
}

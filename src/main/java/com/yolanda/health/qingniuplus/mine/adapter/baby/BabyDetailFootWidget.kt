/*
 * Footer row delegate: it claims every record flagged isFoot, inflates the fixed footer layout,
 * and has nothing to bind.
 */
package com.yolanda.health.qingniuplus.mine.adapter.baby

import android.content.Context
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.mine.bean.GrowthRecordsBean
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 宝宝尾巴
 */
class BabyDetailFootWidget(
    mContext: Context
) : ItemViewDelegate<GrowthRecordsBean> {

    val mContext = mContext
    override fun isForViewType(item: GrowthRecordsBean, position: Int): Boolean {
        return item.isFoot
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_baby_detail_foot
    }

    /**
     * Left empty because the footer layout shows no data from the record.
     */
    override fun convert(holder: ViewHolder, t: GrowthRecordsBean, position: Int) {

    }

}

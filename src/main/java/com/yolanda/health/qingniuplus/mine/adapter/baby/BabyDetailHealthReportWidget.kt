/*
 * Declares a health-report row layout for the baby detail list, but isForViewType returns false
 * for every item and convert binds nothing, so no item is ever matched to this layout.
 */
package com.yolanda.health.qingniuplus.mine.adapter.baby

import android.content.Context
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.mine.bean.GrowthRecordsBean
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class BabyDetailHealthReportWidget(val mContext: Context) :
        ItemViewDelegate<GrowthRecordsBean?> {
    override fun isForViewType(item: GrowthRecordsBean?, position: Int): Boolean {
        return false
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_baby_detail_body_health_report
    }

    override fun convert(holder: ViewHolder?, t: GrowthRecordsBean?, position: Int) {

    }
}

/*
 * Delegate for the no-body-fat footer row, chosen when an item's dataType is
 * VIEW_TYPE_FOOT_NO_BODYFAT. It inflates user_report_no_bodyfat_foot and binds no item data, so
 * the row looks the same for every item.
 */
package com.yolanda.health.qingniuplus.report.adapter.holder

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.report.bean.MeasureDataWithType
import com.yolanda.health.qingniuplus.report.consts.ReportConst
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class NewUserReportFootNoBodyFatViewHolder : ItemViewDelegate<MeasureDataWithType> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.user_report_no_bodyfat_foot
    }

    override fun isForViewType(item: MeasureDataWithType, position: Int): Boolean {
        return item.dataType == ReportConst.VIEW_TYPE_FOOT_NO_BODYFAT
    }

    override fun convert(holder: ViewHolder, t: MeasureDataWithType, position: Int) {
        // Static layout, nothing to bind
    }
}

/*
 * A report-list item delegate for the share footer. It claims items whose dataType equals the
 * share-foot constant and inflates a fixed layout with no per-item data.
 */
package com.yolanda.health.qingniuplus.report.adapter.holder

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.report.bean.MeasureDataWithType
import com.yolanda.health.qingniuplus.report.consts.ReportConst
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class NewShareReportFootViewHolder : ItemViewDelegate<MeasureDataWithType> {

    override fun isForViewType(item: MeasureDataWithType, position: Int): Boolean {
        return item.dataType == ReportConst.VIEW_TYPE_SHARE_FOOT
    }

    /**
     * Nothing is bound, so the footer shows only what share_report_foot defines.
     */
    override fun convert(holder: ViewHolder?, t: MeasureDataWithType?, position: Int) {
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.share_report_foot
    }
}

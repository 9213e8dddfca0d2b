/*
 * Delegate for the footer description row: it matches items typed VIEW_TYPE_FOOT_DESC and shows
 * their desc text.
 */
package com.yolanda.health.qingniuplus.report.adapter.holder

import android.widget.TextView
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.report.bean.MeasureDataWithType
import com.yolanda.health.qingniuplus.report.consts.ReportConst
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class NewUserReportFootDescViewHolder : ItemViewDelegate<MeasureDataWithType> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.user_report_desc_foot
    }

    override fun isForViewType(item: MeasureDataWithType, position: Int): Boolean {
        return item.dataType == ReportConst.VIEW_TYPE_FOOT_DESC
    }

    /**
     * A null holder skips binding. A null item or desc sets empty text, so a recycled view never
     * keeps the previous row's description.
     */
    override fun convert(holder: ViewHolder?, t: MeasureDataWithType?, position: Int) {
        holder?.getView<TextView>(R.id.tv_desc)?.let {
            it.text = t?.desc ?: ""
        }
    }
}

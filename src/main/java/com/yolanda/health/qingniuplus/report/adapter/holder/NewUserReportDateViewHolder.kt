/*
 * Adapter delegate that renders a report row of the measure-date type as one line of text. The
 * multi-type RecyclerView adapter picks it through isForViewType and fills the row in convert.
 */
package com.yolanda.health.qingniuplus.report.adapter.holder

import android.view.View
import android.widget.TextView
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.report.bean.MeasureDataWithType
import com.yolanda.health.qingniuplus.report.consts.ReportConst
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.util.Date

class NewUserReportDateViewHolder : ItemViewDelegate<MeasureDataWithType> {

    override fun getItemViewLayoutId(): Int {
        return R.layout.user_report_measure_date
    }

    override fun isForViewType(item: MeasureDataWithType, position: Int): Boolean {
        return item.dataType == ReportConst.VIEW_TYPE_MEASURE_DATE
    }

    /**
     * Uses the ready-made measureDateStr when present. Only when it is null does it format
     * measureDate, which is treated as seconds; for example 60 becomes 60000 ms for Date.
     */
    override fun convert(holder: ViewHolder, t: MeasureDataWithType, position: Int) {
        (holder.getView<View>(R.id.measure_date_Tv) as TextView).text = t.measureDateStr
            ?: DateUtils.dateToString(
                Date(t.measureDate * 1000),
                "yyyy年MM月dd日 HH:mm:ss"
            )
    }
}

/*
 * Binds the report header: a score text whose number and last-character unit are styled apart, and
 * a body-shape image chosen by level. Items reach it only when their dataType equals
 * VIEW_TYPE_HEAD.
 */
package com.yolanda.health.qingniuplus.report.adapter.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import com.dravanex.base.qnbaselibrary.utils.QNSpanUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.report.bean.BodyShapeCalc
import com.yolanda.health.qingniuplus.report.bean.MeasureDataWithType
import com.yolanda.health.qingniuplus.report.bean.ReportItemData
import com.yolanda.health.qingniuplus.report.consts.ReportConst
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

@StabilityInferred(parameters = 0)
class NewUserReportTitleViewHolder(val context: Context) :
    ItemViewDelegate<MeasureDataWithType> {

    override fun getItemViewLayoutId(): Int = R.layout.user_report_head

    override fun isForViewType(item: MeasureDataWithType, position: Int): Boolean =
        item.dataType == ReportConst.VIEW_TYPE_HEAD


    override fun convert(holder: ViewHolder, t: MeasureDataWithType, position: Int) {
        val dataTv: TextView = holder.getView(R.id.user_report_score_tv)
        val shapeIv: ImageView = holder.getView(R.id.user_report_shape_iv)

        val score = t.measureScore
        // When measureScore is null, the score text is not touched.
        score?.let {
            // The last character of valueString is split off as the unit and the rest is the
            // number; "90%" gives "90" and "%". An empty string would make substring(0, -1) throw.
            val num: String = it.valueString().substring(0, it.valueString().length - 1)
            val unit: String = it.valueString().substring(it.valueString().length - 1)
            dataTv.text = QNSpanUtils.scaleStrAndUnit(num, unit, 46, 20)
        }

        val scale: ReportItemData? = t.measureShape
        if (scale == null) {
            shapeIv.visibility = View.GONE
        } else {
            // level is used directly as an index into BodyShapeCalc.mResIds, so it must be a valid
            // index there.
            val index = scale.level
            // Visibility is set back each time because a recycled view may have been hidden by an
            // earlier item with no shape.
            shapeIv.setVisibility(View.VISIBLE)
            shapeIv.setImageResource(
                BodyShapeCalc.mResIds[index]
            )
        }

    }
}

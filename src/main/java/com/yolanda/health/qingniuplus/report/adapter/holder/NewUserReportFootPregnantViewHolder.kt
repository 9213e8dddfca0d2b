/*
 * Delegate for the pregnancy footer row. It shows either a tip block or a link, depending on the
 * item's pregnantFlag. The link opens an in-app pregnancy-info page for the master user through
 * the JS bridge loader.
 */
package com.yolanda.health.qingniuplus.report.adapter.holder

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.report.bean.MeasureDataWithType
import com.yolanda.health.qingniuplus.report.consts.ReportConst
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class NewUserReportFootPregnantViewHolder : ItemViewDelegate<MeasureDataWithType> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.user_report_pregnant_foot
    }

    override fun isForViewType(item: MeasureDataWithType, position: Int): Boolean {
        return item.dataType == ReportConst.VIEW_TYPE_FOOT_PREGNANT
    }

    override fun convert(holder: ViewHolder?, t: MeasureDataWithType?, position: Int) {
        val pregnantTip = holder?.getView<ConstraintLayout>(R.id.cl_tip)
        val pregnantText = holder?.getView<TextView>(R.id.tv_go_pregnant)
        // Only a flag of exactly 1 shows the tip; any other value, or a null item, shows the link.
        // Each branch sets both views' visibility so recycled rows never keep an earlier state.
        if (t?.pregnantFlag == 1) {
            pregnantTip?.isVisible = true
            pregnantText?.isVisible = false
        } else {
            pregnantTip?.isVisible = false
            pregnantText?.isVisible = true
            pregnantText?.setOnClickListener {
                // The user id is read when the link is clicked, not at bind time. The path also
                // carries a fixed formPage value naming this report as the source page.
                loadByInsideBridge(
                    NavigateBean(
                        "/modules/qn-plus-modules/modules-pregnancy/pregnancy-info.html?user_id=" +
                            UserManager.getMasterUser().userId +
                            "&formPage=four-electrode-report"
                    )
                )
            }
        }
    }
}

package com.yolanda.health.qingniuplus.report.adapter.holder

import android.content.Context

import androidx.compose.ui.platform.ComposeView

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.report.bean.MeasureDataWithType
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class ReportInterpretationViewHolder(val context: Context) : ItemViewDelegate<MeasureDataWithType> {
    override fun convert(p0: ViewHolder?, p1: MeasureDataWithType?, p2: Int) {
        val reportInterpretationBean = p1
        p0?.getView<ComposeView>(R.id.cv)?.setContent {
            // Read inside setContent, so the flag is looked up for the current user each time this
            // content is composed.
            val userId = UserManager.curUser.userId
            //报告风险关闭标志
            val reportRiskCloseFlag = SystemConfigRepositoryImpl.getIntValue("REPORT_RISK_CLOSE_FLAG", 0, userId) == 0
            if (reportRiskCloseFlag) {
                ReportInterpretationView(reportInterpretationBean?.interpretationBean)
            }
        }
    }

    override fun isForViewType(p0: MeasureDataWithType?, p1: Int): Boolean {
        // A null item never matches.
        return p0?.dataType == 14
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.user_report_interpretation
    }
}

/*
 * Delegate for the manual-report footer row. After layout it sizes the footer block from its
 * measured width. It shows a "get more data" link only when the master user has no scales and a
 * banner exists for the manual-report guide location. The device list and the banner are both read
 * again on every convert call.
 */
package com.yolanda.health.qingniuplus.report.adapter.holder

import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.banner.LocationEnum
import com.yolanda.health.qingniuplus.banner.NewBannerUtils
import com.yolanda.health.qingniuplus.banner.bannerClick
import com.yolanda.health.qingniuplus.report.bean.MeasureDataWithType
import com.yolanda.health.qingniuplus.report.consts.ReportConst
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlin.math.roundToInt

class NewUserReportFootManualViewHolder : ItemViewDelegate<MeasureDataWithType> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.user_report_manual_foot
    }

    override fun isForViewType(item: MeasureDataWithType, position: Int): Boolean {
        return item.dataType == ReportConst.VIEW_TYPE_FOOT_MANUAL
    }

    override fun convert(holder: ViewHolder?, t: MeasureDataWithType?, position: Int) {
        t?.let { it ->
            holder?.getView<LinearLayout>(R.id.ll_foot)?.let { layout ->
                // Keep the footer at a fixed 573.5:347 height-to-width ratio
                layout.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removing the listener on its first call sets the height once per bind.
                        // Without it, the height change would trigger the callback again on every
                        // layout pass.
                        layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val layoutParams = layout.layoutParams
                        // The 2.0 forces floating-point division; 1147 / 2 alone would truncate to
                        // 573. Example: width 347 px gives 347 * 573.5 / 347 = 573.5, rounded to
                        // 574 px.
                        layoutParams.height = (layout.width * (1147 / 2.0) / 347).roundToInt()
                        layout.layoutParams = layoutParams
                    }
                })
            }

            val deviceList = ScaleRepositoryImpl.fetchDeviceList(UserManager.getMasterUser().userId)
            val advertisements = NewBannerUtils.fetchBannerWithLocation(LocationEnum.MANUAL_REPORT_AD_GUIDE)

            holder?.getView<TextView>(R.id.tv_get_more_data)?.let {
                // The click handler is attached only when a banner exists, and bannerClick opens
                // that banner with the view's context.
                if (advertisements != null) {
                    it.setOnClickListener {
                        bannerClick(it.context, advertisements)
                    }
                }
                // Hidden whenever the user already has a device or no banner exists. This also
                // resets visibility on recycled rows.
                it.isVisible = deviceList.isEmpty() && advertisements != null
            }
        }
    }
}

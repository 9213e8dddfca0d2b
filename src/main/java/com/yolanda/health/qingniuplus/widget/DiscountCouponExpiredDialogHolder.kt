/*
 * Binds one nearly expired coupon to a row: its amount, name, spending condition and an expiry
 * label.
 */
package com.yolanda.health.qingniuplus.widget

import android.widget.TextView
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.banner.bean.ListNearlyExpiredCoupon
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.util.Date

class DiscountCouponExpiredDialogHolder : ItemViewDelegate<ListNearlyExpiredCoupon.CouponsList> {

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_discount_coupon_expired_dialog_holder
    }

    /**
     * Accepts every item, so it is the only row type the adapter needs.
     */
    override fun isForViewType(item: ListNearlyExpiredCoupon.CouponsList, position: Int): Boolean {
        return true
    }

    override fun convert(
        holder: ViewHolder,
        couponsBean: ListNearlyExpiredCoupon.CouponsList,
        position: Int
    ) {
        holder.getView<TextView>(R.id.tv_money).text =
            couponsBean.full_cut_discount_amount.toString()
        holder.getView<TextView>(R.id.tv_name).text = couponsBean.coupon_name
        // With full_cut_reach_amount 100, the condition reads "满100可用".
        holder.getView<TextView>(R.id.tv_condition).text =
            "满${couponsBean.full_cut_reach_amount}可用"

        //结束时间
        val endDate = couponsBean.end_at
        // Both sides are in seconds: the end date, parsed as "yyyy-MM-dd", is compared with
        // DateUtils.getZeroTimestamp for the current moment; only an exact match gets the today
        // label, and any other value gets the tomorrow label.
        val endDay = DateUtils.stringToDate(endDate, "yyyy-MM-dd").time / 1000

        //当前时间
        val zeroTimeStampToday = DateUtils.getZeroTimestamp(Date()) / 1000
        holder.getView<TextView>(R.id.tv_time).text =
            if (endDay == zeroTimeStampToday) "今天到期" else "明天到期"
    }
}

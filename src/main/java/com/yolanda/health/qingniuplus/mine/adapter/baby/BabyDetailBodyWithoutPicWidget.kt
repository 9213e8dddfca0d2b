/*
 * Lays out one growth record that has no picture, as a single row type in a multi-type
 * RecyclerView adapter. The adapter uses isForViewType to choose the rows, then convert binds each
 * one: the date label, the baby's age, the indicator descriptions and values, and then either a
 * coloured change summary or a shorter timeline divider. BabyConst.timeHeight is shared across all
 * rows and caches the first divider height found. The lateinit view fields are reassigned on every
 * convert, so they always point at the views of the row bound last.
 */
package com.yolanda.health.qingniuplus.mine.adapter.baby

import android.content.Context
import android.text.Spannable
import android.text.TextUtils
import android.text.style.BackgroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.measure.util.BabyGrowthUtils
import com.yolanda.health.qingniuplus.mine.bean.GrowthRecordsBean
import com.yolanda.health.qingniuplus.mine.consts.BabyConst
import com.yolanda.health.qingniuplus.mine.ui.activity.BabyRecordDetailActivity
import com.yolanda.health.qingniuplus.mine.widget.DividerView
import com.yolanda.health.qingniuplus.user.bean.BabyUserInfoBean
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.user.BabyUserInfoRepositoryImpl
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.dravanex.base.qnbaselibrary.utils.QNSpanUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.util.Date

/**
 * 宝宝没有图片的记录
 */
open class BabyDetailBodyWithoutPicWidget(mContext: Context) :
    ItemViewDelegate<GrowthRecordsBean> {

    val mContext = mContext

    /**
     * Picks a record only when it is not a head, foot or empty row and its picture is null or
     * empty.
     */
    override fun isForViewType(item: GrowthRecordsBean, position: Int): Boolean {

        return !item.isFoot && !item.isHead && !item.isEmpty && TextUtils.isEmpty(item.picture)
    }

    override fun getItemViewLayoutId(): Int {

        return R.layout.item_baby_detail_body_without_pic

    }

    /**
     * These fields are overwritten in each convert call and are not kept per row.
     */
    lateinit var rootLl: LinearLayout
    lateinit var baby_record_date_tv: TextView
    lateinit var baby_age_tv: TextView

    lateinit var weight_desc_tv: TextView
    lateinit var weight_value_tv:TextView

    lateinit var height_desc_tv: TextView
    lateinit var height_value_tv: TextView

    lateinit var head_line_desc_tv: TextView
    lateinit var head_line_value_tv: TextView



    lateinit var summary_ll: LinearLayout
    lateinit var summary_tv: TextView
    lateinit var time_view: DividerView


    /**
     * Gives the fallback divider height, 122 dp converted to pixels, used when three quarters of
     * the cached height is not positive. It is open so subclasses can change it.
     */
    open fun fetchLayoutHeight(): Int {

        return QNSizeUtils.dp2px(122F)
    }

    override fun convert(holder: ViewHolder, t: GrowthRecordsBean, position: Int) {
        // Keeps this holder out of reuse, because the branch that shows the summary never restores
        // a divider height that the empty branch shortened.
        holder.setIsRecyclable(false)
        val babyUserInfo: BabyUserInfoBean? =
            BabyUserInfoRepositoryImpl.getBabyUserInfoByBabyId(t.babyId)

        rootLl = holder.getView(R.id.root_ll)
        baby_record_date_tv = holder.getView(R.id.baby_record_date_tv)
        baby_age_tv = holder.getView(R.id.baby_age_tv)

        weight_desc_tv = holder.getView(R.id.weight_desc_tv)
        weight_value_tv = holder.getView(R.id.weight_value_tv)


        height_desc_tv = holder.getView(R.id.height_desc_tv)
        height_value_tv = holder.getView(R.id.height_value_tv)

        head_line_desc_tv = holder.getView(R.id.head_line_desc_tv)
        head_line_value_tv = holder.getView(R.id.head_line_value_tv)

        summary_ll = holder.getView(R.id.summary_ll)
        summary_tv = holder.getView(R.id.summary_tv)
        time_view = holder.getView(R.id.time_view)

        //点击跳转到记录详情
        rootLl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mContext.startActivity(BabyRecordDetailActivity.getCallIntent(mContext, t))
            }
        })


        val recordDate = t.recordDate
        val recordDateStr = DateUtils.stringToDate(recordDate)
        // Both checks compare against the current time. For other years, substring(2) drops the
        // first two year digits, so "2015年10月01日" becomes "15年10月01日".
        if (DateUtils.isSameDay(recordDateStr, Date())) {
            //如果是当天就显示今天

            baby_record_date_tv.text = mContext.getString(R.string.today)

        } else if (DateUtils.isSameYear(recordDateStr, Date())) {
            //如果是同一年就显示10月01日
            baby_record_date_tv.text = DateUtils.dateToString(recordDateStr, "MM月dd日")
        } else {
            //非今年就显示15年10月01日

            baby_record_date_tv.text = DateUtils.dateToString(
                recordDateStr,
                "yyyy年MM月dd日"
            ).substring(2)
        }

        // If no baby info exists for babyId, the age text and indicator descriptions are not set
        // here.
        if (babyUserInfo != null) {
            // The birthday is in seconds, and multiplying by 1000L gives a Long millisecond value.
            val born = Date(babyUserInfo.birthday * 1000L)
            val daysDiffRound = DateUtils.getDaysDiffRound(born, recordDateStr)
            // Adding 1 makes the birth day count as day one: a difference of 0 shows "1天" and a
            // difference of 100 shows "101天".
            if (daysDiffRound <= 100) {
                //出生天数
                baby_age_tv.text = (daysDiffRound + 1).toString() + "天"
            } else {
                val growthString = DateUtils.getGrowthString(born, recordDateStr)
                // The growth string needs three "-" separated parts; for example, "1-2-3" becomes
                // "1岁2个月3天".
                val split = growthString.split("-")
                baby_age_tv.text = split[0] + "岁" + split[1] + "个月" + split[2] + "天"
            }

            //初始化生长指标的描述
            BabyGrowthUtils.initBabyInfoIndicator(
                mContext,
                born,
                babyUserInfo,
                t,
                weight_desc_tv,
                height_desc_tv,
                head_line_desc_tv
            )
        }

        // The divider's params are fetched once, and their height is both read and changed below.
        val layoutParams: ViewGroup.LayoutParams = time_view.layoutParams
        val changeList =
            BabyGrowthUtils.initBabyValueInfo(
                mContext, t,
                weight_desc_tv, weight_value_tv,
                height_desc_tv, height_value_tv,
                head_line_desc_tv, head_line_value_tv
            )
        val realTimeViewHeight = layoutParams.height
        // The first row that reaches this branch caches its divider height while timeHeight is
        // still 0. Rows then get three quarters of it, so 200 px becomes 150. A WRAP_CONTENT
        // height of -2 gives -6/4 = -1, which falls back to fetchLayoutHeight.
        if (changeList.isEmpty()) {
            if (BabyConst.timeHeight == 0) {
                BabyConst.timeHeight = realTimeViewHeight
            }
            summary_ll.visibility = View.GONE
            val newTimeHeight = BabyConst.timeHeight * 3/4
            if(newTimeHeight<=0) {
                layoutParams.height = fetchLayoutHeight()
            }else{
                layoutParams.height =newTimeHeight
            }
            time_view.layoutParams =layoutParams
        } else {
            val stringBuilder =  StringBuilder()
            time_view.layoutParams =layoutParams
            summary_ll.visibility = View.VISIBLE
            // The change list is joined with commas, so items a and b give " 宝宝变化  宝宝a,b".
            var changeIndicate =  changeList.joinToString(",")
            changeIndicate = stringBuilder.append(" 宝宝变化 ").append(" 宝宝").append(changeIndicate).toString()
            val spannableStringBuilder = QNSpanUtils.colorSpan(
                changeIndicate,
                " 宝宝变化 ",
                mContext.resources.getColor(R.color.color4),
                mContext.resources.getColor(R.color.color2)
            )
            // Indices 0 to 6 cover exactly the label " 宝宝变化 ", that is a space, four characters
            // and a space. The background colour and the 0.85 size apply only to that label.
            spannableStringBuilder.setSpan(
                BackgroundColorSpan(mContext.resources.getColor(R.color.color_baby_change)), 0, 6,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannableStringBuilder.setSpan(
                RelativeSizeSpan(0.85F), 0, 6,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            summary_tv.text = spannableStringBuilder
        }

    }


}

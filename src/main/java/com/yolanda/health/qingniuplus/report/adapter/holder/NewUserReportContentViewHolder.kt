/*
 * Binds one content row of the user report list as a delegate in a multi-type RecyclerView
 * adapter: isForViewType claims rows whose dataType is VIEW_TYPE_CONTENT, and convert binds the
 * row's views and fills in name, level label and value. One expanded-row index is shared by every
 * row bound through this delegate. A row's click listener only updates that index and tells
 * IndicatorOnclickListener, so the description panel opens or closes only when rows are bound
 * again. mDatas must hold the adapter's list before binding, because convert does nothing when it
 * is null or empty and reads it by position to choose card backgrounds. When isShowHighBodyFatTip
 * is set, the body-fat row also shows a tip, and showing it saves a flag for the master user.
 */
package com.yolanda.health.qingniuplus.report.adapter.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.net.H5Api
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.report.bean.MeasureDataWithType
import com.yolanda.health.qingniuplus.report.bean.ReportItemData
import com.yolanda.health.qingniuplus.report.consts.ReportConst
import com.yolanda.health.qingniuplus.report.util.GradientDrawableUtils
import com.yolanda.health.qingniuplus.report.widget.ReportBarView
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * =====================
 * 用户日报展示的数据项目
 * =====================
 */
class NewUserReportContentViewHolder(val context: Context) : ItemViewDelegate<MeasureDataWithType> {

    /**
     * Receives row clicks and tip clicks; when null, a row click only changes the expanded index.
     */
    var mIndicatorOnclickListener: IndicatorOnclickListener? = null
    /**
     * Indexed by the same position that convert receives.
     */
    var mDatas: ArrayList<MeasureDataWithType>? = null
    /**
     * 是否展示体脂偏高提示
     */
    var isShowHighBodyFatTip = false
    //用户日报展示的项目
    lateinit var indicatorContainerRly: RelativeLayout
    //用户日报指标图标Iv
    lateinit var indicatorImageIv: ImageView
    //用户日报指标名称
    lateinit var indicatorNameTv: TextView
    //用户日报指标标准类型（偏低、标准、偏高等）
    lateinit var indicatorStandardTv: TextView
    //用户日报展示数据值
    lateinit var indicatorValueTv: TextView
    //用户日报指示箭头
    lateinit var indicatorArrowIv: ImageView
    //用户日报指标内容下方数据栏
    lateinit var measureBottomLay: LinearLayout
    //用户日报指标内容下方数据栏依据数据展示的进度条
    lateinit var measureBarView: ReportBarView
    //用户日报指标内容下方数据Iv
    lateinit var measureIv: ImageView
    //用户日报指标内容下方数据描述
    lateinit var measureDecTv: TextView
    /**
     * Card container whose background depends on where the row sits in a run of content rows.
     */
    lateinit var userReportContentLl: LinearLayout
    /**
     * Position of the single expanded row, or -1 when none is expanded.
     */
    private var mClickIndex = -1
    /**
     * Set again on each convert, so it holds the result for the row bound last; pregnant or
     * not-adult rows are not clickable.
     */
    var mIsClick = true
    /**
     * Tip views shown under the body-fat row.
     */
    lateinit var ll_high_body_fat_tip: LinearLayout
    lateinit var iv_high_body_fat_tip: ImageView
    lateinit var tv_high_body_fat_tip: TextView
    /**
     * 设置内容展示的数据
     */
    private fun setContentShowLay(position: Int, reportItemData: ReportItemData) {
        // The label text is looked up by level in levelNames; when levelNames or that entry is
        // null, the label's text and background are left unchanged.
        indicatorImageIv.setImageResource(reportItemData.logoResId)
        indicatorNameTv.text = reportItemData.name
        if (reportItemData.isShowLabel) {
            indicatorStandardTv.visibility = View.VISIBLE
            val levelNames = reportItemData.levelNames
            if (levelNames != null) {
                val levelTxt = levelNames[reportItemData.level]
                if (levelTxt != null) {
                    indicatorStandardTv.text = levelTxt
                    indicatorStandardTv.background = GradientDrawableUtils.getColorDrawable(context, reportItemData.pointerColor, R.drawable.baby_detail_standard)
                }
            }
        } else {
            indicatorStandardTv.visibility = View.GONE
        }
        // valueType 1 shows the value converted to Int, so 65.8 is shown as "65"; any other type
        // shows the full value, for example "65.8", followed by the unit.
        val text = if (reportItemData.valueType == 1) reportItemData.value.toInt().toString() else reportItemData.value.toString()
        indicatorValueTv.text = "$text${reportItemData.unit}"
    }

    /**
     * 设置描述信息
     */
    private fun setDescLay(dataBody: ReportItemData) {
        // The evaluation bar is shown only when boundaries exist, and init receives the whole
        // item.
        if (dataBody.boundaries != null) {
            measureBarView.visibility = View.VISIBLE
            //初始化评价条
            measureBarView.init(dataBody)
        } else {
            measureBarView.visibility = View.GONE
        }
        //调节行间距
        measureDecTv.setLineSpacing(0f, 1.2f)
        // Description text for the expanded panel, drawn on a background with 15f corner radii.
        measureDecTv.text = dataBody.textInfo
        //设置指标详情的展示背景
        measureDecTv.background = GradientDrawableUtils.getShapeDrawable(
            context.resources.getColor(R.color.color10), 15f, 15f, 15f, 15f
        )
    }

    /**
     * The view fields are fetched again on every bind, so they point at the row bound last; the
     * click lambdas below capture local values instead.
     */
    override fun convert(viewHolder: ViewHolder, item: MeasureDataWithType, position: Int) {
        indicatorContainerRly = viewHolder.getView(R.id.report_indicator_container_Rly)

        indicatorImageIv = viewHolder.getView(R.id.report_indicator_image_Iv)
        indicatorNameTv = viewHolder.getView(R.id.report_indicator_name_Tv)
        indicatorStandardTv = viewHolder.getView(R.id.report_indicator_standard_Tv)
        indicatorValueTv = viewHolder.getView(R.id.report_indicator_value_Tv)
        indicatorArrowIv = viewHolder.getView(R.id.report_indicator_arrow_Iv)
        measureBottomLay = viewHolder.getView(R.id.content_measure_bottomLay)
        measureBarView = viewHolder.getView(R.id.content_measure_barView)
        measureIv = viewHolder.getView(R.id.content_measure_Iv)
        measureDecTv = viewHolder.getView(R.id.content_measure_dec_Tv)
        userReportContentLl = viewHolder.getView(R.id.userReportContentLl)
        ll_high_body_fat_tip = viewHolder.getView(R.id.ll_high_body_fat_tip)
        iv_high_body_fat_tip = viewHolder.getView(R.id.iv_high_body_fat_tip)
        tv_high_body_fat_tip = viewHolder.getView(R.id.tv_high_body_fat_tip)

        if (mDatas != null && mDatas!!.isNotEmpty()) {
            val lastItem = mDatas!![mDatas!!.size - 1]
            if (lastItem.desc != null) {
                val desc = lastItem.desc
                if (desc.isNotEmpty()) {
                    val dataSize = mDatas!!.size
                }
            }
            // This row's indicator; the click lambda captures it together with position.
            val indicatorData = item.content
            setContentShowLay(position, indicatorData)
            mIsClick = !(item.isPregnant || item.isNotAdult)
            if (mIsClick) {
                // A tap on an unselected row makes it the expanded row and reports true; a tap on
                // the selected row sets the index to -1 and reports false.
                indicatorContainerRly.setOnClickListener {
                    val isShowDes = if (!it.isSelected) {
                        mClickIndex = position
                        true
                    } else {
                        mClickIndex = -1
                        false
                    }
                    mIndicatorOnclickListener?.onItemClick(position, indicatorData, isShowDes)
                }
            } else {
                indicatorContainerRly.setOnClickListener(null)
            }
            // Cleared first because a recycled view may still carry another row's selected state.
            indicatorContainerRly.isSelected = false
            // Only the row at mClickIndex opens its panel and shows the up arrow; for example,
            // after position 3 is tapped and rows are bound again, row 3 opens and every other row
            // collapses.
            if (position == mClickIndex && mClickIndex < mDatas!!.size + 1) {
                measureBottomLay.visibility = View.VISIBLE
                indicatorArrowIv.setImageResource(R.drawable.icon_arrow_top)
                indicatorContainerRly.isSelected = true
                setDescLay(indicatorData)
            } else {
                val iterator = mDatas!!.listIterator(mDatas!!.size)
                while (iterator.hasPrevious()) {
                    val data = iterator.previous()
                    if (data.dataType == ReportConst.VIEW_TYPE_CONTENT) {
                        iterator.nextIndex()
                        break
                    }
                }
                measureBottomLay.visibility = View.GONE
                indicatorArrowIv.setImageResource(R.drawable.icon_arrow_bottom)
                indicatorContainerRly.isSelected = false
            }
            val data = mDatas
            // For a content row with a row on each side, a non-content row before it gives the top
            // background, otherwise a non-content row after it gives the bottom background,
            // otherwise the middle background; for content rows 2 to 5 between headers, row 2 gets
            // top, row 5 gets bottom, and rows 3 and 4 get middle, and a single content row
            // between headers gets top.
            if (data != null && data[position].dataType == ReportConst.VIEW_TYPE_CONTENT) {
                if (position > 0 && position < data.size - 1) {
                    if (data[position - 1].dataType != ReportConst.VIEW_TYPE_CONTENT) {
                        userReportContentLl.setBackgroundResource(R.drawable.card_effect_top_bg)
                    } else if (data[position + 1].dataType != ReportConst.VIEW_TYPE_CONTENT) {
                        userReportContentLl.setBackgroundResource(R.drawable.card_effect_bottom_bg)
                    } else {
                        userReportContentLl.setBackgroundResource(R.drawable.card_effect_bg)
                    }
                }
                // The last row of the list always ends the card with the bottom background, and
                // position 0 gets no background from this block.
                if (position == data.size - 1) {
                    userReportContentLl.setBackgroundResource(R.drawable.card_effect_bottom_bg)
                }
            }
            // Replaces the visibility set in setContentShowLay, so a pregnant row never shows the
            // level label.
            if (!item.isPregnant && indicatorData.isShowLabel) {
                indicatorStandardTv.visibility = View.VISIBLE
            } else {
                indicatorStandardTv.visibility = View.GONE
            }
            if (mIsClick) {
                indicatorArrowIv.visibility = View.VISIBLE
            } else {
                indicatorArrowIv.visibility = View.GONE
            }

            // The tip appears only on the body-fat row, and only while the flag is set.
            if (isShowHighBodyFatTip && indicatorData.type == IndicatorEnum.TYPE_BODYFAT.typeInt) {
                ll_high_body_fat_tip.visibility = View.VISIBLE
                // Saved on every bind that shows the tip, under the master user's id.
                SystemConfigRepositoryImpl.saveValue(
                    "has_show_high_body_fat_tip", true,
                    UserManager.masterUser.userId, 1
                )
                // A local copy, so the close button hides this row's tip even after a later bind
                // reassigns the field.
                val highBodyFatTipLay = ll_high_body_fat_tip
                // Closing hides the tip and tells the listener, but it does not clear
                // isShowHighBodyFatTip; the tip returns on the next bind unless the owner resets
                // the flag.
                iv_high_body_fat_tip.setOnClickListener {
                    highBodyFatTipLay.visibility = View.GONE
                    mIndicatorOnclickListener?.onHighBodyFatTipClick()
                }
                tv_high_body_fat_tip.setOnClickListener {
                    // Opens the weight-target settings page through the in-app bridge, passing the
                    // user id and the current time as query parameters.
                    val url =
                        H5Api.WEIGHT_TARGET_SETTING + "?user_id=" + UserManager.masterUser.userId + "&timestamp=" + System.currentTimeMillis()
                    val navigate = NavigateBean(url)
                    loadByInsideBridge(navigate)
                    mIndicatorOnclickListener?.onHighBodyFatTipClick()
                }
            } else {
                ll_high_body_fat_tip.visibility = View.GONE
            }
        }

    }

    /**
     * Only content rows are bound by this delegate.
     */
    override fun isForViewType(item: MeasureDataWithType, position: Int): Boolean {
        return item.dataType == ReportConst.VIEW_TYPE_CONTENT
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.user_report_content
    }

    /**
     * Notifies the owner, which must bind rows again for expand or collapse to show; isShowDes is
     * true when a row opens.
     */
    interface IndicatorOnclickListener {
        fun onItemClick(position: Int, reportItemData: ReportItemData, isShowDes: Boolean)
        fun onHighBodyFatTipClick()
    }
}

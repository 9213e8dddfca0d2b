/*
 * Feeds a RecyclerView with a measurement report built from a flat list of MeasureDataWithType
 * rows, where each row's dataType picks both the view type and the layout inflated for it.
 * onCreateViewHolder maps that type to one of seven holder classes, and onBindViewHolder fills the
 * holder from the row at the same index: score and shape for the head, a date line, indicator
 * rows, a share header, or limb data handed to Cp10cUtils. Indicator rows share one piece of
 * state, mClickIndex, so at most one row is expanded at a time. A click updates that index,
 * rebinds every row through notifyDataSetChanged and then tells the registered
 * IndicatorOnclickListener. Callers set mUserId, mIsClick and the listener, then pass rows in
 * through setDatas.
 */
package com.yolanda.health.qingniuplus.report.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.dravanex.base.qnbaselibrary.utils.QNSpanUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.report.bean.BodyShapeCalc
import com.yolanda.health.qingniuplus.report.bean.MeasureDataWithType
import com.yolanda.health.qingniuplus.report.bean.ReportItemData
import com.yolanda.health.qingniuplus.report.consts.ReportConst
import com.yolanda.health.qingniuplus.report.util.Cp10cUtils
import com.yolanda.health.qingniuplus.report.util.GradientDrawableUtils
import com.yolanda.health.qingniuplus.report.widget.ReportBarView
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.user.util.UserUtils
import com.yolanda.health.qingniuplus.user.widget.CircleImageView
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class UserReportAdapter(private val mContext: Context) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Backing list for every position; getItemCount and getItemViewType read it directly, and
     * setDatas replaces its contents in place rather than swapping the reference.
     */
    val datas: ArrayList<MeasureDataWithType> = arrayListOf()
    /**
     * Handed to each share header row on bind, where it selects whose name and avatar are shown.
     */
    var mUserId: String = ""
    private var mIndicatorOnclickListener: IndicatorOnclickListener? = null
    /**
     * Read while binding an indicator row; when false, that bind attaches no click listener, so
     * the row cannot be expanded by tapping it.
     */
    var mIsClick: Boolean = true
    /**
     * Adapter position of the one expanded indicator row, or -1 when every row is collapsed; only
     * the click listener changes it.
     */
    private var mClickIndex = -1

    interface IndicatorOnclickListener {
        /**
         * position is the adapter position captured when the row was bound, and isShowDes is true
         * when the click expanded the row and false when it collapsed it.
         */
        fun onItemClick(position: Int, reportItemData: ReportItemData, isShowDes: Boolean)
    }

    /**
     * 设置头布局数据
     */
    private fun buildHeadData(bean: MeasureDataWithType, holder: UserReportTitleViewHolder) {
        // The score's display string is split so that its last character is drawn as a smaller
        // unit: a string "85X" becomes value "85" and unit "X", scaled to sizes 46 and 20.
        val measureScore = bean.measureScore
        if (measureScore != null) {
            val valueStr = measureScore.valueString().substring(0, measureScore.valueString().length - 1)
            val unitStr = measureScore.valueString().substring(measureScore.valueString().length - 1)
            val scaleStrAndUnit = QNSpanUtils.scaleStrAndUnit(valueStr, unitStr, 46, 20)
            holder.userScoreTv.text = scaleStrAndUnit
        }
        if (bean.measureShape != null) {
            holder.userShapeIv.visibility = View.VISIBLE
            // The shape level is used directly as an index into BodyShapeCalc.mResIds, so it must
            // fall inside that array.
            holder.userShapeIv.setImageResource(BodyShapeCalc.mResIds[bean.measureShape!!.level])
        } else {
            holder.userShapeIv.visibility = View.GONE
        }
    }

    /**
     * True only when the label is enabled and levelNames holds a non-null entry at the item's
     * current level; onBindViewHolder uses it to decide the label's final visibility.
     */
    private fun hasLabel(itemData: ReportItemData): Boolean =
            itemData.isShowLabel && itemData.levelNames != null && itemData.levelNames!![itemData.level] != null

    /**
     * 设置指标内容，点击事件
     */
    private fun setContentShowLay(position: Int, itemData: ReportItemData, holder: UserReportContentViewHolder) {
        // Fills the always-visible header of an indicator row: icon, name, optional level label,
        // value, and the tap handler that expands or collapses the row.
        holder.indicatorImageIv.setImageResource(itemData.logoResId)
        holder.indicatorNameTv.text = itemData.name
        // 指标标签
        if (!itemData.isShowLabel) {
            // 标签不展示状态时，隐藏
            holder.indicatorStandardTv.visibility = View.GONE
        } else if (itemData.levelNames != null && itemData.levelNames!![itemData.level] != null) {
            // The label text is the level name for the item's level, and its background is tinted
            // with the item's pointerColor over the baby_detail_standard drawable.
            holder.indicatorStandardTv.visibility = View.VISIBLE
            holder.indicatorStandardTv.text = itemData.levelNames!![itemData.level]
            holder.indicatorStandardTv.background = GradientDrawableUtils.getColorDrawable(
                    mContext,
                    itemData.pointerColor,
                    R.drawable.baby_detail_standard
            )
        }
        // 指标数值
        val value = if (itemData.valueType == 1) {
            // A valueType of 1 shows the value as a whole number by truncating it, so 23.7 becomes
            // "23"; any other type prints the full value. The unit is appended with no space.
            itemData.value.toInt().toString()
        } else {
            itemData.value.toString()
        }

        holder.indicatorValueTv.text = value + itemData.unit

        // 指标选中
        if (mIsClick) {
            holder.indicatorContainerRly.setOnClickListener { v: View ->
                var isShow = false
                // The bind pass marks only the row at mClickIndex as selected, so isSelected tells
                // whether this row is the expanded one: tapping it again collapses it, and tapping
                // any other row moves the expansion there.
                if (v.isSelected) {
                    isShow = false
                    mClickIndex = -1
                } else {
                    isShow = true
                    mClickIndex = position
                }
                // Rebinding all rows is what collapses the previously expanded row and expands the
                // new one, since each bind reads mClickIndex.
                notifyDataSetChanged()
                if (mIndicatorOnclickListener != null) {
                    // The listener runs after the rebind is requested and receives the same expand
                    // or collapse decision that was just stored.
                    mIndicatorOnclickListener!!.onItemClick(position, itemData, isShow)
                }
            }
        }
    }

    /**
     * 设置描述和条状图
     */
    private fun setDescLay(reportItemData: ReportItemData, holder: UserReportContentViewHolder) {
        // 条形图
        if (reportItemData.boundaries != null) {
            // The bar view is shown and initialised only when the item has boundaries; otherwise
            // it is hidden so a recycled holder does not keep another item's bar.
            holder.measureBarView.visibility = View.VISIBLE
            holder.measureBarView.init(reportItemData)
        } else {
            holder.measureBarView.visibility = View.GONE
        }
        // 描述
        holder.measureDecTv.setLineSpacing(0f, 1.2f)
        // The description keeps its normal line height plus a 1.2 multiplier and sits on a color10
        // shape drawable built with four equal 15f values.
        holder.measureDecTv.text = reportItemData.textInfo
        holder.measureDecTv.background = GradientDrawableUtils.getShapeDrawable(
                mContext.resources.getColor(R.color.color10),
                15.0f,
                15.0f,
                15.0f,
                15.0f
        )
    }


    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        // The row at the bound position supplies all data for this holder.
        val type = datas[i]
        val bean = datas[datas.size - 1]
        if (bean.desc != null && bean.desc.isNotEmpty()) {
            datas.size
        }

        if (holder is UserReportTitleViewHolder) {
            // The holder classes are tested in turn; footer holders need no binding because their
            // layouts carry no data.
            buildHeadData(type, holder)
        } else if (holder is UserReportDateViewHolder) {
            holder.measureDateTv.text = if (!TextUtils.isEmpty(type.measureDateStr)) {
                type.measureDateStr
            } else {
                // With no preset date string, measureDate is treated as seconds and multiplied by
                // 1000 to get the milliseconds Date expects, then shown with seconds.
                DateUtils.dateToString(Date(type.measureDate * 1000), "yyyy年MM月dd日 HH:mm:ss")
            }

        } else if (holder is UserReportContentViewHolder) {
            val itemData = type.content
            // 设置指标内容
            setContentShowLay(i, itemData, holder)

            // Reset before the expanded check so a recycled holder never stays selected from an
            // earlier position.
            holder.indicatorContainerRly.isSelected = false
            if (i == mClickIndex && mClickIndex < datas.size + 1) {
                // The expanded row shows its bottom section with the up arrow and is marked
                // selected, which the click listener then reads to collapse it on the next tap.
                holder.measureBottomLay.visibility = View.VISIBLE
                holder.indicatorArrowIv.setImageResource(R.drawable.icon_arrow_top)
                holder.indicatorContainerRly.isSelected = true
                setDescLay(itemData, holder)
            } else {
                // 查询最后一个指标
                val iterator = datas.listIterator(datas.size)
                while (iterator.hasPrevious()) {
                    val previous = iterator.previous()
                    if (previous.dataType == ReportConst.VIEW_TYPE_CONTENT) {
                        iterator.nextIndex()
                        break
                    }
                }
                // Every other row hides its bottom section and shows the down arrow.
                holder.measureBottomLay.visibility = View.GONE
                holder.indicatorArrowIv.setImageResource(R.drawable.icon_arrow_bottom)
                holder.indicatorContainerRly.isSelected = false
            }

            // This runs after setContentShowLay, so these visibilities take precedence over the
            // label visibility set there. Pregnant users get neither arrow nor label. Users who
            // are not adults get no arrow, and others get the arrow; for both, the label shows only
            // when it is enabled and has a level name.
            if (type.isPregnant) {
                holder.indicatorArrowIv.visibility = View.GONE
                holder.indicatorStandardTv.visibility = View.GONE
            } else if (type.isNotAdult) {
                holder.indicatorArrowIv.visibility = View.GONE
                holder.indicatorStandardTv.visibility = if (hasLabel(itemData)) View.VISIBLE else View.GONE
            } else {
                holder.indicatorArrowIv.visibility = View.VISIBLE
                holder.indicatorStandardTv.visibility = if (hasLabel(itemData)) View.VISIBLE else View.GONE
            }


            // Picks the card background from the neighbouring rows. With types [head, date,
            // content, content, content], index 2 follows a non-content row and gets the top
            // shape, index 3 has content on both sides and gets the middle shape, and index 4 is
            // the last row and gets the bottom shape. A content row between two non-content rows
            // gets the top shape, since that check runs first.
            if (datas[i].dataType == ReportConst.VIEW_TYPE_CONTENT) {
                if (i > 0 && i < (datas.size - 1)) {
                    if (datas[i - 1].dataType != ReportConst.VIEW_TYPE_CONTENT) {
                        holder.userReportContentLl.setBackgroundResource(R.drawable.card_effect_top_bg)
                    } else if (datas[i + 1].dataType != ReportConst.VIEW_TYPE_CONTENT) {
                        holder.userReportContentLl.setBackgroundResource(R.drawable.card_effect_bottom_bg)
                    } else {
                        holder.userReportContentLl.setBackgroundResource(R.drawable.card_effect_bg)
                    }
                }
                // The last position has no next row to inspect, so it is given the bottom shape
                // directly.
                if (i == datas.size - 1) {
                    holder.userReportContentLl.setBackgroundResource(R.drawable.card_effect_bottom_bg)
                }
            }

        } else if (holder is UserReportFootViewHolder) {

        } else if (holder is ShareReportHeaderViewHolder) {
            // The header re-reads the user on every bind, using the adapter's current mUserId.
            holder.initView(type, mUserId)
        } else if (holder is ShareReportFootViewHolder) {
        } else if (holder is UserReportLimbDataViewHolder) {
            // Hands all sixteen views of the limb layout, together with this row's data, to
            // Cp10cUtils in one call.
            Cp10cUtils.initCp10cShow(mContext, type, holder.leftArmBodyFatTv,
                    holder.rightArmBodyFatTv,
                    holder.bodyBodyFatTv,
                    holder.leftFootBodyFatTv,
                    holder.rightFootBodyFatTv,
                    holder.leftArmMuscleTv,
                    holder.rightArmMuscleTv,
                    holder.bodyMuscleTv,
                    holder.leftFootMuscleTv,
                    holder.rightFootMuscleTv,
                    holder.bodyIv,
                    holder.leftArmLineIv,
                    holder.rightArmLineIv,
                    holder.bodyLineIv,
                    holder.leftFootLineIv,
                    holder.rightFootLineIv)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // viewType is the row's dataType from getItemViewType. Types 4 and 9 both use the share
        // header holder with different layouts, and any type not listed here falls through to the
        // share footer.
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(mContext).inflate(R.layout.user_report_head, viewGroup, false)
                UserReportTitleViewHolder(view)
            }

            1 -> {
                val dateView =
                    LayoutInflater.from(mContext).inflate(R.layout.user_report_measure_date, viewGroup, false)
                UserReportDateViewHolder(dateView)
            }

            2 -> {
                val contentView =
                    LayoutInflater.from(mContext).inflate(R.layout.user_report_content, viewGroup, false)
                UserReportContentViewHolder(contentView)
            }

            3 -> {
                val footView =
                    LayoutInflater.from(mContext).inflate(R.layout.user_report_no_bodyfat_foot, viewGroup, false)
                UserReportFootViewHolder(footView)
            }

            4 -> {
                val shareView =
                    LayoutInflater.from(mContext).inflate(R.layout.share_report_head, viewGroup, false)
                ShareReportHeaderViewHolder(shareView)
            }

            7 -> {
                val limbView = LayoutInflater.from(mContext).inflate(R.layout.item_user_report_limb_data, viewGroup,
                        false)
                UserReportLimbDataViewHolder(limbView)
            }

            9 -> {
                val limbView = LayoutInflater.from(mContext).inflate(R.layout.share_report_head_long, viewGroup,
                        false)
                ShareReportHeaderViewHolder(limbView)
            }

            else -> {
                val shareFootView =
                    LayoutInflater.from(mContext).inflate(R.layout.share_report_foot, viewGroup, false)
                ShareReportFootViewHolder(shareFootView)
            }
        }
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun getItemViewType(position: Int): Int {
        return datas[position].dataType
    }

    /**
     * Copies the given rows into the adapter's own list, so later changes to the caller's list do
     * not show until the next call. mClickIndex is not reset, so whichever position was expanded
     * stays expanded with the new data.
     */
    fun setDatas(list: ArrayList<MeasureDataWithType>) {
        datas.clear()
        datas.addAll(list)
        notifyDataSetChanged()
    }


    /**
     * Only one listener is kept; a second call replaces the first.
     */
    fun setIndicatorOnclickListener(indicatorOnclickListener: IndicatorOnclickListener) {
        mIndicatorOnclickListener = indicatorOnclickListener
    }

    /**
     * Holds the head row's score text and body-shape image, filled by buildHeadData.
     */
    inner class UserReportTitleViewHolder(itemView: View) : ViewHolder(itemView) {
        val userScoreTv: TextView = itemView.findViewById(R.id.user_report_score_tv)
        val userShapeIv: ImageView = itemView.findViewById(R.id.user_report_shape_iv)
    }

    inner class UserReportDateViewHolder(itemView: View) : ViewHolder(itemView) {
        val measureDateTv: TextView = itemView.findViewById(R.id.measure_date_Tv)
    }

    /**
     * Views of one indicator row: the tappable header, its label, value and arrow, the card
     * container whose background depends on neighbouring rows, and the bottom section with the bar
     * view and description shown only when the row is expanded.
     */
    inner class UserReportContentViewHolder(itemView: View) : ViewHolder(itemView) {
        val indicatorContainerRly: RelativeLayout = itemView.findViewById(R.id.report_indicator_container_Rly)
        val indicatorImageIv: ImageView = itemView.findViewById(R.id.report_indicator_image_Iv)
        val indicatorNameTv: TextView = itemView.findViewById(R.id.report_indicator_name_Tv)
        val indicatorStandardTv: TextView = itemView.findViewById(R.id.report_indicator_standard_Tv)
        val indicatorValueTv: TextView = itemView.findViewById(R.id.report_indicator_value_Tv)
        val indicatorArrowIv: ImageView = itemView.findViewById(R.id.report_indicator_arrow_Iv)
        val userReportContentLl: LinearLayout = itemView.findViewById(R.id.userReportContentLl)
        val measureBottomLay: LinearLayout = itemView.findViewById(R.id.content_measure_bottomLay)
        val measureBarView: ReportBarView = itemView.findViewById(R.id.content_measure_barView)
        val measureIv: ImageView = itemView.findViewById(R.id.content_measure_Iv)
        val measureDecTv: TextView = itemView.findViewById(R.id.content_measure_dec_Tv)
    }

    inner class UserReportFootViewHolder(itemView: View) : ViewHolder(itemView) {}
    inner class ShareReportHeaderViewHolder(itemView: View) : ViewHolder(itemView) {
        private val shareNameTv: TextView = itemView.findViewById(R.id.share_name_tv)
        private val shareAvatarIv: CircleImageView = itemView.findViewById(R.id.share_avatar_iv)
        private val reportHeadNameTv: TextView = itemView.findViewById(R.id.report_head_name_tv)
        private val reportDateTv: TextView = itemView.findViewById(R.id.reportDateTv)

        /**
         * When mUserId is "0" the user comes from UserManager.curUser instead of the repository
         * result. A null user leaves the name empty and the avatar unset, and a null desc leaves
         * the title text as it was.
         */
        fun initView(bean: MeasureDataWithType, mUserId: String) {
            var userInfoByUserId: UserInfoBean? = UserInfoRepositoryImpl().getUserInfoByUserId(mUserId)
            if (mUserId == "0") {
                userInfoByUserId = UserManager.curUser
            }
            val userName = if (userInfoByUserId == null) "" else userInfoByUserId.nickName
            shareNameTv.text = userName

            val bodyTitle = bean.desc
            if (bodyTitle != null) {
                reportHeadNameTv.text = bodyTitle
            }

            val measureDateStr = bean.measureDateStr
            if (TextUtils.isEmpty(measureDateStr)) {
                // A missing date string falls back to formatting measureDate as seconds with a
                // minute-precision pattern, unlike the date row, which also shows seconds.
                val simpleDateFormat = SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA)
                val weightDate = Date(bean.measureDate * 1000L)
                reportDateTv.text = simpleDateFormat.format(weightDate)
            } else {
                reportDateTv.text = bean.measureDateStr
            }

            if (userInfoByUserId != null) {
                UserUtils.showAvatar(
                        mContext,
                        userInfoByUserId.avatarPair,
                        shareAvatarIv
                )
            }
        }
    }

    inner class ShareReportFootViewHolder(itemView: View) : ViewHolder(itemView) {}

    /**
     * Looks up the body image, ten text fields and five line images of the limb layout once, so
     * each bind can pass them all to Cp10cUtils.
     */
    inner class UserReportLimbDataViewHolder(itemView: View) : ViewHolder(itemView) {

        val bodyIv: ImageView = itemView.findViewById(R.id.body_iv)
        val leftArmBodyFatTv: TextView = itemView.findViewById(R.id.left_arm_body_fat_tv)
        val leftArmMuscleTv: TextView = itemView.findViewById(R.id.left_arm_muscle_tv)
        val rightArmBodyFatTv: TextView = itemView.findViewById(R.id.right_arm_body_fat_tv)
        val rightArmMuscleTv: TextView = itemView.findViewById(R.id.right_arm_muscle_tv)
        val bodyBodyFatTv: TextView = itemView.findViewById(R.id.body_body_fat_tv)
        val bodyMuscleTv: TextView = itemView.findViewById(R.id.body_muscle_tv)
        val leftFootBodyFatTv: TextView = itemView.findViewById(R.id.left_foot_body_fat_tv)
        val leftFootMuscleTv: TextView = itemView.findViewById(R.id.left_foot_muscle_tv)
        val rightFootBodyFatTv: TextView = itemView.findViewById(R.id.right_foot_body_fat_tv)
        val rightFootMuscleTv: TextView = itemView.findViewById(R.id.right_foot_muscle_tv)
        val leftArmLineIv: ImageView = itemView.findViewById(R.id.left_arm_line_iv)
        val rightArmLineIv: ImageView = itemView.findViewById(R.id.right_arm_line_iv)
        val bodyLineIv: ImageView = itemView.findViewById(R.id.body_line_iv)
        val leftFootLineIv: ImageView = itemView.findViewById(R.id.left_foot_line_iv)
        val rightFootLineIv: ImageView = itemView.findViewById(R.id.right_foot_line_iv)

    }

}

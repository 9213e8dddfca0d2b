/*
 * Fills the report row that shows body-fat and muscle figures for the arms, legs and trunk. The
 * multi-type list adapter routes items here through isForViewType, inflates the layout from
 * getItemViewLayoutId, then calls convert for each bound row. convert looks up sixteen views in
 * the holder and passes them, with the item, to Cp10cUtils.initCp10cShow, which writes the data
 * into them. The views are kept in fields of this delegate, so they point only at the row bound
 * last.
 */
package com.yolanda.health.qingniuplus.report.adapter.holder

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.report.bean.MeasureDataWithType
import com.yolanda.health.qingniuplus.report.consts.ReportConst
import com.yolanda.health.qingniuplus.report.util.Cp10cUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

@StabilityInferred(parameters = 0)
class NewUserReportLimbDataViewHolder(val context: Context) :
    ItemViewDelegate<MeasureDataWithType> {
    /**
     * These lateinit fields are set only in convert, so reading any of them before the first bind
     * throws UninitializedPropertyAccessException.
     */
    lateinit var leftArmBodyFatTv: TextView
    lateinit var rightArmBodyFatTv: TextView
    lateinit var bodyBodyFatTv: TextView
    lateinit var leftFootBodyFatTv: TextView
    lateinit var rightFootBodyFatTv: TextView
    lateinit var leftArmMuscleTv: TextView
    lateinit var rightArmMuscleTv: TextView
    lateinit var bodyMuscleTv: TextView
    lateinit var leftFootMuscleTv: TextView
    lateinit var rightFootMuscleTv: TextView
    lateinit var bodyIv: ImageView
    lateinit var leftArmLineIv: ImageView
    lateinit var rightArmLineIv: ImageView
    lateinit var bodyLineIv: ImageView
    lateinit var leftFootLineIv: ImageView
    lateinit var rightFootLineIv: ImageView
    override fun getItemViewLayoutId(): Int = R.layout.item_user_report_limb_data

    /**
     * An item comes here only when its dataType equals VIEW_TYPE_LIMB_DATA, so each limb row needs
     * that type.
     */
    override fun isForViewType(item: MeasureDataWithType, position: Int): Boolean =
        item.dataType == ReportConst.VIEW_TYPE_LIMB_DATA

    override fun convert(holder: ViewHolder, t: MeasureDataWithType, position: Int) {
        // All lookups must finish before the call below, because any field still unset would throw
        // when it is passed.
        bodyIv = holder.getView<ImageView>(R.id.body_iv)
        leftArmBodyFatTv = holder.getView(R.id.left_arm_body_fat_tv)
        leftArmMuscleTv = holder.getView(R.id.left_arm_muscle_tv)
        rightArmBodyFatTv = holder.getView(R.id.right_arm_body_fat_tv)
        rightArmMuscleTv = holder.getView(R.id.right_arm_muscle_tv)
        bodyBodyFatTv = holder.getView(R.id.body_body_fat_tv)
        bodyMuscleTv = holder.getView(R.id.body_muscle_tv)
        leftFootBodyFatTv = holder.getView(R.id.left_foot_body_fat_tv)
        leftFootMuscleTv = holder.getView(R.id.left_foot_muscle_tv)
        rightFootBodyFatTv = holder.getView(R.id.right_foot_body_fat_tv)
        rightFootMuscleTv = holder.getView(R.id.right_foot_muscle_tv)
        leftArmLineIv = holder.getView(R.id.left_arm_line_iv)
        rightArmLineIv = holder.getView(R.id.right_arm_line_iv)
        bodyLineIv = holder.getView(R.id.body_line_iv)
        leftFootLineIv = holder.getView(R.id.left_foot_line_iv)
        rightFootLineIv = holder.getView(R.id.right_foot_line_iv)

        //处理四肢及躯干的体脂与肌肉数据，并将其显示在对应的 View 上
        Cp10cUtils.initCp10cShow(
            context,
            t,
            leftArmBodyFatTv,
            rightArmBodyFatTv,
            bodyBodyFatTv,
            leftFootBodyFatTv,
            rightFootBodyFatTv,
            leftArmMuscleTv,
            rightArmMuscleTv,
            bodyMuscleTv,
            leftFootMuscleTv,
            rightFootMuscleTv,
            bodyIv,
            leftArmLineIv,
            rightArmLineIv,
            bodyLineIv,
            leftFootLineIv,
            rightFootLineIv
        )
    }
}

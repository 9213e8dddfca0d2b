/*
 * Renders the first row of a RecyclerView list as a weight measurement summary: a weight
 * dashboard, a score, the weight goal, the body shape and a Bluetooth hint. convert stores the
 * row's views in fields, makes the row open the weight trend page on click, and then asks the
 * presenter to load data. onExpandMeasureLayout, the ExpandMeasureView callback, writes an
 * ExpandMeasureBean into those stored views. Because the views live in fields, one widget instance
 * serves one row at a time, and onExpandMeasureLayout depends on convert having run first.
 */
package com.yolanda.health.qingniuplus.measure.adapter.health.holder

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dravanex.plus.R
import com.dravanex.qnble.utils.BleUtils
import com.dravanex.utils.NumberUtils
import com.yolanda.health.qingniuplus.measure.bean.ExpandBean
import com.yolanda.health.qingniuplus.measure.bean.ExpandMeasureBean
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ExpandMeasurePresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.view.ExpandMeasureView
import com.yolanda.health.qingniuplus.report.bean.ReportCalc
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.weight.activity.WeightAndTrendActivity
import com.yolanda.health.qingniuplus.widget.WeightDashBoard
import com.dravanex.base.qnbaselibrary.utils.QNSpanUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class ExpandMeasureWidget(private val mContext: Context) : ItemViewDelegate<ExpandBean>, ExpandMeasureView {
    override fun getMContext(): Context = mContext

    /**
     * These views are taken from the current holder by convert. They stay null until then and are
     * replaced on every convert.
     */
    private var mMeasureScoreTv: TextView? = null
    private var mBodyShapeTv: TextView? = null
    private var mBodyShapeIv: ImageView? = null
    private var mWeightGoalTv: TextView? = null
    private var mWeightDashBoard: WeightDashBoard? = null

    /**
     * Unlike the private view fields, convert does not assign this one, so the Bluetooth hint
     * appears only once this field has been set.
     */
    var mMeasureBleTv: TextView? = null
    /**
     * Built on first use, with this widget as its view.
     */
    private val presenter: ExpandMeasurePresenterImpl by lazy { ExpandMeasurePresenterImpl(this) }

    /**
     * 获取目标
     */
    private fun getGoalAndUnit(str1: String, unit: String, size1: Int, size2: Int): SpannableStringBuilder {
        val builder = QNSpanUtils.scaleStrAndUnit(str1, unit, size1, size2)
        // Colours characters 0 until str1.length of the builder with R.color.W. The rest of the
        // builder keeps the styling that scaleStrAndUnit gave it.
        builder.setSpan(
                ForegroundColorSpan(mContext.resources.getColor(R.color.W)),
                0,
                str1.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        return builder
    }

    /**
     * Codes 1 to 9 follow the same order as getShape. Any other code leaves the view's current
     * background unchanged.
     */
    private fun setBodyShapeImage(measureBodyShape: Int, body_shape_iv: View) {
        // body_shape_iv背景
        //  1 隐形肥胖型 2 运动不足型 3 偏瘦型 4 标准型 5 偏瘦肌肉型 6 肥胖型 7 偏胖型 8 标准肌肉型 9 非常肌肉型
        when (measureBodyShape) {
            1 -> body_shape_iv.setBackgroundResource(R.drawable.invisible_obesity)

            2 -> body_shape_iv.setBackgroundResource(R.drawable.insufficient)

            3 -> body_shape_iv.setBackgroundResource(R.drawable.slim)

            4 -> body_shape_iv.setBackgroundResource(R.drawable.standard)

            5 -> body_shape_iv.setBackgroundResource(R.drawable.lean_muscle)

            6 -> body_shape_iv.setBackgroundResource(R.drawable.obese)

            7 -> body_shape_iv.setBackgroundResource(R.drawable.plim)

            8 -> body_shape_iv.setBackgroundResource(R.drawable.standar_muscle)

            9 -> body_shape_iv.setBackgroundResource(R.drawable.very_muscular)

            else -> {
            }
        }
    }

    override fun onExpandMeasureLayout(expandMeasureBean: ExpandMeasureBean) {
        // 主用户默认体重
        val masterUserWeight =
                if (expandMeasureBean.measureWeight.toDouble() == 0.0) {
                    // The master user's stored weight is used only when the measured weight is
                    // zero. It is multiplied by 2.0 when the unit is not kg, so 60.0 becomes
                    // 120.0.
                    UserManager.getMasterUser().weight * (if (UnitUtils.isUnitKg()) 1.0 else 2.0) / 1.0
                } else {
                    expandMeasureBean.measureWeight.toDouble()
                }
        val weightStr =
                if (masterUserWeight * 10.0 % 10.0 * 10.0 % 10.0 == 0.0) {
                    NumberUtils.format(masterUserWeight.toFloat())
                } else {
                    NumberUtils.format2(masterUserWeight.toFloat())
                }
        mWeightDashBoard?.setWeightString(weightStr)
        mMeasureScoreTv?.text =
                if (expandMeasureBean.measureScore == "0.0") "--" else expandMeasureBean.measureScore
        val weightGoal = UserManager.getMasterUser().weightGoal
        // A goal of 0.0 shows "--". Otherwise the goal text is drawn at size 20 and its unit at
        // size 10.
        mWeightGoalTv?.text =
                if (weightGoal == 0.0) "--" else getGoalAndUnit(UnitUtils.getWeightShow(weightGoal), UnitUtils.getUnit(ReportCalc.TYPE_WEIGHT), 20, 10)
        // The shape is shown only when the master user has both a weight and a height. It does not
        // depend on whether bodyShape itself is known.
        if (UserManager.getMasterUser().weight != 0.0 && UserManager.getMasterUser().height != 0.0) {
            mBodyShapeTv?.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimensionPixelSize(R.dimen.T8).toFloat()
            )
            mBodyShapeIv?.visibility = View.VISIBLE
            mBodyShapeTv?.text = getShape(expandMeasureBean.bodyShape)
            setBodyShapeImage(expandMeasureBean.bodyShape, mBodyShapeIv!!)
        } else {
            mBodyShapeIv?.visibility = View.GONE
            // This overload takes sp, while the other branch sets the size in px from R.dimen.T8.
            mBodyShapeTv?.setTextSize(20f)
            mBodyShapeTv?.text = "--"
            mBodyShapeTv?.setTextColor(mContext.resources.getColor(R.color.W))
            mBodyShapeTv?.setBackground(null)
        }
        // The hint is chosen when onExpandMeasureLayout runs, so a later Bluetooth change shows up
        // only on the next call.
        if (!BleUtils.isEnable(mContext)) {
            mMeasureBleTv?.text = mContext.getText(R.string.tips_for_ble_unable)
        } else {
            mMeasureBleTv?.text = mContext.getText(R.string.plz_light_up_scale)
        }
    }

    /**
     * Any code outside 1 to 9 shows "--".
     */
    private fun getShape(shape: Int): String {
        return when (shape) {
            1 -> "隐形肥胖型"
            2 -> "运动不足型"
            3 -> "偏瘦型"
            4 -> "标准型"
            5 -> "偏瘦肌肉型"
            6 -> "肥胖型"
            7 -> "偏胖型"
            8 -> "标准肌肉型"
            9 -> "非常肌肉型"
            else -> "--"
        }
    }

    override fun getItemViewLayoutId() = R.layout.item_expand_measure

    /**
     * Claims position 0 no matter what the item is.
     */
    override fun isForViewType(item: ExpandBean?, position: Int) = position == 0

    override fun convert(holder: ViewHolder, t: ExpandBean?, position: Int) {
        mMeasureScoreTv = holder.getView<TextView>(R.id.score_tv)
        mBodyShapeTv = holder.getView<TextView>(R.id.body_shape_tv)
        mBodyShapeIv = holder.getView<ImageView>(R.id.body_shape_iv)
        mWeightGoalTv = holder.getView<TextView>(R.id.weight_goal_tv)
        mWeightDashBoard = holder.getView(R.id.mWeightDashBoard)
        // A new listener replaces the previous one on every bind. The trend URL is built when the
        // row is clicked, from the master user at that moment.
        holder.itemView.setOnClickListener(
                View.OnClickListener {
                    val callIntent = WeightAndTrendActivity.getCallIntent(
                            mContext,
                            "/weight_trend.html?user_id=" + UserManager.getMasterUser().mainUserId
                    )
                    mContext.startActivity(callIntent)
                }
        )
        // This runs after the views above are stored, so the data that comes back has views to
        // write into.
        presenter.convertData(mContext)
    }
}

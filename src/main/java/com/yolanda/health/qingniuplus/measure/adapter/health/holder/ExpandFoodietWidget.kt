/*
 * Shows a food-diary summary row inside a multi-type RecyclerView adapter. convert looks up the
 * row's views, writes the stored intake and exercise figures with the calorie unit recoloured,
 * then asks a lazily built presenter to load data. The widget is also the presenter's view:
 * getMContext hands it this widget's Context, and onFetchFoodietSummary is the callback that
 * receives a summary and two prepared spans.
 */
package com.yolanda.health.qingniuplus.measure.adapter.health.holder

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.widget.LinearLayout
import android.widget.TextView
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.measure.bean.ExpandBean
import com.yolanda.health.qingniuplus.measure.bean.OnFoodietSummaryBean
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ExpandFoodietPresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.view.ExpandFoodietView
import com.dravanex.base.qnbaselibrary.utils.QNSpanUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

@SuppressLint("SetTextI18n")
class ExpandFoodietWidget(private val mContext: Context) : ItemViewDelegate<ExpandBean>, ExpandFoodietView {
    override fun getMContext(): Context = mContext

    private lateinit var mFoodietRootLl: LinearLayout
    private lateinit var mRemainHeatDescTv: TextView
    private lateinit var mRemainHeatTv: TextView
    private lateinit var mFoodIntakeTv: TextView
    private lateinit var mSportConsumeTv: TextView
    /**
     * Built on first use, which is the first convert call, with this widget as its view; later
     * binds reuse the same presenter.
     */
    private val mPresenter: ExpandFoodietPresenterImpl by lazy { ExpandFoodietPresenterImpl(this) }

    /**
     * Both figures start at 0 and nothing in this class changes them, so a bound row shows 0
     * followed by the calorie unit.
     */
    private var mLastFoodIntake: Int = 0
    private var mSportConsume: Int = 0


    override fun getItemViewLayoutId(): Int {
        return R.layout.item_expand_foodiet
    }

    override fun isForViewType(item: ExpandBean, position: Int): Boolean {
        return false
    }

    /**
     * The lateinit view fields are reassigned on every bind and point at the row bound last.
     * Reading them before the first convert throws UninitializedPropertyAccessException.
     */
    override fun convert(holder: ViewHolder, t: ExpandBean, position: Int) {
        mFoodietRootLl = holder.getView(R.id.foodiet_root_ll) as LinearLayout
        mRemainHeatDescTv = holder.getView(R.id.remain_heat_desc_tv) as TextView
        mRemainHeatTv = holder.getView(R.id.remain_heat_tv) as TextView
        mFoodIntakeTv = holder.getView(R.id.food_intake_tv) as TextView
        mSportConsumeTv = holder.getView(R.id.sport_consume_tv) as TextView
        val cal = mContext.getString(R.string.large_calorie)
        // The text is the number followed by the unit string. The unit is passed as the substring
        // to colour with color6, so only the unit is tinted and the digits keep the TextView's own
        // colour.
        mFoodIntakeTv.text = QNSpanUtils.colorSpan("$mLastFoodIntake$cal", arrayOf(cal), mContext.resources.getColor(R.color.color6), 11)
        mSportConsumeTv.text = QNSpanUtils.colorSpan("$mSportConsume$cal", arrayOf(cal), mContext.resources.getColor(R.color.color6), 11)

        // 请求饮食管家数据
        mPresenter.initData()
    }

    override fun onFetchFoodietSummary(t: OnFoodietSummaryBean, foodIntakeColorSpan: SpannableStringBuilder, sportConsumeColorSpan: SpannableStringBuilder) {

    }

}

/*
 * Renders the header row of a String-keyed RecyclerView list, matched only by the "index_header"
 * key, showing step count, calories, distance and goal. convert wires the goal area to open a
 * steps chart page, looks up the views into fields and asks a presenter built on this widget for
 * data. onShowLayout copies the WristHeadBean strings into the text views and drives the step arc.
 * The fields hold the views of the row bound last.
 */
package com.yolanda.health.qingniuplus.wristband.adapter.wrist

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.health.qingniuplus.wristband.bean.WristHeadBean
import com.yolanda.health.qingniuplus.wristband.mvp.presenter.ExpandWristHeadPresenter
import com.yolanda.health.qingniuplus.wristband.mvp.view.ExpandWristHeadView
import com.yolanda.health.qingniuplus.wristband.widget.StepArcView
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class ExpandWristHeadWidget(private val mContext: Context) : ItemViewDelegate<String>, ExpandWristHeadView {

    private lateinit var mCurrentStepTv: TextView
    private lateinit var mTotalConsumeTv: TextView
    private lateinit var mTotalDistanceTv: TextView
    private lateinit var mTodayTargetTv: TextView
    private lateinit var mSportGoalLl: LinearLayout
    private lateinit var mStepView: StepArcView
    /**
     * Created lazily once per widget and shared by all rows it binds.
     */
    private val mPresenter: ExpandWristHeadPresenter by lazy { ExpandWristHeadPresenter(this) }

    override fun getMContext(): Context = mContext

    override fun getItemViewLayoutId(): Int = R.layout.item_wrist_header

    override fun isForViewType(item: String, position: Int): Boolean {
        return item == "index_header"
    }

    override fun convert(holder: ViewHolder, t: String?, position: Int) {

        mSportGoalLl = holder.getView<LinearLayout>(R.id.sport_goal_ll)
        // A new listener replaces the old one on each bind. A click logs an analytics event and
        // then opens the chart page with the master user's id as a query parameter.
        mSportGoalLl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ThirdSdkUtil.mobclickAgentOnEvent(
                    mContext,
                    "app_jiankang_jibu"
                )
                val mIntent = Html5Activity.getCallIntent(
                    mContext,
                    "/band_steps_chart.html?user_id=" + UserManager.getMasterUser().userId,
                    true
                )
                mContext.startActivity(mIntent)
            }
        })
        mStepView = holder.getView<StepArcView>(R.id.stepView)
        mCurrentStepTv = holder.getView<TextView>(R.id.current_step_tv)
        mTotalConsumeTv = holder.getView<TextView>(R.id.total_consume_tv)
        mTotalDistanceTv = holder.getView<TextView>(R.id.total_distance_tv)
        mTodayTargetTv = holder.getView<TextView>(R.id.today_target_tv)

        mPresenter.convertData(mContext)
    }

    override fun onShowLayout(data: WristHeadBean) {
        mCurrentStepTv.text = data.currentStep
        mTotalConsumeTv.text = data.calories
        mTotalDistanceTv.text = data.distance
        mTodayTargetTv.text = data.goal
        // The goal comes first. Both strings must be plain integers, since toInt throws
        // NumberFormatException otherwise; for example, a goal of "8000" and a step count of
        // "5230" give setCurrentCount(8000, 5230).
        mStepView.setCurrentCount(data.goal.toInt(), data.currentStep.toInt())
    }
}

/*
 * Explains sport heart rate measurement before it starts. initView colours a phrase in each of two
 * tip strings and wires the next button, which logs an analytics event and replaces this screen
 * with MeasureTipsActivity in sport heart mode. viewBinding is lateinit and assigned only in
 * initViewBinding, so initView fails if it runs first.
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

import android.content.Context
import android.content.Intent
import com.torravel.health.databinding.ActivitySportHeartDescBinding
import com.dravanex.base.qnbaselibrary.utils.QNSpanUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil

class SportHeartDescActivity : BaseTopBarActivity() {

    companion object {

        /**
         * Each is passed to colorSpan along with its tip's full string and two colours.
         */
        const val TIP_ONE_STR = "静坐一分钟"
        const val TIP_TWO_STR = "安静、不运动"

        fun getCallIntent(context: Context) = Intent(context, SportHeartDescActivity::class.java)

    }

    private lateinit var viewBinding: ActivitySportHeartDescBinding

    override fun initView() {
        showBackImageDefault()
        viewBinding.tipOneTv.text = QNSpanUtils.colorSpan(
            getString(R.string.sport_heart_tip_one),
            TIP_ONE_STR,
            resources.getColor(R.color.color3),
            resources.getColor(R.color.color7)
        )
        viewBinding.tipTwoTv.text = QNSpanUtils.colorSpan(
            getString(R.string.sport_heart_tip_two),
            TIP_TWO_STR,
            resources.getColor(R.color.color3),
            resources.getColor(R.color.color7)
        )
        viewBinding.nextBtn.setOnClickListener {
            ThirdSdkUtil.mobclickAgentOnEvent(this, "sport_heart_rate_star")
            // The event is logged before leaving, so it is recorded on every tap of the button.
            navigateAndFinish(MeasureTipsActivity.getCallIntent(this, isSportHeartMeasure = true))
        }
    }

    override fun initData() {

    }

    override fun initViewBinding() {
        mViewBinding = ActivitySportHeartDescBinding.inflate(layoutInflater)
        // The base class holds the binding in mViewBinding; this typed copy is what initView
        // reads.
        viewBinding = mViewBinding as ActivitySportHeartDescBinding
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sport_heart_desc
    }

}

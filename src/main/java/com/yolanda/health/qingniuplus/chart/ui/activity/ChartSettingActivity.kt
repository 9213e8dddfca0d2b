/*
 * Shows a bottom-anchored settings panel for the current user's chart, with a switch for showing
 * the weight goal, the goal weight text and entries to edit the goal or customise indicators. The
 * switch starts from the value saved in the system config repository, and each toggle writes the
 * new value back, then sends one local broadcast for native receivers and one for the web bridge.
 * The goal entry opens a web page for a result, and any return from it refreshes the goal text,
 * broadcasts BROADCAST_WEIGHT_TARGET and closes the panel. A false master flag in the intent hides
 * the goal-related rows.
 */
package com.yolanda.health.qingniuplus.chart.ui.activity

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.torravel.health.databinding.ChartSettingActivityBinding
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseActivity
import com.yolanda.health.qingniuplus.change.ui.activity.IndicatorActivity
import com.yolanda.health.qingniuplus.chart.consts.ChartConst
import com.yolanda.health.qingniuplus.chart.widget.XSwitchButton
import com.yolanda.health.qingniuplus.measure.consts.WeightAccuracyFlag
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge
import com.yolanda.jsbridgelib.util.loadByInsideBridgeForResult

class ChartSettingActivity : BaseActivity(), View.OnClickListener {
    /**
     * Lateinit, so it must be assigned in initViewBinding before initView or initData touch it, or
     * access throws UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: ChartSettingActivityBinding

    /**
     * Resolved once on first access and kept, so the toggle saves under that user; initWeightGoal
     * and onClick read UserManager.curUser afresh each time instead.
     */
    val mCurUser: UserInfoBean by lazy {
        UserManager.curUser
    }

    companion object {
        /**
         * Callers that pass nothing get the master layout, matching the true default that
         * initShowView uses when the extra is absent.
         */
        fun getCallIntent(context: Context, isMaster: Boolean = true): Intent {
            return Intent(context, ChartSettingActivity::class.java)
                .putExtra(ChartConst.CHART_USER_IS_MASTER, isMaster)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.chart_setting_activity
    }

    private fun initListener() {
        viewBinding.chartUserGoalSetting.setOnClickListener(this)
        viewBinding.chartUserCustom.setOnClickListener(this)
        viewBinding.chartUserMeasureRecord.setOnClickListener(this)
        viewBinding.chartWeightGoalSwitchButton.setOnCheckedChangeListener(object : XSwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: XSwitchButton?, isChecked: Boolean) {
                QNLoggerUtils.d(
                    "ChartSettingActivity",
                    "开关值:    " + isChecked
                )

                // Persists every toggle at once under the weight-goal key for mCurUser, so the
                // next initData restores this state.
                SystemConfigRepositoryImpl.saveValue(
                    ChartConst.CHART_USER_WEIGHT_GOAL,
                    isChecked,
                    mCurUser.userId,
                    1
                )
                // Native listeners on ACTION_WEIGHT_GOAL_CHANGE get no extras and must read the
                // saved value themselves.
                LocalBroadcastManager.getInstance(this@ChartSettingActivity)
                    .sendBroadcast(Intent(ChartConst.ACTION_WEIGHT_GOAL_CHANGE))

                // 通知前端 目标体重显示开关有变化
                val intent = Intent("com.dravanex.qnlus.action_jsbridge_event")
                intent.putExtra("com.dravanex.qnlus.extra_jsbridge_event_name", "bridge_change_show_weight_target")
                LocalBroadcastManager.getInstance(this@ChartSettingActivity).sendBroadcast(intent)
            }
        })
    }

    override fun initView() {
        initShowView()

        // Together with the bottom gravity and full-width, wrap-height layout below, this makes
        // the activity behave like a bottom sheet that closes on an outside tap.
        setFinishOnTouchOutside(true)
        //限制为底部界面
        val window = window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        viewBinding.chartWeightGoalSwitchButton.setThemeColor(resources.getColor(R.color.MB))

        // The measure-record row is hidden for master and non-master users alike.
        viewBinding.chartUserMeasureRecord.visibility = View.GONE
        initListener()
    }

    override fun initData() {
        val value = SystemConfigRepositoryImpl.getChartUserWeightGoalValue(mCurUser.getUserId())
        QNLoggerUtils.d("ChartSettingActivity", "初始开关值:    $value")

        // Sets the switch from storage before the goal text is filled.
        viewBinding.chartWeightGoalSwitchButton.setChecked(value)
        initWeightGoal()
    }

    override fun initViewBinding() {
        mViewBinding = ChartSettingActivityBinding.inflate(layoutInflater)
        viewBinding = mViewBinding as ChartSettingActivityBinding
    }

    private fun initShowView() {
        intent?.let {
            val isMaster = it.getBooleanExtra(ChartConst.CHART_USER_IS_MASTER, true)
            // For a non-master user the goal setting entry, title, goal row, bottom background and
            // custom-indicator divider are hidden and a margin background is shown in their place.
            if (!isMaster) {
                viewBinding.chartUserGoalSetting.visibility = View.GONE
                viewBinding.chartSettingBottomBackground.visibility = View.GONE
                viewBinding.titleChartShow.visibility = View.GONE
                viewBinding.weightGoalRv.visibility = View.GONE
                viewBinding.marginBackground.visibility = View.VISIBLE
                viewBinding.chartUserCustomLine.visibility = View.GONE
            }
        }
    }

    private fun initWeightGoal() {
        val weightGoal = UserManager.curUser.weightGoal
        // Formats the stored goal with the ACCURACY_FLAG2 accuracy flag; it is called again after
        // the goal page returns so the text shows the new goal.
        viewBinding.userGoalWeight.text =
            UnitUtils.getWeightShow(weightGoal, flag = WeightAccuracyFlag.ACCURACY_FLAG2)
    }

    override fun finish() {
        super.finish()
        // Runs on every close, so the panel slides out with bottom_exit and no enter animation for
        // the screen beneath.
        overridePendingTransition(0, R.anim.bottom_exit)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.chart_user_goal_setting -> {
                val url = "/modules/qn-plus-modules/modules-weight-mode/weight-target-detail.html?user_id=" +
                        UserManager.curUser.userId
                // The request code routes the page's result back to onActivityResult.
                loadByInsideBridgeForResult(this, ChartConst.REQUEST_CODE_WEIGHT_TARGET, NavigateBean(url))
            }
            R.id.chart_user_custom -> {
                navigateAndFinish(IndicatorActivity.getCallIntent(this))
            }
            R.id.chart_user_measure_record -> {
                val url = "/modules/qn-plus-modules/modules-measure-records/scale-measure-records.html?user_id=" +
                        UserManager.curUser.userId
                loadByInsideBridge(NavigateBean(url))
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode and data are not checked, so any return from the goal page refreshes,
        // broadcasts and closes.
        when (requestCode) {
            ChartConst.REQUEST_CODE_WEIGHT_TARGET -> {
                //     返回到图表界面并更新目标体重
                initWeightGoal()
                LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(Intent(ChartConst.BROADCAST_WEIGHT_TARGET))
                finish()
            }
        }
    }
}

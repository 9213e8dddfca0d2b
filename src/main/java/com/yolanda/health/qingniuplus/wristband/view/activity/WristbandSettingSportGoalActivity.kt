/*
 * Lets the user choose a daily step goal on a ruler, sends it to the wristband and saves it only
 * after the band reports success. initData loads the current user's stored goal (5000 if none),
 * sets the ruler to show thousands of steps and keeps mSportGoal in whole steps as the ruler
 * moves. Tapping the confirm button sends that value as a WristGoal. When setupSucceed is called
 * with type 2007, the screen broadcasts success, persists the goal and closes. WristbandConnected
 * and WristbandUnunited turn the confirm button on and off.
 */
package com.yolanda.health.qingniuplus.wristband.view.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torravel.health.databinding.ActivityWristbandSettingSportgoalBinding
import com.dravanex.plus.R
import com.dravanex.wrist.app.WristSendManager
import com.dravanex.wrist.model.WristGoal
import com.yolanda.health.qingniuplus.user.widget.LevelRulerView
import com.yolanda.health.qingniuplus.util.db.repository.wrist.BandConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

class WristbandSettingSportGoalActivity : WristbandBaseTopBarActivity(), View.OnClickListener {
    /**
     * Goal in whole steps, not thousands; initData replaces this default with the stored value.
     */
    private var mSportGoal: Int = 5000
    private lateinit var viewBinding: ActivityWristbandSettingSportgoalBinding


    companion object {
        fun getCallIntent(context: Context): Intent {
            return Intent(context, WristbandSettingSportGoalActivity::class.java)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wristband_setting_sportgoal
    }

    override fun WristbandConnected() {
        viewBinding.sureBtn.isEnabled = true
    }

    override fun WristbandUnunited() {
        viewBinding.sureBtn.isEnabled = false
    }

    override fun setupFailed(type: Int) {
    }

    override fun setupSucceed(type: Int) {
        // Every other type is ignored, and setupFailed does nothing, so a failed send leaves the
        // screen open and the stored goal unchanged.
        if (type == 2007) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("broadcast_set_goal_success"))
            BandConfigRepositoryImpl.persistentValueById("key_wrist_sportgoal_value", mSportGoal)
            finishView()
        }
    }

    override fun initData() {
        super.initData()
        val mDefaultSportValue =
            BandConfigRepositoryImpl.getIntValue("key_wrist_sportgoal_value", 5000, UserManager.curUser.userId)
        mSportGoal = mDefaultSportValue
        viewBinding.sportGoalLRv.setThemeColor(resources.getColor(R.color.color2))
        viewBinding.sportGoalLRv.setUnit(resources.getString(R.string.stepUnit))
        // The range is in thousands of steps, so the ruler covers 2000 to 80000 steps.
        viewBinding.sportGoalLRv.startValue = 2f
        viewBinding.sportGoalLRv.endValue = 80f
        // Converts stored steps to ruler units, for example 7500 becomes 7.5.
        viewBinding.sportGoalLRv.defaultValue = mDefaultSportValue * 1f / 1000
        viewBinding.sportGoalLRv.setMultiple(1000)
        viewBinding.sportGoalLRv.notifyView()
        viewBinding.sportGoalLRv.setValueChangeListener(object : LevelRulerView.OnValueChangeListener {
            override fun onValueChange(value: Float) {
                // Converts back to steps, for example 7.5 becomes 7500; toInt drops any fraction
                // of a step.
                mSportGoal = (value * 1000).toInt()
            }
        })
    }

    override fun initView() {
        toolbar.setBackgroundColor(resources.getColor(R.color.color9))
        setTitleText(R.string.wristband_setting_sportgoal)
        setBackImage(R.drawable.icon_back_black) {
            finishView()
        }
        viewBinding.sureBtn.setOnClickListener(this)
    }

    override fun initViewBinding() {
        viewBinding = ActivityWristbandSettingSportgoalBinding.inflate(layoutInflater)
        mViewBinding = viewBinding
    }

    override fun onClick(v: View) {
        if (v.id == R.id.sure_btn) {
            val goal = WristGoal()
            goal.setSportGoal(mSportGoal)
            // Sends whatever mSportGoal holds; if the ruler was never moved, this is the loaded
            // value.
            WristSendManager.getInstance(this).setSetpGoal(goal)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}

/*
 * Shows the result of a baby weighing from the weight, accuracy flag and user id that
 * getCallIntent puts in its intent. The weight is shown in the user's weight unit. Its value
 * chooses between the success and failure texts, and the user's stored groupType chooses the baby,
 * child or teenager wording. On success the button just closes the screen; on failure it opens
 * MeasureTipsActivity for the same user id so they can measure again.
 */
package com.yolanda.health.qingniuplus.user.view.activity

import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import com.torravel.health.databinding.ActivityBabyMeasureResultBinding
import com.dravanex.base.qnbaselibrary.utils.QNSpanUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.measure.consts.toWeightAccuracyFlag
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureTipsActivity
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.unit.UnitUtils

class BabyMeasureResultActivity : BaseTopBarActivity() {

    /**
     * This is assigned in initViewBinding from mViewBinding and must be set before initData writes
     * the texts.
     */
    private lateinit var viewBinding: ActivityBabyMeasureResultBinding

    override fun getLayoutId(): Int {
        return R.layout.activity_baby_measure_result
    }

    override fun initView() {

    }

    override fun initViewBinding() {
        mViewBinding = ActivityBabyMeasureResultBinding.inflate(layoutInflater)
        viewBinding = mViewBinding as ActivityBabyMeasureResultBinding
    }

    /**
     * Formats the weight in the user's unit with the flag converted by toWeightAccuracyFlag, then
     * uses QNSpanUtils to size the number at 36 and the unit at 16.
     */
    private fun reInitUIWeight(weight: Double,accuracyFlag: Int): SpannableStringBuilder {
        val unit = UnitUtils.getUserWeightUnit().showName
        val format = UnitUtils.getWeightShow(weight, accuracyFlag = accuracyFlag.toWeightAccuracyFlag())
        return QNSpanUtils.scaleStrAndUnit(format, unit, 36, 16)
    }

    override fun initData() {
        // Missing extras fall back to 0.0 and 0, so an intent without them ends in the failure
        // branch, because 0.0 is not above 1.5.
        val weight = intent.getDoubleExtra("key_baby_weight", 0.0)
        val accuracyFlag = intent.getIntExtra("EXTRA_ACCURACY_FLAG_VALUE", 0)
        // This can be null when the extra is missing; it is passed unchanged to the repository
        // lookup and to the retry intent.
        val userId = intent.getStringExtra("key_baby_id")
        viewBinding.babyMeasureWeightTv.text = reInitUIWeight(weight,accuracyFlag)
        val userInfo = UserInfoRepositoryImpl().getUserInfoByUserId(userId)
        // a weight above 1.5 counts as a successful measurement
        if (weight > 1.5) {
            // The threshold is strict: a weight of exactly 1.5 takes the failure branch, while
            // 1.51 succeeds.
            viewBinding.babyMeasureResultTv.text = getString(R.string.baby_measure_success_one)
            viewBinding.babyMeasureResultSubTv.text=
                when(userInfo?.groupType){
                    1-> getString(R.string.baby_measure_success_two)
                    2->getString(R.string.children_measure_success_two)
                    3->getString(R.string.teenager_measure_success_two)
                    else-> getString(R.string.baby_measure_success_two)
                }

            viewBinding.babyMeasureResultBth.text = getString(R.string.ok)
            viewBinding.babyMeasureResultBth.setOnClickListener {
                finishView()
            }
        } else {
            viewBinding.babyMeasureResultTv.text = getString(R.string.baby_measure_failure_one)
            viewBinding.babyMeasureResultSubTv.text =
                when(userInfo?.groupType){
                    1-> getString(R.string.baby_measure_failure_two)
                    2->getString(R.string.children_measure_failure_two)
                    3->getString(R.string.teenager_measure_failure_two)
                    else-> getString(R.string.baby_measure_failure_two)
                }
            viewBinding.babyMeasureResultBth.text = getString(R.string.measure_again)
            viewBinding.babyMeasureResultBth.setOnClickListener {
                // The retry passes userId on to MeasureTipsActivity and then closes this result
                // screen instead of keeping it underneath.
                val callIntent = MeasureTipsActivity.getCallIntent(
                    this@BabyMeasureResultActivity,
                    false,
                    false,
                    null,
                    userId
                )
                navigateAndFinish(callIntent)
            }
        }
    }

    companion object {
        /**
         * These extra keys must match the ones initData reads. babyId is non-null here, although
         * initData also handles a missing one.
         */
        fun getCallIntent(context: Context, babyId: String, weight: Double,accuracyFlag:Int): Intent =
            Intent(context, BabyMeasureResultActivity::class.java).putExtra("key_baby_id", babyId)
                .putExtra("key_baby_weight", weight)
                .putExtra("EXTRA_ACCURACY_FLAG_VALUE", accuracyFlag)
    }
}

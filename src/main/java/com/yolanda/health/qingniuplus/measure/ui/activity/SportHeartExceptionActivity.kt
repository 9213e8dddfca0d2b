/*
 * Shows a screen whose back icon is replaced by a close icon; the retest button just finishes it
 * with an alpha fade-out, returning to the screen that launched it. The typed binding is lateinit
 * and set only in initViewBinding, which must run before initView.
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

import android.content.Context
import android.content.Intent
import com.torravel.health.databinding.ActivitySportHeartExceptionBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.anim.ActivityAnimType
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity

class SportHeartExceptionActivity : BaseTopBarActivity() {

    companion object {
        fun getCallIntent(context: Context) =
            Intent(context, SportHeartExceptionActivity::class.java)
    }

    private lateinit var viewBinding: ActivitySportHeartExceptionBinding

    override fun initView() {
        setBackImage(R.drawable.icon_back_x)
        viewBinding.measureRetestBtn.setOnClickListener {
            finishWithAnim(ActivityAnimType.ANIM_ALPHA_OUT)
        }
    }

    override fun initData() {

    }

    override fun initViewBinding() {
        mViewBinding = ActivitySportHeartExceptionBinding.inflate(layoutInflater)
        // initView uses this cast copy of mViewBinding to reach the retest button.
        viewBinding = mViewBinding as ActivitySportHeartExceptionBinding
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sport_heart_exception
    }

}

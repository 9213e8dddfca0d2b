/*
 * Screen that explains baby measurement; its confirm button moves on to BabyMeasureActivity. When
 * the screen is opened from a link carrying user_id, it first switches the local user to that id.
 * The back icon in the top bar closes the screen.
 */
package com.yolanda.health.qingniuplus.user.view.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.torravel.health.databinding.BabyMeasureExplainActivityBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.util.user.UserManager

class BabyMeasureExplainActivity : BaseTopBarActivity(), View.OnClickListener {

    /**
     * This is a typed alias of mViewBinding. It must be assigned in initViewBinding before
     * initListener reads it, or the lateinit access throws.
     */
    private lateinit var viewBinding: BabyMeasureExplainActivityBinding

    override fun getLayoutId(): Int {
        return R.layout.baby_measure_explain_activity
    }

    override fun initData() {
        val intentData = intent.data
        // getBooleanQueryParameter works here as a presence check: if user_id is absent, the
        // current local user stays as it is.
        if (null != intentData && intentData.getBooleanQueryParameter("user_id", false)) {
            val cId: String = intentData.getQueryParameter("user_id")?: ""
            UserManager.switchLocalUser(cId)
        }
    }

    override fun initView() {
        setBackImage(R.drawable.icon_back_x) {
            finishView()
        }
        initListener()
    }

    override fun initViewBinding() {
        mViewBinding = BabyMeasureExplainActivityBinding.inflate(layoutInflater)
        viewBinding = mViewBinding as BabyMeasureExplainActivityBinding
    }

    private fun initListener() {
        viewBinding.sureBtn.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // v!! assumes a non-null view; sure_btn is the only view registered with this listener.
        when (v!!.id) {
            R.id.sure_btn -> {
                val intent = BabyMeasureActivity.getCallIntent(this)
                navigateAndFinish(intent)
            }
        }
    }

    companion object {
        fun getCallIntent(context: Context): Intent {
            return Intent(context, BabyMeasureExplainActivity::class.java)
        }
    }
}

/*
 * Passes a scale user count and MAC, taken from the launching intent, on to the scale-user
 * management screen when its button is tapped. Leaving through the back key or the close icon does
 * not finish directly; either broadcasts the bind-failed action locally. This screen's own
 * receiver hears that action, or the again-scan action, and finishes, so any other listener for
 * those actions is notified as well. The receiver is registered in initData and removed in
 * onDestroy.
 */
package com.yolanda.health.qingniuplus.device.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.KeyEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torravel.health.databinding.ActivityScaleuserInsufficientBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity

class ScaleUserInsufficientActivity : BaseTopBarActivity() {
    override fun getLayoutId(): Int = R.layout.activity_scaleuser_insufficient
    private lateinit var viewBinding: ActivityScaleuserInsufficientBinding
    /**
     * Replaced in initData; the starting 8 matches DEFALUT_SCALE_USER_NUMBER, which is also the
     * fallback when the extra is missing.
     */
    private var mScaleUserNumber = 8
    private var mMac = ""

    /**
     * Both listed actions close this screen; any other action is ignored.
     */
    private val mFinishReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                when (it.action) {
                    "broadcast_bind_device_again_scan_action",
                    "broadcast_bind_device_failed_action" -> finishView()
                }
            }
        }
    }

    override fun initViewBinding() {
        mViewBinding = ActivityScaleuserInsufficientBinding.inflate(layoutInflater)
        viewBinding = mViewBinding as ActivityScaleuserInsufficientBinding
    }

    override fun initData() {
        val intentFilter = IntentFilter().apply {
            addAction("broadcast_bind_device_again_scan_action")
            addAction("broadcast_bind_device_failed_action")
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(mFinishReceiver, intentFilter)
        intent?.let {
            mScaleUserNumber = it.getIntExtra(EXTRA_SCALE_USER_NUMBER, DEFALUT_SCALE_USER_NUMBER)
            // A missing MAC becomes an empty string so mMac stays non-null.
            mMac = it.getStringExtra(EXTRA_SCALE_MAC) ?: ""
        }
        viewBinding.scaleUserBtn.setOnClickListener {
            navigate(ManageScaleUserActivity.getCallIntent(this, mScaleUserNumber, mMac))
        }
    }

    override fun initView() {
        setBackImage(R.drawable.icon_back_x) {
            // Broadcasts instead of finishing, so the receiver above closes the screen along with
            // any other listeners.
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("broadcast_bind_device_failed_action"))
        }
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mFinishReceiver)
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes back, skipping the default finish; the broadcast closes the
        // screen instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("broadcast_bind_device_failed_action"))
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        /**
         * 默认scale用户数量
         */
        const val DEFALUT_SCALE_USER_NUMBER = 8
        private const val EXTRA_SCALE_USER_NUMBER = "extra_scale_user_number"
        private const val EXTRA_SCALE_MAC = "extra_scale_mac"

        /**
         * Pairs with initData, which reads the same two extra keys.
         */
        fun getCallIntent(context: Context, scaleUserNumber: Int, mac: String): Intent {
            val intent = Intent(context, ScaleUserInsufficientActivity::class.java)
            intent.putExtra(EXTRA_SCALE_USER_NUMBER, scaleUserNumber)
            intent.putExtra(EXTRA_SCALE_MAC, mac)
            return intent
        }
    }
}

/*
 * Explains a measuring step after scale pairing and lets the user measure now or later. The caller
 * builds the launch intent with getCallIntent, which carries the device bean that initData reads
 * back. initData also registers a local broadcast receiver that closes the screen on the finish
 * action, and onDestroy unregisters it. Measuring now flags the device for the current user, then
 * opens MeasureTipsActivity. The other button only closes the screen.
 */
package com.yolanda.health.qingniuplus.wifi.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torravel.health.databinding.ActivityPairMeasureExplainBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureTipsActivity
import com.yolanda.health.qingniuplus.measure.util.ExceptionScaleMeasureUtils
import com.yolanda.health.qingniuplus.util.user.UserManager

class PairMeasureExplainActivity : BaseTopBarActivity() {

    private var mDeviceInfoBean: DeviceInfoBean? = null

    private lateinit var viewBinding: ActivityPairMeasureExplainBinding

    override fun getLayoutId(): Int {
        return R.layout.activity_pair_measure_explain
    }

    override fun initData() {
        // The key must match the one in getCallIntent. If the extra is missing, the bean stays
        // null and the measure-now click skips the flag.
        mDeviceInfoBean =
            intent?.getParcelableExtra("wifi_pair_extra_device_model")

        val intentFilter = IntentFilter("broadcast_pair_measure_explain_finish")
        // mReceiver is declared further down, but property initializers run at construction, so it
        // is set before initData registers it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter)

        viewBinding.nowMeasure.setOnClickListener {
            //设置用户需要进行双人测量
            mDeviceInfoBean?.let { it1 ->
                ExceptionScaleMeasureUtils.setDoubleScaleMeasure(
                    UserManager.curUser?.userId ?: "",
                    it1
                )
            }
            // Navigation happens even when the bean is null, and this screen stays open behind the
            // new one.
            navigate(MeasureTipsActivity.getCallIntent(this))
        }
        viewBinding.nextMeasure.setOnClickListener {
            finish()
        }
    }

    override fun initView() {
        setTitleText(getString(R.string.wifi_scale_pair))
        setBackImage(R.drawable.icon_back_black) { finish() }
    }

    override fun initViewBinding() {
        viewBinding = ActivityPairMeasureExplainBinding.inflate(layoutInflater)
        // The same inflated binding is also stored in the base class's mViewBinding field.
        mViewBinding = viewBinding
    }

    companion object {
        fun getCallIntent(context: Context, model: DeviceInfoBean): Intent {
            return Intent(context, PairMeasureExplainActivity::class.java)
                .putExtra("wifi_pair_extra_device_model", model)
        }
    }

    // Closes this screen when the pairing flow broadcasts that it is done
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                // The intent filter already limits delivery to this action, so this match only
                // guards against other actions.
                when (intent.action) {
                    "broadcast_pair_measure_explain_finish" -> finish()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering pairs with the registration in initData and stops broadcasts from reaching
        // a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver)
    }
}

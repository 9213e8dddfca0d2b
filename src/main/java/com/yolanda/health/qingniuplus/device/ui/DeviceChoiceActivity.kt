/*
 * Shows a menu of device types and starts the matching bind or scan screen when one is tapped, or
 * shows a tip dialog when that kind of device is already bound. The binding must be set in
 * initViewBinding before initView attaches one click listener to all nine rows. initData registers
 * a local broadcast receiver for three finish actions, and onDestroy unregisters it. In onClick,
 * the height device row skips the permission step. Every other row first asks PermissionCenter for
 * scan-and-connect permission and acts only when it is granted.
 */
package com.yolanda.health.qingniuplus.device.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torravel.health.databinding.ActivityDeviceChoiceNewBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.util.db.repository.device.BpgRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.jsbridgelib.permission.PermissionCenter

class DeviceChoiceActivity : BaseTopBarActivity(), View.OnClickListener {

    /**
     * Set only in initViewBinding; being lateinit, any read before that call throws.
     */
    private lateinit var viewBinding :ActivityDeviceChoiceNewBinding

    companion object {
        /** isGuide: opened by the start-up guide because no device is bound yet. */
        fun getCallIntent(context: Context, isGuide: Boolean = false): Intent {
            // Stores isGuide in the intent under the key "extra_is_guide".
            return Intent(context, DeviceChoiceActivity::class.java).putExtra("extra_is_guide", isGuide);
        }
    }


    /**
     * Only calls finishView, so the guide-finish broadcast closes the screen just as the other two
     * actions do.
     */
    private fun judgeJump() {
        finishView()
    }

    /**
     * Each action here must also be added to the filter in initData, or the broadcast never
     * reaches this receiver.
     */
    private val mFinishReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent gives a null action, which matches no branch, so nothing happens.
            var action = intent?.action
            when (action) {
                "broadcast_guide_finish" -> judgeJump()
                "broadcast_tip_finish", "broadcast_device_choice_finish" -> finishView()
            }
        }
    }


    override fun initData() {
        ThirdSdkUtil.mobclickAgentOnEvent(this, "select_device_enter")
        val filter = IntentFilter()
        filter.addAction("broadcast_device_choice_finish")
        filter.addAction("broadcast_guide_finish")
        filter.addAction("broadcast_tip_finish")
        // Only broadcasts sent through the same in-process LocalBroadcastManager arrive here;
        // onDestroy removes this registration.
        LocalBroadcastManager.getInstance(this).registerReceiver(mFinishReceiver, filter)

        // Closes the screen at once when the master user is not initialized. The receiver is
        // already registered by then, so the unregister in onDestroy still has a registration to
        // remove.
        if (!UserManager.masterUser.hasInitialize()) {
            finishView()
        }
    }

    override fun initViewBinding() {
        // The base class keeps the binding in its general type, so it is cast back here to reach
        // the row views.
        setMViewBinding(ActivityDeviceChoiceNewBinding.inflate(this.layoutInflater))
        viewBinding = getMViewBinding() as ActivityDeviceChoiceNewBinding
    }

    override fun initView() {
        // All rows share this activity as their listener, and onClick tells them apart by view id.
        viewBinding.deviceBodyFatRl.setOnClickListener(this)
        viewBinding.deviceBraceletRl.setOnClickListener(this)
        viewBinding.deviceHeightDeviceRl.setOnClickListener(this)
        viewBinding.deviceFoodScaleRl.setOnClickListener(this)
        viewBinding.deviceBpgRl.setOnClickListener(this)
        viewBinding.deviceTapeRl.setOnClickListener(this)
        viewBinding.deviceFascialGunRl.setOnClickListener(this)
        viewBinding.deviceRopeRl.setOnClickListener(this)
        viewBinding.deviceNeckMassagerRl.setOnClickListener(this)


        setTitleText(resources.getString(R.string.please_select_your_device),
            ContextCompat.getColor(this, R.color.color1),18f)

        showBackImageDefault()
    }

    override fun onClick(view: View?) {
        // The height device branch runs without the scan-and-connect permission request used by
        // every other row.
        if(view?.id == R.id.device_height_device_rl) {
            // Looks up height devices for the current user's mainUserId. A null or empty list
            // opens the type choice screen, and any existing device brings up the "already have"
            // dialog instead.
            val devices = HeightDeviceRepositoryImpl.fetchDeviceListInfo(
                UserManager.curUser.mainUserId
            )
            if (devices.isNullOrEmpty()) {
                navigate(HeightDeviceTypeChoiceActivity.getCallIntent(this))
            } else {
                val validDevice =
                    SimpleMessageDialog.Builder(this)
                        .setTitle(getString(R.string.tips))
                        .setMessage(getString(R.string.already_have_height_device))
                        .setOkButtonBgColor(R.color.MB)
                        .setPositive(
                            getString(R.string.i_see),
                            null
                        )
                        .build()
                validDevice.show()
                return
            }
        }else{
            // view is captured and its id is read inside the callback. A denied permission, or an
            // id with no branch below, does nothing.
            PermissionCenter.requestScanAndConnectPermission(this) { isGet: Boolean ->
                if (isGet) {
                    when (view?.id) {
                        R.id.device_bracelet_rl -> {
                            // The wristband flow starts only when no wrist is bound for the main
                            // user. Otherwise a tip dialog is shown and no analytics event is
                            // sent.
                            if (null == WristRepositoryImpl.fetchBindWrist(UserManager.curUser.mainUserId)){
                                ThirdSdkUtil.mobclickAgentOnEvent(
                                    this@DeviceChoiceActivity, "select_device_wristband"
                                )
                                navigate(NewWristScanActivity.getCallIntent(this@DeviceChoiceActivity))
                            }else{
                                SimpleMessageDialog.Builder(this@DeviceChoiceActivity)
                                    .setTitle(getString(R.string.tips))
                                    .setMessage(getString(R.string.already_have_wrist))
                                    .setPositive(getString(R.string.i_see), null).build().show()
                            }

                        }

                        // Unlike the wristband, height and blood pressure rows, the body fat scale
                        // has no bound-device check, so tapping it always logs the event and opens
                        // the scan screen.
                        R.id.device_body_fat_rl -> {
                            ThirdSdkUtil.mobclickAgentOnEvent(
                                this@DeviceChoiceActivity,
                                "select_device_scales"
                            )
                            navigate(
                                NewScaleScanActivity.getCallIntent(this@DeviceChoiceActivity, 1)
                            )
                        }

                        R.id.device_food_scale_rl -> {
                            ThirdSdkUtil.mobclickAgentOnEvent(
                                this@DeviceChoiceActivity, "select_device_food_scales"
                            )
                            navigate(KitchenBindActivity.getCallIntent(this@DeviceChoiceActivity))
                        }

                        R.id.device_bpg_rl -> {
                            // The blood pressure check takes no user id, unlike the wrist and
                            // height lookups, which are keyed by mainUserId.
                            if (BpgRepositoryImpl.fetchRealBindBpgDevice() == null) {
                                navigate(BpgDeviceBindActivity.getCallIntent(this@DeviceChoiceActivity))
                            } else {
                                SimpleMessageDialog.Builder(this@DeviceChoiceActivity)
                                    .setTitle(getString(R.string.tips))
                                    .setMessage(getString(R.string.already_have_bpg))
                                    .setPositive(getString(R.string.i_see), null)
                                    .setOkButtonBgColor(R.color.MB).build().show()
                            }
                        }

                        // The tape, rope, fascial gun and neck massager rows navigate straight to
                        // their bind screens, with no bound-device check and no analytics event.
                        R.id.device_tape_rl -> {
                            navigate(TapeDeviceBindActivity.getCallIntent(this@DeviceChoiceActivity))
                        }

                        R.id.device_rope_rl -> {
                            navigate(RopeBindActivity.getCallIntent(this@DeviceChoiceActivity))
                        }

                        R.id.device_fascial_gun_rl -> {
                            navigate(FascialGunBindActivity.getCallIntent(this@DeviceChoiceActivity))
                        }

                        R.id.device_neck_massager_rl -> {
                            navigate(NeckMassagerBindActivity.getCallIntent(this@DeviceChoiceActivity))
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the receiver that initData registered, so broadcasts no longer reach this
        // destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mFinishReceiver)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_device_choice_new
    }
}

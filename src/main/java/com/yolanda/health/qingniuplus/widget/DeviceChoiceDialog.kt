/*
 * Shows a full-screen, top-aligned picker of device types and routes each tap either to a bind or
 * scan activity or to a notice that such a device is already bound. Every tap except the height
 * row and the "no device" button first waits for the scan-and-connect permission callback. The
 * dialog closes through dismiss(), which is reached from the back key, the "no device" button and
 * three local broadcast actions. The finish receiver is registered in onCreate (via initView) and
 * unregistered in dismiss, so each shown dialog pairs one registration with one removal.
 */
package com.yolanda.health.qingniuplus.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torravel.health.databinding.DialogDeviceChoiceNewBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.device.ui.BpgDeviceBindActivity
import com.yolanda.health.qingniuplus.device.ui.FascialGunBindActivity
import com.yolanda.health.qingniuplus.device.ui.HeightDeviceTypeChoiceActivity
import com.yolanda.health.qingniuplus.device.ui.NeckMassagerBindActivity
import com.yolanda.health.qingniuplus.device.ui.NewScaleScanActivity
import com.yolanda.health.qingniuplus.device.ui.NewWristScanActivity
import com.yolanda.health.qingniuplus.device.ui.RopeBindActivity
import com.yolanda.health.qingniuplus.device.ui.TapeDeviceBindActivity
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityDialog
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityEnum
import com.yolanda.health.qingniuplus.login.utils.CacheVariables
import com.yolanda.health.qingniuplus.measure.ui.activity.FoodietActivity
import com.yolanda.health.qingniuplus.util.db.repository.device.BpgRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.jsbridgelib.permission.PermissionCenter

/**
 * Takes part in priority ordering at LEVEL_2. mContext must be a FragmentActivity, because onClick
 * casts it to one for the permission request.
 */
class DeviceChoiceDialog(val mContext: Context, dialogTheme: Int = R.style.dialogActivityNew) :
    Dialog(mContext, dialogTheme), View.OnClickListener,
    PriorityDialog {

    /**
     * Inflated lazily with no parent. It is first touched by setContentView in onCreate, so later
     * setup steps find the views already created.
     */
    private val mBinding: DialogDeviceChoiceNewBinding by lazy {
        DialogDeviceChoiceNewBinding.inflate(LayoutInflater.from(context), null, false)
    }

    /**
     * Any of the three registered actions closes the dialog; other actions and a null intent are
     * ignored.
     */
    private val mFinishReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.apply {
                when (action) {
                    "broadcast_device_choice_finish" -> dismiss()
                    "broadcast_tip_finish" -> dismiss()
                    "broadcast_guide_finish" -> dismiss()
                }
            }
        }
    }

    /**
     * initView registers the finish receiver here, so each creation must be matched by a dismiss
     * that unregisters it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        initOnClick()
        initDialog()
        initView()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initDialog() {
        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp = window?.attributes
        lp?.gravity = Gravity.TOP
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        lp?.dimAmount = 0.0f
        window?.attributes = lp
        // With NOT_TOUCH_MODAL and WATCH_OUTSIDE_TOUCH, touches outside the window bounds are
        // passed to windows behind it, and an outside-touch event is reported.
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        )
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
        )
        // Lets the window extend past the screen decorations instead of being clipped to the
        // usable area.
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        // Consume every touch on the decor view
        window?.decorView?.setOnTouchListener { _, _ -> true }
        // Switches from a translucent status bar to one whose background this window draws, so the
        // white color set next takes effect.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window?.statusBarColor = Color.WHITE
    }

    /**
     * All ten rows and the button share onClick, which tells them apart by view id.
     */
    private fun initOnClick() {
        mBinding.deviceHeightDeviceRl.setOnClickListener(this)
        mBinding.deviceNoDeviceBtn.setOnClickListener(this)
        mBinding.deviceBodyFatRl.setOnClickListener(this)
        mBinding.deviceFoodScaleRl.setOnClickListener(this)
        mBinding.deviceBpgRl.setOnClickListener(this)
        mBinding.deviceTapeRl.setOnClickListener(this)
        mBinding.deviceRopeRl.setOnClickListener(this)
        mBinding.deviceFascialGunRl.setOnClickListener(this)
        mBinding.deviceBraceletRl.setOnClickListener(this)
        mBinding.deviceNeckMassagerRl.setOnClickListener(this)
    }

    /**
     * Logs an entry analytics event once per creation and subscribes to the three finish actions
     * that the receiver handles.
     */
    private fun initView() {
        ThirdSdkUtil.mobclickAgentOnEvent(mContext, "select_device_enter")
        LocalBroadcastManager.getInstance(mContext).registerReceiver(
            mFinishReceiver,
            IntentFilter().apply {
                addAction("broadcast_device_choice_finish")
                addAction("broadcast_guide_finish")
                addAction("broadcast_tip_finish")
            }
        )
        // The shared top bar's title is styled here: 18sp text with the color1 resource, and it is
        // made visible.
        mBinding.layoutTopBar.titleTv.text = mContext.getString(R.string.please_select_your_device)
        mBinding.layoutTopBar.titleTv.setTextColor(ContextCompat.getColor(mContext, R.color.color1))
        mBinding.layoutTopBar.titleTv.setTextSize(18f)
        mBinding.layoutTopBar.titleTv.visibility = View.VISIBLE
    }

    /**
     * Forwards to the PriorityDialog default comparison.
     */
    override fun compareTo(dialog: PriorityDialog): Int = super<PriorityDialog>.compareTo(dialog)

    /**
     * Runs the interface hide step first, then closes the window, then drops the receiver so no
     * later broadcast calls dismiss again.
     */
    override fun dismiss() {
        hideDialog()
        super.dismiss()
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mFinishReceiver)
    }

    /**
     * Fixed level used by the PriorityDialog ordering.
     */
    override val priority: PriorityEnum get() = PriorityEnum.LEVEL_2

    override val tag: String get() = super<PriorityDialog>.tag

    /**
     * Calls only the interface default and adds no behavior of its own.
     */
    override fun hideDialog() {
        super<PriorityDialog>.hideDialog()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        dismiss()
    }

    /**
     * The height row and the "no device" button are handled at once and return early. Every other
     * id is checked only inside the permission callback. If permission is denied, the tap has no
     * effect.
     */
    override fun onClick(p0: View?) {
        if (p0?.id == R.id.device_height_device_rl) {
            // Uses the current user's mainUserId. An empty list opens the height-device type
            // chooser; one or more stored devices show a notice instead.
            if (HeightDeviceRepositoryImpl.fetchDeviceListInfo(UserManager.curUser.mainUserId).isEmpty()) {
                mContext.startActivity(HeightDeviceTypeChoiceActivity.getCallIntent(mContext))
            } else {
                SimpleMessageDialog.Builder(mContext)
                    .setTitle(mContext.getString(R.string.tips))
                    .setMessage(mContext.getString(R.string.already_have_height_device))
                    .setOkButtonBgColor(R.color.MB)
                    .setPositive(mContext.getString(R.string.i_see), null)
                    .build().show()
            }
            return
        } else if (p0?.id == R.id.device_no_device_btn) {
            ThirdSdkUtil.mobclickAgentOnEvent(mContext, "select_device_next")
            // Clears the new-user flag before closing, so a tap on "no device" marks the user as
            // no longer new.
            CacheVariables.isNewUser = false
            dismiss()
            return
        }
        // The callback captures p0, so the same view id is matched once the permission result
        // arrives.
        PermissionCenter.requestScanAndConnectPermission(mContext as FragmentActivity) {
            if (it) {
                when (p0?.id) {
                    R.id.device_body_fat_rl -> {
                        ThirdSdkUtil.mobclickAgentOnEvent(mContext, "select_device_scales")
                        // The 0 is passed through to the scale scan screen unchanged.
                        mContext.startActivity(NewScaleScanActivity.getCallIntent(mContext, 0))
                    }

                    R.id.device_food_scale_rl -> {
                        ThirdSdkUtil.mobclickAgentOnEvent(mContext, "select_device_food_scales")
                        // Opens the food-scale screen with two true flags.
                        mContext.startActivity(FoodietActivity.getCallIntent(mContext, true, true))
                    }

                    R.id.device_bpg_rl -> {
                        // Binding is offered only when no bound blood-pressure device is stored;
                        // otherwise the user gets a notice.
                        if (BpgRepositoryImpl.fetchRealBindBpgDevice() == null) {
                            mContext.startActivity(BpgDeviceBindActivity.getCallIntent(mContext))
                        } else {
                            SimpleMessageDialog.Builder(mContext)
                                .setTitle(mContext.getString(R.string.tips))
                                .setMessage(mContext.getString(R.string.already_have_bpg))
                                .setPositive(mContext.getString(R.string.i_see), null)
                                .setOkButtonBgColor(R.color.MB)
                                .build().show()
                        }
                    }

                    R.id.device_tape_rl -> {
                        mContext.startActivity(TapeDeviceBindActivity.getCallIntent(mContext))
                    }

                    R.id.device_rope_rl -> {
                        mContext.startActivity(RopeBindActivity.getCallIntent(mContext))
                    }

                    R.id.device_fascial_gun_rl -> {
                        mContext.startActivity(FascialGunBindActivity.getCallIntent(mContext))
                    }

                    R.id.device_bracelet_rl -> {
                        // Looks up the bound wrist device for the main user. The analytics event
                        // is logged only when none exists and the scan screen opens.
                        if (WristRepositoryImpl.fetchBindWrist(UserManager.curUser.mainUserId) == null) {
                            ThirdSdkUtil.mobclickAgentOnEvent(mContext, "select_device_wristband")
                            mContext.startActivity(NewWristScanActivity.getCallIntent(mContext))
                        } else {
                            // Unlike the height and blood-pressure notices, this one sets no
                            // button background color.
                            SimpleMessageDialog.Builder(mContext)
                                .setTitle(mContext.getString(R.string.tips))
                                .setMessage(mContext.getString(R.string.already_have_wrist))
                                .setPositive(mContext.getString(R.string.i_see), null)
                                .build().show()
                        }
                    }

                    R.id.device_neck_massager_rl -> {
                        mContext.startActivity(NeckMassagerBindActivity.getCallIntent(mContext))
                    }

                }
            }
        }
    }

    /**
     * Shows the dialog directly through Dialog.show, not through any PriorityDialog default.
     */
    override fun showDialog() {
        super<Dialog>.show()
    }


}

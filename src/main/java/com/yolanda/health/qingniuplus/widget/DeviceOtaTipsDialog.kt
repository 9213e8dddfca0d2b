/*
 * Shows a full-screen, undimmed page listing a device's current and upgradeable firmware versions,
 * with an update button that opens the firmware update screen for that device. onCreate sets the
 * content view before initDialog, initView and initData run, because those steps use the window
 * and the bound views. The update tap checks Bluetooth first and then the network. Only when both
 * pass and deviceBean is non-null does it start DeviceOtaActivity and close the dialog. As a
 * PriorityDialog it is shown through showDialog and ranked by its LEVEL_13 priority, and every
 * dismissal runs hideDialog first.
 */
package com.yolanda.health.qingniuplus.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.torravel.health.databinding.DialogDeviceOtaTipsBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.device.ui.DeviceOtaActivity
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityDialog
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityEnum
import com.yolanda.health.qingniuplus.util.NetworkUtils
import com.yolanda.jsbridgelib.permission.isBleEnableWithHarmony
import com.yolanda.jsbridgelib.permission.isRunOnAndroid12AndHigher

class DeviceOtaTipsDialog(
    val mContext: Context,
    var deviceBean: DeviceInfoBean?,
    dialogTheme: Int = R.style.dialogActivityNew
) : Dialog(mContext,dialogTheme),
    PriorityDialog {

    /**
     * Inflated once, on first use, with no parent, and then set as the content view in onCreate.
     */
    private val viewBinding: DialogDeviceOtaTipsBinding by lazy {
        DialogDeviceOtaTipsBinding.inflate(LayoutInflater.from(context), null, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        initDialog()
        initView()
        initData()
    }

    private fun initData() {
        deviceBean?.let { deviceInfoBean ->
            viewBinding.CurrentVersion.text="V1.0.0."+deviceInfoBean.bindsBean.firmware_version
            viewBinding.UpgradeableFirmwareVersion.text="1.0.0."+deviceInfoBean.bindsBean.latest_scale_version
            viewBinding.CurrentFirmwareVersion.text="1.0.0."+deviceInfoBean.bindsBean.firmware_version
        }

        viewBinding.layoutTopBar.backIv.setOnClickListener {
            dismiss()
        }

        viewBinding.deviceOtaUpdate.setOnClickListener {

            // Bluetooth is checked before the network, so when both are unavailable only the
            // Bluetooth message appears; on Android 12 and higher its wording leaves out the
            // location permission and switch.
            if (!isBleEnableWithHarmony(mContext)){
                if (isRunOnAndroid12AndHigher(mContext)){
                    ToastUtils.showMsg("请保证蓝牙权限、蓝牙开关均正常开启", Toast.LENGTH_SHORT)
                }else{
                    ToastUtils.showMsg("请保证位置权限、蓝牙开关、位置开关均正常开启", Toast.LENGTH_SHORT)
                }
            }else{
                if (!NetworkUtils.hasNetwork(mContext)){
                    ToastUtils.showMsg(mContext.resources.getString(R.string.network_exceptional), Toast.LENGTH_SHORT)
                }else{
                    // With a null deviceBean the tap does nothing and the dialog stays open.
                    deviceBean?.let {
                        mContext.startActivity(
                            DeviceOtaActivity.getCallIntent(mContext,it,true)
                        )
                        dismiss()
                    }
                }
            }
        }
    }

    override val priority: PriorityEnum
        get() = PriorityEnum.LEVEL_13


    private fun initDialog() {

        // Zero decor padding, MATCH_PARENT width and height, top gravity and no dim together make
        // the dialog cover the whole screen like a page.
        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp = window?.attributes
        lp?.gravity = Gravity.TOP
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        lp?.dimAmount = 0.0f
        window?.attributes = lp
        //窗口外的触摸事件传递给后面的窗口
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        )
        //接收窗口外部的触摸事件
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
        )
        //允许窗口超出屏幕边界
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        // 消费 decorView 上的全部触摸事件
        window?.decorView?.setOnTouchListener { _, _ ->
            true
        }

        //允许 Window 延伸至状态栏和虚拟导航栏
        window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        //指示 Window 需要负责绘制屏幕背景
        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // Paints the status bar in the same colour that initView gives the toolbar.
        window?.statusBarColor = ContextCompat.getColor(mContext, R.color.MB)
    }


    private fun initView() {
        viewBinding.layoutTopBar.toolbar.setBackgroundColor(mContext.resources.getColor(R.color.MB))
        viewBinding.realBackIv.setOnClickListener {
            dismiss()
        }
    }

    override fun showDialog() {
        super.show()
    }

    override fun hideDialog() {
        super<PriorityDialog>.hideDialog()

    }

    override val tag: String get() {
        return super.tag
    }

    /**
     * Every close passes through here, whether from either back icon or after launching the update
     * screen, so hideDialog always runs before the Dialog is removed.
     */
    override fun dismiss() {
        hideDialog()
        super.dismiss()
    }

    override fun compareTo(other: PriorityDialog): Int {
        return super<PriorityDialog>.compareTo(other)
    }
}

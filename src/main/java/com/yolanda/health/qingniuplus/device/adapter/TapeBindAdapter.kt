/*
 * Binds scanned tape-measure entries to list rows with a tape icon, display name, MAC and action
 * button. Tapping a bound row's button opens the measurement page for the current user through the
 * inside bridge, then finishes the hosting screen. An unbound row hands its entry to the
 * bindMethod lambda supplied by the caller, so this adapter does no binding itself.
 */
package com.yolanda.health.qingniuplus.device.adapter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.device.bean.DeviceScanBean
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 卷尺 设备绑定管理
 */
class TapeBindAdapter(
    context: Context,
    layoutId: Int,
    dataList: MutableList<DeviceScanBean>,
    private val bindMethod: (DeviceScanBean) -> Unit
) :
    CommonAdapter<DeviceScanBean>(context, layoutId, dataList) {

    val context: Context = context

    override fun convert(holder: ViewHolder, t: DeviceScanBean, position: Int) {
        //访问背景图标
        val imageIV = holder.getView<View>(R.id.scan_device_iv) as ImageView
        imageIV.background = context.resources.getDrawable(R.drawable.icon_new_tape)
        //访问蓝牙名称
        val blNameTV = holder.getView<View>(R.id.scan_device_name_tv) as TextView
        // The name uses the same fallback: deviceName, then model, then scaleName, then an empty
        // string, with null and "" both counted as missing.
        val deviceName: String = if (!TextUtils.isEmpty(t.deviceName)) {
            t.deviceName!!
        } else if (!TextUtils.isEmpty(t.model)) {
            t.model!!
        } else {
            t.scaleName?:""
        }
        blNameTV.text = deviceName
        //访问蓝牙mac地址
        val blNumTV = holder.getView<View>(R.id.scan_device_mac_tv) as TextView
        blNumTV.text = t.mac
        //访问按钮
        val bindBTN = holder.getView<View>(R.id.scan_device_bind_btn) as TextView
        //获取设备绑定状态，如果绑定显示“去测量”，否则显示“加入”
        if (t.isBind) {
            bindBTN.text = context.resources.getString(R.string.go_measure)
            bindBTN.setOnClickListener {
                //已绑定，跳转测量页面并关闭当前页面
                val loadUrl =
                    "/modules/qn-plus-modules/modules-measure/dimension.html?user_id=${UserManager.getCurUser().mainUserId}"
                // The user_id in the path is read from UserManager.getCurUser().mainUserId at
                // click time, not when the row was drawn. The finish after navigation is requested
                // needs the adapter's context to be an Activity.
                loadByInsideBridge(NavigateBean(loadUrl))
                (context as Activity).finish()
            }
        } else {
            bindBTN.text = context.resources.getString(R.string.add)
            bindBTN.setOnClickListener {
                // Listeners are set in both branches, so a recycled row drops the bound-row
                // navigation action.
                bindMethod(t)
            }
        }
    }
}

/*
 * Fills neck massager rows found by a device scan, showing a fixed icon, a display name and the
 * MAC address. The button depends on isBind. A bound device opens the neck massager home page
 * through the inside JS bridge. An unbound one hands its DeviceScanBean to the bindMethod callback
 * supplied by the caller.
 */
package com.yolanda.health.qingniuplus.device.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.device.bean.DeviceScanBean
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * @desc 描述:颈部按摩仪
 */
class NeckMassagerBindAdapter(val context: Context, layoutId: Int, dataList: MutableList<DeviceScanBean>, private val bindMethod: (data: DeviceScanBean) -> Unit) : CommonAdapter<DeviceScanBean>(context, layoutId, dataList) {
    override fun convert(holder: ViewHolder, t: DeviceScanBean, position: Int) {
        holder.getView<ImageView>(R.id.scan_device_iv).background =
                ContextCompat.getDrawable(context, R.drawable.icon_neck_massager_small)
        // The name falls back in order. deviceName is used if it is non-empty, then model, and
        // then scaleName, with null becoming an empty string. A bean with an empty deviceName and
        // model "X" shows "X".
        holder.getView<TextView>(R.id.scan_device_name_tv).text =
                when {
                    !TextUtils.isEmpty(t.deviceName) -> {
                        t.deviceName
                    }
                    !TextUtils.isEmpty(t.model) -> {
                        t.model
                    }
                    else -> {
                        t.scaleName ?: ""
                    }
                }

        holder.getView<TextView>(R.id.scan_device_mac_tv).text = "MAC:${t.mac}"
        val btnTv = holder.getView<TextView>(R.id.scan_device_bind_btn)
        // The listener is reassigned on every bind, so a recycled view never keeps the previous
        // row's action.
        if (t.isBind) {
            btnTv.text = context.resources.getString(R.string.go_use)
            btnTv.setOnClickListener {
                loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-devices/neck-massager-home.html"))
            }
        } else {
            btnTv.text = context.resources.getString(R.string.add)
            btnTv.setOnClickListener {
                bindMethod(t)
            }
        }
    }
}

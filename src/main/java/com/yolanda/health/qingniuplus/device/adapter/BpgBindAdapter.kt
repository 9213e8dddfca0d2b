/*
 * Binds scanned devices into RecyclerView rows, one row per DeviceScanBean in the list passed to
 * the constructor. Each row shows a fixed icon, a display name, the MAC and a button. The button's
 * look and action depend on whether the device is already bound, and tapping an unbound row's
 * button hands that bean to the bindMethod lambda supplied by the caller.
 */
package com.yolanda.health.qingniuplus.device.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.device.bean.DeviceScanBean
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class BpgBindAdapter(val context: Context, layoutId: Int, dataList: MutableList<DeviceScanBean>, private val bindMethod: (bean: DeviceScanBean)->Unit) : CommonAdapter<DeviceScanBean>(context, layoutId, dataList) {

    override fun convert(holder: ViewHolder, t: DeviceScanBean, position: Int) {
        val iv: ImageView = holder.getView(R.id.scan_device_iv)
        iv.background = ContextCompat.getDrawable(context, R.drawable.icon_bpg_small)

        val nameTV: TextView = holder.getView(R.id.scan_device_name_tv)
        // The name falls back in order from deviceName to model to scaleName, then to an empty
        // string; an empty deviceName with model set shows the model.
        nameTV.text = if (!TextUtils.isEmpty(t.deviceName)) {
            t.deviceName
        } else if (!TextUtils.isEmpty(t.model)) {
            t.model
        } else {
            t.scaleName ?: ""
        }

        val macTV:TextView = holder.getView(R.id.scan_device_mac_tv)
        macTV.text = "MAC:${t.mac}"

        val btn = holder.getView<TextView>(R.id.scan_device_bind_btn)
        if (t.isBind) {
            btn.background = ContextCompat.getDrawable(context, R.drawable.btn_bg_circle_half_mo)
            btn.text = context.resources.getString(R.string.is_added)
            btn.setOnClickListener(null)
        } else {
            btn.background = ContextCompat.getDrawable(context, R.drawable.btn_bg_circle_mo)
            btn.text = context.resources.getString(R.string.add)
            btn.setOnClickListener {
                bindMethod(t)
            }
        }
    }
}

/*
 * Binds scanned devices into RecyclerView rows showing a fixed icon, a display name, the MAC and
 * one button. For an unbound device the button hands the bean to the caller's bindMethod. For a
 * bound one it opens a fixed in-app page through loadByInsideBridge.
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

class FascialGunBindAdapter(val context: Context, layoutId: Int, dataList: MutableList<DeviceScanBean>, private val bindMethod: (bean: DeviceScanBean)-> Unit) : CommonAdapter<DeviceScanBean>(context, layoutId, dataList) {

    override fun convert(holder: ViewHolder, t: DeviceScanBean, position: Int) {
        val iv: ImageView = holder.getView(R.id.scan_device_iv)
        iv.background = ContextCompat.getDrawable(context, R.drawable.icon_fascial_gun_small)

        val nameTV: TextView = holder.getView(R.id.scan_device_name_tv)
        // The name falls back from deviceName to model to scaleName, ending at an empty string
        // when all are empty or null.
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
        // Both branches install a new listener, so a recycled row never keeps the action of the
        // device it showed before.
        if (t.isBind) {
            btn.text = context.resources.getString(R.string.go_use)
            btn.setOnClickListener {
                loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-fascial-gun/home.html"))
            }
        } else {
            btn.text = context.resources.getString(R.string.add)
            btn.setOnClickListener {
                bindMethod(t)
            }
        }
    }
}

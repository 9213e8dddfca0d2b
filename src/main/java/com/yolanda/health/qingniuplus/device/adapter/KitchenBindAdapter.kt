/*
 * Shows kitchen scales found by a scan, one row per DeviceScanBean, each with a fixed icon, a
 * display name, its MAC and one action button. The button depends on isBind. Bound scales open the
 * kitchen scale entry page through the JS bridge for the master user. Unbound scales hand the row
 * to the bindMethod supplied by the owner.
 */
package com.yolanda.health.qingniuplus.device.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.device.bean.DeviceScanBean
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 厨房称绑定adapter
 *
 * @param bindMethod 绑定方法
 */
class KitchenBindAdapter(val context: Context, layoutId: Int, dataList: MutableList<DeviceScanBean>,
                         private val bindMethod:(deviceScanBean : DeviceScanBean) ->Unit
) : CommonAdapter<DeviceScanBean>(context, layoutId, dataList) {
    override fun convert(holder: ViewHolder, t: DeviceScanBean, position: Int) {
        //设置logo
        holder.getView<ImageView>(R.id.scan_device_iv).background = ContextCompat.getDrawable(context, R.drawable.icon_kitchen_small)
        //设置设备名称
        holder.getView<TextView>(R.id.scan_device_name_tv).text = if (!TextUtils.isEmpty(t.deviceName)) {
            t.deviceName
        } else if (!TextUtils.isEmpty(t.model)) {
            t.model
        } else {
            t.scaleName ?: ""
        }
        //设置mac地址
        holder.getView<TextView>(R.id.scan_device_mac_tv).text = "MAC:${t.mac}"
        //设置按钮
        val button = holder.getView<TextView>(R.id.scan_device_bind_btn)
        //判断当前设备是否绑定
        if (t.isBind) {
            //跳转厨房称使用页面
            button.text = context.resources.getString(R.string.go_use)
            // Both branches replace the button's listener, so a recycled row never keeps the
            // action of the device it showed before.
            button.setOnClickListener {
                // The page's user_id parameter is the master user's id, not a value taken from the
                // scanned device.
                loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-food/kitchen-scale-entry.html?user_id=${UserManager.masterUser.userId}"))
            }
        } else {
            button.text = context.resources.getString(R.string.add)
            //绑定
            button.setOnClickListener { bindMethod(t) }
        }
    }
}

/*
 * Binds scanned wrist-device entries to list rows with a wrist icon, name and MAC. Only unbound
 * rows show the bind button, and its click asks the presenter to bind that entry. Bound rows hide
 * the button entirely.
 */
package com.yolanda.health.qingniuplus.device.adapter

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.device.bean.DeviceScanBean
import com.yolanda.health.qingniuplus.device.mvp.presenter.WristBindPresenterImpl
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class WristBindAdapter(
    context: Context,
    layoutId: Int,
    dataList: List<DeviceScanBean>,
    val presenter: WristBindPresenterImpl
) : CommonAdapter<DeviceScanBean>(context, layoutId, dataList) {

    val context: Context


    init {
        this.context = context
    }

    override fun convert(holder: ViewHolder, t: DeviceScanBean, position: Int) {
        //访问背景图标
        (holder.getView<View>(R.id.scan_device_iv) as ImageView).background =
            context.resources.getDrawable(R.drawable.icon_wrist)
        //访问蓝牙名称
        val deviceName = if (t.model == null) t.scaleName else t.model
        // model is shown whenever it is non-null, even if empty, and only a null model falls back
        // to scaleName.
        val nameTV = holder.getView<View>(R.id.scan_device_name_tv) as TextView
        nameTV.text = deviceName
        //访问蓝牙mac地址
        val macNumTV = holder.getView<View>(R.id.scan_device_mac_tv) as TextView
        // Visibility is set here explicitly, so the layout's default for this view does not
        // matter.
        macNumTV.visibility = View.VISIBLE
        macNumTV.text = t.mac
        //访问按钮
        val deviceBindBT = holder.getView<View>(R.id.scan_device_bind_btn) as Button
        //获取设备绑定状态，如果绑定隐藏按钮，否则去显示按钮
        if (t.isBind) {
            // Visibility is set in both branches, so a recycled row never keeps the previous
            // entry's button state. A hidden button may keep an old listener but cannot be tapped.
            deviceBindBT.visibility = View.GONE
        } else {
            //绑定按钮显示
            deviceBindBT.visibility = View.VISIBLE
            //绑定按钮点击
            deviceBindBT.setOnClickListener {
                //调用 绑定设备
                presenter.bindDevice(t)
            }
        }
    }
}

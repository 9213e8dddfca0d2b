/*
 * Binds each scanned scale entry to a list row showing a fixed scale icon, a display name, the MAC
 * address and an action button. The button's label and click action follow isBind. A bound row
 * passes its MAC to the presenter's goMeasure. An unbound row records a bind type for that MAC,
 * then asks the presenter to bind the scanned entry.
 */
package com.yolanda.health.qingniuplus.device.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.device.bean.DeviceScanBean
import com.yolanda.health.qingniuplus.device.mvp.presenter.ScaleBindPresenterImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 *用于显示秤设备绑定列表的Adapter
 */
class ScaleBindAdapter(
    context: Context,
    layoutId: Int,
    dataList: MutableList<DeviceScanBean>,
    val presenter: ScaleBindPresenterImpl
) : CommonAdapter<DeviceScanBean>(context, layoutId, dataList) {

    val context: Context = context

    override fun convert(holder: ViewHolder, t: DeviceScanBean, position: Int) {
        //访问背景图标
        val imageIV = holder.getView<View>(R.id.scan_device_iv) as ImageView
        imageIV.background = context.resources.getDrawable(R.drawable.icon_new_scale)
        //访问蓝牙名称
        val blNameTV = holder.getView<View>(R.id.scan_device_name_tv) as TextView
        // The name falls back from deviceName to model to scaleName, and TextUtils.isEmpty counts
        // null and "" alike: deviceName "" with model "X" shows "X", and all three missing shows
        // an empty label.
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
            // Both branches set a listener, so a recycled row never keeps the click action of the
            // entry it showed before.
            bindBTN.setOnClickListener {
                //已绑定，跳转测量页面
                presenter.goMeasure(t.mac)
            }
        } else {
            bindBTN.text = context.resources.getString(R.string.add)
            // Bind type 2 is saved under this MAC before bindDevice runs, so it is already stored
            // when binding starts.
            bindBTN.setOnClickListener {
                //存储设备绑定类型
                SystemConfigRepositoryImpl.saveDeviceBindType(t.mac, 2)
                //调用实际操作，绑定设备
                presenter.bindDevice(t)
            }
        }
    }
}

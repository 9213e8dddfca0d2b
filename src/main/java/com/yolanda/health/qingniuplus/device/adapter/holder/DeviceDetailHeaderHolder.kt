/*
 * Binds the header row (type 0) of the device detail list by choosing a device picture. The choice
 * comes from the DeviceInfoBean passed to the constructor, not from the row's bean.
 */
package com.yolanda.health.qingniuplus.device.adapter.holder

import android.widget.ImageView

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.device.bean.DeviceDetailBean
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.main.utils.ScaleUtils
import com.yolanda.health.qingniuplus.wifi.util.BindScaleUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 设备详情头部item
 */
class DeviceDetailHeaderHolder(val deviceBean: DeviceInfoBean) : ItemViewDelegate<DeviceDetailBean> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.item_device_detail_header
    }

    override fun isForViewType(item: DeviceDetailBean, position: Int): Boolean {
        return item.type == 0
    }

    override fun convert(holder: ViewHolder, t: DeviceDetailBean, position: Int) {
        // The checks run in order, so a device passing isDoubleScale gets the dual icon even if
        // isWeightScale would also match. Anything matching neither gets the Bluetooth scale icon.
        var deviceIcon: Int = if (BindScaleUtils.isDoubleScale(deviceBean)) {
            R.drawable.wifi_ble_scale_icon
        } else if (ScaleUtils.isWeightScale(deviceBean)) {
            R.drawable.weight_scale_icon
        } else {
            R.drawable.ble_scale_icon
        }
        // Device type 4 overrides whichever scale icon was picked above.
        if (deviceBean.getBindsBean().getDeviceType() == 4) {
            deviceIcon = R.drawable.foodiet_icon
        }
        val deviceIconIv: ImageView = holder.getView<ImageView>(R.id.icon_iv)
        deviceIconIv.setImageResource(deviceIcon)
    }


}

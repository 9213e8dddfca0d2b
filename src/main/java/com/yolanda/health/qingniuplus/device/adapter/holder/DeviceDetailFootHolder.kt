/*
 * Binds the bottom row (type 3) of the device detail list to a delete button. The row's bean is
 * not read: a tap hands the MAC of the constructor's device to the given DeviceDeleteInterface,
 * which carries out the deletion.
 */
package com.yolanda.health.qingniuplus.device.adapter.holder

import android.widget.Button

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.device.bean.DeviceDetailBean
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.device.mvp.contact.DeviceDeleteInterface
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 设备详情底部item
 */
class DeviceDetailFootHolder(val mPresenter: DeviceDeleteInterface,
                             val deviceInfoBean: DeviceInfoBean) : ItemViewDelegate<DeviceDetailBean> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.item_device_detail_foot
    }

    override fun isForViewType(item: DeviceDetailBean, position: Int): Boolean {
        return item.type == 3
    }

    override fun convert(holder: ViewHolder, t: DeviceDetailBean, position: Int) {
        val mButton: Button = holder.getView<Button>(R.id.item_device_delete_btn)
        mButton.setOnClickListener {
            // The MAC is read when the button is tapped, not when the row is bound, so it reflects
            // the device bean at that moment.
            val mac: String = deviceInfoBean.getBindsBean().getMac()
            mPresenter.onDeleteDeviceClick(mac)
        }
    }
}

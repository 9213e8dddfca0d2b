/*
 * Binds the middle rows (type 1) of the multi-type device detail list. Each row shows the bean's
 * name and description, forwards taps to the bean's own listener, toggles the trailing arrow, and
 * tints the description by comparing the shown strings with localized resources.
 */
package com.yolanda.health.qingniuplus.device.adapter.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.device.bean.DeviceDetailBean
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 设备详情中间item
 */
class DeviceDetailBodyHolder(val context: Context) : ItemViewDelegate<DeviceDetailBean> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.item_device_detail_body
    }

    override fun isForViewType(item: DeviceDetailBean, position: Int): Boolean {
        return item.type == 1
    }

    override fun convert(holder: ViewHolder, t: DeviceDetailBean, position: Int) {
        val root_ll = holder.getView<LinearLayout>(R.id.root_ll)
        val name_tv = holder.getView<TextView>(R.id.name_tv)
        val desc_tv = holder.getView<TextView>(R.id.desc_tv)
        val arrow_iv = holder.getView<ImageView>(R.id.arrow_iv)

        // The action comes from the bean, so whoever builds the list decides what each row does.
        root_ll.setOnClickListener(t.onClickListener)
        name_tv.text = t.name
        desc_tv.text = t.desc
        if (t.isShowArrowIcon) {
            arrow_iv.visibility = View.VISIBLE
        } else {
            arrow_iv.visibility = View.GONE
        }

        // Both texts must equal the current locale's strings to get color17. Every other row,
        // including a Wi-Fi row with a different description, is set back to color4, because a
        // recycled view keeps its last color.
        if (t.name == context.getString(R.string.wifi_config) && t.desc == context.getString(R.string.go_config_wifi)) {
            desc_tv.setTextColor(context.resources.getColor(R.color.color17))
        } else {
            desc_tv.setTextColor(context.resources.getColor(R.color.color4))
        }
    }


}

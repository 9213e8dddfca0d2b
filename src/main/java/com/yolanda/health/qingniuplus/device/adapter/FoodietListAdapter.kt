/*
 * Binds each DeviceInfoBean into a list row showing a device label, its mac and a formatted
 * last-used time, and forwards taps on the row's switch area to the presenter's clickSetting;
 * refresh swaps in a whole new list.
 */
package com.yolanda.health.qingniuplus.device.adapter

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.device.mvp.presenter.FoodietListPresenterImpl
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

import java.util.Date

class FoodietListAdapter(val context: Context, layoutId: Int, dataList: MutableList<DeviceInfoBean>, val presenter: FoodietListPresenterImpl) : CommonAdapter<DeviceInfoBean>(context, layoutId, dataList) {

    override fun convert(holder: ViewHolder, t: DeviceInfoBean, position: Int) {
        //优先使用设备型号，没有时使用秤名称
        var scalenName = t.devicesBean?.model
        if (scalenName == null) {
            scalenName = t.bindsBean.scaleName
        }
        holder.getView<TextView>(R.id.item_device_name_tv).text = scalenName
        holder.getView<TextView>(R.id.item_device_nick_tv).text = t.bindsBean.mac
        val lastUsedTime = t.bindsBean.last_used_at
        val lastUse = StringBuilder()
        // last_used_at is in seconds, so it is multiplied by 1000 for Date (90 becomes 90000 ms);
        // a value of 0 shows the current time instead.
        if (lastUsedTime != 0L) {
            lastUse.append("上次使用时间: ").append(DateUtils.dateToString(Date(lastUsedTime * 1000), "M月d日 HH:mm"))
        } else {
            lastUse.append("上次使用时间: ").append(DateUtils.dateToString(Date(), "M月d日 HH:mm"))
        }
        holder.getView<TextView>(R.id.item_device_time_tv).text = lastUse.toString()
        // The listener is set again on every bind, so a recycled row always forwards the item it
        // currently shows.
        holder.getView<LinearLayout>(R.id.item_device_switch_ll).setOnClickListener {
            presenter.clickSetting(t)
        }
    }

    /**
     * Clears datas before adding, so an empty list empties the adapter; notifyDataSetChanged
     * redraws every row.
     */
    fun refresh(list: List<DeviceInfoBean>) {
        datas.clear()
        datas.addAll(list)
        notifyDataSetChanged()
    }
}

/*
 * Lists bound devices as RecyclerView rows showing name, MAC, bind time and an icon picked by
 * device kind. Tapping a row's switch area passes that row's DeviceInfoBean to
 * ScalePresenterImpl.clickSetting, and refresh replaces the whole list and redraws it.
 */
package com.yolanda.health.qingniuplus.device.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.device.mvp.presenter.ScalePresenterImpl
import com.yolanda.health.qingniuplus.main.utils.ScaleUtils
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.wifi.util.BindScaleUtils
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.util.Date

class DeviceAdapter(val context: Context, layoutId: Int, dataList: MutableList<DeviceInfoBean>, val presenter: ScalePresenterImpl) : CommonAdapter<DeviceInfoBean>(context, layoutId, dataList) {

    override fun convert(holder: ViewHolder, t: DeviceInfoBean, position: Int) {
        // The model is used only when devicesBean and its model are both non-null; otherwise the
        // bound scale name is shown.
        val name = t.devicesBean?.model ?: t.bindsBean.scaleName

        holder.getView<TextView>(R.id.item_device_name_tv).text = name
        holder.getView<TextView>(R.id.item_device_nick_tv).text = t.bindsBean.mac

        // bindTimestamp is multiplied by 1000 because Date expects milliseconds, so a value of 100
        // becomes 100000 ms.
        holder.getView<TextView>(R.id.item_device_time_tv).text = DateUtils.dateToString(Date(t.bindsBean.bindTimestamp*1000L),
                "yyyy/MM/dd HH:mm:ss"
        )

        // The dual check runs first, so a device that both tests accept gets the dual icon.
        val pic = if (BindScaleUtils.isDoubleScale(t)) {
           R.drawable.wifi_ble_scale_icon
        } else if (ScaleUtils.isWeightScale(t)) {
            R.drawable.weight_scale_icon
        } else {
            R.drawable.ble_scale_icon
        }

        val imageView = holder.getView<ImageView>(R.id.item_device_iv)
        imageView.setImageResource(pic)

        val ll = holder.getView<LinearLayout>(R.id.item_device_switch_ll)
        ll.setOnClickListener {
            presenter.clickSetting(t)
        }
    }

    fun refresh(list: List<DeviceInfoBean>) {
        datas.clear()
        datas.addAll(list)
        this.notifyDataSetChanged()
    }
}

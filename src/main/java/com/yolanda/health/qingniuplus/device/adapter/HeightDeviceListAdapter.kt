/*
 * Lists bound height devices as RecyclerView rows with an icon, model, MAC and a last-use time.
 * The time comes from the bind record and from the measurement data stored for that MAC, which is
 * looked up in HeightDeviceRepositoryImpl each time a row is bound. Tapping the switch area passes
 * the row to the presenter's clickSetting, and refresh replaces the list.
 */
package com.yolanda.health.qingniuplus.device.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.device.bean.BindHeightDeviceListBean
import com.yolanda.health.qingniuplus.device.mvp.presenter.HeightDeviceListPresenterImpl
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.util.Date

class HeightDeviceListAdapter(val context: Context, layoutId: Int, dataList: MutableList<BindHeightDeviceListBean>, val presenter: HeightDeviceListPresenterImpl) : CommonAdapter<BindHeightDeviceListBean>(context, layoutId, dataList) {


    override fun convert(holder: ViewHolder, t: BindHeightDeviceListBean, position: Int) {

        val imageView = holder.getView<ImageView>(R.id.item_device_iv)
        // Only productCategory 15 gets the single height icon; every other value gets the double
        // height icon.
        if (t.heightDeviceInfoBean.productCategory == 15) {
            imageView.setImageResource(R.drawable.height_device_icon)
        } else {
            imageView.setImageResource(R.drawable.double_height_device_icon)
        }

        holder.getView<TextView>(R.id.item_device_name_tv).text = t.heightDeviceInfoBean.model
        holder.getView<TextView>(R.id.item_device_nick_tv).text = t.bindHeightDeviceBean.mac

        val list = HeightDeviceRepositoryImpl.fetchHeightDataByMac(t.bindHeightDeviceBean.mac)
        // Starts from the bind time and switches to the first stored record's timestamp only if
        // that is not earlier: with bind 1000 and record 1500 it shows 1500, and with record 800
        // it keeps 1000.
        var timestamp = t.bindHeightDeviceBean.bindTimestamp
        if (list.isNotEmpty()) {
            val lastMeasureAt = list[0].timestamp
            if (lastMeasureAt >= timestamp) {
                timestamp = lastMeasureAt
            }
        }

        holder.getView<TextView>(R.id.item_device_time_tv).text = "上次使用时间: " + DateUtils.dateToString(Date(timestamp*1000L), "M月d日 HH:mm")

        val ll = holder.getView<LinearLayout>(R.id.item_device_switch_ll)
        ll.setOnClickListener {
            presenter.clickSetting(t)
        }
    }

    fun refresh(list: List<BindHeightDeviceListBean>) {
        datas.clear()
        datas.addAll(list)
        this.notifyDataSetChanged()

    }
}

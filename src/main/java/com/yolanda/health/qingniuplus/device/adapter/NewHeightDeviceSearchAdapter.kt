/*
 * Lists height devices found during a search as (MAC, model bean) pairs and sends a tapped pair to
 * the presenter's bindDevice. refresh replaces the whole list. addItem appends one pair unless its
 * first value is already present, so repeated scan results do not create duplicate rows.
 */
package com.yolanda.health.qingniuplus.device.adapter

import android.content.Context
import android.widget.TextView

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.device.bean.HeightModelBean
import com.yolanda.health.qingniuplus.device.mvp.presenter.HeightDeviceBindPresenterImpl
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

import kotlin.Pair

class NewHeightDeviceSearchAdapter(val context: Context, layoutId: Int, dataList: MutableList<Pair<String, HeightModelBean>>, val presenter: HeightDeviceBindPresenterImpl) : CommonAdapter<Pair<String, HeightModelBean>>(context, layoutId, dataList) {

    fun refresh(list: List<Pair<String, HeightModelBean>>) {
        datas.clear()
        datas.addAll(list)
        this.notifyDataSetChanged()
    }

    fun addItem(info: Pair<String, HeightModelBean>) {
        // Duplicates are judged only by the pair's first value. A second pair with the same first
        // value but a different model bean is ignored.
        val list = datas.map { it.first }.toMutableList()
        if (list.contains(info.first)) {
            return
        }
        datas.add(info)
        this.notifyDataSetChanged()
    }

    override fun convert(holder: ViewHolder, t: Pair<String, HeightModelBean>, position: Int) {
        holder.getView<TextView>(R.id.macTv).text = t.first
        holder.getView<TextView>(R.id.newHeightNameTv).text = t.second.model
        // The whole row is the tap target, and the click passes the complete pair to the
        // presenter.
        holder.convertView.setOnClickListener {
            presenter.bindDevice(t)
        }
    }
}

/*
 * Shows discovered devices as rows keyed by a MAC string paired with an optional HeightModelBean;
 * tapping a row passes that pair to the presenter's bindDevice.
 */
package com.yolanda.health.qingniuplus.device.adapter

import android.content.Context
import android.widget.TextView
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.device.bean.HeightModelBean
import com.yolanda.health.qingniuplus.device.mvp.presenter.DoubleHeightDeviceBindPresenterImpl
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class DoubleHeightDeviceSearchAdapter(val context: Context, layoutId: Int, dataList: MutableList<Pair<String, HeightModelBean?>>, val  presenter: DoubleHeightDeviceBindPresenterImpl): CommonAdapter<Pair<String, HeightModelBean?>>(context, layoutId, dataList) {

    override fun convert(holder: ViewHolder, t: Pair<String, HeightModelBean?>, position: Int) {
        holder.getView<TextView>(R.id.macTv).text = t.first
        holder.convertView.setOnClickListener {
            presenter.bindDevice(t)
        }
    }

    /**
     * Adds a pair only when no existing entry has the same MAC; the HeightModelBean is not
     * compared, so a repeat keeps the first entry unchanged.
     */
    fun addItem(info: Pair<String, HeightModelBean?>) {
        val exist: Boolean = datas.map { it.first }.contains(info.first)
        if (exist) {
            return
        }
        datas.add(info)
        this.notifyDataSetChanged()
    }

    /**
     * Replaces all entries, without the MAC check that addItem applies.
     */
    fun refresh(list: List<Pair<String, HeightModelBean?>>) {
        this.datas.clear()
        this.datas.addAll(list)
        this.notifyDataSetChanged()
    }
}

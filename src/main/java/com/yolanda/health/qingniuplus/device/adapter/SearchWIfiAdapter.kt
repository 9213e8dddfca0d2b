/*
 * Keeps a list of Wi-Fi networks reported as HeightWifiInfo, WSPWiFIInfo or TurgoScopeWifiInfo.
 * Each row shows the network name and a signal icon chosen from rssi, and a tap hands the entry to
 * the method callback. startResearch opens a loading dialog, sets refreshing and starts a
 * five-second timer. The first addItem after that clears the old list, stops the timer and closes
 * the dialog before adding its entry. If nothing arrives in time, the timer closes the dialog and
 * shows a failure toast.
 */
package com.yolanda.health.qingniuplus.device.adapter

import android.content.Context
import android.os.CountDownTimer
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.dravanex.plus.R
import com.dravanex.qnheightdecoder.model.HeightWifiInfo
import com.dravanex.scale.model.WSPWiFIInfo
import com.dravanex.turgoscope.model.TurgoScopeWifiInfo
import com.yolanda.health.qingniuplus.util.dialog.WifiLoadingDialog
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class SearchWIfiAdapter(
    context: Context,
    layoutId: Int,
    dataList: MutableList<Parcelable>,
    method: (Parcelable) -> Unit
) : CommonAdapter<Parcelable>(context, layoutId, dataList) {


    val context: Context

    val method: (Parcelable) -> Unit

    //标记是否正在刷新
    var refreshing: Boolean = false

    /**
     * Set only by startResearch and cleared only by dismissDialog.
     */
    var mLoadingDialog: WifiLoadingDialog? = null


    init {
        this.context = context
        this.method = method
    }

    /**
     * Entries are de-duplicated by wifiName only, an item of any other type is ignored, and the
     * list is redrawn only when something was actually added.
     */
    fun addItem(info: Parcelable) {
        //正在刷新中
        if (refreshing) {
            //清空数据
            datas.clear()
            refreshing = false
            //计时器终止
            okTimer.cancel()
            //对话框消失
            dismissDialog()
        }
        // Each stored entry is cast to the new item's type for the name check, so the list is
        // expected to hold a single kind of info at a time.
        if (info is HeightWifiInfo) {
            //判断数据是否已经存在
            if (datas.map { (it as HeightWifiInfo).wifiName }
                    .contains(info.wifiName)) {
                return
            }
            datas.add(info)
            notifyDataSetChanged()
        } else if (info is WSPWiFIInfo) {
            //判断数据是否已经存在
            if (datas.map { (it as WSPWiFIInfo).wifiName }
                    .contains(info.wifiName)) {
                return
            }
            datas.add(info)
            notifyDataSetChanged()
        } else if (info is TurgoScopeWifiInfo) {
            //判断数据是否已经存在
            if (datas.map { (it as TurgoScopeWifiInfo).wifiName }
                    .contains(info.wifiName)) {
                return
            }
            datas.add(info)
            notifyDataSetChanged()
        }
    }

    fun dismissDialog() {
        // Safe to call repeatedly, and dropping the reference means the next startResearch always
        // builds a fresh dialog.
        if (mLoadingDialog != null && mLoadingDialog?.isShowing == true) {
            mLoadingDialog?.dismiss()
        }
        mLoadingDialog = null
    }

    override fun convert(holder: ViewHolder, t: Parcelable, position: Int) {
        // The rssi buckets in dBm are the same for all three types: below -100 gives rssi0, -100
        // up to -85 gives rssi1, -85 up to -70 gives rssi2, -70 up to -55 gives rssi3, and -55 or
        // above gives rssi4. For example, -90 gives rssi1 and -60 gives rssi3.
        var wifiRssi = R.drawable.wifi_rssi3
        if (t is HeightWifiInfo) {
            val wifi = t
            if (wifi.rssi < -100) {//小于-100 无信号
                wifiRssi = R.drawable.wifi_rssi0//无信号
            } else if (wifi.rssi >= -100 && wifi.rssi < -85) {
                wifiRssi = R.drawable.wifi_rssi1//1格信号
            } else if (wifi.rssi >= -85 && wifi.rssi < -70) {
                wifiRssi = R.drawable.wifi_rssi2//2格信号
            } else if (wifi.rssi >= -70 && wifi.rssi < -55) {
                wifiRssi = R.drawable.wifi_rssi3//3格信号
            } else {
                wifiRssi = R.drawable.wifi_rssi4//4格信号
            }
            val nameTV = holder.getView<View>(R.id.wifiNameTv) as TextView
            nameTV.text = wifi.wifiName
            val wifiRssiIV = holder.getView<View>(R.id.wifiRssiIv) as ImageView
            wifiRssiIV.setImageResource(wifiRssi)
        } else if (t is WSPWiFIInfo) {
            val wifi = t
            if (wifi.rssi < -100) {//小于-100 无信号
                wifiRssi = R.drawable.wifi_rssi0//无信号
            } else if (wifi.rssi >= -100 && wifi.rssi < -85) {
                wifiRssi = R.drawable.wifi_rssi1//1格信号
            } else if (wifi.rssi >= -85 && wifi.rssi < -70) {
                wifiRssi = R.drawable.wifi_rssi2//2格信号
            } else if (wifi.rssi >= -70 && wifi.rssi < -55) {
                wifiRssi = R.drawable.wifi_rssi3//3格信号
            } else {
                wifiRssi = R.drawable.wifi_rssi4//4格信号
            }
            val nameTV = holder.getView<View>(R.id.wifiNameTv) as TextView
            nameTV.text = wifi.wifiName
            val wifiRssiIV = holder.getView<View>(R.id.wifiRssiIv) as ImageView
            wifiRssiIV.setImageResource(wifiRssi)
        } else if (t is TurgoScopeWifiInfo) {
            val wifi = t
            if (wifi.rssi < -100) {//小于-100 无信号
                wifiRssi = R.drawable.wifi_rssi0//无信号
            } else if (wifi.rssi >= -100 && wifi.rssi < -85) {
                wifiRssi = R.drawable.wifi_rssi1//1格信号
            } else if (wifi.rssi >= -85 && wifi.rssi < -70) {
                wifiRssi = R.drawable.wifi_rssi2//2格信号
            } else if (wifi.rssi >= -70 && wifi.rssi < -55) {
                wifiRssi = R.drawable.wifi_rssi3//3格信号
            } else {
                wifiRssi = R.drawable.wifi_rssi4//4格信号
            }
            val nameTV = holder.getView<View>(R.id.wifiNameTv) as TextView
            nameTV.text = wifi.wifiName
            val wifiRssiIV = holder.getView<View>(R.id.wifiRssiIv) as ImageView
            wifiRssiIV.setImageResource(wifiRssi)
        }

        // Every row gets a listener that passes its own item to method.
        holder.convertView.setOnClickListener {
            method(t)
        }
    }

    /**
     * Replaces the whole list without touching refreshing, the timer or the dialog.
     */
    fun refresh(list: List<HeightWifiInfo>) {
        datas.clear()
        datas.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * A new dialog is created on each call, and refreshing makes the next addItem reset the list.
     */
    fun startResearch() {
        //开启加载页面
        mLoadingDialog = WifiLoadingDialog(context)
        mLoadingDialog?.show()
        //标记
        refreshing = true
        //开启计时器
        okTimer.start()
    }

    /**
     * Runs 5000 ms with 500 ms ticks that do nothing; only onFinish has an effect.
     */
    private val okTimer = object : CountDownTimer(5000, 500) {
        override fun onTick(millisUntilFinished: Long) {
        }

        // Reached only if addItem did not cancel the timer first. refreshing stays set, so a late
        // result still clears the list before it is added.
        override fun onFinish() {
            dismissDialog()
            ToastUtils.showMsg("刷新失败", Toast.LENGTH_SHORT)
        }

    }
}

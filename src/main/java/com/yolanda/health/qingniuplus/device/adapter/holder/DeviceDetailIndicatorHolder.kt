/*
 * Fills the indicator row (type 2) of the device detail list with one tag per supported
 * measurement and a sentence giving their count. getFlowLayoutList turns the device's parameter
 * bit mask into display names. convert clears the FlowGroupView, adds a styled TextView for each
 * name through addTextView, then writes the list size into the localized description.
 */
package com.yolanda.health.qingniuplus.device.adapter.holder

import android.content.Context
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.device.bean.DeviceDetailBean
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.main.utils.ScaleUtils
import com.yolanda.health.qingniuplus.util.widget.flow.FlowGroupView
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class DeviceDetailIndicatorHolder(val context: Context, val deviceBean: DeviceInfoBean) : ItemViewDelegate<DeviceDetailBean> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.item_device_detail_indicator
    }

    override fun isForViewType(item: DeviceDetailBean, position: Int): Boolean {
        return item.type == 2
    }

    override fun convert(holder: ViewHolder, t: DeviceDetailBean, position: Int) {
        val deviceIndicatorsDescTv = holder.getView<TextView>(R.id.device_indicators_desc_tv)
        val itemDeviceIndicatorFv = holder.getView<FlowGroupView>(R.id.item_device_indicator_fv)
        val flowList: ArrayList<String> = getFlowLayoutList(deviceBean)
        // Rows are recycled, so the old tags are cleared first; otherwise each rebind would append
        // another full set.
        itemDeviceIndicatorFv.removeAllViews()
        for (flow in flowList) {
            addTextView(itemDeviceIndicatorFv, flow)
        }
        var indicatorDesc = context.getString(R.string.device_indicators_desc)
        // Every lowercase "x" in the template becomes the number of tags.
        indicatorDesc = indicatorDesc.replace("x", flowList.size.toString())
        deviceIndicatorsDescTv.text = indicatorDesc

    }

    private fun addTextView(flv: FlowGroupView, text: String) {
        val textView = TextView(context)
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // These margins are raw pixels, not dp, so the spacing changes with screen density.
        params.setMargins(5, 15, 5, 15)
        textView.layoutParams = params
        textView.setBackgroundResource(R.drawable.shape_indicator_bg)
        textView.text = text
        textView.setTextColor(context.resources.getColor(R.color.color4))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        flv.addView(textView)
    }

    /**
     * 获取可显示的指标列表
     *
     * @param deviceBean 设备信息
     * @return 指标列表
     */
    fun getFlowLayoutList(deviceBean: DeviceInfoBean): ArrayList<String> {

        val parameter = deviceBean.getDevicesBean().parameter
        val flowList = ArrayList<String>()
        // Weight-only scales always get weight and BMI, whatever their parameter bits hold.
        if (ScaleUtils.isWeightScale(deviceBean)) {
            flowList.add(IndicatorEnum.TYPE_WEIGHT.showName())
            flowList.add(IndicatorEnum.TYPE_BMI.showName())
            return flowList
        }
        val tempValueStr = java.lang.Long.toBinaryString(parameter)
        val functionValueStr = StringBuilder()
        functionValueStr.append(tempValueStr)

        // Reversing the binary string puts the lowest bit at index 0. For example, 13 is 1101,
        // reversed 1011: bit 0 adds the deep report, and bits 2 and 3 add TYPE_LIST[1] and
        // TYPE_LIST[2], so three tags in all.
        val valueStr = functionValueStr.reverse().toString()
        val valueLength = valueStr.length
        // 判断是否支持深度报告
        if (Integer.parseInt(valueStr[0].toString()) == 1) {
            flowList.add(context.getString(R.string.deep_report))
        }
        // Bit i maps to TYPE_LIST[i - 1], and bits past the end of that list are skipped. A
        // parameter of 0 gives "0", so the list stays empty.
        for (i in 1 until valueLength) {
            // 判断是否是支持的指标
            if (Integer.parseInt(valueStr[i].toString()) == 1 && context != null) {
                val position = i - 1
                if (position < IndicatorEnum.TYPE_LIST.size) {
                    flowList.add(IndicatorEnum.TYPE_LIST[position].showName())
                }
            }
        }
        return flowList
    }

}

package com.yolanda.health.qingniuplus.device.mvp.view

import com.dravanex.qnble.scanner.ScanResult
import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.device.bean.BindsBean
import com.yolanda.health.qingniuplus.device.bean.DeviceScanBean
import com.yolanda.health.qingniuplus.device.bean.OnScaleBindBean

/**
 * onDeviceAppear passes both the app DeviceScanBean and the raw scanner ScanResult;
 * onBindDeviceType's Int gives the identification method a scale broadcast supports.
 */
interface ScaleBindView : BaseView {

    /**
     * 当设备出现
     *
     * @param deviceScanBean 设备信息bean
     */
    fun onDeviceAppear(deviceScanBean: DeviceScanBean , scanResult: ScanResult)

    /**
     * 跳转到测量页面
     *
     * @param mac   设备mac
     */
    fun goMeasure(mac: String)

    /**
     * 添加设备成功
     *
     * @param bean 设备信息
     */
    fun onBindDeviceSuccess(bean: OnScaleBindBean)

    /**
     * 添加设备失败
     */
    fun onBindDeviceFailure(message: String)

    /**
     * 点击连接
     */
    fun onBindDeviceClick()

    /**
     * 收到需要辨别身份的秤广播
     *
     * @param type 支持的身份辨别方式
     * @param bean 秤广播信息
     */
    fun onBindDeviceType(type: Int, bean: BindsBean)
}

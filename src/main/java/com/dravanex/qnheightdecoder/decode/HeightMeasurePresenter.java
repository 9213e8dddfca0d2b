/*
 * Turns decoder events into broadcasts inside the app process. Each public method builds an Intent
 * with a fixed action, attaches its payload as extras and sends it through LocalBroadcastManager
 * for the stored context. Only the connection-state broadcast also carries the device address,
 * which setDeviceAddress can replace between broadcasts.
 */
package com.dravanex.qnheightdecoder.decode;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnheightdecoder.model.HeightMeasureResult;
import com.dravanex.qnheightdecoder.model.HeightWifiInfo;

public class HeightMeasurePresenter {

    /**
     * 设备地址
     */
    protected String deviceAddress;

    /**
     * 上下文
     */
    protected Context context;

    public HeightMeasurePresenter(String deviceAddress, Context context) {
        this.deviceAddress = deviceAddress;
        this.context = context;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    // 通知开始写入时间
    public void onWriteTime() {
        // The write-time signal carries no extras; receivers react to the action alone.
        Intent intent = new Intent("com.dravanex.qnheightdecoder.action_write_time");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void getWifiInfo(HeightWifiInfo wifiInfoList) {
        //发送广播
        Intent intent = new Intent("com.dravanex.qnheightdecoder.action_get_height_wifi_info");
        // Passing HeightWifiInfo to putExtra requires it to be a Parcelable or Serializable type.
        intent.putExtra("com.dravanex.qnheightdecoder.extra_get_height_wifi_info", wifiInfoList);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    //测量身高数据
    public void onGetMeasureHeight(HeightMeasureResult measureResult) {
        //发送广播
        Intent intent = new Intent("com.dravanex.qnheightdecoder.action_get_measure_height");
        // The measurement result is attached under a single extra key.
        intent.putExtra("com.dravanex.qnheightdecoder.extra_measure_height", measureResult);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    // 测量失败
    public void measureHeightFail(String errorMessage) {
        //发送广播
        Intent intent = new Intent("com.dravanex.qnheightdecoder.action_get_measure_fail");
        intent.putExtra("com.dravanex.qnheightdecoder.extra_measure_fail_message", errorMessage);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 发生错误状态.
     * 会发送错误相关广播<br>
     *
     * @param message the message
     * @param code    the code
     */
    public void onError(String message, int code) {
        // The error and state broadcasts use a com.dravanex.ble action and extra prefix, unlike
        // the other broadcasts here.
        final Intent intent = new Intent("com.dravanex.ble.BROADCAST_ERROR");
        intent.putExtra("com.dravanex.ble.EXTRA_ERROR_MESSAGE", message);
        intent.putExtra("com.dravanex.ble.EXTRA_ERROR_CODE", code);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 发送连接相关状态改变的广播
     *
     * @param stateCode the state code
     */
    public void onMeasureStateChange(int stateCode) {
        final Intent intent = new Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", stateCode);
        // Receivers can tell devices apart by this address, which reflects the latest
        // setDeviceAddress call.
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}

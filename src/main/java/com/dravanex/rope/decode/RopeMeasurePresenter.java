/*
 * Turns jump-rope device events into in-app broadcasts: each method builds an Intent with a fixed
 * action, attaches the device and the measurement or command result as extras, and sends it
 * through LocalBroadcastManager on the stored context. Receivers never call this class; they
 * register for the action strings. Only the connection-state broadcast uses the stored address, so
 * setDeviceAddress must run before it whenever the device changes.
 */
package com.dravanex.rope.decode;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.rope.constant.RopeConst;
import com.dravanex.rope.model.RopeDevice;
import com.dravanex.rope.model.RopeMeasureData;

import java.util.ArrayList;
import java.util.List;

public class RopeMeasurePresenter {

    private final static String TAG = "RopeMeasurePresenter";
    /**
     * Read only by onMeasureStateChange and sent unchecked, so a null address reaches receivers as
     * a missing extra.
     */
    protected String deviceAddress;
    protected Context context;

    public RopeMeasurePresenter(String deviceAddress, Context context) {
        this.deviceAddress = deviceAddress;
        this.context = context;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public void onMeasureStateChange(int state) {
        // The action and extra keys here are literal strings, not RopeConst values, so receivers
        // must use these exact strings.
        Intent intent = new Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", state);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 跳绳实时测量数据
     *
     * @param device      跳绳设备信息
     * @param measureData 测量到的跳绳数据
     */
    public void onGetRealTimeRopeMeasureData(RopeDevice device, RopeMeasureData measureData) {
        Intent intent = new Intent(RopeConst.ACTION_GET_ROPE_MEASURE_DATA);
        intent.putExtra(RopeConst.EXTRA_ROPE_DEVICE, device);
        intent.putExtra(RopeConst.EXTRA_ROPE_MEASURE_DATA, measureData);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 跳绳存储测量数据
     *
     * @param device      跳绳设备信息
     * @param measureData 测量到的跳绳数据
     */
    public void onGetStorageRopeMeasureDataList(RopeDevice device, List<RopeMeasureData> measureData) {
        // Nothing is broadcast for a null device or a null or empty list, so receivers never get
        // an empty storage batch.
        if (measureData == null || measureData.isEmpty() || device == null) return;
        Intent intent = new Intent(RopeConst.ACTION_GET_ROPE_STORAGE_DATA);
        intent.putExtra(RopeConst.EXTRA_ROPE_DEVICE, device);
        // The raw cast means callers must pass an ArrayList; any other List type throws
        // ClassCastException here.
        intent.putParcelableArrayListExtra(RopeConst.EXTRA_ROPE_STORAGE_DATA, (ArrayList) measureData);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 结束当前模式结果
     *
     * @param device 跳绳设备信息
     * @param result 结束结果
     */
    public void onFinishNowModeResult(RopeDevice device, boolean result) {
        Intent intent = new Intent(RopeConst.ACTION_FINISH_NOW_ROPE_MODE_RESULT);
        intent.putExtra(RopeConst.EXTRA_ROPE_DEVICE, device);
        // Receivers read this flag with getBooleanExtra, whose default applies only if the extra
        // is absent.
        intent.putExtra(RopeConst.EXTRA_FINISH_NOW_ROPE_MODE_RESULT, result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 返回设置模式命令结果
     *
     * @param device 跳绳设备信息
     * @param result 设置命令下发结果
     */
    public void onSetRopeModeResult(RopeDevice device, boolean result) {
        Intent intent = new Intent(RopeConst.ACTION_SET_ROPE_MODE_RESULT);
        intent.putExtra(RopeConst.EXTRA_ROPE_DEVICE, device);
        intent.putExtra(RopeConst.EXTRA_SET_ROPE_MODE_RESULT, result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}

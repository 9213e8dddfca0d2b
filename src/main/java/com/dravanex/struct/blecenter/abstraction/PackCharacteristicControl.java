/*
 * Deprecated contract for a control over several characteristics. It supplies the executor, the
 * device and the deal objects for enable and write requests, which EnableRequestHelper uses to
 * queue enable tasks. PackCharacteristicMap is an interface field, so one static map is shared by
 * all implementers.
 */
package com.dravanex.struct.blecenter.abstraction;

import android.util.Pair;

import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.feature.request.inter.EnableRequestDoneAction;
import com.dravanex.struct.blecenter.feature.request.inter.RealExecuteDeal;
import com.dravanex.struct.blecenter.opera.BaseProfileExecutor;

import java.util.HashMap;

/**
 * 封装了对 复杂特征的处理逻辑
 */
@Deprecated
public interface PackCharacteristicControl {
    /**
     * Same string values as SimpleCharacteristicControl's keys.
     */
    String TYPE_NOTIFICATION_KEY = "type_notification_key";
    String TYPE_WRITE_KEY = "type_write_key";

    /**
     * profile 与 Characteristic ID 的绑定
     */
    HashMap<String, Pair<String, String>> PackCharacteristicMap = new HashMap<>();

    /**
     * 获得 Enable请求处理对象
     */
    RealExecuteDeal getEnableDeal();

    /**
     * 获得写请求处理对象
     */
    RealExecuteDeal getWriteDeal();

    /**
     * 进行 Enable特征请求
     */
    void executeEnableRequest(EnableRequestDoneAction action);

    /**
     * 获取 ProfileExecutor对象
     */
    BaseProfileExecutor getExecutor();

    /**
     * 获得响应设备
     */
    BaseDevice getDevice();
}

/*
 * Connection callbacks. DeviceManager implements them, skips null devices, and reposts each event
 * through BleOperator.postMainHandler to the listener set by setDeviceStatusListener.
 */
package com.dravanex.struct.blecenter.abstraction;

import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.exception.LibResponse;

/**
 * 设备连接信息监听(连接、断开、连接失败、缓冲完成)
 */
public interface DeviceStatusListener<T extends BaseDevice> {
    void onConnected(T device);

    void onDisconnected(T device);

    void onConnectFail(T device);

    void onDeviceAllowInteract(LibResponse resp, T device);
}

/*
 * Static hooks that DeviceManager's default status listener delegates to. Each receives that
 * listener and the device, plus the response for allow-interact, and is called from runnables the
 * manager posts through BleOperator.postMainHandler.
 */
package com.dravanex.struct.blecenter.abstraction;

import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.exception.LibResponse;

public final class DeviceStatusDispatcher<T extends BaseDevice> {
    public static void notifyConnectFail(DeviceStatusListener listener, BaseDevice device) {
    }

    public static void notifyConnected(DeviceStatusListener listener, BaseDevice device) {
    }

    public static void notifyDeviceAllowInteract(DeviceStatusListener listener,
            LibResponse response, BaseDevice device) {
    }

    public static void notifyDisconnected(DeviceStatusListener listener,
            BaseDevice device) {
    }
}

package com.dravanex.struct.blecenter.abstraction;

import com.dravanex.struct.blecenter.base.BaseDevice;

/**
 * Told of each device of the manager's family found while scanning.
 */
public interface DeviceScanListener<V extends BaseDevice> {
    void onDeviceAppear(V device);
}

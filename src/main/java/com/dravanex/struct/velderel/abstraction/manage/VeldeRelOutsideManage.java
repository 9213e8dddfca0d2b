package com.dravanex.struct.velderel.abstraction.manage;

import com.dravanex.struct.blecenter.constant.LengthUnit;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.velderel.model.VeldeRelDevice;
import com.dravanex.struct.velderel.model.double_hm.DoubleVeldeRelWifiInfo;

import java.util.List;

/**
 * Device operations exposed by VeldeRelManager. Each reports failure, such as a device without
 * a matching executor, through the returned LibResponse.
 */
public interface VeldeRelOutsideManage {
    LibResponse setUser(final int id, final LengthUnit measureMode, VeldeRelDevice veldeRelDevice);
    LibResponse readStorageData(List<Integer> readFlag, VeldeRelDevice veldeRelDevice);
    LibResponse scanWifi(VeldeRelDevice veldeRelDevice);
    LibResponse sendWifiInfo(DoubleVeldeRelWifiInfo wifiInfo, VeldeRelDevice veldeRelDevice);
}

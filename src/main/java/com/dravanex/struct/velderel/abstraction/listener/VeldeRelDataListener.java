package com.dravanex.struct.velderel.abstraction.listener;

import com.dravanex.struct.velderel.model.VeldeRelData;
import com.dravanex.struct.velderel.model.VeldeRelDevice;

import java.util.ArrayList;

/**
 * 身高数据监听
 */
public interface VeldeRelDataListener {
    /**
     * 收到测试完成时的数据
     *
     * @param data        测量数据
     * @param veldeRelDevice 设备对象
     */
    void onGetMeasureEndData(VeldeRelData data, VeldeRelDevice veldeRelDevice);

    /**
     * 收到测量失败时的数据
     *
     * @param data       测量失败数据
     * @param veldeRelDevice 设备对象
     */
    void onGetMeasureErrorData(VeldeRelData data, VeldeRelDevice veldeRelDevice);

    /**
     * 离线数据接口
     *
     * @param veldeRelDataList 离线数据
     * @param isEnd            离线数据是否读取结束
     * @param veldeRelDevice         设备对象
     */
    void onGetStorageData(ArrayList<VeldeRelData> veldeRelDataList, boolean isEnd, VeldeRelDevice veldeRelDevice);
}

package com.dravanex.struct.blecenter.opera;

final class WristBleScanExecutorImpl extends WristBleScanExecutor {

    /**
     * Created on first use, after initLib, because the base class reads the adapter from
     * BleOperator.getCtx().
     */
    public static volatile WristBleScanExecutorImpl instance;

    public static WristBleScanExecutorImpl getInstance() {
        if (null == instance) {
            synchronized (WristBleScanExecutor.class) {
                if (null == instance) {
                    instance = new WristBleScanExecutorImpl();
                }
            }
        }
        return instance;
    }
}

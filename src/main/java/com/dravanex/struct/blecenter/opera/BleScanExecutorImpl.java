/*
 * Supplies the single, lazily created scan executor used by BleOperator. It is built under a class
 * lock with a volatile field, so concurrent first calls share one instance.
 */
package com.dravanex.struct.blecenter.opera;

final class BleScanExecutorImpl extends BleScanExecutor {

    public static volatile BleScanExecutorImpl instance;

    public BleScanExecutorImpl() {
    }

    public static BleScanExecutorImpl getInstance() {
        if (null == instance) {
            synchronized (BleScanExecutor.class) {
                if (null == instance) {
                    instance = new BleScanExecutorImpl();
                }
            }
        }
        return instance;
    }
}

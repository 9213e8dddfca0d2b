/*
 * Keeps one SyncHealthDataListener in a single shared instance, so any code can fetch a listener
 * that was set elsewhere. The instance lives in a nested holder class, which the JVM initializes
 * on the first getInstance call.
 */
package com.dravanex.wrist.utils;

import com.dravanex.wrist.listener.SyncHealthDataListener;

/**
 * @desc: 使用静态内部类 保存同步监听
 */
public class SyncHealthListenerUtils{
    private SyncHealthDataListener mSyncListener;

    public SyncHealthDataListener getSyncListener() {
        return mSyncListener;
    }

    /**
     * 保存全局监听 以便于可以在各处处理
     */
    public void setSyncListener(SyncHealthDataListener mSyncListener) {
        this.mSyncListener = mSyncListener;
    }

    private static class SyncHealthHolder {
        private static SyncHealthListenerUtils instance = new SyncHealthListenerUtils();
    }
    public static SyncHealthListenerUtils getInstance(){
        return SyncHealthHolder.instance;
    }

    private SyncHealthListenerUtils() {
    }
}

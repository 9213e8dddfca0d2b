/*
 * Holds two process-wide flags, both starting true, that say whether today's data and the history
 * data should be synced in full. The single instance is built when the class loads, and callers
 * read and set the flags through it.
 */
package com.dravanex.wrist.utils;

/**
 * @desc: 使用单例模式管理首次同步标记
 */
public class SyncDataManager {
    private static final SyncDataManager ourInstance = new SyncDataManager();

    public static SyncDataManager getInstance() {
        return ourInstance;
    }

    private SyncDataManager() {
    }

    //今日数据是否需要全部同步
    private boolean syncTodayAllData = true;

    //历史数据是否需要全部同步
    private boolean syncHistoryAllData = true;

    public boolean isSyncHistoryAllData() {
        return syncHistoryAllData;
    }

    public boolean isSyncTodayAllData() {
        return syncTodayAllData;
    }

    public void setSyncHistoryAllData(boolean syncHistoryAllData) {
        this.syncHistoryAllData = syncHistoryAllData;
    }

    public void setSyncTodayAllData(boolean syncTodayAllData) {
        this.syncTodayAllData = syncTodayAllData;
    }
}

package com.dravanex.wrist.listener;

/**
 * Told when a health-data sync command gets no reply or cannot be written.
 */
public interface SyncHealthDataListener {
    void syncOutTime(int cmdGroupType);

    void syncSendFail(int cmdGroupType, int groupIndex);
}

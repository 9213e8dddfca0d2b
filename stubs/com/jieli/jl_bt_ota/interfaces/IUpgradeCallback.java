// Stand-in part of the JieLi OTA SDK (vendor AAR, not served): what an upgrade reports.
package com.jieli.jl_bt_ota.interfaces;

import com.jieli.jl_bt_ota.model.base.BaseError;

public interface IUpgradeCallback {
    void onStartOTA();

    void onNeedReconnect(String address, boolean reconnect);

    /** progress in percent (0-100) of the firmware sent. */
    void onProgress(int type, float progress);

    void onStopOTA();

    void onCancelOTA();

    void onError(BaseError error);
}

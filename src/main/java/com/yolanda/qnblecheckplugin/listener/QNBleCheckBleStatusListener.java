package com.yolanda.qnblecheckplugin.listener;

import java.util.List;

/**
 * Result of the Bluetooth status check: the codes (ErrorCode) of every unmet condition, empty
 * when all are met.
 */
public interface QNBleCheckBleStatusListener {
    void onCheckBleStatusResult(List<Integer> errorCodeList);
}

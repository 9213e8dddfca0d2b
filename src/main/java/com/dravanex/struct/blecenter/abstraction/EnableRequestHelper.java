/*
 * Queues a notification-enable request on the control's executor, keyed by
 * PackCharacteristicControl's notification key.
 */
package com.dravanex.struct.blecenter.abstraction;

import com.dravanex.struct.blecenter.feature.request.EnableRequest;
import com.dravanex.struct.blecenter.feature.request.inter.EnableRequestDoneAction;

/**
 * 开启通知
 */
public final class EnableRequestHelper {
    /**
     * 将请求加入到等待队列
     *
     * @param packProfile 特征控制对象
     * @param action      Enable结束后动作
     */
    public static void addEnableRequestTask(PackCharacteristicControl packProfile,
            EnableRequestDoneAction action) {
        // The request is only added as a task; action is passed to the request builder and is not
        // run here.
        packProfile.getExecutor().addTask(
                EnableRequest.buildEnableRequest(PackCharacteristicControl.TYPE_NOTIFICATION_KEY,
                        packProfile.getEnableDeal(), action));
    }
}

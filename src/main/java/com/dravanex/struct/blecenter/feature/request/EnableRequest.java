/*
 * Builds and completes a single task that turns notification or indication on or off for one
 * characteristic, named by internalKey. A builder fills the inherited task fields and stores
 * realExecuteDeal. It then derives the task id from the class name, key and current time. Later,
 * checkMatchOrDoneAction reports the stored libResponse to the EnableRequestDoneAction at most
 * once.
 */
package com.dravanex.struct.blecenter.feature.request;

import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.DefaultTaskType;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.EnableRequestDoneAction;
import com.dravanex.struct.blecenter.feature.request.inter.RealExecuteDeal;

/**
 * 打开某个通知/indicate
 */
public class EnableRequest extends SingleTask {

    public String internalKey; // 打开/关闭 哪个特征（service + feature ）

    /**
     * A null or non-positive gap is stored as 0, so null or -5 becomes 0 and 200 stays 200.
     * initTaskId runs after internalKey is assigned because the id embeds the key.
     */
    public static EnableRequest buildEnableRequest(ModuleTag moduleTag, String enableInternalKey, RealExecuteDeal realExecuteDeal,
                                                   EnableRequestDoneAction iAction, Long taskDelayGap, Long taskEndGap) {
        EnableRequest request = new EnableRequest();
        request.moduleTag = moduleTag;
        request.internalKey = enableInternalKey;
        request.realExecuteDeal = realExecuteDeal;
        request.initTaskId();
        request.doneAction = iAction;
        request.preGap = taskDelayGap == null || taskDelayGap <= 0 ? 0 : taskDelayGap;
        request.endGap = taskEndGap == null || taskEndGap <= 0 ? 0 : taskEndGap;
        return request;
    }

    /**
     * Marked deprecated; moduleTag, preGap and endGap keep their inherited defaults here.
     */
    @Deprecated
    public static EnableRequest buildEnableRequest(String enableInternalKey, RealExecuteDeal realExecuteDeal,
                                        EnableRequestDoneAction iAction) {
        EnableRequest request = new EnableRequest();
        request.internalKey = enableInternalKey;
        request.realExecuteDeal = realExecuteDeal;
        request.initTaskId();
        request.doneAction = iAction;
        return request;
    }

    @Override
    public void checkMatchOrDoneAction() {
        // Without a done action nothing happens and started stays unset.
        if (doneAction != null) {
            // started keeps the callback to one run per task, however often completion is
            // signalled.
            if (started) {
                return;
            }
            started = true;
            LibResponse response = this.libResponse;
            // A task that ends with no libResponse is reported as OUTPUT_INVALID, so the callback
            // never receives null.
            if (response == null) {
                response = LibCommonResponse.OUTPUT_INVALID;
            }
            ((EnableRequestDoneAction) doneAction).run(response, this);
        }
    }

    public String getInternalKey() {
        return internalKey;
    }

    @Override
    public void initTaskId() {
        // Ids look like EnableRequest_<key>_<millis>, so repeated requests on the same key get
        // distinct ids.
        this.taskType = new DefaultTaskType(getClass().getSimpleName() + "_" +
                                                    internalKey + "_" + System.currentTimeMillis());
    }
}

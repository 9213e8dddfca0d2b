/*
 * Reads one characteristic, named by internalKey, as a single task and hands the value back
 * through a ReadRequestDoneAction. Incoming data reaches checkMatchResponse, which keeps it only
 * when internalKey is among the keys it is given. It then stores the data in responseData and
 * calls checkMatchOrDoneAction. That method fires the done action at most once, choosing the data
 * or the error callback from the inherited libResponse.
 */
package com.dravanex.struct.blecenter.feature.request;

import com.dravanex.struct.blecenter.constant.LogLevel;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.DefaultTaskType;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.ReadRequestDoneAction;
import com.dravanex.struct.blecenter.feature.request.inter.RealExecuteDeal;
import com.dravanex.struct.blecenter.utils.ConvertUtils;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 读取某个指定特征（service + feature）
 */
public class ReadRequest extends SingleTask {

    public int[] responseData; // 收到数据的标识，有数据（即使数组为空），则表示之前收到过数据

    public String internalKey; // 要主动读取 哪个特征（service + feature ）

    /**
     * Null or non-positive gaps are stored as 0. internalKey is set before initTaskId because the
     * generated id embeds it.
     */
    public static ReadRequest buildReadRequest(ModuleTag moduleTag, String eventInternalKey, RealExecuteDeal realExecuteDeal,
                                               ReadRequestDoneAction iAction, Long taskDelayGap, Long taskEndGap) {
        ReadRequest request = new ReadRequest();
        request.moduleTag = moduleTag;
        request.internalKey = eventInternalKey;
        request.realExecuteDeal = realExecuteDeal;
        request.doneAction = iAction;
        request.initTaskId();
        request.preGap = taskDelayGap == null || taskDelayGap <= 0 ? 0 : taskDelayGap;
        request.endGap = taskEndGap == null || taskEndGap <= 0 ? 0 : taskEndGap;
        return request;
    }

    /**
     * Marked deprecated; moduleTag, preGap and endGap keep their inherited defaults.
     */
    @Deprecated
    public static ReadRequest buildReadRequest(String eventInternalKey, RealExecuteDeal realExecuteDeal,
                                               ReadRequestDoneAction iAction) {
        ReadRequest request = new ReadRequest();
        request.internalKey = eventInternalKey;
        request.realExecuteDeal = realExecuteDeal;
        request.doneAction = iAction;
        request.initTaskId();
        return request;
    }

    @Override
    public void checkMatchOrDoneAction() {
        if (doneAction != null) {
            if (started) {
                return;
            }
            started = true;
            LibResponse response = this.libResponse;
            // A null response counts as success, so the data callback runs, and if nothing was
            // stored yet it receives a null responseData. Any non-success response goes to
            // runOnError instead, and the stored data is not passed on.
            if (response == null || response.isSuccess()) {
                ((ReadRequestDoneAction)doneAction).runOnReceiveData(responseData, this);
            } else {
                ((ReadRequestDoneAction)doneAction).runOnError(response, this);
            }
        }
    }

    public void checkMatchResponse(int[] data, UUID serviceInternalKey, ArrayList<String> limitReceiveKeys) {
        // The hex dump is logged before any key check, so every offered notification shows in the
        // task log, matched or not.
        appendTaskLog(LogLevel.I, "特征值 " + ConvertUtils.uuidClip(serviceInternalKey) + "   校验: "
                + ConvertUtils.int2HexString(data));
        // An empty key list is only logged; the task keeps waiting.
        if (!ConvertUtils.isEmpty(limitReceiveKeys)) {
            boolean match = false;
            // The loop does not stop at the first hit; any one entry equal to internalKey sets
            // match.
            for (int i = 0; i < limitReceiveKeys.size(); i++) {
                if (limitReceiveKeys.get(i).equals(internalKey)) {
                    match = true;
                }
            }
            // Without a done action the data is dropped rather than stored. After started is set,
            // a later match still overwrites responseData, but the callback does not run again.
            if (match && doneAction != null) {
                responseData = data;
                checkMatchOrDoneAction();
            }
        } else {
            appendTaskLog(LogLevel.I, "receiveKeys为空");
        }
    }

    @Deprecated
    public void checkMatchResponse(byte[] data, UUID serviceInternalKey, ArrayList<String> limitReceiveKeys) {
        appendTaskLog(LogLevel.I, "特征值 " + ConvertUtils.uuidClip(serviceInternalKey) + "   校验: "
                + ConvertUtils.bytes2HexString(data));
        if (!ConvertUtils.isEmpty(limitReceiveKeys)) {
            boolean match = false;
            for (int i = 0; i < limitReceiveKeys.size(); i++) {
                if (limitReceiveKeys.get(i).equals(internalKey)) {
                    match = true;
                }
            }
            if (match && doneAction != null) {
                responseData = ConvertUtils.byteArrayToIntArray(data);
                checkMatchOrDoneAction();
            }
        } else {
            appendTaskLog(LogLevel.I, "receiveKeys为空");
        }
    }

    public String getInternalKey() {
        return internalKey;
    }

    @Override
    public void initTaskId() {
        // The id embeds internalKey and the current time, so the key must be set before this runs.
        this.taskType = new DefaultTaskType(getClass().getSimpleName() + "_" +
                                                    internalKey + "_" + System.currentTimeMillis());
    }
}

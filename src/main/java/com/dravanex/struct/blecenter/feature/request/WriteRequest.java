/*
 * Writes a command to one characteristic as a single task. When response rules are given, it waits
 * for a notification from responseKey whose values at set offsets equal set values. Completion
 * needs two signals: onWritten marks the write as done, and checkMatchResponse stores matching
 * data; whichever arrives second calls checkMatchOrDoneAction. That method runs the
 * WriteRequestDoneAction at most once, guarded by the inherited started flag, and picks callbacks
 * from isNoWait and libResponse. The builders chain from the repeat variant through the response
 * variant to the plain one, each adding fields and defaults.
 */
package com.dravanex.struct.blecenter.feature.request;

import android.util.Pair;

import com.dravanex.struct.blecenter.constant.LogLevel;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.DefaultTaskType;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.TaskType;
import com.dravanex.struct.blecenter.feature.request.inter.RealExecuteDeal;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.utils.ConvertUtils;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 给某个指定特征（service + feature）写数据
 */
public class WriteRequest extends SingleTask {

    public int[] writeData; // 要发送的命令

    public String writeInternalKey; // 要主动写 哪个特征（service + feature ）

    public String responseKey; // 回应可能来自于哪个特征（service + feature ）

    /**
     * Null or empty makes isNoWait true, so no reply is awaited.
     */
    public ArrayList<Pair<Integer, Integer>> responseRules = null; // 收到数据中，offset处的数据必须为需要的值
    // 收到的数据
    public int[] receivedData;

    /**
     * Set once a notification passes both the key check and the rule check, and it gates
     * completion together with written. It is volatile, so a change made on one thread is seen by
     * a call on another.
     */
    public volatile boolean responseMatched;

    /**
     * Set by onWritten; checkMatchResponse completes the task only if this is already true.
     */
    public volatile boolean written; // 是否已经写完

    /**
     * A null or non-positive timeout becomes 500 here, so the 3000 default in
     * buildResponseWriteRequest never applies on this path. A null or non-positive retry count
     * becomes 3. For example, timeout null and maxRetry 0 give timeout 500 and maxRepeatCount 3.
     */
    public static WriteRequest buildRepeatResponseWriteRequest(ModuleTag moduleTag, int[] data, String writeInternalKey, String responseInternalKey,
                                                               ArrayList<Pair<Integer, Integer>> responseRules, RealExecuteDeal executeAction,
                                                               WriteRequestDoneAction doneAction, TaskType taskType, Long timeout,
                                                               Integer maxRetry, Long taskDelayGap, Long taskEndGap) {
        WriteRequest request = buildResponseWriteRequest(moduleTag, data, writeInternalKey, responseInternalKey, responseRules,
                executeAction, doneAction, taskType, timeout == null || timeout <= 0 ? 500 : timeout, taskDelayGap, taskEndGap);
        request.maxRepeatCount = maxRetry == null || maxRetry <= 0 ? 3 : maxRetry;
        return request;
    }

    /**
     * Setting responseKey and rules turns the task into one that waits for a reply. A null or
     * non-positive timeout becomes 3000, so null gives 3000 and 800 stays 800.
     */
    public static WriteRequest buildResponseWriteRequest(ModuleTag moduleTag, int[] data, String writeInternalKey, String responseInternalKey,
                                                         ArrayList<Pair<Integer, Integer>> responseRules, RealExecuteDeal executeAction,
                                                         WriteRequestDoneAction doneAction, TaskType taskType, Long timeout, Long taskDelayGap, Long taskEndGap) {
        WriteRequest request = buildWriteRequest(moduleTag, data, writeInternalKey, executeAction, doneAction, taskType, taskDelayGap, taskEndGap);
        request.responseKey = responseInternalKey;// 此处表示需要响应
        request.responseRules = responseRules;
        request.timeout = timeout == null || timeout <= 0 ? 3000 : timeout;
        return request;
    }

    /**
     * A supplied taskType is kept as the id, and one is generated only when it is null. Generation
     * happens after writeData is set because the id embeds the data's hex form. Null or
     * non-positive gaps become 0.
     */
    public static WriteRequest buildWriteRequest(ModuleTag moduleTag, int[] data, String writeInternalKey, RealExecuteDeal executeAction,
                                                 WriteRequestDoneAction doneAction, TaskType taskType, Long taskDelayGap, Long taskEndGap) {
        WriteRequest request = new WriteRequest();
        request.moduleTag = moduleTag;
        request.writeData = data;
        request.writeInternalKey = writeInternalKey;
        request.realExecuteDeal = executeAction;
        request.doneAction = doneAction;
        request.taskType = taskType;
        if (taskType == null) {
            request.initTaskId();
        }
        request.preGap = taskDelayGap == null || taskDelayGap <= 0 ? 0 : taskDelayGap;
        request.endGap = taskEndGap == null || taskEndGap <= 0 ? 0 : taskEndGap;
        return request;
    }

    @Override
    public void checkMatchOrDoneAction() {
        // Without a done action nothing runs and started stays false.
        if (doneAction != null) {
            appendTaskLog(LogLevel.D, "hasCalledSingleTaskDoneAction " + started + " " + taskType);
            // started keeps the callbacks to one run even when both onWritten and
            // checkMatchResponse reach this point.
            if (started) {
                return;
            }
            started = true;
            LibResponse response = this.libResponse;
            // A write with no rules gets runOnFinally on success and only runOnError otherwise;
            // runOnFinally is not called after an error in this branch.
            if (isNoWait()) {
                if (isSuccess()) {
                    ((WriteRequestDoneAction) doneAction).runOnFinally(this);
                } else {
                    ((WriteRequestDoneAction) doneAction).runOnError(response, this);
                }
            } else {
                // A waiting write that ends with neither a response nor received data is reported
                // as OUTPUT_INVALID.
                if (response == null && ConvertUtils.isEmpty(receivedData)) {
                    appendTaskLog(LogLevel.E, "checkMatchOrDoneAction 空参数" + taskType);
                    response = LibCommonResponse.OUTPUT_INVALID;
                }
                // For a waiting write, success is carried by receivedData, so an explicit success
                // libResponse is also replaced by OUTPUT_INVALID. Example: libResponse SUCCESS
                // with data {0xA1} still leads to runOnError with OUTPUT_INVALID.
                if (response != null && response.isSuccess()) {
                    appendTaskLog(LogLevel.E, "checkMatchOrDoneAction 异常的SUCCESS状态" + taskType);
                    response = LibCommonResponse.OUTPUT_INVALID;
                }
                // Only a null response reaches runOnReceiveData with the matched data, and in this
                // branch runOnFinally follows either callback.
                if (response != null) {
                    ((WriteRequestDoneAction) doneAction).runOnError(response, this);
                } else {
                    ((WriteRequestDoneAction) doneAction).runOnReceiveData(receivedData, this);
                }
                ((WriteRequestDoneAction) doneAction).runOnFinally(this);
            }
        }
    }

    /**
     * True when there are no rules to check; a set responseKey alone does not make the write wait.
     */
    public boolean isNoWait() {
        return responseRules == null || responseRules.isEmpty();
    }

    /**
     * Runs for each incoming notification. It ignores empty data, an empty key list, data after a
     * match, and keys other than responseKey. responseRules must be non-null here, and data that
     * is too short for a rule offset does not match. For example, rules (0, 0xA1) and (3,
     * 0x01) accept {0xA1, 0x10, 0x20, 0x01} and reject {0xA1, 0x10, 0x20, 0x02}.
     */
    public void checkMatchResponse(int[] data, UUID serviceInternalKey, ArrayList<String> limitReceiveKeys) {
        if (ConvertUtils.isEmpty(data)) {
            return;
        }
        appendTaskLog(LogLevel.I, "特征值 " + ConvertUtils.uuidClip(serviceInternalKey) + "   校验: "
                + ConvertUtils.int2HexString(data));
        if (ConvertUtils.isEmpty(limitReceiveKeys)) {
            return;
        }
        // receivedData 到了，就不需要继续判断了，因为只要写了一次成功了即可
        if (responseMatched && !ConvertUtils.isEmpty(receivedData)) {
            return;
        }
        boolean match = false;
        // This loop only records whether responseKey is among the offered keys and does not stop
        // at the first hit.
        for (int i = 0; i < limitReceiveKeys.size(); i++) {
            if (limitReceiveKeys.get(i).equals(responseKey)) {
                match = true;
            }
        }
        if (!match) {
            return;
        }
        // match enters this loop true from the key check; each rule must hold, and the first
        // failure clears match and breaks.
        for (int i = 0; i < responseRules.size(); i++) {
            if (match && responseRules.get(i).first < data.length
                    && responseRules.get(i).second == data[responseRules.get(i).first]) {
                match = true;
            } else {
                match = false;
                break;
            }
        }
        // The match is stored even before the write is reported. If written is already true the
        // task completes here; otherwise onWritten completes it later.
        if (match) {
            responseMatched = true;
            receivedData = data;
            if (written && responseMatched && !ConvertUtils.isEmpty(receivedData)) {
                checkMatchOrDoneAction();
            }
        }
    }

    /**
     * Completion here needs an earlier matching reply, so a call to onWritten alone does not
     * finish a waiting write.
     */
    public void onWritten() {
        appendTaskLog(LogLevel.I, "onWritten   " + taskType);
        written = true;
        if (written && responseMatched && !ConvertUtils.isEmpty(receivedData)) {
            checkMatchOrDoneAction();
        }
    }

    public int[] getData() {
        return writeData;
    }

    public String getWriteInternalKey() {
        return writeInternalKey;
    }

    @Override
    public void initTaskId() {
        // Generated ids look like WriteRequest_<hex of writeData>_<millis>; builders given a
        // taskType skip this.
        this.taskType = new DefaultTaskType(getClass().getSimpleName() + "_" +
                                                    ConvertUtils.int2HexString(writeData) + "_" + System.currentTimeMillis());
    }

    /**
     * Marked deprecated; the deprecated byte builders convert data to ints and leave moduleTag and
     * gaps at their inherited defaults. This one stores the timeout exactly as given, with no
     * default.
     */
    @Deprecated
    public static WriteRequest buildResponseWriteRequest(byte[] data, long timeout, String writeInternalKey,
                                                         String responseInternalKey, ArrayList<Pair<Integer, Byte>> responseRules,
                                                         RealExecuteDeal executeAction, WriteRequestDoneAction iAction) {
        WriteRequest request = buildResponseWriteRequest(data, writeInternalKey, responseInternalKey, responseRules, executeAction, iAction);
        request.timeout = timeout;
        return request;
    }

    /**
     * The given taskType replaces the id generated by the deprecated buildWriteRequest.
     */
    @Deprecated
    public static WriteRequest buildResponseWriteRequest(byte[] data, TaskType taskType, String writeInternalKey,
                                                                  String responseInternalKey,
                                                                  ArrayList<Pair<Integer, Byte>> responseRules,
                                                                  RealExecuteDeal executeAction, WriteRequestDoneAction iAction) {
        WriteRequest request = buildResponseWriteRequest(data, writeInternalKey, responseInternalKey,
                responseRules, executeAction, iAction);
        request.taskType = taskType;
        return request;
    }

    @Deprecated
    public static WriteRequest buildResponseWriteRequest(byte[] data, String writeInternalKey, String responseInternalKey,
                                                         ArrayList<Pair<Integer, Byte>> responseRules, RealExecuteDeal executeAction,
                                                         WriteRequestDoneAction iAction) {
        // Replaces the default done action installed by the five-argument builder with the
        // caller's action.
        WriteRequest request = buildResponseWriteRequest(data, writeInternalKey, responseInternalKey, responseRules, executeAction);
        request.doneAction = iAction;
        return request;
    }

    @Deprecated
    public static WriteRequest buildResponseWriteRequest(byte[] data, String writeInternalKey, String responseInternalKey,
                                                              ArrayList<Pair<Integer, Byte>> responseRules,
                                                              RealExecuteDeal executeAction) {
        WriteRequest request = buildWriteRequest(data, writeInternalKey, executeAction);
        request.responseKey = responseInternalKey; // 此处表示需要响应
        // Each (offset, byte) rule is copied into an (offset, int) rule through byte2Int.
        ArrayList<Pair<Integer, Integer>> responseRules1 = new ArrayList<>();
        for (int i=0; i<responseRules.size(); i++) {
            responseRules1.add(new Pair<>(responseRules.get(i).first, ConvertUtils.byte2Int(responseRules.get(i).second)));
        }
        request.responseRules = responseRules1;
        // Default done action: any non-null reply makes the task accept SUCCESS, errors are
        // ignored, and the byte callback and runOnFinally defer to the interface defaults.
        request.doneAction = new WriteRequestDoneAction() {
            @Override
            public void runOnReceiveData(byte[] data, SingleTask task) {
                WriteRequestDoneAction.super.runOnReceiveData(data, task);
            }

            @Override
            public void runOnReceiveData(int[] data, SingleTask task) {
                if (data != null) {
                    task.acceptResponse(LibCommonResponse.SUCCESS);
                }
            }

            @Override
            public void runOnError(LibResponse response, SingleTask task) {
            }

            @Override
            public void runOnFinally(SingleTask task) {
                WriteRequestDoneAction.super.runOnFinally(task);
            }
        };
        return request;
    }

    @Deprecated
    public static WriteRequest buildRepeatResponseWriteRequest(byte[] data, String writeInternalKey, String responseInternalKey,
                                                               ArrayList<Pair<Integer, Byte>> responseRules, long timeout,
                                                               int maxRepeatCount, RealExecuteDeal executeAction,
                                                               WriteRequestDoneAction iAction_receiveData) {
        // Timeout and repeat count are replaced only when positive; otherwise the values already
        // on the request are kept. The caller's action replaces the default one.
        WriteRequest request = buildResponseWriteRequest(data, writeInternalKey, responseInternalKey,
                responseRules, executeAction);
        request.timeout = timeout > 0 ? timeout : request.timeout;
        request.maxRepeatCount = maxRepeatCount > 0 ? maxRepeatCount : request.maxRepeatCount;
        request.doneAction = iAction_receiveData;
        return request;
    }

    @Deprecated
    public static WriteRequest buildRepeatResponseWriteRequest(byte[] data, TaskType taskType, String writeInternalKey, String responseInternalKey,
                                                               ArrayList<Pair<Integer, Byte>> responseRules, long timeout,
                                                               int maxRepeatCount, RealExecuteDeal executeAction,
                                                               WriteRequestDoneAction iAction_receiveData) {
        WriteRequest request = buildRepeatResponseWriteRequest(data, writeInternalKey, responseInternalKey, responseRules, timeout, maxRepeatCount,
                executeAction, iAction_receiveData);
        // Overwrites the generated id after all other fields are set.
        request.taskType = taskType;
        return request;
    }

    @Deprecated
    public static WriteRequest buildWriteRequest(byte[] data, String writeInternalKey, RealExecuteDeal executeAction) {
        WriteRequest request = new WriteRequest();
        // The bytes are converted before initTaskId, which embeds the hex of writeData in the id.
        request.writeData = ConvertUtils.byteArrayToIntArray(data);
        request.writeInternalKey = writeInternalKey;
        request.realExecuteDeal = executeAction;
        request.initTaskId();// 先初始化taskId，后面可能指定taskType
        return request;
    }

    @Deprecated
    public static WriteRequest buildWriteRequest(byte[] data, TaskType taskType, String writeInternalKey, RealExecuteDeal executeAction) {
        // The id generated inside buildWriteRequest is replaced by the given taskType.
        WriteRequest request = buildWriteRequest(data, writeInternalKey, executeAction);
        request.taskType = taskType;
        return request;
    }

    @Deprecated
    public static WriteRequest buildWriteRequest(byte[] data, String writeInternalKey, RealExecuteDeal executeAction,
                                                 WriteRequestDoneAction iAction) {
        WriteRequest request = buildWriteRequest(data, writeInternalKey, executeAction);
        request.doneAction = iAction;
        return request;
    }

    @Deprecated
    public void checkMatchResponse(byte[] data, UUID serviceInternalKey, ArrayList<String> limitReceiveKeys) {
        if (ConvertUtils.isEmpty(data)) {
            return;
        }
        appendTaskLog(LogLevel.I, "特征值 " + ConvertUtils.uuidClip(serviceInternalKey) + "   校验: "
                + ConvertUtils.bytes2HexString(data));
        if (ConvertUtils.isEmpty(limitReceiveKeys)) {
            return;
        }
        // receivedData 到了，就不需要继续判断了，因为只要写了一次成功了即可
        if (responseMatched && !ConvertUtils.isEmpty(receivedData)) {
            return;
        }
        boolean match = false;
        for (int i = 0; i < limitReceiveKeys.size(); i++) {
            if (limitReceiveKeys.get(i).equals(responseKey)) {
                match = true;
            }
        }
        if (!match) {
            return;
        }
        for (int i = 0; i < responseRules.size(); i++) {
            if (match && responseRules.get(i).second == data[responseRules.get(i).first]) {
                match = true;
            } else {
                match = false;
                break;
            }
        }
        if (match) {
            responseMatched = true;
            receivedData = ConvertUtils.byteArrayToIntArray(data);
            // If the write has not been reported yet, onWritten finishes the task once it runs.
            if (written && responseMatched && !ConvertUtils.isEmpty(receivedData)) {
                checkMatchOrDoneAction();
            }
        }
    }
}

/*
 * Deprecated contract for a control with one write and one notification characteristic, addressed
 * by TYPE_WRITE_KEY and TYPE_NOTIFICATION_KEY. The static add helpers build WriteRequest or
 * EnableRequest objects with the control's deal objects and add them as tasks on its executor, so
 * the work runs later in the executor's queue. The invoke helpers call the control's own execute
 * methods and return SUCCESS at once; results reach callers only through the done actions.
 * invokeResponseWriteAction adapts a predicate, a failure response and a consumer into a
 * WriteRequestDoneAction.
 */
package com.dravanex.struct.blecenter.abstraction;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.core.util.Predicate;

import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.EnableRequest;
import com.dravanex.struct.blecenter.feature.request.WriteRequest;
import com.dravanex.struct.blecenter.feature.request.inter.EnableRequestDoneAction;
import com.dravanex.struct.blecenter.feature.request.inter.RealExecuteDeal;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.opera.BaseProfileExecutor;

import java.util.ArrayList;

/**
 * 处理只存在两个特征的简单逻辑。（一个写特征，一个通知特征）
 */
@Deprecated
public interface SimpleCharacteristicControl {
    /**
     * Same string values as PackCharacteristicControl's keys.
     */
    @Deprecated
    String TYPE_WRITE_KEY = "type_write_key";
    @Deprecated
    String TYPE_NOTIFICATION_KEY = "type_notification_key";

    /**
     * 获得 Enable请求处理对象
     *
     * @return 具体处理回调
     */
    @Deprecated
    RealExecuteDeal getEnableDeal();

    @Deprecated
    RealExecuteDeal getWriteDeal();

    /**
     * 进行 Enable特征请求
     */
    @Deprecated
    void executeEnableRequest(EnableRequestDoneAction action);

    /**
     * 将写请求 入队列等待
     */

    @Deprecated
    void executeWriteRequest(byte[] data);
    /**
     * 将写请求 入队列等待
     */

    @Deprecated
    void executeWriteRequest(byte[] data, WriteRequestDoneAction action);

    /**
     * 将需要通知响应的写请求 入队列等待
     */
    @Deprecated
    void executeResponseWriteRequest(byte[] data, ArrayList<Pair<Integer, Byte>> notifyTypes,
                                     WriteRequestDoneAction verifyAction);

    /**
     * 获取 ProfileExecutor对象
     */
    @Deprecated
    BaseProfileExecutor getExecutor();

    @Deprecated
    BaseDevice getDevice();

    /**
     * 进行一次写入交互
     *
     * @param data 写入的数据
     */
    @Deprecated
    LibResponse doInteractWriteAction(byte[] data);

    /**
     * 执行一次与通知特征值有关的写入交互
     *
     * @param data           写入的数据
     * @param cmds           需要等待的通知类型
     * @param valueCheckEval 接收到的数据良好判断
     * @param failureResp    判断失败时使用的返回值
     * @param response       接收到数据或出错后的回调
     */

    @Deprecated
    LibResponse doInteractResponseWriteAction(byte[] data, ArrayList<Pair<Integer, Byte>> cmds,
                                              Predicate<byte[]> valueCheckEval,
                                              LibResponse failureResp,
                                              CustomBiConsumer<byte[], SingleTask> response);

    /**
     * Plain write with no done action, addressed to the write key.
     */
    @Deprecated
    static void addWriteRequest(SimpleCharacteristicControl profile, byte[] data) {
        WriteRequest request = WriteRequest.buildWriteRequest(data, TYPE_WRITE_KEY, profile.getWriteDeal());
        profile.getExecutor().addTask(request);
    }

    /**
     * Same as addWriteRequest, but attaches action to the request.
     */
    @Deprecated
    static void addWriteRequestWithAction(SimpleCharacteristicControl profile, byte[] data,
                                          WriteRequestDoneAction action) {
        WriteRequest request = WriteRequest.buildWriteRequest(data, TYPE_WRITE_KEY, profile.getWriteDeal(), action);
        profile.getExecutor().addTask(request);
    }

    /**
     * Passes both keys, so the request targets the write characteristic and also carries the
     * notification key and notifyTypes, the notification types to wait for; action is handed to
     * the request.
     */
    @Deprecated
    static void addResponseWriteRequest(SimpleCharacteristicControl profile, byte[] data,
                                        ArrayList<Pair<Integer, Byte>> notifyTypes, WriteRequestDoneAction action) {
        WriteRequest request = WriteRequest.buildResponseWriteRequest(data, TYPE_WRITE_KEY, TYPE_NOTIFICATION_KEY
                , notifyTypes, profile.getWriteDeal(),
                action);
        profile.getExecutor().addTask(request);
    }

    @Deprecated
    static void addEnableRequest(SimpleCharacteristicControl profile, EnableRequestDoneAction action) {
        profile.getExecutor().addTask(EnableRequest.buildEnableRequest(TYPE_NOTIFICATION_KEY,
                profile.getEnableDeal(), action));
    }

    /**
     * Returns SUCCESS whatever executeWriteRequest does, so failures are not reported here.
     */
    @Deprecated
    static LibResponse invokeWriteAction(SimpleCharacteristicControl profile, byte[] data) {
        profile.executeWriteRequest(data);
        return LibCommonResponse.SUCCESS;
    }

    /**
     * Example: if valueCheckEval rejects a received value, the task gets failureResp and the
     * consumer still receives that value and the task. On an error the consumer receives null and
     * the task, and the error response is not passed on. int[] data and the finally step use the
     * interface defaults.
     */
    @Deprecated
    static LibResponse invokeResponseWriteAction(SimpleCharacteristicControl profile, byte[] data,
                                                 ArrayList<Pair<Integer, Byte>> pNotifyTypes,
                                                 Predicate<byte[]> valueCheckEval,
                                                 LibResponse failureResp,
                                                 CustomBiConsumer<byte[], SingleTask> response) {
        profile.executeResponseWriteRequest(data, pNotifyTypes, new WriteRequestDoneAction() {
            @Override
            public void runOnReceiveData(byte[] value, SingleTask task) {
                // acceptResponse runs first, so the consumer sees the task with its response
                // already set.
                task.acceptResponse(valueCheckEval.test(value) ? LibCommonResponse.SUCCESS : failureResp);
                response.accept(value, task);
            }

            @Override
            public void runOnReceiveData(int[] value, SingleTask task) {
                WriteRequestDoneAction.super.runOnReceiveData(value, task);
            }

            @Override
            public void runOnError(LibResponse resp, @NonNull SingleTask task) {
                response.accept(null, task);
            }

            @Override
            public void runOnFinally(@NonNull SingleTask task) {
                WriteRequestDoneAction.super.runOnFinally(task);
            }
        });
        // Returns SUCCESS immediately; the outcome arrives only through response.
        return LibCommonResponse.SUCCESS;
    }
}

/*
 * Completion callback for the SSID header write (command 96), which carries the number of SSID
 * chunks that follow. The device's int reply decides the outcome. Errors, the finally step and
 * byte replies go to the shared WriteRequestCallbacks helper.
 */
package app.velderel.pairing;

import app.ble.helper.WriteRequestCallbacks;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibProtocolResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;

/**
 * SSID头部数据写入完成回调
 */
public final class SsidHeaderWriteAction implements WriteRequestDoneAction {

    @Override
    public void runOnReceiveData(int[] data, SingleTask singleTask) {
        // Index 2 is the device's status. A value of 1 accepts SUCCESS, and any other value, for
        // example 0, fails the task with PAIR_NET_FAIL_START_ERROR.
        if (data[2] == 1) {
            singleTask.acceptResponse(LibCommonResponse.SUCCESS);
        } else {
            singleTask.acceptResponse(LibProtocolResponse.PAIR_NET_FAIL_START_ERROR);
        }
    }

    @Override
    public void runOnError(LibResponse libResponse, SingleTask singleTask) {
        WriteRequestCallbacks.runOnError(this, libResponse, singleTask);
    }

    @Override
    public void runOnFinally(SingleTask singleTask) {
        WriteRequestCallbacks.runOnFinally(this, singleTask);
    }

    @Override
    public void runOnReceiveData(byte[] data, SingleTask singleTask) {
        WriteRequestCallbacks.runOnReceiveData(this, data, singleTask);
    }
}

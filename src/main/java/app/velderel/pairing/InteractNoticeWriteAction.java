/*
 * Completion callback for the command-19 write that the pairing executor queues after a
 * device-info packet arrives. A finished write resolves its task as success. A failed write still
 * calls noticeAllowInteract with SUCCESS on the owner's profile executor, so a lost write does not
 * block interaction.
 */
package app.velderel.pairing;

import app.ble.helper.WriteRequestCallbacks;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;

/**
 * 通知模块可以通信
 */
public final class InteractNoticeWriteAction implements WriteRequestDoneAction {

    /**
     * Pairing executor that queued this write; runOnError reaches its profile executor through the
     * static executorOf accessor.
     */
    public final VeldeRelNetPairExecutor owner;

    public InteractNoticeWriteAction(VeldeRelNetPairExecutor noticeExecutor) {
        this.owner = noticeExecutor;
    }

    @Override
    public void runOnReceiveData(int[] data, SingleTask singleTask) {
    }

    @Override
    public void runOnFinally(SingleTask singleTask) {
        singleTask.acceptResponse(LibCommonResponse.SUCCESS);
    }

    @Override
    public void runOnError(LibResponse libResponse, SingleTask singleTask) {
        // 写失败了，也允许通信
        ((VeldeRelProfileExecutor) VeldeRelNetPairExecutor.executorOf(owner)).noticeAllowInteract(LibCommonResponse.SUCCESS);
    }

    @Override
    public void runOnReceiveData(byte[] data, SingleTask singleTask) {
        // Byte replies go to the shared WriteRequestCallbacks helper, which receives this action
        // as well.
        WriteRequestCallbacks.runOnReceiveData(this, data, singleTask);
    }
}

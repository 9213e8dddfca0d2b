/*
 * Write-done action for a server URL chunk that ends its task with success whatever the device
 * replies.
 */
package app.velderel.pairing;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;

public final class ServerUrlChunkWriteAction implements WriteRequestDoneAction {
    @Override
    public final void runOnReceiveData(final int[] array, final SingleTask singleTask) {
        // The array is never read, so an empty or null reply still ends the task with success.
        singleTask.acceptResponse(LibCommonResponse.SUCCESS);
    }
}

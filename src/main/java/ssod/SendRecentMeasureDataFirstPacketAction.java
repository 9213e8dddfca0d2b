/*
 * Checks the reply to the first packet of recent measure data and settles only the task. data[2]
 * equal to 33 is SUCCESS; any other value is SEND_RECENT_MEASURE_DATA_FAIL.
 */
package ssod;

import app.ble.helper.WriteRequestCallbacks;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.brivolio.constant.BrivoLioResponse;

public final class SendRecentMeasureDataFirstPacketAction implements WriteRequestDoneAction {

    @Override
    public final void runOnError(LibResponse response, SingleTask singleTask) {
    }

    @Override
    public final void runOnReceiveData(int[] data, SingleTask singleTask) {
        // Example: data[2] of 34, the value the follow-up packet's action expects, is a failure
        // here.
        if (data[2] == 33) {
            singleTask.acceptResponse(LibCommonResponse.SUCCESS);
        } else {
            singleTask.acceptResponse(BrivoLioResponse.SEND_RECENT_MEASURE_DATA_FAIL);
        }

    }

    @Override
    public void runOnFinally(SingleTask singleTask) {
        WriteRequestCallbacks.runOnFinally(this, singleTask);
    }

    @Override
    public void runOnReceiveData(byte[] bytes, SingleTask singleTask) {
        WriteRequestCallbacks.runOnReceiveData(this, bytes, singleTask);
    }
}

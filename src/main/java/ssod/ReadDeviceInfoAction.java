package ssod;

import app.ble.helper.WriteRequestCallbacks;
import brivolio.BrivoLioProfile;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.brivolio.constant.BrivoLioLogger;
import com.dravanex.struct.blecenter.utils.ConvertUtils;

/**
 * The scale answered the device-info read (83).
 */
public final class ReadDeviceInfoAction implements WriteRequestDoneAction {
    public final BrivoLioProfile profile;

    public ReadDeviceInfoAction(BrivoLioProfile profile) {
        this.profile = profile;
    }

    @Override
    public void runOnReceiveData(int[] data, SingleTask singleTask) {
        BrivoLioLogger.getInstance().logD("设备信息 " + ConvertUtils.int2HexString(data));
        singleTask.acceptResponse(LibCommonResponse.SUCCESS);
    }

    @Override
    public void runOnError(LibResponse response, SingleTask singleTask) {
        WriteRequestCallbacks.runOnError(this, response, singleTask);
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

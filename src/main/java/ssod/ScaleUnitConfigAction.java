/*
 * Handles the scale's reply to a unit-setting write under two task types, automatic config and
 * manual unit change. Every data reply writes its hardware version into the BrivoLioInfo given at
 * construction. The manual change posts its result and errors to the user listener, while the
 * automatic task only answers the task and, when it finishes, calls the profile.
 */
package ssod;

import brivolio.BrivoLioProfile;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibProtocolResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.brivolio.constant.BrivoLioLogger;
import com.dravanex.struct.brivolio.constant.SlimTaskType;
import com.dravanex.struct.brivolio.model.BrivoLioDevice;
import com.dravanex.struct.brivolio.model.BrivoLioInfo;

/**
 * 设置秤单位（手动或自动配置）的回调，同时记录硬件版本号。
 */
public final class ScaleUnitConfigAction implements WriteRequestDoneAction {


    public final BrivoLioProfile profile;

    /**
     * Checked with match in all three hooks to pick which path a reply or error takes.
     */
    public final SlimTaskType taskType;

    /**
     * Updated on every data reply, whatever the task type or success flag.
     */
    public final BrivoLioInfo scaleInfo;

    public ScaleUnitConfigAction(BrivoLioProfile profile, SlimTaskType taskType, BrivoLioInfo scaleInfo) {
        this.profile = profile;
        this.taskType = taskType;
        this.scaleInfo = scaleInfo;
    }

    /**
     * Only the automatic config task notifies the profile when it finishes. A manual unit change
     * ends with no call.
     */
    @Override
    public void runOnFinally(SingleTask singleTask) {
        if (taskType.match(SlimTaskType.AUTO_SET_SCALE_CONFIG)) {
            profile.onAutoSetScaleConfigFinished();
        }
    }

    @Override
    public void runOnReceiveData(byte[] dataByte, SingleTask singleTask) {
        WriteRequestDoneAction.super.runOnReceiveData(dataByte, singleTask);
    }

    @Override
    public void runOnReceiveData(int[] dataInt, SingleTask singleTask) {
        // Index 4 is the success flag and indices 5 and 6 hold the hardware version, so the reply
        // needs at least seven values.
        boolean isSuccess = dataInt[4] == 1;

        int hardwareVersion = ConvertUtils.twoByte2Int(dataInt[5], dataInt[6]);

        BrivoLioLogger.getInstance().logD("硬件版本号 " + hardwareVersion);

        scaleInfo.setHardwareVersion(hardwareVersion);

        // A task type matching neither branch still records the hardware version but leaves the
        // task unanswered here.
        if (taskType.match(SlimTaskType.AUTO_SET_SCALE_CONFIG)) {
            singleTask.acceptResponse(isSuccess ? LibCommonResponse.SUCCESS : LibProtocolResponse.SET_UNIT_FAIL);
        } else if (taskType.match(SlimTaskType.SET_SCALE_UNIT)) {
            LibResponse response;

            if (isSuccess) {
                response = LibCommonResponse.SUCCESS;
            } else {
                response = LibProtocolResponse.SET_UNIT_FAIL;
            }

            singleTask.acceptResponse(response);

            BleOperator.postMainHandler(() -> profile.getUserListener()
                    .onSetUnitResult(response, profile.getDevice()));
        }
    }

    @Override
    public void runOnError(LibResponse libResponse, SingleTask singleTask) {
        // Only a manual unit change passes its error to the listener; an automatic config error is
        // not reported by this class.
        if (taskType.match(SlimTaskType.SET_SCALE_UNIT)) {
            BleOperator.postMainHandler(() -> profile.getUserListener()
                    .onSetUnitResult(libResponse, profile.getDevice()));
        }
    }
}

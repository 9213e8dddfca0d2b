/*
 * Runs the older height meter protocol, which only streams notifications and is never written to.
 * A measurement packet fills the decoder's currentData. A later measurement-end packet marks it as
 * ended or failed and reports it on the main handler. The report goes through the manager's data
 * listener, or through the local LegacyDataListener when none is set. getDeviceManager ties this
 * flow to the manager singleton.
 */
package velderel.legacy;

import android.content.Context;

import com.dravanex.struct.blecenter.abstraction.DeviceManager;
import com.dravanex.struct.blecenter.abstraction.FlowControl;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.velderel.VeldeRelManager;
import com.dravanex.struct.velderel.abstraction.listener.VeldeRelDataListener;
import com.dravanex.struct.velderel.constant.VeldeRelDataType;
import com.dravanex.struct.velderel.constant.VeldeRelLogger;
import com.dravanex.struct.velderel.model.VeldeRelDevice;
import com.dravanex.struct.velderel.model.single.SingleVeldeRelData;

import java.util.UUID;

public final class LegacyFlowControl extends FlowControl {

    /**
     * Fallback listener, used only when the manager returns no data listener.
     */
    public final LegacyDataListener dataListener = new LegacyDataListener();

    public LegacyFlowControl(Context context, LegacyExecutor executor, LegacyDecoder decoder, VeldeRelDevice device, Operation serial) {
        super(context, executor, decoder, device, serial);
    }

    @Override
    public void decodeBle(final int[] intArray, UUID serviceUUID) {
        try {

            ((LegacyExecutor) getExactProfileExecutor()).noticeAllowInteract(LibCommonResponse.SUCCESS);

            final int cmd = intArray[0];
            switch (cmd) {
                // 测量数据
                case 0xFA:
                    ((LegacyDecoder) decoder).parseMeasure(intArray);
                    // 不应答
                    break;

                // 测量结束
                case 0xFC:
                    SingleVeldeRelData measureData = ((LegacyDecoder) decoder).currentData;
                    // An end packet with no earlier measurement packet is ignored. currentData is
                    // not cleared afterwards, so a second end packet reports the same object
                    // again.
                    if (measureData != null) {
                        // Index 5 equal to 1 means MEASURE_END and any other value means failure,
                        // so exactly one of the two branches below runs.
                        if (intArray[5] == 1) {
                            measureData.setDataType(VeldeRelDataType.MEASURE_END);
                        } else {
                            measureData.setDataType(VeldeRelDataType.MEASURE_FAIL);
                        }
                        if (measureData.getDataType() == VeldeRelDataType.MEASURE_END) {
                            final SingleVeldeRelData measureEndData = measureData;
                            BleOperator.postMainHandler(() -> notifyMeasureEnd(measureEndData));
                        } else if (measureData.getDataType() == VeldeRelDataType.MEASURE_FAIL) {
                            final SingleVeldeRelData measureErrorData = measureData;
                            BleOperator.postMainHandler(() -> notifyMeasureError(measureErrorData));
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            VeldeRelLogger.getInstance().logE("Decode error: " + ConvertUtils.int2HexString(intArray) + " " + e);
        }
    }

    public final void notifyMeasureError(SingleVeldeRelData errorData) {
        // The manager's listener takes precedence, and notifyMeasureEnd repeats the same lookup.
        VeldeRelDataListener dataListener = VeldeRelManager.getInstance().getVeldeRelDataListener();
        if (dataListener == null) {
            VeldeRelLogger.getInstance().logE("veldeRelDataListener 为 null");
            dataListener = this.dataListener;
        }
        dataListener.onGetMeasureErrorData(errorData, (VeldeRelDevice) deviceField);
    }

    public final void notifyMeasureEnd(SingleVeldeRelData endData) {
        VeldeRelDataListener dataListener = VeldeRelManager.getInstance().getVeldeRelDataListener();
        if (dataListener == null) {
            VeldeRelLogger.getInstance().logE("veldeRelDataListener 为 null");
            dataListener = this.dataListener;
        }
        dataListener.onGetMeasureEndData(endData, (VeldeRelDevice) deviceField);
    }

    @Override
    public final DeviceManager getDeviceManager() {
        // Returns the shared manager instance, the same one whose listeners the notify methods
        // query.
        return VeldeRelManager.getInstance();
    }

}

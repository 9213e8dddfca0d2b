/*
 * Flow controller for broadcast height meters. Each scan record is decoded by BroadcastDecoder,
 * and finished or failed readings are posted to the main handler. They go to the manager's
 * registered data listener, or to a local DataListenerAdapter when none is registered. Any
 * exception during decoding is caught and logged with the record in hex instead of propagating.
 */
package hmod;

import android.content.Context;

import com.dravanex.struct.blecenter.abstraction.DeviceManager;
import com.dravanex.struct.blecenter.abstraction.FlowControl;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.blecenter.model.ScanRecord;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.velderel.VeldeRelManager;
import com.dravanex.struct.velderel.abstraction.listener.VeldeRelDataListener;
import com.dravanex.struct.velderel.constant.VeldeRelDataType;
import com.dravanex.struct.velderel.constant.VeldeRelLogger;
import com.dravanex.struct.velderel.model.VeldeRelDevice;
import com.dravanex.struct.velderel.model.broadcast.BroadcastVeldeRelData;

public final class BroadcastFlowControl extends FlowControl {
    /**
     * One adapter per controller, used only as the fallback by the two notify methods.
     */
    public final DataListenerAdapter listenerAdapter = new DataListenerAdapter();

    public BroadcastFlowControl(Context context, VeldeRelProfileExecutor executor, BroadcastDecoder decoder, VeldeRelDevice device, Operation operation) {
        super(context, executor, decoder, device, operation);
    }

    @Override
    public final void decodeBroadcast(ScanRecord scanRecord) {
        int[] rawBytes = scanRecord.getOriginBytes();

        try {
            // The executor is told interaction is allowed before decoding, so this happens even
            // for duplicate, short or failing records.
            getExactProfileExecutor().noticeAllowInteract(LibCommonResponse.SUCCESS);

            // The cast requires deviceField to be a VeldeRelDevice. A failing cast is caught and
            // logged by the handler below.
            BroadcastVeldeRelData dataReceived = BroadcastDecoder.parseBroadcast(rawBytes, (VeldeRelDevice) deviceField);
            if (dataReceived != null) {
                // parseBroadcast only produces MEASURE_END or MEASURE_FAIL, so every non-null
                // result reaches one of these two branches.
                if (dataReceived.getDataType() == VeldeRelDataType.MEASURE_END) {
                    BleOperator.postMainHandler(() -> notifyMeasureEnd(dataReceived));
                } else if (dataReceived.getDataType() == VeldeRelDataType.MEASURE_FAIL) {
                    BleOperator.postMainHandler(() -> notifyMeasureError(dataReceived));
                }
            }
        } catch (Exception e) {
            VeldeRelLogger.getInstance().logE("Decode error: " + ConvertUtils.int2HexString(rawBytes) + " " + e);
        }
    }

    @Override
    public final DeviceManager getDeviceManager() {
        return VeldeRelManager.getInstance();
    }

    /**
     * 发送测量结束的结果
     */
    public final void notifyMeasureEnd(BroadcastVeldeRelData dataReceived) {
        // The listener is looked up when the posted task runs, not when it is posted, so a
        // listener registered in between still receives the reading.
        VeldeRelDataListener listener = VeldeRelManager.getInstance().getVeldeRelDataListener();
        if (listener == null) {
            VeldeRelLogger.getInstance().logE("veldeRelDataListener 为 null");
            listener = listenerAdapter;
        }
        listener.onGetMeasureEndData(dataReceived, (VeldeRelDevice) deviceField);
    }

    /**
     * 发送测量失败的结果
     */
    public final void notifyMeasureError(BroadcastVeldeRelData dataReceived) {
        VeldeRelDataListener listener = VeldeRelManager.getInstance().getVeldeRelDataListener();
        if (listener == null) {
            VeldeRelLogger.getInstance().logE("veldeRelDataListener 为 null");
            listener = listenerAdapter;
        }
        listener.onGetMeasureErrorData(dataReceived, (VeldeRelDevice) deviceField);
    }
}

/*
 * Drives the newer height meter protocol after connection. decodeBle dispatches each notification
 * on its first value. A user info packet triggers a time sync, a measurement packet is
 * acknowledged and reported, and storage packets go to the decoder. Replies to earlier writes go
 * back to the executor to complete pending tasks. Reports reach the app on the main handler
 * through the manager's data listener, or through this flow's own listener when none is set.
 * Before disconnect, records still held by the decoder are flushed through the same storage
 * callback.
 */
package app.velderel.session;

import android.content.Context;
import android.util.Pair;

import com.dravanex.struct.blecenter.constant.LengthUnit;
import com.dravanex.struct.blecenter.exception.LibBleResponse;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.blecenter.opera.BaseProfileExecutor;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.velderel.VeldeRelManager;
import com.dravanex.struct.velderel.abstraction.listener.VeldeRelDataListener;
import com.dravanex.struct.velderel.constant.VeldeRelDataType;
import com.dravanex.struct.velderel.constant.VeldeRelLogger;
import com.dravanex.struct.velderel.model.VeldeRelDevice;
import com.dravanex.struct.velderel.model.callback.SendStorageDataCallback;
import com.dravanex.struct.velderel.model.user.UserVeldeRelData;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class NewFlowControl extends VeldeRelFlowBase {

    public NewFlowControl(Context context, NewExecutor executor, UserDataDecoder decoder, VeldeRelDevice device, Operation serial) {
        super(context, executor, decoder, device, serial);
    }

    public static BaseProfileExecutor getExecutor(NewFlowControl flowControl) {
        return flowControl.getExactProfileExecutor();
    }

    @Override
    public void decodeBle(final int[] intArray, UUID serviceUUID) {
        try {
            final int cmd = intArray[0];
            // 0x12 and 0x16 are the replies that sendTimeSync and setUserInfo wait for, and
            // onResponseHead lets the executor match them to the waiting task. Unknown command
            // values are ignored. Any exception, such as one from a too-short array, is caught and
            // logged with the packet in hex.
            switch (cmd) {
                // 设置时间的响应
                case 0x12:
                // 设置用户的响应
                case 0x16:
                    ((NewExecutor) getExactProfileExecutor()).onResponseHead(intArray, serviceUUID);
                    break;
                case 0x10:
                    // A user info packet is parsed into the device and answered at once with a
                    // time sync, whose 0x12 reply comes back through the first branch.
                    UserDataDecoder.parseUserInfo(intArray, (VeldeRelDevice) deviceField);
                    sendTimeSync();
                    break;
                case 0x13:
                    final UserVeldeRelData lastResult = UserDataDecoder.parseUserData(intArray, (VeldeRelDevice) deviceField);
                    // The 0x14 acknowledgment is queued as a plain write with no reply match,
                    // before the result is reported.
                    final int[] cmdAck = ConvertUtils.cmdWithCntCheckSum(0x14);
                    ((NewExecutor) getExactProfileExecutor()).addWriteTask_DEFAULT(cmdAck, null, null, null, null);
                    // Any data type other than MEASURE_END is reported as an error. Both reports
                    // pass through postDelayed with 300L before moving to the main handler.
                    if (lastResult.getDataType() == VeldeRelDataType.MEASURE_END) {
                        postDelayed(() -> BleOperator.postMainHandler(() -> notifyMeasureEnd(lastResult)), 300L);
                    } else {
                        postDelayed(() -> BleOperator.postMainHandler(() -> notifyMeasureError(lastResult)), 300L);
                    }
                    break;
                case 0x18:
                    ((UserDataDecoder) decoder).parseStorageData(intArray, (VeldeRelDevice) deviceField, storageCallback);
                    break;
            }
        } catch (Exception e) {
            VeldeRelLogger.getInstance().logE("Decode error: " + ConvertUtils.int2HexString(intArray) + " " + e);
        }
    }

    /**
     * The manager's listener wins when it is set; otherwise the flow's own dataListener is used.
     * The two notify methods below use the same fallback.
     */
    public final void notifyMeasureError(UserVeldeRelData errorData) {
        VeldeRelDataListener dataListener = VeldeRelManager.getInstance().getVeldeRelDataListener();
        if (dataListener == null) {
            VeldeRelLogger.getInstance().logE("veldeRelDataListener 为 null");
            dataListener = this.dataListener;
        }
        dataListener.onGetMeasureErrorData(errorData, (VeldeRelDevice) deviceField);
    }

    public final void notifyMeasureEnd(UserVeldeRelData endData) {
        VeldeRelDataListener dataListener = VeldeRelManager.getInstance().getVeldeRelDataListener();
        if (dataListener == null) {
            VeldeRelLogger.getInstance().logE("veldeRelDataListener 为 null");
            dataListener = this.dataListener;
        }
        dataListener.onGetMeasureEndData(endData, (VeldeRelDevice) deviceField);
    }

    public final void notifyStorageData(ArrayList temp, boolean fromNormalDone) {
        VeldeRelDataListener dataListener = VeldeRelManager.getInstance().getVeldeRelDataListener();
        if (dataListener == null) {
            VeldeRelLogger.getInstance().logE("veldeRelDataListener 为 null");
            dataListener = this.dataListener;
        }
        dataListener.onGetStorageData(temp, fromNormalDone, (VeldeRelDevice) deviceField);
    }

    /**
     * Sends 0x11 with the phone's current UTC seconds, converted by secondUtc2Bytes with its flag
     * set. The task waits for a reply whose first value is 0x12, and WriteDoneHandler receives
     * that reply.
     */
    public final void sendTimeSync() {
        final long currentSecond = ConvertUtils.getCurrentSeconds();
        final byte[] bytes = ConvertUtils.secondUtc2Bytes(currentSecond, true);
        final int[] cmdBytes = ConvertUtils.cmdWithCntCheckSum(0x11, bytes);
        ((NewExecutor) getExactProfileExecutor()).addResponseWriteTask_DEFAULT(cmdBytes, ConvertUtils.createMatchByteList(Pair.create(0, 0x12)), new WriteDoneHandler(this), null, null, null, null);
    }

    /**
     * 设置用户信息
     *
     * @param userIndex 用户序号
     * @param unit      单位
     * @return 同步返回设置是否有效
     */
    public final LibResponse setUserInfo(int userIndex, LengthUnit unit) {
        VeldeRelLogger.getInstance().logD("setUser传入 " + userIndex + "  " + unit);
        // The refusal is synchronous. The real outcome arrives later through SetUserCallback as
        // onSetUserResult.
        if (!((NewExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        // 0x15 carries the index and the unit's BLE code, and the task waits for a 0x16 reply. The
        // SUCCESS below only means the task was queued.
        final int[] cmd = ConvertUtils.cmdWithCntCheckSum(0x15, userIndex, unit.getBleCode());
        ((NewExecutor) getExactProfileExecutor()).addResponseWriteTask_DEFAULT(cmd, ConvertUtils.createMatchByteList(Pair.create(0, 0x16)), new SetUserCallback(this), null, null, null, null);
        return LibCommonResponse.SUCCESS;
    }

    /**
     * @return 同步返回指令是否有效
     */
    public final LibResponse readStorageUsers(List userIds) {
        VeldeRelLogger.getInstance().logInteriorD("传入读取存储数据用户列表 " + userIds);
        if (!((NewExecutor) getExactProfileExecutor()).isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        // Builds a bitmask of users 1 to 3, setting bit id-1 for each; for example ids [1, 3] give
        // 0b101 = 5. Other ids are dropped, duplicates change nothing, and each element must unbox
        // to int or the cast throws.
        int temp = 0;
        for (Object tempId : userIds) {
            final int id = (int) tempId;
            if (id > 0 && id < 4) {
                temp = temp | (1 << (id - 1));
            }
        }
        // An empty mask is only logged; 0x17 is still sent with 0.
        if (temp == 0) {
            VeldeRelLogger.getInstance().logInteriorD("没有需要读取的用户");
        }
        final int[] cmd = ConvertUtils.cmdWithCntCheckSum(0x17, temp);
        ((NewExecutor) getExactProfileExecutor()).addWriteTask_DEFAULT(cmd, null, null, null, null);
        return LibCommonResponse.SUCCESS;
    }

    /**
     * Empty lists are skipped unless forced, and the force flag is forwarded as the listener's
     * fromDone argument.
     */
    public final SendStorageDataCallback storageCallback = (storageDataList, forceInvoke) -> {
        if (forceInvoke || !ConvertUtils.isEmpty(storageDataList)) {
            BleOperator.postMainHandler(() -> notifyStorageData(storageDataList, forceInvoke));
        }
    };

    @Override
    public final void doBeforeDisconnect() {
        UserDataDecoder newDecoder = (UserDataDecoder) decoder;
        VeldeRelLogger.getInstance().logD("目前存储数据 " + newDecoder.storedData.size() + "条 是否来自正常接收完毕的调用: false");
        // The list is copied before clearing so that the clear does not empty the list handed out.
        // Because force is false, an empty snapshot produces no report.
        ArrayList storageDataList = new ArrayList<>(newDecoder.storedData);
        newDecoder.storedData.clear();
        storageCallback.invoke(storageDataList, false);
    }

}

/*
 * Connects the scale's GATT profile to the BleProfileExecutor base class. Given a BluetoothGatt,
 * initCharacteristicBeanMap finds one service and stores its notify and write characteristics
 * under fixed keys. It then queues the notify characteristic for enabling, or reports
 * DEVICE_SERVICE_ABNORMAL if the service is absent. initFlowController builds a BrivoLioProfile
 * from this executor, the context, the target device and the operation.
 */
package ssod;

import brivolio.BrivoLioProfile;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.dravanex.struct.blecenter.exception.LibBleResponse;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.blecenter.opera.BleProfileExecutor;
import com.dravanex.struct.blecenter.utils.CharacteristicUtils;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.brivolio.constant.BrivoLioLogger;
import com.dravanex.struct.brivolio.constant.BrivoLioUUID;
import com.dravanex.struct.brivolio.model.BrivoLioDevice;

import java.util.UUID;

public final class BrivoLioExecutor extends BleProfileExecutor {
    public BrivoLioExecutor(Context context, BrivoLioDevice device, Operation operation) {
        super(context, device, operation);
    }

    @Override
    public final void initCharacteristicBeanMap(BluetoothGatt gatt) {
        UUID serviceUuid = BrivoLioUUID.SLIM_SCALE_SERVICE_F500.getUUID();
        BluetoothGattService service = CharacteristicUtils.findGattService(gatt, serviceUuid);
        // A null result skips the whole else branch, so in that case the characteristic map is
        // neither cleared nor refilled.
        if (service == null) {
            BrivoLioLogger.getInstance().logE("找不到适配的协议");
            this.noticeAllowInteract(LibBleResponse.DEVICE_SERVICE_ABNORMAL);
        } else {
            String serviceLog = "发现服务: " + ConvertUtils.uuidClip(service.getUuid()) + " (" + service.getUuid() + ")";
            BrivoLioLogger.getInstance().logI(serviceLog);
            UUID notifyUuid = BrivoLioUUID.SLIM_SCALE_CHARACTERISTIC_F501.getUUID();
            BluetoothGattCharacteristic notifyTo = CharacteristicUtils.findCharacteristic(service, notifyUuid);
            UUID writeUuid = BrivoLioUUID.SLIM_SCALE_CHARACTERISTIC_F502.getUUID();
            BluetoothGattCharacteristic writeTo = CharacteristicUtils.findCharacteristic(service, writeUuid);
            // Clearing first means entries stored by an earlier call on this executor do not stay
            // next to the new ones.
            this.clearCharacteristicBeanMap();
            this.addItemToCharacteristicBeanMap("type_default_notification", notifyTo);
            this.addItemToCharacteristicBeanMap("type_default_write", writeTo);
            // Only the notification entry is queued for enabling, named by the same key string as
            // the line above; the write characteristic is only registered.
            this.addNecessaryEnableTask("type_default_notification");
        }

    }

    @Override
    public final void initFlowController(Operation operation) {
        // Each operation gets its own flow controller with a new ScaleDataDecoder.
        this.flowController = new BrivoLioProfile(this.context, this, new ScaleDataDecoder(), (BrivoLioDevice) this.targetDevice, operation);
    }
}

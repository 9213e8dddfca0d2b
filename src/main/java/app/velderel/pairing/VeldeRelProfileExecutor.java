/*
 * Maps the discovered GATT layout onto the library's named characteristic slots and builds the
 * pairing flow controller. initCharacteristicBeanMap looks for the FFF0 service; if it is absent,
 * the method logs an error, reports a service-abnormal response and leaves the map as it was. If
 * the service is found, the method logs it, clears the map and registers FFF1 under the
 * notification key and FFF2 under the write key. It then queues the enabling of notifications for
 * the FFF1 slot. initFlowController links a VeldeRelNetPairExecutor to this executor and the
 * target device.
 */
package app.velderel.pairing;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.exception.LibBleResponse;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.blecenter.opera.BleProfileExecutor;
import com.dravanex.struct.blecenter.utils.CharacteristicUtils;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.velderel.constant.VeldeRelLogger;
import com.dravanex.struct.velderel.constant.VeldeRelUUID;
import com.dravanex.struct.velderel.model.VeldeRelDevice;

public final class VeldeRelProfileExecutor extends BleProfileExecutor {
    public VeldeRelProfileExecutor(final Context context, final BaseDevice baseDevice, final Operation operation) {
        super(context, baseDevice, operation);
    }

    @Override
    public final void initCharacteristicBeanMap(final BluetoothGatt gatt) {
        final BluetoothGattService gattService = CharacteristicUtils.findGattService(gatt, VeldeRelUUID.DOUBLE_HEIGHT_METER_SERVICE_FFF0.getUUID());
        if (gattService == null) {
            VeldeRelLogger.getInstance().logE("找不到适配的协议");
            this.noticeAllowInteract(LibBleResponse.DEVICE_SERVICE_ABNORMAL);
            return;
        }
        final String s = "发现服务: " + ConvertUtils.uuidClip(gattService.getUuid()) + " (" + gattService.getUuid() + ")";
        VeldeRelLogger.getInstance().logI(s);
        BluetoothGattCharacteristic characteristic = CharacteristicUtils.findCharacteristic(gattService, VeldeRelUUID.DOUBLE_HEIGHT_METER_CHARACTERISTIC_FFF1.getUUID());
        BluetoothGattCharacteristic characteristic2 = CharacteristicUtils.findCharacteristic(gattService, VeldeRelUUID.DOUBLE_HEIGHT_METER_CHARACTERISTIC_FFF2.getUUID());
        // The map is cleared only after the service is found, so a failed lookup keeps any earlier
        // entries.
        this.clearCharacteristicBeanMap();
        this.addItemToCharacteristicBeanMap("type_default_notification", characteristic);
        this.addItemToCharacteristicBeanMap("type_default_write", characteristic2);
        // Only the notification slot is queued for enabling, and this key has to match the one
        // registered above or the enable task will point at the wrong slot.
        this.addNecessaryEnableTask("type_default_notification");
    }

    @Override
    public final void initFlowController(final Operation operation) {
        // A device that is not a VeldeRelDevice throws ClassCastException here; each call
        // builds a fresh decoder.
        this.flowController = new VeldeRelNetPairExecutor(this.context, this, new VeldeRelDecoder(), (VeldeRelDevice) this.targetDevice, operation);
    }
}

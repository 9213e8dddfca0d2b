/*
 * Binds the BLE profile executor to the older height meter's GATT layout and builds a
 * LegacyFlowControl with a fresh LegacyDecoder. Unlike the newer executor, it registers only a
 * notification characteristic, and that flow never queues writes.
 */
package velderel.legacy;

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

public final class LegacyExecutor extends BleProfileExecutor {

    public LegacyExecutor(Context context, BaseDevice device, Operation serial) {
        super(context, device, serial);
    }

    @Override
    public void initCharacteristicBeanMap(BluetoothGatt gatt) {

        // 查找对应的服务和特征
        BluetoothGattService gattService = CharacteristicUtils.findGattService(gatt, VeldeRelUUID.HEIGHT_METER_SERVICE_8BA0.getUUID());

        // If the service is absent, nothing is registered and interaction is signalled as
        // DEVICE_SERVICE_ABNORMAL.
        if (gattService != null) {
            VeldeRelLogger.getInstance().logI("发现服务: " + ConvertUtils.uuidClip(gattService.getUuid()) + " (" + gattService.getUuid() + ")");

            // 发现通知特征
            BluetoothGattCharacteristic bluetoothGattCharacteristic_DEFAULT = CharacteristicUtils.findCharacteristic(gattService, VeldeRelUUID.HEIGHT_METER_CHARACTERISTIC_8BA1.getUUID());
            // The map is cleared first so that entries from an earlier discovery do not linger.
            // The key must match the one the enable task looks up.
            clearCharacteristicBeanMap();
            addItemToCharacteristicBeanMap("type_default_notification", bluetoothGattCharacteristic_DEFAULT);
            addNecessaryEnableTask("type_default_notification");
        } else {
            VeldeRelLogger.getInstance().logE("找不到适配的协议");
            noticeAllowInteract(LibBleResponse.DEVICE_SERVICE_ABNORMAL);
        }
    }

    @Override
    public void initFlowController(Operation serial) {
        // targetDevice must be a VeldeRelDevice, or the cast throws.
        flowController = new LegacyFlowControl(context, this, new LegacyDecoder(), (VeldeRelDevice) targetDevice, serial);
    }

}

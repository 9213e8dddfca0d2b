/*
 * Binds the BLE profile executor to the newer device's GATT layout and builds its flow controller.
 * After service discovery, initCharacteristicBeanMap registers the notification and write
 * characteristics under fixed keys and queues notifications for enabling. initFlowController then
 * pairs a NewFlowControl with a fresh UserDataDecoder, so decoder state lasts as long as one
 * executor.
 */
package app.velderel.session;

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

public final class NewExecutor extends BleProfileExecutor {

    public NewExecutor(Context context, BaseDevice device, Operation serial) {
        super(context, device, serial);
    }

    @Override
    public void initCharacteristicBeanMap(BluetoothGatt gatt) {

        // 查找对应的服务和特征
        BluetoothGattService gattService = CharacteristicUtils.findGattService(gatt, VeldeRelUUID.NEW_HEIGHT_METER_SERVICE_F300.getUUID());

        // Without the service no characteristic is registered, and interaction is signalled with
        // DEVICE_SERVICE_ABNORMAL rather than success.
        if (gattService != null) {
            VeldeRelLogger.getInstance().logI("发现服务: " + ConvertUtils.uuidClip(gattService.getUuid()) + " (" + gattService.getUuid() + ")");

            // 发现通知特征
            BluetoothGattCharacteristic characteristic_typeDefaultNotification = CharacteristicUtils.findCharacteristic(gattService, VeldeRelUUID.NEW_HEIGHT_METER_CHARACTERISTIC_F301.getUUID());
            BluetoothGattCharacteristic characteristic_typeDefaultWrite = CharacteristicUtils.findCharacteristic(gattService, VeldeRelUUID.NEW_HEIGHT_METER_CHARACTERISTIC_F302.getUUID());
            // Cleared before adding so that a repeat discovery replaces the previous entries
            // instead of mixing old and new characteristics.
            clearCharacteristicBeanMap();

            addItemToCharacteristicBeanMap("type_default_notification", characteristic_typeDefaultNotification);
            addItemToCharacteristicBeanMap("type_default_write", characteristic_typeDefaultWrite);

            // Only the notification characteristic is queued for enabling; the write
            // characteristic is just registered under its key.
            addNecessaryEnableTask("type_default_notification");
        } else {
            VeldeRelLogger.getInstance().logE("找不到适配的协议");
            noticeAllowInteract(LibBleResponse.DEVICE_SERVICE_ABNORMAL);
        }
    }

    @Override
    public void initFlowController(Operation serial) {
        // targetDevice is cast to VeldeRelDevice, so this executor must only be built for that
        // device type or the cast throws.
        flowController = new NewFlowControl(context, this, new UserDataDecoder(), (VeldeRelDevice) targetDevice, serial);
    }

}

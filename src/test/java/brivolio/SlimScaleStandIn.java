// Stand-in for the slim body-fat scale: offers service F500 (F501 notify, F502 write), reports its info when notifications are on, answers the unit and clock commands and sends a measurement it is given.
package brivolio;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.util.SparseArray;

import com.dravanex.standin.StandInPeripheral;
import com.dravanex.struct.blecenter.model.ScanRecord;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class SlimScaleStandIn extends StandInPeripheral {
    static final UUID SERVICE = UUID.fromString("0000f500-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000f501-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000f502-0000-1000-8000-00805f9b34fb");

    private BluetoothGattService service;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SlimScaleStandIn(String mac) {
        super(mac, "QN-Slim", -50);
    }

    /** Manufacturer data of company 0xFFFF: internal model, status, stored count, ..., scale type 99 at 11. */
    byte[] manufacturerData() {
        byte[] data = new byte[15];
        data[0] = 0x01;
        data[1] = 0x20;
        data[11] = 99;
        data[12] = 8;
        return data;
    }

    @Override
    protected byte[] advertisement() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ad(out, 0x01, new byte[]{0x06});
        byte[] data = manufacturerData();
        byte[] manufacturer = new byte[2 + data.length];
        manufacturer[0] = (byte) 0xFF;
        manufacturer[1] = (byte) 0xFF;
        System.arraycopy(data, 0, manufacturer, 2, data.length);
        ad(out, 0xFF, manufacturer);
        ad(out, 0x03, new byte[]{0x00, (byte) 0xF5});
        ad(out, 0x09, name.getBytes(StandardCharsets.US_ASCII));
        return out.toByteArray();
    }

    /** What the SDK's scan hands on for this advertisement. */
    ScanRecord scanRecord() {
        SparseArray<byte[]> manufacturer = new SparseArray<>();
        manufacturer.put(0xFFFF, manufacturerData());
        return ScanRecord.createFromRawData(Collections.singletonList(new ParcelUuid(SERVICE)), manufacturer,
                advertisement(), name, mac, rssi);
    }

    @Override
    protected List<BluetoothGattService> services() {
        service = service(SERVICE,
                NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
        return Collections.singletonList(service);
    }

    @Override
    protected void onNotificationsEnabled(BluetoothGattCharacteristic characteristic) {
        // scale info: division 0.01 kg, kg supported
        byte[] info = new byte[20];
        info[0] = 0x12;
        info[1] = (byte) info.length;
        info[3] = 0x01;
        info[8] = 0x01;
        send(info);
    }

    @Override
    protected void onWrite(BluetoothGattCharacteristic characteristic, byte[] value) {
        switch (value[0] & 0xff) {
            case 19: // unit: success, hardware version 1
                send(new byte[]{20, 9, 0, 0, 1, 0, 1, 0, 0});
                break;
            case 32: // clock
                send(new byte[]{33, 4, 1, 0});
                break;
            default:
                break;
        }
    }

    /** User 1 stands on the scale until it reports the end of a measurement of weightKg. */
    public void measure(double weightKg) {
        int weight = (int) Math.round(weightKg * 100);
        send(new byte[]{0x10, 17, 1, 0x01, (byte) (weight >> 8), (byte) weight, 0x01, (byte) 0xF4, 0x01,
                (byte) 0xC2, 0x00, (byte) 0xDC, 0x00, (byte) 0xEB, 0x00, 0x01, 0x00});
    }

    private void send(byte[] frame) {
        byte[] withSum = new byte[frame.length];
        System.arraycopy(frame, 0, withSum, 0, frame.length);
        handler.post(() -> notifyValue(service.getCharacteristic(NOTIFY), withChecksum(withSum)));
    }
}

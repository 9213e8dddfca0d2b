// Stand-in for the single height meter of the height-meter SDK: advertises "Height-Meter" with service 8BA0 and notifies a height it is given on characteristic E4648BA1.
package velderel;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.ParcelUuid;
import android.util.SparseArray;

import com.dravanex.standin.StandInPeripheral;
import com.dravanex.struct.blecenter.model.ScanRecord;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class LegacyHeightMeterStandIn extends StandInPeripheral {
    static final UUID ADVERTISED = UUID.fromString("00008ba0-0000-1000-8000-00805f9b34fb");
    static final UUID SERVICE = UUID.fromString("e4648ba0-ee01-11e8-b568-0800200c9a66");
    static final UUID DATA = UUID.fromString("e4648ba1-ee01-11e8-b568-0800200c9a66");

    private BluetoothGattService service;

    public LegacyHeightMeterStandIn(String mac) {
        super(mac, "Height-Meter", -60);
    }

    private byte[] manufacturerData() {
        byte[] data = new byte[11];
        System.arraycopy(macBytes(), 0, data, 0, 6);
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
        ad(out, 0x03, new byte[]{(byte) 0xA0, (byte) 0x8B});
        ad(out, 0x09, name.getBytes(StandardCharsets.US_ASCII));
        return out.toByteArray();
    }

    /** What the SDK's scan hands on for this advertisement. */
    ScanRecord scanRecord() {
        SparseArray<byte[]> manufacturer = new SparseArray<>();
        manufacturer.put(0xFFFF, manufacturerData());
        return ScanRecord.createFromRawData(Collections.singletonList(new ParcelUuid(ADVERTISED)), manufacturer,
                advertisement(), name, mac, rssi);
    }

    @Override
    protected List<BluetoothGattService> services() {
        service = service(SERVICE, DATA, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        return Collections.singletonList(service);
    }

    /** A person of heightCm stands under the meter: the height in cm to a tenth, then success. */
    public void measure(double heightCm) {
        long tenths = Math.round(heightCm * 10);
        byte[] result = new byte[12];
        result[0] = (byte) 0xFA;
        result[1] = (byte) result.length;
        result[5] = 0x01;
        result[6] = (byte) (tenths / 10);
        result[7] = (byte) (tenths % 10);
        notifyValue(service.getCharacteristic(DATA), withChecksum(result));
        byte[] done = new byte[12];
        done[0] = (byte) 0xFC;
        done[1] = (byte) done.length;
        done[5] = 1;
        notifyValue(service.getCharacteristic(DATA), withChecksum(done));
    }
}

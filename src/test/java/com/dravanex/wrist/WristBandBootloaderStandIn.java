// Stand-in for the band in its update mode: its bootloader advertises at the band's update address and speaks Nordic's legacy DFU service.
package com.dravanex.wrist;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.dravanex.standin.StandInPeripheral;
import com.dravanex.wrist.utils.WristBleUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * A DFU target as a bootloader answers: the control point takes Start (with the image sizes on the
 * packet characteristic), the init packet, the packet receipt interval, the image, Validate and
 * Activate; each is answered [0x10, op, status] by notification. The image is checked against the
 * CRC-16 (CCITT) that ends the init packet. Activated, the image is installed and the band starts
 * again as itself.
 */
public class WristBandBootloaderStandIn extends StandInPeripheral {
    static final UUID DFU = UUID.fromString("00001530-1212-efde-1523-785feabcd123");
    static final UUID CONTROL_POINT = UUID.fromString("00001531-1212-efde-1523-785feabcd123");
    static final UUID PACKET = UUID.fromString("00001532-1212-efde-1523-785feabcd123");
    private static final int SUCCESS = 1;
    private static final int INVALID_STATE = 2;
    private static final int CRC_ERROR = 5;

    private final WristBandStandIn band;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothGattService service;
    private boolean inReach;
    /** What the packet characteristic takes next: the image sizes, the init packet or the image. */
    private int expecting;
    private int imageSize;
    private int packetsPerReceipt;
    private int receipted;
    private int imageStart;
    private final ByteArrayOutputStream init = new ByteArrayOutputStream();
    private byte[] image = new byte[0];
    /** The image last activated, or null. */
    public byte[] installed;

    private final Runnable advertising = new Runnable() {
        @Override
        public void run() {
            if (!inReach) {
                return;
            }
            if (!isConnected()) {
                advertise(BluetoothAdapter.getDefaultAdapter());
            }
            handler.postDelayed(this, 1000);
        }
    };

    public WristBandBootloaderStandIn(WristBandStandIn band) {
        super(WristBleUtils.getOTAMac(band.mac), band.name, band.rssi);
        this.band = band;
    }

    @Override
    public void start() {
        super.start();
        inReach = true;
        handler.postDelayed(advertising, 1000);
    }

    /** The bootloader ends: the link drops and it advertises no more. */
    public void leave() {
        inReach = false;
        goAway();
    }

    @Override
    protected byte[] advertisement() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ad(out, 0x01, new byte[]{0x06});
        ad(out, 0x09, name.getBytes(StandardCharsets.US_ASCII));
        return out.toByteArray();
    }

    @Override
    protected List<BluetoothGattService> services() {
        service = service(DFU,
                CONTROL_POINT, BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                PACKET, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
        return Collections.singletonList(service);
    }

    @Override
    protected void onWrite(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (PACKET.equals(characteristic.getUuid())) {
            packet(value);
        } else if (value.length > 0) {
            command(value);
        }
    }

    private void command(byte[] value) {
        int op = value[0] & 0xff;
        switch (op) {
            case 0x01:
                expecting = 0x01;
                init.reset();
                break;
            case 0x02:
                // the init packet follows on the packet characteristic until its end is told
                if (value.length > 1 && value[1] == 0x01) {
                    expecting = 0;
                    answer(0x02, SUCCESS);
                } else {
                    expecting = 0x02;
                }
                break;
            case 0x08:
                packetsPerReceipt = (value[1] & 0xff) | (value[2] & 0xff) << 8;
                break;
            case 0x03:
                expecting = 0x03;
                receipted = 0;
                imageStart = written.size();
                break;
            case 0x04:
                answer(0x04, valid() ? SUCCESS : CRC_ERROR);
                break;
            case 0x05:
                installed = image;
                handler.post(() -> {
                    leave();
                    band.start();
                });
                break;
            case 0x06:
                handler.post(this::disconnect);
                break;
            default:
                break;
        }
    }

    private void packet(byte[] value) {
        if (expecting == 0x01) {
            // softdevice, bootloader and application sizes (or the application's alone)
            imageSize = value.length >= 12 ? uint32(value, 8) : uint32(value, 0);
            expecting = 0;
            answer(0x01, imageSize > 0 ? SUCCESS : INVALID_STATE);
        } else if (expecting == 0x02) {
            init.write(value, 0, value.length);
        } else if (expecting == 0x03) {
            // The link may hand a run of writes on before any is seen here, so the image is read
            // back from what was written, in the app's order.
            int frames = written.size() - imageStart;
            ByteArrayOutputStream received = new ByteArrayOutputStream();
            for (byte[] frame : written.subList(imageStart, written.size())) {
                received.write(frame, 0, Math.min(frame.length, imageSize - received.size()));
            }
            if (packetsPerReceipt > 0 && frames % packetsPerReceipt == 0 && frames > receipted) {
                receipted = frames;
                byte[] receipt = new byte[]{0x11, 0, 0, 0, 0};
                put(receipt, 1, received.size());
                notifyLater(receipt);
            }
            if (received.size() == imageSize) {
                image = received.toByteArray();
                expecting = 0;
                answer(0x03, SUCCESS);
            }
        }
    }

    private boolean valid() {
        byte[] packet = init.toByteArray();
        if (packet.length < 2) {
            return image.length == imageSize;
        }
        int expected = (packet[packet.length - 2] & 0xff) | (packet[packet.length - 1] & 0xff) << 8;
        return crc16(image) == expected;
    }

    /** CRC-16-CCITT with the initial value 0xFFFF, as the bootloader checks an image. */
    public static int crc16(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc = ((crc >>> 8) | (crc << 8)) & 0xffff;
            crc ^= b & 0xff;
            crc ^= (crc & 0xff) >> 4;
            crc ^= (crc << 12) & 0xffff;
            crc ^= ((crc & 0xff) << 5) & 0xffff;
        }
        return crc & 0xffff;
    }

    private void answer(int op, int status) {
        notifyLater(new byte[]{0x10, (byte) op, (byte) status});
    }

    // Answers go out after the write has completed, as later notifications.
    private void notifyLater(byte[] frame) {
        handler.post(() -> {
            if (isConnected()) {
                notifyValue(service.getCharacteristic(CONTROL_POINT), frame);
            }
        });
    }

    private static int uint32(byte[] bytes, int offset) {
        return (bytes[offset] & 0xff) | (bytes[offset + 1] & 0xff) << 8 | (bytes[offset + 2] & 0xff) << 16
                | (bytes[offset + 3] & 0xff) << 24;
    }

    private static void put(byte[] frame, int offset, int value) {
        for (int i = 0; i < 4; i++) {
            frame[offset + i] = (byte) (value >> (8 * i));
        }
    }
}

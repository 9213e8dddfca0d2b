// Stand-in for the wristband: advertises as "QN-Band", offers service 0AF0 and answers the SDK's commands with frames built from values a test gives it.
package com.dravanex.wrist;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.dravanex.standin.StandInPeripheral;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Normal commands go to 0AF6 and are answered on 0AF7; health commands go to 0AF1 and are answered
 * on 0AF2. Every answer starts with the command's two header bytes. The band keeps whom it is bound
 * to and the bind id of the last phone; a bind by another user is refused.
 */
public class WristBandStandIn extends StandInPeripheral {
    static final UUID SERVICE = UUID.fromString("00000af0-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE_HEALTH = UUID.fromString("00000af1-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY_HEALTH = UUID.fromString("00000af2-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE_NORMAL = UUID.fromString("00000af6-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY_NORMAL = UUID.fromString("00000af7-0000-1000-8000-00805f9b34fb");

    public int battery = 80;
    public int firmwareVersion = 12;
    /** Today's totals that the band reports. */
    public int steps;
    public int calories;
    public int distance;
    /** Today's steps in each quarter hour from midnight, which the band reports as its step records. */
    public int[] quarterSteps = new int[0];
    /** The heart rate the band measured today, ten minutes after midnight, which it reports as its heart-rate record (0: none). */
    public int heartRate;
    /** The user id the band is bound to ("" for a bind without user), null while unbound. */
    public String boundUser;
    /** The bind id of the phone that last connected, which the band reports to the next one. */
    public String phoneBindId = "";
    public int reboots;
    /** The bootloader the band last restarted into, or null. */
    public WristBandBootloaderStandIn bootloader;

    private BluetoothGattService service;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private boolean inReach;
    /** While in reach and not connected, the band advertises five times a second, as a band does. */
    private final Runnable advertising = new Runnable() {
        @Override
        public void run() {
            if (!inReach) {
                return;
            }
            if (!isConnected()) {
                advertise(BluetoothAdapter.getDefaultAdapter());
            }
            handler.postDelayed(this, 200);
        }
    };

    public WristBandStandIn(String mac) {
        super(mac, "QN-Band", -55);
    }

    @Override
    public void start() {
        super.start();
        inReach = true;
        handler.removeCallbacks(advertising);
        handler.postDelayed(advertising, 200);
    }

    /** The band goes out of reach: the link drops, it is heard no more and a link to it does not come up. */
    public void leave() {
        inReach = false;
        handler.removeCallbacks(advertising);
        disconnect();
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)).setGattConnectionInterceptor(null);
    }

    /** A link to the band comes up about a second after the app asks for it. */
    @Override
    protected long connectionDelay() {
        return 1000;
    }

    @Override
    protected byte[] advertisement() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ad(out, 0x01, new byte[]{0x06});
        ad(out, 0xFF, new byte[]{0x01, 0x03, 0x00, 0x01});
        ad(out, 0x09, name.getBytes(StandardCharsets.US_ASCII));
        return out.toByteArray();
    }

    @Override
    protected List<BluetoothGattService> services() {
        int write = BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
        service = service(SERVICE,
                WRITE_HEALTH, write, NOTIFY_HEALTH, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                WRITE_NORMAL, write, NOTIFY_NORMAL, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        return Collections.singletonList(service);
    }

    @Override
    protected void onWrite(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (value.length < 2) {
            return;
        }
        int id = value[0] & 0xff;
        int key = value[1] & 0xff;
        byte[] payload = Arrays.copyOfRange(value, 2, value.length);
        if (WRITE_HEALTH.equals(characteristic.getUuid())) {
            health(key, value);
        } else if (id == 0x02 && key == 0x01) {
            // BLE version, firmware version, company, battery, code
            normal(new byte[]{0x02, 0x01, 1, 0, (byte) firmwareVersion, 0, 1, (byte) battery, 0});
        } else if (id == 0x03 || id == 0x05 && key != 0x02 || id == 0x06) {
            // settings, reminders and camera mode are taken and acknowledged
            normal(new byte[]{(byte) id, (byte) key, 0x00});
        } else if (id == 0x04 && key == 0x01) {
            String user = new String(payload, StandardCharsets.US_ASCII);
            if (boundUser == null || boundUser.equals(user)) {
                boundUser = user;
                normal(new byte[]{0x04, 0x03, 0x55});
            } else {
                normal(new byte[]{0x04, 0x03, 0x66});
            }
        } else if (id == 0x04 && key == 0x02) {
            boundUser = null;
            normal(new byte[]{0x04, 0x02, 0x00});
        } else if (id == 0x09 && key == 0x01) {
            byte[] last = phoneBindId.getBytes(StandardCharsets.US_ASCII);
            phoneBindId = new String(payload, StandardCharsets.US_ASCII);
            byte[] answer = Arrays.copyOf(new byte[]{0x09, 0x01}, 2 + last.length);
            System.arraycopy(last, 0, answer, 2, last.length);
            normal(answer);
        } else if (id == 0xF0 && key == 0x01) {
            reboots++;
        } else if (id == 0x01 && key == 0x01) {
            handler.post(this::enterUpdateMode);
        }
    }

    /** The band restarts into its bootloader, which advertises at the band's update address. */
    public WristBandBootloaderStandIn enterUpdateMode() {
        leave();
        goAway();
        bootloader = new WristBandBootloaderStandIn(this);
        bootloader.start();
        return bootloader;
    }

    /** The last frame the app wrote that starts with id and key, or null. */
    public byte[] lastCommand(int id, int key) {
        for (int i = written.size() - 1; i >= 0; i--) {
            byte[] frame = written.get(i);
            if (frame.length >= 2 && (frame[0] & 0xff) == id && (frame[1] & 0xff) == key) {
                return frame;
            }
        }
        return null;
    }

    /** The band's shutter key: asks the phone to take a photo. */
    public void pressShutter() {
        normal(new byte[]{0x07, 0x01});
    }

    private void health(int key, byte[] value) {
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH) + 1;
        int day = today.get(Calendar.DAY_OF_MONTH);
        switch (key) {
            case 0x01:
                // no history days; today's data always exists in this (old) protocol
                health(new byte[]{0x08, 0x01, 0, 0, 0, 0, 0});
                break;
            case 0x02:
                health(new byte[]{0x08, 0x02});
                break;
            case 0x03: {
                health(new byte[]{0x08, 0x03, 0x01, 0, (byte) year, (byte) (year >> 8), (byte) month, (byte) day,
                        0, 0, 15, 0, (byte) quarterSteps.length});
                // a record a frame: mode 1 (walking) and the steps in 14 bits, no time, calories or distance
                for (int quarter : quarterSteps) {
                    health(new byte[]{0x08, 0x03, 0x03, 0, (byte) (1 | (quarter & 0x3f) << 2), (byte) ((quarter >> 6) & 0x3f), 0, 0, 0});
                }
                byte[] totals = new byte[20];
                totals[0] = 0x08;
                totals[1] = 0x03;
                totals[2] = 0x02;
                put(totals, 4, steps);
                put(totals, 8, calories);
                put(totals, 12, distance);
                put(totals, 16, 30);
                health(totals);
                health(new byte[]{0x08, 0x03, 0x02, 0});
                break;
            }
            case 0x07:
                if (heartRate == 0) {
                    health(new byte[]{0x08, 0x07, 0x01, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
                } else {
                    // today's header (resting rate, one group of records), the group as packet 3: offset 10 minutes, the rate
                    health(new byte[]{0x08, 0x07, 0x01, 0, (byte) year, (byte) (year >> 8), (byte) month, (byte) day,
                            0, 0, (byte) heartRate, 0, 0, 3});
                    health(new byte[]{0x08, 0x07, 0x03, 2, 10, (byte) heartRate});
                }
                health(new byte[]{0x08, 0x07, 0x02, 0});
                break;
            case 0x04:
                // a day without records (year 0), then the end frame
                health(new byte[]{0x08, 0x04, 0x01, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
                health(new byte[]{0x08, 0x04, 0x02, 0});
                break;
            default:
                break;
        }
    }

    private static void put(byte[] frame, int offset, int value) {
        for (int i = 0; i < 4; i++) {
            frame[offset + i] = (byte) (value >> (8 * i));
        }
    }

    // The band answers after the write has completed, as a later notification.
    private void normal(byte[] frame) {
        handler.post(() -> notifyValue(service.getCharacteristic(NOTIFY_NORMAL), frame));
    }

    private void health(byte[] frame) {
        handler.post(() -> notifyValue(service.getCharacteristic(NOTIFY_HEALTH), frame));
    }
}

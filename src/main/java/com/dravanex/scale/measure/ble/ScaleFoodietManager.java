package com.dravanex.scale.measure.ble;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleProfileServiceManager;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.config.RealScaleInfoListener;
import com.dravanex.scale.config.RealScaleInfoManager;
import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.constant.BleConst;
import com.dravanex.scale.decoder.CmdBuilder;
import com.dravanex.scale.measure.ble.va.ScaleVABleManager;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.ScaleInfo;
import com.dravanex.scale.utils.ScaleBleUtils;

import java.util.ArrayList;
import java.util.UUID;

/**
 * The connection to a Bluetooth kitchen scale (type 101), over the VA link (ScaleVABleManager)
 * with frames cmd, length, device type, payload, checksum.
 * <p>
 * Scale → app: 0x12 info [version, functions, range type] with function bits 0 preset standby
 * times (120/210/300 s), 1 custom standby time, 2 micro measure mode, 3 unit switch by the app,
 * 4 tare by the app; 0x10 reading [weight (2 bytes, big-endian), flags, unit, standby seconds (2
 * bytes)] with flags bit 0 steady, 1 negative, 2 overload, 3 tare, 4 weight in tenths, 5 standby;
 * unit 1 g, 2 ml, 3 oz, 4 lb:oz, 5 milk ml.
 * <p>
 * App → scale: 0x30 unit [unit], 0x31 tare [1], 0x32 power off [1], 0x33 standby time [seconds,
 * 2 bytes], 0x34 micro measure mode [0/1].
 * <p>
 * Each reading goes out as BROADCAST_GET_FOOD_SCALE_DATA, its unit to the app's
 * RealScaleInfoListener; the connection state as the BLE core's broadcasts.
 */
public class ScaleFoodietManager extends BleProfileServiceManager implements ScaleVABleManager.Callback {

    private static final String PREFIX = "com.dravanex.scale.constant.";
    private static final int CMD_READING = 0x10;
    private static final int CMD_INFO = 0x12;
    private static final int CMD_UNIT = 0x30;
    private static final int CMD_PEEL = 0x31;
    private static final int CMD_OFF = 0x32;
    private static final int CMD_STANDBY = 0x33;
    private static final int CMD_MICRO = 0x34;
    private static final int FN_PRESET_STANDBY = 0x01;
    private static final int FN_CUSTOM_STANDBY = 0x02;
    private static final int FN_MICRO = 0x04;
    private static final int FN_SWITCH_UNIT = 0x08;
    private static final int FN_PEEL = 0x10;

    private static ScaleFoodietManager instance;

    private ScaleVABleManager bleManager;
    private BleScale scale;
    private ScanResult scanResult;
    private int scaleVersion;
    private int functions;
    private int rangeType = 5;
    private double standbySeconds;

    private ScaleFoodietManager(Context context) {
        super(context);
    }

    public static synchronized ScaleFoodietManager getInstance(Context context) {
        if (instance == null) {
            instance = new ScaleFoodietManager(context);
        }
        return instance;
    }

    @Override
    protected BleManager initializeManager() {
        if (bleManager == null) {
            bleManager = new ScaleVABleManager(mContext);
        }
        return bleManager;
    }

    public void startConnect(BleScale bleScale, ScanResult result) {
        if (bleScale == null || bleScale.getMac() == null) {
            return;
        }
        stopConnect();
        scale = bleScale;
        scanResult = result;
        scaleVersion = result == null ? 0 : ScaleBleUtils.getKichenScaleProtocolVer(result);
        functions = 0;
        onStart(bleScale.getMac());
    }

    public void stopConnect() {
        if (mConnected) {
            bleManager.disconnect();
        }
        onDestroy();
    }

    /** Sends the unit in the SDK's config (1 g, 2 ml, 3 oz, 4 lb:oz, 5 milk ml). */
    public void setUnit() {
        write(CMD_UNIT, ScaleConfigManager.getInstance().getScaleConfig().getScaleUnit());
    }

    public void setPeel(boolean peel) {
        write(CMD_PEEL, peel ? 1 : 0);
    }

    public void turnOff() {
        write(CMD_OFF, 1);
    }

    /** One of the preset standby times (120, 210, 300 s); false when the scale has none. */
    public boolean setScaleOvertime(double seconds) {
        if ((functions & FN_PRESET_STANDBY) == 0 || !mConnected) {
            return false;
        }
        int value = (int) seconds;
        write(CMD_STANDBY, value >> 8, value);
        return true;
    }

    /** A custom standby time in seconds, for scales that take one. */
    public void setStandby(int seconds) {
        if ((functions & FN_CUSTOM_STANDBY) != 0) {
            write(CMD_STANDBY, seconds >> 8, seconds);
        }
    }

    public void switchMicroMeasureMode(boolean on) {
        if ((functions & FN_MICRO) != 0) {
            write(CMD_MICRO, on ? 1 : 0);
        }
    }

    private void write(int cmd, Object... payload) {
        if (mConnected) {
            bleManager.write(BleConst.UUID_IBT_WRITE, CmdBuilder.buildCmd(cmd, payload));
        }
    }

    @Override
    public void onReceiveData(UUID uuid, byte[] data) {
        if (data == null || data.length < 4) {
            return;
        }
        switch (data[0] & 0xFF) {
            case CMD_INFO:
                if (data.length >= 7) {
                    scaleVersion = data[3] & 0xFF;
                    functions = data[4] & 0xFF;
                    rangeType = data[5] & 0xFF;
                }
                break;
            case CMD_READING:
                if (data.length >= 10) {
                    onReading(data);
                }
                break;
            default:
                break;
        }
    }

    private void onReading(byte[] data) {
        int raw = ((data[3] & 0xFF) << 8) | (data[4] & 0xFF);
        int flags = data[5] & 0xFF;
        int unit = data[6] & 0xFF;
        standbySeconds = ((data[7] & 0xFF) << 8) | (data[8] & 0xFF);
        double ratio = (flags & 0x10) != 0 ? 0.1 : 1.0;
        // The units as the SDK codes them: 1 g, 2 ml, 4 milk ml, 8 oz, 16 lb:oz.
        ArrayList<Integer> units = new ArrayList<>();
        for (int code = 1; code <= 16; code <<= 1) {
            units.add(code);
        }
        Intent intent = new Intent(PREFIX + "BROADCAST_GET_FOOD_SCALE_DATA")
                .putExtra(EXTRA_DEVICE_ADDRESS, mDeviceAddress)
                .putExtra(PREFIX + "EXTRA_SCAN_RESULT_DATA", scanResult)
                .putExtra(PREFIX + "EXTRA_WEIGHT", Math.round(raw * ratio * 10) / 10.0)
                .putExtra(PREFIX + "EXTRA_IS_STEADY", (flags & 0x01) != 0)
                .putExtra(PREFIX + "EXTRA_IS_WEIGHT_NEGATIVE", (flags & 0x02) != 0)
                .putExtra(PREFIX + "EXTRA_IS_WEIGHT_OVERLOAD", (flags & 0x04) != 0)
                .putExtra(PREFIX + "EXTRA_IS_WEIGHT_PEEL", (flags & 0x08) != 0)
                .putExtra(PREFIX + "EXTRA_IS_STANDBY", (flags & 0x20) != 0)
                .putExtra(PREFIX + "EXTRA_WEIGHTRADIO", ratio)
                .putExtra(PREFIX + "EXTRA_CUR_UNIT_RATIO", unit)
                .putExtra(PREFIX + "EXTRA_SCALE_VERSION", scaleVersion)
                .putExtra(PREFIX + "FOODIET_MAX_WEIGHT", rangeType)
                .putExtra(PREFIX + "EXTRA_SCALE_OVERTIME", standbySeconds)
                .putExtra(PREFIX + "EXTRA_IS_SUPPORT_SET_SCALE_OVERTIME", (functions & FN_CUSTOM_STANDBY) != 0)
                .putExtra(PREFIX + "IS_SUPPORT_MICRO_MEASURE_MODE", (functions & FN_MICRO) != 0)
                .putExtra(PREFIX + "EXTRA_IS_SUPPORT_APP_SWITCH_UNIT", (functions & FN_SWITCH_UNIT) != 0)
                .putExtra(PREFIX + "EXTRA_IS_SUPPORT_APP_PEEL", (functions & FN_PEEL) != 0)
                .putIntegerArrayListExtra(PREFIX + "EXTRA_SUPPORT_UNIT_LIST", units);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        RealScaleInfoListener listener = RealScaleInfoManager.getInstance().getRealScaleInfoListener();
        if (listener != null && scale != null) {
            ScaleInfo info = new ScaleInfo();
            info.setMac(scale.getMac());
            info.setScaleCategory(101);
            info.setScaleUnit(unit);
            info.setScaleVersion(scaleVersion);
            listener.onGetRealScaleInfo(info);
        }
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int status, int mtu) {
    }
}

package com.dravanex.scale.wsp.ble;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.scale.constant.BleConst;
import com.dravanex.scale.decoder.CmdBuilder;
import com.dravanex.scale.measure.ble.va.ScaleVAManagerService;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.WSPWiFIInfo;
import com.dravanex.utils.QNVaLogger;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

/**
 * The connection to a Wi-Fi (WSP) scale: the measuring frames of the VA protocol plus the Wi-Fi
 * setup frames (each cmd, length, payload, checksum):
 * <ul>
 * <li>0xC0 app → scale: search Wi-Fi; the scale answers one 0xC1 [cmd, len, device type, rssi
 * (signed dBm), name (UTF-8), checksum] per network found.</li>
 * <li>0xC2 app → scale: one setup field [field, bytes...] in pieces of at most 16 bytes that the
 * scale appends: 1 network name, 2 password, 3 server url, 4 secret key, 5 OTA url; then 0xC3
 * [0] to join. The scale answers 0xC4 [cmd, len, device type, 1 joined / 0 failed, checksum].</li>
 * </ul>
 * A scale connected with BleScale.startWifiScan searches as soon as it interacts. Found networks go
 * out as "broadcast_wsp_wifi_info" (extra "extra_wsp_wifi_info"); the join
 * result as connection state 22 (on the network) or 21 (failed).
 */
public class ScaleNewWspServiceManager extends ScaleVAManagerService {

    public static final String BROADCAST_WSP_WIFI_INFO = "broadcast_wsp_wifi_info";
    public static final String EXTRA_WSP_WIFI_INFO = "extra_wsp_wifi_info";
    public static final int STATE_WIFI_PAIR_SUCCESS = 22;
    public static final int STATE_WIFI_PAIR_FAIL = 21;

    static final int CMD_SEARCH_WIFI = 0xC0;
    static final int CMD_WIFI_INFO = 0xC1;
    static final int CMD_PAIR_FIELD = 0xC2;
    static final int CMD_PAIR_JOIN = 0xC3;
    static final int CMD_PAIR_RESULT = 0xC4;
    private static final int PIECE = 16;

    private static ScaleNewWspServiceManager instance;

    /** The scale was connected to list networks (BleScale.startWifiScan): search once it interacts. */
    private boolean searchOnStart;

    ScaleNewWspServiceManager(Context context) {
        super(context);
    }

    public static synchronized ScaleNewWspServiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new ScaleNewWspServiceManager(context);
        }
        return instance;
    }

    @Override
    public void startConnect(Context context, BleScale bleScale, BleUser bleUser) {
        searchOnStart = bleScale != null && bleScale.getStartWifiScan();
        super.startConnect(context, bleScale, bleUser);
    }

    @Override
    public void onStartInteracting() {
        super.onStartInteracting();
        if (searchOnStart) {
            searchOnStart = false;
            searchWifi();
        }
    }

    /** Asks the scale for the networks it sees; false when no scale is connected. */
    public boolean searchWifi() {
        if (!mConnected) {
            return false;
        }
        onWriteBleData(BleConst.UUID_IBT_WRITE, CmdBuilder.buildCmd(CMD_SEARCH_WIFI, 0));
        return true;
    }

    /** Hands the scale a network and the server it reports to; false when no scale is connected. */
    public boolean pairWifi(String wifiName, String password, String serverUrl, String secretKey, String otaUrl) {
        if (!mConnected || wifiName == null) {
            return false;
        }
        String[] fields = {wifiName, password, serverUrl, secretKey, otaUrl};
        for (int i = 0; i < fields.length; i++) {
            byte[] value = fields[i] == null ? new byte[0] : fields[i].getBytes(StandardCharsets.UTF_8);
            int offset = 0;
            do {
                byte[] piece = Arrays.copyOfRange(value, offset, Math.min(value.length, offset + PIECE));
                onWriteBleData(BleConst.UUID_IBT_WRITE, CmdBuilder.buildCmd(CMD_PAIR_FIELD, i + 1, piece));
                offset += PIECE;
            } while (offset < value.length);
        }
        onWriteBleData(BleConst.UUID_IBT_WRITE, CmdBuilder.buildCmd(CMD_PAIR_JOIN, 0));
        return true;
    }

    @Override
    public void onReceiveData(UUID uuid, byte[] data) {
        if (data != null && data.length >= 4) {
            int cmd = data[0] & 0xFF;
            if (cmd == CMD_WIFI_INFO && data.length >= 5) {
                String name = new String(data, 4, data.length - 5, StandardCharsets.UTF_8);
                sendLocal(new Intent(BROADCAST_WSP_WIFI_INFO).putExtra(EXTRA_WSP_WIFI_INFO, new WSPWiFIInfo(name, data[3])));
                return;
            }
            if (cmd == CMD_PAIR_RESULT) {
                boolean joined = data[3] == 1;
                QNVaLogger.d("wifi pair " + joined);
                sendLocal(new Intent(BROADCAST_CONNECTION_STATE)
                        .putExtra(EXTRA_CONNECTION_STATE, joined ? STATE_WIFI_PAIR_SUCCESS : STATE_WIFI_PAIR_FAIL));
                return;
            }
        }
        super.onReceiveData(uuid, data);
    }

    private void sendLocal(Intent intent) {
        intent.putExtra(EXTRA_DEVICE_ADDRESS, mDeviceAddress);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}

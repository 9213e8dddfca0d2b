/*
 * Turns notification frames from a blood-pressure device into measurement records, scanned Wi-Fi
 * names and device info, and runs a Wi-Fi provisioning exchange, sending every outgoing frame
 * through the callback. decode switches on the first byte. Frames 0x10 and 0x23 become measurement
 * data, 0x56 fragments are joined into an SSID, and 0x12 updates the device. The 0x61–0x73
 * acknowledgements each trigger the next provisioning packet. sendWifiInfo validates the settings,
 * splits them into numbered pieces held in fields, and posts startWifiRunnable. Later acks then
 * walk through name, password, server URL and FOTA URL, using mNum and serverNum as shared piece
 * counters, and finally send the encryption key. sendWifiInfo must run before these acks arrive,
 * because only it fills the piece lists.
 */
package com.dravanex.turgoscope.decode;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.dravanex.turgoscope.constant.BloodPressureStandard;
import com.dravanex.turgoscope.constant.MeasureError;
import com.dravanex.turgoscope.constant.PressureJudgment;
import com.dravanex.turgoscope.constant.PressureUnit;
import com.dravanex.turgoscope.constant.TurgoScopeMeasureDataType;
import com.dravanex.turgoscope.model.TurgoScopeConfig;
import com.dravanex.turgoscope.model.TurgoScopeDevice;
import com.dravanex.turgoscope.model.TurgoScopeMeasureData;
import com.dravanex.turgoscope.model.TurgoScopeWifiInfo;
import com.dravanex.turgoscope.util.ConvertUtils;
import com.dravanex.turgoscope.util.QNTurgoLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Keeps provisioning progress in fields across separate decode calls, so one instance should serve
 * one device connection; only sendWifiInfo resets the counters.
 */
public class TurgoScopeDecoderImpl implements TurgoScopeDecoder {
    /*连续发送指令时的间隔时间*/
    private final static long INTERVAL_MILLS = 2000L;
    /*发送指令主线程*/
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /*用来存储扫描出来的ssid*/
    public ConcurrentLinkedQueue<byte[]> ssidList = new ConcurrentLinkedQueue<>();
    /*wifi的名字*/
    private ArrayList<byte[]> mWIFINameList;
    /*wifi的密码*/
    private ArrayList<byte[]> mWIFISecretList;
    /*服务器地址数据*/
    private ArrayList<byte[]> serverUrlList;
    /*FOTA地址数据*/
    private ArrayList<byte[]> fotalUrlList;
    /*加密密钥数据*/
    private String encryptionKey;
    /*wifi名称以及密码的包序号*/
    private int mNum;
    /*发送设置WIFI命令的次数*/
    private int intervalNum = 3;
    /*服务器序号*/
    private int serverNum = 0;
    /**
     * Must be non-null: every outgoing frame, state change and decoded result goes through it
     * without a null check.
     */
    private TurgoScopeDecoderCallback turgoScopeDecoderCallback;
    /*是否已经发送过了ready通知*/
    private boolean hasSendReady = false;
    /**
     * Sends the 0x60 start command carrying the number of name pieces and reschedules itself every
     * INTERVAL_MILLS until a 0x61 ack removes it. With intervalNum at 3, it sends at 0 s, 2 s and
     * 4 s; the run at 6 s finds 0 and reports failure instead of sending.
     */
    private Runnable startWifiRunnable = new Runnable() {
        @Override
        public void run() {
            if (intervalNum <= 0) {
                QNTurgoLogger.e("已经发送了三次启动wifi配网的命令了");
                turgoScopeDecoderCallback.getWifiException(1242);
                turgoScopeDecoderCallback.changeWifiState(21);
                return;
            }
            // Each retry restarts name pieces from index 0, so the first 0x61 ack always begins
            // with the first piece.
            mNum = 0;
            byte[] buffer = ConvertUtils.generateCmd(0x60, mWIFINameList.size());
            turgoScopeDecoderCallback.onWriteBleData(buffer);
            intervalNum--;
            QNTurgoLogger.innerD("发送开启wifi配网命令");
            mHandler.postDelayed(this, INTERVAL_MILLS);
        }
    };

    public TurgoScopeDecoderImpl(TurgoScopeDecoderCallback callback) {
        turgoScopeDecoderCallback = callback;
    }

    /**
     * 获取设备反馈判断结果
     *
     * @param status
     * @param device
     */
    private PressureJudgment decodeJudgment(byte status,TurgoScopeDevice device) {
        // Bit 0 of the status byte is the unit flag (see the 0x10 case), so shifting right by one
        // leaves the judgment level. Example: status 0x05 becomes 2, which under the American
        // standard gives AMERICA_LEVEL2.
        int judgment = ConvertUtils.byte2Int((byte) (status >> 1));
        // device and its current standard must be non-null, since equals is called on the
        // standard.
        BloodPressureStandard standard = device.getNowBloodPressureStandard();
        if (standard.equals(BloodPressureStandard.AMERICA)) {
            if (judgment == 1) {
                return PressureJudgment.AMERICA_LEVEL1;
            }
            if (judgment == 2) {
                return PressureJudgment.AMERICA_LEVEL2;
            }
            if (judgment == 3) {
                return PressureJudgment.AMERICA_LEVEL3;
            }
            return PressureJudgment.AMERICA_LEVEL0;
        }
        if (standard.equals(BloodPressureStandard.EUROPE)) {
            if (judgment == 1) {
                return PressureJudgment.EUROPE_LEVEL1;
            }
            if (judgment == 2) {
                return PressureJudgment.EUROPE_LEVEL2;
            }
            if (judgment == 3) {
                return PressureJudgment.EUROPE_LEVEL3;
            }
            if (judgment == 4) {
                return PressureJudgment.EUROPE_LEVEL4;
            }
            if (judgment == 5) {
                return PressureJudgment.EUROPE_LEVEL5;
            }
            return PressureJudgment.EUROPE_LEVEL0;
        }
        if (standard.equals(BloodPressureStandard.JAPAN)) {
            if (judgment == 1) {
                return PressureJudgment.JAPAN_LEVEL1;
            }
            if (judgment == 2) {
                return PressureJudgment.JAPAN_LEVEL2;
            }
            if (judgment == 3) {
                return PressureJudgment.JAPAN_LEVEL3;
            }
            if (judgment == 4) {
                return PressureJudgment.JAPAN_LEVEL4;
            }
            if (judgment == 5) {
                return PressureJudgment.JAPAN_LEVEL5;
            }
            return PressureJudgment.JAPAN_LEVEL0;
        }
        // Any standard other than the three above uses the Chinese mapping, where values not
        // listed (including 0 and 1) give LEVEL1 rather than LEVEL0.
        if (judgment == 2) {
            return PressureJudgment.CHINA_LEVEL2;
        }
        if (judgment == 3) {
            return PressureJudgment.CHINA_LEVEL3;
        }
        if (judgment == 4) {
            return PressureJudgment.CHINA_LEVEL4;
        }
        if (judgment == 5) {
            return PressureJudgment.CHINA_LEVEL5;
        }
        return PressureJudgment.CHINA_LEVEL1;
    }

    /**
     * 拼接FOTA的命令
     */
    private void buildFOTACmd() {
        QNTurgoLogger.innerD("发送设置FOTA URL命令");
        if (fotalUrlList == null || fotalUrlList.isEmpty()) {
            QNTurgoLogger.e("构建配置FOTA URL命令数据异常");
            return;
        }
        // serverNum is shared with the server URL stage and reset to 0 in the 0x6B case before
        // this stage begins, so it indexes FOTA pieces from 0.
        if (serverNum > fotalUrlList.size() - 1) {
            QNTurgoLogger.e("构建配置FOTA URL命令条数异常");
            return;
        }
        int[] buffer = ConvertUtils.bytes2Ints(fotalUrlList.get(serverNum));
        // Pre-increment makes packet numbers 1-based and leaves serverNum equal to pieces sent,
        // which the 0x71 case compares with the list size. With 3 pieces, the packets are numbered
        // 1, 2 and 3, and after the third ack serverNum is 3 and the stage ends.
        byte[] sendBuffer = ConvertUtils.generateCmd(0x70, ++serverNum, buffer);
        turgoScopeDecoderCallback.onWriteBleData(sendBuffer);
    }

    /**
     * 拼接服务器URL命令
     */
    private void buildServerCmd() {
        QNTurgoLogger.innerD("发送设置server URL命令");
        if (serverUrlList == null || serverUrlList.isEmpty()) {
            QNTurgoLogger.e("构建配置服务器命令数据异常");
            return;
        }
        if (serverNum > serverUrlList.size() - 1) {
            QNTurgoLogger.e("构建配置服务器命令条数异常");
            return;
        }
        int[] buffer = ConvertUtils.bytes2Ints(serverUrlList.get(serverNum));
        // Same numbering as the FOTA command: the packet is numbered serverNum + 1, and afterwards
        // serverNum counts pieces sent, checked in the 0x6B case.
        byte[] sendBuffer = ConvertUtils.generateCmd(0x6A, ++serverNum, buffer);
        turgoScopeDecoderCallback.onWriteBleData(sendBuffer);
    }

    /**
     * 拼接wifi配网命令
     *
     * @param name true表示wifi名字，false表示wifi密码
     */
    private void buildWIFICmd(boolean name) {
        byte[] buffer;
        // Name and password pieces share mNum, which the 0x63 and 0x64 paths reset to 0 between
        // the two stages.
        int mCode = name ? 0x62 : 0x66;
        ArrayList<byte[]> sendList = name ? mWIFINameList : mWIFISecretList;
        if (name) {
            QNTurgoLogger.e("发送设置wifi名称命令");
        } else {
            QNTurgoLogger.e("发送设置wifi密码命令");
        }
        if (sendList == null) {
            QNTurgoLogger.e("构建WIFI配网命令数据异常");
            return;
        }
        // An empty list occurs for the password when none was given; a header-only packet numbered
        // 1 is still sent. mNum becomes 1, which the 0x67 case treats as more than the size 0 and
        // so finishes the password stage.
        if (sendList.isEmpty()) {
            buffer = ConvertUtils.generateCmd(mCode, ++mNum);
            turgoScopeDecoderCallback.onWriteBleData(buffer);
        } else {
            if (mNum > sendList.size() - 1) {
                QNTurgoLogger.e("构建WIFI配网命令条数异常");
                return;
            }
            int[] cmd = ConvertUtils.bytes2Ints(sendList.get(mNum));
            buffer = ConvertUtils.generateCmd(mCode, ++mNum, cmd);
            turgoScopeDecoderCallback.onWriteBleData(buffer);
        }
    }

    @Override
    public void decode(UUID uuid, byte[] data, TurgoScopeDevice device) {
        // Null or empty frames are ignored; every case below also ignores frames too short for the
        // bytes it reads.
        if (data == null || data.length == 0) {
            return;
        }
        switch (data[0]) {
            case 0x74:
                //连接或断开连接热点后的指令
                if (data.length < 3) {
                    break;
                }
                // Byte 2 is 0x01 when the device joined the hotspot. Each branch writes its own
                // 0x75 reply.
                boolean connectStatus = false;
                if (data[2] == 0x01) {
                    connectStatus = true;
                }
                if (connectStatus) {
                    turgoScopeDecoderCallback.changeWifiState(22);
                    byte[] connectWifi = ConvertUtils.generateCmd(0x75, 0x01);
                    turgoScopeDecoderCallback.onWriteBleData(connectWifi);
                } else {
                    QNTurgoLogger.innerD("秤端连接热点失败");
                    byte[] disconnectWifi = ConvertUtils.generateCmd(0x75, 0x00);
                    turgoScopeDecoderCallback.onWriteBleData(disconnectWifi);
                    turgoScopeDecoderCallback.getWifiException(1243);
                }
                break;
            // Ack of the 0x60 start command. Retries are cancelled and the counter restored before
            // the length check, so even a short ack stops the retries.
            case 0x61:
                intervalNum = 3;
                mHandler.removeCallbacks(startWifiRunnable);
                if (data.length < 3) {
                    break;
                }
                if (data[2] != 0x01) {
                    turgoScopeDecoderCallback.changeWifiState(21);
                    turgoScopeDecoderCallback.getWifiException(1243);
                    return;
                }
                // Sends name piece 1; mNum was set to 0 by startWifiRunnable.
                buildWIFICmd(true);
                break;
            // Ack of one name piece; mNum != 0 ignores stray acks that arrive before any piece was
            // sent.
            case 0x63:
                if (mWIFINameList != null && mNum != 0) {
                    // All name pieces are acknowledged, so the password stage is announced with
                    // 0x64 and the piece count, which is 0 when there is no password.
                    if (mNum >= mWIFINameList.size()) {
                        QNTurgoLogger.innerD("发送设置wifi名字的命令完成");
                        if (mWIFISecretList != null) {
                            mNum = 0;
                            byte[] cmd = ConvertUtils.generateCmd(0x64, mWIFISecretList.size());
                            turgoScopeDecoderCallback.onWriteBleData(cmd);
                        } else {
                            turgoScopeDecoderCallback.changeWifiState(21);
                            turgoScopeDecoderCallback.getWifiException(1243);
                        }
                        return;
                    }
                    buildWIFICmd(true);
                }
                break;
            // Ack of 0x64; mNum was reset to 0 above, so password pieces start from the first.
            case 0x65:
                if (data.length < 3) {
                    break;
                }
                if (data[2] != 0x01) {
                    turgoScopeDecoderCallback.changeWifiState(21);
                    turgoScopeDecoderCallback.getWifiException(1243);
                    return;
                }
                buildWIFICmd(false);
                break;
            case 0x67:
                if (mWIFISecretList != null && mNum != 0) {
                    // The greater-than case covers an empty password, where mNum is 1 and the size
                    // is 0.
                    if (mNum == mWIFISecretList.size() || mNum > mWIFISecretList.size()) {
                        QNTurgoLogger.innerD("发送设置wifi秘钥命令完成");
                        turgoScopeDecoderCallback.changeWifiState(30);
                        serverNum = 0;
                        // The server URL stage starts with 0x68 and its piece count; the reset of
                        // serverNum lets buildServerCmd start from piece 0.
                        byte[] cmd = ConvertUtils.generateCmd(0x68, serverUrlList.size());
                        turgoScopeDecoderCallback.onWriteBleData(cmd);
                        QNTurgoLogger.innerD("启动服务器配置的命令");
                        return;
                    }
                    buildWIFICmd(false);
                }
                break;
            // Ack of 0x68. From this stage on, failures report state 31 rather than 21.
            case 0x69:
                if (data.length < 3) {
                    break;
                }
                if (data[2] != 0x01) {
                    QNTurgoLogger.innerD("server ip设置失败");
                    turgoScopeDecoderCallback.changeWifiState(31);
                    turgoScopeDecoderCallback.getWifiException(1243);
                    return;
                }
                buildServerCmd();
                break;
            case 0x6B:
                if (serverUrlList != null && serverNum != 0) {
                    // When all server pieces are acknowledged, serverNum is reset and the FOTA
                    // stage is announced with 0x6E and the FOTA piece count.
                    if (serverNum == serverUrlList.size()) {
                        serverNum = 0;
                        QNTurgoLogger.innerD("serverURL数据发送完成");
                        byte[] fota = ConvertUtils.generateCmd(0x6E, fotalUrlList.size());
                        turgoScopeDecoderCallback.onWriteBleData(fota);
                        return;
                    }
                    buildServerCmd();
                }
                break;
            // Ack of 0x6E; starts sending FOTA pieces.
            case 0x6F:
                if (data.length < 3) {
                    break;
                }
                if (data[2] != 0x01) {
                    QNTurgoLogger.innerD("启动fotaurl设置失败");
                    turgoScopeDecoderCallback.changeWifiState(31);
                    turgoScopeDecoderCallback.getWifiException(1243);
                    return;
                }
                buildFOTACmd();
                break;
            case 0x71:
                if (fotalUrlList != null && serverNum != 0) {
                    // After the last FOTA piece, the encryption key is sent whole as one 0x72
                    // packet numbered 1, not split into pieces.
                    if (serverNum == fotalUrlList.size()) {
                        serverNum = 0;
                        QNTurgoLogger.innerD("fotaurl数据发送完成");
                        int[] payload = ConvertUtils.bytes2Ints(ConvertUtils.strToAscii(encryptionKey));
                        byte[] secret = ConvertUtils.generateCmd(0x72, 0x01, payload);
                        turgoScopeDecoderCallback.onWriteBleData(secret);
                        QNTurgoLogger.innerD("发送服务器加密密钥命令");
                        return;
                    }
                    buildFOTACmd();
                }
                break;
            // Ack of the key packet and the last step of provisioning; success is state 32.
            case 0x73:
                if (data.length < 3) {
                    break;
                }
                if (data[2] != 0x01) {
                    QNTurgoLogger.innerD("加密密钥设置失败");
                    turgoScopeDecoderCallback.changeWifiState(31);
                    turgoScopeDecoderCallback.getWifiException(1243);
                    return;
                }
                turgoScopeDecoderCallback.changeWifiState(32);
                QNTurgoLogger.innerD("加密密钥设置成功");
                QNTurgoLogger.innerD("WIFI服务器配置完成");
                break;
            // Live result layout: [2] status (1 = finished, otherwise error), [3] user index,
            // [4..9] time from 2000 as Y M D H M S, [10..11] systolic, [12] diastolic, [13] heart
            // rate, [14] flags. An optional [15] carries the error code.
            case 0x10:
                if (data.length < 15) {
                    break;
                }
                TurgoScopeMeasureData bpData = new TurgoScopeMeasureData();
                if (data[2] == 0x01) {
                    bpData.setDataType(TurgoScopeMeasureDataType.END);
                } else {
                    bpData.setDataType(TurgoScopeMeasureDataType.ERROR);
                }
                bpData.setDeviceUserIndex(data[3]);
                bpData.setMeasureTime(ConvertUtils.bytes2000YMDHMS2Utc(data[4], data[5], data[6], data[7], data[8], data[9]));
                // Bit 0 of the flags marks kPa, sent in tenths. If twoByte2Int of bytes 10 and 11
                // gives 165, systolic becomes 16.5 kPa; in mmHg the raw value is used as is.
                double decimal = 1;
                if ((int) (data[14] & 0x01) == 0x01) {
                    bpData.setUnit(PressureUnit.KPA);
                    decimal = 0.1;
                } else {
                    bpData.setUnit(PressureUnit.MMHG);
                }
                bpData.setSystolicPressure((ConvertUtils.twoByte2Int(data[10], data[11]) * decimal));
                bpData.setDiastolicPressure((ConvertUtils.byte2Int(data[12]) * decimal));
                bpData.setHeartRate(ConvertUtils.byte2Int(data[13]));
                bpData.setJudgment(decodeJudgment(data[14],device));
                if (bpData.getDataType() == TurgoScopeMeasureDataType.ERROR) {
                    MeasureError error = MeasureError.ERROR0;
                    // A missing byte 15 counts as 0, and codes outside 0–9 keep ERROR0.
                    switch (data.length > 15 ? data[15] : 0) {
                        case 0:
                            error = MeasureError.ERROR0;
                            break;
                        case 1:
                            error = MeasureError.ERROR1;
                            break;
                        case 2:
                            error = MeasureError.ERROR2;
                            break;
                        case 3:
                            error = MeasureError.ERROR3;
                            break;
                        case 4:
                            error = MeasureError.ERROR4;
                            break;
                        case 5:
                            error = MeasureError.ERROR5;
                            break;
                        case 6:
                            error = MeasureError.ERROR6;
                            break;
                        case 7:
                            error = MeasureError.ERROR7;
                            break;
                        case 8:
                            error = MeasureError.ERROR8;
                            break;
                        case 9:
                            error = MeasureError.ERROR9;
                            break;
                    }
                    bpData.setMeasureError(error);
                }
                // The acknowledgement is written before the record is handed to the callback, for
                // both finished and error frames.
                replyReceiveMeasureData();
                turgoScopeDecoderCallback.onGetTurgoScopeData(device, bpData);
                break;
            // Stored record layout, with fields shifted by three bytes from 0x10: [2..3] total
            // count, [4..5] index of this record, [6] user index, [7..12] time, [13..14] systolic,
            // [15] diastolic, [16] heart rate, [17] flags.
            case 0x23:
                if (data.length < 18) {
                    break;
                }
                TurgoScopeMeasureData storageData = new TurgoScopeMeasureData();
                storageData.setDataType(TurgoScopeMeasureDataType.STORAGE);
                int count = ConvertUtils.twoByte2Int(data[2], data[3]);
                int index = ConvertUtils.twoByte2Int(data[4], data[5]);
                storageData.setDeviceUserIndex(data[6]);
                storageData.setMeasureTime(ConvertUtils.bytes2000YMDHMS2Utc(data[7], data[8], data[9], data[10], data[11], data[12]));
                double storageDecaimal = 1;
                if ((int) (data[17] & 0x01) == 0x01) {
                    storageData.setUnit(PressureUnit.KPA);
                    storageDecaimal = 0.1;
                } else {
                    storageData.setUnit(PressureUnit.MMHG);
                }
                storageData.setSystolicPressure((ConvertUtils.twoByte2Int(data[13], data[14]) * storageDecaimal));
                storageData.setDiastolicPressure((ConvertUtils.byte2Int(data[15]) * storageDecaimal));
                storageData.setHeartRate(ConvertUtils.byte2Int(data[16]));
                storageData.setJudgment(decodeJudgment(data[17],device));
                storageData.setStorageTotalCount(count);
                storageData.setCurStorageIndex(index);
                // The reply carries 1 until the record whose index equals the count. With count 5,
                // records 1–4 are answered with 1 and record 5 with 0.
                replyReceiveStorageData(count != index);
                turgoScopeDecoderCallback.onGetTurgoScopeData(device, storageData);
                break;
            // SSID fragment: [1] RSSI, [2] total packets in the high nibble and serial in the low
            // nibble, then the payload. The last byte is excluded, so a 20-byte frame yields 16
            // payload bytes from indices 3–18.
            case 0x56:
                if (data.length < 4) {
                    break;
                }
                byte rssi = data[1];
                // Shift binds tighter than &, so byte 0x32 gives total 3 and serial 2.
                int totalPackets = data[2] >> 4 & 0x0F;
                int serialNumber = data[2] & 0x0F;
                byte[] ssidBuffer = new byte[data.length - 4];
                System.arraycopy(data, 3, ssidBuffer, 0, ssidBuffer.length);
                ssidList.offer(ssidBuffer);
                // Each fragment is acknowledged by echoing its raw nibble byte.
                replyReceiveSsid(data[2]);
                // Assembly happens only on the packet whose serial equals the total, so serials
                // are expected to be 1-based.
                if (totalPackets == serialNumber) {
                    StringBuilder builder = new StringBuilder();
                    // If the queued fragment count differs from the total (a lost or repeated
                    // packet), all fragments are dropped and no name is reported.
                    if (ssidList.isEmpty() || ssidList.size() != totalPackets) {
                        ssidList.clear();
                    } else {
                        List<Byte> listBuffer = new ArrayList<>();

                        // Fragments are joined in arrival order; the queue does not sort by
                        // serial.
                        for (int i = 0; i < totalPackets; i++) {
                            byte[] buffer = ssidList.poll();
                            if (buffer == null) {
                                break;
                            }
                            for (int j = 0; j < buffer.length; j++) {
                                listBuffer.add(buffer[j]);
                            }
                        }
                        Byte[] bbts = listBuffer.toArray(new Byte[listBuffer.size()]);
                        byte[] bts = new byte[bbts.length];
                        for (int i = 0; i < bts.length; i++) {
                            bts[i] = bbts[i];
                        }
                        // The joined bytes are Base64 without line breaks, the same form
                        // sendWifiInfo uses for the name; the decoded bytes become a String in the
                        // default charset.
                        builder.append(new String(android.util.Base64.decode(bts, android.util.Base64.NO_WRAP)));
                    }
                    if (!TextUtils.isEmpty(builder.toString())) {
                        TurgoScopeWifiInfo wifiInfo = new TurgoScopeWifiInfo();
                        // The RSSI comes from the last packet of the set.
                        wifiInfo.setRssi(rssi);
                        wifiInfo.setWifiName(builder.toString());
                        turgoScopeDecoderCallback.onGetWifiInfo(wifiInfo);
                    }
                }
                break;
            case 0x12:
                if (data.length < 13) {
                    break;
                }
                // Needs 13 bytes: [2] info, [4] status, [11..12] stored record count.
                device.setDeviceInfo(ConvertUtils.byte2Int(data[2]));
                device.setDeviceStatus(ConvertUtils.byte2Int(data[4]));
                device.setStorageDataCount(ConvertUtils.twoByte2Int(data[11], data[12]));
                turgoScopeDecoderCallback.onGetFullDeviceInfo(device);
                //主动发送ready信号
                if (!hasSendReady) {
                    hasSendReady = true;
                    turgoScopeDecoderCallback.onNoticeDeviceReady();
                }
                break;
            // Result of the 0x13 frame sent by setTurgoScopeConfig; [2] == 1 means success.
            case 0x14:
                if (data.length < 3) {
                    break;
                }
                boolean setConfigResult = false;
                if (data[2] == 0x01) {
                    setConfigResult = true;
                }
                QNTurgoLogger.innerD("设置血压计设备信息结果: " + setConfigResult);
                turgoScopeDecoderCallback.onGetSetDeviceConfigResult(setConfigResult);
                break;
            // End of a Wi-Fi scan; it is answered at once with no length check.
            case 0x58:
                replyFinishWifiScan();
                break;
            default:
                break;
        }
    }

    @Override
    public void replyFinishWifiScan() {
        byte[] result = ConvertUtils.cmdWithCntCheckSum(0x59, 0x01);
        turgoScopeDecoderCallback.onWriteBleData(result);
    }

    @Override
    public void replyReceiveMeasureData() {
        // The payload echoes 0x10, the code of the live measurement frame being acknowledged.
        byte[] buffer = ConvertUtils.cmdWithCntCheckSum(0x1F, 0x10);
        turgoScopeDecoderCallback.onWriteBleData(buffer);
    }

    @Override
    public void replyReceiveSsid(int num) {
        byte[] result = ConvertUtils.cmdWithCntCheckSum(0x57, num);
        turgoScopeDecoderCallback.onWriteBleData(result);
    }

    @Override
    public void replyReceiveStorageData(boolean isNext) {
        // 1 asks for the next stored record and 0 ends the transfer.
        byte[] result = ConvertUtils.cmdWithCntCheckSum(0x24, isNext ? 1 : 0);
        turgoScopeDecoderCallback.onWriteBleData(result);
    }

    @Override
    public boolean sendWifiInfo(TurgoScopeWifiInfo info) {
        // info must be non-null; each getter is called without a check.
        String name = info.getWifiName();
        String pwd = info.getWifiPassword();
        String serverIp = info.getServerUrl();
        String fotaIP = info.getFotaUrl();
        String encrypt = info.getEncryptionKey();
        QNTurgoLogger.innerD("设置的wifi名称为：" + name);
        QNTurgoLogger.innerD("设置的wifi密码为：" + (TextUtils.isEmpty(pwd) ? "" : "******"));
        QNTurgoLogger.innerD("设置的serverUrl:" + serverIp);
        QNTurgoLogger.innerD("设置的fotaUrl:" + fotaIP);
        // Only null is rejected here; an empty name passes this check.
        if (name == null) {
            QNTurgoLogger.innerD("WIFI名称为空，不能设置");
            turgoScopeDecoderCallback.changeWifiState(201);
            return false;
        }
        byte[] wifiPwdByte;
        // An empty password produces no pieces; buildWIFICmd then sends a single empty packet for
        // it.
        if(TextUtils.isEmpty(pwd)){
            //传空没有ASCII
            wifiPwdByte = new byte[0];
        }else {
            wifiPwdByte = ConvertUtils.strToAscii(pwd);
        }
        //转ASCII
        byte[] nameBuffer = android.util.Base64.encode(name.getBytes(), android.util.Base64.NO_WRAP);
        // The name is Base64-encoded (bytes from the default charset) before being split, so the
        // device receives Base64 text, the same form the 0x56 case decodes.
        byte[] nameBytes = ConvertUtils.strToAscii(new String(nameBuffer));
        // The 32 limit applies to the characters of the raw name, not to the longer Base64 bytes
        // that are actually sent.
        if (info.getWifiName().length() > 32) {
            QNTurgoLogger.e("WIFI名称超过32位");
            turgoScopeDecoderCallback.changeWifiState(201);
            return false;
        }
        // The password limit is on its ASCII byte length. Every check runs before any field is
        // assigned, so a rejected call leaves an earlier setup untouched.
        if (wifiPwdByte.length > 64) {
            QNTurgoLogger.e("WIFI密钥超过64位");
            turgoScopeDecoderCallback.changeWifiState(202);
            return false;
        }

        if (TextUtils.isEmpty(serverIp)) {
            QNTurgoLogger.e("WIFI配置服务器地址为空");
            turgoScopeDecoderCallback.changeWifiState(26);
            return false;
        }

        if (TextUtils.isEmpty(fotaIP)) {
            QNTurgoLogger.e("WIFI配置OTA地址为空");
            turgoScopeDecoderCallback.changeWifiState(28);
            return false;
        }

        if (TextUtils.isEmpty(encrypt)) {
            QNTurgoLogger.e("WIFI配置加密密钥为空");
            turgoScopeDecoderCallback.changeWifiState(29);
            return false;
        }
        //拆分不足16位数据以及发送指令的序号
        ArrayList<byte[]> WIFINameList = ConvertUtils.splitArray(nameBytes, 16, 16);
        // Each list comes from splitArray with 16 and 16; each element becomes one numbered packet
        // in its stage.
        ArrayList<byte[]> WIFISecretList = new ArrayList<>();
        if(wifiPwdByte.length >0){
            WIFISecretList = ConvertUtils.splitArray(wifiPwdByte, 16, 16);
        }
        this.mWIFINameList = WIFINameList;
        this.mWIFISecretList = WIFISecretList;
        // Kept as text and converted to ASCII only when the 0x71 case sends it.
        this.encryptionKey = encrypt;
        byte[] serverUrlBuffer = ConvertUtils.strToAscii(serverIp);
        byte[] fotaUrlBuffer = ConvertUtils.strToAscii(fotaIP);
        ArrayList<byte[]> serverUrls = ConvertUtils.splitArray(serverUrlBuffer, 16, 16);
        ArrayList<byte[]> fotaUrls = ConvertUtils.splitArray(fotaUrlBuffer, 16, 16);
        this.serverUrlList = serverUrls;
        this.fotalUrlList = fotaUrls;
        // The counters restart, so a new call begins from the first name piece even after an
        // earlier attempt stopped partway.
        mNum = 0;
        serverNum = 0;
        intervalNum = 3;
        turgoScopeDecoderCallback.changeWifiState(20);
        // A true return only means the sequence started; the outcome arrives later through
        // changeWifiState and getWifiException.
        mHandler.post(startWifiRunnable);
        return true;
    }

    @Override
    public void setTurgoScopeConfig(TurgoScopeConfig config) {
        // The current time in seconds becomes 2000-based date bytes, followed by the unit, sound,
        // language, time zone and standard codes; the device answers with 0x14.
        byte[] result = ConvertUtils.cmdWithCntCheckSum(0x13, ConvertUtils.utc2000YMDHMS2Bytes(System.currentTimeMillis() / 1000),
                config.getUnit().getCode(), config.getSoundLevel().getCode(), config.getLanguage().getCode(),
                config.getTimeZoneCMD(), config.getPressureStandard().getCode());
        turgoScopeDecoderCallback.onWriteBleData(result);
    }

    @Override
    public void startReadStorageData() {
        // Records then arrive as 0x23 frames, each answered by replyReceiveStorageData.
        byte[] buffer = ConvertUtils.cmdWithCntCheckSum(0x22, 1);
        turgoScopeDecoderCallback.onWriteBleData(buffer);
    }

    @Override
    public void startScanWifi() {
        // Results arrive as 0x56 fragments and the end of the scan as 0x58.
        byte[] buffer = ConvertUtils.cmdWithCntCheckSum(0x55, 1);
        turgoScopeDecoderCallback.onWriteBleData(buffer);
    }
}

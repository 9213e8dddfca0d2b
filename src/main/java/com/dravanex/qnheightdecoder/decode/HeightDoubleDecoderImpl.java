/*
 * Runs a Wi-Fi setup exchange with a height device. sendWifiInfo checks the network name,
 * password, server URL, firmware URL and key, splits them into chunks and starts a retried start
 * command. decode then answers each incoming frame by sending the next chunk or opening the next
 * phase. The phases run in a fixed order: name, password, server URL, firmware URL, then key. Each
 * phase is announced with its chunk count, and the device acknowledges each chunk before the next
 * one is sent. mNum counts name and password chunks, serverNum counts both URL lists, and all
 * frames, states and errors go out through the callback.
 */
package com.dravanex.qnheightdecoder.decode;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.dravanex.qnheightdecoder.QNVeldeRelLogger;
import com.dravanex.qnheightdecoder.model.HeightMeasureResult;
import com.dravanex.qnheightdecoder.model.HeightUser;
import com.dravanex.qnheightdecoder.model.HeightWifiInfo;
import com.dravanex.qnheightdecoder.util.HeightUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

public class HeightDoubleDecoderImpl implements HeightDecoder {

    /**
     * Delay between start-command retries: sends happen at 0, 2 and 4 seconds, and failure is
     * reported at 6 seconds if no acknowledgement removed the runnable.
     */
    private static final long INTERVAL_MILLS = 2000;

    /**
     * Number of name or password chunks already sent. It is also the 1-based sequence number
     * written into each chunk command, and decode compares it with the list size to detect the end
     * of a phase.
     */
    private int mNum;
    /**
     * Remaining sends of start command 96 before startWifiRunnable gives up.
     */
    private int intervalNum = 3;
    /**
     * Chunk counter shared by the server URL and firmware URL phases; case 107 resets it to 0
     * before the firmware URL phase begins.
     */
    private int serverNum = 0;

    /**
     * Sent as ASCII in command 114 once all firmware URL chunks are acknowledged; only
     * sendWifiInfo sets it.
     */
    private String encryptionKey;
    /**
     * ASCII of the Base64 form of the network name, split into chunks; null until sendWifiInfo
     * passes its checks.
     */
    private ArrayList<byte[]> mWIFINameList;
    /**
     * Password chunks; an empty list when no password was given, and decode still runs the
     * password phase for it.
     */
    private ArrayList<byte[]> mWIFISecretList;
    private ArrayList<byte[]> serverUrlList;
    private ArrayList<byte[]> fotalUrlList;

    /**
     * Bound to the main looper, so every retry of startWifiRunnable runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * WIFI扫描
     */
    public ConcurrentLinkedQueue<byte[]> ssidList = new ConcurrentLinkedQueue<>();

    /**
     * Receives every outgoing frame and every state or error code produced here.
     */
    private HeightDoubleDecoderCallback heightDecoderCallback;

    private HeightMeasureResult heightMeasureResult;

    /**
     * 用户信息
     */
    private HeightUser heightUser;

    /**
     * Only stores its arguments; nothing is sent until sendWifiInfo is called.
     */
    public HeightDoubleDecoderImpl(HeightUser heightUser, HeightDoubleDecoderCallback heightDecoderCallback) {
        this.heightUser = heightUser;
        this.heightDecoderCallback = heightDecoderCallback;
    }

    // 最多发送三次启动wifi配网命令，每次间隔INTERVAL_MILLS
    private Runnable startWifiRunnable = new Runnable() {
        @Override
        public void run() {
            // Once the three attempts are used up, this reports failure instead of rescheduling.
            // intervalNum is restored to 3 when the device answers with opcode 97 or a new run starts.
            if (intervalNum <= 0) {
                QNVeldeRelLogger.e("已经发送了三次启动wifi配网的命令了");
                heightDecoderCallback.getWifiException(1242);
                heightDecoderCallback.changeWifiState(21);
                return;
            }
            // Clears the chunk counter so the name phase starts at sequence 1, even after an
            // earlier run.
            mNum = 0;
            byte[] data = HeightUtils.generateCmd(96, mWIFINameList.size());
            heightDecoderCallback.onWriteWIFIData(data);
            intervalNum--;
            QNVeldeRelLogger.innerI("发送开启wifi配网命令");
            // Reschedules itself; the loop ends when case 97 removes it or intervalNum reaches 0.
            mHandler.postDelayed(startWifiRunnable, INTERVAL_MILLS);
        }
    };

    @Override
    public void setHeightUser(HeightUser heightUser) {
        this.heightUser = heightUser;
    }

    // 构建发送修改WIFI指令
    private void buildWIFICmd(boolean isSSID) {
        // Command 98 goes with the name chunks and 102 with the password chunks; both use mNum,
        // which is set to 0 before each phase starts.
        int cmd;
        ArrayList<byte[]> dataList;
        if (isSSID) {
            cmd = 98;
            dataList = mWIFINameList;
            QNVeldeRelLogger.innerI("发送设置wifi名称命令");
        } else {
            cmd = 102;
            dataList = mWIFISecretList;
            QNVeldeRelLogger.innerI("发送设置wifi密码命令");
        }

        if (dataList != null) {
            byte[] data;
            if (!dataList.isEmpty()) {
                // An index past the last chunk sends no frame and leaves mNum unchanged.
                if (mNum > dataList.size() - 1) {
                    QNVeldeRelLogger.e("构建WIFI配网命令条数异常");
                    return;
                } else {
                    byte[] wifiName = dataList.get(mNum);
                    int[] intWifiName = HeightUtils.bytes2Ints(wifiName);
                    // Incremented before building, so the first chunk goes out as number 1 and
                    // mNum then equals the count already sent.
                    mNum += 1;
                    data = HeightUtils.generateCmd(cmd, mNum, intWifiName);
                }
            } else {
                // An empty list still produces one command, numbered 1 and without a payload, so
                // the device can acknowledge an empty password.
                mNum += 1;
                data = HeightUtils.generateCmd(cmd, mNum);
            }
            heightDecoderCallback.onWriteWIFIData(data);
        } else {
            QNVeldeRelLogger.innerI("构建WIFI配网命令数据异常");
        }
    }

    // 构建配置服务器URL指令
    private void buildServerCmd() {
        QNVeldeRelLogger.innerI("发送设置server URL命令");
        // Same chunk-by-chunk scheme as buildWIFICmd, with command 106 and serverNum; a null or
        // empty list sends nothing.
        if (serverUrlList != null && !serverUrlList.isEmpty()) {
            if (serverNum > serverUrlList.size() - 1) {
                QNVeldeRelLogger.e("构建配置服务器命令条数异常");
                return;
            } else {
                byte[] ServerUrl = serverUrlList.get(serverNum);
                int[] intServerUrl = HeightUtils.bytes2Ints(ServerUrl);
                serverNum += 1;

                byte[] data = HeightUtils.generateCmd(106, serverNum, intServerUrl);

                heightDecoderCallback.onWriteWIFIData(data);
            }
        } else {
            QNVeldeRelLogger.e("构建配置服务器命令数据异常");
        }

    }

    // 构建设置OTA URL
    private void buildFOTACmd() {
        QNVeldeRelLogger.innerI("发送设置FOTA URL命令");
        // Mirrors buildServerCmd with command 112 and reads fotalUrlList through the same
        // serverNum counter.
        if (fotalUrlList != null && !fotalUrlList.isEmpty()) {
            if (serverNum > fotalUrlList.size() - 1) {
                QNVeldeRelLogger.e("构建配置FOTA URL命令条数异常");
                return;
            } else {
                byte[] FotaUrl = fotalUrlList.get(serverNum);
                int[] intFotaUrl = HeightUtils.bytes2Ints(FotaUrl);
                serverNum += 1;

                byte[] data = HeightUtils.generateCmd(112, serverNum, intFotaUrl);

                heightDecoderCallback.onWriteWIFIData(data);
            }
        } else {
            QNVeldeRelLogger.e("构建配置FOTA URL命令数据异常");
        }

    }

    @Override
    public void decode(UUID serviceId, byte[] value) {
        if (value == null) {
            return;
        }
        // Frames are dispatched on their first byte.
        switch (value[0]) {
            case 18:
                // Index 14 is read below, so shorter frames are dropped.
                if (value.length < 15) {
                    return;
                }

                int internalDeviceId = 0xff & value[2];
                int deviceType = 0xff & value[2];
                int scaleVersion = 0xff & value[11];
                int moduleVersion = 0xff & value[12];
                // Two-byte values are built by HeightUtils.bytes2Int, from bytes 13–14 and 9–10.
                int deviceHardwareVersion = HeightUtils.bytes2Int(value[13], value[14]);
                int deviceInternalModel = HeightUtils.bytes2Int(value[9], value[10]);

                StringBuilder builder = new StringBuilder();
                builder.append("deviceType=");
                builder.append(deviceType);
                builder.append(",");
                builder.append("scaleVersion=");
                builder.append(scaleVersion);
                builder.append(",");
                builder.append("moduleVersion=");
                builder.append(moduleVersion);
                builder.append(",");
                builder.append("hardwareVersion=");
                builder.append(deviceHardwareVersion);
                builder.append(",");
                builder.append("deviceInternalModel=");
                builder.append(deviceInternalModel);
                QNVeldeRelLogger.innerD(builder.toString());
                //开始发送时间
                heightDecoderCallback.writeTime(internalDeviceId);
                heightDecoderCallback.onWriteTime();
                // Drops any half-collected scan fragments, so the next scan starts from an empty
                // queue.
                ssidList.clear();
                break;

            case 86:
                // Scan fragment: byte 1 is signal strength, and in byte 2 the high nibble is the
                // total fragment count and the low nibble is this fragment's index.
                byte rssi = value[1];
                int wifiCount = value[2] >> 4 & 0x0f;
                int current = value[2] & 0x0f;
                // The last byte is left out: a 20-byte frame yields 16 name bytes, taken from
                // indexes 3 to 18.
                byte[] currentWiFi = new byte[value.length - 4];
                System.arraycopy(value, 3, currentWiFi, 0, currentWiFi.length);

                ssidList.offer(currentWiFi);
                // Each fragment is acknowledged with byte 2 read as unsigned, so 0x23 is echoed as
                // 35.
                heightDecoderCallback.writeWifiReplay(value[2] & 0xff);

                // Assembly runs on the fragment whose index equals the count, so fragments are
                // numbered from 1; with count 3, it runs on the frame whose low nibble is 3.
                if (wifiCount == current) {
                    StringBuilder WifiName = new StringBuilder();
                    // Exactly wifiCount fragments must be queued; otherwise the queue is cleared
                    // and no name is reported.
                    if (!ssidList.isEmpty() && ssidList.size() == wifiCount) {
                        List<Byte> resultNameList = new ArrayList<>();
                        // Fragments are polled in arrival order and joined, then the whole byte
                        // run is Base64-decoded as one string.
                        for (int i = 0; i < wifiCount; i++) {
                            byte[] temp = ssidList.poll();
                            for (int j = 0; j < temp.length; j++) {
                                resultNameList.add(temp[j]);
                            }
                        }
                        Byte[] middleResult = resultNameList.toArray(new Byte[resultNameList.size()]);
                        byte[] resultName = new byte[middleResult.length];
                        for (int i = 0; i < middleResult.length; i++) {
                            resultName[i] = middleResult[i];
                        }
                        String s = new String(Base64.decode(resultName, Base64.NO_WRAP));
                        WifiName.append(s);

                    } else {
                        ssidList.clear();
                    }
                    // A decode that gives an empty string reports nothing.
                    if (!TextUtils.isEmpty(WifiName.toString())) {
                        HeightWifiInfo wifiInfo = new HeightWifiInfo();
                        wifiInfo.setRssi(rssi);
                        wifiInfo.setWifiName(WifiName.toString());
                        heightDecoderCallback.getWifiInfo(wifiInfo);
                    }
                }
                break;
            case 88:
                heightDecoderCallback.replyWifiScanOver();
                //WIFI扫描完成
                break;
            case 97:
                // Start acknowledgement: stops the retry loop and restores the retry budget,
                // whatever the result byte is.
                intervalNum = 3;
                mHandler.removeCallbacks(startWifiRunnable);
                // Byte 2 equal to 1 sends the first name chunk; any other value ends with state 21
                // and error 1243.
                if (value[2] == 1) {
                    buildWIFICmd(true);
                    // 构建并WIFI名称发送
                } else {
                    heightDecoderCallback.changeWifiState(21);
                    heightDecoderCallback.getWifiException(1243);
                }
                break;
            case 99:
                // mNum 0 means no name chunk has been sent, so a stray acknowledgement is ignored.
                if (mWIFINameList != null && mNum != 0) {
                    // Once every name chunk is acknowledged, mNum resets and command 100 announces
                    // the password chunk count; otherwise the next name chunk goes out.
                    if (mNum >= mWIFINameList.size()) {
                        QNVeldeRelLogger.innerD("发送设置wifi名字的命令完成");
                        if (mWIFISecretList != null) {
                            // 构建并发送密钥
                            mNum = 0;
                            byte[] data = HeightUtils.generateCmd(100, mWIFISecretList.size());
                            heightDecoderCallback.onWriteWIFIData(data);
                        } else {
                            heightDecoderCallback.changeWifiState(21);
                            heightDecoderCallback.getWifiException(1243);
                        }
                    } else {
                        buildWIFICmd(true);
                    }
                }
                break;
            case 101:
                // An accepted password start sends the first password chunk.
                if (value[2] == 1) {
                    buildWIFICmd(false);
                } else {
                    heightDecoderCallback.changeWifiState(21);
                    heightDecoderCallback.getWifiException(1243);
                }
                break;
            case 103:
                if (mWIFISecretList != null && mNum != 0) {
                    // After the last password chunk, state 30 is reported and command 104 opens
                    // the server URL phase with its chunk count.
                    if (mNum == mWIFISecretList.size() || mNum > mWIFISecretList.size()) {
                        QNVeldeRelLogger.innerD("发送设置wifi秘钥命令完成");
                        heightDecoderCallback.changeWifiState(30);

                        serverNum = 0;
                        byte[] data = HeightUtils.generateCmd(104, serverUrlList.size());
                        heightDecoderCallback.onWriteWIFIData(data);
                        QNVeldeRelLogger.innerI("启动服务器配置的命令");

                    } else {
                        buildWIFICmd(false);
                    }
                }
                break;

            case 105:
                // An accepted server start sends the first server URL chunk; a refusal reports
                // state 31 and error 1243.
                if (value[2] == 1) {
                    buildServerCmd();
                } else {
                    QNVeldeRelLogger.innerD("server ip设置失败");
                    heightDecoderCallback.changeWifiState(31);
                    heightDecoderCallback.getWifiException(1243);
                }
                break;
            case 107:
                // Same pattern as case 99: completion resets serverNum and announces the firmware
                // URL chunk count with command 110.
                if (serverUrlList != null && serverNum != 0) {
                    if (serverNum == serverUrlList.size()) {
                        serverNum = 0;
                        QNVeldeRelLogger.innerD("serverURL数据发送完成");
                        byte[] data = HeightUtils.generateCmd(110, fotalUrlList.size());
                        heightDecoderCallback.onWriteWIFIData(data);
                    } else {
                        buildServerCmd();
                    }
                }
                break;
            case 111:
                if (value[2] == 1) {
                    // An accepted firmware start sends the first firmware URL chunk.
                    buildFOTACmd();
                } else {
                    QNVeldeRelLogger.innerD("启动fotaurl设置失败");
                    heightDecoderCallback.changeWifiState(31);
                    heightDecoderCallback.getWifiException(1243);
                }
                break;
            case 113:

                // After the last firmware URL chunk, the whole key goes out in one command 114
                // with sequence 1.
                if (fotalUrlList != null && serverNum != 0) {
                    if (serverNum == fotalUrlList.size()) {
                        serverNum = 0;
                        QNVeldeRelLogger.innerD("fotaurl数据发送完成");
                        byte[] encryPwdData = HeightUtils.strToAscii(encryptionKey);
                        int[] ints = HeightUtils.bytes2Ints(encryPwdData);
                        byte[] dataStartConfig = HeightUtils.generateCmd(114, 1, ints);
                        heightDecoderCallback.onWriteWIFIData(dataStartConfig);
                        QNVeldeRelLogger.innerD("发送服务器加密密钥命令");
                    } else {
                        buildFOTACmd();
                    }
                }
                break;
            case 115:
                // Last step of the configuration chain: 1 reports state 32, and any other value
                // reports state 31 and error 1243.
                if (value[2] == 1) {
                    heightDecoderCallback.changeWifiState(32);
                    QNVeldeRelLogger.innerD("加密密钥设置成功");
                    QNVeldeRelLogger.innerD("WIFI服务器配置完成");
                } else {
                    QNVeldeRelLogger.innerD("加密密钥设置失败");
                    heightDecoderCallback.changeWifiState(31);
                    heightDecoderCallback.getWifiException(1243);
                }
                break;

            case 116:
                // Hotspot result; the reply is command 117 carrying 1 on success, after state 22,
                // or 0 on failure, together with error 1243.
                if (value[2] == 1) {
                    heightDecoderCallback.changeWifiState(22);
                    byte[] data = HeightUtils.generateCmd(117, 1);
                    heightDecoderCallback.onWriteWIFIData(data);
                } else {
                    QNVeldeRelLogger.innerD("秤端连接热点失败");
                    byte[] data = HeightUtils.generateCmd(117, 0);
                    heightDecoderCallback.onWriteWIFIData(data);
                    heightDecoderCallback.getWifiException(1243);
                }
                break;
            default:
        }
    }

    /**
     * Returns false at the first failed check, with a state code and nothing stored. On success it
     * stores the chunk lists and key, resets the counters and starts the exchange.
     */
    public boolean sendWifiInfo(HeightWifiInfo wifiInfo) {
        String wifiName = wifiInfo.getWifiName();
        String wifiPassword = wifiInfo.getWifiPassword();
        String serverUrl = wifiInfo.getServerUrl();
        String fotaUrl = wifiInfo.getFotaUrl();
        String encryptionKey = wifiInfo.getEncryptionKey();
        QNVeldeRelLogger.innerD("设置的wifi名称为：" + wifiName);
        QNVeldeRelLogger.innerD("设置的wifi密码为：" + (TextUtils.isEmpty(wifiPassword) ? wifiPassword : "******"));
        QNVeldeRelLogger.innerD("设置的serverUrl:" + serverUrl);
        QNVeldeRelLogger.innerD("设置的fotaUrl:" + fotaUrl);
        byte[] wifiNameAscii;
        byte[] wifiPwdAscii;
        // Only null is stopped here; an empty name passes this check.
        if (wifiName == null) {
            // 在这里拦住WIFI名称不能用的情况
            QNVeldeRelLogger.e("WIFI名称为空，不能设置");
            heightDecoderCallback.changeWifiState(201);
            return false;
        }
        if (TextUtils.isEmpty(wifiPassword)) {
            // A missing password becomes an empty array, which later gives an empty chunk list.
            wifiPwdAscii = new byte[0];
        } else {
            wifiPwdAscii = HeightUtils.strToAscii(wifiPassword);
        }
        // The name is sent as the ASCII of its Base64 form, which is longer than the raw name.
        wifiNameAscii = HeightUtils.strToAscii(Base64.encodeToString(wifiName.getBytes(), Base64.NO_WRAP));

        // The limit applies to the raw name's character count, not to its Base64 form; the
        // password limit applies to its ASCII bytes.
        if (wifiInfo.getWifiName().length() > 32) {
            QNVeldeRelLogger.e("WIFI名称超过32位");
            heightDecoderCallback.changeWifiState(201);
            return false;
        } else if (wifiPwdAscii.length > 64) {
            QNVeldeRelLogger.e("WIFI密钥超过64位");
            heightDecoderCallback.changeWifiState(202);
            return false;
        } else if (TextUtils.isEmpty(serverUrl)) {
            QNVeldeRelLogger.e("WIFI配置服务器地址为空");
            heightDecoderCallback.changeWifiState(26);
            return false;
        } else if (TextUtils.isEmpty(fotaUrl)) {
            QNVeldeRelLogger.e("WIFI配置OTA地址为空");
            heightDecoderCallback.changeWifiState(28);
            return false;
        } else if (TextUtils.isEmpty(encryptionKey)) {
            QNVeldeRelLogger.e("WIFI配置加密密钥为空");
            heightDecoderCallback.changeWifiState(29);
            return false;
        }

        // WIFI名称
        mWIFINameList = (ArrayList<byte[]>) HeightUtils.splitArray(wifiNameAscii, 16, 16);
        // WIFI密码
        if (wifiPwdAscii.length > 0) {
            mWIFISecretList = (ArrayList<byte[]>) HeightUtils.splitArray(wifiPwdAscii, 16, 16);
        } else {
            mWIFISecretList = new ArrayList<>();
        }
        this.encryptionKey = encryptionKey;
        // 配置服务器
        byte[] middleServerName = HeightUtils.strToAscii(serverUrl);
        byte[] fotaUrlAscii = HeightUtils.strToAscii(fotaUrl);
        serverUrlList = (ArrayList<byte[]>) HeightUtils.splitArray(middleServerName, 16, 16);
        fotalUrlList = (ArrayList<byte[]>) HeightUtils.splitArray(fotaUrlAscii, 16, 16);

        // Counters and retry budget are reset before posting, so a repeated call starts at the
        // first chunk with three fresh attempts.
        mNum = 0;
        serverNum = 0;
        intervalNum = 3;
        heightDecoderCallback.changeWifiState(20);
        // Posting queues the first start command on the main looper instead of sending it on the
        // caller's thread.
        mHandler.post(startWifiRunnable);
        return true;
    }

}

/*
 * Runs Wi-Fi pairing over BLE by decoding packets the device sends and queuing command writes on
 * the exact profile executor. decodeBle dispatches on a packet's first value: device info leads to
 * a write that announces interaction, scanned-network packets are reassembled into an SSID and
 * reported, some packets are acknowledged, and the final pairing result is reported after a delay.
 * startWifiScan and startPairNet both require the profile executor to allow interaction first.
 * startPairNet splits the SSID, password, server URL, OTA URL and encryption method into command
 * writes and runs them in a fixed order as one composed task.
 */
package app.velderel.pairing;

import android.content.Context;
import android.util.Base64;
import android.util.Pair;

import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.exception.LibBleResponse;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibProtocolResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.ComposeTask;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.WriteRequest;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.blecenter.opera.BaseProfileExecutor;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.velderel.constant.VeldeRelLogger;
import com.dravanex.struct.velderel.model.VeldeRelDevice;
import com.dravanex.struct.velderel.model.double_hm.DoubleVeldeRelInfo;
import com.dravanex.struct.velderel.model.double_hm.DoubleVeldeRelWifiInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 双模身高体重体脂仪配网操作执行器
 */
public final class VeldeRelNetPairExecutor extends VeldeRelFlowControl {

    /**
     * Static accessor that lets InteractNoticeWriteAction, which holds only this executor, reach
     * its profile executor.
     */
    public static BaseProfileExecutor executorOf(VeldeRelNetPairExecutor veldeRelNetPairExecutor) {
        return veldeRelNetPairExecutor.getExactProfileExecutor();
    }

    public VeldeRelNetPairExecutor(Context context, VeldeRelProfileExecutor veldeRelProfileExecutor, VeldeRelDecoder decoder,
                               VeldeRelDevice device, Operation operation) {
        super(context, veldeRelProfileExecutor, decoder, device, operation);
    }

    /**
     * value[0] is the command code; any code not listed in the switch is ignored without reply.
     */
    @Override
    public void decodeBle(int[] value, UUID uuid) {
        switch (value[0]) {
            case 18:
                // 设备信息
                DoubleVeldeRelInfo veldeRelInfo = new DoubleVeldeRelInfo();
                // Fixed offsets in the info packet: index 2 device type, 11 scale version, 12
                // module version, and 13 and 14 joined by twoByte2Int into the hardware version.
                veldeRelInfo.setDeviceType(value[2]);
                veldeRelInfo.setScaleVer(value[11]);
                veldeRelInfo.setModuleVer(value[12]);
                veldeRelInfo.setHardwareVer(ConvertUtils.twoByte2Int(value[13], value[14]));
                // The info is stored on deviceField before the next command is built, because that
                // command reads the device type back from deviceField.
                deviceField.setDoubleVeldeRelInfo(veldeRelInfo);
                // Command 19 carries the device type and the current time in seconds, converted by
                // secondUtc2Bytes, and is then framed by cmdWithCntCheckSum.
                int[] noticeInteractCmd = ConvertUtils.cmdWithCntCheckSum(19,
                        deviceField.getDoubleVeldeRelInfo().getDeviceType(),
                        ConvertUtils.secondUtc2Bytes(ConvertUtils.getCurrentSeconds(), true));
                // InteractNoticeWriteAction resolves this write, and on a write error it still
                // tells the profile executor that interaction is allowed.
                getExactProfileExecutor().addWriteTask_DEFAULT(noticeInteractCmd,
                        new InteractNoticeWriteAction(this), null, null, null);
                break;
            case 86:
                // 配网中 - 设备主动扫描返回的WIFi信息
                int totalCount = ConvertUtils.byteHighFourBit2Int(value[2]);
                int pageNum = ConvertUtils.byteLowFourBit2Int(value[2]);
                VeldeRelLogger.getInstance().logD("SSID数据当前包数: " + pageNum);
                VeldeRelLogger.getInstance().logD("SSID数据总包数: " + totalCount);
                VeldeRelDecoder scanDecoder = decoder;
                // Page 1 starts a new sequence, so anything left from an earlier or broken
                // sequence is dropped first.
                if (pageNum == 1) {
                    scanDecoder.queue.clear();
                }
                scanDecoder.queue.offer(value);
                VeldeRelLogger.getInstance().logD("mSSIDComposeQueue当前长度: " + scanDecoder.queue.size());
                int queueSize = scanDecoder.queue.size();
                DoubleVeldeRelWifiInfo wifiInfo = null;
                // After the offer, the queue length must equal the page number. For example, page
                // 3 arriving with only page 1 cached gives size 2, not 3, so the whole cache is
                // cleared and reassembly can only restart at page 1.
                if (queueSize != pageNum) {
                    // 包序不连续，丢弃已缓存的包
                    VeldeRelLogger.getInstance().logE("存在异常包，清除缓存队列!");
                    scanDecoder.queue.clear();
                } else if (totalCount == pageNum) {
                    // 已收齐所有包，拼接 SSID
                    wifiInfo = new DoubleVeldeRelWifiInfo();
                    // After the size check, arrival order equals page order, so polling totalCount
                    // packets rebuilds the SSID in order and empties the queue.
                    ArrayList<Integer> ssidValues = new ArrayList<>();
                    for (int i = 0; i < totalCount; i++) {
                        int[] packet = (int[]) scanDecoder.queue.poll();
                        if (packet != null) {
                            // Index 1 is read as a signed byte. Each polled packet overwrites the
                            // value, so the RSSI kept is the last packet's.
                            wifiInfo.setRssi(ConvertUtils.toSignedByte(packet[1]));
                            // SSID data runs from index 3 up to but not including the final value.
                            // For example, a 10-value packet yields the 6 values at indexes 3 to
                            // 8.
                            int payloadLength = packet.length - 4;
                            int[] payload = new int[payloadLength];
                            System.arraycopy(packet, 3, payload, 0, payloadLength);
                            for (int j = 0; j < payloadLength; j++) {
                                ssidValues.add(payload[j]);
                            }
                        }
                    }
                    // The boxed list is copied into an int array because base64Bytes2String takes
                    // int values.
                    int[] ssidArray = new int[ssidValues.size()];
                    for (int i = 0; i < ssidValues.size(); i++) {
                        ssidArray[i] = ssidValues.get(i);
                    }
                    // The joined values are decoded as Base64 text into the SSID string;
                    // startPairNet sends the SSID Base64-encoded in the same way.
                    wifiInfo.setSsid(ConvertUtils.base64Bytes2String(ssidArray));
                    VeldeRelLogger.getInstance().logD("扫描到周围WIFI: " + wifiInfo);
                }
                // Command 87 with value 1 is written for every 86 packet, whether the packet was
                // cached, discarded or completed the SSID.
                int[] resultWriteCmd_2 = ConvertUtils.cmdWithCntCheckSum(87, 1);
                getExactProfileExecutor().addWriteTask_DEFAULT(resultWriteCmd_2, null, null, null, null);
                // wifiInfo is non-null only when this packet was the last page of an unbroken
                // sequence.
                if (wifiInfo != null) {
                    // 回调扫描到的WiFi
                    DoubleVeldeRelWifiInfo scannedWifiInfo = wifiInfo;
                    // The listener is called on the main handler rather than on the thread that
                    // decoded the packet.
                    BleOperator.postMainHandler(() -> getEventListener().onGetWifiInfo(scannedWifiInfo.getSsid(), scannedWifiInfo.getRssi(), deviceField));
                }
                break;

            case 88:
                // 回复确认
                int[] finalCmd = ConvertUtils.cmdWithCntCheckSum(89, 1);
                getExactProfileExecutor().addWriteTask_DEFAULT(finalCmd, null, null, null, null);
                break;
            // These odd codes are exactly the reply codes given to the match lists in
            // startPairNet: 97, 99, 101, 103, 105, 107, 111, 113 and 115. onResponseHead passes
            // each one to the profile executor's pending write-request handling.
            case 97:
            case 99:
            case 101:
            case 103:
            case 105:
            case 107:
            case 111:
            case 113:
            case 115:
                getExactProfileExecutor().onResponseHead(value, uuid);
                break;
            case 116:
                // 返回配网结果
                boolean result = value[2] == 1;
                VeldeRelLogger.getInstance().logD("配网结果: " + result);
                // Command 117 with 1 acknowledges the result packet, whichever way the result
                // went.
                int[] resultWriteCmd = ConvertUtils.cmdWithCntCheckSum(117, 1);
                getExactProfileExecutor().addWriteTask_DEFAULT(resultWriteCmd, null, null, null, null);

                // Both outcomes reach the listener on the main handler 3000 ms later, not at once.
                // A failure always uses PAIR_NET_FAIL_CONNECT_ERROR.
                if (result) {
                    BleOperator.postDelayedMainHandler(() -> {
                        // 配网成功 - 延迟操作
                        getEventListener().onPairNetSuccess(deviceField);
                    }, 3000);
                } else {
                    BleOperator.postDelayedMainHandler(() -> {
                        // 返回配网错误 - 延迟操作
                        getEventListener().onPairNetFail(LibProtocolResponse.PAIR_NET_FAIL_CONNECT_ERROR, deviceField);
                    }, 3000);
                }
                break;
        }
    }

    public LibResponse startWifiScan() {
        // 通知设备扫描周围wifi
        VeldeRelLogger.getInstance().logInteriorD("扫描周围wifi");

        // The allow-interact state is set through noticeAllowInteract; InteractNoticeWriteAction
        // calls it when its command-19 write fails.
        if (getExactProfileExecutor().isAllowInteract()) {
            // 发送指令，通知模块可以扫描WiFi
            int[] startScanCmd = ConvertUtils.cmdWithCntCheckSum(85, 1);
            getExactProfileExecutor().addWriteTask_DEFAULT(startScanCmd, null, null, null, null);
            // SUCCESS only means the write was queued; found networks are reported later through
            // onGetWifiInfo.
            return LibCommonResponse.SUCCESS;
        } else {
            // 设备不允许通信
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
    }

    public LibResponse startPairNet(DoubleVeldeRelWifiInfo info) {
        VeldeRelLogger.getInstance().logD(ModuleTag.HEIGHT_METER.tag, "传入配网信息: " + info);

        // Interaction is checked before the input, so a blocked device returns
        // DEVICE_NOT_ALLOW_INTERACT even when info is invalid.
        if (!getExactProfileExecutor().isAllowInteract()) {
            // 配网错误 - 设备不允许通信
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        } else if (!info.checkValid()) {
            return LibCommonResponse.PARAMETER_INVALID;
        }

        // step 1: 发送SSID
        String ssid = info.getSsid();
        // 转 BASE64
        String base64Str = Base64.encodeToString(ssid.getBytes(), Base64.NO_WRAP);

        // 把 BASE64 字符串 转 ASCII 码
        int[] ssidDataArray = ConvertUtils.byteArrayToIntArray(ConvertUtils.str2AsciiOld(base64Str));

        // The Base64 SSID, as ASCII values, is split by splitArray with 16 and 16. Each resulting
        // piece becomes one command-98 chunk.
        List<int[]> ssidDeComposedList = ConvertUtils.splitArray(getModuleTag(), ssidDataArray, 16, 16);

        // Command 96 carries the chunk count; its reply is matched by 97 at index 0 and judged by
        // SsidHeaderWriteAction.
        int[] cmdWriteSsidStart = ConvertUtils.cmdWithCntCheckSum(96, ssidDeComposedList.size());
        WriteRequest writeRequest_ssid_start = getExactProfileExecutor().buildResponseWriteRequest_DEFAULT(cmdWriteSsidStart,
                ConvertUtils.createMatchByteList(new Pair<>(0, 97)),
                new SsidHeaderWriteAction(), null, null, null, null);

        // Each field gets its own FIFO queue with its header first and its chunks after it; the
        // queues are drained in field order below.
        ConcurrentLinkedQueue<WriteRequest> ssidWriteRequestQueue = new ConcurrentLinkedQueue<>();
        // 加入起始指令
        ssidWriteRequestQueue.offer(writeRequest_ssid_start);

        for (int i = 0; i < ssidDeComposedList.size(); i++) {
            int[] ssidWrite = new int[ssidDeComposedList.get(i).length + 2];
            // Chunk layout before framing: [98, 1-based chunk index, data...]. For example, the
            // second piece becomes [98, 2, ...].
            ssidWrite[0] = 98;
            ssidWrite[1] = i + 1; // 从 1 开始
            System.arraycopy(ssidDeComposedList.get(i), 0, ssidWrite, 2, ssidDeComposedList.get(i).length);
            int[] ssidWriteCmd = ConvertUtils.cmdWithCntCheckSum(ssidWrite);
            // Chunk replies are matched by 99; SsidChunkWriteAction accepts any such reply.
            WriteRequest writeRequest_ssid = getExactProfileExecutor().buildResponseWriteRequest_DEFAULT(ssidWriteCmd,
                    ConvertUtils.createMatchByteList(new Pair<>(0, 99)),
                    new SsidChunkWriteAction(), null, null, null, null);
            ssidWriteRequestQueue.offer(writeRequest_ssid);
        }

        // step 2: 发送密码
        // 密码拆包
        String pwd = info.getPassword();
        // 需要处理 NULL 的情况
        List<int[]> passwordComposedList = ConvertUtils.isEmpty(pwd)
                ? new ArrayList<>()
                : ConvertUtils.splitArray(getModuleTag(), ConvertUtils.byteArrayToIntArray(pwd.getBytes(StandardCharsets.UTF_8)), 16, 16);

        // 发送密码头
        int[] cmdWritePasswordStart = ConvertUtils.cmdWithCntCheckSum(100, passwordComposedList.size());
        // Header 100 carries the password chunk count, which is 0 for a null or empty password;
        // its reply is matched by 101.
        WriteRequest writeRequest_password_start = getExactProfileExecutor().buildResponseWriteRequest_DEFAULT(cmdWritePasswordStart,
                ConvertUtils.createMatchByteList(new Pair<>(0, 101)),
                new PasswordHeaderWriteAction(), null, null, null, null);

        ConcurrentLinkedQueue<WriteRequest> passwordWriteRequestQueue = new ConcurrentLinkedQueue<>();
        // 加入起始指令
        passwordWriteRequestQueue.offer(writeRequest_password_start);

        // With no password, the header is still followed by one command 102 carrying only the
        // value 1 and no data. Its reply is matched by 103, the same as a real chunk, and handled
        // by EmptyPasswordChunkWriteAction.
        if (passwordComposedList.isEmpty()) {
            int[] passwordWriteCmd_empty = ConvertUtils.cmdWithCntCheckSum(102, 1);
            WriteRequest writeRequest_password_empty = getExactProfileExecutor().buildResponseWriteRequest_DEFAULT(passwordWriteCmd_empty,
                    ConvertUtils.createMatchByteList(new Pair<>(0, 103)),
                    new EmptyPasswordChunkWriteAction(), null, null, null, null);
            passwordWriteRequestQueue.offer(writeRequest_password_empty);
        } else {
            for (int i = 0; i < passwordComposedList.size(); i++) {
                int[] passwordWrite = new int[passwordComposedList.get(i).length + 2];
                // Password chunks use the layout [102, 1-based index, UTF-8 bytes...]; the
                // password is sent as raw UTF-8, unlike the SSID, which is sent Base64-encoded.
                passwordWrite[0] = 102;
                passwordWrite[1] = i + 1; // 从 1 开始
                System.arraycopy(passwordComposedList.get(i), 0, passwordWrite, 2, passwordComposedList.get(i).length);
                int[] passwordWriteCmd = ConvertUtils.cmdWithCntCheckSum(passwordWrite);
                WriteRequest writeRequest_password = getExactProfileExecutor().buildResponseWriteRequest_DEFAULT(passwordWriteCmd,
                        ConvertUtils.createMatchByteList(new Pair<>(0, 103)),
                        new PasswordChunkWriteAction(), null, null, null, null);
                passwordWriteRequestQueue.offer(writeRequest_password);
            }
        }

        // step 3: 发送服务器URL
        List<int[]> urlComposedList = ConvertUtils.splitArray(getModuleTag(), ConvertUtils.byteArrayToIntArray(info.getServerUrl().getBytes(StandardCharsets.UTF_8)), 16, 16);

        // 发送URL
        int[] cmdWriteUrlStart = ConvertUtils.cmdWithCntCheckSum(104, urlComposedList.size());
        // The server URL uses the same pattern: header 104 with the chunk count, reply 105, then
        // chunks 106 answered by 107.
        WriteRequest writeRequest_url_start = getExactProfileExecutor().buildResponseWriteRequest_DEFAULT(cmdWriteUrlStart,
                ConvertUtils.createMatchByteList(new Pair<>(0, 105)),
                new ServerUrlHeaderWriteAction(), null, null, null, null);
        ConcurrentLinkedQueue<WriteRequest> urlWriteRequestQueue = new ConcurrentLinkedQueue<>();
        // 加入起始指令
        urlWriteRequestQueue.offer(writeRequest_url_start);
        for (int i = 0; i < urlComposedList.size(); i++) {
            int[] urlWrite = new int[urlComposedList.get(i).length + 2];
            urlWrite[0] = 106;
            urlWrite[1] = i + 1; // 从 1 开始
            System.arraycopy(urlComposedList.get(i), 0, urlWrite, 2, urlComposedList.get(i).length);
            int[] url_write_cmd = ConvertUtils.cmdWithCntCheckSum(urlWrite);
            WriteRequest writeRequest_url = getExactProfileExecutor().buildResponseWriteRequest_DEFAULT(url_write_cmd,
                    ConvertUtils.createMatchByteList(new Pair<>(0, 107)),
                    new ServerUrlChunkWriteAction(), null, null, null, null);
            urlWriteRequestQueue.offer(writeRequest_url);
        }

        // step 4: 发送OTA URL
        List<int[]> otaComposedList = ConvertUtils.splitArray(getModuleTag(), ConvertUtils.byteArrayToIntArray(info.getOtaUrl().getBytes(StandardCharsets.UTF_8)), 16, 16);

        // 发送OTA URL
        int[] cmdWriteOtaStart = ConvertUtils.cmdWithCntCheckSum(110, otaComposedList.size());
        // The OTA URL uses header 110, which OtaUrlWriteAction checks for a status of 1 at index
        // 2; chunks 112 are answered by 113.
        WriteRequest writeRequest_ota_start = getExactProfileExecutor().buildResponseWriteRequest_DEFAULT(cmdWriteOtaStart,
                ConvertUtils.createMatchByteList(new Pair<>(0, 111)),
                new OtaUrlWriteAction(), null, null, null, null);
        ConcurrentLinkedQueue<WriteRequest> otaWriteRequestQueue = new ConcurrentLinkedQueue<>();
        // 加入起始指令
        otaWriteRequestQueue.offer(writeRequest_ota_start);
        for (int i = 0; i < otaComposedList.size(); i++) {
            int[] otaUrlWrite = new int[otaComposedList.get(i).length + 2];
            otaUrlWrite[0] = 112;
            otaUrlWrite[1] = i + 1; // 从 1 开始
            System.arraycopy(otaComposedList.get(i), 0, otaUrlWrite, 2, otaComposedList.get(i).length);
            int[] otaUrlWriteCmd = ConvertUtils.cmdWithCntCheckSum(otaUrlWrite);
            WriteRequest writeRequest_ota = getExactProfileExecutor().buildResponseWriteRequest_DEFAULT(otaUrlWriteCmd,
                    ConvertUtils.createMatchByteList(new Pair<>(0, 113)),
                    new OtaUrlChunkWriteAction(), null, null, null, null);
            otaWriteRequestQueue.offer(writeRequest_ota);
        }

        // step 5: 发送加密方式
        int[] encryptionMethodAscii = ConvertUtils.byteArrayToIntArray(info.getEncryption().getBytes(StandardCharsets.UTF_8));
        // The encryption method is not split: it is sent as one packet [114, 1, UTF-8 bytes...],
        // and its reply 115 goes to PairNetResultDoneAction.
        int[] writeNetPairEncryptMethod = new int[encryptionMethodAscii.length + 2];
        writeNetPairEncryptMethod[0] = 114;
        writeNetPairEncryptMethod[1] = 1;
        System.arraycopy(encryptionMethodAscii, 0, writeNetPairEncryptMethod, 2, encryptionMethodAscii.length);

        // 0x72
        int[] cmdWriteNetPairEncryptMethod = ConvertUtils.cmdWithCntCheckSum(writeNetPairEncryptMethod);
        WriteRequest writeRequest_encrypted_method = getExactProfileExecutor().buildResponseWriteRequest_DEFAULT(cmdWriteNetPairEncryptMethod,
                ConvertUtils.createMatchByteList(new Pair<>(0, 115)),
                new PairNetResultDoneAction(), null, null, null, null);

        // The tasks are joined in the order SSID, password, server URL, OTA URL, then encryption.
        // Because each queue is FIFO, every header lands directly ahead of its own chunks.
        List<SingleTask> combinedList = new ArrayList<>();
        while (!ssidWriteRequestQueue.isEmpty()) {
            combinedList.add(ssidWriteRequestQueue.poll());
        }
        while (!passwordWriteRequestQueue.isEmpty()) {
            combinedList.add(passwordWriteRequestQueue.poll());
        }
        while (!urlWriteRequestQueue.isEmpty()) {
            combinedList.add(urlWriteRequestQueue.poll());
        }
        while (!otaWriteRequestQueue.isEmpty()) {
            combinedList.add(otaWriteRequestQueue.poll());
        }
        combinedList.add(writeRequest_encrypted_method);

        // 构建组合任务
        ComposeTask composeTask = new ComposeTask(getModuleTag(), combinedList, task -> {
            // Only failure is reported here, with the composed task itself passed as the failure
            // argument. Success is reported when decodeBle handles result packet 116.
            if (!task.isSuccess()) {
                BleOperator.postMainHandler(() -> {
                    // 配网错误 - 发送配网组合任务执行失败
                    getEventListener().onPairNetFail(task, deviceField);
                });
            }
        });
        // 发送
        getExactProfileExecutor().addTask(composeTask);

        // onStartPairNet is posted as soon as the composed task is queued, before any of its
        // writes has been answered.
        BleOperator.postMainHandler(() -> {
            // 开始配网 - 发送数据
            getEventListener().onStartPairNet(deviceField);
        });

        // SUCCESS means the pairing writes were queued; the outcome arrives later through
        // onPairNetSuccess or onPairNetFail.
        return LibCommonResponse.SUCCESS;
    }
}

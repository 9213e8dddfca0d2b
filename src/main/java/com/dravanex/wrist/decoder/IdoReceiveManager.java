/*
 * Decodes notification packets from a wrist device into Parcelable result objects and sends them
 * out as in-process local broadcasts tagged with a numeric type code. parseData picks a branch by
 * the group byte bytes[0] and then the sub-command byte bytes[1]; most branches fill one model
 * object and hand it to sendData. The 0x08 health summary is the exception: it takes one pending
 * request from sendManager.syncType, builds a batch of fetch commands through the build*Cmd
 * helpers and repeatHealth, and queues them on sendManager. The data packets that follow are
 * collected in decodeHelper, and the 0x08/0x02 completion packet, a sync timeout or a send failure
 * then fetches and broadcasts them. State shared across calls is the isReady flag, decodeHelper's
 * curDecodeNum, the syncType queue and currentCmd.
 */
package com.dravanex.wrist.decoder;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.wrist.listener.SyncHealthDataListener;
import com.dravanex.wrist.model.WristCmd;
import com.dravanex.wrist.model.WristInfo;
import com.dravanex.wrist.model.response.BaseResponseData;
import com.dravanex.wrist.model.response.BindPhoneInfo;
import com.dravanex.wrist.model.response.NoBindInfoData;
import com.dravanex.wrist.model.response.WristBindStatusData;
import com.dravanex.wrist.model.response.WristCancelBindResult;
import com.dravanex.wrist.model.response.WristMac;
import com.dravanex.wrist.model.response.WristRealData;
import com.dravanex.wrist.model.response.WristSportData;
import com.dravanex.wrist.model.response.WristSportStatusData;
import com.dravanex.wrist.model.response.WristSupportFunctionData;
import com.dravanex.wrist.model.response.WristUnbindResult;
import com.dravanex.wrist.utils.AndroidUUIDUitls;
import com.dravanex.wrist.utils.ConvertUtils;
import com.dravanex.wrist.utils.HealthCmdUtils;
import com.dravanex.wrist.utils.OTAUpgradeCmdUtils;
import com.dravanex.wrist.utils.SyncDataManager;
import com.dravanex.wrist.utils.SyncHealthListenerUtils;
import com.dravanex.wrist.utils.WristInfoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives raw packets through parseData and also acts as the health-sync listener, so timeouts
 * and send failures during a sync come back to the same object that holds the partly decoded data.
 */
public class IdoReceiveManager extends IReceiveManager implements SyncHealthDataListener {
    private static final String TAG = "IdoReceiveManager";

    /**
     * Collects health records decoded from 0x08 data packets until a completion packet, timeout or
     * failure fetches them for broadcast; its curDecodeNum is reset at the start of each summary.
     */
    private WristDecodeHelper decodeHelper;
    /**
     * Starts false and becomes true on the first version-info reply, so the ready state broadcast
     * goes out at most once for each instance.
     */
    private boolean isReady;

    public IdoReceiveManager(Context context, IdoSendManager sendManager, WristDecodeHelper decodeHelper) {
        super(context, sendManager);
        this.decodeHelper = decodeHelper;
        // Registers this instance with the shared SyncHealthListenerUtils singleton so that
        // syncOutTime and syncSendFail calls arrive here.
        SyncHealthListenerUtils.getInstance().setSyncListener(this);
    }

    /**
     * Picks a branch from bytes[0] and then bytes[1]; a group or sub-command that matches no case
     * falls through to default and the packet is ignored. Values above 0x7F are cast to byte for
     * comparison because Java bytes are signed; for example 0xA0 reads as -96.
     */
    @Override
    protected void parseData(byte[] bytes) {

        switch (bytes[0]) {
            case 0x02:
                if (bytes[1] == (byte) 0xA0) {
                    // Fields sit at fixed offsets, each starting where the previous one ends: step
                    // at bytes 2-4, calories at 5-6, distance at 7-9, active time at 10-11, heart
                    // rate at 12 and sleep at 13-14, so the packet is read up to index 14.
                    long step = ConvertUtils.toRevInt(bytes, 2, 3);//3字节：当前运动步数
                    long cal = ConvertUtils.toRevInt(bytes, 5, 2);//2字节：当前运动卡路里
                    long dis = ConvertUtils.toRevInt(bytes, 7, 3);//3字节：当前运动距离
                    long time = ConvertUtils.toRevInt(bytes, 10, 2);//2字节：当前运动时间
                    long heartRate = ConvertUtils.toRevInt(bytes, 12, 1);//1字节：当前心率数据
                    long sleep = ConvertUtils.toRevInt(bytes, 13, 2);//2字节：睡眠数据
                    WristRealData wristRealData = new WristRealData();
                    wristRealData.setCurStep(step);
                    wristRealData.setCurCalories(cal);
                    wristRealData.setCurDistance(dis);
                    wristRealData.setCurActiveTime(time);
                    wristRealData.setCurHeart(heartRate);
                    wristRealData.setCurSleep(sleep);
                    // The real-time snapshot is broadcast under type 1011, wrapped in a
                    // one-element list by the single-object sendData.
                    sendData(wristRealData, 1011);
                } else if (bytes[1] == (byte) 0xAA) {
                    //设备支持的功能
                    boolean isSupportSportDataUpload = bytes[2] == 0x55;
                    boolean isSupportEnableSport = bytes[4] == 0x55;
                    boolean isUniqueBind = bytes[5] == 0x55;
                    // Bytes 2, 4 and 5 count as set only when they equal 0x55, but byte 6 counts
                    // only when it equals 1; byte 3 is not read.
                    boolean isSupportNewOTA = bytes[6] == 1;
                    byte extraFlag = bytes[7];
                    // Byte 7 holds one flag per sport in bits 0 to 5. For example 0x05 (binary
                    // 000101) turns on running and fitness and leaves walk off. Shifting a
                    // negative byte extends its sign, but masking with 0x01 keeps only the bit
                    // that is wanted.
                    int supportRunning = (extraFlag) & 0x01;
                    int supportWalk = (extraFlag >> 1) & 0x01;
                    int supportFitness = (extraFlag >> 2) & 0x01;
                    int supportBall = (extraFlag >> 3) & 0x01;
                    int supportSwim = (extraFlag >> 4) & 0x01;
                    int supportRide = (extraFlag >> 5) & 0x01;

                    WristSupportFunctionData data = new WristSupportFunctionData();
                    data.setSupportEnableSport(isSupportEnableSport);
                    data.setSupportSportDataUpload(isSupportSportDataUpload);
                    data.setSupportUniqueBind(isUniqueBind);
                    data.setSupportNewOTA(isSupportNewOTA);
                    data.setSupportRunning(supportRunning == 1);
                    data.setSupportWalk(supportWalk == 1);
                    data.setSupportFitness(supportFitness == 1);
                    data.setSupportBall(supportBall == 1);
                    data.setSupportSwim(supportSwim == 1);
                    data.setSupportRide(supportRide == 1);
                    // Supported-function flags are broadcast under type 2017.
                    sendData(data, 2017);
                } else if (bytes[1] == 0x01) {
                    //返回版本信息
                    WristInfo wristInfo = new WristInfo();
                    // convertInt receives the bytes in the reverse of their packet order, so the
                    // version pairs at 2-3 and 4-5 are passed as (3,2) and (5,4).
                    int BLE_version = ConvertUtils.convertInt(bytes[3], bytes[2]);
                    int version = ConvertUtils.convertInt(bytes[5], bytes[4]);
                    // Masking with 0xff reads battery, company and code as unsigned values from 0
                    // to 255, so a raw byte of -1 becomes 255 and not -1.
                    int battery = (bytes[7] & 0xff);
                    int company = (bytes[6] & 0xff);
                    int code = (bytes[8] & 0xff);
                    wristInfo.setBleVersion(BLE_version);
                    wristInfo.setFirmwareVersion(version);
                    wristInfo.setBatteryInfo(battery);
                    wristInfo.setCompanyCode(company);
                    wristInfo.setCode(code);
                    // The info is stored in the shared WristInfoManager singleton before the
                    // broadcast, so code that reads the singleton while handling the 1001
                    // broadcast already sees the new values.
                    WristInfoManager.getInstance().setWristInfo(wristInfo);
                    // The first version reply marks the device ready and sends the state broadcast
                    // with type 0 and state 9; later version replies skip this and only broadcast
                    // the info.
                    if (!isReady) {
                        sendWristState(0, 9);
                        isReady = true;
                    }
                    sendData(wristInfo, 1001);
                } else if (bytes[1] == 0x04) {
                    //查询mac地址
                    int len = bytes.length - 2;
                    // Every byte after the two header bytes is taken as the MAC; an 8-byte packet
                    // gives 6 MAC bytes.
                    byte[] macData = new byte[len];
                    System.arraycopy(bytes, 2, macData, 0, len);
                    String macStr = ConvertUtils.bytesToHexStr(macData);
                    // Trimming and then replacing spaces with colons turns a space-separated hex
                    // string into colon-separated form, so the result depends on the separator
                    // that bytesToHexStr emits.
                    String mac = macStr.trim().replace(" ", ":");
                    QNLogUtils.log(TAG, "macStr:" + macStr + ";mac:" + mac);
                    WristMac wristMac = new WristMac();
                    // The type stored on the object is the same 1002 that tags the broadcast.
                    wristMac.setType(1002);
                    wristMac.setMac(mac);
                    sendData(wristMac, 1002);
                }
                break;
            case 0x04:
                if (bytes[1] == 0x02) {
                    WristUnbindResult result = new WristUnbindResult();
                    // Unbind success is judged only by packet length: a reply of 3 bytes or fewer
                    // counts as success and anything longer counts as failure, without looking at
                    // the byte values.
                    if (bytes.length > 3) {
                        result.setUnbindSuccess(false);
                    } else {
                        result.setUnbindSuccess(true);
                    }
                    sendData(result, 1009);
                } else if (bytes[1] == 0x04) {
                    WristCancelBindResult result = new WristCancelBindResult();
                    // Cancelling the bind succeeds only when byte 2 is exactly 0x01; any other
                    // value is reported as failure under type 1033.
                    if ((bytes[2]) == 0x01) {
                        result.setCancleBindSuccess(true);
                    } else {
                        result.setCancleBindSuccess(false);
                    }
                    sendData(result, 1033);
                } else {
                    // The remaining sub-commands share one bind-status object, and each case sets
                    // the status code before broadcasting it as 1008.
                    WristBindStatusData data = new WristBindStatusData();
                    switch (bytes[1]) {
                        case 0x06:
                            // Sub-command 0x06 maps straight to status 100, with no payload byte
                            // read.
                            data.setBindStatus(100);
                            sendData(data, 1008);
                            break;
                        case 0x05:
                            // Byte 2 values 0x02 and 0x03 give statuses 104 and 105. The value
                            // 0x01 broadcasts nothing and instead queues the {4, 6} command, the
                            // same group and sub-command pair that the 0x06 case above answers
                            // with status 100. Any other value does nothing.
                            if ((bytes[2]) == 0x02) {
                                data.setBindStatus(104);
                                sendData(data, 1008);
                            } else if ((bytes[2]) == 0x03) {
                                data.setBindStatus(105);
                                sendData(data, 1008);
                            } else if ((bytes[2]) == 0x01) {
                                final WristCmd wristCmd = new WristCmd();
                                wristCmd.setUuid("00000af6-0000-1000-8000-00805f9b34fb");
                                wristCmd.setResponse(new byte[]{4, 6});
                                wristCmd.setCmdGroupType(1014);
                                wristCmd.setCmdType(1014);
                                wristCmd.setCmdGroupType(10);
                                wristCmd.setCmd(new byte[]{4, 6});
                                // The command is added to the send manager's queue and not written
                                // directly, so it goes out in order with any commands already
                                // pending.
                                sendManager.addCmd(wristCmd);
                            }
                            break;
                        case 0x03:
                            // Byte 2 selects status 101 for 0x55, 103 for 0x66 and 102 for 0xAA,
                            // and the first two are also written to the log file. Any other value
                            // still broadcasts the object, with its status left unset.
                            if ((bytes[2]) == 0x55) {
                                data.setBindStatus(101);
                                QNLogUtils.logAndWrite("手环被同一用户绑定");
                            } else if ((bytes[2]) == 0x66) {
                                data.setBindStatus(103);
                                QNLogUtils.logAndWrite("手环被其他用户绑定");
                            } else if ((bytes[2]) == (byte) 0xAA) {
                                data.setBindStatus(102);
                            }
                            sendData(data, 1008);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 0x08:
                switch (bytes[1]) {
                    case 0x01:
                        //健康数据信息
                        boolean isNewProtocol = false;

                        // A packet longer than 17 bytes is taken to be the new protocol. Bytes 2-3
                        // and 7-16 are read only in that case, so an old-format packet is never
                        // read beyond byte 6.
                        if (bytes.length > 17) {
                            isNewProtocol = true;
                        }
                        //历史数据天数
                        int sportSize = (bytes[4] & 0xff);//运动
                        int sleepSize = (bytes[5] & 0xff);//睡眠
                        int heartSize = (bytes[6] & 0xff);//心率
                        // With the old protocol these zeros and the true flags below never decide
                        // which commands are built, because every builder checks isNewProtocol
                        // before it uses the extra sizes or flags; they only appear in the log
                        // line.
                        int walkSize = 0;//行走
                        int runningSize = 0;//跑步
                        int fitnessSize = 0;//健身
                        int ballSize = 0;//球类
                        int swimSize = 0;//游泳
                        //是否有今日数据
                        boolean hasTodayWalk = true;
                        boolean hasTodayRunning = true;
                        boolean hasTodayFitness = true;
                        boolean hasTodayBall = true;
                        boolean hasTodaySwim = true;
                        boolean hasTodaySleep = true;
                        boolean hasTodayHeart = true;
                        if (isNewProtocol) {
                            walkSize = (bytes[2] & 0xff);
                            runningSize = (bytes[3] & 0xff);
                            fitnessSize = (bytes[7] & 0xff);
                            ballSize = (bytes[8] & 0xff);
                            swimSize = (bytes[9] & 0xff);
                            // With the new protocol a today flag is true only when its byte equals
                            // exactly 1.
                            hasTodayWalk = bytes[10] == 1;
                            hasTodayRunning = bytes[11] == 1;
                            hasTodayFitness = bytes[12] == 1;
                            hasTodayBall = bytes[13] == 1;
                            hasTodaySwim = bytes[14] == 1;
                            hasTodaySleep = bytes[15] == 1;
                            hasTodayHeart = bytes[16] == 1;
                        }

                        QNLogUtils.logAndWrite(TAG, "健康数据解析--" + "运动:" + sportSize + "天，睡眠:" + sleepSize + "天，心率:" + heartSize + "天，行走:" + walkSize + "天，跑步:" + runningSize + "天，健身:" + fitnessSize + "天，球类：" + ballSize + "天，游泳:" + swimSize + "天，，是否有今日行走数据：" + hasTodayWalk + "，是否有今日跑步数据：" + hasTodayRunning + ",是否有今日健身数据：" + hasTodayFitness + ",是否有今日球类数据：" + hasTodayBall + ",是否有今日游泳数据：" + hasTodaySwim + ",是否有今日睡眠数据：" + hasTodaySleep + ",是否有今日心率数据：" + hasTodayHeart);

                        // curDecodeNum is reset before any fetch command for this round is queued,
                        // so the decoding of the coming data packets starts from zero.
                        decodeHelper.curDecodeNum = 0;
                        //按同步类型构建指令
                        if (!sendManager.syncType.isEmpty()) {
                            //删除消费后的syncNum
                            Integer syncNum = sendManager.syncType.poll();
                            // Each summary removes exactly one pending request from the syncType
                            // queue, so summaries and queued sync requests must arrive in matching
                            // order; when the queue is empty, no commands are built and nothing is
                            // queued.
                            List<WristCmd> cmds = new ArrayList<>();
                            // The request code picks the builder. 1006 queues today and then
                            // history, 1004 and 1005 queue one of the two, 1017-1024 queue a
                            // single type for today, and 1025-1032 queue a single history type. An
                            // unknown code leaves cmds empty.
                            switch (syncNum) {
                                case 1006:
                                    // 所有历史和今日数据
                                    buildHealthAllCmd(isNewProtocol, hasTodaySleep, hasTodayHeart, hasTodayRunning, hasTodayWalk, hasTodayFitness, hasTodayBall, hasTodaySwim, sportSize, sleepSize, heartSize, walkSize, runningSize, fitnessSize, ballSize, swimSize, cmds);
                                    break;
                                case 1004:
                                    // 今日健康数据
                                    buildHealthTodayCmd(isNewProtocol, hasTodaySleep, hasTodayHeart, hasTodayRunning, hasTodayWalk, hasTodayFitness, hasTodayBall, hasTodaySwim, cmds);
                                    break;
                                case 1005:
                                    // 历史健康数据
                                    buildHealthHistoryCmd(isNewProtocol, sportSize, sleepSize, heartSize, walkSize, runningSize, fitnessSize, ballSize, swimSize, cmds);
                                    break;
                                case 1017:
                                    // 今日运动数据
                                    buildHealthTodayCmdWithType(isNewProtocol, 1017, true, cmds);
                                    break;
                                case 1018:
                                    // 今日睡眠数据
                                    buildHealthTodayCmdWithType(isNewProtocol, 1018, hasTodaySleep, cmds);
                                    break;
                                case 1019:
                                    // 今日心率数据
                                    buildHealthTodayCmdWithType(isNewProtocol, 1019, hasTodayHeart, cmds);
                                    break;
                                case 1020:
                                    // 今日跑步数据
                                    buildHealthTodayCmdWithType(isNewProtocol, 1020, hasTodayRunning, cmds);
                                    break;
                                case 1021:
                                    // 今日行走数据
                                    buildHealthTodayCmdWithType(isNewProtocol, 1021, hasTodayWalk, cmds);
                                    break;
                                case 1022:
                                    // 今日健身数据
                                    buildHealthTodayCmdWithType(isNewProtocol, 1022, hasTodayFitness, cmds);
                                    break;
                                case 1023:
                                    // 今日球类数据
                                    buildHealthTodayCmdWithType(isNewProtocol, 1023, hasTodayBall, cmds);
                                    break;
                                case 1024:
                                    // 今日游泳数据
                                    buildHealthTodayCmdWithType(isNewProtocol, 1024, hasTodaySwim, cmds);
                                    break;
                                case 1025:
                                    // 历史运动
                                    buildHealthHistoryCmdWithType(isNewProtocol, 1025, sportSize, cmds);
                                    break;
                                case 1026:
                                    // 历史睡眠
                                    buildHealthHistoryCmdWithType(isNewProtocol, 1026, sleepSize, cmds);
                                    break;
                                case 1027:
                                    // 历史心率
                                    buildHealthHistoryCmdWithType(isNewProtocol, 1027, heartSize, cmds);
                                    break;
                                case 1028:
                                    // 历史跑步
                                    buildHealthHistoryCmdWithType(isNewProtocol, 1028, runningSize, cmds);
                                    break;
                                case 1029:
                                    // 历史行走
                                    buildHealthHistoryCmdWithType(isNewProtocol, 1029, walkSize, cmds);
                                    break;
                                case 1030:
                                    // 历史健身
                                    buildHealthHistoryCmdWithType(isNewProtocol, 1030, fitnessSize, cmds);
                                    break;
                                case 1031:
                                    // 历史球类
                                    buildHealthHistoryCmdWithType(isNewProtocol, 1031, ballSize, cmds);
                                    break;
                                case 1032:
                                    // 历史游泳
                                    buildHealthHistoryCmdWithType(isNewProtocol, 1032, swimSize, cmds);
                                    break;
                                default:
                                    break;
                            }
                            // Commands are queued in the order they were built, so each type's
                            // group of commands and its end command reach the device in that
                            // sequence.
                            for (WristCmd curCmd : cmds) {
                                sendManager.addCmd(curCmd);
                            }
                        }
                        break;
                    case 0x02:
                        //获取健康数据完成
                        ArrayList datas = decodeHelper.fetchHealthDatas();
                        sendData(datas, currentCmd.getCmdGroupType());
                        QNLogUtils.logAndWrite("回调数据：" + currentCmd.getCmdGroupType() + ",datas:" + datas.toString());
                        break;
                    // Each health type has two sub-command values that go to the same decoder, and
                    // the raw packet is passed on whole, so telling the two values apart is left
                    // to the decoder.
                    case 0x03:
                    case 0x05:
                        //运动数据
                        decodeHelper.decodeSportData(bytes);
                        break;
                    case 0x04:
                    case 0x06:
                        //睡眠数据
                        decodeHelper.decodeSleepData(bytes);
                        break;
                    case 0x07:
                    case 0x08:
                        //心率数据
                        decodeHelper.decodeHeartData(bytes);
                        break;
                    case 0x09:
                    case 0x0A:
                        //跑步数据
                        decodeHelper.decodeRunningData(bytes);
                        break;
                    case 0x19:
                    case 0x1A:
                        //行走数据
                        decodeHelper.decodeWalkData(bytes);
                        break;
                    case 0x29:
                    case 0x2A:
                        //健身数据
                        decodeHelper.decodeFitnessData(bytes);
                        break;
                    case 0x39:
                    case 0x3A:
                        //球类数据
                        decodeHelper.decodeBallData(bytes);
                        break;
                    case 0x49:
                    case 0x4A:
                        //游泳数据
                        decodeHelper.decodeSwimData(bytes);
                        break;
                    default:
                        break;
                }
                break;
            case 0x07:
                // bytes[1] is masked to unsigned here, so the case labels can be written as plain
                // positive hex.
                switch ((bytes[1] & 0xff)) {
                    case 0x01:
                        // Sub-command 0x01 carries no payload and is broadcast as a bare response
                        // of type 2008.
                        BaseResponseData timeData = new BaseResponseData();
                        timeData.setType(2008);
                        sendData(timeData, 2008);
                        break;
                    case 0x02:
                        BaseResponseData basedata = new BaseResponseData();
                        // The error code is a two-byte value built from bytes 3 and 2. Only 0x0f00
                        // is remapped to 2012; any other value passes through unchanged as the
                        // object's type, while the broadcast is tagged 2012 in every case.
                        int errcode = ConvertUtils.convertInt(bytes[3], bytes[2]);
                        if (errcode == 0x0f00) {
                            errcode = 2012;
                        }
                        basedata.setType(errcode);
                        sendData(basedata, 2012);
                        break;
                    //运动状态变化
                    case 0x11:
                    // The status sub-commands form rows 0x1_ to 0x5_, and each row uses low
                    // nibbles 1-6 and 8. Each row maps to sport type 23, 39, 55, 71 or 87. These
                    // equal 0x17, 0x27, 0x37, 0x47 and 0x57, the same values that the sport-data
                    // cases further down use as their sport type.
                    case 0x12:
                    case 0x13:
                    case 0x14:
                    case 0x15:
                    case 0x16:
                    case 0x18:
                        WristSportStatusData indoorSportData = new WristSportStatusData();
                        indoorSportData.setSportType(23);
                        // The whole sub-command is stored as the status, so 0x12 arrives as 18 and
                        // not as its low nibble 2; the other four rows below do the same.
                        indoorSportData.setSportStatus((bytes[1] & 0xff));
                        // Byte 2 equal to 0x00 means success, and any other value is reported as
                        // failure; every status change is broadcast as 1016.
                        if ((bytes[2]) == 0x00) {
                            indoorSportData.setSuccess(true);
                        } else {
                            indoorSportData.setSuccess(false);
                        }
                        sendData(indoorSportData, 1016);
                        break;
                    case 0x21:
                    case 0x22:
                    case 0x23:
                    case 0x24:
                    case 0x25:
                    case 0x26:
                    case 0x28:
                        WristSportStatusData rideSportData = new WristSportStatusData();
                        rideSportData.setSportType(39);
                        rideSportData.setSportStatus((bytes[1] & 0xff));
                        if ((bytes[2]) == 0x00) {
                            rideSportData.setSuccess(true);
                        } else {
                            rideSportData.setSuccess(false);
                        }
                        sendData(rideSportData, 1016);
                        break;
                    case 0x31:
                    case 0x32:
                    case 0x33:
                    case 0x34:
                    case 0x35:
                    case 0x36:
                    case 0x38:
                        WristSportStatusData outdoorSportData = new WristSportStatusData();
                        outdoorSportData.setSportType(55);
                        outdoorSportData.setSportStatus((bytes[1] & 0xff));
                        if ((bytes[2]) == 0x00) {
                            outdoorSportData.setSuccess(true);
                        } else {
                            outdoorSportData.setSuccess(false);
                        }
                        sendData(outdoorSportData, 1016);
                        break;
                    case 0x41:
                    case 0x42:
                    case 0x43:
                    case 0x44:
                    case 0x45:
                    case 0x46:
                    case 0x48:
                        WristSportStatusData bikingData = new WristSportStatusData();
                        bikingData.setSportType(71);
                        bikingData.setSportStatus((bytes[1] & 0xff));
                        if ((bytes[2]) == 0x00) {
                            bikingData.setSuccess(true);
                        } else {
                            bikingData.setSuccess(false);
                        }
                        sendData(bikingData, 1016);
                        break;
                    case 0x51:
                    case 0x52:
                    case 0x53:
                    case 0x54:
                    case 0x55:
                    case 0x56:
                    case 0x58:
                        WristSportStatusData climbingData = new WristSportStatusData();
                        climbingData.setSportType(87);
                        climbingData.setSportStatus((bytes[1] & 0xff));
                        if ((bytes[2]) == 0x00) {
                            climbingData.setSuccess(true);
                        } else {
                            climbingData.setSuccess(false);
                        }
                        sendData(climbingData, 1016);
                        break;
                    //运动数据
                    case 0x17:
                    case 0x27:
                    case 0x37:
                    case 0x47:
                    case 0x57:
                        // Step, calories and distance are three bytes each at 2-4, 5-7 and 8-10,
                        // passed with the highest index first. Then come hours, minutes and
                        // seconds of sport time at 11-13, pace in minutes and seconds at 14-15,
                        // and heart rate at 16, all read unsigned.
                        WristSportData data = new WristSportData();
                        // The sport type is the sub-command itself; for example 0x27 gives 39,
                        // which matches the sport type used for the 0x2_ status row.
                        data.setSportType(bytes[1] & 0xff);
                        data.setStep(ConvertUtils.convertInt(bytes[4], bytes[3], bytes[2]));
                        data.setCalories(ConvertUtils.convertInt(bytes[7], bytes[6], bytes[5]));
                        data.setDistance(ConvertUtils.convertInt(bytes[10], bytes[9], bytes[8]));
                        data.setSportTimeHours((bytes[11] & 0xff));
                        data.setSportTimeMinutes((bytes[12] & 0xff));
                        data.setSportTimeSeconds((bytes[13] & 0xff));
                        data.setMinkmMinutes((bytes[14] & 0xff));
                        data.setMinkmSeconds((bytes[15] & 0xff));
                        data.setHeartRate((bytes[16] & 0xff));
                        sendData(data, 2020);
                        break;
                    default:
                        break;
                }
                break;
            case (byte) 0xF1:
                // The nested checks need bytes 1, 2 and 3 to be 0x01, 0x55 and 0xAA in turn; only
                // then are bytes 4 and 5 turned into a hex string and broadcast as 1013.
                if (bytes[1] == 0x01) {
                    if ((bytes[2]) == 0x55) {
                        if ((bytes[3]) == (byte) 0xaa) {
                            NoBindInfoData noBindInfoData = new NoBindInfoData();
                            byte[] dataByte = new byte[2];
                            dataByte[0] = bytes[4];
                            dataByte[1] = bytes[5];
                            noBindInfoData.setReseponseCmd(ConvertUtils.bytesToHexStr(dataByte));
                            sendData(noBindInfoData, 1013);
                        }
                    }
                }
                break;
            case 0x0E:
                // Only packets that start 0x0E 0x06 0x14 are forwarded, and the whole raw packet
                // is passed to the OTA broadcast helper, not a decoded object.
                if (bytes[1] == 0x06 && bytes[2] == 0x14) {
                    OTAUpgradeCmdUtils.sendBroadCast(context, "EXTRA_OTA_UPGRADE_TYPE_FW_WRITE_START", bytes);
                }
                break;
            case 0x06:
                // Only the exact prefix 0x06 0x03 0x01 produces the 1015 response; other 0x06
                // packets are dropped.
                if (bytes[1] == 0x03 && bytes[2] == 0x01) {
                    BaseResponseData basedata = new BaseResponseData();
                    basedata.setType(1015);
                    sendData(basedata, 1015);
                }
                break;
            case 0x09:
                if (bytes[1] == 0x01) {
                    // Pairs the bind id stored on this phone for the device with the id the device
                    // reports. The device's bytes after the two header bytes are decoded with the
                    // platform default charset, and both ids are broadcast together as 1010.
                    String curBindId = AndroidUUIDUitls.getBindWristId(context);
                    int len = bytes.length - 2;
                    byte[] lastBindIdByte = new byte[len];
                    System.arraycopy(bytes, 2, lastBindIdByte, 0, len);
                    String lastBindId = new String(lastBindIdByte);
                    QNLogUtils.log(TAG, "curBindId:" + curBindId + ";beforeBindId:" + lastBindId);
                    BindPhoneInfo data = new BindPhoneInfo();
                    data.setType(1010);
                    data.setCurBindId(curBindId);
                    data.setLastBindId(lastBindId);
                    sendData(data, 1010);
                }
                break;
            default:
                break;
        }
    }

    /**
     * On a timeout the helper's partial results are fetched and broadcast under the current
     * command's group type, so a receiver still gets whatever was decoded before the stall.
     */
    @Override
    public void syncOutTime(int cmdGroupType) {
        //同步超时
        sendData(decodeHelper.fetchHealthDatas(), currentCmd.getCmdGroupType());
    }

    /**
     * A send failure is handled like a timeout: whatever has been collected so far is broadcast
     * under the current command's group type.
     */
    @Override
    public void syncSendFail(int cmdGroupType, int groupIndex) {
        //同步失败
        sendData(decodeHelper.fetchHealthDatas(), currentCmd.getCmdGroupType());
    }

    /**
     * Builds today's commands first and history second, each closed by its own end command, so one
     * 1006 request ends with 1004 and then 1005.
     */
    private void buildHealthAllCmd(
            boolean isNewProtocol,
            boolean hasTodaySleep,
            boolean hasTodayHeart,
            boolean hasTodayRunning,
            boolean hasTodayWalk,
            boolean hasTodayFitness,
            boolean hasTodayBall,
            boolean hasTodaySwim,
            int sportSize,
            int sleepSize,
            int heartSize,
            int walkSize,
            int runningSize,
            int fitnessSize,
            int ballSize,
            int swimSize,
            List<WristCmd> cmds
    ) {
        buildHealthTodayCmd(isNewProtocol, hasTodaySleep, hasTodayHeart, hasTodayRunning,
                hasTodayWalk, hasTodayFitness, hasTodayBall, hasTodaySwim, cmds);
        buildHealthHistoryCmd(isNewProtocol, sportSize, sleepSize, heartSize, walkSize,
                runningSize, fitnessSize, ballSize, swimSize, cmds);
    }

    private void buildHealthTodayCmd(
            boolean isNewProtocol,
            boolean hasTodaySleep,
            boolean hasTodayHeart,
            boolean hasTodayRunning,
            boolean hasTodayWalk,
            boolean hasTodayFitness,
            boolean hasTodayBall,
            boolean hasTodaySwim,
            List<WristCmd> cmds
    ) {
        // Today's sport is queued once in every case. With the new protocol, sleep and heart
        // depend on their flags, and the five extra sports also need SyncDataManager's today-all
        // setting. The old protocol queues sport, sleep and heart with no checks.
        repeatHealth(1, 1017, cmds, false);
        if (isNewProtocol) {
            if (hasTodaySleep) {
                repeatHealth(1, 1018, cmds, false);
            }
            if (hasTodayHeart) {
                repeatHealth(1, 1019, cmds, false);
            }
            if (SyncDataManager.getInstance().isSyncTodayAllData()) {
                // Walk (1021) is queued before running (1020), so the order of the type codes does
                // not match the order of the commands.
                if (hasTodayWalk) {
                    repeatHealth(1, 1021, cmds, false);
                }
                if (hasTodayRunning) {
                    repeatHealth(1, 1020, cmds, false);
                }
                if (hasTodayFitness) {
                    repeatHealth(1, 1022, cmds, false);
                }
                if (hasTodayBall) {
                    repeatHealth(1, 1023, cmds, false);
                }
                if (hasTodaySwim) {
                    repeatHealth(1, 1024, cmds, false);
                }
            }
        } else {
            repeatHealth(1, 1018, cmds, false);
            repeatHealth(1, 1019, cmds, false);
        }
        // The end command for 1004 is appended after all of today's groups; because sport is
        // always queued, the batch is never just the end command.
        cmds.add(HealthCmdUtils.buildHealthEndCmd(1004));
    }

    private void buildHealthHistoryCmd(
            boolean isNewProtocol,
            int sportSize,
            int sleepSize,
            int heartSize,
            int walkSize,
            int runningSize,
            int fitnessSize,
            int ballSize,
            int swimSize,
            List<WristCmd> cmds
    ) {
        // Each history type is repeated once per reported day; for example sportSize 3 queues
        // three copies of the sport command set, and a size of 0 adds nothing while the end
        // command still follows.
        repeatHealth(sportSize, 1025, cmds, true);
        repeatHealth(sleepSize, 1026, cmds, true);
        repeatHealth(heartSize, 1027, cmds, true);
        if (isNewProtocol) {
            // The five extra histories need both the new protocol and the history-all setting;
            // walk (1029) is again queued before running (1028).
            if (SyncDataManager.getInstance().isSyncHistoryAllData()) {
                repeatHealth(walkSize, 1029, cmds, true);
                repeatHealth(runningSize, 1028, cmds, true);
                repeatHealth(fitnessSize, 1030, cmds, true);
                repeatHealth(ballSize, 1031, cmds, true);
                repeatHealth(swimSize, 1032, cmds, true);
            }
        }
        // The end command for 1005 closes the history batch even when every day count was zero.
        cmds.add(HealthCmdUtils.buildHealthEndCmd(1005));
    }

    private void buildHealthTodayCmdWithType(
            boolean isNewProtocol,
            int type,
            boolean isTodayDataExist,
            List<WristCmd> cmds
    ) {
        QNLogUtils.logAndWrite("buildHealthTodayCmdWithType", "isNewProtocol=" + isNewProtocol + ",sportType=" + type + ",isHasDataToday=" + isTodayDataExist);
        //新协议只同步有今日数据的类型
        if (!isNewProtocol || isTodayDataExist) {
            // The old protocol carries no today flags, so it always queues one day; the new
            // protocol does so only when the flag says data exists. The end command is appended
            // either way, so 1018 with no sleep today yields only the end command.
            repeatHealth(1, type, cmds, false);
        }
        cmds.add(HealthCmdUtils.buildHealthEndCmd(type));
    }

    private void buildHealthHistoryCmdWithType(
            boolean isNewProtocol,
            int type,
            int dataSize,
            List<WristCmd> cmds
    ) {
        //旧协议只同步运动、睡眠、心率历史数据
        if (isNewProtocol || type < 1028) {
            // Codes 1025-1027 (sport, sleep and heart) are below 1028 and sync under both
            // protocols; 1028-1032 sync only under the new one, so 1029 under the old protocol
            // yields only the end command.
            repeatHealth(dataSize, type, cmds, true);
        }
        cmds.add(HealthCmdUtils.buildHealthEndCmd(type));
    }

    /**
     * Appends size copies of one type's command set. Today and history codes of the same kind
     * share a case and differ only through isHistory. Sport codes 1017 and 1025, and any code not
     * listed, fall to default and build the sport commands.
     */
    private void repeatHealth(int size, int type, List<WristCmd> cmds, boolean isHistory) {
        QNLogUtils.logAndWrite("repeatHealth", "size=" + size + ",type=" + type + "，isHistory=" + isHistory);
        // A size of zero or less returns after logging, before the loop, so it adds no commands.
        if (size <= 0) return;

        // The loop runs size times; for example sleepSize 2 with type 1026 adds
        // buildSleepCmd(true) twice, one after the other.
        for (int j = 0; j < size; j++) {
            switch (type) {
                case 1018:
                case 1026:
                    cmds.addAll(HealthCmdUtils.buildSleepCmd(isHistory));
                    break;
                case 1019:
                case 1027:
                    cmds.addAll(HealthCmdUtils.buildHeartCmd(isHistory));
                    break;
                case 1020:
                case 1028:
                    cmds.addAll(HealthCmdUtils.buildRunningCmd(isHistory));
                    break;
                case 1021:
                case 1029:
                    cmds.addAll(HealthCmdUtils.buildWalkCmd(isHistory));
                    break;
                case 1022:
                case 1030:
                    cmds.addAll(HealthCmdUtils.buildFitnessCmd(isHistory));
                    break;
                case 1023:
                case 1031:
                    cmds.addAll(HealthCmdUtils.buildBallCmd(isHistory));
                    break;
                case 1024:
                case 1032:
                    cmds.addAll(HealthCmdUtils.buildSwimCmd(isHistory));
                    break;
                default:
                    cmds.addAll(HealthCmdUtils.buildSportCmd(isHistory));
                    break;
            }
        }
    }

    /**
     * Every decoded result leaves through this method. Receivers read the numeric type from
     * extra_wrist_cmd_type and the list from extra_decode_data, and LocalBroadcastManager delivers
     * it only inside this app process.
     */
    private <T extends Parcelable> void sendData(ArrayList<T> data, int type) {
        Intent intent = new Intent("action_decode_data");
        intent.putExtra("extra_wrist_cmd_type", type);
        intent.putParcelableArrayListExtra("extra_decode_data", data);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Wraps a single result in a one-element list, so receivers of action_decode_data read a list
     * for every type.
     */
    private <T extends Parcelable> void sendData(T data, int type) {
        ArrayList<T> dataList = new ArrayList<>();
        dataList.add(data);
        sendData(dataList, type);
    }

    /**
     * Uses its own action, separate from decoded data, so receivers can tell a device state change
     * from a data result; the only call here sends type 0 and state 9 on the first version reply.
     */
    private void sendWristState(int type, int state) {
        Intent intent = new Intent();
        intent.setAction("action_wrist_state");
        intent.putExtra("extra_wrist_cmd_type", type);
        intent.putExtra("extra_wrist_state", state);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}

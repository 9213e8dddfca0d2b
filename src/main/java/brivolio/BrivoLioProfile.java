/*
 * Drives a body-fat scale over BLE. decodeBle routes each incoming packet by its first value in
 * one of two ways: to the decoder and then to listeners on the main handler, or to the executor so
 * that a queued write can match its reply. The public command methods check that the executor
 * allows interaction and that deviceField reports the needed capability. They then encode numbers
 * into int arrays, wrap them with ConvertUtils.cmdWithCntCheckSum and queue them on the executor,
 * returning SUCCESS once a command is queued rather than once it is answered. Replies are matched
 * on their head value, sometimes also on the value at position 2, and are handled by the action
 * object queued with each write. deviceField, operation, decoder and currentUser come from the
 * base class; sendUserInfo sets currentUser, which sendUserSelection later reads, and the unit
 * configuration sent after a scale-info packet skips the interaction check.
 */
package brivolio;

import android.content.Context;
import android.util.Pair;

import com.dravanex.struct.blecenter.constant.Gender;
import com.dravanex.struct.blecenter.constant.WeightUnit;
import com.dravanex.struct.blecenter.exception.LibBleResponse;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.ComposeTask;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.WriteRequest;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.brivolio.constant.CurveWeight;
import com.dravanex.struct.brivolio.constant.SlimAlgorithm;
import com.dravanex.struct.brivolio.constant.BrivoLioDataType;
import com.dravanex.struct.brivolio.constant.BrivoLioLogger;
import com.dravanex.struct.brivolio.constant.SlimTaskType;
import com.dravanex.struct.brivolio.constant.SlimUserType;
import com.dravanex.struct.brivolio.constant.SlimWorkMode;
import com.dravanex.struct.brivolio.constant.WeightDayControlRule;
import com.dravanex.struct.brivolio.model.BrivoLioData;
import com.dravanex.struct.brivolio.model.BrivoLioDevice;
import com.dravanex.struct.brivolio.model.BrivoLioFeatureConfig;
import com.dravanex.struct.brivolio.model.BrivoLioInfo;
import com.dravanex.struct.brivolio.model.BrivoLioUser;
import com.dravanex.struct.brivolio.model.SlimWeightConfig;
import com.dravanex.struct.brivolio.model.callback.SendScaleUserInfoCallback;
import com.dravanex.struct.brivolio.model.callback.SendStorageDataCallback;

import ssod.AllowInteractAction;
import ssod.BrivoLioExecutor;
import ssod.DeleteUserAction;
import ssod.IdentifyWeightAction;
import ssod.ReadDeviceInfoAction;
import ssod.RegisterVisitUserAction;
import ssod.ScaleDataDecoder;
import ssod.ScaleUnitConfigAction;
import ssod.SendRecentMeasureDataAction;
import ssod.SendRecentMeasureDataFirstPacketAction;
import ssod.SetFeatureConfigAction;
import ssod.SetPregnantUserDetailAction;
import ssod.SetSlimWeightConfigAction;
import ssod.UpdateUserInfoAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/** 体脂秤设备具体配置文件 */
public final class BrivoLioProfile extends BrivoLioProfileBase {

    /** 是否正在停留等待测量结束数据 */
    public boolean measureEndPending = false;

    /** 存储数据接收回调 */
    public final SendStorageDataCallback storageDataCallback = (storageDataList, isValidEnd) -> {
        // Drops a call whose list is empty while the end flag is false, so a flush from
        // doBeforeDisconnect with nothing stored reports nothing. A valid end is still reported
        // with an empty list, so the listener learns that the transfer finished.
        if (isValidEnd || !ConvertUtils.isEmpty(storageDataList)) {
            // The listener runs on the main handler rather than on the thread that decoded the
            // data; deviceField is read when the posted task runs, not when it is posted.
            BleOperator.postMainHandler(
                    () -> getProfileListener().onGetStorageData(storageDataList, isValidEnd, deviceField));
        }
    };

    /** 用户体脂数据接收回调 */
    public final SendScaleUserInfoCallback scaleUserInfoCallback =
            scaleUserInfo -> BleOperator.postMainHandler(() -> getUserListener().onGetScaleUserInfo(scaleUserInfo,
                    deviceField));

    /**
     * Hands every argument to the base class. The fields used below, such as deviceField, decoder,
     * operation and currentUser, are not declared here and come from that base.
     */
    public BrivoLioProfile(final Context context,
                            BrivoLioExecutor executor,
                            ScaleDataDecoder decoder,
                            BrivoLioDevice brivoLioDevice,
                            Operation operation) {
        super(context, executor, decoder, brivoLioDevice, operation);
    }

    /**
     * intCode holds one packet with its head value at index 0; uuid is only passed on, to the
     * executor, for reply heads.
     */
    @Override
    public final void decodeBle(int[] intCode, UUID uuid) {
        try {
            switch (intCode[0]) {
                case 16:
                    BrivoLioData brivoLioData = decoder.parseMeasureData(intCode, deviceField);
                    // Real-time and measuring-fat packets clear measureEndPending so that the next
                    // measure-end packet is reported again; they are forwarded without an ACK.
                    if (brivoLioData.getDataType() == BrivoLioDataType.REAL_TIME_WEIGHT) {
                        measureEndPending = false;
                        BleOperator.postMainHandler(
                                () -> getProfileListener().onGetRealTimeData(brivoLioData, deviceField));
                    } else if (brivoLioData.getDataType() == BrivoLioDataType.MEASURING_FAT) {
                        measureEndPending = false;
                        BleOperator.postMainHandler(
                                () -> getProfileListener().onGetMeasuringFatData(brivoLioData, deviceField));
                    } else if (brivoLioData.getDataType() == BrivoLioDataType.FIRST_PHASE_END) {
                        // Phase-end packets are acknowledged with sendMeasureAck before the
                        // listener is notified; the ACK goes onto the executor queue and the
                        // notification onto the main handler.
                        measureEndPending = false;
                        sendMeasureAck();
                        BleOperator.postMainHandler(
                                () -> getProfileListener().onGetFirstPhaseEndData(brivoLioData, deviceField));
                    } else if (brivoLioData.getDataType() == BrivoLioDataType.SECOND_PHASE_END_BABY) {
                        // The baby second-phase end is reported at once through
                        // onGetMeasureEndData, without the delay or the duplicate suppression used
                        // for adult and plain measure ends.
                        measureEndPending = false;
                        sendMeasureAck();
                        BleOperator.postMainHandler(
                                () -> getProfileListener().onGetMeasureEndData(brivoLioData, deviceField));
                    } else if (brivoLioData.getDataType() == BrivoLioDataType.MEASURE_END
                            || brivoLioData.getDataType() == BrivoLioDataType.SECOND_PHASE_END_ADULT) {
                        // Every end packet gets an ACK, repeats included; only the report to the
                        // listener is gated.
                        sendMeasureAck();
                        // Only the first measure end packet is reported, delayed by 300 ms
                        if (!measureEndPending) {
                            // The flag stays true after the delayed report and is cleared only by
                            // a later real-time, measuring-fat or phase-end packet, so repeated
                            // end packets in between are acked but dropped. The data reported is
                            // that of the first end packet, captured by the lambda.
                            measureEndPending = true;
                            postDelayed(() -> BleOperator.postMainHandler(
                                            () -> getProfileListener().onGetMeasureEndData(brivoLioData,
                                                    deviceField)),
                                    300L);
                        }
                    }
                    break;
                // Scale info is parsed into deviceField, and then the unit configuration is sent
                // with the unit already stored in operation. AUTO_SET_SCALE_CONFIG lets this
                // through before interaction is allowed, and the call returns ILLEGAL_DEVICE if
                // deviceField still has no BrivoLioInfo after parsing.
                case 18:
                    decoder.parseScaleInfo(intCode, deviceField);

                    sendScaleConfig(SlimTaskType.AUTO_SET_SCALE_CONFIG, operation.getWeightUnit());
                    break;
                // Storage records go to the decoder, which passes them to storageDataCallback;
                // doBeforeDisconnect later reads decoder.storageList for the records still held
                // there.
                case 35:
                    decoder.parseStorageData(intCode,
                            deviceField,
                            storageDataCallback);
                    break;
                case 20:
                case 26:
                case 28:
                case 33:
                case 83:
                case 161:
                case 163:
                case 165:
                case 169:
                    // These heads are exactly the reply heads that this class's write tasks wait
                    // for: 20 scale config, 26 feature config, 28 recent data, 33 time sync, 83
                    // device info, 161 register, visit, update and delete, 163 identify weight,
                    // 165 slim weight config and 169 pregnancy info. A command with a new reply
                    // head must be listed here too, or its reply falls into the default branch.
                    getExactProfileExecutor().onResponseHead(intCode, uuid);
                    break;
                case 167:
                    // User-info packets (head 167) are parsed here and not through the executor.
                    // readUserInfo sends command 166 with no reply matcher, so its results reach
                    // the app only along this path.
                    decoder.parseUserInfo(
                            intCode,
                            deviceField,
                            scaleUserInfoCallback);
                    break;
                default:
                    // Any other head is ignored without logging.
                    break;
            }
        } catch (Exception e) {
            // Any exception from parsing is logged with the packet in hex and not rethrown, so a
            // malformed packet, including an empty intCode, does not reach the caller.
            BrivoLioLogger.getInstance().logE("Decode error: " + ConvertUtils.int2HexString(intCode) +
                    " " + e);
        }
    }

    /**
     * Flushes the records still buffered in the decoder to the listener with isValidEnd false,
     * which marks the transfer as cut short rather than completed.
     */
    @Override
    public final void doBeforeDisconnect() {
        // 断开前上报暂存的存储数据
        BrivoLioLogger.getInstance().logInteriorD("\u76ee\u524d\u5b58\u50a8\u6570\u636e "
                + decoder.storageList.size()
                + "\u6761 \u662f\u5426\u6765\u81ea\u6b63\u5e38\u63a5\u6536\u5b8c\u6bd5\u7684\u8c03\u7528: false");
        // Copying before clear() keeps the listener's list from being emptied with the decoder's
        // own, and a later flush cannot deliver the same records again.
        ArrayList<BrivoLioData> storageDataList = new ArrayList<>(decoder.storageList);
        decoder.storageList.clear();
        storageDataCallback.invoke(storageDataList, false);
    }

    /** 告诉蓝牙脂肪秤的用户选择 */
    public final void sendUserSelection() {
        // Builds a two-byte mask with bit 0 always set; a non-visitor with index n adds bit n. For
        // example, index 3 gives (1 << 3) | 1 = 9, while index 0 and visitors send just 1.
        // currentUser is read without a null check, so sendUserInfo must have set it first.
        int userSelectionInt;
        if (!currentUser.isVisitor()) {
            // 设置用户bit mask
            final int userNum = currentUser.getIndex();
            int userSelection = 0;
            if (userNum != 0) {
                userSelection |= 1 << userNum;
                userSelectionInt = userSelection | 1;
            } else userSelectionInt = 1;
        } else //游客模式
            userSelectionInt = 1;
        // 拼接cmd并发送
        final int[] USER_SELECTION_CMD = ConvertUtils.cmdWithCntCheckSum(34,
                ConvertUtils.int2TwoByte(userSelectionInt, false));
        // Command 34 is a plain write with no reply matcher, so nothing in decodeBle confirms it.
        getExactProfileExecutor().addWriteTask_DEFAULT(USER_SELECTION_CMD, null, null,
                null, null);
    }

    /** 测量ACK命令 */
    public final void sendMeasureAck() {
        // Command 31 carries 0x10, the same value as the measurement packet head 16 handled in
        // decodeBle; it is queued without a reply matcher.
        int[] cmd = ConvertUtils.cmdWithCntCheckSum(31, 0x10);
        getExactProfileExecutor().addWriteTask_DEFAULT(cmd, null, null, null, null);
    }

    /**
     * 读取设备信息
     *
     * @return {@link LibCommonResponse#SUCCESS} 为正常，其他为异常
     */
    public final LibResponse readDeviceInfo() {
        // Rejected with DEVICE_NOT_ALLOW_INTERACT until the executor allows interaction.
        if (!getExactProfileExecutor().isAllowInteract())
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        // Command 82 has no payload. decodeBle hands the reply, head 83, to the executor, which
        // passes it to ReadDeviceInfoAction; SUCCESS below only means the command was queued.
        int[] cmd = ConvertUtils.cmdWithCntCheckSum(82);
        getExactProfileExecutor().addResponseWriteTask_DEFAULT(cmd,
                ConvertUtils.createMatchByteList(new Pair<>(0, 83)),
                new ReadDeviceInfoAction(this), null, null, null, null);
        return LibCommonResponse.SUCCESS;
    }

    /**
     * 发送当前时间
     */
    public final void syncTime() {
        // The time-zone offset is sent in 15-minute units: the magnitude of offset/900 in the low
        // bits, with bit 7 set for zones behind UTC. For example, +8 h gives 28800/900 = 32
        // (0x20), and -5 h gives -18000/900 = -20, sent as 20 + 128 = 148 (0x94). Integer division
        // truncates toward zero any offset that is not a whole number of quarter hours.
        final long diffSecond = ConvertUtils.getTimeZoneOffsetInSeconds(getModuleTag(), null);
        final int diffTime = Math.abs((int) (diffSecond / 900));
        final int sign = diffSecond < 0 ? 1 << 7 : 0;
        final int[] CMD_SYNC = ConvertUtils.cmdWithCntCheckSum(32,
                ConvertUtils.diffSecondUtc2Bytes(), diffTime + sign);
        // Queued as the executor's repeating response write with 500L and 5 as arguments; reply
        // head 33 is handled by AllowInteractAction. Unlike the other commands, no isAllowInteract
        // check comes first.
        getExactProfileExecutor().addRepeatResponseWriteRequest_WRITE_DEFAULT(CMD_SYNC,
                ConvertUtils.createMatchByteList(new Pair<>(0, 33)),
                new AllowInteractAction(this), null, 500L, 5, null, null);
    }

    /**
     * 发送用户信息
     *
     * @param scaleUser 体脂秤用户
     */
    public final LibResponse sendUserInfo(final BrivoLioUser scaleUser) {
        // Checks run in this order: interaction allowed, non-null user, and index 1 to 8 unless
        // the user is a visitor or needs registering. On hold-baby scales, the weight algorithm is
        // then required, and a pregnant user must be female.
        if (!getExactProfileExecutor().isAllowInteract())
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT; // 设备不允许交互
        if (scaleUser == null) {
            BrivoLioLogger.getInstance().logE("\u4f20\u5165scaleUser\u4e3a\u7a7a"); // 传入scaleUser为空
            return LibCommonResponse.PARAMETER_INVALID;
        }
        if (!scaleUser.isVisitor() && !scaleUser.isNeedRegister() && !scaleUser.indexIn1To8()) {
            BrivoLioLogger.getInstance().logE("\u4f20\u5165\u975e\u6cd5\u7684scaleUser"); // 传入非法的scaleUser
            return LibCommonResponse.PARAMETER_INVALID;
        }

        if (deviceField.isHoldBabyWeightScale()
                && scaleUser.getUserAlgorithm() != SlimAlgorithm.WEIGHT_ALGORITHM) {
            BrivoLioLogger.getInstance().logE("\u62b1\u5a74\u4f53\u91cd\u79e4\u53ea\u80fd\u4f20\u5165\u4f53\u91cd\u7b97\u6cd5"); // 抱婴体重秤只能传入体重算法
            return LibCommonResponse.PARAMETER_INVALID;
        }
        if (deviceField.isHoldBabyWeightScale()
                && scaleUser.getUserType() == SlimUserType.PREGNANT && scaleUser.getGender() != Gender.FEMALE) {
            BrivoLioLogger.getInstance().logE("\u5b55\u5987\u7528\u6237\u6027\u522b\u5fc5\u987b\u4e3a\u5973"); // 孕妇用户性别必须为女
            return LibCommonResponse.PARAMETER_INVALID;
        }

        // currentUser is replaced before anything is sent, so it holds the new user even if the
        // scale later rejects the command. A visitor is also changed in place, since currentUser
        // and scaleUser are then the same object.
        currentUser = scaleUser;
        BrivoLioLogger.getInstance().logD("\u4f20\u5165BrivoLioUser: " + scaleUser); // 传入SlimScaleUser
        if (currentUser.isVisitor()) {
            // Visitors always reach the scale with index 254 and key 65518, and as a visit rather
            // than a registration.
            currentUser.setIndex(254);
            currentUser.setKey(65518);
            currentUser.setNeedRegister(false);
            BrivoLioLogger.getInstance().logD("\u6e38\u5ba2\u6a21\u5f0f"); // 游客模式
        } else BrivoLioLogger.getInstance().logD(scaleUser.isNeedRegister() ? "\u6ce8\u518c\u7528\u6237" : "\u8bbf\u95ee\u7528\u6237"); // 注册用户/访问用户

        // actionType 1 registers and 2 visits; a registration sends index 0 and a visit sends the
        // stored index. The same value is expected at position 2 of the 161 reply, which tells
        // these replies apart from update (5) and delete (4) replies that share head 161.
        int actionType = currentUser.isNeedRegister() ? 1 : 2;
        int index = currentUser.isNeedRegister() ? 0x00 :
                currentUser.getIndex();
        int[] key = ConvertUtils.int2TwoByte(currentUser.getKey(), false);
        int sex = currentUser.isMale() ? 0 : 1;
        // Height is multiplied by 10 and floored, so 172.36 becomes 1723. Base weight is
        // multiplied by 100 and rounded, so 65.437 becomes 6544, and 0xffff is sent when the base
        // weight is zero or less; each goes out as two bytes. Sex is 0 for male and 1 otherwise.
        int[] height = ConvertUtils.int2TwoByte((int) Math.floor(currentUser.getHeight() * 10), false);
        int age = currentUser.getAge();
        // The algorithm code depends on the athlete flag, read from scaleUser, which is the same
        // object as currentUser here.
        int algorithm = currentUser.getUserAlgorithm().getScaleCode(scaleUser.isAthlete());
        int grade = currentUser.getFatGrade();
        int[] baseWeightHex = ConvertUtils.int2TwoByte(currentUser.getBaseWeight() > 0 ? (int) Math.round(currentUser.getBaseWeight() * 100) :
                0xffff, false);

        UserCmdList userCmdList = new UserCmdList(actionType,
                index,
                key,
                sex,
                age,
                height,
                algorithm,
                grade,
                baseWeightHex);

        // Hold-baby scales take two more values, user type and work mode, which default to NORMAL
        // and NORMAL_MODE when unset; other scales get neither.
        if (deviceField.isHoldBabyWeightScale()) {
            SlimUserType userType = currentUser.getUserType() != null ?
                    currentUser.getUserType() : SlimUserType.NORMAL;
            SlimWorkMode workMode = currentUser.getWorkMode() != null ?
                    currentUser.getWorkMode() : SlimWorkMode.NORMAL_MODE;
            userCmdList.add(userType.getCode());
            userCmdList.add(workMode.getCode());
        }

        final int[] USER_CMD = ConvertUtils.cmdWithCntCheckSum(userCmdList.toArray());
        RegisterVisitUserAction registerVisitUserAction = new RegisterVisitUserAction(this, actionType);
        getExactProfileExecutor().addResponseWriteTask_DEFAULT(USER_CMD,
                ConvertUtils.createMatchByteList(new Pair<>(0, 161), new Pair<>(2,
                        actionType)),
                registerVisitUserAction, null, null, null, null);
        return LibCommonResponse.SUCCESS;
    }

    /**
     * 更新用户的信息
     *
     * @param scaleUser 用户信息
     */
    public final LibResponse updateUserInfo(final BrivoLioUser scaleUser) {
        // Unlike sendUserInfo, every user needs an index of 1 to 8, and the scale must report
        // support for updating without a visit. currentUser is left unchanged, and hold-baby
        // scales get no extra values.
        if (!getExactProfileExecutor().isAllowInteract())
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT; // 设备不允许交互
        if (scaleUser == null) {
            BrivoLioLogger.getInstance().logE("\u4f20\u5165\u7684scaleUser\u4e3a\u7a7a"); // 传入的scaleUser为空
            return LibCommonResponse.PARAMETER_INVALID;
        }
        if (!scaleUser.indexIn1To8()) {
            BrivoLioLogger.getInstance().logE("\u4f20\u5165\u975e\u6cd5\u7684scaleUser"); // 传入非法的scaleUser
            return LibCommonResponse.PARAMETER_INVALID;
        }
        BrivoLioInfo brivoLioInfo = deviceField.getBrivoLioInfo();
        if (brivoLioInfo == null || !brivoLioInfo.isSupportUpdateUserInfoWithoutVisit())
            return LibBleResponse.ILLEGAL_DEVICE;

        int actionType = 5;// 特殊的类型，代表更新模式
        // 体脂秤的用户编号
        int index = scaleUser.isNeedRegister() ? 0x00 : scaleUser.getIndex();
        // The fields use the same encodings as sendUserInfo: key and height as two bytes, height
        // times 10 floored, base weight times 100 rounded or 0xffff, and sex 0 for male.
        int[] key = ConvertUtils.int2TwoByte(scaleUser.getKey(), false);
        int sex = scaleUser.isMale() ? 0 : 1;
        int[] height = ConvertUtils.int2TwoByte((int) Math.floor(scaleUser.getHeight() * 10), false);
        int age = scaleUser.getAge();
        int algorithm = scaleUser.getUserAlgorithm().getScaleCode(scaleUser.isAthlete());
        int grade = scaleUser.getFatGrade();
        int[] baseWeightHex = ConvertUtils.int2TwoByte(scaleUser.getBaseWeight() > 0 ? (int) Math.round(scaleUser.getBaseWeight() * 100.0) : 0xffff, false);

        // 拼接用户命令cmd
        final int[] USER_CMD =
                ConvertUtils.cmdWithCntCheckSum(160,
                        actionType,
                        index,
                        key,
                        sex,
                        age,
                        height,
                        algorithm,
                        grade,
                        baseWeightHex);
        // 发送更新用户的cmd
        UpdateUserInfoAction updateUserInfoAction = new UpdateUserInfoAction(this, scaleUser);
        // The reply must have head 161 with 5 at position 2; it is handled by
        // UpdateUserInfoAction, which receives the user passed in.
        getExactProfileExecutor().addResponseWriteTask_DEFAULT(USER_CMD,
                ConvertUtils.createMatchByteList(new Pair<>(0, 161), new Pair<>(2, actionType)),
                updateUserInfoAction, null, null, null, null);
        return LibCommonResponse.SUCCESS;
    }

    /**
     * 删除用户
     *
     * @param deleteUserIndexList 需要删除的用户index
     * @return {@link LibCommonResponse#SUCCESS}:删除用户指令成功 其他请看{@link LibResponse}
     */
    public final LibResponse deleteUsers(final List<Integer> deleteUserIndexList) {
        if (!getExactProfileExecutor().isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }

        BrivoLioLogger.getInstance().logInteriorD("\u4f20\u5165\u5f85\u5220\u7528\u6237\u5217\u8868 " + deleteUserIndexList);// 传入待删用户列表

        // A null or empty list is rejected; past that point, indexes outside 1 to 8 are skipped
        // without error.
        if (ConvertUtils.isEmpty(deleteUserIndexList)) return LibCommonResponse.PARAMETER_INVALID;
        int deleteUserList = 0;
        for (int userIndex : deleteUserIndexList) {
            if (ConvertUtils.isIntIn1To8(userIndex)) {
                // Index n sets bit n-1, so [1, 3, 8] gives 1 + 4 + 128 = 133 (0x85), and
                // duplicates set the same bit once. If no index is valid, the mask is 0 and the
                // command is still sent. This layout differs from sendUserSelection, where index n
                // is bit n and bit 0 is always set.
                deleteUserList |= 1 << (userIndex - 1);
            }
        }

        DeleteUserCmdList deleteUserCmdList = new DeleteUserCmdList(deleteUserList);

        // Hold-baby scales expect two extra zero values after the mask.
        if (deviceField.isHoldBabyWeightScale()) {
            deleteUserCmdList.add(0);
            deleteUserCmdList.add(0);
        }

        // 下发删除用户命令
        final int[] DELETE_CMD = ConvertUtils.cmdWithCntCheckSum(deleteUserCmdList.toArray());
        // The reply must have head 161 with 4 at position 2, which separates it from register,
        // visit and update replies.
        getExactProfileExecutor().addResponseWriteTask_DEFAULT(DELETE_CMD,
                ConvertUtils.createMatchByteList(new Pair<>(0, 161),
                        new Pair<>(2, 4)),
                new DeleteUserAction(this), null, null, null, null);
        return LibCommonResponse.SUCCESS;
    }

    /**
     * appIdentifyWeight 标识当前体重
     *
     * @param weight    需要标识用户的体重
     * @param userIndex 用户的数据存储索引, 从1-8
     * @return {@link LibCommonResponse#SUCCESS}为成功 其他请看{@link LibResponse}
     */
    public final LibResponse sendAppIdentifyWeight(double weight, int userIndex) {
        // Checks run in this order: interaction, device support, a weight of at least 0, then
        // index 1 to 8.
        if (!getExactProfileExecutor().isAllowInteract())
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        BrivoLioInfo info = deviceField.getBrivoLioInfo();
        if (info == null || !info.isSupportAppIdentifyWeight())
            return LibBleResponse.ILLEGAL_DEVICE;

        if (weight < 0) return LibCommonResponse.PARAMETER_INVALID;
        if (!ConvertUtils.isIntIn1To8(userIndex)) return LibCommonResponse.PARAMETER_INVALID;
        // Weight is sent in hundredths, rounded, as two bytes; 60.5 becomes 6050.
        int weight2Byte = (int) Math.round(weight * 100);

        final int[] CMD = ConvertUtils.cmdWithCntCheckSum(162,
                userIndex, ConvertUtils.int2TwoByte(weight2Byte, false));
        // Built as a request and queued with addTask; reply head 163 goes to IdentifyWeightAction.
        WriteRequest request = getExactProfileExecutor().buildResponseWriteRequest_DEFAULT(CMD,
                ConvertUtils.createMatchByteList(new Pair<>(0, 163)),
                new IdentifyWeightAction(this), null, null, null, null);
        getExactProfileExecutor().addTask(request);
        return LibCommonResponse.SUCCESS;
    }

    /**
     * 读取设备对应index用户的数据
     *
     * @param index 用户的数据存储索引, 从1-8
     * @return {@link LibCommonResponse#SUCCESS}:读取用户信息成功 其他：task执行失败
     */
    public final LibResponse readUserInfo(int index) {
        // The index is checked before the support flag, so a bad index yields PARAMETER_INVALID
        // even on a scale without the feature.
        if (!getExactProfileExecutor().isAllowInteract())
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;// 设备不允许交互
        if (!ConvertUtils.isIntIn1To8(index)) return LibCommonResponse.PARAMETER_INVALID;
        BrivoLioInfo info = deviceField.getBrivoLioInfo();
        if (info == null || !info.isSupportReadScaleUserInfo())
            return LibBleResponse.ILLEGAL_DEVICE;

        // Command 166 is a plain write; the answer comes back as a 167 packet, which decodeBle
        // passes to scaleUserInfoCallback.
        final int[] CMD = ConvertUtils.cmdWithCntCheckSum(166, index);
        getExactProfileExecutor().addWriteTask_DEFAULT(CMD, null, null, null, null);
        return LibCommonResponse.SUCCESS;
    }

    /**
     * 发送体重配置
     *
     * @param weightConfig 体脂秤秤体重配置
     * @param userIndex    用户的数据存储索引, 从1-8
     * @return {@link LibCommonResponse#SUCCESS}为成功 其他请看{@link LibResponse}
     */
    public final LibResponse sendWeightConfig(SlimWeightConfig weightConfig, int userIndex) {
        // The config is logged first, and hold-baby scales are then rejected before the
        // interaction check.
        BrivoLioLogger.getInstance().logD("\u4f20\u5165SlimWeightConfig: " + weightConfig + " userIndex: " + userIndex); // 传入SlimWeightConfig
        if (deviceField.isHoldBabyWeightScale()) return LibBleResponse.ILLEGAL_DEVICE;
        if (!getExactProfileExecutor().isAllowInteract())
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;// 设备不允许交互
        if (weightConfig == null) return LibCommonResponse.PARAMETER_INVALID;
        if (!ConvertUtils.isIntIn1To8(userIndex)) return LibCommonResponse.PARAMETER_INVALID;

        // Defaults are INCREASE_AUTO and LAST when unset; slimWeightDay is passed through as one
        // value without a range check.
        WeightDayControlRule weightDayControlRule =
                weightConfig.getWeightDayControlRule() != null
                        ? weightConfig.getWeightDayControlRule()
                        : WeightDayControlRule.INCREASE_AUTO;
        int weightDayControl = weightDayControlRule.getCode();
        int userWeightForDays = weightConfig.getSlimWeightDay();
        CurveWeight curveWeight =
                weightConfig.getCurveWeight() != null
                        ? weightConfig.getCurveWeight()
                        : CurveWeight.LAST;
        int curveWeightCode = curveWeight.getCode();

        // Target weight is always sent in hundredths, rounded. Start weight is sent only when
        // above 0, so 70.25 becomes 7025, while 0 or less leaves 0xff 0xff.
        int targetWeight = (int) Math.round(
                weightConfig.getTargetWeight() * 100);
        int[] userWeightHex = new int[]{0xff, 0xff};
        int startWeight = (int) Math.round(weightConfig.getStartWeight() * 100);
        if (weightConfig.getStartWeight() > 0) {
            userWeightHex = ConvertUtils.int2TwoByte(startWeight, false);
        }
        // Command 164 carries index, rule code, days, curve code, target (two bytes) and start
        // (two bytes); reply head 165 goes to SetSlimWeightConfigAction.
        final int[] CMD = ConvertUtils.cmdWithCntCheckSum(164,
                userIndex,
                weightDayControl,
                userWeightForDays,
                curveWeightCode,
                ConvertUtils.int2TwoByte(targetWeight, false),
                userWeightHex);
        getExactProfileExecutor().addResponseWriteTask_DEFAULT(CMD,
                ConvertUtils.createMatchByteList(new Pair<>(0, 165)),
                new SetSlimWeightConfigAction(this), null, null, null, null);
        return LibCommonResponse.SUCCESS;
    }

    /**
     * appSendHistoryWeight
     *
     * @param weights     近14次的历史测量数据
     * @param curveWeight 曲线体重，抱婴体重秤必须传入
     * @param mesStatus   测量状态
     * @param userIndex   用户的数据存储索引, 从1-8
     * @return {@link LibCommonResponse#SUCCESS}为成功 其他请看{@link LibResponse}
     */
    public final LibResponse sendRecentMeasureData(ArrayList<Double> weights, CurveWeight curveWeight, boolean mesStatus, int userIndex) {
        BrivoLioLogger.getInstance().logD("sendRecentMeasureData \u4f20\u5165 dataList: " + weights); // 传入 dataList
        BrivoLioLogger.getInstance().logD("sendRecentMeasureData \u4f20\u5165 mesStatus: " + mesStatus); // 传入 mesStatus
        if (!getExactProfileExecutor().isAllowInteract())
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;// 设备不允许交互
        if (!ConvertUtils.isIntIn1To8(userIndex)) return LibCommonResponse.PARAMETER_INVALID;
        // Exactly 14 weights are required, so lists of 13 or 15 are rejected.
        if (ConvertUtils.isEmpty(weights) || weights.size() != 14) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        // A curve weight is required only on hold-baby scales; on others it is not sent and may be
        // null.
        if (deviceField.isHoldBabyWeightScale() && (curveWeight == null)) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        ArrayList<Integer> weight2Byte = new ArrayList<>();
        for (int i = 0; i < weights.size(); i++) {
            // Each weight is stored in hundredths, rounded, so 60.5 becomes 6050.
            weight2Byte.add((int) Math.round(weights.get(i) * 100));
        }
        BrivoLioLogger.getInstance().logD("sendRecentMeasureData \u6700\u7ec8\u53d1\u9001: " + weight2Byte); // 最终发送

        // The first packet comes from RecentDataCmdList, built from the index and all 14 values,
        // with the curve code appended on hold-baby scales.
        RecentDataCmdList recentDataCmdList = new RecentDataCmdList(userIndex, weight2Byte);

        if (deviceField.isHoldBabyWeightScale()) recentDataCmdList.add(curveWeight.getCode());

        final int[] CMD = ConvertUtils.cmdWithCntCheckSum(recentDataCmdList.toArray());
        WriteRequest firstRequest = getExactProfileExecutor().buildResponseWriteRequest_DEFAULT(CMD,
                ConvertUtils.createMatchByteList(new Pair<>(0, 28)),
                new SendRecentMeasureDataFirstPacketAction(), null, null, null, null);
        // The second packet, command 27, carries the index, the value 34, the weights at positions
        // 7 to 13 as two bytes each, and mesStatus as 1 or 0.
        final int[] SECOND_CMD = ConvertUtils.cmdWithCntCheckSum(27,
                userIndex,
                34,
                ConvertUtils.int2TwoByte(weight2Byte.get(7), false),
                ConvertUtils.int2TwoByte(weight2Byte.get(8), false),
                ConvertUtils.int2TwoByte(weight2Byte.get(9), false),
                ConvertUtils.int2TwoByte(weight2Byte.get(10), false),
                ConvertUtils.int2TwoByte(weight2Byte.get(11), false),
                ConvertUtils.int2TwoByte(weight2Byte.get(12), false),
                ConvertUtils.int2TwoByte(weight2Byte.get(13), false),
                mesStatus ? 1 : 0);
        WriteRequest secondRequest = getExactProfileExecutor().buildResponseWriteRequest_DEFAULT(SECOND_CMD,
                ConvertUtils.createMatchByteList(new Pair<>(0, 28)),
                new SendRecentMeasureDataAction(), null, null, null, null);

        // Both packets expect reply head 28. The ComposeTask keeps them in this order, and its
        // single result is posted to onSendRecentMeasureDataResult on the main handler.
        List<SingleTask> tasks = Arrays.asList(firstRequest, secondRequest);

        getExactProfileExecutor().addTask(
                new ComposeTask(getModuleTag(), tasks, response -> BleOperator.postMainHandler(() -> getUserListener().onSendRecentMeasureDataResult(response, deviceField))));
        return LibCommonResponse.SUCCESS;
    }

    /**
     * 发送受孕信息
     *
     * @param userIndex           用户index
     * @param conceptionWeight    受孕时的体重
     * @param conceptionTimeSince 受孕时间
     * @return {@link LibCommonResponse#SUCCESS}为成功，其他请看 {@link LibResponse}
     */
    public final LibResponse sendPregnancyInfo(int userIndex, double conceptionWeight, long conceptionTimeSince) {
        // Checks run in this order: interaction, hold-baby scale, weight and time not negative,
        // time strictly before getCurrentSeconds(), then index 1 to 8. conceptionTimeSince must
        // therefore be on the same seconds scale as that call.
        if (!getExactProfileExecutor().isAllowInteract())
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;// 设备不允许交互
        if (!deviceField.isHoldBabyWeightScale()) return LibBleResponse.ILLEGAL_DEVICE;
        if (conceptionWeight < 0 || conceptionTimeSince < 0)
            return LibCommonResponse.PARAMETER_INVALID;
        if (conceptionTimeSince >= ConvertUtils.getCurrentSeconds()) {
            BrivoLioLogger.getInstance().logD("受孕时间不能晚于或等于当前时间！");
            return LibCommonResponse.PARAMETER_INVALID;
        }
        if (!ConvertUtils.isIntIn1To8(userIndex)) return LibCommonResponse.PARAMETER_INVALID;

        // Weight is sent in hundredths as two bytes, and the time is encoded by
        // diffSecondUtc2BytesWithTime. Command 168 expects reply head 169, handled by
        // SetPregnantUserDetailAction.
        int conceptionWeightInt2Byte = (int) Math.round(conceptionWeight * 100);

        final int[] CMD = ConvertUtils.cmdWithCntCheckSum(168,
                userIndex,
                ConvertUtils.int2TwoByte(conceptionWeightInt2Byte, false),
                ConvertUtils.diffSecondUtc2BytesWithTime(conceptionTimeSince));
        getExactProfileExecutor().addResponseWriteTask_DEFAULT(CMD,
                ConvertUtils.createMatchByteList(new Pair<>(0, 169)),
                new SetPregnantUserDetailAction(this), null, null, null, null);

        return LibCommonResponse.SUCCESS;
    }

    /**
     * sendScaleConfig
     * 发送体脂秤配置
     *
     * @param taskType   要发送的配置，自动配置为{@link SlimTaskType#AUTO_SET_SCALE_CONFIG}
     * @param weightUnit 需要修改的体重单位
     */
    public final LibResponse sendScaleConfig(SlimTaskType taskType, WeightUnit weightUnit) {
        // The AUTO_SET_SCALE_CONFIG task, which decodeBle sends when scale info arrives, skips the
        // interaction check; every other task type needs it.
        if (!taskType.match(SlimTaskType.AUTO_SET_SCALE_CONFIG)
                && !getExactProfileExecutor().isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT; // 设备不允许交互
        }

        BrivoLioInfo brivoLioInfo = deviceField.getBrivoLioInfo();
        if (brivoLioInfo == null)
            return LibBleResponse.ILLEGAL_DEVICE;

        // A non-null unit is stored in operation before support is checked, so operation keeps the
        // requested unit even when a fallback is sent; null keeps the stored unit.
        if (weightUnit != null) {
            operation.setWeightUnit(weightUnit);
        }

        boolean kgSupport = brivoLioInfo.isSupportKg();
        boolean lbSupport = brivoLioInfo.isSupportLb();
        boolean jinSupport = brivoLioInfo.isSupportJin();
        boolean stLbSupport = brivoLioInfo.isSupportStLb();
        boolean stSupport = brivoLioInfo.isSupportSt();

        // 选出设备支持的单位，不支持时按顺序回退
        int weightUnitBleCode = WeightUnit.KG.getBleCode();
        // The KG code is the starting value, so it is sent whenever no branch picks another code,
        // even on a scale that does not support KG.
        switch (operation.getWeightUnit()) {
            // LB falls back to ST_LB, then ST, then JIN only when KG is unsupported. A scale with
            // only KG and JIN therefore gets KG, and a scale with only JIN gets JIN.
            case LB:
                if (lbSupport) {
                    weightUnitBleCode = WeightUnit.LB.getBleCode();
                } else if (stLbSupport) {
                    weightUnitBleCode = WeightUnit.ST_LB.getBleCode();
                } else if (stSupport) {
                    weightUnitBleCode = WeightUnit.ST.getBleCode();
                } else if (!kgSupport && jinSupport) {
                    weightUnitBleCode = WeightUnit.JIN.getBleCode();
                }
                break;
            case JIN:
                // An unsupported JIN leaves the KG code.
                if (jinSupport) {
                    weightUnitBleCode = WeightUnit.JIN.getBleCode();
                }
                break;
            case ST_LB:
                // ST_LB, and ST below, fall back to LB without checking lbSupport.
                if (stLbSupport) {
                    weightUnitBleCode = WeightUnit.ST_LB.getBleCode();
                } else {
                    weightUnitBleCode = WeightUnit.LB.getBleCode();
                }
                break;
            case ST:
                if (stSupport) {
                    weightUnitBleCode = WeightUnit.ST.getBleCode();
                } else {
                    weightUnitBleCode = WeightUnit.LB.getBleCode();
                }
                break;
            case KG:
            default:
                // KG, and any unit not listed above, tries KG, JIN, LB, ST_LB and ST in that
                // order.
                if (kgSupport) {
                    weightUnitBleCode = WeightUnit.KG.getBleCode();
                } else if (jinSupport) {
                    weightUnitBleCode = WeightUnit.JIN.getBleCode();
                } else if (lbSupport) {
                    weightUnitBleCode = WeightUnit.LB.getBleCode();
                } else if (stLbSupport) {
                    weightUnitBleCode = WeightUnit.ST_LB.getBleCode();
                } else if (stSupport) {
                    weightUnitBleCode = WeightUnit.ST.getBleCode();
                }
                break;
        }

        // Command 19 carries the unit code and four zero values; reply head 20 goes to
        // ScaleUnitConfigAction, which gets taskType and the info, and taskType is also passed to
        // the executor.
        final int[] CMD = ConvertUtils.cmdWithCntCheckSum(19,
                weightUnitBleCode,
                0x00,
                0x00,
                0x00,
                0x00);
        // 发送秤配置的cmd
        getExactProfileExecutor().addResponseWriteTask_DEFAULT(CMD,
                ConvertUtils.createMatchByteList(new Pair<>(0, 20)),
                new ScaleUnitConfigAction(this, taskType, brivoLioInfo), taskType, null, null, null);
        return LibCommonResponse.SUCCESS;
    }

    /**
     * sendFeatureConfig
     * 发送体脂秤功能特性配置
     *
     * @param brivoLioFeatureConfig 设置不同功能特性
     */
    public final LibResponse sendFeatureConfig(BrivoLioFeatureConfig brivoLioFeatureConfig) {
        if (!getExactProfileExecutor().isAllowInteract())
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;// 设备不允许交互
        if (brivoLioFeatureConfig == null) return LibCommonResponse.PARAMETER_INVALID;
        BrivoLioLogger.getInstance().logD("传入SlimScaleFeatureConfig: " + brivoLioFeatureConfig); // 传入SlimScaleFeatureConfig
        // The bytes come from the config itself, which is given deviceField so they can depend on
        // the scale. An empty result is rejected rather than sent, and otherwise command 25
        // expects reply head 26.
        ArrayList<Integer> configCmdList = brivoLioFeatureConfig.generateCmdByteList(deviceField);
        if (ConvertUtils.isEmpty(configCmdList)) return LibCommonResponse.PARAMETER_INVALID;
        final int[] CMD = ConvertUtils.cmdWithCntCheckSum(25, configCmdList);
        getExactProfileExecutor().addResponseWriteTask_DEFAULT(CMD,
                ConvertUtils.createMatchByteList(new Pair<>(0, 26)),
                new SetFeatureConfigAction(this), null, null, null, null);
        return LibCommonResponse.SUCCESS;
    }
}

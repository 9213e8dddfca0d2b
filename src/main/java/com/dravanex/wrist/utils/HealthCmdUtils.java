package com.dravanex.wrist.utils;

import com.dravanex.wrist.model.WristCmd;

import java.util.ArrayList;
import java.util.List;

/**
 * Health-data sync commands. Each asks the band for one day of one kind; the band answers with a
 * day header (byte 2 = 1), detail frames and a short end frame (byte 2 = 2). Today's requests
 * belong to group 1004, history requests to group 1005.
 */
public class HealthCmdUtils {
    public static final String HEALTH_UUID = "00000af1-0000-1000-8000-00805f9b34fb";

    /**
     * 同步开始：手环回复各类数据的天数
     */
    public static WristCmd buildHealthStartCmd(int syncType) {
        WristCmd cmd = new WristCmd();
        cmd.setUuid(HEALTH_UUID);
        cmd.setCmdType(syncType);
        cmd.setCmdGroupType(syncType);
        cmd.setCmd(new byte[]{0x08, 0x01});
        cmd.setResponse(new byte[]{0x08, 0x01});
        return cmd;
    }

    /**
     * 同步结束：手环回复 08 02 后，解析好的数据按 type 回调
     */
    public static WristCmd buildHealthEndCmd(int type) {
        WristCmd cmd = new WristCmd();
        cmd.setUuid(HEALTH_UUID);
        cmd.setCmdType(type);
        cmd.setCmdGroupType(type);
        cmd.setCmd(new byte[]{0x08, 0x02});
        cmd.setResponse(new byte[]{0x08, 0x02});
        return cmd;
    }

    public static List<WristCmd> buildSportCmd(boolean isHistory) {
        return build(isHistory ? 0x05 : 0x03, isHistory);
    }

    public static List<WristCmd> buildSleepCmd(boolean isHistory) {
        return build(isHistory ? 0x06 : 0x04, isHistory);
    }

    public static List<WristCmd> buildHeartCmd(boolean isHistory) {
        return build(isHistory ? 0x08 : 0x07, isHistory);
    }

    public static List<WristCmd> buildRunningCmd(boolean isHistory) {
        return build(isHistory ? 0x0A : 0x09, isHistory);
    }

    public static List<WristCmd> buildWalkCmd(boolean isHistory) {
        return build(isHistory ? 0x1A : 0x19, isHistory);
    }

    public static List<WristCmd> buildFitnessCmd(boolean isHistory) {
        return build(isHistory ? 0x2A : 0x29, isHistory);
    }

    public static List<WristCmd> buildBallCmd(boolean isHistory) {
        return build(isHistory ? 0x3A : 0x39, isHistory);
    }

    public static List<WristCmd> buildSwimCmd(boolean isHistory) {
        return build(isHistory ? 0x4A : 0x49, isHistory);
    }

    private static List<WristCmd> build(int key, boolean isHistory) {
        int group = isHistory ? 1005 : 1004;
        WristCmd cmd = new WristCmd();
        cmd.setUuid(HEALTH_UUID);
        cmd.setCmdType(group);
        cmd.setCmdGroupType(group);
        cmd.setCmd(new byte[]{0x08, (byte) key, 0x01});
        cmd.setResponse(new byte[]{0x08, (byte) key});
        // 以结束帧作为最后一条回复
        cmd.setLastResponse(new byte[]{0x08, (byte) key, 0x02});
        List<WristCmd> cmds = new ArrayList<>();
        cmds.add(cmd);
        return cmds;
    }
}

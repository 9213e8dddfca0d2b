package com.dravanex.neckmassager.decode;

import com.dravanex.neckmassager.constant.GearMode;
import com.dravanex.neckmassager.constant.HeatMode;
import com.dravanex.neckmassager.constant.WorkMode;
import com.dravanex.neckmassager.constant.WorkState;
import com.dravanex.neckmassager.model.NeckMassagerStatus;
import com.dravanex.neckmassager.util.ConvertUtils;

/**
 * Neck massager protocol. Frames are [cmd, length, payload..., checksum]. The device reports its
 * status with 0x10 [work mode, state, gear, heat, intensity, temperature, remaining s (2),
 * total s (2), battery] and answers each command cmd with cmd + 1 [1 ok / 0 failed]. Commands:
 * 0x20 state, 0x22 heat and temperature, 0x24 work mode, 0x26 gear and intensity, 0x28 working
 * time (2 bytes, s), 0x2A reset.
 */
public class NeckMassagerDecoder {
    public static final int CMD_STATUS = 0x10;
    public static final int CMD_SET_WORK_STATE = 0x20;
    public static final int CMD_SET_HEAT = 0x22;
    public static final int CMD_SET_WORK_MODE = 0x24;
    public static final int CMD_SET_GEAR = 0x26;
    public static final int CMD_SET_TIME = 0x28;
    public static final int CMD_RESET = 0x2A;

    public interface Callback {
        void onGetStatus(NeckMassagerStatus status);

        /** Reply to command cmd. */
        void onCommandResult(int cmd, boolean success);
    }

    private final Callback callback;

    public NeckMassagerDecoder(Callback callback) {
        this.callback = callback;
    }

    public void decode(byte[] data) {
        if (data == null || data.length < 3) {
            return;
        }
        int cmd = data[0] & 0xFF;
        if (cmd == CMD_STATUS) {
            if (data.length < 14) {
                return;
            }
            NeckMassagerStatus status = new NeckMassagerStatus();
            status.setWorkMode(WorkMode.fromCode(ConvertUtils.byte2Int(data[2])));
            status.setWorkState(WorkState.fromCode(ConvertUtils.byte2Int(data[3])));
            status.setGearMode(GearMode.fromCode(ConvertUtils.byte2Int(data[4])));
            status.setHeatMode(HeatMode.fromCode(ConvertUtils.byte2Int(data[5])));
            status.setRmp(ConvertUtils.byte2Int(data[6]));
            status.setTemperature(ConvertUtils.byte2Int(data[7]));
            status.setLaveSeconds(ConvertUtils.twoByte2Int(data[8], data[9]));
            status.setTotalSeconds(ConvertUtils.twoByte2Int(data[10], data[11]));
            status.setBatteryPercent(ConvertUtils.byte2Int(data[12]));
            callback.onGetStatus(status);
        } else if (cmd > CMD_STATUS && (cmd & 0x01) == 1) {
            callback.onCommandResult(cmd - 1, data[2] == 1);
        }
    }

    public byte[] buildWorkState(WorkState state) {
        return ConvertUtils.cmdWithCntCheckSum(CMD_SET_WORK_STATE, state.getCode());
    }

    public byte[] buildHeat(HeatMode heatMode, int temperature) {
        return ConvertUtils.cmdWithCntCheckSum(CMD_SET_HEAT, heatMode.getCode(), temperature);
    }

    public byte[] buildWorkMode(WorkMode workMode) {
        return ConvertUtils.cmdWithCntCheckSum(CMD_SET_WORK_MODE, workMode.getCode());
    }

    public byte[] buildGear(GearMode gearMode, int rmp) {
        return ConvertUtils.cmdWithCntCheckSum(CMD_SET_GEAR, gearMode.getCode(), rmp);
    }

    public byte[] buildWorkingTime(int seconds) {
        return ConvertUtils.cmdWithCntCheckSum(CMD_SET_TIME, ConvertUtils.int2TwoByte(seconds, false));
    }

    public byte[] buildReset() {
        return ConvertUtils.cmdWithCntCheckSum(CMD_RESET);
    }
}

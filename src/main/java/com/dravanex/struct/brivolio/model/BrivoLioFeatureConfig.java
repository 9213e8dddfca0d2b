package com.dravanex.struct.brivolio.model;

import com.dravanex.struct.brivolio.constant.AlarmDay;
import com.dravanex.struct.brivolio.constant.PromptToneSource;
import com.dravanex.struct.brivolio.constant.PromptToneSwitch;
import com.dravanex.struct.brivolio.constant.PromptToneVolume;

import java.util.ArrayList;
import java.util.List;

import android.util.Pair;

/**
 * Feature settings of a slim scale: alarm (days, hour, minute), four prompt tones (switch and
 * sound), volume, baby-mode tone and result display time. On the wire each prompt is one byte:
 * 0xFF for "no change", else bit 7 on/off and bits 0-6 the sound; 0xFF in any other byte also
 * keeps the scale's value.
 */
public class BrivoLioFeatureConfig {
    private List<AlarmDay> alarmDays = new ArrayList<>();
    private int hour = 0xFF;
    private int minute = 0xFF;
    private Pair<PromptToneSwitch, PromptToneSource> measurePrompt = noChange();
    private Pair<PromptToneSwitch, PromptToneSource> recordStoragePrompt = noChange();
    private Pair<PromptToneSwitch, PromptToneSource> measureCompletePrompt = noChange();
    private Pair<PromptToneSwitch, PromptToneSource> reachWeightPrompt = noChange();
    private PromptToneVolume volume = PromptToneVolume.NO_CHANGE;
    private PromptToneSwitch babyModeTone = PromptToneSwitch.NO_CHANGE;
    private int showResultSeconds = 0xFF;

    private static Pair<PromptToneSwitch, PromptToneSource> noChange() {
        return new Pair<>(PromptToneSwitch.NO_CHANGE, PromptToneSource.NO_CHANGE);
    }

    public static BrivoLioFeatureConfig build(List<AlarmDay> alarmDays, int hour, int minute,
                                              Pair<PromptToneSwitch, PromptToneSource> measurePrompt,
                                              Pair<PromptToneSwitch, PromptToneSource> recordStoragePrompt,
                                              Pair<PromptToneSwitch, PromptToneSource> measureCompletePrompt,
                                              Pair<PromptToneSwitch, PromptToneSource> reachWeightPrompt,
                                              PromptToneVolume volume, PromptToneSwitch babyModeTone, int showResultSeconds) {
        BrivoLioFeatureConfig config = new BrivoLioFeatureConfig();
        if (alarmDays != null) {
            config.alarmDays = new ArrayList<>(alarmDays);
        }
        config.hour = hour;
        config.minute = minute;
        config.measurePrompt = measurePrompt == null ? noChange() : measurePrompt;
        config.recordStoragePrompt = recordStoragePrompt == null ? noChange() : recordStoragePrompt;
        config.measureCompletePrompt = measureCompletePrompt == null ? noChange() : measureCompletePrompt;
        config.reachWeightPrompt = reachWeightPrompt == null ? noChange() : reachWeightPrompt;
        config.volume = volume == null ? PromptToneVolume.NO_CHANGE : volume;
        config.babyModeTone = babyModeTone == null ? PromptToneSwitch.NO_CHANGE : babyModeTone;
        config.showResultSeconds = showResultSeconds;
        return config;
    }

    /** The settings the scale reports in its info frame. */
    public static BrivoLioFeatureConfig createByBytes(int days, int hour, int minute, int measure, int storage,
                                                      int complete, int reach, int param) {
        BrivoLioFeatureConfig config = new BrivoLioFeatureConfig();
        for (AlarmDay day : AlarmDay.values()) {
            if (days != 0xFF && (days & day.getCode()) != 0) {
                config.alarmDays.add(day);
            }
        }
        config.hour = hour;
        config.minute = minute;
        config.measurePrompt = decodePrompt(measure);
        config.recordStoragePrompt = decodePrompt(storage);
        config.measureCompletePrompt = decodePrompt(complete);
        config.reachWeightPrompt = decodePrompt(reach);
        config.volume = PromptToneVolume.createByByte(param & 0x0F);
        config.babyModeTone = (param & 0xFF) == 0xFF ? PromptToneSwitch.NO_CHANGE
                : ((param & 0x80) != 0 ? PromptToneSwitch.ON : PromptToneSwitch.OFF);
        return config;
    }

    private static Pair<PromptToneSwitch, PromptToneSource> decodePrompt(int value) {
        if ((value & 0xFF) == 0xFF) {
            return noChange();
        }
        PromptToneSwitch toneSwitch = (value & 0x80) != 0 ? PromptToneSwitch.ON : PromptToneSwitch.OFF;
        return new Pair<>(toneSwitch, PromptToneSource.createByByte(value & 0x7F));
    }

    private static int encodePrompt(Pair<PromptToneSwitch, PromptToneSource> prompt) {
        if (prompt.first == PromptToneSwitch.NO_CHANGE) {
            return 0xFF;
        }
        int source = prompt.second == PromptToneSource.NO_CHANGE ? 0x7F : prompt.second.getCode();
        return (prompt.first == PromptToneSwitch.ON ? 0x80 : 0) | (source & 0x7F);
    }

    /**
     * Payload of the set-feature command; settings the device cannot change are sent as "no
     * change".
     */
    public ArrayList<Integer> generateCmdByteList(BrivoLioDevice device) {
        int days = 0;
        for (AlarmDay day : alarmDays) {
            days |= day.getCode();
        }
        boolean alarm = device == null || device.isSupportSetAlarmTone();
        ArrayList<Integer> list = new ArrayList<>();
        list.add(alarm ? days : 0xFF);
        list.add(alarm ? hour : 0xFF);
        list.add(alarm ? minute : 0xFF);
        list.add(device == null || device.isSupportSetStartMeasureTone() ? encodePrompt(measurePrompt) : 0xFF);
        list.add(encodePrompt(recordStoragePrompt));
        list.add(device == null || device.isSupportSetFinishMeasureTone() ? encodePrompt(measureCompletePrompt) : 0xFF);
        list.add(device == null || device.isSupportSetReachGoalTone() ? encodePrompt(reachWeightPrompt) : 0xFF);
        list.add(volume.getCode());
        list.add(device == null || device.isSupportSetBabyModeTone() ? babyModeTone.getCode() : 0xFF);
        list.add(showResultSeconds & 0xFF);
        return list;
    }

    public List<AlarmDay> getAlarmDays() {
        return alarmDays;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public PromptToneVolume getVolume() {
        return volume;
    }

    @Override
    public String toString() {
        return "BrivoLioFeatureConfig{alarmDays=" + alarmDays + ", hour=" + hour + ", minute=" + minute
                + ", measurePrompt=" + measurePrompt + ", recordStoragePrompt=" + recordStoragePrompt
                + ", measureCompletePrompt=" + measureCompletePrompt + ", reachWeightPrompt=" + reachWeightPrompt
                + ", volume=" + volume + ", babyModeTone=" + babyModeTone + ", showResultSeconds=" + showResultSeconds + '}';
    }
}

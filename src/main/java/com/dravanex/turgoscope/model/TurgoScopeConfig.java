package com.dravanex.turgoscope.model;

import com.dravanex.turgoscope.constant.BloodPressureStandard;
import com.dravanex.turgoscope.constant.Language;
import com.dravanex.turgoscope.constant.PressureUnit;
import com.dravanex.turgoscope.constant.SoundLevel;

/**
 * Settings written to the monitor with the 0x13 command.
 */
public class TurgoScopeConfig {
    private PressureUnit unit = PressureUnit.UNCHANGED;
    private SoundLevel soundLevel = SoundLevel.LEVEL1;
    private Language language = Language.CH;
    private BloodPressureStandard pressureStandard = BloodPressureStandard.CHINA;
    /** Time-zone offset in quarter hours from UTC, as one signed byte. */
    private int timeZone;

    public static TurgoScopeConfig build(PressureUnit unit, SoundLevel soundLevel, Language language,
                                         BloodPressureStandard standard, int timeZone) {
        TurgoScopeConfig config = new TurgoScopeConfig();
        config.unit = unit;
        config.soundLevel = soundLevel;
        config.language = language;
        config.pressureStandard = standard;
        config.timeZone = timeZone;
        return config;
    }

    public PressureUnit getUnit() {
        return unit;
    }

    public SoundLevel getSoundLevel() {
        return soundLevel;
    }

    public Language getLanguage() {
        return language;
    }

    public BloodPressureStandard getPressureStandard() {
        return pressureStandard;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public int getTimeZoneCMD() {
        return timeZone & 0xFF;
    }
}

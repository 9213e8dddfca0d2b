package com.dravanex.scale.model.vaconfig;

import com.dravanex.scale.utils.ConvertUtils;

import java.io.Serializable;

/**
 * Buzzer and light-strip settings of a VA scale, sent with command 0x4A.
 */
public class VaScaleConfig implements Serializable {
    private Buzzer buzzerSetting = Buzzer.NO_SET;
    private StripLight stripLightSetting = StripLight.NO_CHANGE;

    public Buzzer getBuzzerSetting() {
        return buzzerSetting;
    }

    public void setBuzzerSetting(Buzzer buzzerSetting) {
        this.buzzerSetting = buzzerSetting == null ? Buzzer.NO_SET : buzzerSetting;
    }

    public StripLight getStripLightSetting() {
        return stripLightSetting;
    }

    public void setStripLightSetting(StripLight stripLightSetting) {
        this.stripLightSetting = stripLightSetting == null ? StripLight.NO_CHANGE : stripLightSetting;
    }

    /** [0x4A, length, device type, buzzer, light strip, checksum]. */
    public byte[] buildSendCmd(int deviceType) {
        return ConvertUtils.cmdWithCntCheckSum(0x4A, deviceType, buzzerSetting.getCode(), stripLightSetting.getCode());
    }

    @Override
    public String toString() {
        return "VaScaleConfig{buzzer=" + buzzerSetting + ", stripLight=" + stripLightSetting + '}';
    }
}

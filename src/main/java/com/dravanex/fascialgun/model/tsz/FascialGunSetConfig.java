package com.dravanex.fascialgun.model.tsz;

import com.dravanex.fascialgun.constant.tsz.LcdMode;
import com.dravanex.fascialgun.constant.tsz.PowerLevel;
import com.dravanex.fascialgun.constant.tsz.RmpMode;

/**
 * Working configuration written to a TSZ gun (0x16).
 */
public class FascialGunSetConfig {
    private RmpMode rmpMode;
    private int baseMode;
    private int subMode;
    private int rmp;
    private LcdMode lcdMode;
    private int photo;
    private int totalTenMillisecond;
    private int totalLed;
    private int curLed;
    private PowerLevel powerLevel;

    public FascialGunSetConfig() {
    }

    public RmpMode getRmpMode() {
        return rmpMode;
    }

    public void setRmpMode(RmpMode rmpMode) {
        this.rmpMode = rmpMode;
    }

    public int getBaseMode() {
        return baseMode;
    }

    public void setBaseMode(int baseMode) {
        this.baseMode = baseMode;
    }

    public int getSubMode() {
        return subMode;
    }

    public void setSubMode(int subMode) {
        this.subMode = subMode;
    }

    public int getRmp() {
        return rmp;
    }

    public void setRmp(int rmp) {
        this.rmp = rmp;
    }

    public LcdMode getLcdMode() {
        return lcdMode;
    }

    public void setLcdMode(LcdMode lcdMode) {
        this.lcdMode = lcdMode;
    }

    public int getPhoto() {
        return photo;
    }

    public void setPhoto(int photo) {
        this.photo = photo;
    }

    public int getTotalTenMillisecond() {
        return totalTenMillisecond;
    }

    public void setTotalTenMillisecond(int totalTenMillisecond) {
        this.totalTenMillisecond = totalTenMillisecond;
    }

    public int getTotalLed() {
        return totalLed;
    }

    public void setTotalLed(int totalLed) {
        this.totalLed = totalLed;
    }

    public int getCurLed() {
        return curLed;
    }

    public void setCurLed(int curLed) {
        this.curLed = curLed;
    }

    public PowerLevel getPowerLevel() {
        return powerLevel;
    }

    public void setPowerLevel(PowerLevel powerLevel) {
        this.powerLevel = powerLevel;
    }

    @Override
    public String toString() {
        return "FascialGunSetConfig{" + "rmpMode=" + rmpMode + ", " + "baseMode=" + baseMode + ", " + "subMode=" + subMode + ", " + "rmp=" + rmp + ", " + "lcdMode=" + lcdMode + ", " + "photo=" + photo + ", " + "totalTenMillisecond=" + totalTenMillisecond + ", " + "totalLed=" + totalLed + ", " + "curLed=" + curLed + ", " + "powerLevel=" + powerLevel + "}";
    }
}

package com.dravanex.scale.config;

import com.dravanex.scale.model.BleScaleConfig;

/**
 * Holds the scale configuration the app set (unit, company id, ...); one per process.
 */
public class ScaleConfigManager {
    private static final ScaleConfigManager INSTANCE = new ScaleConfigManager();
    private BleScaleConfig scaleConfig = new BleScaleConfig();

    public static ScaleConfigManager getInstance() {
        return INSTANCE;
    }

    public BleScaleConfig getScaleConfig() {
        return scaleConfig;
    }

    public void setScaleConfig(BleScaleConfig scaleConfig) {
        this.scaleConfig = scaleConfig == null ? new BleScaleConfig() : scaleConfig;
    }
}

package com.dravanex.scale.config;

import com.dravanex.scale.model.ScaleInfo;

/**
 * Told what a scale reports about itself (category, unit, version) while it is connected.
 */
public interface RealScaleInfoListener {

    void onGetRealScaleInfo(ScaleInfo scaleInfo);
}

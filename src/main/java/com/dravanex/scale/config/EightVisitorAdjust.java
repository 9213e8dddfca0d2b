package com.dravanex.scale.config;

import com.dravanex.scale.model.ScaleMeasuredBean;

/**
 * The app's calculation of a visitor's eight-electrode data, handed in through
 * EightVisitorAdjustManager.
 */
public interface EightVisitorAdjust {

    ScaleMeasuredBean calcEightVisitorData(String mac, ScaleMeasuredBean originBean, boolean isBle, int fatUseTime);
}

package com.dravanex.scale.config;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.ScaleMeasuredBean;

/**
 * Lets the app decide, per connection, whether it drives what the scale displays, and compute
 * what it then shows.
 */
public interface ScaleFunctionListener {

    boolean isAppCtrlDisplay(BleScale scale, boolean isSupportAppCtrlDisplay, boolean isSupportSilentUserUpdate);

    /**
     * With app display control: the app's own eight-electrode result for the scale's data.
     */
    ScaleMeasuredBean appCtrlCalcEightData(BleScale scale, ScaleMeasuredBean originBean, boolean isBle, int fatUseTime);
}

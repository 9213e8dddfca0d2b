package com.dravanex.scale.config;

import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

/**
 * The app's correction of measured resistances, handed in through ResistanceAdjustManager.
 */
public interface ResistanceAdjust {

    ScaleMeasuredBean adjustResistance(ScaleMeasuredBean bean);

    ScaleMeasuredBean eightElectrodesAdjustResistance(ScaleMeasuredBean bean, boolean isBle, BleUser bleUser);

    boolean shouldOfferEightResData(String mac, String completeKey, String userId, int scaleCategory,
                                    boolean isVisitor, int historyDataNum);
}

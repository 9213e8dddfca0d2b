/*
 * Declares the outgoing commands: write internal model, stop, pause or resume, and apply a
 * configuration.
 */
package com.dravanex.fascialgun.decode.tsz;

import com.dravanex.fascialgun.model.tsz.FascialGunSetConfig;

public interface FascialGunDecoder {
    void writeInternalModel(byte high, byte low);

    void stopWork();

    void pauseOrContinueWork(boolean isStart);

    void setConfig(FascialGunSetConfig setConfig);
}

package com.dravanex.fascialgun.decode.hilink;

import com.dravanex.fascialgun.model.hilink.HiLinkFascialGunStatus;

/**
 * What HiLinkFascialGunDecoderImpl reports.
 */
public interface HiLinkFascialGunDecoderCallback {
    void onWriteBleData(byte[] data);

    void onSetWorkGearResult(boolean result);

    void onSetLaveTimeResult(boolean result);

    void onSetGunModeResult(boolean result);

    void onGetHiLinkFascialGunStatus(HiLinkFascialGunStatus hiLinkFascialGunStatus);
}

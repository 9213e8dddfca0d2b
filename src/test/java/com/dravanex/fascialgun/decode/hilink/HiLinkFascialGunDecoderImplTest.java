package com.dravanex.fascialgun.decode.hilink;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dravanex.fascialgun.model.FascialGunDevice;
import com.dravanex.fascialgun.model.hilink.HiLinkFascialGunStatus;
import com.dravanex.fascialgun.util.ConvertUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A HiLink gun status frame decodes to gear, mode, remaining time and battery. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HiLinkFascialGunDecoderImplTest {

    @Test
    public void decodesStatus() {
        final HiLinkFascialGunStatus[] result = new HiLinkFascialGunStatus[1];
        HiLinkFascialGunDecoderImpl decoder = new HiLinkFascialGunDecoderImpl(new HiLinkFascialGunDecoderCallback() {
            public void onWriteBleData(byte[] data) { }
            public void onSetWorkGearResult(boolean r) { }
            public void onSetLaveTimeResult(boolean r) { }
            public void onSetGunModeResult(boolean r) { }
            public void onGetHiLinkFascialGunStatus(HiLinkFascialGunStatus s) { result[0] = s; }
        });
        // bytes 2-5 unused by this frame, gear 3, mode 2, 240 s left, battery 65 %
        decoder.decode(null, ConvertUtils.cmdWithCntCheckSum(0x10, 0, 0, 0, 0, 3, 2, ConvertUtils.int2TwoByte(240, false), 65),
                new FascialGunDevice());
        assertEquals(3, result[0].getGear());
        assertEquals(2, result[0].getGunMode());
        assertEquals(240, result[0].getLaveTime());
        assertEquals(240, result[0].getTotalTime());
        assertEquals(65, result[0].getBatteryPercent());
    }
}

package com.dravanex.neckmassager.decode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravanex.neckmassager.constant.GearMode;
import com.dravanex.neckmassager.constant.HeatMode;
import com.dravanex.neckmassager.constant.WorkMode;
import com.dravanex.neckmassager.constant.WorkState;
import com.dravanex.neckmassager.model.NeckMassagerStatus;
import com.dravanex.neckmassager.util.ConvertUtils;

import org.junit.Test;

/** A neck massager status frame decodes to its mode, heat and times; a command reply reaches its command. */
public class NeckMassagerDecoderTest {

    @Test
    public void decodesStatusAndReplies() {
        final NeckMassagerStatus[] status = new NeckMassagerStatus[1];
        final int[] reply = {-1, 0};
        NeckMassagerDecoder decoder = new NeckMassagerDecoder(new NeckMassagerDecoder.Callback() {
            public void onGetStatus(NeckMassagerStatus s) { status[0] = s; }
            public void onCommandResult(int cmd, boolean success) { reply[0] = cmd; reply[1] = success ? 1 : 0; }
        });
        decoder.decode(ConvertUtils.cmdWithCntCheckSum(0x10, 1, 2, 1, 1, 12, 42,
                ConvertUtils.int2TwoByte(300, false), ConvertUtils.int2TwoByte(900, false), 80));
        assertEquals(WorkMode.DOWNY, status[0].getWorkMode());
        assertEquals(WorkState.WORKING, status[0].getWorkState());
        assertEquals(GearMode.FAST, status[0].getGearMode());
        assertEquals(HeatMode.HEAT, status[0].getHeatMode());
        assertEquals(42, status[0].getTemperature());
        assertEquals(300, status[0].getLaveSeconds());
        assertEquals(900, status[0].getTotalSeconds());
        assertEquals(80, status[0].getBatteryPercent());

        decoder.decode(ConvertUtils.cmdWithCntCheckSum(0x23, 1));
        assertEquals(NeckMassagerDecoder.CMD_SET_HEAT, reply[0]);
        assertTrue(reply[1] == 1);
    }
}

package com.dravanex.tape.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravanex.tape.model.TapeMeasureResult;
import com.dravanex.tape.model.TapeUser;

import org.junit.Test;

/** A tape reading frame decodes to its value, unit and save flag; a corrupted one is dropped. */
public class TapeBleServiceTest {

    @Test
    public void decodesReading() {
        TapeUser user = new TapeUser();
        user.setMac("AA:BB:CC:DD:EE:FF");
        byte[] frame = {0x10, 7, 0x02, (byte) 0x9B, 0, 1, 0};
        int sum = 0;
        for (int i = 0; i < 6; i++) {
            sum += frame[i] & 0xFF;
        }
        frame[6] = (byte) sum;
        TapeMeasureResult result = TapeBleService.decode(frame, user);
        assertEquals(66.7, result.getValue(), 0.0001);
        assertEquals(0, result.getUnit());
        assertTrue(result.isSave());
        assertEquals("AA:BB:CC:DD:EE:FF", result.getMac());

        frame[3] = 0;
        assertNull(TapeBleService.decode(frame, user));
    }
}

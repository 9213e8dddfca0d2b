package com.dravanex.scale.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The quality rule passes a typical eight-electrode measurement and flags one whose left hand
 * lost contact (its arm impedance far above the right one), naming the hands (bits 2-3).
 */
public class QnMqiCalcTest {

    @Test
    public void flagsBadHandContact() {
        QnMqiCalc normal = new QnMqiCalc();
        normal.calcSpecialtyMqi(0, 175, 22.5, 300, 305, 25, 220, 218, 272, 276, 22, 199, 197);
        assertEquals(0, normal.getIs_abnormal());
        assertEquals(0L, normal.getReason_mask());

        QnMqiCalc badHand = new QnMqiCalc();
        badHand.calcSpecialtyMqi(0, 175, 22.5, 300, 520, 25, 220, 218, 272, 470, 22, 199, 197);
        assertEquals(1, badHand.getIs_abnormal());
        assertTrue(badHand.getDistance() > QnMqiCalc.DEFAULT_THRESHOLD);
        assertEquals(1L << 2, badHand.getReason_mask() & 0b1100);
        assertEquals(0L, badHand.getReason_mask() & 0b110000);
    }
}

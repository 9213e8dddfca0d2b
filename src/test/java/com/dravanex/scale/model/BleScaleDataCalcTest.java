package com.dravanex.scale.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The body-composition calculation behind BleScaleData gives the published-formula values for a
 * 70 kg, 175 cm, 30-year-old man with 500 ohm at 50 kHz: BMI 22.9 (WHO), body fat 18.1 % from the
 * fat-free mass of Sun et al. 2003 (57.33 kg).
 */
public class BleScaleDataCalcTest {

    @Test
    public void fourElectrodeComposition() {
        BleScaleData data = new BleScaleData();
        data.setWeight(70);
        data.setResistance50(500);
        data.initWithSecAthlete(4, 175, 30, 1, 0, 0);

        assertEquals(22.9, data.getBmi(), 0.001);
        assertEquals(18.1, data.getBodyfat(), 0.001);
        assertEquals(57.33, data.getLbm(), 0.001);
        assertEquals(4, data.getBodyShape());
        assertEquals(22.9, data.calcBmi(175, 70), 0.001);
    }
}

package com.torravel.health.measure.calc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The teenager calculation gives the published-formula values for a 12-year-old boy, 150 cm,
 * 40 kg, 600 ohm: BMI 17.8, fat-free mass 34.19 kg (Houtkooper et al. 1992), body fat 14.5 %,
 * BMR 1366 kcal (Schofield 1985); the analysis places that BMI at standard level.
 */
public class QNCalTeenyTest {

    @Test
    public void teenagerComposition() {
        QNCalTeeny teeny = new QNCalTeeny();
        teeny.generateData(150, 1, 12, 40, 600, 520);
        assertEquals(17.8, teeny.bmi, 0.001);
        assertEquals(34.19, teeny.lbm, 0.001);
        assertEquals(14.5, teeny.bodyfat, 0.001);
        assertEquals(1366, teeny.bmr);

        QNCalTeenyDetail detail = new QNCalTeenyDetail();
        detail.generateTransferForAnalyzeData(150, 1, 12, 40, teeny.lbm, teeny.bmi, teeny.muscleMass, teeny.waterRatio,
                teeny.proteinRatio, teeny.bone, teeny.bodyfat, teeny.muscleRatio, teeny.bmr);
        assertEquals(2, detail.bmiData.curLevel);
        assertEquals(2, detail.bodyfatData.curLevel);
    }
}

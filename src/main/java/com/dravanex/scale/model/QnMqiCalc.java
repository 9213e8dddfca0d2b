package com.dravanex.scale.model;

/**
 * Measurement-quality index (MQI) of an eight-electrode measurement: how far its segment
 * impedances lie from what a body of that BMI gives, as a Mahalanobis distance ("maclan" /
 * "ma_distance" in the app's records) over eight features with independent (diagonal) spread, so
 * the distance is the root of the summed squared z-scores.
 * <p>
 * The measurement is abnormal when the distance exceeds the MQI setting (the app's saved
 * threshold; 0 or less means the default, 4.48 = the 99th percentile of a chi distribution with
 * eight degrees of freedom, sqrt(20.09)). Each feature whose |z| reaches 2 sets its bit of
 * reason_mask. The app groups the bits as it reads them: bits 2-3 are the hands, bits 4-5 the
 * feet, bits 0, 1, 6 and 7 the whole body and the trunk.
 * <ul>
 * <li>bit 0: whole-body impedance at 20 kHz (right arm + trunk + right leg) out of range for the BMI</li>
 * <li>bit 1: the same at 100 kHz</li>
 * <li>bit 2: left and right arm at 20 kHz differ (hand contact)</li>
 * <li>bit 3: the arms' 100 kHz / 20 kHz ratio out of range (hand contact)</li>
 * <li>bit 4: left and right leg at 20 kHz differ (foot contact)</li>
 * <li>bit 5: the legs' 100 kHz / 20 kHz ratio out of range (foot contact)</li>
 * <li>bit 6: the trunk's share of the whole body at 20 kHz out of range</li>
 * <li>bit 7: the trunk's 100 kHz / 20 kHz ratio out of range</li>
 * </ul>
 * The reference means and spreads are typical adult segmental values (at 20 kHz an arm about
 * 300 ohm, the trunk about 25 ohm, a leg about 220 ohm; 100 kHz about nine tenths of 20 kHz).
 * Impedance along a body of length L and volume V goes as L^2/V, i.e. as 1/BMI, so
 * impedance x BMI is taken as constant (about 12000 ohm kg/m^2 at 20 kHz).
 */
public class QnMqiCalc {

    public static final double DEFAULT_THRESHOLD = 4.48;
    private static final double REASON_Z = 2.0;

    /** Reference mean and standard deviation of each feature, in bit order. */
    private static final double[] MEAN = {0.0, 0.0, 0.0, 0.90, 0.0, 0.90, 0.046, 0.88};
    private static final double[] SD = {0.15, 0.15, 0.05, 0.03, 0.05, 0.03, 0.015, 0.05};
    private static final double WHOLE_BODY_BMI_20 = 12000;
    private static final double WHOLE_BODY_BMI_100 = WHOLE_BODY_BMI_20 * 0.90;

    private double distance;
    private int is_abnormal;
    private long reason_mask;

    /**
     * Scores one measurement. setting is the abnormal threshold (0 or less: the default); height
     * in cm; the resistances in ohm: right arm, left arm, trunk, right leg, left leg at 20 kHz, then
     * the same at 100 kHz. Missing values (height, BMI or any resistance 0 or less) give distance
     * 0, not abnormal.
     */
    public void calcSpecialtyMqi(double setting, double height, double bmi,
                                 double r20RightArm, double r20LeftArm, double r20Trunk, double r20RightLeg, double r20LeftLeg,
                                 double r100RightArm, double r100LeftArm, double r100Trunk, double r100RightLeg, double r100LeftLeg) {
        distance = 0;
        is_abnormal = 0;
        reason_mask = 0L;
        double[] all = {height, bmi, r20RightArm, r20LeftArm, r20Trunk, r20RightLeg, r20LeftLeg,
                r100RightArm, r100LeftArm, r100Trunk, r100RightLeg, r100LeftLeg};
        for (double value : all) {
            if (!(value > 0)) {
                return;
            }
        }
        double whole20 = r20RightArm + r20Trunk + r20RightLeg;
        double whole100 = r100RightArm + r100Trunk + r100RightLeg;
        double[] feature = {
                Math.log(whole20 * bmi / WHOLE_BODY_BMI_20),
                Math.log(whole100 * bmi / WHOLE_BODY_BMI_100),
                Math.log(r20RightArm / r20LeftArm),
                (r100RightArm + r100LeftArm) / (r20RightArm + r20LeftArm),
                Math.log(r20RightLeg / r20LeftLeg),
                (r100RightLeg + r100LeftLeg) / (r20RightLeg + r20LeftLeg),
                r20Trunk / whole20,
                r100Trunk / r20Trunk
        };
        double sum = 0;
        for (int i = 0; i < feature.length; i++) {
            double z = (feature[i] - MEAN[i]) / SD[i];
            sum += z * z;
            if (Math.abs(z) >= REASON_Z) {
                reason_mask |= 1L << i;
            }
        }
        distance = Math.sqrt(sum);
        double threshold = setting > 0 ? setting : DEFAULT_THRESHOLD;
        is_abnormal = distance > threshold ? 1 : 0;
    }

    public double getDistance() {
        return distance;
    }

    public int getIs_abnormal() {
        return is_abnormal;
    }

    public long getReason_mask() {
        return reason_mask;
    }
}

package com.torravel.health.measure.calc;

/**
 * Child and teenager body-composition algorithm behind QNCalTeeny and QNCalTeenyDetail (the calc
 * library these classes used to load as "yolanda_teeny"). Height in cm, weight in kg, resistance
 * in ohm, gender 1 boy, other girl, age in years. Each formula names its published source.
 * Levels: 1 below, 2 standard, 3 above, 4 far above the range.
 */
final class TeenyCalc {

    static final String VERSION = "java-teeny-1.0";

    private TeenyCalc() {
    }

    /**
     * Median BMI for age, WHO 2007 growth reference (de Onis M. et al., Bull WHO 2007;85:660-667),
     * taken at 5, 10, 15 and 19 years and interpolated linearly in between.
     */
    static double medianBmi(double age, int gender) {
        double[] ages = {5, 10, 15, 19};
        double[] boys = {15.3, 16.4, 19.8, 22.2};
        double[] girls = {15.2, 16.6, 20.2, 21.4};
        double[] values = gender == 1 ? boys : girls;
        if (age <= ages[0]) {
            return values[0];
        }
        for (int i = 1; i < ages.length; i++) {
            if (age <= ages[i]) {
                double t = (age - ages[i - 1]) / (ages[i] - ages[i - 1]);
                return values[i - 1] + t * (values[i] - values[i - 1]);
            }
        }
        return values[values.length - 1];
    }

    /** BMI = weight / height(m)^2 (WHO). */
    static double bmi(double weight, double heightCm) {
        double m = heightCm / 100.0;
        return heightCm > 0 ? weight / (m * m) : 0;
    }

    /** Standard weight: the weight at the median BMI for age at this height. */
    static double standardWeight(double heightCm, double age, int gender) {
        double m = heightCm / 100.0;
        return medianBmi(age, gender) * m * m;
    }

    /**
     * Basal metabolic rate, Schofield W.N., Hum Nutr Clin Nutr 1985;39C Suppl 1:5-41 (weight
     * equations): boys 3-10 y 22.706W + 504.3, 10-18 y 17.686W + 658.2; girls 3-10 y 20.315W +
     * 485.9, 10-18 y 13.384W + 692.6.
     */
    static int bmr(double weight, double age, int gender) {
        double value;
        if (gender == 1) {
            value = age < 10 ? 22.706 * weight + 504.3 : 17.686 * weight + 658.2;
        } else {
            value = age < 10 ? 20.315 * weight + 485.9 : 13.384 * weight + 692.6;
        }
        return (int) Math.round(value);
    }

    /** Healthy body-fat range (%) for children: McCarthy H.D. et al., Int J Obes 2006;30:598-602 (about 2nd to 85th centile). */
    static double[] bodyfatRange(int gender) {
        return gender == 1 ? new double[]{12, 20, 25} : new double[]{15, 25, 30};
    }

    static void generate(QNCalTeeny t, double heightCm, int gender, double age, double weight, double r50) {
        t.weight = round(weight, 2);
        t.bmi = round(bmi(weight, heightCm), 1);
        t.bmr = bmr(weight, age, gender);
        double std = standardWeight(heightCm, age, gender);
        t.obesity = std > 0 ? (int) Math.round((weight - std) / std * 100) : 0;
        if (r50 <= 0 || heightCm <= 0 || weight <= 0) {
            t.bodyfat = 0;
            t.lbm = 0;
            t.water = 0;
            t.waterRatio = 0;
            t.muscle = 0;
            t.muscleMass = 0;
            t.muscleRatio = 0;
            t.bone = 0;
            t.protein = 0;
            t.proteinRatio = 0;
            t.fat = 0;
            t.bodyShape = 0;
            t.score = 0;
            return;
        }
        double h2r = heightCm * heightCm / r50;
        // Fat-free mass, 10-19 y: Houtkooper L.B. et al., J Appl Physiol 1992;72:366-373.
        double ffm = 0.61 * h2r + 0.25 * weight + 1.31;
        ffm = Math.min(Math.max(ffm, weight * 0.5), weight * 0.97);
        // Total body water: Kushner R.F. et al., Am J Clin Nutr 1992;56:835-839.
        double tbw = Math.min(0.593 * h2r + 0.065 * weight + 0.04, ffm * 0.8);
        double fatMass = weight - ffm;
        t.fat = round(fatMass, 2);
        t.bodyfat = round(fatMass / weight * 100, 1);
        t.lbm = round(ffm, 2);
        t.water = round(tbw, 2);
        t.waterRatio = round(tbw / weight * 100, 1);
        // Mineral 6.8 % of FFM, osseous part mineral / 1.235 (Wang Z.M. et al., Am J Clin Nutr
        // 1999;69:833-841 and 1992;56:19-28); protein is the rest of FFM after water and mineral.
        double mineral = 0.068 * ffm;
        t.bone = round(mineral / 1.235, 2);
        double protein = Math.max(0, ffm - tbw - mineral);
        t.protein = round(protein, 2);
        t.proteinRatio = round(protein / weight * 100, 1);
        t.muscleMass = round(ffm - mineral / 1.235, 2);
        t.muscle = t.muscleMass;
        t.muscleRatio = round(t.muscleMass / weight * 100, 1);
        double[] fatRange = bodyfatRange(gender);
        int fatLevel = t.bodyfat < fatRange[0] ? 0 : (t.bodyfat <= fatRange[1] ? 1 : 2);
        double median = medianBmi(age, gender);
        int bmiLevel = t.bmi < median * 0.85 ? 0 : (t.bmi < median * 1.15 ? 1 : 2);
        int[][] shapes = {{5, 8, 9}, {3, 4, 7}, {2, 1, 6}};
        t.bodyShape = shapes[fatLevel][bmiLevel];
        double penalty = Math.max(0, fatRange[0] - t.bodyfat) + Math.max(0, t.bodyfat - fatRange[1])
                + Math.abs(t.obesity) / 5.0;
        t.score = (int) Math.round(Math.max(50, Math.min(100, 100 - 2 * penalty)));
    }

    static void analyze(QNCalTeenyDetail d, double heightCm, int gender, double age, double weight, double lbm, double bmi,
                        double muscleMass, double water, double protein, double bone, double bodyfat, double muscle, int bmr) {
        double std = standardWeight(heightCm, age, gender);
        QNCalTeenyWeight w = new QNCalTeenyWeight();
        w.weight = weight;
        w.stdWeight = round(std, 1);
        w.idealWeight = w.stdWeight;
        w.lowerValue = round(std * 0.9, 1);
        w.upperValue = round(std * 1.1, 1);
        w.minValue = round(std * 0.7, 1);
        w.maxValue = round(std * 1.5, 1);
        w.curLevel = weight < w.lowerValue ? 1 : (weight <= w.upperValue ? 2 : (weight <= std * 1.2 ? 3 : 4));
        d.weightData = w;

        double median = medianBmi(age, gender);
        QNCalTeenyBmi b = new QNCalTeenyBmi();
        b.value = bmi > 0 ? bmi : round(bmi(weight, heightCm), 1);
        b.stdValue = round(median, 1);
        b.mild = round(median * 1.15, 1);
        b.moderate = round(median * 1.3, 1);
        b.fat = b.moderate;
        b.fatness = round(median * 0.85, 1);
        b.curLevel = b.value < b.fatness ? 1 : (b.value < b.mild ? 2 : (b.value < b.moderate ? 3 : 4));
        d.bmiData = b;

        QNCalTeenyObesity o = new QNCalTeenyObesity();
        o.value = std > 0 ? (int) Math.round((weight - std) / std * 100) : 0;
        o.thin = -10;
        o.lowerValue = -10;
        o.upperValue = 10;
        o.fatness = 20;
        o.fat = 30;
        o.curLevel = o.value < o.thin ? 1 : (o.value <= o.upperValue ? 2 : (o.value <= o.fatness ? 3 : 4));
        d.obesityData = o;

        double[] fr = bodyfatRange(gender);
        QNCalTeenyBodyfat f = new QNCalTeenyBodyfat();
        f.value = bodyfat;
        f.lowValue = fr[0];
        f.stdValue = fr[1];
        f.mild = fr[1];
        f.moderate = fr[2];
        f.severe = fr[2] + 5;
        f.curLevel = bodyfat < fr[0] ? 1 : (bodyfat <= fr[1] ? 2 : (bodyfat <= fr[2] ? 3 : 4));
        d.bodyfatData = f;

        int stdBmr = bmr(std, age, gender);
        QNCalTeenyBmr r = new QNCalTeenyBmr();
        r.value = bmr;
        r.minValue = (int) Math.round(stdBmr * 0.9);
        r.maxValue = (int) Math.round(stdBmr * 1.1);
        r.curLevel = bmr < r.minValue ? 1 : (bmr <= r.maxValue ? 2 : 3);
        d.bmrData = r;

        // Standard composition at the standard weight: fat at the middle of the healthy range,
        // the fat-free part split as in the Houtkooper/Wang model above.
        double stdFat = (fr[0] + fr[1]) / 2;
        double stdFfm = std * (1 - stdFat / 100);
        d.fatData = range(weight * bodyfat / 100, std * stdFat / 100);
        d.lbmData = range(lbm, stdFfm);
        d.waterData = range(water, stdFfm * 0.732 / std * 100);
        d.waterRatioData = d.waterData;
        d.proteinData = range(protein, stdFfm * 0.2 / std * 100);
        d.proteinRatioData = d.proteinData;
        d.boneData = range(bone, stdFfm * 0.068 / 1.235);
        d.muscleMassData = range(muscleMass, stdFfm - stdFfm * 0.068 / 1.235);
        d.muscleData = range(muscle, (stdFfm - stdFfm * 0.068 / 1.235) / std * 100);
        d.muscleRatioData = d.muscleData;

        QNCalTeenyControl c = new QNCalTeenyControl();
        c.weightControl = round(std - weight, 1);
        c.fatControl = round(std * stdFat / 100 - weight * bodyfat / 100, 1);
        c.muscleMassControl = round(c.weightControl - c.fatControl, 1);
        d.controlData = c;
    }

    /** A ±10 % band around the standard value. */
    private static QNCalTeenyAnalyze range(double value, double std) {
        QNCalTeenyAnalyze a = new QNCalTeenyAnalyze();
        a.value = round(value, 2);
        a.stdValue = round(std, 2);
        a.lowerValue = round(std * 0.9, 2);
        a.upperValue = round(std * 1.1, 2);
        a.minValue = round(std * 0.6, 2);
        a.maxValue = round(std * 1.4, 2);
        a.curLevel = value < a.lowerValue ? 1 : (value <= a.upperValue ? 2 : 3);
        return a;
    }

    static double round(double v, int scale) {
        double f = Math.pow(10, scale);
        return Math.round(v * f) / f;
    }
}

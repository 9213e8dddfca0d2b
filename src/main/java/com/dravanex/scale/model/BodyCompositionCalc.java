package com.dravanex.scale.model;

/**
 * Body-composition algorithm behind BleScaleData (the calc library the class used to load as
 * "yolanda_calc"). Heights are in cm, weights in kg, resistances in ohm, gender 1 is male and any
 * other value female. Each formula names its published source.
 */
final class BodyCompositionCalc {

    static final String VERSION = "java-bia-1.0";

    private BodyCompositionCalc() {
    }

    /** BMI = weight / height(m)^2 (WHO, Technical Report Series 894, 2000). */
    static double bmi(double weightKg, double heightCm) {
        if (weightKg <= 0 || heightCm <= 0) {
            return 0;
        }
        double m = heightCm / 100.0;
        return round(weightKg / (m * m), 1);
    }

    /**
     * Nine body shapes (1 to 9) from a 3 x 3 grid of body-fat level against BMI level. Body-fat
     * levels: Gallagher D. et al., Am J Clin Nutr 2000;72:694-701 (20-39 y: men healthy 8-20 %,
     * women 21-33 %). BMI levels: WHO cut-offs 18.5 and 25.
     * Order: 1 hidden obese, 2 lack of exercise, 3 slim, 4 standard, 5 slim muscular, 6 obese,
     * 7 overweight, 8 standard muscular, 9 very muscular.
     */
    static int bodyShape(double bodyfat, double bmi, int gender) {
        double fatLow = gender == 1 ? 8 : 21;
        double fatHigh = gender == 1 ? 20 : 33;
        int fat = bodyfat < fatLow ? 0 : (bodyfat <= fatHigh ? 1 : 2);
        int mass = bmi < 18.5 ? 0 : (bmi < 25 ? 1 : 2);
        int[][] shapes = {
                // bmi low, normal, high
                {5, 8, 9},   // fat low
                {3, 4, 7},   // fat normal
                {2, 1, 6}    // fat high
        };
        return shapes[fat][mass];
    }

    /**
     * Whole-body four-electrode (hand-to-foot, 50 kHz) composition written into data. Without a
     * weight, a height or a resistance only BMI is filled and the composition fields are cleared.
     */
    static void fourElectrode(BleScaleData data, double heightCm, int age, int gender, int athleteType,
                              int adjustProtein, double resistance50) {
        double w = data.weight;
        data.bmi = bmi(w, heightCm);
        if (w <= 0 || heightCm <= 0 || resistance50 <= 0) {
            clearComposition(data);
            return;
        }
        boolean male = gender == 1;
        double h2r = heightCm * heightCm / resistance50;

        // Fat-free mass: Sun S.S. et al., Am J Clin Nutr 2003;77:331-340 (NHANES III BIA equations).
        double ffm = male ? -10.68 + 0.65 * h2r + 0.26 * w + 0.02 * resistance50
                : -9.53 + 0.69 * h2r + 0.17 * w + 0.02 * resistance50;
        // Total body water, same source.
        double tbw = male ? 1.20 + 0.45 * h2r + 0.18 * w : 3.75 + 0.45 * h2r + 0.11 * w;
        if (athleteType != 0) {
            // Athletes: lean tissue is denser and better hydrated; FFM hydration of 0.732 (Wang Z.M.
            // et al., Am J Clin Nutr 1999;69:833-841) turns the measured water into fat-free mass
            // when that gives more than the population equation.
            ffm = Math.max(ffm, tbw / 0.732);
        }
        double bodyfat = clamp((w - ffm) / w * 100, 3, 75);
        ffm = w * (1 - bodyfat / 100);
        tbw = Math.min(tbw, ffm * 0.80);

        data.bodyfat = round(bodyfat, 1);
        data.lbm = round(ffm, 2);
        data.water = round(tbw / w * 100, 1);
        // Hydration of fat-free mass, TBW/FFM (Wang Z.M. et al. 1999, reference 73.2 %).
        data.hydration_rate = round(tbw / ffm * 100, 1);

        // Skeletal muscle mass: Janssen I. et al., J Appl Physiol 2000;89:465-471.
        double smm = 0.401 * h2r + 3.825 * (male ? 1 : 0) - 0.071 * age + 5.102;
        smm = clamp(smm, 0, ffm);
        data.muscle = round(smm / w * 100, 1);

        // FFM = water + protein + mineral, mineral 6.8 % of FFM (Wang Z.M. et al. 1999); osseous
        // mineral is total mineral / 1.235 (Wang Z.M. et al., Am J Clin Nutr 1992;56:19-28).
        double mineral = 0.068 * ffm;
        double bone = mineral / 1.235;
        double protein = adjustProtein == 1 ? 0.195 * ffm : Math.max(0, ffm - tbw - mineral);
        data.bone = round(bone, 2);
        data.protein = round(protein / w * 100, 1);
        // Soft lean mass: fat-free mass without bone.
        data.muscleMass = round(ffm - bone, 2);

        // Extracellular water about 38 % of TBW in healthy adults (Kyle U.G. et al., ESPEN BIA
        // guidelines part I, Clin Nutr 2004;23:1226-1243).
        double ecw = 0.38 * tbw;
        data.extracellularFluid = round(ecw, 2);
        data.intracellularFluid = round(tbw - ecw, 2);
        data.edemaIndex = round(ecw / tbw, 3);

        double fatMass = w - ffm;
        // Visceral fat level 1-30 from the fat-mass index FMI = fat kg / height m^2 (Schutz Y. et
        // al., Int J Obes 2002;26:953-960): one level per half unit above the low normal FMI of
        // Kelly T.L. et al., PLoS ONE 2009;4:e7038 (men 3, women 5).
        double hm = heightCm / 100.0;
        double fmi = fatMass / (hm * hm);
        data.visfat = (int) clamp(Math.round(1 + 2 * (fmi - (male ? 3 : 5))), 1, 30);
        // Subcutaneous fat: total fat without its visceral share (about 15 % in men and 10 % in
        // women; Kuk J.L. et al., Ageing Res Rev 2009;8:339-348).
        data.subfat = round(bodyfat * (male ? 0.85 : 0.90), 1);

        // Resting energy: Katch-McArdle, BMR = 370 + 21.6 x FFM (McArdle W.D., Katch F.I., Katch
        // V.L., Exercise Physiology).
        double bmr = 370 + 21.6 * ffm;
        data.bmr = (int) Math.round(bmr);
        // Body age: the age at which Mifflin-St Jeor (Mifflin M.D. et al., Am J Clin Nutr
        // 1990;51:241-247) predicts the same BMR, kept within 10 years of the real age.
        double mifflinAge = (10 * w + 6.25 * heightCm + (male ? 5 : -161) - bmr) / 5;
        data.bodyAge = (int) Math.round(clamp(mifflinAge, Math.max(age - 10, 18), age + 10));

        // Degree of obesity against the standard weight 22 x height^2 (Japan Society for the
        // Study of Obesity, Circ J 2002;66:987-992).
        double standard = 22 * hm * hm;
        data.obesity = round((w - standard) / standard * 100, 1);

        data.bodyShape = bodyShape(data.bodyfat, data.bmi, gender);
        data.score = score(data.bodyfat, data.bmi, gender);
    }

    /**
     * Health score 50-100: full marks inside the Gallagher (2000) healthy body-fat range and the
     * WHO normal BMI range, minus two points per unit outside either.
     */
    static double score(double bodyfat, double bmi, int gender) {
        double fatLow = gender == 1 ? 8 : 21;
        double fatHigh = gender == 1 ? 20 : 33;
        double penalty = 0;
        if (bodyfat < fatLow) {
            penalty += fatLow - bodyfat;
        } else if (bodyfat > fatHigh) {
            penalty += bodyfat - fatHigh;
        }
        if (bmi < 18.5) {
            penalty += 18.5 - bmi;
        } else if (bmi > 24.9) {
            penalty += bmi - 24.9;
        }
        return round(clamp(100 - 2 * penalty, 50, 100), 1);
    }

    /**
     * Eight-electrode composition. The whole-body hand-to-foot resistance is arm + trunk + leg
     * (both sides averaged); 50 kHz is interpolated log-linearly between 20 and 100 kHz, then the
     * four-electrode equations run. Segment lean mass is shared in proportion to the conductive
     * volume L^2/R of each segment (Kyle U.G. et al. 2004, ESPEN part I), with segment lengths as
     * fractions of height from Drillis R. & Contini R., 1966 (arm 0.332, trunk 0.288, leg 0.491).
     * Fat is shared by the regional fractions of the NHANES DXA reference (Kelly T.L. et al.
     * 2009: arms 10 %, trunk 50 %, legs 33 %). Segment fat and water are percent of the segment;
     * segment muscle is kg.
     */
    static void eightElectrode(BleScaleData d, double heightCm, int age, int gender, int athleteType) {
        double[] r20 = {d.resistanceRH20, d.resistanceLH20, d.resistanceT20, d.resistanceRF20, d.resistanceLF20};
        double[] r100 = {d.resistanceRH100, d.resistanceLH100, d.resistanceT100, d.resistanceRF100, d.resistanceLF100};
        double[] r50 = new double[5];
        double exponent = Math.log(50.0 / 20.0) / Math.log(100.0 / 20.0);
        for (int i = 0; i < 5; i++) {
            if (r20[i] <= 0 || r100[i] <= 0) {
                fourElectrode(d, heightCm, age, gender, athleteType, 0, 0);
                return;
            }
            r50[i] = r20[i] * Math.pow(r100[i] / r20[i], exponent);
        }
        double whole = (r50[0] + r50[1]) / 2 + r50[2] + (r50[3] + r50[4]) / 2;
        fourElectrode(d, heightCm, age, gender, athleteType, 0, whole);
        if (d.bodyfat <= 0) {
            return;
        }
        double[] length = {0.332, 0.332, 0.288, 0.491, 0.491};
        double[] fatShare = {0.05, 0.05, 0.50, 0.165, 0.165};
        double[] volume = new double[5];
        double total = 0;
        for (int i = 0; i < 5; i++) {
            double l = length[i] * heightCm;
            volume[i] = l * l / r50[i];
            total += volume[i];
        }
        double ffm = d.lbm;
        double fatMass = d.weight - ffm;
        double[] muscle = new double[5];
        double[] fat = new double[5];
        double[] water = new double[5];
        for (int i = 0; i < 5; i++) {
            double lean = ffm * volume[i] / total;
            double segFat = fatMass * fatShare[i];
            muscle[i] = round(lean, 2);
            fat[i] = round(segFat / (lean + segFat) * 100, 1);
            // Water is 73.2 % of lean tissue (Wang Z.M. et al. 1999).
            water[i] = round(0.732 * lean / (lean + segFat) * 100, 1);
        }
        d.muscleRH = muscle[0];
        d.muscleLH = muscle[1];
        d.muscleT = muscle[2];
        d.muscleRF = muscle[3];
        d.muscleLF = muscle[4];
        d.fatRH = fat[0];
        d.fatLH = fat[1];
        d.fatT = fat[2];
        d.fatRF = fat[3];
        d.fatLF = fat[4];
        d.waterRH = water[0];
        d.waterLH = water[1];
        d.waterT = water[2];
        d.waterRF = water[3];
        d.waterLF = water[4];
    }

    private static void clearComposition(BleScaleData d) {
        d.bodyfat = 0;
        d.subfat = 0;
        d.water = 0;
        d.lbm = 0;
        d.muscle = 0;
        d.muscleMass = 0;
        d.protein = 0;
        d.bone = 0;
        d.visfat = 0;
        d.bmr = 0;
        d.bodyAge = 0;
        d.bodyShape = 0;
        d.score = 0;
        d.obesity = 0;
        d.hydration_rate = 0;
        d.intracellularFluid = 0;
        d.extracellularFluid = 0;
        d.edemaIndex = 0;
    }

    static double clamp(double v, double min, double max) {
        return Math.max(min, Math.min(max, v));
    }

    static double round(double v, int scale) {
        double f = Math.pow(10, scale);
        return Math.round(v * f) / f;
    }
}

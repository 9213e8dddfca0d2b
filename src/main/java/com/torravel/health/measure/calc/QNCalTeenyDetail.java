package com.torravel.health.measure.calc;

/**
 * The nested result fields stay null until assigned, and no Java code here creates them.
 */
public class QNCalTeenyDetail {
    public QNCalTeenyWeight weightData;
    public QNCalTeenyBmi bmiData;
    public QNCalTeenyObesity obesityData;
    public QNCalTeenyBodyfat bodyfatData;
    public QNCalTeenyBmr bmrData;
    public QNCalTeenyAnalyze fatData;
    public QNCalTeenyAnalyze waterData;
    public QNCalTeenyAnalyze muscleData;
    public QNCalTeenyAnalyze boneData;
    public QNCalTeenyAnalyze muscleMassData;
    public QNCalTeenyAnalyze muscleRatioData;
    public QNCalTeenyAnalyze lbmData;
    public QNCalTeenyAnalyze proteinData;
    public QNCalTeenyAnalyze proteinRatioData;
    public QNCalTeenyAnalyze waterRatioData;
    public QNCalTeenyControl controlData;

    static {
        // A repeated load of the same library is ignored, so either class may be initialized
        // first.
        System.loadLibrary("yolanda_teeny");
    }

    /**
     * Both natives take the same thirteen arguments; order and int or double kinds must match the
     * native side exactly.
     */
    public native void generateTransferForAnalyzeData(double value1, int value2, int value3, double value4, double value5, double value6, double value7, double value8, double value9, double value10, double value11, double value12, int value13);

    public native void generateForAnalyzeData(double value1, int value2, int value3, double value4, double value5, double value6, double value7, double value8, double value9, double value10, double value11, double value12, int value13);
}

package com.dravanex.scale.kalman;

/**
 * One Kalman-filtered eight-electrode result, joined from the payloads of its 0xB1 (live) or
 * 0xB4 (stored) packets. Numbers are big-endian. Payload layout:
 * <ul>
 * <li>stored only, first: record count, record number, store index, time (4 bytes, little-endian
 * seconds since the scale's base time);</li>
 * <li>user index (1), weight (2, raw), ten original then ten fitted impedances in tenths of an ohm
 * (2 each: LH, RH, LF, RF, T, each at 20 and 100 kHz), fat in tenths (2), heart rate (1), handle
 * held (1), BIA measure type (1);</li>
 * <li>twenty filter states (4 each: X in hundredths, P in 1/100000; Lant, Ra, Trunk, Ll, Rl at 20
 * then 100 kHz), previous BMI in hundredths (2);</li>
 * <li>BMI (2), water (2), muscle mass (2), visceral fat (1), body age (1), BMR (2), protein (2),
 * cardiac index (1), bone (2), lbm (2), subcutaneous fat (2), muscle (2), score (2), body type
 * (1), in the units the decoder reads them.</li>
 * </ul>
 */
public class KalmanBean {

    private int totalCNT;
    private int curCNT;
    private int storeIndex;
    private long measureTime;
    private int userIndex;
    private int weight;
    private int origLh20K;
    private int origLh100K;
    private int origRh20K;
    private int origRh100K;
    private int origLf20K;
    private int origLf100K;
    private int origRf20K;
    private int origRf100K;
    private int origT20K;
    private int origT100K;
    private int fitLh20K;
    private int fitLh100K;
    private int fitRh20K;
    private int fitRh100K;
    private int fitLf20K;
    private int fitLf100K;
    private int fitRf20K;
    private int fitRf100K;
    private int fitT20K;
    private int fitT100K;
    private int fatPer;
    private int heartRate;
    private int handle;
    private Integer biaMeasureType;
    private double state20KLantX;
    private double state20KLantP;
    private double state20KRaX;
    private double state20KRaP;
    private double state20KTrunkX;
    private double state20KTrunkP;
    private double state20KLlX;
    private double state20KLlP;
    private double state20KRlX;
    private double state20KRlP;
    private double state100KLantX;
    private double state100KLantP;
    private double state100KRaX;
    private double state100KRaP;
    private double state100KTrunkX;
    private double state100KTrunkP;
    private double state100KLlX;
    private double state100KLlP;
    private double state100KRlX;
    private double state100KRlP;
    private double prevBmi;
    private int bmi;
    private int water;
    private int muscleM;
    private int visfat;
    private int bodyAge;
    private int bmr;
    private int protein;
    private int cardiacIndex;
    private int bone;
    private int lbm;
    private int subfat;
    private int muscle;
    private int score;
    private int bodyType;

    public static KalmanBean buildMeasureData(byte[] payload) {
        return read(payload, false);
    }

    public static KalmanBean buildStorageData(byte[] payload) {
        return read(payload, true);
    }

    private static KalmanBean read(byte[] payload, boolean storage) {
        if (payload == null || payload.length < (storage ? 7 : 0) + LENGTH) {
            return null;
        }
        Reader r = new Reader(payload);
        KalmanBean bean = new KalmanBean();
        if (storage) {
            bean.totalCNT = r.next(1);
            bean.curCNT = r.next(1);
            bean.storeIndex = r.next(1);
            long time = 0;
            for (int i = 0; i < 4; i++) {
                time |= ((long) r.next(1)) << (8 * i);
            }
            bean.measureTime = time;
        }
        bean.userIndex = r.next(1);
        bean.weight = r.next(2);
        bean.origLh20K = r.next(2);
        bean.origLh100K = r.next(2);
        bean.origRh20K = r.next(2);
        bean.origRh100K = r.next(2);
        bean.origLf20K = r.next(2);
        bean.origLf100K = r.next(2);
        bean.origRf20K = r.next(2);
        bean.origRf100K = r.next(2);
        bean.origT20K = r.next(2);
        bean.origT100K = r.next(2);
        bean.fitLh20K = r.next(2);
        bean.fitLh100K = r.next(2);
        bean.fitRh20K = r.next(2);
        bean.fitRh100K = r.next(2);
        bean.fitLf20K = r.next(2);
        bean.fitLf100K = r.next(2);
        bean.fitRf20K = r.next(2);
        bean.fitRf100K = r.next(2);
        bean.fitT20K = r.next(2);
        bean.fitT100K = r.next(2);
        bean.fatPer = r.next(2);
        bean.heartRate = r.next(1);
        bean.handle = r.next(1);
        bean.biaMeasureType = r.next(1);
        bean.state20KLantX = r.nextLong(4) * 0.01;
        bean.state20KLantP = r.nextLong(4) * 0.00001;
        bean.state20KRaX = r.nextLong(4) * 0.01;
        bean.state20KRaP = r.nextLong(4) * 0.00001;
        bean.state20KTrunkX = r.nextLong(4) * 0.01;
        bean.state20KTrunkP = r.nextLong(4) * 0.00001;
        bean.state20KLlX = r.nextLong(4) * 0.01;
        bean.state20KLlP = r.nextLong(4) * 0.00001;
        bean.state20KRlX = r.nextLong(4) * 0.01;
        bean.state20KRlP = r.nextLong(4) * 0.00001;
        bean.state100KLantX = r.nextLong(4) * 0.01;
        bean.state100KLantP = r.nextLong(4) * 0.00001;
        bean.state100KRaX = r.nextLong(4) * 0.01;
        bean.state100KRaP = r.nextLong(4) * 0.00001;
        bean.state100KTrunkX = r.nextLong(4) * 0.01;
        bean.state100KTrunkP = r.nextLong(4) * 0.00001;
        bean.state100KLlX = r.nextLong(4) * 0.01;
        bean.state100KLlP = r.nextLong(4) * 0.00001;
        bean.state100KRlX = r.nextLong(4) * 0.01;
        bean.state100KRlP = r.nextLong(4) * 0.00001;
        bean.prevBmi = r.next(2) * 0.01;
        bean.bmi = r.next(2);
        bean.water = r.next(2);
        bean.muscleM = r.next(2);
        bean.visfat = r.next(1);
        bean.bodyAge = r.next(1);
        bean.bmr = r.next(2);
        bean.protein = r.next(2);
        bean.cardiacIndex = r.next(1);
        bean.bone = r.next(2);
        bean.lbm = r.next(2);
        bean.subfat = r.next(2);
        bean.muscle = r.next(2);
        bean.score = r.next(2);
        bean.bodyType = r.next(1);
        return bean;
    }

    /** Bytes of the common part. */
    private static final int LENGTH = 154;

    private static final class Reader {
        private final byte[] bytes;
        private int offset;

        Reader(byte[] bytes) {
            this.bytes = bytes;
        }

        long nextLong(int length) {
            long value = 0;
            for (int i = 0; i < length; i++) {
                value = (value << 8) | (bytes[offset++] & 0xFF);
            }
            return value;
        }

        int next(int length) {
            return (int) nextLong(length);
        }
    }

    public int getTotalCNT() {
        return totalCNT;
    }

    public int getCurCNT() {
        return curCNT;
    }

    public int getStoreIndex() {
        return storeIndex;
    }

    public long getMeasureTime() {
        return measureTime;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public int getWeight() {
        return weight;
    }

    public int getOrigLh20K() {
        return origLh20K;
    }

    public int getOrigLh100K() {
        return origLh100K;
    }

    public int getOrigRh20K() {
        return origRh20K;
    }

    public int getOrigRh100K() {
        return origRh100K;
    }

    public int getOrigLf20K() {
        return origLf20K;
    }

    public int getOrigLf100K() {
        return origLf100K;
    }

    public int getOrigRf20K() {
        return origRf20K;
    }

    public int getOrigRf100K() {
        return origRf100K;
    }

    public int getOrigT20K() {
        return origT20K;
    }

    public int getOrigT100K() {
        return origT100K;
    }

    public int getFitLh20K() {
        return fitLh20K;
    }

    public int getFitLh100K() {
        return fitLh100K;
    }

    public int getFitRh20K() {
        return fitRh20K;
    }

    public int getFitRh100K() {
        return fitRh100K;
    }

    public int getFitLf20K() {
        return fitLf20K;
    }

    public int getFitLf100K() {
        return fitLf100K;
    }

    public int getFitRf20K() {
        return fitRf20K;
    }

    public int getFitRf100K() {
        return fitRf100K;
    }

    public int getFitT20K() {
        return fitT20K;
    }

    public int getFitT100K() {
        return fitT100K;
    }

    public int getFatPer() {
        return fatPer;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public int getHandle() {
        return handle;
    }

    public Integer getBiaMeasureType() {
        return biaMeasureType;
    }

    public double getState20KLantX() {
        return state20KLantX;
    }

    public double getState20KLantP() {
        return state20KLantP;
    }

    public double getState20KRaX() {
        return state20KRaX;
    }

    public double getState20KRaP() {
        return state20KRaP;
    }

    public double getState20KTrunkX() {
        return state20KTrunkX;
    }

    public double getState20KTrunkP() {
        return state20KTrunkP;
    }

    public double getState20KLlX() {
        return state20KLlX;
    }

    public double getState20KLlP() {
        return state20KLlP;
    }

    public double getState20KRlX() {
        return state20KRlX;
    }

    public double getState20KRlP() {
        return state20KRlP;
    }

    public double getState100KLantX() {
        return state100KLantX;
    }

    public double getState100KLantP() {
        return state100KLantP;
    }

    public double getState100KRaX() {
        return state100KRaX;
    }

    public double getState100KRaP() {
        return state100KRaP;
    }

    public double getState100KTrunkX() {
        return state100KTrunkX;
    }

    public double getState100KTrunkP() {
        return state100KTrunkP;
    }

    public double getState100KLlX() {
        return state100KLlX;
    }

    public double getState100KLlP() {
        return state100KLlP;
    }

    public double getState100KRlX() {
        return state100KRlX;
    }

    public double getState100KRlP() {
        return state100KRlP;
    }

    public double getPrevBmi() {
        return prevBmi;
    }

    public int getBmi() {
        return bmi;
    }

    public int getWater() {
        return water;
    }

    public int getMuscleM() {
        return muscleM;
    }

    public int getVisfat() {
        return visfat;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public int getBmr() {
        return bmr;
    }

    public int getProtein() {
        return protein;
    }

    public int getCardiacIndex() {
        return cardiacIndex;
    }

    public int getBone() {
        return bone;
    }

    public int getLbm() {
        return lbm;
    }

    public int getSubfat() {
        return subfat;
    }

    public int getMuscle() {
        return muscle;
    }

    public int getScore() {
        return score;
    }

    public int getBodyType() {
        return bodyType;
    }

    @Override
    public String toString() {
        return "KalmanBean{userIndex=" + userIndex + ", weight=" + weight + ", fatPer=" + fatPer
                + ", curCNT=" + curCNT + "/" + totalCNT + ", storeIndex=" + storeIndex + '}';
    }
}

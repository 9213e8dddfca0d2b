package com.dravanex.scale.decoder;

import android.os.Handler;
import android.os.Looper;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.UUID;

/**
 * Base of the scale decoders: the scale and user of this connection, a main-thread handler for
 * timed steps, the measuring state and the conversions shared by the protocols.
 */
public abstract class MeasureDecoder implements Decoder {

    protected final BleScale scale;
    protected BleUser user;
    protected final MeasureCallback measureCallback;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected int measureState;

    public MeasureDecoder(BleScale scale, BleUser user, MeasureCallback callback) {
        this.scale = scale;
        this.user = user;
        this.measureCallback = callback;
    }

    public abstract void decodeData(UUID uuid, byte[] data);

    public int getMeasureState() {
        return measureState;
    }

    protected void setMeasureState(int state) {
        if (measureState == state) {
            return;
        }
        measureState = state;
        if (measureCallback != null) {
            measureCallback.onMeasureStateChange(state);
        }
    }

    /**
     * A raw weight in steps of ratio kg, e.g. 7050 at 0.01 gives 70.5, rounded to two decimals.
     */
    protected double convertWeight(int raw, double ratio) {
        return convertWithRatio(raw, ratio);
    }

    protected double convertWithRatio(int raw, double ratio) {
        return BigDecimal.valueOf(raw).multiply(BigDecimal.valueOf(ratio)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * An impedance in ohm, sent big-endian in two bytes.
     */
    protected int parseImpedance(byte high, byte low) {
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }

    /**
     * A resistance sent big-endian in two bytes, in steps of ratio ohm.
     */
    protected double parseResistance(byte high, byte low, double ratio) {
        return convertWithRatio(parseImpedance(high, low), ratio);
    }

    /**
     * One byte of a resistance written back to the scale; sent as it is.
     */
    protected int encodeResistanceByte(int value) {
        return value & 0xFF;
    }

    protected BleScaleData buildScaleData(double weight, Date measureTime, int resistance50, int resistance500, boolean hasMeasured) {
        BleScaleData data = new BleScaleData();
        data.setMac(scale.getMac());
        data.setWeight(weight);
        data.setMeasureTime(measureTime);
        data.setResistance50(resistance50);
        data.setResistance500(resistance500);
        data.setTrueResistance50(resistance50);
        data.setTrueResistance500(resistance500);
        data.setHasMeasured(hasMeasured);
        return data;
    }

    /**
     * Eight-electrode data: fitted then original impedances of the left and right hand and foot
     * and the trunk at 20 kHz and 100 kHz.
     */
    protected BleScaleData buildEightScaleData(double weight, Date measureTime, boolean hasMeasured,
                                               double lh20, double lh100, double rh20, double rh100,
                                               double lf20, double lf100, double rf20, double rf100,
                                               double t20, double t100,
                                               double originLh20, double originLh100, double originRh20, double originRh100,
                                               double originLf20, double originLf100, double originRf20, double originRf100,
                                               double originT20, double originT100) {
        BleScaleData data = buildScaleData(weight, measureTime, 0, 0, hasMeasured);
        data.setResistanceLH20(lh20);
        data.setResistanceLH100(lh100);
        data.setResistanceRH20(rh20);
        data.setResistanceRH100(rh100);
        data.setResistanceLF20(lf20);
        data.setResistanceLF100(lf100);
        data.setResistanceRF20(rf20);
        data.setResistanceRF100(rf100);
        data.setResistanceT20(t20);
        data.setResistanceT100(t100);
        data.setOriginResistanceLH20(originLh20);
        data.setOriginResistanceLH100(originLh100);
        data.setOriginResistanceRH20(originRh20);
        data.setOriginResistanceRH100(originRh100);
        data.setOriginResistanceLF20(originLf20);
        data.setOriginResistanceLF100(originLf100);
        data.setOriginResistanceRF20(originRf20);
        data.setOriginResistanceRF100(originRf100);
        data.setOriginResistanceT20(originT20);
        data.setOriginResistanceT100(originT100);
        return data;
    }

    protected ScaleMeasuredBean buildMeasuredBean(BleScaleData data, BleUser user) {
        ScaleMeasuredBean bean = new ScaleMeasuredBean();
        bean.setData(data);
        bean.setUser(user);
        return bean;
    }
}

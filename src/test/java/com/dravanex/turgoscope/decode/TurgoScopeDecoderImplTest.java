package com.dravanex.turgoscope.decode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.dravanex.turgoscope.constant.PressureJudgment;
import com.dravanex.turgoscope.constant.PressureUnit;
import com.dravanex.turgoscope.constant.TurgoScopeMeasureDataType;
import com.dravanex.turgoscope.model.TurgoScopeDevice;
import com.dravanex.turgoscope.model.TurgoScopeMeasureData;
import com.dravanex.turgoscope.model.TurgoScopeWifiInfo;
import com.dravanex.turgoscope.util.ConvertUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A finished blood-pressure measurement frame from the monitor decodes to its values and is acknowledged. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TurgoScopeDecoderImplTest {

    @Test
    public void decodesMeasurementAndAcknowledges() {
        final List<byte[]> written = new ArrayList<>();
        final TurgoScopeMeasureData[] result = new TurgoScopeMeasureData[1];
        TurgoScopeDecoderImpl decoder = new TurgoScopeDecoderImpl(new TurgoScopeDecoderCallback() {
            public void onWriteBleData(byte[] data) { written.add(data); }
            public void onGetTurgoScopeData(TurgoScopeDevice device, TurgoScopeMeasureData data) { result[0] = data; }
            public void onGetWifiInfo(TurgoScopeWifiInfo wifiInfo) { }
            public void onGetFullDeviceInfo(TurgoScopeDevice device) { }
            public void onNoticeDeviceReady() { }
            public void onGetSetDeviceConfigResult(boolean r) { }
            public void changeWifiState(int state) { }
            public void getWifiException(int code) { }
        });
        // 2024-03-05 08:30:15 UTC, systolic 128 mmHg, diastolic 84, pulse 72, judgment 2 (bits 1+), unit bit 0 = mmHg
        int[] time = ConvertUtils.utc2000YMDHMS2Bytes(1709627415L);
        byte[] frame = ConvertUtils.cmdWithCntCheckSum(0x10, 0x01, 1, time, ConvertUtils.int2TwoByte(128, false), 84, 72, 2 << 1);
        decoder.decode(null, frame, new TurgoScopeDevice());

        TurgoScopeMeasureData data = result[0];
        assertNotNull(data);
        assertEquals(TurgoScopeMeasureDataType.END, data.getDataType());
        assertEquals(1709627415L, data.getMeasureTime());
        assertEquals(128.0, data.getSystolicPressure(), 0.001);
        assertEquals(84.0, data.getDiastolicPressure(), 0.001);
        assertEquals(72, data.getHeartRate());
        assertEquals(PressureUnit.MMHG, data.getUnit());
        assertEquals(PressureJudgment.CHINA_LEVEL2, data.getJudgment());
        assertEquals(1, written.size());
        assertEquals(0x1F, written.get(0)[0]);
    }

    /** A Wi-Fi setup the monitor leaves unanswered ends after three start commands; the user's next try starts again. */
    @Test
    public void wifiSetupTriedAgainAfterATimeoutSendsTheStartCommand() {
        final List<byte[]> written = new ArrayList<>();
        final List<Integer> errors = new ArrayList<>();
        TurgoScopeDecoderImpl decoder = new TurgoScopeDecoderImpl(new TurgoScopeDecoderCallback() {
            public void onWriteBleData(byte[] data) { written.add(data); }
            public void onGetTurgoScopeData(TurgoScopeDevice device, TurgoScopeMeasureData data) { }
            public void onGetWifiInfo(TurgoScopeWifiInfo wifiInfo) { }
            public void onGetFullDeviceInfo(TurgoScopeDevice device) { }
            public void onNoticeDeviceReady() { }
            public void onGetSetDeviceConfigResult(boolean r) { }
            public void changeWifiState(int state) { }
            public void getWifiException(int code) { errors.add(code); }
        });
        TurgoScopeWifiInfo info = new TurgoScopeWifiInfo();
        info.setWifiName("Home");
        info.setWifiPassword("secret12");
        info.setServerUrl("http://bp.example/data");
        info.setFotaUrl("http://bp.example/ota");
        info.setEncryptionKey("key");
        decoder.sendWifiInfo(info);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(3, written.size());
        assertEquals(1242, (int) errors.get(0));

        decoder.sendWifiInfo(info);
        ShadowLooper.idleMainLooper();
        assertEquals(4, written.size());
        assertEquals(0x60, written.get(3)[0]);
    }
}

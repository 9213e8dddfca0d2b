package com.dravanex.rope.decode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.dravanex.rope.constant.RopeBatteryLevel;
import com.dravanex.rope.constant.RopeMode;
import com.dravanex.rope.constant.RopeSportState;
import com.dravanex.rope.model.RopeDevice;
import com.dravanex.rope.model.RopeMeasureData;
import com.dravanex.rope.util.ConvertUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** A real-time packet from the rope decodes to the count, time, mode and battery it carries. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RopeDecoderImplTest {

    @Test
    public void decodesRealTimePacket() {
        final RopeMeasureData[] result = new RopeMeasureData[1];
        RopeDecoderImpl decoder = new RopeDecoderImpl(new RopeDecoderCallback() {
            public void onWriteBleData(byte[] data) { }
            public void onGetRealTimeRopeMeasureData(RopeMeasureData measureData) { result[0] = measureData; }
            public void onGetStorageRopeMeasureDataList(List<RopeMeasureData> list) { }
            public void onSetRopeModeResult(boolean r) { }
            public void onFinishNowModeResult(boolean r) { }
            public void onDeviceReady() { }
        });
        RopeDevice device = new RopeDevice();
        device.setUserWeight(60);
        // skipping (high nibble 1) in count-down-time mode (low nibble 1) of 180 s; 150 skips in 75 s;
        // screen on, battery level 3, vibration off, sound on
        byte[] frame = ConvertUtils.cmdWithCheckSum(0x10, 14, 0x11, ConvertUtils.int2TwoByte(180, false),
                ConvertUtils.int2TwoByte(150, false), ConvertUtils.int2TwoByte(75, false), 1, 3, 0, 1);
        decoder.decode(null, frame, device);

        RopeMeasureData data = result[0];
        assertNotNull(data);
        assertEquals(RopeSportState.SKIPPING, data.getRopeSportState());
        assertEquals(RopeMode.COUNT_DOWN_TIME, data.getRopeMode());
        assertEquals(180, data.getCountDownSetSecond());
        assertEquals(150, data.getSkipCount());
        assertEquals(75, data.getSkipTime());
        assertEquals(RopeBatteryLevel.LEVEL3, data.getRopeBatteryLevel());
    }
}

package com.dravanex.ropelib.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dravanex.rope.decode.RopeDecoderCallback;
import com.dravanex.rope.decode.RopeDecoderImpl;
import com.dravanex.rope.decode.RopeMeasurePresenter;
import com.dravanex.rope.model.RopeDevice;
import com.dravanex.rope.model.RopeMeasureData;
import com.dravanex.rope.util.ConvertUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A real-time rope packet decoded by the rope SDK reaches the H5 page's callback as the rope JSON.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RopeCtrlManagerTest {

    @Test
    public void realTimePacketReachesH5Callback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> realtime = new ArrayList<>();
        RopeCtrlManager.INSTANCE.init(app);
        RopeCtrlManager.INSTANCE.onJumpRopeDataListener(args -> realtime.add((String) args[0]), args -> { }, args -> { });

        final RopeDevice device = new RopeDevice();
        device.setMac("C4:7C:8D:6A:AA:04");
        device.setUserWeight(60);
        final RopeMeasurePresenter presenter = new RopeMeasurePresenter(device.getMac(), app);
        RopeDecoderImpl decoder = new RopeDecoderImpl(new RopeDecoderCallback() {
            public void onWriteBleData(byte[] data) { }
            public void onGetRealTimeRopeMeasureData(RopeMeasureData measureData) {
                presenter.onGetRealTimeRopeMeasureData(device, measureData);
            }
            public void onGetStorageRopeMeasureDataList(List<RopeMeasureData> list) { }
            public void onSetRopeModeResult(boolean r) { }
            public void onFinishNowModeResult(boolean r) { }
            public void onDeviceReady() { }
        });
        // skipping in count-down-time mode of 180 s; 150 skips in 75 s; battery level 3
        decoder.decode(null, ConvertUtils.cmdWithCheckSum(0x10, 14, 0x11, ConvertUtils.int2TwoByte(180, false),
                ConvertUtils.int2TwoByte(150, false), ConvertUtils.int2TwoByte(75, false), 1, 3, 0, 1), device);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, realtime.size());
        JSONObject json = new JSONObject(realtime.get(0));
        assertEquals("C4:7C:8D:6A:AA:04", json.getString("mac"));
        JSONObject rope = json.getJSONObject("h5RopeData");
        assertEquals(1, rope.getInt("workStatus"));
        assertEquals(1, rope.getInt("jumpMode"));
        assertEquals(180, rope.getInt("jumpModeValue"));
        assertEquals(150, rope.getInt("jumpCount"));
        assertEquals(75, rope.getInt("tickTime"));
        assertEquals(3, rope.getInt("battery"));
        RopeCtrlManager.INSTANCE.offJumpRopeDataListener();
    }
}

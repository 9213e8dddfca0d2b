package velderel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.dravanex.struct.blecenter.constant.LengthUnit;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.velderel.VeldeRelManager;
import com.dravanex.struct.velderel.abstraction.listener.VeldeRelDataListener;
import com.dravanex.struct.velderel.constant.VeldeRelDataType;
import com.dravanex.struct.velderel.model.VeldeRelData;
import com.dravanex.struct.velderel.model.VeldeRelDevice;
import com.dravanex.struct.velderel.model.single.SingleVeldeRelData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app connects a single height meter through VeldeRelManager and gets the measured height.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VeldeRelMeasureTest {

    @Test
    public void connectsAndReceivesHeight() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        LegacyHeightMeterStandIn meter = new LegacyHeightMeterStandIn("C4:7C:8D:6A:99:03");
        meter.start();
        BleOperator.initLib(app);

        VeldeRelDevice device = VeldeRelDevice.buildDevice(meter.scanRecord());
        assertNotNull(device);
        assertTrue(device.isOldSingleVeldeRel());

        final List<VeldeRelData> ends = new ArrayList<>();
        VeldeRelManager manager = VeldeRelManager.getInstance();
        manager.setVeldeRelDataListener(new VeldeRelDataListener() {
            @Override
            public void onGetMeasureEndData(VeldeRelData data, VeldeRelDevice d) {
                ends.add(data);
            }

            @Override
            public void onGetMeasureErrorData(VeldeRelData data, VeldeRelDevice d) {
            }

            @Override
            public void onGetStorageData(ArrayList<VeldeRelData> list, boolean isEnd, VeldeRelDevice d) {
            }
        });

        assertTrue(manager.connect(device, null).isSuccess());
        idle();
        assertTrue(meter.isConnected());

        meter.measure(172.4);
        idle();
        assertEquals(1, ends.size());
        assertEquals(VeldeRelDataType.MEASURE_END, ends.get(0).getDataType());
        assertEquals(LengthUnit.CM, ends.get(0).getDeviceLengthUnit());
        assertArrayEquals(new String[]{"172.40"}, ((SingleVeldeRelData) ends.get(0)).getLengthValue());
        manager.disconnectAll();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }
}

package brivolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.dravanex.struct.blecenter.abstraction.DeviceStatusListener;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.brivolio.BrivoLioManager;
import com.dravanex.struct.brivolio.abstraction.listener.BrivoLioDataListener;
import com.dravanex.struct.brivolio.constant.BrivoLioDataType;
import com.dravanex.struct.brivolio.model.BrivoLioData;
import com.dravanex.struct.brivolio.model.BrivoLioDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app connects a slim scale through BrivoLioManager; after unit and clock are set the scale
 * allows interaction, and a finished weighing reaches the data listener decoded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrivoLioMeasureTest {

    @Test
    public void connectsAndReceivesMeasurement() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        SlimScaleStandIn scale = new SlimScaleStandIn("C4:7C:8D:6A:88:02");
        scale.start();
        BleOperator.initLib(app);

        BrivoLioDevice device = BrivoLioDevice.buildDevice(scale.scanRecord());
        assertNotNull(device);

        final List<LibResponse> interact = new ArrayList<>();
        final List<BrivoLioData> ends = new ArrayList<>();
        BrivoLioManager manager = BrivoLioManager.getInstance();
        manager.setDeviceStatusListener(new DeviceStatusListener<BrivoLioDevice>() {
            @Override
            public void onConnected(BrivoLioDevice d) {
            }

            @Override
            public void onDisconnected(BrivoLioDevice d) {
            }

            @Override
            public void onConnectFail(BrivoLioDevice d) {
            }

            @Override
            public void onDeviceAllowInteract(LibResponse resp, BrivoLioDevice d) {
                interact.add(resp);
            }
        });
        manager.setBrivoLioDataListener(new BrivoLioDataListener() {
            @Override
            public void onGetMeasureEndData(BrivoLioData data, BrivoLioDevice d) {
                ends.add(data);
            }
        });

        assertTrue(manager.connect(device, null).isSuccess());
        idle();
        assertEquals(1, interact.size());
        assertTrue(interact.get(0).isSuccess());

        scale.measure(72.55);
        idle();
        assertEquals(1, ends.size());
        assertEquals(BrivoLioDataType.MEASURE_END, ends.get(0).getDataType());
        assertEquals(72.55, ends.get(0).getWeight(), 0.0001);
        manager.disconnectAll();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }
}

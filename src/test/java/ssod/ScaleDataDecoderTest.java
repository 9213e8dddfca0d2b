package ssod;

import static org.junit.Assert.assertEquals;

import com.dravanex.struct.brivolio.constant.BrivoLioDataType;
import com.dravanex.struct.brivolio.model.BrivoLioData;
import com.dravanex.struct.brivolio.model.BrivoLioDevice;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A slim-scale "measure end" frame built from a weight decodes back to that weight, resistances,
 * body fat and BMI after the scale reported a 0.01 kg division in its info frame.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScaleDataDecoderTest {

    @Test
    public void measureFrameDecodesToWeight() {
        BrivoLioDevice device = new BrivoLioDevice();
        int[] info = new int[20];
        info[0] = 0x12;
        info[3] = 0x01; // weight division 0.01 kg
        info[8] = 0x01; // kg supported
        ScaleDataDecoder.parseScaleInfo(info, device);

        int weight = 7255; // 72.55 kg in 0.01 kg
        int[] frame = {0x10, 17, 1, 0x01, weight >> 8, weight & 0xFF, 0x01, 0xF4, 0x01, 0xC2,
                0x00, 0xDC, 0x00, 0xEB, 0x00, 0x01, 0x00};
        BrivoLioData data = ScaleDataDecoder.parseMeasureData(frame, device);

        assertEquals(BrivoLioDataType.MEASURE_END, data.getDataType());
        assertEquals(1, data.getUserIndex());
        assertEquals(72.55, data.getWeight(), 0.0001);
        assertEquals(500, data.getResistance50());
        assertEquals(450, data.getResistance500());
        assertEquals(22.0, data.getBodyFatRate(), 0.0001);
        assertEquals(23.5, data.getBmi(), 0.0001);
    }
}

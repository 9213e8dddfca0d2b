/*
 * Parses a height-meter advertisement into a broadcast reading and uses the counter at byte 21 to
 * report each measurement once per device MAC. Byte 15 holds flag bits: bit 0 marks a finished
 * measurement, and bits 1–2 choose centimetres or feet. Bytes 17–18 and 19–20 carry length and
 * temperature in tenths. It returns null for short records and repeated counters, so callers must
 * check the result.
 */
package hmod;

import com.dravanex.struct.blecenter.abstraction.Decoder;
import com.dravanex.struct.blecenter.abstraction.DecoderHelper;
import com.dravanex.struct.blecenter.constant.LengthUnit;
import com.dravanex.struct.blecenter.constant.TemperatureUnit;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.velderel.VeldeRelManager;
import com.dravanex.struct.velderel.constant.VeldeRelDataType;
import com.dravanex.struct.velderel.constant.VeldeRelLogger;
import com.dravanex.struct.velderel.model.VeldeRelDevice;
import com.dravanex.struct.velderel.model.broadcast.BroadcastVeldeRelData;

import java.util.HashMap;

/**
 * Holds no state of its own. Duplicate filtering lives in VeldeRelManager.measureCountMap.
 */
public final class BroadcastDecoder implements Decoder {

    public static BroadcastVeldeRelData parseBroadcast(int[] rawBytes, VeldeRelDevice device) {
        // Records shorter than 31 values are rejected before any index is read, which keeps
        // indices up to 21 in range.
        if (rawBytes.length < 31) {
            return null;
        }
        BroadcastVeldeRelData broadcastVeldeRelData = new BroadcastVeldeRelData();
        final int bitControl = rawBytes[15];
        final int advCount = rawBytes[21];
        HashMap<String, Integer> measureCountMap = VeldeRelManager.measureCountMap;
        Integer deviceMeasureCount = measureCountMap.get(device.getMac());
        if (deviceMeasureCount == null) {
            // An unseen device gets -1, so its first advertisement differs from the stored count
            // and is decoded, as long as its counter is not -1.
            deviceMeasureCount = -1;
        }
        VeldeRelLogger.getInstance().logInteriorD("advCount: " + advCount
                + " measureCount: " + deviceMeasureCount);
        // Only equality with the last stored counter suppresses a record. For example, counters 5,
        // 5, 6, 5 are decoded, skipped, decoded and decoded. The new counter is stored before
        // decoding, so a repeat is dropped even if decoding this one throws.
        if (deviceMeasureCount != advCount) {
            measureCountMap.put(device.getMac(), advCount);
            double lengthCm = ConvertUtils.twoByte2Double(rawBytes[17], rawBytes[18], 0.1);
            double tempC = ConvertUtils.twoByte2Double(rawBytes[19], rawBytes[20], 0.1);
            broadcastVeldeRelData.setMeasureTime(ConvertUtils.getCurrentSeconds());
            // Bits 1–2 of byte 15 are extracted. For example, 0x01 gives 0 and centimetres, while
            // 0x03 gives 1; any nonzero result selects feet.
            int lengthValue = (bitControl >> 1) & 0x03;
            if (lengthValue == 0) {
                broadcastVeldeRelData.setLengthValue(new String[]{String.valueOf(lengthCm)});
                broadcastVeldeRelData.setDeviceLengthUnit(LengthUnit.CM);
                broadcastVeldeRelData.setTemperatureValue(tempC);
                broadcastVeldeRelData.setTemperatureUnit(TemperatureUnit.CENTIGRADE);
            } else {
                // On the feet path, length and temperature are converted, rounded half-up to one
                // decimal as strings, and the temperature string is parsed back to a double.
                String lengthFt = ConvertUtils.splitDecimalHalfUp(ConvertUtils.cmToFt(lengthCm), 1);
                String decimalTempF = ConvertUtils.splitDecimalHalfUp(ConvertUtils.celsiusToFahrenheit(tempC), 1);
                double tempF = Double.parseDouble(decimalTempF);
                broadcastVeldeRelData.setLengthValue(new String[]{lengthFt});
                broadcastVeldeRelData.setDeviceLengthUnit(LengthUnit.FT);
                broadcastVeldeRelData.setTemperatureValue(tempF);
                broadcastVeldeRelData.setTemperatureUnit(TemperatureUnit.FAHRENHEIT);
            }

            // The temperature is marked effective when either temperature byte differs from 170.
            // When both are 170, the flag is left untouched here.
            if ((rawBytes[19] != 170) || (rawBytes[20] != 170)) {
                broadcastVeldeRelData.setTemperatureEffect(true);
            }

            // A clear bit 0 yields MEASURE_FAIL and forces the temperature flag back to false,
            // overriding the check above.
            if ((bitControl & 1) == 1) {
                broadcastVeldeRelData.setDataType(VeldeRelDataType.MEASURE_END);
            } else {
                broadcastVeldeRelData.setTemperatureEffect(false);
                broadcastVeldeRelData.setDataType(VeldeRelDataType.MEASURE_FAIL);
            }
            return broadcastVeldeRelData;
        }
        return null;
    }

    @Override
    public void release() {
        DecoderHelper.prepareDecoder(this);
    }
}

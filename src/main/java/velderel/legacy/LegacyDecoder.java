/*
 * Turns the older height meter's measurement packet into a SingleVeldeRelData held in currentData,
 * where LegacyFlowControl reads it when the measurement-end packet arrives. Each parse replaces
 * the previous object, so only the latest reading is kept.
 */
package velderel.legacy;

import com.dravanex.struct.blecenter.abstraction.Decoder;
import com.dravanex.struct.blecenter.abstraction.DecoderRelease;
import com.dravanex.struct.blecenter.constant.LengthUnit;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.velderel.model.single.SingleVeldeRelData;

public final class LegacyDecoder implements Decoder {

    public SingleVeldeRelData currentData = null;

    public final void parseMeasure(final int[] intArray) {
        currentData = new SingleVeldeRelData();

        // 长度单位类型
        final int lengthUnitType = intArray[5];

        // 主单位大小
        final int mainUnitValue = intArray[6];

        // 次单位大小
        final int subUnitValue = intArray[7];

        // Index 5 selects the unit, index 6 is the whole part and index 7 is tenths. Unit 1 with
        // 170 and 5 gives 170.5 cm, and unit 2 with 5 and 83 gives 5 ft and 8.3 in. Unit 3 is read
        // like unit 1 but in inches. Any other unit leaves the length unset.
        if (lengthUnitType == 0x01) {
            final double originHeight = mainUnitValue + subUnitValue * 1.0 / 10.0;
            final String normalHeight = ConvertUtils.splitDecimalHalfUp(originHeight, 2);
            currentData.setLengthValue(new String[]{normalHeight});
            currentData.setDeviceLengthUnit(LengthUnit.CM);
        } else if (lengthUnitType == 0x02) {
            final String originFeet = String.valueOf(mainUnitValue);
            final double originInch = subUnitValue * 1.0 / 10.0;
            final String splitInch = ConvertUtils.splitDecimalHalfUp(originInch, 2);
            currentData.setLengthValue(new String[]{originFeet, splitInch});
            currentData.setDeviceLengthUnit(LengthUnit.FT_IN);
        } else if (lengthUnitType == 0x03) {
            final double originHeight = mainUnitValue + subUnitValue * 1.0 / 10.0;
            final String normalHeight = ConvertUtils.splitDecimalHalfUp(originHeight, 2);
            currentData.setLengthValue(new String[]{normalHeight});
            currentData.setDeviceLengthUnit(LengthUnit.IN);
        }

        // The time comes from the phone's clock at parse time, not from the packet.
        final long currentSecondUtc = ConvertUtils.getCurrentSeconds();
        currentData.setMeasureTime(currentSecondUtc);
    }

    @Override
    public void release() {
        DecoderRelease.logRelease(this);
    }

}

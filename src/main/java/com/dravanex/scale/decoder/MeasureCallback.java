package com.dravanex.scale.decoder;

/**
 * Base of the decoder callbacks: the measuring state of the scale as the decoder sees it
 * (6 weighing, 7 measuring body fat, 8 measuring heart rate, 9 result delivered, 14 stored data).
 */
public interface MeasureCallback {

    void onMeasureStateChange(int state);
}

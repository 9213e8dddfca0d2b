package com.dravanex.scale.decoder.ble.va;

/**
 * How long the scale took to measure body fat: from the live frame that starts the fat
 * measurement to the first result packet, in whole seconds.
 */
final class LastKalmanTimer {

    private static long startTime;
    private static long endTime;

    private LastKalmanTimer() {
    }

    static synchronized void clear() {
        startTime = 0;
        endTime = 0;
    }

    static synchronized void setStartTime(long timeMillis) {
        // A new measurement starts a new timing once the previous one has ended.
        if (startTime == 0 || endTime != 0) {
            startTime = timeMillis;
            endTime = 0;
        }
    }

    static synchronized void setEndTime(long timeMillis) {
        if (startTime != 0 && endTime == 0) {
            endTime = timeMillis;
        }
    }

    /**
     * 0 until both ends are known.
     */
    static synchronized int getFatUseTime() {
        if (startTime == 0 || endTime < startTime) {
            return 0;
        }
        return (int) ((endTime - startTime) / 1000);
    }
}

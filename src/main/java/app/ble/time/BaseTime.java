package app.ble.time;

import com.dravanex.qnble.scanner.BleScanManager;
import com.dravanex.qnble.utils.QNBleLogger;

/**
 * Provides the base time values for time synchronization.
 */
public final class BaseTime {

    /**
     * Without the flag, only the app-id check decides the base.
     */
    public static long getBaseTimeSeconds() { return getBaseTimeSeconds(false); }

    public static long getBaseTimeSeconds(boolean needUtcTime) {
        // Chooses the base time from the app id and the flag.
        if (BleScanManager.isRenphoAppId() || needUtcTime) {
            QNBleLogger.d("同步时间新逻辑 BASE_TIME_2000_YEAR_SECONDS 946684800");
            return 946684800;
        }
        QNBleLogger.d("同步时间旧逻辑 BASE_TIME_2000_YEAR_SECONDS_EAST_EIGHT 946656000");
        // 946684800 minus eight hours (28800 s): midnight 2000 at UTC+8.
        return 946656000;
    }
}

/*
 * Static utility whose one method takes a callback, status, validity flag, kilogram weight and UI
 * flag.
 */
package app.scale.measure;

import com.dravanex.scale.decoder.MeasureCallback;

public final class MeasureNotifier {

    public static void notifyMeasureResult(MeasureCallback callback, int status, boolean valid, double weightKg, boolean notifyUi) {
    }
}

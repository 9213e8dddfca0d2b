package com.dravanex.scale.model;

import java.io.Serializable;

/**
 * Per-user switches sent to a Wi-Fi (WSP) scale.
 */
public class WspCustomConfig implements Serializable {
    private boolean closeMeasureFat;

    public boolean isCloseMeasureFat() {
        return closeMeasureFat;
    }

    public void setCloseMeasureFat(boolean closeMeasureFat) {
        this.closeMeasureFat = closeMeasureFat;
    }
}

package com.dravanex.scale.wsp.model.recieve;

import com.dravanex.scale.model.EightResistanceData;

/**
 * Corrected eight-electrode resistances to write back to a scale user's slot.
 */
public class OverwriteResistanceData {
    private int userIndex;
    private EightResistanceData data;

    public int getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public EightResistanceData getData() {
        return data;
    }

    public void setData(EightResistanceData data) {
        this.data = data;
    }
}

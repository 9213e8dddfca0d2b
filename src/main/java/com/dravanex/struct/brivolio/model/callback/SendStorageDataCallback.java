package com.dravanex.struct.brivolio.model.callback;

import com.dravanex.struct.brivolio.model.BrivoLioData;

import java.util.ArrayList;

/**
 * Receives the stored records once all have arrived (or the read stopped early).
 */
public interface SendStorageDataCallback {
    void invoke(ArrayList<BrivoLioData> storageList, boolean isCallBackNormally);
}

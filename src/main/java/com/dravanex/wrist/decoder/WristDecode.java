package com.dravanex.wrist.decoder;

import com.dravanex.wrist.model.response.WristHealthData;

import java.util.ArrayList;

/**
 * Decodes the health-data frames of one sync (each frame with its two header bytes).
 */
public interface WristDecode {
    void decodeSleepData(byte[] data);

    void decodeSportData(byte[] data);

    void decodeHeartData(byte[] data);

    /**
     * The days decoded since the last call.
     */
    ArrayList<WristHealthData> fetchHealthDatas();
}

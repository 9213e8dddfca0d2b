package com.dravanex.scale.decoder;

/**
 * Told whether the phone's advertisement to a two-way broadcast scale started.
 */
public interface AdvertiseStatusCallback {

    void onStartSuccess();

    void onStartFailure();
}

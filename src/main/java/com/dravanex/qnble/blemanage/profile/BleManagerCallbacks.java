package com.dravanex.qnble.blemanage.profile;

/**
 * Connection events of a BleManager.
 */
public interface BleManagerCallbacks {

    void onDeviceConnecting();

    void onDeviceConnected();

    /**
     * Services are found and the initial requests (notifications, reads) are done.
     */
    void onDeviceReady();

    void onDeviceDisconnecting();

    void onDeviceDisconnected();

    /**
     * The device lacks the services the manager needs.
     */
    void onDeviceNotSupported();

    void onError(String errorMessage, int errorCode);
}

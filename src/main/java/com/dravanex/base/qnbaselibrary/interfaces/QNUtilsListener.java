package com.dravanex.base.qnbaselibrary.interfaces;

/**
 * Told by QNUtils when the app goes to the background, comes back, or its last activity is gone.
 */
public interface QNUtilsListener {

    void onAppForeground();

    void onAppBackground();

    void onAppFinish();
}

package com.dravanex.struct.blecenter.abstraction;

/**
 * Receives every log line of the library, for the app's own log file.
 */
public interface LibLogListener {
    void onLog(String log);
}

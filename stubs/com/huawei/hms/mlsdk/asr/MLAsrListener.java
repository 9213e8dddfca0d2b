// Stand-in for the Huawei ML speech recognizer's listener (a speech service with its own engine, not rebuilt).
package com.huawei.hms.mlsdk.asr;

import android.os.Bundle;

public interface MLAsrListener {
    void onResults(Bundle results);

    void onRecognizingResults(Bundle partialResults);

    void onError(int error, String errorMessage);

    void onStartListening();

    void onStartingOfSpeech();

    void onVoiceDataReceived(byte[] data, float energy, Bundle bundle);

    void onState(int state, Bundle params);
}

// Stand-in for the apkfuns JsBridge library (not served): the object the page calls (JsInterface.call(msg)); runs the call on the main thread and returns its answer.
package com.apkfuns.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import java.util.concurrent.CountDownLatch;

public class JsInterface {

    public interface CallBack {
        String onCallJs(String msg);
    }

    private final CallBack callBack;

    public JsInterface(CallBack callBack) {
        this.callBack = callBack;
    }

    @JavascriptInterface
    public String call(final String msg) throws InterruptedException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return callBack.onCallJs(msg);
        }
        final String[] result = new String[1];
        final CountDownLatch latch = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                result[0] = callBack.onCallJs(msg);
            } finally {
                latch.countDown();
            }
        });
        latch.await();
        return result[0];
    }
}

package com.yolanda.health.qnbaselibrary.animal;

import android.view.View;

/**
 * Press feedback: the view shrinks a little while pressed and springs back on release.
 */
public final class QNClickAnim {

    private static final float PRESSED_SCALE = 0.95f;
    private static final long DURATION = 100L;

    private QNClickAnim() {
    }

    public static void startAnimDown(View view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(DURATION).start();
    }

    public static void startAnimUp(View view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
    }
}

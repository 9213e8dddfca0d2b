package com.dravanex.base.qnbaselibrary.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/**
 * Status bar height and the safe top inset of the screen.
 */
public final class QNBarUtils {

    private static int sSafeTop = -1;

    private QNBarUtils() {
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** The safe top inset in px once fetchSafeTop has read it, else -1. */
    public static int getSafeTop() {
        return sSafeTop;
    }

    /**
     * Reads the top inset (the larger of the status bar and a display cutout) from the activity's
     * attached window; leaves it unknown while the window has no insets.
     */
    public static void fetchSafeTop(Activity activity) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        if (insets == null) {
            return;
        }
        int top = insets.getStableInsetTop();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutout cutout = insets.getDisplayCutout();
            if (cutout != null) {
                top = Math.max(top, cutout.getSafeInsetTop());
            }
        }
        sSafeTop = Math.max(top, getStatusBarHeight());
    }
}

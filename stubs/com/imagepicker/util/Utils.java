// Stand-in for the image picker library's screen helpers.
package com.imagepicker.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class Utils {
    public static DisplayMetrics getScreenPix(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

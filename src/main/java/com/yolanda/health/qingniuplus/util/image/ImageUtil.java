package com.yolanda.health.qingniuplus.util.image;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Bitmap helpers for photos taken in the app.
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    /**
     * Drops the top rows of the photo, then scales it down (keeping its aspect) so its longer side
     * is at most maxSize.
     */
    public static Bitmap cropImage(Context context, Bitmap bitmap, int top, int maxSize) {
        if (bitmap == null) {
            return null;
        }
        int y = Math.max(0, Math.min(top, bitmap.getHeight() - 1));
        Bitmap cropped = y == 0 ? bitmap : Bitmap.createBitmap(bitmap, 0, y, bitmap.getWidth(), bitmap.getHeight() - y);
        int longSide = Math.max(cropped.getWidth(), cropped.getHeight());
        if (maxSize <= 0 || longSide <= maxSize) {
            return cropped;
        }
        float scale = maxSize / (float) longSide;
        int w = Math.max(1, Math.round(cropped.getWidth() * scale));
        int h = Math.max(1, Math.round(cropped.getHeight() * scale));
        return Bitmap.createScaledBitmap(cropped, w, h, true);
    }
}

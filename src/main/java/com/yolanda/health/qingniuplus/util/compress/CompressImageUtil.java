package com.yolanda.health.qingniuplus.util.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Shrinks an image file to the config's pixel and byte limits as a JPEG, off the main thread; the
 * listener is told on the main thread.
 */
public class CompressImageUtil {

    public interface CompressListener {
        void onCompressSuccess(String imgPath);

        void onCompressFailed(String imgPath, String msg);
    }

    private final Context mContext;
    private final CompressConfig mConfig;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public CompressImageUtil(Context context, CompressConfig config) {
        mContext = context.getApplicationContext();
        mConfig = config == null ? new CompressConfig.Builder().create() : config;
    }

    public void compress(final String imagePath, final CompressListener listener) {
        if (imagePath == null || !new File(imagePath).exists()) {
            listener.onCompressFailed(imagePath, "image does not exist");
            return;
        }
        new Thread(() -> {
            try {
                final String out = doCompress(imagePath);
                mHandler.post(() -> listener.onCompressSuccess(out));
            } catch (final Exception e) {
                mHandler.post(() -> listener.onCompressFailed(imagePath, String.valueOf(e.getMessage())));
            }
        }).start();
    }

    private String doCompress(String imagePath) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, bounds);
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        while (mConfig.getMaxPixel() > 0 && longSide / (sample * 2) >= mConfig.getMaxPixel()) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            throw new IllegalArgumentException("cannot decode " + imagePath);
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (mConfig.getMaxPixel() > 0 && side > mConfig.getMaxPixel()) {
            float scale = mConfig.getMaxPixel() / (float) side;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (mConfig.getMaxSize() > 0 && bytes.size() > mConfig.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File outFile;
        if (mConfig.isEnableReserveRaw()) {
            File dir = new File(mContext.getCacheDir(), "compress");
            dir.mkdirs();
            outFile = new File(dir, System.currentTimeMillis() + "_" + new File(imagePath).getName());
        } else {
            outFile = new File(imagePath);
        }
        try (FileOutputStream fos = new FileOutputStream(outFile)) {
            bytes.writeTo(fos);
        }
        return outFile.getAbsolutePath();
    }
}

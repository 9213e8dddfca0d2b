/*
 * Helper routines for files: a blocking stream copy, an OkHttp download written to a given path,
 * builders of unique file paths under the app cache or the public Pictures folder, and a
 * media-scanner broadcast. Each path builder creates its folder first and names the file with a
 * random UUID. Failures are logged or printed rather than thrown. Only the download reports them,
 * to its listener on the main thread.
 */
package com.yolanda.health.qingniuplus.util.image;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.dravanex.qnble.utils.QNLogUtils;
import com.yolanda.health.qingniuplus.util.image.mvp.ProgressHelper;
import com.yolanda.health.qingniuplus.util.image.mvp.ProgressResponseListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件工具类
 *
 */

public class FileUtils {

    private static final String TAG = "FileUtils";

    /*
     * 拷贝文件
     *
     * @param srcFile 源文件
     * @param destFile 目标文件
     */
    public static void copy(File srcFile, File destFile) {
        // Both streams start as null so the finally block closes only the ones opened before a
        // failure.
        InputStream is = null;
        FileOutputStream os = null;

        try {
            is = new FileInputStream(srcFile);
            os = new FileOutputStream(destFile);
            byte[] buffer = new byte[1024];
            int len;
            // read returns -1 at end of stream, which ends the loop. Copying 1 KB at a time keeps
            // memory use flat for large files.
            while ((len = is.read(buffer)) > 0) {
                os.write(buffer, 0, len);
            }
        } catch (Exception e) {
            // Errors are printed and swallowed, so the caller is not told and destFile may be left
            // partly written.
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 通过OKHttp下载数据
     *
     * @param url      请求地址
     * @param filepath 文件存放地址
     */
    public static Call downloadFile(String url, final String filepath, final ProgressResponseListener listener) {
        Request request = new Request.Builder().url(url).build();
        // The client comes from ProgressHelper, set up with the listener. The returned Call lets
        // the caller cancel the download.
        Call call = ProgressHelper.addProgressResponseListener(listener).newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // OkHttp runs these callbacks on a worker thread, so the failure is posted to the
                // main looper before the listener sees it.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                File file = new File(filepath);
                File parentFile = file.getParentFile();
                if (parentFile != null) {
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                }

                // Deleting first means that a request with an error status leaves no old file at
                // the path.
                if (file.exists()) {
                    file.delete();
                }

                FileOutputStream fos = null;
                InputStream is = null;

                try {
                    byte[] buf = new byte[1024 * 4];
                    int len;

                    // The body stream is taken before the status check so the finally block closes
                    // it even for an error code. A successful response with no body leaves is
                    // null, and the read then throws a NullPointerException that the catch reports
                    // as a failure.
                    if (response.body() != null) {
                        is = response.body().byteStream();
                    }
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected HTTP code " + response.code());
                    }
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) > 0) {
                        fos.write(buf, 0, len);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(e);
                        }
                    });
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.flush();
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        return call;
    }

    /**
     * 自动生成到平台图片缓存路径
     *
     * @param isExternal 是否存放在外存中
     * @param context    上下文
     * @return 返回文件路径
     */
    public static String generateH5ImageCachePath(boolean isExternal, Context context) {

        // 创建存放图片的文件夹
        String imgPath = null;
        if (isExternal) {
            // If mkdirs fails, the failure is only logged and the path is still returned, so a
            // later write to it may fail.
            imgPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
        } else {
            // 手机内存
            imgPath = context.getCacheDir().getPath();
        }
        File dir = new File(imgPath);
        if (!dir.exists() && !dir.mkdirs()) {
            QNLogUtils.error("创建图片缓存目录失败");
        }
        return (dir + "/" + UUID.randomUUID().toString() + ".png");
    }

    /**
     * 生成图片缓存路径
     *
     * @param context 上下文
     * @return 文件路径(包含文件名)
     */
    public static String generateTempImagePath(Context context) {
        // Images and update files use separate subfolders of the app cache. For example, an update
        // file ends up as cache/qingniuplus/update/ plus a UUID and .bin.
        File dir = new File(getDiskCacheDir(context) + "/qingniuplus/images");
        if (!dir.exists() && !dir.mkdirs()) {
            QNLogUtils.error("创建图片缓存目录失败");
        }
        return (dir + "/" + UUID.randomUUID().toString() + ".png");
    }

    /**
     * 生成升级文件缓存路径
     *
     * @param context 上下文
     * @return 文件路径(包含文件名)
     */
    public static String generateTempScaleUpdatePath(Context context) {
        File dir = new File(getDiskCacheDir(context) + "/qingniuplus/update");
        if (!dir.exists() && !dir.mkdirs()) {
            QNLogUtils.error("创建升级文件缓存目录失败");
        }
        return (dir + "/" + UUID.randomUUID().toString() + ".bin");
    }

    public static String getDiskCacheDir(Context context) {
        String cachePath;
        // Always the internal cache directory. External storage is not consulted here.
        cachePath = context.getCacheDir().getPath();
        return cachePath;
    }

    /**
     * 在缓存目录下生成图片文件路径
     *
     * @param context 上下文
     * @param file    失败时返回的文件
     * @return 文件位置
     */
    public static File getPhotoCacheDir(Context context, File file) {
        try {
            String path = getDiskCacheDir(context);
            File dir = new File(path);
            // mkdirs returns false when the folder already exists, so the second test accepts an
            // existing directory. Any other outcome, or an exception, returns the caller's
            // fallback file.
            if (dir.mkdirs() || (dir.exists() && dir.isDirectory())) {
                return new File(dir, UUID.randomUUID().toString() + ".png");
            } else {
                return file;
            }
        } catch (Exception e) {
            return file;
        }
    }

    /**
     * 通知相册更新
     *
     * @param fileName file name
     * @param act      context
     */
    public static void notifyUpdateGallery(String fileName, Context act) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(fileName);
        // Uri.fromFile gives a file URI, and the broadcast asks the media scanner to index that
        // file so it shows in the gallery.
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        act.sendBroadcast(intent);
    }
}

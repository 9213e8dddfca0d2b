/*
 * Configures the embedded web server at startup. It serves bundled asset pages and files from an
 * app-private directory, and sets upload limits. Any exception is printed and logged rather than
 * thrown, so steps before a failure stay in effect.
 */
package com.yolanda.health.qingniuplus.server.controller;

import android.content.Context;

import com.dravanex.plus.qnlogutils.QNLogConstant;
import com.dravanex.plus.qnlogutils.QNLoggerUtils;
import com.yanzhenjie.andserver.framework.config.Multipart;
import com.yanzhenjie.andserver.framework.config.WebConfig;
import com.yanzhenjie.andserver.framework.website.AssetsWebsite;
import com.yanzhenjie.andserver.framework.website.StorageWebsite;

import java.io.File;

public class AppConfig implements WebConfig {

    @Override
    public void onConfig(Context context, Delegate delegate) {
        try {
            // Asset pages are registered before the storage directory site.
            delegate.addWebsite(new AssetsWebsite(context, "/dist/"));

            // The directory under the app's files directory is created if absent, so the storage
            // site is built on an existing root, and its absolute path is logged.
            File rootDirectory = new File(context.getFilesDir(), "dist");
            if (!rootDirectory.exists()) {
                rootDirectory.mkdirs();
            }
            QNLoggerUtils.INSTANCE.recordLog(QNLogConstant.INSTANCE.getTAG_H5(), "AppConfig", "本地服务器缓存目录: " + rootDirectory);
            delegate.addWebsite(new StorageWebsite(rootDirectory.getAbsolutePath()));

            // Byte limits work out as follows: 20 × 1024 × 1024 = 20,971,520 for a whole upload
            // and 5 × 1024 × 1024 = 5,242,880 per file. Parts larger than 10,240 bytes are kept in
            // a folder under the cache directory.
            delegate.setMultipart(Multipart.newBuilder()
                    .allFileMaxSize(1024 * 1024 * 20)
                    .fileMaxSize(1024 * 1024 * 5)
                    .maxInMemorySize(1024 * 10)
                    .uploadTempDir(new File(context.getCacheDir(), "_server_upload_cache_"))
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
            QNLoggerUtils.INSTANCE.recordLog(QNLogConstant.INSTANCE.getTAG_H5(), "AppConfig", "开启服务失败：" + e.toString());
        }
    }

}

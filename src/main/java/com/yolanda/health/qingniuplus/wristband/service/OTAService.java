/*
 * Runs firmware upgrades through the Nordic DFU library's base service. It names OTAActivity as
 * the screen its progress notification opens, and on Android O and later briefly calls
 * startForeground before passing each start request to the library.
 */
package com.yolanda.health.qingniuplus.wristband.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.Nullable;

import com.dravanex.qnble.utils.NotificationBuild;
import com.dravanex.qnble.utils.QNLogUtils;
import com.yolanda.health.qingniuplus.wristband.view.activity.OTAActivity;

import no.nordicsemi.android.dfu.DfuBaseService;

public class OTAService extends DfuBaseService {

    private static final String TAG = "OTAService";

    /**
     * 设置升级界面
     */
    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        // Tapping the DFU progress notification opens OTAActivity.
        return OTAActivity.class;
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // startForeground is called and then stopForeground(true) right away, which
                // removes that notification again.
                startForeground(1,new NotificationBuild(this).sendNotification("示例应用", "正在同步设备和数据"));
                stopForeground(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is only logged; the start request still reaches super below.
            QNLogUtils.logAndWrite(TAG, "手环OTAService服务启动失败");
        }
        return super.onStartCommand(intent, flags, startId);
    }
}

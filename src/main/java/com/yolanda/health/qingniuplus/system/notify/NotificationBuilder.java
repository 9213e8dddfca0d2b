/*
 * Builds and posts one high-priority status-bar notification that opens MainComposeActivity when
 * tapped. sendNotification wraps a launcher-style intent in a PendingIntent. On API 26 and above
 * it creates the channel and uses the channel-bound platform builder; below that it uses the
 * compat builder, and both builders set the same title, text, ticker, app icon and auto-cancel.
 * The NotificationManager is looked up once and cached for both channel creation and posting.
 * Every post uses the same notification ID, so a new call replaces the shown notification instead
 * of adding another.
 */
package com.yolanda.health.qingniuplus.system.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import cn.smssdk.R;

import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity;

public class NotificationBuilder extends ContextWrapper {
    /**
     * 通道ID
     */
    public static final String id = "channel_1";
    /**
     * 通道名
     */
    public static final String name = "channel_name_1";
    /**
     * 通知栏的ID
     */
    public static final int Notification_ID = 1;
    /**
     * 请求码
     */
    private static final int requestCode = 0;
    /**
     * Cached system service; it stays null until the first getManager call fills it.
     */
    private NotificationManager manager;

    public NotificationBuilder(Context base) {
        super(base);
    }

    /*** 获取系统通知管理器 */
    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /*** 创建通知通道 只有在26及以上才有 */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel() {
        // The channel's description comes from the app name resource, while its user-visible name
        // is the constant name field; repeated calls reuse the same channel ID.
        String description = getString(R.string.app_name);
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        channel.setDescription(description);
        //创建通道
        getManager().createNotificationChannel(channel);
    }

    /***
     *
     * @param title  标题
     * @param content  内容
     * @param Ticker 通知时显示的文字
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder getChannelNotification(String title, String content, String Ticker) {
        // Passing the channel ID binds the notification to the channel made by
        // createNotificationChannel, which must exist before posting on API 26 and above, or the
        // system will not show it.
        return new Notification.Builder(getApplicationContext(), id)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(Ticker)
                .setSmallIcon(getApplicationInfo().icon)
                .setPriority(Notification.PRIORITY_HIGH)
                .setAutoCancel(true);
    }

    /***
     * @param title  标题
     * @param content  内容
     * @param Ticker  Ticker通知时显示的文字
     */
    public NotificationCompat.Builder getNotification_25(String title, String content, String Ticker) {
        // No channel ID is given here, so this builder is only used on the pre-26 path of
        // sendNotification, where the priority set below controls how prominently the notification
        // shows.
        return new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(Ticker)
                .setSmallIcon(getApplicationInfo().icon)
                .setPriority(Notification.PRIORITY_HIGH)
                .setAutoCancel(true);
    }

    /***
     * 点击通知栏跳转页面
     *
     * @param title   标题
     * @param content 内容
     * @param Ticker  Ticker通知时显示的文字
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification sendNotification(String title, String content, String Ticker) {
        //实现点击通知栏跳转的Intent
        Intent intent = new Intent();
        // The explicit component together with MAIN, LAUNCHER and RESET_TASK_IF_NEEDED makes a tap
        // act like a launch from the home screen. NEW_TASK is needed because the notification
        // starts the activity from outside any activity.
        intent.setComponent(new ComponentName(this, MainComposeActivity.class));
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent mPendingIntent;
        // From Android 12 on, a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
        // set there. Older versions get no flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mPendingIntent =
                    PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            mPendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        }
        //获取Notification
        Notification notification;
        // Checked again at run time because the compat branch covers devices below API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            Notification.Builder builder = getChannelNotification(title, content, Ticker);
            builder.setContentIntent(mPendingIntent);
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = getNotification_25(title, content, Ticker);
            builder.setContentIntent(mPendingIntent);
            notification = builder.build();
        }

        // Posting with the fixed ID 1 overwrites any notification already posted through this
        // class.
        getManager().notify(Notification_ID, notification);
        return notification;
    }

}

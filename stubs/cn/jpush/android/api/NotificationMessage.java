// Stand-in for the JPush push SDK's notification message (a push service, not rebuilt).
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationContent;
    public String notificationExtras;
}

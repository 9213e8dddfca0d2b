// Stand-in for the JPush push SDK's custom (pass-through) message (a push service, not rebuilt).
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
    public String extra;
}

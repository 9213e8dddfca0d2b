/*
 * Static utility with four methods, each taking a listener and an Activity, for binding,
 * unbinding, starting and stopping listening. Their bodies hold no statements, so no call order is
 * enforced between them.
 */
package app.ui.binding;

import android.app.Activity;

import com.dravanex.base.qnbaselibrary.interfaces.QNUtilsListener;

public final class ListenerBinder {

    public static void bindListener(QNUtilsListener listener, Activity activity) {
    }

    public static void unbindListener(QNUtilsListener listener, Activity activity) {
    }

    public static void startListening(QNUtilsListener listener, Activity activity) {
    }

    public static void stopListening(QNUtilsListener listener, Activity activity) {
    }
}

/*
 * Keeps one process-wide record of the app's activities, fed by lifecycle callbacks that init
 * registers on the Application. It holds a creation-order list of live activities, a weak
 * reference to the activity most recently created, started or resumed, and a count of started
 * activities. It tells an optional listener when the app goes to the background, comes back to the
 * foreground, or loses its last activity. init must run before getApp, and nothing is tracked
 * until it does.
 */
package com.yolanda.health.qnbaselibrary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dravanex.base.qnbaselibrary.interfaces.QNUtilsListener;
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public final class QNUtils {

    private QNUtilsListener mQNUtilsListener;

    /**
     * Weak, so holding the top activity does not keep a finished activity in memory.
     */
    private WeakReference<Activity> mTopActivityWeakRef;

    /**
     * Creation order, newest last; entries are removed only when the activity is destroyed.
     */
    private List<Activity> mActivityList = new LinkedList<>();

    private int mShowNum;

    private Application mApplication;

    /**
     * Set when a stop leaves the app in the background, and cleared on the next foreground report,
     * so onAppForeground fires only after a real return and not on first launch.
     */
    private boolean hasEnterBackground = false;

    public static QNUtils getInstance() {
        return SingleHolder.INSTANCE;
    }


    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and the JVM's class
     * initialization makes that creation happen once.
     */
    @SuppressLint("StaticFieldLeak")
    private static class SingleHolder {
        private static final QNUtils INSTANCE = new QNUtils();
    }

    private QNUtils() {
    }

    private void setTopActivityWeakRef(Activity activity) {
        // Replaces the reference only when it is empty or points to another activity; activity
        // must be non-null because equals is called on it.
        if (mTopActivityWeakRef == null || !activity.equals(mTopActivityWeakRef.get())) {
            mTopActivityWeakRef = new WeakReference<>(activity);
        }
    }

    /**
     * Returns the live list itself, so changes made by callers alter the tracking.
     */
    public List<Activity> getActivityList() {
        return mActivityList;
    }

    public Application getApp() {
        if (mApplication == null) {
            throw new NullPointerException("u should init first");
        }
        return mApplication;
    }

    /**
     * Finishes the count activities on top of the stack, newest first.
     */
    public void finishTopActivityByCount(int count) {
        // Example: with five activities and count 2, indices 4 and 3 are finished; a count larger
        // than the list stops at index 0, and zero or less finishes none. Entries leave the list
        // later, in onActivityDestroyed.
        for (int i = mActivityList.size() - 1; i >= 0 && count > 0; i--, count--) {
            mActivityList.get(i).finish();
        }
    }

    /**
     * Finishes every activity, then ends the process.
     */
    public void appExit() {
        QNActivityUtils.finishAllActivities();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public int getShowNum() {
        return mShowNum;
    }

    public WeakReference<Activity> getTopActivityWeakRef() {
        return mTopActivityWeakRef;
    }

    public void init(@NonNull Application app) {
        mApplication = app;
        app.registerActivityLifecycleCallbacks(mCallbacks);
    }


    /**
     * Same as the one-argument init, and also sets the listener that gets the foreground,
     * background and finish events.
     */
    public void init(@NonNull Application app, QNUtilsListener qnUtilsListener) {
        mApplication = app;
        app.registerActivityLifecycleCallbacks(mCallbacks);
        this.mQNUtilsListener = qnUtilsListener;
    }

    private Application.ActivityLifecycleCallbacks mCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            mActivityList.add(activity);
            setTopActivityWeakRef(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            setTopActivityWeakRef(activity);
            // Rises on start and falls on stop, so it counts activities started and not yet
            // stopped.
            mShowNum++;
            if (mQNUtilsListener != null && !QNActivityUtils.isBackground(activity) && hasEnterBackground) {
                mQNUtilsListener.onAppForeground();
                hasEnterBackground = false;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            setTopActivityWeakRef(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            mShowNum--;
            if (mQNUtilsListener != null && QNActivityUtils.isBackground(activity)) {
                mQNUtilsListener.onAppBackground();
                hasEnterBackground = true;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            mActivityList.remove(activity);
            // Fires only when the last tracked activity is destroyed for good, not when it is
            // recreated for a configuration change such as rotation.
            if (mActivityList.isEmpty() && !activity.isChangingConfigurations() && mQNUtilsListener != null) {
                mQNUtilsListener.onAppFinish();
            }
        }
    };
}

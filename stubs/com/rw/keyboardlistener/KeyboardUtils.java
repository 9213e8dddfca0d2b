// Stand-in for com.github.ravindu1024:android-keyboardlistener (not served): tells when the soft keyboard of an activity opens or closes.
package com.rw.keyboardlistener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashMap;
import java.util.Map;

public class KeyboardUtils implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardToggleListener {
        void onToggleSoftKeyboard(boolean isVisible);
    }

    private static final float KEYBOARD_MIN_RATIO = 0.15f;
    private static final Map<SoftKeyboardToggleListener, KeyboardUtils> LISTENERS = new HashMap<>();

    private final View mRootView;
    private final SoftKeyboardToggleListener mCallback;
    private Boolean prevValue;

    private KeyboardUtils(Activity activity, SoftKeyboardToggleListener listener) {
        mCallback = listener;
        mRootView = activity.findViewById(android.R.id.content);
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        mRootView.getWindowVisibleDisplayFrame(r);
        int screenHeight = mRootView.getRootView().getHeight();
        int heightDiff = screenHeight - (r.bottom - r.top);
        boolean isVisible = screenHeight > 0 && heightDiff > screenHeight * KEYBOARD_MIN_RATIO;
        if (mCallback != null && (prevValue == null || isVisible != prevValue)) {
            prevValue = isVisible;
            mCallback.onToggleSoftKeyboard(isVisible);
        }
    }

    public static void addKeyboardToggleListener(Activity act, SoftKeyboardToggleListener listener) {
        removeKeyboardToggleListener(listener);
        LISTENERS.put(listener, new KeyboardUtils(act, listener));
    }

    public static void removeKeyboardToggleListener(SoftKeyboardToggleListener listener) {
        KeyboardUtils utils = LISTENERS.remove(listener);
        if (utils != null) {
            utils.mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(utils);
        }
    }

    public static void removeAllKeyboardToggleListeners() {
        for (KeyboardUtils utils : LISTENERS.values()) {
            utils.mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(utils);
        }
        LISTENERS.clear();
    }
}

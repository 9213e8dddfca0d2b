package com.dravanex.base.qnbaselibrary.bar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dravanex.base.qnbaselibrary.utils.QNBarUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Status and navigation bar set-up of an activity: bar colours, dark status-bar icons, hidden
 * bars, and a title bar or content view moved below the status bar. One instance is kept per
 * activity until destroy(), so settings made by several with(..) chains add up; init() applies
 * them.
 */
public final class ImmersionBar {

    private static final Map<Activity, ImmersionBar> BARS = new WeakHashMap<>();
    private static final int TAG_TITLE_BAR_PADDED = 0x7f7f0001;

    private final Activity mActivity;

    private int mStatusBarColor;
    private int mNavigationBarColor;
    private int mStatusBarTransformColor;
    private int mNavigationBarTransformColor;
    private boolean mStatusTransform;
    private boolean mNavigationTransform;
    private float mBarAlpha;
    private boolean mDarkFont;
    private float mDarkFontAlpha;
    private boolean mFullScreen;
    private BarHide mBarHide;
    private Boolean mFits;
    private View mTitleBar;
    private int mTitleBarId;
    private boolean mKeyboardEnable;
    private final List<View> mTransformViews = new ArrayList<>();

    private ImmersionBar(Activity activity) {
        mActivity = activity;
        resetValues();
    }

    public static ImmersionBar with(Activity activity) {
        synchronized (BARS) {
            ImmersionBar bar = BARS.get(activity);
            if (bar == null) {
                bar = new ImmersionBar(activity);
                BARS.put(activity, bar);
            }
            return bar;
        }
    }

    public static ImmersionBar with(Fragment fragment) {
        return with(fragment.requireActivity());
    }

    private void resetValues() {
        mStatusBarColor = Color.TRANSPARENT;
        mNavigationBarColor = Color.BLACK;
        mStatusBarTransformColor = Color.BLACK;
        mNavigationBarTransformColor = Color.BLACK;
        mStatusTransform = false;
        mNavigationTransform = false;
        mBarAlpha = 0f;
        mDarkFont = false;
        mDarkFontAlpha = 0f;
        mFullScreen = false;
        mBarHide = BarHide.FLAG_SHOW_BAR;
        mFits = null;
        mTitleBar = null;
        mTitleBarId = 0;
        mKeyboardEnable = false;
        mTransformViews.clear();
    }

    /** Back to the defaults: transparent status bar with light icons, bars shown. */
    public ImmersionBar reset() {
        resetValues();
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        mStatusBarColor = Color.TRANSPARENT;
        return this;
    }

    public ImmersionBar statusBarColor(@ColorRes int colorRes) {
        mStatusBarColor = ContextCompat.getColor(mActivity, colorRes);
        return this;
    }

    public ImmersionBar statusBarColorTransform(@ColorRes int colorRes) {
        mStatusBarTransformColor = ContextCompat.getColor(mActivity, colorRes);
        mStatusTransform = true;
        return this;
    }

    public ImmersionBar statusBarColorTransform(String color) {
        mStatusBarTransformColor = Color.parseColor(color);
        mStatusTransform = true;
        return this;
    }

    public ImmersionBar navigationBarColorTransform(@ColorRes int colorRes) {
        mNavigationBarTransformColor = ContextCompat.getColor(mActivity, colorRes);
        mNavigationTransform = true;
        return this;
    }

    public ImmersionBar navigationBarColorTransform(String color) {
        mNavigationBarTransformColor = Color.parseColor(color);
        mNavigationTransform = true;
        return this;
    }

    /** A view whose background follows the status bar colour transform. */
    public ImmersionBar addViewSupportTransformColor(View view) {
        if (view != null && !mTransformViews.contains(view)) {
            mTransformViews.add(view);
        }
        return this;
    }

    /** How far the bar colours are moved toward their transform colours (0..1). */
    public ImmersionBar barAlpha(float alpha) {
        mBarAlpha = Math.max(0f, Math.min(1f, alpha));
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        return statusBarDarkFont(darkFont, 0f);
    }

    /**
     * Dark status-bar icons; where the system can't draw them, the status bar is darkened by
     * alpha instead so that light icons stay readable.
     */
    public ImmersionBar statusBarDarkFont(boolean darkFont, float alpha) {
        mDarkFont = darkFont;
        mDarkFontAlpha = darkFont ? alpha : 0f;
        return this;
    }

    /** Content also drawn behind a transparent navigation bar. */
    public ImmersionBar fullScreen(boolean fullScreen) {
        mFullScreen = fullScreen;
        return this;
    }

    public ImmersionBar hideBar(BarHide barHide) {
        mBarHide = barHide == null ? BarHide.FLAG_SHOW_BAR : barHide;
        return this;
    }

    /** Whether the content starts below the status bar (true) or under it (false). */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        mFits = fits;
        return this;
    }

    /** A title bar made taller by the status bar height so its content sits below it. */
    public ImmersionBar titleBar(View view) {
        mTitleBar = view;
        mTitleBarId = 0;
        return this;
    }

    public ImmersionBar titleBar(@IdRes int viewId) {
        mTitleBarId = viewId;
        mTitleBar = null;
        return this;
    }

    /** The window resizes for the soft keyboard. */
    public ImmersionBar keyboardEnable(boolean enable) {
        mKeyboardEnable = enable;
        return this;
    }

    public void init() {
        Window window = mActivity.getWindow();
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        int statusColor = mStatusTransform ? blend(mStatusBarColor, mStatusBarTransformColor, mBarAlpha) : mStatusBarColor;
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (mDarkFont) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                statusColor = blend(statusColor, Color.BLACK, mDarkFontAlpha);
            }
        }
        window.setStatusBarColor(statusColor);

        int navigationColor = mNavigationTransform ? blend(mNavigationBarColor, mNavigationBarTransformColor, mBarAlpha) : mNavigationBarColor;
        if (mFullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            navigationColor = Color.TRANSPARENT;
        }
        window.setNavigationBarColor(navigationColor);

        switch (mBarHide) {
            case FLAG_HIDE_BAR:
                flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                break;
            case FLAG_HIDE_STATUS_BAR:
                flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                break;
            case FLAG_HIDE_NAVIGATION_BAR:
                flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                break;
            default:
                break;
        }
        window.getDecorView().setSystemUiVisibility(flags);

        if (mKeyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        for (View view : mTransformViews) {
            view.setBackgroundColor(statusColor == Color.TRANSPARENT ? mStatusBarTransformColor : statusColor);
        }

        int statusBarHeight = QNBarUtils.getStatusBarHeight();
        View titleBar = mTitleBar;
        if (titleBar == null && mTitleBarId != 0) {
            titleBar = mActivity.findViewById(mTitleBarId);
        }
        if (titleBar != null) {
            padTitleBar(titleBar, statusBarHeight);
        }
        if (mFits != null) {
            ViewGroup content = mActivity.findViewById(android.R.id.content);
            if (content != null) {
                boolean pad = mFits && titleBar == null && mBarHide != BarHide.FLAG_HIDE_BAR
                        && mBarHide != BarHide.FLAG_HIDE_STATUS_BAR;
                content.setPadding(content.getPaddingLeft(), pad ? statusBarHeight : 0,
                        content.getPaddingRight(), content.getPaddingBottom());
            }
        }
    }

    private static void padTitleBar(View titleBar, int statusBarHeight) {
        if (Boolean.TRUE.equals(titleBar.getTag(TAG_TITLE_BAR_PADDED))) {
            return;
        }
        titleBar.setTag(TAG_TITLE_BAR_PADDED, Boolean.TRUE);
        ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            titleBar.setLayoutParams(lp);
        }
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }

    /** Forgets this activity's settings. */
    public void destroy() {
        synchronized (BARS) {
            BARS.remove(mActivity);
        }
    }

    private static int blend(int from, int to, float ratio) {
        float r = Math.max(0f, Math.min(1f, ratio));
        int a = Math.round(Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * r);
        int red = Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * r);
        int green = Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * r);
        int blue = Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * r);
        return Color.argb(a, red, green, blue);
    }
}

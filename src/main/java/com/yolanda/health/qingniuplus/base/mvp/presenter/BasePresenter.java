package com.yolanda.health.qingniuplus.base.mvp.presenter;

import android.content.Context;

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView;

import java.lang.ref.WeakReference;

/**
 * Holds its view weakly; view is null once the view is gone or detachView() was called.
 */
public class BasePresenter<V> {

    private final WeakReference<V> viewRef;

    public BasePresenter(V view) {
        viewRef = new WeakReference<>(view);
    }

    /** The attached view, or null. */
    public V getView() {
        return viewRef.get();
    }

    public WeakReference<V> getViewRef() {
        return viewRef;
    }

    /** Drops the view, so later results of this presenter reach no view. */
    public void detachView() {
        viewRef.clear();
    }

    /** The context of the attached view, or null once the view is gone. */
    public Context getContext() {
        V view = getView();
        return view instanceof BaseView ? ((BaseView) view).getMContext() : null;
    }
}

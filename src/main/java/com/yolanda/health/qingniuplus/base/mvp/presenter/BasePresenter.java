package com.yolanda.health.qingniuplus.base.mvp.presenter;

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
}

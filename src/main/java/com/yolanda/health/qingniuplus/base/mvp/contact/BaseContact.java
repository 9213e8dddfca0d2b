package com.yolanda.health.qingniuplus.base.mvp.contact;

import java.lang.ref.WeakReference;

/**
 * What a model may call back on its presenter: the presenter's weak reference to its view.
 * Kotlin callers read it as the property mViewRef or call getMViewRef().
 */
public interface BaseContact<V> {

    WeakReference<V> getMViewRef();
}

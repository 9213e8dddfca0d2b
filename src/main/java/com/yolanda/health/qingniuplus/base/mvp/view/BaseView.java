package com.yolanda.health.qingniuplus.base.mvp.view;

import android.content.Context;

/**
 * A screen or widget that a presenter drives; it hands the presenter its context.
 * Kotlin callers read it as the property mContext or call getMContext().
 */
public interface BaseView {

    Context getMContext();
}

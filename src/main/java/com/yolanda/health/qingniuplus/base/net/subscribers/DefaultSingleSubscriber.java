package com.yolanda.health.qingniuplus.base.net.subscribers;

import com.yolanda.health.qingniuplus.base.net.subscribers.errorhandle.ErrorHandle;

/**
 * 不依附界面的订阅者：错误交给 ErrorHandle（isShowMsg 为 true 时提示用户）。
 * 写成 Java：onError 的参数不带可空性，子类可以写 Throwable 或 Throwable?。
 */
public class DefaultSingleSubscriber<T> extends BaseSubscriber<T> implements ErrorHandle {
    private final boolean isShowMsg;

    public DefaultSingleSubscriber() {
        this(false);
    }

    public DefaultSingleSubscriber(boolean isShowMsg) {
        this.isShowMsg = isShowMsg;
    }

    public boolean isShowMsg() {
        return isShowMsg;
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        onError(e, isShowMsg);
    }

    @Override
    public void onError(Throwable e, boolean isShowMsg) {
        ErrorHandle.super.onError(e, isShowMsg);
    }
}

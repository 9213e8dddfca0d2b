// vivo Health Kit SDK piece that came with the first commit; moved beside its stand-in (vendor SDK, not public).
package com.vivo.healthservice.kit.controller;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.vivo.healthservice.kit.VLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存处理类
 */
public final class CacheHandler implements Handler.Callback {
    /**
     * 1 × 60 × 1000 = 60000 ms is the delay between a cache becoming active and the retry pass.
     */
    private static final long RETRY_DURATION = 1 * 60 * 1000L; // 1 minutes
    private static final int MSG_RETRY = 1;
    private List<ICacheMonitor> mICacheMonitors = new ArrayList<>();
    private Handler mHandler;

    /**
     * 构造方法，创建一个子线程，并设置回调和looper
     */
    public CacheHandler() {
        // Each instance starts its own thread, which runs until destroy() quits its looper.
        HandlerThread thread = new HandlerThread("cache");
        thread.start();
        mHandler = new Handler(thread.getLooper(), this);
    }

    /**
     * 处理需要刷新的缓存内容
     */
    private void handleRetry() {
        // Every retry() runs on the cache thread while this lock is held. Meanwhile addMonitor and
        // removeMonitor on other threads block until the pass ends.
        synchronized (mICacheMonitors) {
            for (ICacheMonitor monitor : mICacheMonitors) {
                monitor.retry();
            }
        }
    }

    /**
     * 添加缓存监听
     *
     * @param cacheMonitor 监听类
     */
    void addMonitor(ICacheMonitor cacheMonitor) {
        synchronized (mICacheMonitors) {
            if (mICacheMonitors == null) {
                VLog.e("CacheHandler", "this cache handler have beed destroy");
                return;
            }
            if (mICacheMonitors.contains(cacheMonitor))
                return;
            mICacheMonitors.add(cacheMonitor);
        }
    }

    /**
     * 移除缓存监听
     *
     * @param cacheMonitor 监听类
     */
    void removeMonitor(ICacheMonitor cacheMonitor) {
        synchronized (mICacheMonitors) {
            if (mICacheMonitors == null) {
                VLog.e("CacheHandler", "this cache handler have beed destroy");
                return;
            }
            mICacheMonitors.remove(cacheMonitor);
        }
    }

    /**
     * 移除缓存监听，随后线程随之取消
     */
    public void destroy() {
        synchronized (mICacheMonitors) {
            mICacheMonitors.clear();
            mICacheMonitors = null;
        }
        // quitSafely still delivers messages that are already due, but drops a retry that is still
        // delayed.
        mHandler.getLooper().quitSafely();
    }

    /**
     * 对事件进行处理
     *
     * @param msg 事件
     * @return 始终返回false
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_RETRY:
                handleRetry();
                break;
            default:
                break;
        }
        // The Handler is built with this callback and has no handleMessage of its own, so
        // returning false changes nothing.
        return false;
    }

    /**
     * 用于发送事件
     */
    public void notifyCacheActive() {
        // Only one retry is ever pending. Further failures within the minute neither delay it nor
        // add another pass.
        if (mHandler.hasMessages(MSG_RETRY))
            return;
        mHandler.sendEmptyMessageDelayed(MSG_RETRY, RETRY_DURATION);
    }

    /**
     * 缓存监听类的接口声明
     */
    public interface ICacheMonitor {
        /**
         * 刷新数据缓存
         */
        void retry();
    }
}

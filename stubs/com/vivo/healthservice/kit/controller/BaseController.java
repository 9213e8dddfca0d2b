// vivo Health Kit SDK piece that came with the first commit; moved beside its stand-in (vendor SDK, not public).
package com.vivo.healthservice.kit.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.vivo.healthservice.kit.CallResult;
import com.vivo.healthservice.kit.OnCallback;
import com.vivo.healthservice.kit.VLog;
import com.vivo.healthservice.kit.bean.data.Record;
import com.vivo.healthservice.kit.bean.dbOperation.BaseOperation;
import com.vivo.healthservice.kit.ipc.HealthKitIPC;
import com.vivo.healthservice.kit.thread.ThreadPoolExecutors;
import com.vivo.healthservice.kit.utils.ResultUtils;

import java.util.List;

/**
 * 实现数据操作的基本接口，如数据插入，查询，删除
 */
public class BaseController {

    /**
     * The task classes log under this same tag string.
     */
    private static final String TAG = "BaseController";
    /**
     * 全局缓存处理类，用于存放缓存接口
     */
    private static CacheHandler sDefaultCacheHandler;
    /**
     * 缓存处理类，也可以用自定义的cacheHandler
     */
    CacheHandler mCacheHandler;
    protected Context context;
    protected HealthKitIPC ipc;
    /**
     * This handler is bound to the main looper, so every user callback posted through it runs on
     * the main thread, whichever thread produced the result.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 缓存用于插入回调的列表
     */
    CacheList<OnCallback<Void>> mInsertCache = new CacheList<>();
    /**
     * 缓存用于查询回调的列表
     */
    CacheList<OnCallback<List<Record>>> mQueryCache = new CacheList<>();
    /**
     * 缓存用于删除回调的列表
     */
    CacheList<OnCallback<Void>> mRemoveCache = new CacheList<>();
    /**
     * 缓存用于更新回调的列表
     */
    private CacheList mUpdateCache = new CacheList<>();
    /**
     * 缓存监听，如果缓存中有数据，则刷新cache
     */
    private CacheHandler.ICacheMonitor mCacheMonitor = new CacheHandler.ICacheMonitor() {
        /**
         * 刷新处理缓存
         */
        @Override
        public void retry() {
            // This runs on the CacheHandler thread. Each list is drained before its items are
            // resubmitted, so items cached again by the resubmitted calls wait for a later pass.
            VLog.i(TAG, "retry start");
            // 用于处理insert缓存数据
            List list1 = mInsertCache.getAllAndClear();
            // A null list means there is nothing to retry for inserts.
            if (list1 != null) {
                for (CacheList.CacheItem item : (List<CacheList.CacheItem>) list1) {
                    VLog.i(TAG, "retry insert " + item.key);
                    // The retry goes through insert2 again. The IPC is checked again and the task
                    // creates a new request id.
                    insert2(item.operation, (OnCallback) item.data);
                }
            }

            // 用于处理query缓存数据
            List list2 = mQueryCache.getAllAndClear();
            if (list2 != null) {
                for (CacheList.CacheItem item : (List<CacheList.CacheItem>) list2) {
                    VLog.i(TAG, "retry query " + item.key);
                    query2(item.operation, (OnCallback) item.data);
                }
            }

            // 用于处理delete缓存数据
            List list3 = mRemoveCache.getAllAndClear();
            if (list3 != null) {
                for (CacheList.CacheItem item : (List<CacheList.CacheItem>) list3) {
                    VLog.i(TAG, "retry delete " + item.key);
                    delete2(item.operation, (OnCallback) item.data);
                }
            }
        }
    };

    /**
     * 构造方法，保存ipc和context实例
     *
     * @param ipc IPC通信类
     */
    public BaseController(HealthKitIPC ipc) {
        // The context comes from the ipc, so ipc must not be null.
        this.context = ipc.getContext();
        this.ipc = ipc;
    }

    /**
     * 判断是否开启缓存，当初始化设置cacheHandler 并且服务端返回指定错误码时会开启缓存
     *
     * @param result 通信结果
     * @param <T>    不同通信结果的实例化子类
     * @return true 使用缓存的方式进行处理
     */
    final <T> boolean isUseCache(CallResult<T> result) {
        // Without a cache handler, every failure goes straight to the caller.
        if (mCacheHandler == null)
            return false;

        // 当服务端返回指定错误码时，使用缓存方式进行处理
        if (result != null && !result.isSuccess() &&
                (result.getCode() == -138 ||
                        result.getCode() == -163)) {
            VLog.i(TAG, "active cache, server code = " + result.getCode());
            return true;
        }
        // Success, a null result and any other failure code are all delivered to the caller.
        return false;
    }

    /**
     * 在线程池中进行数据处理过程
     *
     * @param runnable 指定运行的操作
     */
    protected void executeInBackground(@NonNull Runnable runnable) {
        ThreadPoolExecutors.getInstance().execute(runnable);
    }

    /**
     * 回调用户接口，返回结果给用户
     *
     * @param client 结果接口
     * @param result 通信结果
     */
    protected void notifyCallResult(final OnCallback client, final CallResult result) {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                // The null check runs on the main thread. A null client drops the result without
                // any other effect.
                if (client != null) {
                    client.onCallResult(result);
                }
            }
        });
    }

    /**
     * 在主线程运行指定的操作
     *
     * @param runnable 指定运行的操作
     */
    protected void postToMainThread(@NonNull Runnable runnable) {
        mHandler.post(runnable);
    }

    // 确保数据通道是正常可用的
    protected boolean ensureInitialized(OnCallback client) {
        // init() runs on the calling thread, before any background work is queued.
        if (ipc.init()) {
            return true;
        }
        // When init fails, the caller gets code -147 on the main thread and no task is queued.
        notifyCallResult(client, ResultUtils.buildResult(-147));
        return false;
    }

    // 用于在子类中预处理操作
    protected void prepareOperation(BaseOperation operation) {
    }


    // 开启子线程，传递参数操作，运行数据操作删除
    protected void delete2(BaseOperation operation, OnCallback<Void> client) {
        if (!ensureInitialized(client)) {
            return;
        }
        // This returns before the IPC call is made. The task reports its own outcome later.
        executeInBackground(new DeleteTask(this, client, operation));
    }

    // 开启子线程，传递参数操作，运行数据操作插入
    protected void insert2(BaseOperation operation, OnCallback<Void> client) {
        if (!ensureInitialized(client)) {
            return;
        }
        executeInBackground(new InsertTask(this, client, operation));
    }

    // 开启子线程，传递参数操作，运行数据操作查询
    protected <R extends Record> void query2(BaseOperation operation, OnCallback<List<R>> client) {
        if (!ensureInitialized(client)) {
            return;
        }
        executeInBackground(new QueryTask(this, client, operation));
    }

    /**
     * 移除缓存，缓存列表清空
     */
    public void removeCache() {
        if (mCacheHandler != null) {
            // Only this controller's monitor is detached. A shared default handler keeps its
            // thread and its other monitors.
            mCacheHandler.removeMonitor(mCacheMonitor);
        }
        // No cached callback is invoked here. Pending operations are dropped without any reply to
        // their callers.
        mInsertCache.clearAll();
        mRemoveCache.clearAll();
        mUpdateCache.clearAll();
        mQueryCache.clearAll();
    }

    /**
     * 设置自定义的缓存处理类, 并添加缓存监听
     *
     * @param handler 自定义缓存处理类
     */
    public void setCacheHandler(CacheHandler handler) {
        // Passing null turns caching off in isUseCache.
        this.mCacheHandler = handler;
        if (mCacheHandler != null) {
            // addMonitor ignores duplicates, so setting the same handler twice registers the
            // monitor only once.
            mCacheHandler.addMonitor(mCacheMonitor);
        }
    }

    /**
     * 设置删除操作时缓存列表的容量
     *
     * @param size 缓存容量的最大值
     */
    public void setDeleteCacheSize(int size) {
        // Sizes below 1 are ignored and the previous capacity stays. The same rule applies to the
        // other size setters.
        if (size < 1)
            return;
        mRemoveCache.setMaxSize(size);
    }

    /**
     * 设置插入数据操作时缓存列表的容量
     *
     * @param size 缓存容量的最大值
     */
    public void setInsertCacheSize(int size) {
        if (size < 1)
            return;
        mInsertCache.setMaxSize(size);
    }

    /**
     * 设置缓存次数的最大值
     *
     * @param count 最大次数
     */
    public void setMaxRetryCache(int count) {
        // This applies to all four lists. Unlike the size setters, it does not check the value.
        mInsertCache.setMaxRetryCache(count);
        mRemoveCache.setMaxRetryCache(count);
        mUpdateCache.setMaxRetryCache(count);
        mQueryCache.setMaxRetryCache(count);
    }

    /**
     * 设置数据查询时缓存列表的容量
     *
     * @param size 缓存容量的最大值
     */
    public void setQueryCacheSize(int size) {
        if (size < 1)
            return;
        mQueryCache.setMaxSize(size);
    }

    /**
     * 设置数据更新时缓存列表的容量
     *
     * @param size 缓存容量的最大值
     */
    public void setUpdateCacheSize(int size) {
        if (size < 1)
            return;
        mUpdateCache.setMaxSize(size);
    }

    /**
     * 使用默认的CacheHandler
     */
    public void useDefaultCache() {
        // The class lock makes concurrent first calls create a single default handler, and so a
        // single thread.
        synchronized (BaseController.class) {
            if (sDefaultCacheHandler == null) {
                sDefaultCacheHandler = new CacheHandler();
            }
            setCacheHandler(sDefaultCacheHandler);
        }
    }
}

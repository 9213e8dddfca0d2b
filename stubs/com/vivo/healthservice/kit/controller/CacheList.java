// vivo Health Kit SDK piece that came with the first commit; moved beside its stand-in (vendor SDK, not public).
package com.vivo.healthservice.kit.controller;

import com.vivo.healthservice.kit.VLog;
import com.vivo.healthservice.kit.bean.dbOperation.BaseOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Holds pending items in insertion order, one per key. Retry counts per key sit in a separate map
 * that only clearAll() resets.
 */
public final class CacheList<T> {

    private int mMaxRetryCache = 5;
    private int mMaxSize = 5000;
    private ArrayList<CacheItem<T>> mCacheItems = new ArrayList<>();
    private HashMap<String, Integer> mCacheRetry = new HashMap<>();

    public CacheList() {
    }


    /**
     * Returns the item only when it is dropped for exceeding the retry limit. Otherwise, and for
     * null, it returns null. With the default limit of 5, the 8th add of the same key removes it.
     */
    public CacheItem addCacheItem(CacheItem item) {
        if (item == null) {
            return null;
        }
        // This one lock guards both the list and the retry map.
        synchronized (mCacheItems) {
            // Matches by key only, through CacheItem.equals.
            if (mCacheItems.contains(item)) {
                VLog.d(CacheList.class.getSimpleName(), "already had " + item.hashCode());
                Integer retryCounts = mCacheRetry.get(item.key);
                if (retryCounts == null) {
                    retryCounts = 0;
                }
                if (retryCounts > mMaxRetryCache) {
                    mCacheItems.remove(item);
                    return item;
                }
                mCacheRetry.put(item.key, retryCounts + 1);

            } else {
                // Uses "greater than", so the list holds up to mMaxSize + 1 items. With 5000, it
                // grows to 5001 and then evicts the oldest entry on each new add.
                if (mCacheItems.size() > mMaxSize) {
                    VLog.w("CacheList", "!!! health data cache size " + mCacheItems.size());
                    mCacheItems.remove(0);
                }
                VLog.d(CacheList.class.getSimpleName(), "add " + item.hashCode());
                mCacheItems.add(item);
            }

            return null;
        }
    }


    public void clearAll() {
        synchronized (mCacheItems) {
            mCacheItems.clear();
            mCacheRetry.clear();
        }
    }

    /**
     * Copies under the lock, then empties the list. Retry counts are kept.
     */
    public List<CacheItem<T>> getAllAndClear() {
        ArrayList<CacheItem<T>> items = new ArrayList<>();
        synchronized (mCacheItems) {
            for (CacheItem<T> i : mCacheItems
            ) {
                items.add(i);
            }
            mCacheItems.clear();
        }
        return items;
    }

    public int getMaxRetryCache() {
        return mMaxRetryCache;
    }

    public int getMaxSize() {
        return mMaxSize;
    }

    public void setMaxRetryCache(int mMaxRetryCache) {
        this.mMaxRetryCache = mMaxRetryCache;
    }

    public void setMaxSize(int mMaxSize) {
        this.mMaxSize = mMaxSize;
    }

    /**
     * Equality and hash use only the key, which may be null. The operation and data are ignored.
     */
    public static class CacheItem<T> {
        final BaseOperation operation;
        final T data;
        final String key;

        public CacheItem(BaseOperation operation, T data, String key) {
            this.operation = operation;
            this.data = data;
            this.key = key;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            CacheItem<?> item = (CacheItem<?>) o;
            return Objects.equals(key, item.key);
        }

        @Override
        public int hashCode() {
            return Objects.hash(key);
        }
    }
}

/*
 * A RecyclerView that switches between itself and a separate empty-state view, depending on
 * whether its adapter has items. setEmptyView moves the given view into the root view. setAdapter
 * moves a single data observer from the old adapter to the new one and runs it once. After that,
 * every adapter notification goes to onChanged, which shows exactly one of the two views.
 * setEmptyView has to be called before an adapter is set, because the observer uses emptyView on
 * its first run.
 */
package com.yolanda.health.qingniuplus.mine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewForEmpty extends RecyclerView {

    private View emptyView;

    public RecyclerViewForEmpty(Context context) {
        super(context);
    }


    public RecyclerViewForEmpty(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        // Unregistering from the old adapter stops it from changing visibility after it has been
        // replaced.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        //注册了Adapter数据更新观察者
        adapter.registerAdapterDataObserver(observer);
        // Runs the check at once so that visibility matches the new adapter's current item count
        // without waiting for a notification.
        observer.onChanged();
    }

    /**
     * 用来监听Adapter数据源的变化
     */
    private AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            //Adapter改变，会走这个方法。在这个方法中判断Adapter中否有数据
            if (getAdapter().getItemCount() == 0) {
                //没有数据
                emptyView.setVisibility(View.VISIBLE);
                setVisibility(View.GONE);
            } else {
                //有数据
                emptyView.setVisibility(View.GONE);
                setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            //范围改变的话也会走onChanged
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            //范围插入也会走onChanged
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            //范围移动也会走onChanged
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            //范围移除也会走onChanged
            onChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onChanged();
        }
    };



    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        // A view can have only one parent, so it is detached before being added to the root;
        // otherwise addView would throw.
        ViewGroup parent = ((ViewGroup) emptyView.getParent());
        if (parent != null){
            parent.removeView(emptyView);
        }
        //将emptyView添加到根布局中
        ((ViewGroup) getRootView()).addView(emptyView);
    }
}

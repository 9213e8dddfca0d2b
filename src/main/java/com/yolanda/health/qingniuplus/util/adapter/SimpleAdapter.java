package com.yolanda.health.qingniuplus.util.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One-layout list adapter: getLayoutId() is the row layout, createHolder(view) makes a holder, bindItem(holder, item) binds a
 * row. A row view whose click listener is this adapter reports its item to the OnItemClickListener.
 */
public abstract class SimpleAdapter<T, VH extends SimpleAdapter.SimpleViewHolder> extends RecyclerView.Adapter<VH>
        implements View.OnClickListener {

    private final List<T> models = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;

    /** The row layout id. */
    protected abstract int getLayoutId();

    /** A holder for a row view. */
    protected abstract VH createHolder(View view);

    /** Binds item to the row. */
    protected abstract void bindItem(VH holder, T item);

    public void setModels(List<T> list) {
        models.clear();
        if (list != null) {
            models.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getModels() {
        return models;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        onItemClickListener = listener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        view.setOnClickListener(this);
        return createHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.itemView.setTag(holder);
        bindItem(holder, models.get(position));
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (onItemClickListener == null || !(tag instanceof RecyclerView.ViewHolder)) {
            return;
        }
        int position = ((RecyclerView.ViewHolder) tag).getAdapterPosition();
        if (position >= 0 && position < models.size()) {
            onItemClickListener.onItemClick(v, models.get(position), position);
        }
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * Shows a sheet pinned to the bottom of the screen that lists text options, each with an optional
 * colour, above a separate cancel row. The caller passes the option list and the cancel entry to
 * the constructor and registers a DialogClickListener. onCreate inflates the layout, fills in the
 * cancel row and hands the list to an inner adapter. Tapping an option reports its adapter
 * position, and tapping cancel reports -1. Either way, the dialog closes only after a listener has
 * been notified.
 */
package com.yolanda.health.qingniuplus.h5.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravanex.plus.R;
import com.yolanda.health.qingniuplus.user.widget.LinearDivider;
import com.yolanda.health.qingniuplus.util.adapter.ExtendLinearLayoutManager;

import java.util.List;

public class H5SheetDialog extends Dialog {
    /**
     * Option rows in display order; the adapter reads them by index, so each index is the value
     * later passed to the listener.
     */
    private List<TextColorBean> datas;
    private RecyclerView recyclerView;
    private RelativeLayout cancelLy;
    private TextView cancelText;
    /**
     * Entry for the cancel row; it must be non-null by the time onCreate runs, because its text is
     * read without a check.
     */
    private TextColorBean cancelTc;
    /**
     * Click handlers read this field when a tap happens, not when they are created, so it may be
     * set after the dialog is built or shown.
     */
    private DialogClickListener dialogClickListener;
    private ListAdapter listAdapter;

    public H5SheetDialog(@NonNull Context context,List<TextColorBean> datas,TextColorBean cancelTc) {
        super(context);
        this.datas = datas;
        this.cancelTc = cancelTc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_h5, null);
        setContentView(view);

        recyclerView = view.findViewById(R.id.recyclerView);
        cancelLy = view.findViewById(R.id.index_three_rl);
        cancelText = view.findViewById(R.id.index_three_tv);
        cancelText.setText(cancelTc.getTextContent());
        // A null or empty colour keeps the layout's default text colour; otherwise the string must
        // be a form Color.parseColor accepts, such as "#FF0000", or it throws
        // IllegalArgumentException.
        if(!TextUtils.isEmpty(cancelTc.getTextColor())){
            cancelText.setTextColor(Color.parseColor(cancelTc.getTextColor()));
        }
        listAdapter = new ListAdapter();
        recyclerView.setAdapter(listAdapter);
        recyclerView.setLayoutManager(new ExtendLinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new LinearDivider.Builder()
                .setColor(getContext().getResources().getColor(R.color.color11))
                .build());

        cancelLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialogClickListener!=null){
                    // -1 stands for cancel, since option positions start at 0.
                    dialogClickListener.onClick(-1);
                    dismiss();
                }
            }
        });

        // Stretches the window to full width, sizes it to its content and pins it to the bottom
        // with a y offset of 0; clearing the background drawable lets the layout's own background
        // show through.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.y = 0;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM); //设置dialog 在布局中的位置
        window.setBackgroundDrawable(null);
    }

    /**
     * Reads datas directly, so any change to that list has to be followed by an adapter notify
     * call before it shows.
     */
    private class ListAdapter extends RecyclerView.Adapter<MyViewHolder>{

        @Override
        public int getItemCount() {
            return datas.size();
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            TextColorBean tc = datas.get(position);
            holder.contentText.setText(tc.getTextContent());
            if(!TextUtils.isEmpty(tc.getTextColor())){
                holder.contentText.setTextColor(Color.parseColor(tc.getTextColor()));
            }

            // The handler is replaced on every bind, so a reused row reports the position of the
            // item it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(dialogClickListener!=null){
                        dialogClickListener.onClick(position);
                        dismiss();
                    }
                }
            });
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_layout_h5, parent, false);
            return new MyViewHolder(view);
        }
    }

    private class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView contentText;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.index_one_tv);
        }
    }

    /**
     * Without a listener, taps on options or cancel do nothing and the dialog stays open.
     */
    public void setDialogClickListener(DialogClickListener listener){
        dialogClickListener = listener;
    }

    /**
     * Receives the choice: an option index from 0 upward, or -1 for cancel.
     */
    public interface DialogClickListener{
        void onClick(int position);
    }
}

/*
 * Shows a dialog whose body is a vertical list of centered text rows, one per string. fillContent
 * builds the RecyclerView and creates stringAdapter. Builder.build uses that adapter right after
 * the constructor, so it relies on fillContent having run by then. build fills the adapter with
 * the texts and the item listener. Tapping a row goes first to the adapter's inherited click
 * handling and then dismisses the dialog.
 */
package com.yolanda.health.qingniuplus.user.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravanex.plus.R;
import com.yolanda.health.qingniuplus.user.widget.LinearDivider;
import com.yolanda.health.qingniuplus.util.adapter.ExtendLinearLayoutManager;
import com.yolanda.health.qingniuplus.util.adapter.OnItemClickListener;
import com.yolanda.health.qingniuplus.util.adapter.SimpleAdapter;
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils;

import java.util.Arrays;

/**
 * 列表单选
 */
public class ListDialog extends BaseCustomDialog {

    private StringAdapter stringAdapter;
    private String[] texts;

    public ListDialog(Context context) {
        super(context);
    }

    @Override
    protected void fillContent(FrameLayout frameLayout) {
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new ExtendLinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new LinearDivider.Builder().setColor(getContext().getResources().getColor(R.color.color_gray_e0e0e0)).build());
        // Copies the frame's minimum width so the list is at least as wide as the dialog body.
        recyclerView.setMinimumWidth(frameLayout.getMinimumWidth());
        stringAdapter = new StringAdapter();
        recyclerView.setAdapter(stringAdapter);
        frameLayout.addView(recyclerView);
    }

    /**
     * Every row is a bare TextView. bindItem casts itemView to TextView, which holds only because
     * onCreateViewHolder never creates any other view.
     */
    class StringAdapter extends SimpleAdapter<String, StringAdapter.StringViewHolder> {

        @Override
        protected int getLayoutId() {
            // Rows are built in code by onCreateViewHolder below, so no layout resource is given
            // here.
            return 0;
        }

        @Override
        protected StringViewHolder createHolder(View view) {
            return new StringViewHolder(view);
        }

        @Override
        protected void bindItem(StringViewHolder stringViewHolder, String s) {
            ((TextView) stringViewHolder.itemView).setText(s);
        }

        @Override
        public StringViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            textView.setGravity(Gravity.CENTER);
            // Each row has a fixed size of 250dp by 35dp, converted to pixels for the current
            // screen density.
            textView.setLayoutParams(new RecyclerView.LayoutParams(QNSizeUtils.dp2px(250), QNSizeUtils.dp2px(35)));
            // The adapter itself handles row clicks, so every row goes through onClick below.
            textView.setOnClickListener(this);
            textView.setTextSize(15);
            return createHolder(textView);
        }

        @Override
        public void onClick(View v) {
            // The inherited click handling runs before dismiss, so it still sees the dialog
            // showing.
            super.onClick(v);
            ListDialog.this.dismiss();

        }

        class StringViewHolder extends SimpleViewHolder {
            public StringViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    public static class Builder extends BaseBuilder<ListDialog> {

        private OnItemClickListener<String> onItemClickListener;
        private String[] texts;

        public Builder onItemClickListener(OnItemClickListener<String> onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        public Builder texts(String[] texts) {
            this.texts = texts;
            return this;
        }

        @Override
        public ListDialog build() {
            checkContext();
            ListDialog listDialog = new ListDialog(dialogContext);
            // Arrays.asList wraps the array as a fixed-size list, so texts must be set before
            // build; a null array fails here.
            listDialog.stringAdapter.setModels(Arrays.asList(texts));
            listDialog.stringAdapter.setOnItemClickListener(onItemClickListener);
            // Shared builder settings are applied last, after the list content and listener are in
            // place.
            applySettings(listDialog);
            return listDialog;
        }
    }
}

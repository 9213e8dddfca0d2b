/*
 * Wraps dialog_nutritionist_program_open so callers get its close and content images, the llBg
 * container and three text views as typed fields. inflate builds the view tree and hands it to
 * bind. bind resolves each required child once and passes them to the private constructor. A
 * missing id stops binding with a NullPointerException that names it, and the root must be a
 * LinearLayoutCompat.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class DialogNutritionistProgramOpenBinding implements ViewBinding {
    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivContent;

    /**
     * Looked up under the root instead of cast from it, so it is a separate view from rootView
     * even though both are LinearLayoutCompat.
     */
    @NonNull
    public final LinearLayoutCompat llBg;

    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final TextView tvCheck;

    @NonNull
    public final TextView tvDescribe;

    @NonNull
    public final TextView tvTitle;

    private DialogNutritionistProgramOpenBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull ImageView ivClose, @NonNull ImageView ivContent,
            @NonNull LinearLayoutCompat llBg, @NonNull TextView tvCheck,
            @NonNull TextView tvDescribe, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivContent = ivContent;
        this.llBg = llBg;
        this.tvCheck = tvCheck;
        this.tvDescribe = tvDescribe;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNutritionistProgramOpenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNutritionistProgramOpenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies LayoutParams and the inflater never attaches. The explicit addView
        // below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_nutritionist_program_open, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNutritionistProgramOpenBinding bind(@NonNull View rootView) {
        // Keeps the last id tried, so after a break it names the first missing view.
        int id;
        // Lookups run in field order and the first null breaks out. If iv_close is absent, no
        // other view is searched and the message names iv_close.
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_content;
            ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
            if (ivContent == null) {
                break missingId;
            }

            id = R.id.ll_bg;
            LinearLayoutCompat llBg = ViewBindings.findChildViewById(rootView, id);
            if (llBg == null) {
                break missingId;
            }

            id = R.id.tv_check;
            TextView tvCheck = ViewBindings.findChildViewById(rootView, id);
            if (tvCheck == null) {
                break missingId;
            }

            id = R.id.tv_describe;
            TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
            if (tvDescribe == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast comes last, so a missing child is reported before a root of the wrong type
            // could throw ClassCastException.
            return new DialogNutritionistProgramOpenBinding((LinearLayoutCompat) rootView, ivClose,
                    ivContent, llBg, tvCheck, tvDescribe, tvTitle);
        }
        // The numeric id becomes its package:id/entry name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

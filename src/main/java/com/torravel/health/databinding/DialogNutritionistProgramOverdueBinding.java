/*
 * Wraps dialog_nutritionist_program_overdue, exposing its cancel image and its title, description
 * and check texts as typed fields. Either inflate overload ends in bind. bind resolves each child
 * once in a fixed order and builds the binding through the private constructor. A missing child
 * throws a NullPointerException naming its id, and the root must be a LinearLayoutCompat.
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

public final class DialogNutritionistProgramOverdueBinding implements ViewBinding {
    @NonNull
    public final ImageView ivCancel;

    /**
     * Private and reached through getRoot; it is the inflated root itself, not one of the
     * looked-up children.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final TextView tvCheck;

    @NonNull
    public final TextView tvDescribe;

    @NonNull
    public final TextView tvTitle;

    private DialogNutritionistProgramOverdueBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull ImageView ivCancel, @NonNull TextView tvCheck, @NonNull TextView tvDescribe,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivCancel = ivCancel;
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
    public static DialogNutritionistProgramOverdueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNutritionistProgramOverdueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for LayoutParams. Attaching happens below and needs a non-null
        // parent if attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_nutritionist_program_overdue, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNutritionistProgramOverdueBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so on failure it holds the id that came back null.
        int id;
        // For example, if iv_cancel and tv_check are found but tv_describe is absent, the break
        // leaves id at R.id.tv_describe and tv_title is never searched.
        missingId: {
            id = R.id.iv_cancel;
            ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
            if (ivCancel == null) {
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

            return new DialogNutritionistProgramOverdueBinding((LinearLayoutCompat) rootView,
                    ivCancel, tvCheck, tvDescribe, tvTitle);
        }
        // Converts the id to its package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

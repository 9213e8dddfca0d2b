/*
 * Wraps dialog_scoring_guidance so callers reach its icon and the text views tv_cancle,
 * tv_content_msg, tv_sure and tv_title as typed fields. inflate creates the views, and bind
 * resolves every required child once, in a fixed order, before the private constructor stores
 * them. A missing child throws a NullPointerException naming its id, and the root must be a
 * LinearLayout.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class DialogScoringGuidanceBinding implements ViewBinding {
    @NonNull
    public final ImageView ivIcon;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvCancle;

    @NonNull
    public final TextView tvContentMsg;

    @NonNull
    public final TextView tvSure;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind, with every view already checked non-null.
     */
    private DialogScoringGuidanceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
            @NonNull TextView tvCancle, @NonNull TextView tvContentMsg, @NonNull TextView tvSure,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvCancle = tvCancle;
        this.tvContentMsg = tvContentMsg;
        this.tvSure = tvSure;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogScoringGuidanceBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the root's layout_ attributes from the XML are not
        // applied as LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogScoringGuidanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached; parent, if given, only informs LayoutParams. Passing
        // attachToParent true with a null parent makes addView throw.
        View root = inflater.inflate(R.layout.dialog_scoring_guidance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogScoringGuidanceBinding bind(@NonNull View rootView) {
        int id;
        // The first null lookup breaks out with id still set to that view and skips the
        // constructor. For example, id is R.id.tv_content_msg if only that view is missing.
        missingId: {
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_cancle;
            TextView tvCancle = ViewBindings.findChildViewById(rootView, id);
            if (tvCancle == null) {
                break missingId;
            }

            id = R.id.tv_content_msg;
            TextView tvContentMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvContentMsg == null) {
                break missingId;
            }

            id = R.id.tv_sure;
            TextView tvSure = ViewBindings.findChildViewById(rootView, id);
            if (tvSure == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root cast comes last, after all children are found.
            return new DialogScoringGuidanceBinding((LinearLayout) rootView, ivIcon, tvCancle,
                    tvContentMsg, tvSure, tvTitle);
        }
        // The missing view's package:id/entry name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps dialog_store_data_uploading, exposing the LinearLayout ll, the LottieAnimationView
 * lvLoading and the TextView tvDesc as typed fields. inflate creates the views, and bind resolves
 * the three children once, in that order, before the private constructor stores them. A missing
 * child throws a NullPointerException naming its id, and the root must be a ConstraintLayout.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.torravel.health.R;

public final class DialogStoreDataUploadingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout ll;

    /**
     * Binding only finds this view and does not start or configure its animation.
     */
    @NonNull
    public final LottieAnimationView lvLoading;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvDesc;

    private DialogStoreDataUploadingBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout ll, @NonNull LottieAnimationView lvLoading,
            @NonNull TextView tvDesc) {
        this.rootView = rootView;
        this.ll = ll;
        this.lvLoading = lvLoading;
        this.tvDesc = tvDesc;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogStoreDataUploadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogStoreDataUploadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies LayoutParams. Attaching is explicit below and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_store_data_uploading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogStoreDataUploadingBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up, so the error path can name the first one that was null.
        int id;
        // If ll is found but lv_loading is not, the break leaves id at R.id.lv_loading and tv_desc
        // is never searched.
        missingId: {
            id = R.id.ll;
            LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
            if (ll == null) {
                break missingId;
            }

            id = R.id.lv_loading;
            LottieAnimationView lvLoading = ViewBindings.findChildViewById(rootView, id);
            if (lvLoading == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            return new DialogStoreDataUploadingBinding((ConstraintLayout) rootView, ll, lvLoading,
                    tvDesc);
        }
        // The id becomes its package:id/entry name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

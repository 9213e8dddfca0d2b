/*
 * Wraps dialog_simple_message so callers reach its title and content texts, the negative and
 * positive buttons, and the LinearLayouts allView and btnLl as typed fields. inflate builds the
 * tree, and bind resolves each child once in a fixed order and hands all of them to the private
 * constructor. A missing child throws a NullPointerException naming its id. The root must be a
 * MaxHeightView, and getRoot returns it with that type.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;
import com.yolanda.health.qingniuplus.widget.MaxHeightView;

public final class DialogSimpleMessageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout allView;

    @NonNull
    public final LinearLayout btnLl;

    @NonNull
    public final TextView contentTv;

    @NonNull
    public final Button negativeBtn;

    @NonNull
    public final Button positiveBtn;

    /**
     * Typed as MaxHeightView so getRoot gives callers that type without a cast.
     */
    @NonNull
    private final MaxHeightView rootView;

    @NonNull
    public final TextView titleTv;

    private DialogSimpleMessageBinding(@NonNull MaxHeightView rootView, @NonNull LinearLayout allView,
            @NonNull LinearLayout btnLl, @NonNull TextView contentTv, @NonNull Button negativeBtn,
            @NonNull Button positiveBtn, @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.allView = allView;
        this.btnLl = btnLl;
        this.contentTv = contentTv;
        this.negativeBtn = negativeBtn;
        this.positiveBtn = positiveBtn;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public MaxHeightView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSimpleMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSimpleMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below, so the inflater never attaches. attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_simple_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSimpleMessageBinding bind(@NonNull View rootView) {
        int id;
        // Ids here are camelCase, such as R.id.allView. Lookup order is allView, btnLl, contentTv,
        // negativeBtn, positiveBtn, titleTv, and the first null breaks out with id naming that
        // view.
        missingId: {
            id = R.id.allView;
            LinearLayout allView = ViewBindings.findChildViewById(rootView, id);
            if (allView == null) {
                break missingId;
            }

            id = R.id.btnLl;
            LinearLayout btnLl = ViewBindings.findChildViewById(rootView, id);
            if (btnLl == null) {
                break missingId;
            }

            id = R.id.contentTv;
            TextView contentTv = ViewBindings.findChildViewById(rootView, id);
            if (contentTv == null) {
                break missingId;
            }

            id = R.id.negativeBtn;
            Button negativeBtn = ViewBindings.findChildViewById(rootView, id);
            if (negativeBtn == null) {
                break missingId;
            }

            id = R.id.positiveBtn;
            Button positiveBtn = ViewBindings.findChildViewById(rootView, id);
            if (positiveBtn == null) {
                break missingId;
            }

            id = R.id.titleTv;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            // A root that is not a MaxHeightView throws ClassCastException here, but only after
            // every child has been found.
            return new DialogSimpleMessageBinding((MaxHeightView) rootView, allView, btnLl,
                    contentTv, negativeBtn, positiveBtn, titleTv);
        }
        // The missing view's package:id/entry name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

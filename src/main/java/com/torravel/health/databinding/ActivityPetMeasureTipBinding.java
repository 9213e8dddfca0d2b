/*
 * Wraps the pet measure tip screen and exposes only its ConstraintLayout root; no child views are
 * looked up.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torravel.health.R;

public final class ActivityPetMeasureTipBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityPetMeasureTipBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPetMeasureTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPetMeasureTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so the returned root is this layout's own root; it is attached by
        // hand only when requested.
        View root = inflater.inflate(R.layout.activity_pet_measure_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPetMeasureTipBinding bind(@NonNull View rootView) {
        // With no child lookups that could fail, this explicit null check is the only guard, and
        // it throws NullPointerException with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast is the only type check; a root that is not a ConstraintLayout throws
        // ClassCastException.
        return new ActivityPetMeasureTipBinding((ConstraintLayout) rootView);
    }
}

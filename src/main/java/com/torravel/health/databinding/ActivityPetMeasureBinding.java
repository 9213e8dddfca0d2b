/*
 * Wraps the pet measure screen, whose ConstraintLayout root holds a single FrameLayout container.
 * inflate builds the layout and passes it to bind, which finds the container by id and throws
 * naming fl_fragment if it is absent.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivityPetMeasureBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The one child this binding tracks; any other views in the layout are not exposed here.
     */
    @NonNull
    public final FrameLayout flFragment;

    private ActivityPetMeasureBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout flFragment) {
        this.rootView = rootView;
        this.flFragment = flFragment;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPetMeasureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPetMeasureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only supplies layout params. A true attachToParent with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.activity_pet_measure, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPetMeasureBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view leaves the block with that id.
        int id;
        missingId: {
            id = R.id.fl_fragment;
            FrameLayout flFragment = ViewBindings.findChildViewById(rootView, id);
            if (flFragment == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout here; a root of another type throws
            // ClassCastException, even though the lookup already passed.
            return new ActivityPetMeasureBinding((ConstraintLayout) rootView, flFragment);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

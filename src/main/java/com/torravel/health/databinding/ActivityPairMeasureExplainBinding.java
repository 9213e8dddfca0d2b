/*
 * Wraps the pair-measure explanation screen, giving typed access to its text view and button under
 * a LinearLayout root. inflate creates the layout and defers to bind, which finds both children by
 * id and throws naming the first one absent.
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

public final class ActivityPairMeasureExplainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView nextMeasure;

    @NonNull
    public final Button nowMeasure;

    /**
     * Private, so instances come only from bind once both views are found.
     */
    private ActivityPairMeasureExplainBinding(@NonNull LinearLayout rootView,
            @NonNull TextView nextMeasure, @NonNull Button nowMeasure) {
        this.rootView = rootView;
        this.nextMeasure = nextMeasure;
        this.nowMeasure = nowMeasure;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPairMeasureExplainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPairMeasureExplainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root that parent's layout
        // params, while the returned view stays this layout's root.
        View root = inflater.inflate(R.layout.activity_pair_measure_explain, parent, false);
        // A true attachToParent requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * next_measure is checked before now_measure, so if both are missing the error names
     * next_measure.
     */
    @NonNull
    public static ActivityPairMeasureExplainBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view leaves the block with that id.
        int id;
        missingId: {
            id = R.id.next_measure;
            TextView nextMeasure = ViewBindings.findChildViewById(rootView, id);
            if (nextMeasure == null) {
                break missingId;
            }

            id = R.id.now_measure;
            Button nowMeasure = ViewBindings.findChildViewById(rootView, id);
            if (nowMeasure == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after both lookups pass; any other root type
            // throws ClassCastException here.
            return new ActivityPairMeasureExplainBinding((LinearLayout) rootView, nextMeasure,
                    nowMeasure);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

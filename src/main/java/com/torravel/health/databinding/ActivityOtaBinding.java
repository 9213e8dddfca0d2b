/*
 * Wraps the view tree of the OTA screen: an image, a version text and five included sub-layouts,
 * each exposed as its own nested binding rather than a raw view. inflate builds the layout and
 * passes it to bind. bind resolves each id in order, wraps every included root with the matching
 * nested binding's bind, and gives the results to the private constructor. The root must be a
 * LinearLayout and every id must be found, or bind throws and no instance is made.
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

public final class ActivityOtaBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView iv;

    /**
     * Holds the nested binding built from the included view rather than the view itself, so
     * callers reach that sub-layout's children through it.
     */
    @NonNull
    public final LayoutOtaFailureBinding layoutOtaFailure;

    @NonNull
    public final LayoutOtaLatestVersionBinding layoutOtaLatestVersion;

    @NonNull
    public final LayoutOtaProgressBinding layoutOtaProgress;

    @NonNull
    public final LayoutOtaSuccessBinding layoutOtaSuccess;

    @NonNull
    public final LayoutOtaTipBinding layoutOtaTip;

    @NonNull
    public final TextView versionTv;

    /**
     * Private; instances come only from bind, after every lookup and every nested bind has
     * returned.
     */
    private ActivityOtaBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv,
            @NonNull LayoutOtaFailureBinding layoutOtaFailure,
            @NonNull LayoutOtaLatestVersionBinding layoutOtaLatestVersion,
            @NonNull LayoutOtaProgressBinding layoutOtaProgress,
            @NonNull LayoutOtaSuccessBinding layoutOtaSuccess,
            @NonNull LayoutOtaTipBinding layoutOtaTip, @NonNull TextView versionTv) {
        this.rootView = rootView;
        this.iv = iv;
        this.layoutOtaFailure = layoutOtaFailure;
        this.layoutOtaLatestVersion = layoutOtaLatestVersion;
        this.layoutOtaProgress = layoutOtaProgress;
        this.layoutOtaSuccess = layoutOtaSuccess;
        this.layoutOtaTip = layoutOtaTip;
        this.versionTv = versionTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOtaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOtaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching is left to the next step so that
        // bind receives the inflated root, not the parent.
        View root = inflater.inflate(R.layout.activity_ota, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up ids in a fixed order and stops at the first missing one.
     */
    @NonNull
    public static ActivityOtaBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view leaves the block with that id.
        int id;
        missingId: {
            id = R.id.iv;
            ImageView iv = ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.layout_ota_failure;
            // Fetched as a plain View because it is the root of an included layout, which the
            // nested binding's bind then wraps.
            View layoutOtaFailure = ViewBindings.findChildViewById(rootView, id);
            if (layoutOtaFailure == null) {
                break missingId;
            }
            // Built straight after its view is found, so any checks inside the nested bind run
            // before the next id is looked up.
            LayoutOtaFailureBinding binding_layoutOtaFailure = LayoutOtaFailureBinding.bind(layoutOtaFailure);

            id = R.id.layout_ota_latest_version;
            View layoutOtaLatestVersion = ViewBindings.findChildViewById(rootView, id);
            if (layoutOtaLatestVersion == null) {
                break missingId;
            }
            LayoutOtaLatestVersionBinding binding_layoutOtaLatestVersion = LayoutOtaLatestVersionBinding.bind(layoutOtaLatestVersion);

            id = R.id.layout_ota_progress;
            View layoutOtaProgress = ViewBindings.findChildViewById(rootView, id);
            if (layoutOtaProgress == null) {
                break missingId;
            }
            LayoutOtaProgressBinding binding_layoutOtaProgress = LayoutOtaProgressBinding.bind(layoutOtaProgress);

            id = R.id.layout_ota_success;
            View layoutOtaSuccess = ViewBindings.findChildViewById(rootView, id);
            if (layoutOtaSuccess == null) {
                break missingId;
            }
            LayoutOtaSuccessBinding binding_layoutOtaSuccess = LayoutOtaSuccessBinding.bind(layoutOtaSuccess);

            id = R.id.layout_ota_tip;
            View layoutOtaTip = ViewBindings.findChildViewById(rootView, id);
            if (layoutOtaTip == null) {
                break missingId;
            }
            LayoutOtaTipBinding binding_layoutOtaTip = LayoutOtaTipBinding.bind(layoutOtaTip);

            id = R.id.version_tv;
            TextView versionTv = ViewBindings.findChildViewById(rootView, id);
            if (versionTv == null) {
                break missingId;
            }

            // The root is cast only here, after every lookup and nested bind has succeeded.
            return new ActivityOtaBinding((LinearLayout) rootView, iv, binding_layoutOtaFailure,
                    binding_layoutOtaLatestVersion, binding_layoutOtaProgress,
                    binding_layoutOtaSuccess, binding_layoutOtaTip, versionTv);
        }
        // id still holds the lookup that broke out. For example, a missing layout_ota_tip yields
        // its full resource name, after the four earlier included layouts were already bound.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

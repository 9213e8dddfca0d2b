/*
 * Wraps the pairing tips screen under a LinearLayout root, exposing two animation views, a text
 * view, two RelativeLayouts, a LinearLayout and a RecyclerView. inflate builds the layout and
 * hands it to bind. bind looks up the seven children by id in a fixed order and passes them to the
 * private constructor. Any id that is not found makes bind throw an error naming that id, and no
 * binding is created.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.torravel.health.R;

public final class ActivityPairTipsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LottieAnimationView loadingLv;

    @NonNull
    public final LottieAnimationView pairTipLav;

    @NonNull
    public final TextView refreshBtn;

    @NonNull
    public final RelativeLayout refreshRl;

    @NonNull
    public final RelativeLayout searchWifiRl;

    /**
     * A LinearLayout found under the root by id; it is separate from rootView even though both
     * have the same type.
     */
    @NonNull
    public final LinearLayout tipsLl;

    @NonNull
    public final RecyclerView wifiRv;

    /**
     * Private; bind is the only caller, and it supplies only non-null views.
     */
    private ActivityPairTipsBinding(@NonNull LinearLayout rootView,
            @NonNull LottieAnimationView loadingLv, @NonNull LottieAnimationView pairTipLav,
            @NonNull TextView refreshBtn, @NonNull RelativeLayout refreshRl,
            @NonNull RelativeLayout searchWifiRl, @NonNull LinearLayout tipsLl,
            @NonNull RecyclerView wifiRv) {
        this.rootView = rootView;
        this.loadingLv = loadingLv;
        this.pairTipLav = pairTipLav;
        this.refreshBtn = refreshBtn;
        this.refreshRl = refreshRl;
        this.searchWifiRl = searchWifiRl;
        this.tipsLl = tipsLl;
        this.wifiRv = wifiRv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPairTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPairTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the method returns this layout's root even when a parent
        // is given. The parent only sets layout params.
        View root = inflater.inflate(R.layout.activity_pair_tips, parent, false);
        // Setting attachToParent to true needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order listed and stop at the first id not found below rootView. The ids
     * mix camelCase and snake_case, exactly as the lookups use them.
     */
    @NonNull
    public static ActivityPairTipsBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view leaves the block with that id.
        int id;
        missingId: {
            id = R.id.loadingLv;
            LottieAnimationView loadingLv = ViewBindings.findChildViewById(rootView, id);
            if (loadingLv == null) {
                break missingId;
            }

            id = R.id.pairTipLav;
            LottieAnimationView pairTipLav = ViewBindings.findChildViewById(rootView, id);
            if (pairTipLav == null) {
                break missingId;
            }

            id = R.id.refreshBtn;
            TextView refreshBtn = ViewBindings.findChildViewById(rootView, id);
            if (refreshBtn == null) {
                break missingId;
            }

            id = R.id.refresh_rl;
            RelativeLayout refreshRl = ViewBindings.findChildViewById(rootView, id);
            if (refreshRl == null) {
                break missingId;
            }

            id = R.id.searchWifiRl;
            RelativeLayout searchWifiRl = ViewBindings.findChildViewById(rootView, id);
            if (searchWifiRl == null) {
                break missingId;
            }

            id = R.id.tipsLl;
            LinearLayout tipsLl = ViewBindings.findChildViewById(rootView, id);
            if (tipsLl == null) {
                break missingId;
            }

            id = R.id.wifiRv;
            // Returned as found; this binding sets no adapter or layout manager on it.
            RecyclerView wifiRv = ViewBindings.findChildViewById(rootView, id);
            if (wifiRv == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded; the root cast to LinearLayout comes
            // last.
            return new ActivityPairTipsBinding((LinearLayout) rootView, loadingLv, pairTipLav,
                    refreshBtn, refreshRl, searchWifiRl, tipsLl, wifiRv);
        }
        // For example, if only wifiRv is absent, the six earlier lookups pass and the message
        // carries wifiRv's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

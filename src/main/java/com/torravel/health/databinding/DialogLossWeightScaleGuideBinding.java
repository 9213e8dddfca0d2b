/*
 * Wraps the dialog_loss_weight_scale_guide layout so callers reach its cards, icons, settings rows
 * and tip texts through typed fields instead of repeated id lookups. Both inflate overloads lead
 * into bind. bind resolves every required view once, in a fixed order, and passes them all to the
 * private constructor, and nothing is reassigned after that. A missing id stops binding with a
 * NullPointerException that names the id. The root must be a RelativeLayout, and it is exposed
 * twice: through getRoot and as rlContainer.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class DialogLossWeightScaleGuideBinding implements ViewBinding {
    @NonNull
    public final CardView cvClose;

    @NonNull
    public final CardView cvContent;

    @NonNull
    public final CardView cvGoal;

    @NonNull
    public final CardView cvSound;

    @NonNull
    public final CardView cvTip;

    @NonNull
    public final ImageView ivHasGoal;

    @NonNull
    public final ImageView ivHasSound;

    @NonNull
    public final ImageView ivSeGoal;

    @NonNull
    public final ImageView ivSoundTip;

    @NonNull
    public final LinearLayout llGoGoalSettings;

    @NonNull
    public final LinearLayout llGoSoundSettings;

    /**
     * Private, so the root is reached only through getRoot, whose RelativeLayout return type
     * narrows the ViewBinding contract.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Same object as rootView: bind gets it by casting the root, not by searching for a child.
     */
    @NonNull
    public final RelativeLayout rlContainer;

    @NonNull
    public final TextView tvGoalTip;

    @NonNull
    public final TextView tvSoundTip;

    /**
     * Private, so every instance comes from bind and every argument here has already been checked
     * non-null.
     */
    private DialogLossWeightScaleGuideBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvClose,
            @NonNull CardView cvContent, @NonNull CardView cvGoal, @NonNull CardView cvSound,
            @NonNull CardView cvTip, @NonNull ImageView ivHasGoal, @NonNull ImageView ivHasSound,
            @NonNull ImageView ivSeGoal, @NonNull ImageView ivSoundTip,
            @NonNull LinearLayout llGoGoalSettings, @NonNull LinearLayout llGoSoundSettings,
            @NonNull RelativeLayout rlContainer, @NonNull TextView tvGoalTip,
            @NonNull TextView tvSoundTip) {
        this.rootView = rootView;
        this.cvClose = cvClose;
        this.cvContent = cvContent;
        this.cvGoal = cvGoal;
        this.cvSound = cvSound;
        this.cvTip = cvTip;
        this.ivHasGoal = ivHasGoal;
        this.ivHasSound = ivHasSound;
        this.ivSeGoal = ivSeGoal;
        this.ivSoundTip = ivSoundTip;
        this.llGoGoalSettings = llGoGoalSettings;
        this.llGoSoundSettings = llGoSoundSettings;
        this.rlContainer = rlContainer;
        this.tvGoalTip = tvGoalTip;
        this.tvSoundTip = tvSoundTip;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLossWeightScaleGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLossWeightScaleGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can build matching LayoutParams; the inflater
        // never attaches, and attaching is done separately below.
        View root = inflater.inflate(R.layout.dialog_loss_weight_scale_guide, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLossWeightScaleGuideBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so after a break it still names the first view
        // that was not found.
        int id;
        // Each failed lookup breaks out of this labelled block, which skips the constructor and
        // falls through to the error path. Lookups run in declaration order. For example, if
        // cv_close and cv_content are present but cv_goal is absent, id ends as R.id.cv_goal and
        // no later id is tried.
        missingId: {
            id = R.id.cv_close;
            CardView cvClose = ViewBindings.findChildViewById(rootView, id);
            if (cvClose == null) {
                break missingId;
            }

            id = R.id.cv_content;
            CardView cvContent = ViewBindings.findChildViewById(rootView, id);
            if (cvContent == null) {
                break missingId;
            }

            id = R.id.cv_goal;
            CardView cvGoal = ViewBindings.findChildViewById(rootView, id);
            if (cvGoal == null) {
                break missingId;
            }

            id = R.id.cv_sound;
            CardView cvSound = ViewBindings.findChildViewById(rootView, id);
            if (cvSound == null) {
                break missingId;
            }

            id = R.id.cv_tip;
            CardView cvTip = ViewBindings.findChildViewById(rootView, id);
            if (cvTip == null) {
                break missingId;
            }

            id = R.id.iv_has_goal;
            ImageView ivHasGoal = ViewBindings.findChildViewById(rootView, id);
            if (ivHasGoal == null) {
                break missingId;
            }

            id = R.id.iv_has_sound;
            ImageView ivHasSound = ViewBindings.findChildViewById(rootView, id);
            if (ivHasSound == null) {
                break missingId;
            }

            id = R.id.iv_se_goal;
            ImageView ivSeGoal = ViewBindings.findChildViewById(rootView, id);
            if (ivSeGoal == null) {
                break missingId;
            }

            id = R.id.iv_sound_tip;
            ImageView ivSoundTip = ViewBindings.findChildViewById(rootView, id);
            if (ivSoundTip == null) {
                break missingId;
            }

            id = R.id.ll_go_goal_settings;
            LinearLayout llGoGoalSettings = ViewBindings.findChildViewById(rootView, id);
            if (llGoGoalSettings == null) {
                break missingId;
            }

            id = R.id.ll_go_sound_settings;
            LinearLayout llGoSoundSettings = ViewBindings.findChildViewById(rootView, id);
            if (llGoSoundSettings == null) {
                break missingId;
            }

            // The root itself is the container, so it is cast instead of looked up. A root of
            // another type throws ClassCastException here, before tv_goal_tip and tv_sound_tip are
            // checked.
            RelativeLayout rlContainer = (RelativeLayout) rootView;

            id = R.id.tv_goal_tip;
            TextView tvGoalTip = ViewBindings.findChildViewById(rootView, id);
            if (tvGoalTip == null) {
                break missingId;
            }

            id = R.id.tv_sound_tip;
            TextView tvSoundTip = ViewBindings.findChildViewById(rootView, id);
            if (tvSoundTip == null) {
                break missingId;
            }

            return new DialogLossWeightScaleGuideBinding((RelativeLayout) rootView, cvClose,
                    cvContent, cvGoal, cvSound, cvTip, ivHasGoal, ivHasSound, ivSeGoal,
                    ivSoundTip, llGoGoalSettings, llGoSoundSettings, rlContainer, tvGoalTip,
                    tvSoundTip);
        }
        // getResourceName turns the numeric id into its package:id/entry name, so the message
        // reads like "Missing required view with ID: <package>:id/cv_goal".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

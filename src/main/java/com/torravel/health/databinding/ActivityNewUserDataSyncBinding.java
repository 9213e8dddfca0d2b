/*
 * Wraps the view tree of the new-user data sync screen so callers reach its sixteen child views
 * through typed final fields instead of repeated lookups. Instances come only from inflate, which
 * builds the layout from its resource, or from bind, which takes an already built tree. Both paths
 * end in bind, which resolves every child by id and hands them to the private constructor. The
 * root must be a LinearLayout and all sixteen children must be present, or bind throws before any
 * instance exists. Once built, the binding holds no other state and its fields never change.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;
import com.yolanda.health.qingniuplus.user.widget.CircleImageView;

public final class ActivityNewUserDataSyncBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, whose return type is narrowed to LinearLayout so
     * callers need no cast.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clUserinfo;

    @NonNull
    public final FrameLayout flDesc;

    @NonNull
    public final CircleImageView ivHead;

    @NonNull
    public final ImageView ivISee;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvNiunumber;

    @NonNull
    public final TextView tvSyncDiaryCount;

    @NonNull
    public final TextView tvSyncMeasureDataCount;

    @NonNull
    public final TextView tvSyncTips1;

    @NonNull
    public final TextView tvSyncTips2;

    @NonNull
    public final TextView tvSyncTips3;

    @NonNull
    public final TextView tvSyncUserDataCount;

    @NonNull
    public final TextView tvSyncUserNetError;

    @NonNull
    public final TextView tvSyncUserParameters;

    @NonNull
    public final TextView tvWelcome;

    /**
     * Typed as a plain View, so bind accepts any view class under this id.
     */
    @NonNull
    public final View vLineWhite;

    /**
     * Private, so an instance can only be made through bind, which has already checked that none
     * of these arguments is null.
     */
    private ActivityNewUserDataSyncBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout clUserinfo, @NonNull FrameLayout flDesc,
            @NonNull CircleImageView ivHead, @NonNull ImageView ivISee, @NonNull TextView tvNickname,
            @NonNull TextView tvNiunumber, @NonNull TextView tvSyncDiaryCount,
            @NonNull TextView tvSyncMeasureDataCount, @NonNull TextView tvSyncTips1,
            @NonNull TextView tvSyncTips2, @NonNull TextView tvSyncTips3,
            @NonNull TextView tvSyncUserDataCount, @NonNull TextView tvSyncUserNetError,
            @NonNull TextView tvSyncUserParameters, @NonNull TextView tvWelcome,
            @NonNull View vLineWhite) {
        this.rootView = rootView;
        this.clUserinfo = clUserinfo;
        this.flDesc = flDesc;
        this.ivHead = ivHead;
        this.ivISee = ivISee;
        this.tvNickname = tvNickname;
        this.tvNiunumber = tvNiunumber;
        this.tvSyncDiaryCount = tvSyncDiaryCount;
        this.tvSyncMeasureDataCount = tvSyncMeasureDataCount;
        this.tvSyncTips1 = tvSyncTips1;
        this.tvSyncTips2 = tvSyncTips2;
        this.tvSyncTips3 = tvSyncTips3;
        this.tvSyncUserDataCount = tvSyncUserDataCount;
        this.tvSyncUserNetError = tvSyncUserNetError;
        this.tvSyncUserParameters = tvSyncUserParameters;
        this.tvWelcome = tvWelcome;
        this.vLineWhite = vLineWhite;
    }

    /**
     * Returns the same root instance on every call.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is left
     * detached.
     */
    @NonNull
    public static ActivityNewUserDataSyncBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewUserDataSyncBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build layout params for
        // that parent without attaching. Had it been true, inflate would return the parent rather
        // than this layout's root, and bind would search the wrong view.
        View root = inflater.inflate(R.layout.activity_new_user_data_sync, parent, false);
        // When attachToParent is true the parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // All child lookups and the root cast happen in bind, so inflate fails in exactly the same
        // ways bind does.
        return bind(root);
    }

    /**
     * Walks the required ids in a fixed order and stops at the first one not found under rootView,
     * so only that id is reported even if several are absent.
     */
    @NonNull
    public static ActivityNewUserDataSyncBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view leaves the block with that id.
        int id;
        missingId: {
            id = R.id.cl_userinfo;
            // findChildViewById searches the children of rootView, so the root itself is never
            // matched here. The generic result is cast to the local type, so a view of another
            // class under this id throws ClassCastException rather than the missing-view error.
            ConstraintLayout clUserinfo = ViewBindings.findChildViewById(rootView, id);
            if (clUserinfo == null) {
                break missingId;
            }

            id = R.id.fl_desc;
            FrameLayout flDesc = ViewBindings.findChildViewById(rootView, id);
            if (flDesc == null) {
                break missingId;
            }

            id = R.id.iv_head;
            CircleImageView ivHead = ViewBindings.findChildViewById(rootView, id);
            if (ivHead == null) {
                break missingId;
            }

            id = R.id.iv_i_see;
            ImageView ivISee = ViewBindings.findChildViewById(rootView, id);
            if (ivISee == null) {
                break missingId;
            }

            id = R.id.tv_nickname;
            TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.tv_niunumber;
            TextView tvNiunumber = ViewBindings.findChildViewById(rootView, id);
            if (tvNiunumber == null) {
                break missingId;
            }

            id = R.id.tv_sync_diary_count;
            TextView tvSyncDiaryCount = ViewBindings.findChildViewById(rootView, id);
            if (tvSyncDiaryCount == null) {
                break missingId;
            }

            id = R.id.tv_sync_measure_data_count;
            TextView tvSyncMeasureDataCount = ViewBindings.findChildViewById(rootView, id);
            if (tvSyncMeasureDataCount == null) {
                break missingId;
            }

            id = R.id.tv_sync_tips1;
            TextView tvSyncTips1 = ViewBindings.findChildViewById(rootView, id);
            if (tvSyncTips1 == null) {
                break missingId;
            }

            id = R.id.tv_sync_tips2;
            TextView tvSyncTips2 = ViewBindings.findChildViewById(rootView, id);
            if (tvSyncTips2 == null) {
                break missingId;
            }

            id = R.id.tv_sync_tips3;
            TextView tvSyncTips3 = ViewBindings.findChildViewById(rootView, id);
            if (tvSyncTips3 == null) {
                break missingId;
            }

            id = R.id.tv_sync_user_data_count;
            TextView tvSyncUserDataCount = ViewBindings.findChildViewById(rootView, id);
            if (tvSyncUserDataCount == null) {
                break missingId;
            }

            id = R.id.tv_sync_user_net_error;
            TextView tvSyncUserNetError = ViewBindings.findChildViewById(rootView, id);
            if (tvSyncUserNetError == null) {
                break missingId;
            }

            id = R.id.tv_sync_user_parameters;
            TextView tvSyncUserParameters = ViewBindings.findChildViewById(rootView, id);
            if (tvSyncUserParameters == null) {
                break missingId;
            }

            id = R.id.tv_welcome;
            TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
            if (tvWelcome == null) {
                break missingId;
            }

            id = R.id.v_line_white;
            View vLineWhite = ViewBindings.findChildViewById(rootView, id);
            if (vLineWhite == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeeded. The root is cast last, so a root
            // that is not a LinearLayout throws ClassCastException only after every child was
            // found.
            return new ActivityNewUserDataSyncBinding((LinearLayout) rootView, clUserinfo, flDesc,
                    ivHead, ivISee, tvNickname, tvNiunumber, tvSyncDiaryCount,
                    tvSyncMeasureDataCount, tvSyncTips1, tvSyncTips2, tvSyncTips3, tvSyncUserDataCount, tvSyncUserNetError, tvSyncUserParameters, tvWelcome, vLineWhite);
        }
        // Reached only through a break, with id still holding the failed lookup. For example, if
        // only tv_welcome is absent, the fourteen earlier lookups pass and the message ends with
        // the full resource name of tv_welcome, in package:id/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the activity_user_edit layout: a RelativeLayout root with nineteen children, namely eight
 * RelativeLayouts, seven TextViews, one EditText, one ImageView, one LinearLayout and one
 * CircleImageView. inflate creates the tree, optionally under a parent, and delegates to bind.
 * bind looks each child up by ID in declaration order and builds the binding only when every one
 * is present; otherwise it throws, naming the first ID it could not find. The fields are final and
 * set once, so a binding always refers to the tree it was bound to.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;
import com.yolanda.health.qingniuplus.user.widget.CircleImageView;

/**
 * View binding for the activity_user_edit layout.
 */
public final class ActivityUserEditBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind casts the root to RelativeLayout, so a layout with
   * another root type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the imported CircleImageView. The generic lookup result is cast on assignment, so a
   * different view type under user_avatar_iv throws ClassCastException inside bind.
   */
  @NonNull
  public final CircleImageView userAvatarIv;

  @NonNull
  public final RelativeLayout userBirthdayRly;

  @NonNull
  public final TextView userChoseTv;

  @NonNull
  public final RelativeLayout userEditAvatarRl;

  @NonNull
  public final TextView userEditBirthdayTv;

  @NonNull
  public final ImageView userEditGenderIv;

  @NonNull
  public final TextView userEditGenderTv;

  @NonNull
  public final TextView userEditHeightTv;

  /**
   * The only EditText in the binding; like every field it is non-null once bind returns, since
   * bind throws rather than pass a null.
   */
  @NonNull
  public final EditText userEditNickEt;

  @NonNull
  public final TextView userEditNickTv;

  /**
   * Declared as TextView, not Button, so the lookup accepts any TextView subclass under
   * user_edit_save_btn, Button included.
   */
  @NonNull
  public final TextView userEditSaveBtn;

  @NonNull
  public final RelativeLayout userGenderRly;

  @NonNull
  public final RelativeLayout userHeightRly;

  /**
   * The one LinearLayout child; a view of another type under userInfoDescLly fails the assignment
   * cast with ClassCastException rather than taking the missing-view path in bind.
   */
  @NonNull
  public final LinearLayout userInfoDescLly;

  @NonNull
  public final RelativeLayout userShapeGoalRly;

  @NonNull
  public final RelativeLayout userTransferRegister;

  @NonNull
  public final TextView userWeightChoseTv;

  @NonNull
  public final RelativeLayout userWeightModeRly;

  @NonNull
  public final RelativeLayout userWeightRly;

  /**
   * Private so instances come only from bind, which has already checked every argument for null;
   * the arguments follow the same order as the lookups.
   */
  private ActivityUserEditBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView userAvatarIv, @NonNull RelativeLayout userBirthdayRly,
      @NonNull TextView userChoseTv, @NonNull RelativeLayout userEditAvatarRl,
      @NonNull TextView userEditBirthdayTv, @NonNull ImageView userEditGenderIv,
      @NonNull TextView userEditGenderTv, @NonNull TextView userEditHeightTv,
      @NonNull EditText userEditNickEt, @NonNull TextView userEditNickTv,
      @NonNull TextView userEditSaveBtn, @NonNull RelativeLayout userGenderRly,
      @NonNull RelativeLayout userHeightRly, @NonNull LinearLayout userInfoDescLly,
      @NonNull RelativeLayout userShapeGoalRly, @NonNull RelativeLayout userTransferRegister,
      @NonNull TextView userWeightChoseTv, @NonNull RelativeLayout userWeightModeRly,
      @NonNull RelativeLayout userWeightRly) {
    this.rootView = rootView;
    this.userAvatarIv = userAvatarIv;
    this.userBirthdayRly = userBirthdayRly;
    this.userChoseTv = userChoseTv;
    this.userEditAvatarRl = userEditAvatarRl;
    this.userEditBirthdayTv = userEditBirthdayTv;
    this.userEditGenderIv = userEditGenderIv;
    this.userEditGenderTv = userEditGenderTv;
    this.userEditHeightTv = userEditHeightTv;
    this.userEditNickEt = userEditNickEt;
    this.userEditNickTv = userEditNickTv;
    this.userEditSaveBtn = userEditSaveBtn;
    this.userGenderRly = userGenderRly;
    this.userHeightRly = userHeightRly;
    this.userInfoDescLly = userInfoDescLly;
    this.userShapeGoalRly = userShapeGoalRly;
    this.userTransferRegister = userTransferRegister;
    this.userWeightChoseTv = userWeightChoseTv;
    this.userWeightModeRly = userWeightModeRly;
    this.userWeightRly = userWeightRly;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays detached
    // until the caller adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The root is added by hand after inflating, and
    // only when the flag is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserEditBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    // id is reassigned before every lookup, so on a break it still names the lookup that failed.
    // For example, if user_edit_nick_et alone is absent, eight lookups succeed and the ninth
    // returns null. The message then names user_edit_nick_et, and the later IDs are never checked.
    missingId: {
      id = R.id.user_avatar_iv;
      CircleImageView userAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarIv == null) {
        break missingId;
      }

      id = R.id.user_birthday_Rly;
      RelativeLayout userBirthdayRly = ViewBindings.findChildViewById(rootView, id);
      if (userBirthdayRly == null) {
        break missingId;
      }

      id = R.id.user_chose_tv;
      TextView userChoseTv = ViewBindings.findChildViewById(rootView, id);
      if (userChoseTv == null) {
        break missingId;
      }

      id = R.id.user_edit_avatar_rl;
      RelativeLayout userEditAvatarRl = ViewBindings.findChildViewById(rootView, id);
      if (userEditAvatarRl == null) {
        break missingId;
      }

      id = R.id.user_edit_birthday_tv;
      TextView userEditBirthdayTv = ViewBindings.findChildViewById(rootView, id);
      if (userEditBirthdayTv == null) {
        break missingId;
      }

      id = R.id.user_edit_gender_iv;
      ImageView userEditGenderIv = ViewBindings.findChildViewById(rootView, id);
      if (userEditGenderIv == null) {
        break missingId;
      }

      id = R.id.user_edit_gender_tv;
      TextView userEditGenderTv = ViewBindings.findChildViewById(rootView, id);
      if (userEditGenderTv == null) {
        break missingId;
      }

      id = R.id.user_edit_height_tv;
      TextView userEditHeightTv = ViewBindings.findChildViewById(rootView, id);
      if (userEditHeightTv == null) {
        break missingId;
      }

      id = R.id.user_edit_nick_et;
      EditText userEditNickEt = ViewBindings.findChildViewById(rootView, id);
      if (userEditNickEt == null) {
        break missingId;
      }

      id = R.id.user_edit_nick_tv;
      TextView userEditNickTv = ViewBindings.findChildViewById(rootView, id);
      if (userEditNickTv == null) {
        break missingId;
      }

      id = R.id.user_edit_save_btn;
      TextView userEditSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (userEditSaveBtn == null) {
        break missingId;
      }

      id = R.id.user_gender_Rly;
      RelativeLayout userGenderRly = ViewBindings.findChildViewById(rootView, id);
      if (userGenderRly == null) {
        break missingId;
      }

      id = R.id.user_height_Rly;
      RelativeLayout userHeightRly = ViewBindings.findChildViewById(rootView, id);
      if (userHeightRly == null) {
        break missingId;
      }

      id = R.id.userInfoDescLly;
      LinearLayout userInfoDescLly = ViewBindings.findChildViewById(rootView, id);
      if (userInfoDescLly == null) {
        break missingId;
      }

      id = R.id.user_shape_goal_Rly;
      RelativeLayout userShapeGoalRly = ViewBindings.findChildViewById(rootView, id);
      if (userShapeGoalRly == null) {
        break missingId;
      }

      id = R.id.user_transfer_register;
      RelativeLayout userTransferRegister = ViewBindings.findChildViewById(rootView, id);
      if (userTransferRegister == null) {
        break missingId;
      }

      id = R.id.user_weight_chose_tv;
      TextView userWeightChoseTv = ViewBindings.findChildViewById(rootView, id);
      if (userWeightChoseTv == null) {
        break missingId;
      }

      id = R.id.user_weight_mode_Rly;
      RelativeLayout userWeightModeRly = ViewBindings.findChildViewById(rootView, id);
      if (userWeightModeRly == null) {
        break missingId;
      }

      id = R.id.user_weight_Rly;
      RelativeLayout userWeightRly = ViewBindings.findChildViewById(rootView, id);
      if (userWeightRly == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null, so the binding never holds a
      // null field.
      return new ActivityUserEditBinding((RelativeLayout) rootView, userAvatarIv, userBirthdayRly,
          userChoseTv, userEditAvatarRl, userEditBirthdayTv, userEditGenderIv, userEditGenderTv,
          userEditHeightTv, userEditNickEt, userEditNickTv, userEditSaveBtn, userGenderRly,
          userHeightRly, userInfoDescLly, userShapeGoalRly, userTransferRegister, userWeightChoseTv,
          userWeightModeRly, userWeightRly);
    }
    // Reached only through a break. getResourceName turns the int ID into its package:type/entry
    // name for the message, and the exception thrown is a NullPointerException, so that is what
    // callers must catch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

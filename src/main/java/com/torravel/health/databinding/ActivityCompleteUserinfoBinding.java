/*
 * Gives typed access to the activity_complete_userinfo layout, whose root is a ConstraintLayout,
 * and to seventeen views inside it. Either inflate overload builds the view tree and passes its
 * root to bind. bind looks up every child by id in a fixed order and hands the results to the
 * private constructor. A binding is therefore either complete, with every field non-null, or never
 * created: the first view that cannot be found ends bind with a NullPointerException naming that
 * view's resource id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;
import com.yolanda.health.qingniuplus.user.widget.CircleImageView;

public final class ActivityCompleteUserinfoBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns it already typed as ConstraintLayout so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and set once in the constructor; since bind constructs only
   * after all lookups succeed, none of them is null for the life of the binding.
   */
  @NonNull
  public final LinearLayout genderFemaleContainer;

  @NonNull
  public final ImageView genderFemaleIv;

  @NonNull
  public final LinearLayout genderMaleContainer;

  @NonNull
  public final ImageView genderMaleIv;

  /**
   * Declared as CircleImageView, so the element with id user_avatar_iv must be that class or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final CircleImageView userAvatarIv;

  @NonNull
  public final RelativeLayout userBirthdayRly;

  @NonNull
  public final RelativeLayout userEditAvatarRl;

  @NonNull
  public final TextView userEditBirthdayTv;

  @NonNull
  public final ImageView userEditGenderIv;

  @NonNull
  public final TextView userEditHeightTv;

  @NonNull
  public final EditText userEditNickEt;

  @NonNull
  public final RelativeLayout userEditRlNext;

  @NonNull
  public final TextView userEditSaveBtn;

  @NonNull
  public final RelativeLayout userHeightRly;

  @NonNull
  public final LinearLayout userInfoDescLly;

  @NonNull
  public final TextView userWeightChoseTv;

  @NonNull
  public final RelativeLayout userWeightRly;

  /**
   * Private so that only bind creates instances; it receives views already checked for null, and
   * its parameter order has to match the argument order in bind.
   */
  private ActivityCompleteUserinfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout genderFemaleContainer, @NonNull ImageView genderFemaleIv,
      @NonNull LinearLayout genderMaleContainer, @NonNull ImageView genderMaleIv,
      @NonNull CircleImageView userAvatarIv, @NonNull RelativeLayout userBirthdayRly,
      @NonNull RelativeLayout userEditAvatarRl, @NonNull TextView userEditBirthdayTv,
      @NonNull ImageView userEditGenderIv, @NonNull TextView userEditHeightTv,
      @NonNull EditText userEditNickEt, @NonNull RelativeLayout userEditRlNext,
      @NonNull TextView userEditSaveBtn, @NonNull RelativeLayout userHeightRly,
      @NonNull LinearLayout userInfoDescLly, @NonNull TextView userWeightChoseTv,
      @NonNull RelativeLayout userWeightRly) {
    this.rootView = rootView;
    this.genderFemaleContainer = genderFemaleContainer;
    this.genderFemaleIv = genderFemaleIv;
    this.genderMaleContainer = genderMaleContainer;
    this.genderMaleIv = genderMaleIv;
    this.userAvatarIv = userAvatarIv;
    this.userBirthdayRly = userBirthdayRly;
    this.userEditAvatarRl = userEditAvatarRl;
    this.userEditBirthdayTv = userEditBirthdayTv;
    this.userEditGenderIv = userEditGenderIv;
    this.userEditHeightTv = userEditHeightTv;
    this.userEditNickEt = userEditNickEt;
    this.userEditRlNext = userEditRlNext;
    this.userEditSaveBtn = userEditSaveBtn;
    this.userHeightRly = userHeightRly;
    this.userInfoDescLly = userInfoDescLly;
    this.userWeightChoseTv = userWeightChoseTv;
    this.userWeightRly = userWeightRly;
  }

  /**
   * Returns the very view bind received, which is the inflated layout root and not the parent
   * passed to inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompleteUserinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's layout attributes from the XML have no
    // container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompleteUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below, because LayoutInflater
    // returns the parent rather than the new view when it attaches, while bind needs the layout's
    // own root; a given parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_complete_userinfo, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompleteUserinfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block, skipping the return, so control falls
    // through to the throw with id holding the id just tried; if several views are absent, only
    // the first in this order is reported.
    missingId: {
      id = R.id.gender_female_container;
      // findChildViewById returns null when no view under rootView has the id; the result is cast
      // to the declared type as it is assigned.
      LinearLayout genderFemaleContainer = ViewBindings.findChildViewById(rootView, id);
      if (genderFemaleContainer == null) {
        break missingId;
      }

      id = R.id.gender_female_Iv;
      ImageView genderFemaleIv = ViewBindings.findChildViewById(rootView, id);
      if (genderFemaleIv == null) {
        break missingId;
      }

      id = R.id.gender_male_container;
      LinearLayout genderMaleContainer = ViewBindings.findChildViewById(rootView, id);
      if (genderMaleContainer == null) {
        break missingId;
      }

      id = R.id.gender_male_Iv;
      ImageView genderMaleIv = ViewBindings.findChildViewById(rootView, id);
      if (genderMaleIv == null) {
        break missingId;
      }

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

      id = R.id.user_edit_rl_next;
      RelativeLayout userEditRlNext = ViewBindings.findChildViewById(rootView, id);
      if (userEditRlNext == null) {
        break missingId;
      }

      id = R.id.user_edit_save_btn;
      TextView userEditSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (userEditSaveBtn == null) {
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

      id = R.id.user_weight_chose_tv;
      TextView userWeightChoseTv = ViewBindings.findChildViewById(rootView, id);
      if (userWeightChoseTv == null) {
        break missingId;
      }

      id = R.id.user_weight_Rly;
      RelativeLayout userWeightRly = ViewBindings.findChildViewById(rootView, id);
      if (userWeightRly == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, as when bind is
      // given the root of another layout.
      return new ActivityCompleteUserinfoBinding((ConstraintLayout) rootView, genderFemaleContainer,
          genderFemaleIv, genderMaleContainer, genderMaleIv, userAvatarIv, userBirthdayRly,
          userEditAvatarRl, userEditBirthdayTv, userEditGenderIv, userEditHeightTv, userEditNickEt,
          userEditRlNext, userEditSaveBtn, userHeightRly, userInfoDescLly, userWeightChoseTv,
          userWeightRly);
    }
    // getResourceName expands the int id to its full name; for example, if user_edit_nick_et were
    // absent the message would end with the package name followed by :id/user_edit_nick_et.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, with the view named, surfaces a layout that lacks a required view at bind time
    // rather than at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

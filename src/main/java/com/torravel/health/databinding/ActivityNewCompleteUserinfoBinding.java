/*
 * Gives typed access to the activity_new_complete_userinfo layout: its ConstraintLayout root plus
 * 21 child views, among them one EditText and one CircleImageView. Both inflate overloads create
 * the view tree and delegate to bind. bind resolves every child by id in one fixed order and only
 * then calls the private constructor. All fields are final and set once, so a binding keeps
 * referring to the tree it was built from. If any required child is absent, bind throws a
 * NullPointerException naming that id instead of returning.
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

public final class ActivityNewCompleteUserinfoBinding implements ViewBinding {
  /**
   * This is the layout root, exposed only through getRoot(); unlike the child fields it is
   * private.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is named from its layout id in camel case, keeping the id's own spelling.
   * For example, gender_female_Iv becomes genderFemaleIv and user_avator_Rly becomes
   * userAvatorRly, so search the layout for the snake_case form when tracing a field.
   */
  @NonNull
  public final ImageView genderFemaleIv;

  @NonNull
  public final ImageView genderMaleIv;

  @NonNull
  public final ImageView hasDeviceIv;

  @NonNull
  public final LinearLayout hasDeviceLl;

  @NonNull
  public final RelativeLayout hasDeviceRly;

  @NonNull
  public final TextView hasDeviceTv;

  @NonNull
  public final ImageView noneDeviceIv;

  @NonNull
  public final LinearLayout noneDeviceLl;

  @NonNull
  public final TextView noneDeviceTv;

  /**
   * This is typed as CircleImageView, so the layout entry for user_avatar_iv must be that class or
   * a subclass, or the assignment in bind fails its cast.
   */
  @NonNull
  public final CircleImageView userAvatarIv;

  @NonNull
  public final RelativeLayout userAvatorRly;

  @NonNull
  public final RelativeLayout userBirthdayRly;

  @NonNull
  public final TextView userEditBirthdayTv;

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
   * Private so instances come only from bind, which has already null-checked every argument. The
   * parameter order must match the call at the end of bind.
   */
  private ActivityNewCompleteUserinfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView genderFemaleIv, @NonNull ImageView genderMaleIv,
      @NonNull ImageView hasDeviceIv, @NonNull LinearLayout hasDeviceLl,
      @NonNull RelativeLayout hasDeviceRly, @NonNull TextView hasDeviceTv,
      @NonNull ImageView noneDeviceIv, @NonNull LinearLayout noneDeviceLl,
      @NonNull TextView noneDeviceTv, @NonNull CircleImageView userAvatarIv,
      @NonNull RelativeLayout userAvatorRly, @NonNull RelativeLayout userBirthdayRly,
      @NonNull TextView userEditBirthdayTv, @NonNull TextView userEditHeightTv,
      @NonNull EditText userEditNickEt, @NonNull RelativeLayout userEditRlNext,
      @NonNull TextView userEditSaveBtn, @NonNull RelativeLayout userHeightRly,
      @NonNull LinearLayout userInfoDescLly, @NonNull TextView userWeightChoseTv,
      @NonNull RelativeLayout userWeightRly) {
    this.rootView = rootView;
    this.genderFemaleIv = genderFemaleIv;
    this.genderMaleIv = genderMaleIv;
    this.hasDeviceIv = hasDeviceIv;
    this.hasDeviceLl = hasDeviceLl;
    this.hasDeviceRly = hasDeviceRly;
    this.hasDeviceTv = hasDeviceTv;
    this.noneDeviceIv = noneDeviceIv;
    this.noneDeviceLl = noneDeviceLl;
    this.noneDeviceTv = noneDeviceTv;
    this.userAvatarIv = userAvatarIv;
    this.userAvatorRly = userAvatorRly;
    this.userBirthdayRly = userBirthdayRly;
    this.userEditBirthdayTv = userEditBirthdayTv;
    this.userEditHeightTv = userEditHeightTv;
    this.userEditNickEt = userEditNickEt;
    this.userEditRlNext = userEditRlNext;
    this.userEditSaveBtn = userEditSaveBtn;
    this.userHeightRly = userHeightRly;
    this.userInfoDescLly = userInfoDescLly;
    this.userWeightChoseTv = userWeightChoseTv;
    this.userWeightRly = userWeightRly;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewCompleteUserinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree: with no parent, the root's layout params are not generated
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewCompleteUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the inflated root itself. Attaching happens by hand
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_new_complete_userinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewCompleteUserinfoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // The labeled block lets each failed lookup jump straight past the return. Because id is
    // updated before every lookup, it holds the first id not found when control reaches the throw.
    // For example, if user_edit_nick_et were absent, the 15th lookup breaks out, the error names
    // that id, and the later lookups never run.
    missingId: {
      id = R.id.gender_female_Iv;
      ImageView genderFemaleIv = ViewBindings.findChildViewById(rootView, id);
      if (genderFemaleIv == null) {
        break missingId;
      }

      id = R.id.gender_male_Iv;
      ImageView genderMaleIv = ViewBindings.findChildViewById(rootView, id);
      if (genderMaleIv == null) {
        break missingId;
      }

      id = R.id.has_device_iv;
      ImageView hasDeviceIv = ViewBindings.findChildViewById(rootView, id);
      if (hasDeviceIv == null) {
        break missingId;
      }

      id = R.id.has_device_ll;
      LinearLayout hasDeviceLl = ViewBindings.findChildViewById(rootView, id);
      if (hasDeviceLl == null) {
        break missingId;
      }

      id = R.id.has_device_Rly;
      RelativeLayout hasDeviceRly = ViewBindings.findChildViewById(rootView, id);
      if (hasDeviceRly == null) {
        break missingId;
      }

      id = R.id.has_device_tv;
      TextView hasDeviceTv = ViewBindings.findChildViewById(rootView, id);
      if (hasDeviceTv == null) {
        break missingId;
      }

      id = R.id.none_device_iv;
      ImageView noneDeviceIv = ViewBindings.findChildViewById(rootView, id);
      if (noneDeviceIv == null) {
        break missingId;
      }

      id = R.id.none_device_ll;
      LinearLayout noneDeviceLl = ViewBindings.findChildViewById(rootView, id);
      if (noneDeviceLl == null) {
        break missingId;
      }

      id = R.id.none_device_tv;
      TextView noneDeviceTv = ViewBindings.findChildViewById(rootView, id);
      if (noneDeviceTv == null) {
        break missingId;
      }

      id = R.id.user_avatar_iv;
      // findChildViewById is generic, so the cast to CircleImageView happens at this assignment. A
      // view of another type with this id throws ClassCastException rather than yielding null.
      CircleImageView userAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarIv == null) {
        break missingId;
      }

      id = R.id.user_avator_Rly;
      RelativeLayout userAvatorRly = ViewBindings.findChildViewById(rootView, id);
      if (userAvatorRly == null) {
        break missingId;
      }

      id = R.id.user_birthday_Rly;
      RelativeLayout userBirthdayRly = ViewBindings.findChildViewById(rootView, id);
      if (userBirthdayRly == null) {
        break missingId;
      }

      id = R.id.user_edit_birthday_tv;
      TextView userEditBirthdayTv = ViewBindings.findChildViewById(rootView, id);
      if (userEditBirthdayTv == null) {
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

      // This id is already camel case, so the field name matches it exactly instead of being
      // converted.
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

      // The root is cast rather than looked up, so a layout whose root is not a ConstraintLayout
      // fails here with ClassCastException.
      return new ActivityNewCompleteUserinfoBinding((ConstraintLayout) rootView, genderFemaleIv,
          genderMaleIv, hasDeviceIv, hasDeviceLl, hasDeviceRly, hasDeviceTv, noneDeviceIv,
          noneDeviceLl, noneDeviceTv, userAvatarIv, userAvatorRly, userBirthdayRly,
          userEditBirthdayTv, userEditHeightTv, userEditNickEt, userEditRlNext, userEditSaveBtn,
          userHeightRly, userInfoDescLly, userWeightChoseTv, userWeightRly);
    }
    // getResourceName yields the full package:type/entry name, for example one ending in
    // id/user_weight_Rly when the last lookup fails, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

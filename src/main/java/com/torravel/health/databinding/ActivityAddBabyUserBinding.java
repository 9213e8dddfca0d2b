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

public final class ActivityAddBabyUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout genderFemaleContainer;

  @NonNull
  public final ImageView genderFemaleIv;

  @NonNull
  public final LinearLayout genderMaleContainer;

  @NonNull
  public final ImageView genderMaleIv;

  @NonNull
  public final ImageView userAvatarIv;

  @NonNull
  public final RelativeLayout userBirthdayRly;

  @NonNull
  public final TextView userEditBirthdayTv;

  @NonNull
  public final TextView userEditHeightTv;

  @NonNull
  public final EditText userEditNickEt;

  @NonNull
  public final TextView userEditWeightTv;

  @NonNull
  public final RelativeLayout userHeightRly;

  @NonNull
  public final TextView userSaveBtn;

  @NonNull
  public final RelativeLayout userWeightRly;

  private ActivityAddBabyUserBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout genderFemaleContainer, @NonNull ImageView genderFemaleIv,
      @NonNull LinearLayout genderMaleContainer, @NonNull ImageView genderMaleIv,
      @NonNull ImageView userAvatarIv, @NonNull RelativeLayout userBirthdayRly,
      @NonNull TextView userEditBirthdayTv, @NonNull TextView userEditHeightTv,
      @NonNull EditText userEditNickEt, @NonNull TextView userEditWeightTv,
      @NonNull RelativeLayout userHeightRly, @NonNull TextView userSaveBtn,
      @NonNull RelativeLayout userWeightRly) {
    this.rootView = rootView;
    this.genderFemaleContainer = genderFemaleContainer;
    this.genderFemaleIv = genderFemaleIv;
    this.genderMaleContainer = genderMaleContainer;
    this.genderMaleIv = genderMaleIv;
    this.userAvatarIv = userAvatarIv;
    this.userBirthdayRly = userBirthdayRly;
    this.userEditBirthdayTv = userEditBirthdayTv;
    this.userEditHeightTv = userEditHeightTv;
    this.userEditNickEt = userEditNickEt;
    this.userEditWeightTv = userEditWeightTv;
    this.userHeightRly = userHeightRly;
    this.userSaveBtn = userSaveBtn;
    this.userWeightRly = userWeightRly;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddBabyUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddBabyUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_baby_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddBabyUserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.gender_female_container;
      LinearLayout genderFemaleContainer = ViewBindings.findChildViewById(rootView, id);
      if (genderFemaleContainer == null) {
        break missingId;
      }

      id = R.id.gender_female_iv;
      ImageView genderFemaleIv = ViewBindings.findChildViewById(rootView, id);
      if (genderFemaleIv == null) {
        break missingId;
      }

      id = R.id.gender_male_container;
      LinearLayout genderMaleContainer = ViewBindings.findChildViewById(rootView, id);
      if (genderMaleContainer == null) {
        break missingId;
      }

      id = R.id.gender_male_iv;
      ImageView genderMaleIv = ViewBindings.findChildViewById(rootView, id);
      if (genderMaleIv == null) {
        break missingId;
      }

      id = R.id.user_avatar_iv;
      ImageView userAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarIv == null) {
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

      id = R.id.user_edit_weight_tv;
      TextView userEditWeightTv = ViewBindings.findChildViewById(rootView, id);
      if (userEditWeightTv == null) {
        break missingId;
      }

      id = R.id.user_height_Rly;
      RelativeLayout userHeightRly = ViewBindings.findChildViewById(rootView, id);
      if (userHeightRly == null) {
        break missingId;
      }

      id = R.id.user_save_btn;
      TextView userSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (userSaveBtn == null) {
        break missingId;
      }

      id = R.id.user_weight_Rly;
      RelativeLayout userWeightRly = ViewBindings.findChildViewById(rootView, id);
      if (userWeightRly == null) {
        break missingId;
      }

      return new ActivityAddBabyUserBinding((LinearLayout) rootView, genderFemaleContainer,
          genderFemaleIv, genderMaleContainer, genderMaleIv, userAvatarIv, userBirthdayRly,
          userEditBirthdayTv, userEditHeightTv, userEditNickEt, userEditWeightTv, userHeightRly,
          userSaveBtn, userWeightRly);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds direct references to the views of the activity_chose_health_manage layout, so callers
 * reach them through fields instead of repeated id lookups. An instance comes from either inflate
 * overload or from bind on an already inflated view, and both inflate paths end in bind. bind
 * resolves twenty-seven child views by id in a fixed order. It passes them, with the root cast to
 * LinearLayout, to the private constructor, so any instance that exists has every field set. A
 * view that cannot be found ends the lookup at once with a NullPointerException naming that id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivityChoseHealthManageBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and reachable only through getRoot, which returns it
   * already typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field below is final and assigned once by the constructor from the lookup in
   * bind, so it keeps pointing at the same view for the life of the binding.
   */
  @NonNull
  public final LinearLayout bottomRl;

  /**
   * Declared as plain View, so only View methods are available on it without a cast; the same
   * holds for the other three dot fields and vUserLine.
   */
  @NonNull
  public final View choseDotFirst;

  @NonNull
  public final View choseDotFourth;

  @NonNull
  public final View choseDotSecond;

  @NonNull
  public final View choseDotThird;

  @NonNull
  public final TextView choseTitleTv;

  @NonNull
  public final ConstraintLayout clNcd1;

  @NonNull
  public final ConstraintLayout clNcd2;

  @NonNull
  public final ConstraintLayout clWeightManage;

  @NonNull
  public final ImageView ivChoiceUser1;

  @NonNull
  public final ImageView ivChoiceUser2;

  @NonNull
  public final ImageView ivNcdIconRight;

  @NonNull
  public final ImageView ivWeightManageIconRight;

  @NonNull
  public final LinearLayout llNcd;

  @NonNull
  public final LinearLayout llUser;

  @NonNull
  public final LinearLayout llUser1;

  @NonNull
  public final LinearLayout llUser2;

  @NonNull
  public final TextView tvChoiceUser;

  @NonNull
  public final TextView tvChoiceUser1;

  @NonNull
  public final TextView tvChoiceUser2;

  @NonNull
  public final TextView tvNcdDesc;

  @NonNull
  public final TextView tvNcdTitle;

  @NonNull
  public final TextView tvNotChoice;

  @NonNull
  public final TextView tvUserChoiceTips;

  @NonNull
  public final TextView tvWeightManageDesc;

  @NonNull
  public final TextView tvWeightManageTitle;

  @NonNull
  public final View vUserLine;

  /**
   * Private, so bind is the only way to build a binding, and bind passes a non-null view for every
   * parameter; its final call must list the arguments in exactly this parameter order.
   */
  private ActivityChoseHealthManageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomRl, @NonNull View choseDotFirst, @NonNull View choseDotFourth,
      @NonNull View choseDotSecond, @NonNull View choseDotThird, @NonNull TextView choseTitleTv,
      @NonNull ConstraintLayout clNcd1, @NonNull ConstraintLayout clNcd2,
      @NonNull ConstraintLayout clWeightManage, @NonNull ImageView ivChoiceUser1,
      @NonNull ImageView ivChoiceUser2, @NonNull ImageView ivNcdIconRight,
      @NonNull ImageView ivWeightManageIconRight, @NonNull LinearLayout llNcd,
      @NonNull LinearLayout llUser, @NonNull LinearLayout llUser1, @NonNull LinearLayout llUser2,
      @NonNull TextView tvChoiceUser, @NonNull TextView tvChoiceUser1,
      @NonNull TextView tvChoiceUser2, @NonNull TextView tvNcdDesc, @NonNull TextView tvNcdTitle,
      @NonNull TextView tvNotChoice, @NonNull TextView tvUserChoiceTips,
      @NonNull TextView tvWeightManageDesc, @NonNull TextView tvWeightManageTitle,
      @NonNull View vUserLine) {
    this.rootView = rootView;
    this.bottomRl = bottomRl;
    this.choseDotFirst = choseDotFirst;
    this.choseDotFourth = choseDotFourth;
    this.choseDotSecond = choseDotSecond;
    this.choseDotThird = choseDotThird;
    this.choseTitleTv = choseTitleTv;
    this.clNcd1 = clNcd1;
    this.clNcd2 = clNcd2;
    this.clWeightManage = clWeightManage;
    this.ivChoiceUser1 = ivChoiceUser1;
    this.ivChoiceUser2 = ivChoiceUser2;
    this.ivNcdIconRight = ivNcdIconRight;
    this.ivWeightManageIconRight = ivWeightManageIconRight;
    this.llNcd = llNcd;
    this.llUser = llUser;
    this.llUser1 = llUser1;
    this.llUser2 = llUser2;
    this.tvChoiceUser = tvChoiceUser;
    this.tvChoiceUser1 = tvChoiceUser1;
    this.tvChoiceUser2 = tvChoiceUser2;
    this.tvNcdDesc = tvNcdDesc;
    this.tvNcdTitle = tvNcdTitle;
    this.tvNotChoice = tvNotChoice;
    this.tvUserChoiceTips = tvUserChoiceTips;
    this.tvWeightManageDesc = tvWeightManageDesc;
    this.tvWeightManageTitle = tvWeightManageTitle;
    this.vUserLine = vUserLine;
  }

  /**
   * Returns the root view that bind received, already typed as LinearLayout because bind casts it
   * before construction.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout_ attributes get no container
   * to resolve against and the caller must attach the root itself.
   */
  @NonNull
  public static ActivityChoseHealthManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChoseHealthManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout_ attributes resolve into LayoutParams of that parent's
    // type; attachment is always false here and is handled separately below.
    View root = inflater.inflate(R.layout.activity_chose_health_manage, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly; with attachToParent false, a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so an inflated layout lacking a required view fails the
    // same way as a direct bind call.
    return bind(root);
  }

  /**
   * Looks up every required view under rootView in declaration order and fails on the first one
   * that is absent; rootView must be a LinearLayout, because the success path casts it without a
   * check.
   */
  @NonNull
  public static ActivityChoseHealthManageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code after it while id
    // still holds the id that was just tried; reaching the return inside the block means all
    // lookups succeeded.
    missingId: {
      // Lookups run in this order: if bottom_rl is found but chose_dot_first is not, the exception
      // names chose_dot_first and the remaining twenty-five ids are never checked.
      id = R.id.bottom_rl;
      // findChildViewById returns null rather than throwing when no matching view exists, and each
      // null check that follows relies on that.
      LinearLayout bottomRl = ViewBindings.findChildViewById(rootView, id);
      if (bottomRl == null) {
        break missingId;
      }

      id = R.id.chose_dot_first;
      View choseDotFirst = ViewBindings.findChildViewById(rootView, id);
      if (choseDotFirst == null) {
        break missingId;
      }

      id = R.id.chose_dot_fourth;
      View choseDotFourth = ViewBindings.findChildViewById(rootView, id);
      if (choseDotFourth == null) {
        break missingId;
      }

      id = R.id.chose_dot_second;
      View choseDotSecond = ViewBindings.findChildViewById(rootView, id);
      if (choseDotSecond == null) {
        break missingId;
      }

      id = R.id.chose_dot_third;
      View choseDotThird = ViewBindings.findChildViewById(rootView, id);
      if (choseDotThird == null) {
        break missingId;
      }

      id = R.id.chose_title_tv;
      TextView choseTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (choseTitleTv == null) {
        break missingId;
      }

      id = R.id.cl_ncd1;
      ConstraintLayout clNcd1 = ViewBindings.findChildViewById(rootView, id);
      if (clNcd1 == null) {
        break missingId;
      }

      id = R.id.cl_ncd2;
      ConstraintLayout clNcd2 = ViewBindings.findChildViewById(rootView, id);
      if (clNcd2 == null) {
        break missingId;
      }

      id = R.id.cl_weight_manage;
      ConstraintLayout clWeightManage = ViewBindings.findChildViewById(rootView, id);
      if (clWeightManage == null) {
        break missingId;
      }

      id = R.id.iv_choice_user1;
      ImageView ivChoiceUser1 = ViewBindings.findChildViewById(rootView, id);
      if (ivChoiceUser1 == null) {
        break missingId;
      }

      id = R.id.iv_choice_user2;
      ImageView ivChoiceUser2 = ViewBindings.findChildViewById(rootView, id);
      if (ivChoiceUser2 == null) {
        break missingId;
      }

      id = R.id.iv_ncd_icon_right;
      ImageView ivNcdIconRight = ViewBindings.findChildViewById(rootView, id);
      if (ivNcdIconRight == null) {
        break missingId;
      }

      id = R.id.iv_weight_manage_icon_right;
      ImageView ivWeightManageIconRight = ViewBindings.findChildViewById(rootView, id);
      if (ivWeightManageIconRight == null) {
        break missingId;
      }

      id = R.id.ll_ncd;
      LinearLayout llNcd = ViewBindings.findChildViewById(rootView, id);
      if (llNcd == null) {
        break missingId;
      }

      id = R.id.ll_user;
      LinearLayout llUser = ViewBindings.findChildViewById(rootView, id);
      if (llUser == null) {
        break missingId;
      }

      id = R.id.ll_user1;
      LinearLayout llUser1 = ViewBindings.findChildViewById(rootView, id);
      if (llUser1 == null) {
        break missingId;
      }

      id = R.id.ll_user2;
      LinearLayout llUser2 = ViewBindings.findChildViewById(rootView, id);
      if (llUser2 == null) {
        break missingId;
      }

      id = R.id.tv_choice_user;
      TextView tvChoiceUser = ViewBindings.findChildViewById(rootView, id);
      if (tvChoiceUser == null) {
        break missingId;
      }

      id = R.id.tv_choice_user1;
      TextView tvChoiceUser1 = ViewBindings.findChildViewById(rootView, id);
      if (tvChoiceUser1 == null) {
        break missingId;
      }

      id = R.id.tv_choice_user2;
      TextView tvChoiceUser2 = ViewBindings.findChildViewById(rootView, id);
      if (tvChoiceUser2 == null) {
        break missingId;
      }

      id = R.id.tv_ncd_desc;
      TextView tvNcdDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNcdDesc == null) {
        break missingId;
      }

      id = R.id.tv_ncd_title;
      TextView tvNcdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNcdTitle == null) {
        break missingId;
      }

      id = R.id.tv_not_choice;
      TextView tvNotChoice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotChoice == null) {
        break missingId;
      }

      id = R.id.tv_user_choice_tips;
      TextView tvUserChoiceTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUserChoiceTips == null) {
        break missingId;
      }

      id = R.id.tv_weight_manage_desc;
      TextView tvWeightManageDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightManageDesc == null) {
        break missingId;
      }

      id = R.id.tv_weight_manage_title;
      TextView tvWeightManageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightManageTitle == null) {
        break missingId;
      }

      id = R.id.v_user_line;
      View vUserLine = ViewBindings.findChildViewById(rootView, id);
      if (vUserLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when every
      // child lookup succeeded.
      return new ActivityChoseHealthManageBinding((LinearLayout) rootView, bottomRl,
          choseDotFirst, choseDotFourth, choseDotSecond, choseDotThird, choseTitleTv, clNcd1,
          clNcd2, clWeightManage, ivChoiceUser1, ivChoiceUser2, ivNcdIconRight,
          ivWeightManageIconRight, llNcd, llUser, llUser1, llUser2, tvChoiceUser, tvChoiceUser1,
          tvChoiceUser2, tvNcdDesc, tvNcdTitle, tvNotChoice, tvUserChoiceTips, tvWeightManageDesc,
          tvWeightManageTitle, vUserLine);
    }
    // Converts the failing numeric id into its resource name, so the message identifies the view
    // by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind and both inflate overloads never hand back a binding with unset
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

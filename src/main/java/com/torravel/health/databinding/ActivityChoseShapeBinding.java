/*
 * Binds the activity_chose_shape layout: a LinearLayout root holding nine required children, among
 * them a RecyclerView and a TextView held as confirmBtn. Instances come only from bind, reached
 * directly or through either inflate overload. bind resolves the nine ids in a fixed order and
 * passes them, with the cast root, to the private constructor. The first id that cannot be found
 * stops binding with a NullPointerException naming it, so no instance ever has an unset field.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivityChoseShapeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomRl;

  @NonNull
  public final LinearLayout buttonLl;

  @NonNull
  public final View choseDotFirst;

  @NonNull
  public final View choseDotFourth;

  @NonNull
  public final View choseDotSecond;

  @NonNull
  public final View choseDotThird;

  /**
   * Held as a RecyclerView so callers can set its adapter and layout manager without a cast.
   */
  @NonNull
  public final RecyclerView choseShapeRv;

  @NonNull
  public final TextView choseTitleTv;

  @NonNull
  public final TextView confirmBtn;

  /**
   * Private, so only bind creates instances, and it supplies every argument after a successful
   * lookup.
   */
  private ActivityChoseShapeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomRl, @NonNull LinearLayout buttonLl, @NonNull View choseDotFirst,
      @NonNull View choseDotFourth, @NonNull View choseDotSecond, @NonNull View choseDotThird,
      @NonNull RecyclerView choseShapeRv, @NonNull TextView choseTitleTv,
      @NonNull TextView confirmBtn) {
    this.rootView = rootView;
    this.bottomRl = bottomRl;
    this.buttonLl = buttonLl;
    this.choseDotFirst = choseDotFirst;
    this.choseDotFourth = choseDotFourth;
    this.choseDotSecond = choseDotSecond;
    this.choseDotThird = choseDotThird;
    this.choseShapeRv = choseShapeRv;
    this.choseTitleTv = choseTitleTv;
    this.confirmBtn = confirmBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChoseShapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChoseShapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false at inflation; adding to parent happens only in the explicit
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_chose_shape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChoseShapeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each failed lookup breaks out of this block with id holding the id just tried; the return
    // inside the block is reached only when all nine lookups succeed.
    missingId: {
      id = R.id.bottom_rl;
      LinearLayout bottomRl = ViewBindings.findChildViewById(rootView, id);
      if (bottomRl == null) {
        break missingId;
      }

      // If bottom_rl and button_ll resolve but chose_dot_first does not, the error names
      // chose_dot_first and the six later ids go unchecked.
      id = R.id.button_ll;
      LinearLayout buttonLl = ViewBindings.findChildViewById(rootView, id);
      if (buttonLl == null) {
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

      id = R.id.chose_shape_rv;
      RecyclerView choseShapeRv = ViewBindings.findChildViewById(rootView, id);
      if (choseShapeRv == null) {
        break missingId;
      }

      id = R.id.chose_title_tv;
      TextView choseTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (choseTitleTv == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      // findChildViewById casts without checking, so if the view with this id is not a TextView,
      // this assignment throws ClassCastException instead of reaching the null check.
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a different top-level view type fails with
      // ClassCastException even after all lookups pass.
      return new ActivityChoseShapeBinding((LinearLayout) rootView, bottomRl, buttonLl,
          choseDotFirst, choseDotFourth, choseDotSecond, choseDotThird, choseShapeRv, choseTitleTv,
          confirmBtn);
    }
    // Looks up the resource name of the failing id so the exception message names the view instead
    // of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_user_report_limb_data layout, which has nineteen child views under a LinearLayout
 * root. The children are grouped by name prefix into body, left and right arm, and left and right
 * foot sets of TextViews and ImageViews, plus a nested LinearLayout. inflate creates the tree and
 * passes its root to bind. bind resolves every child by id in a fixed order, constructing the
 * binding only if none is missing; the first missing id is reported in the exception. Fields are
 * final and set once in the constructor.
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

public final class ItemUserReportLimbDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The body group has a body fat TextView, a muscle TextView, an ImageView and a line ImageView.
   */
  @NonNull
  public final TextView bodyBodyFatTv;

  @NonNull
  public final ImageView bodyIv;

  @NonNull
  public final ImageView bodyLineIv;

  @NonNull
  public final TextView bodyMuscleTv;

  /**
   * Each arm and foot group has the same three views: a body fat TextView, a line ImageView and a
   * muscle TextView.
   */
  @NonNull
  public final TextView leftArmBodyFatTv;

  @NonNull
  public final ImageView leftArmLineIv;

  @NonNull
  public final TextView leftArmMuscleTv;

  @NonNull
  public final TextView leftFootBodyFatTv;

  @NonNull
  public final ImageView leftFootLineIv;

  @NonNull
  public final TextView leftFootMuscleTv;

  /**
   * These two fields have their own ids, separate from bodyLineIv and leftArmLineIv, so each pair
   * refers to different views.
   */
  @NonNull
  public final ImageView lineBodyIv;

  @NonNull
  public final ImageView lineLeftArmIv;

  /**
   * This is the only container among the children. It is looked up like the others and is distinct
   * from the root LinearLayout.
   */
  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView rightArmBodyFatTv;

  @NonNull
  public final ImageView rightArmLineIv;

  @NonNull
  public final TextView rightArmMuscleTv;

  @NonNull
  public final TextView rightFootBodyFatTv;

  @NonNull
  public final ImageView rightFootLineIv;

  @NonNull
  public final TextView rightFootMuscleTv;

  /**
   * The parameters come in runs of the same type, so two TextView or ImageView arguments could be
   * swapped without a compile error. The call in bind must keep this exact order.
   */
  private ItemUserReportLimbDataBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bodyBodyFatTv, @NonNull ImageView bodyIv, @NonNull ImageView bodyLineIv,
      @NonNull TextView bodyMuscleTv, @NonNull TextView leftArmBodyFatTv,
      @NonNull ImageView leftArmLineIv, @NonNull TextView leftArmMuscleTv,
      @NonNull TextView leftFootBodyFatTv, @NonNull ImageView leftFootLineIv,
      @NonNull TextView leftFootMuscleTv, @NonNull ImageView lineBodyIv,
      @NonNull ImageView lineLeftArmIv, @NonNull LinearLayout linearLayout2,
      @NonNull TextView rightArmBodyFatTv, @NonNull ImageView rightArmLineIv,
      @NonNull TextView rightArmMuscleTv, @NonNull TextView rightFootBodyFatTv,
      @NonNull ImageView rightFootLineIv, @NonNull TextView rightFootMuscleTv) {
    this.rootView = rootView;
    this.bodyBodyFatTv = bodyBodyFatTv;
    this.bodyIv = bodyIv;
    this.bodyLineIv = bodyLineIv;
    this.bodyMuscleTv = bodyMuscleTv;
    this.leftArmBodyFatTv = leftArmBodyFatTv;
    this.leftArmLineIv = leftArmLineIv;
    this.leftArmMuscleTv = leftArmMuscleTv;
    this.leftFootBodyFatTv = leftFootBodyFatTv;
    this.leftFootLineIv = leftFootLineIv;
    this.leftFootMuscleTv = leftFootMuscleTv;
    this.lineBodyIv = lineBodyIv;
    this.lineLeftArmIv = lineLeftArmIv;
    this.linearLayout2 = linearLayout2;
    this.rightArmBodyFatTv = rightArmBodyFatTv;
    this.rightArmLineIv = rightArmLineIv;
    this.rightArmMuscleTv = rightArmMuscleTv;
    this.rightFootBodyFatTv = rightFootBodyFatTv;
    this.rightFootLineIv = rightFootLineIv;
    this.rightFootMuscleTv = rightFootMuscleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserReportLimbDataBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes get no params to apply to until a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserReportLimbDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false in this call so that the returned view is the layout root, which bind
    // expects. Attaching is manual and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_user_report_limb_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserReportLimbDataBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the exception.
    int id;
    // Ids are checked one at a time and the first null one exits the block. For example, if
    // left_arm_muscle_tv and right_foot_line_iv are both missing, the exception names
    // left_arm_muscle_tv, the seventh lookup, and the later ones never run.
    missingId: {
      id = R.id.body_body_fat_tv;
      TextView bodyBodyFatTv = ViewBindings.findChildViewById(rootView, id);
      if (bodyBodyFatTv == null) {
        break missingId;
      }

      id = R.id.body_iv;
      ImageView bodyIv = ViewBindings.findChildViewById(rootView, id);
      if (bodyIv == null) {
        break missingId;
      }

      id = R.id.body_line_iv;
      ImageView bodyLineIv = ViewBindings.findChildViewById(rootView, id);
      if (bodyLineIv == null) {
        break missingId;
      }

      id = R.id.body_muscle_tv;
      TextView bodyMuscleTv = ViewBindings.findChildViewById(rootView, id);
      if (bodyMuscleTv == null) {
        break missingId;
      }

      id = R.id.left_arm_body_fat_tv;
      TextView leftArmBodyFatTv = ViewBindings.findChildViewById(rootView, id);
      if (leftArmBodyFatTv == null) {
        break missingId;
      }

      id = R.id.left_arm_line_iv;
      ImageView leftArmLineIv = ViewBindings.findChildViewById(rootView, id);
      if (leftArmLineIv == null) {
        break missingId;
      }

      id = R.id.left_arm_muscle_tv;
      TextView leftArmMuscleTv = ViewBindings.findChildViewById(rootView, id);
      if (leftArmMuscleTv == null) {
        break missingId;
      }

      id = R.id.left_foot_body_fat_tv;
      TextView leftFootBodyFatTv = ViewBindings.findChildViewById(rootView, id);
      if (leftFootBodyFatTv == null) {
        break missingId;
      }

      id = R.id.left_foot_line_iv;
      ImageView leftFootLineIv = ViewBindings.findChildViewById(rootView, id);
      if (leftFootLineIv == null) {
        break missingId;
      }

      id = R.id.left_foot_muscle_tv;
      TextView leftFootMuscleTv = ViewBindings.findChildViewById(rootView, id);
      if (leftFootMuscleTv == null) {
        break missingId;
      }

      // These two lookups use the line_ prefix, unlike the _line_iv ids checked earlier, so both
      // id forms must exist in the layout.
      id = R.id.line_body_iv;
      ImageView lineBodyIv = ViewBindings.findChildViewById(rootView, id);
      if (lineBodyIv == null) {
        break missingId;
      }

      id = R.id.line_left_arm_iv;
      ImageView lineLeftArmIv = ViewBindings.findChildViewById(rootView, id);
      if (lineLeftArmIv == null) {
        break missingId;
      }

      // A nested LinearLayout is found under this id; a view of another class here would fail when
      // this assignment casts it.
      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.right_arm_body_fat_tv;
      TextView rightArmBodyFatTv = ViewBindings.findChildViewById(rootView, id);
      if (rightArmBodyFatTv == null) {
        break missingId;
      }

      id = R.id.right_arm_line_iv;
      ImageView rightArmLineIv = ViewBindings.findChildViewById(rootView, id);
      if (rightArmLineIv == null) {
        break missingId;
      }

      id = R.id.right_arm_muscle_tv;
      TextView rightArmMuscleTv = ViewBindings.findChildViewById(rootView, id);
      if (rightArmMuscleTv == null) {
        break missingId;
      }

      id = R.id.right_foot_body_fat_tv;
      TextView rightFootBodyFatTv = ViewBindings.findChildViewById(rootView, id);
      if (rightFootBodyFatTv == null) {
        break missingId;
      }

      id = R.id.right_foot_line_iv;
      ImageView rightFootLineIv = ViewBindings.findChildViewById(rootView, id);
      if (rightFootLineIv == null) {
        break missingId;
      }

      id = R.id.right_foot_muscle_tv;
      TextView rightFootMuscleTv = ViewBindings.findChildViewById(rootView, id);
      if (rightFootMuscleTv == null) {
        break missingId;
      }

      // This is reached only after all nineteen children are non-null. The root cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      return new ItemUserReportLimbDataBinding((LinearLayout) rootView, bodyBodyFatTv, bodyIv,
          bodyLineIv, bodyMuscleTv, leftArmBodyFatTv, leftArmLineIv, leftArmMuscleTv,
          leftFootBodyFatTv, leftFootLineIv, leftFootMuscleTv, lineBodyIv, lineLeftArmIv,
          linearLayout2, rightArmBodyFatTv, rightArmLineIv, rightArmMuscleTv, rightFootBodyFatTv,
          rightFootLineIv, rightFootMuscleTv);
    }
    // The resource name is built from the id left over after the failing lookup, so the message
    // names exactly the view that stopped the bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

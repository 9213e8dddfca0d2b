/*
 * Binds the activity_foodiet layout, giving non-null typed fields for its eight views, among them
 * a Button, text views for a weight and its unit, a FrameLayout and an ImageView. inflate creates
 * the view tree from the layout, and bind resolves each view by id in a fixed order. The binding
 * is built only after all eight are found; the first absent id ends the lookup and is reported in
 * a NullPointerException. Fields are final, so one binding stays tied to one inflated tree.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivityFoodietBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView foodietBluetoothTipTv;

  @NonNull
  public final LinearLayout foodietDescLl;

  @NonNull
  public final TextView foodietDescTv;

  @NonNull
  public final FrameLayout foodietMeasureFl;

  @NonNull
  public final ImageView foodietMilkIv;

  @NonNull
  public final Button sureBtn;

  @NonNull
  public final TextView weightTv;

  @NonNull
  public final TextView weightUnitTv;

  /**
   * Private, so instances come only from bind, which ensures every argument came from a successful
   * lookup.
   */
  private ActivityFoodietBinding(@NonNull LinearLayout rootView,
      @NonNull TextView foodietBluetoothTipTv, @NonNull LinearLayout foodietDescLl,
      @NonNull TextView foodietDescTv, @NonNull FrameLayout foodietMeasureFl,
      @NonNull ImageView foodietMilkIv, @NonNull Button sureBtn, @NonNull TextView weightTv,
      @NonNull TextView weightUnitTv) {
    this.rootView = rootView;
    this.foodietBluetoothTipTv = foodietBluetoothTipTv;
    this.foodietDescLl = foodietDescLl;
    this.foodietDescTv = foodietDescTv;
    this.foodietMeasureFl = foodietMeasureFl;
    this.foodietMilkIv = foodietMilkIv;
    this.sureBtn = sureBtn;
    this.weightTv = weightTv;
    this.weightUnitTv = weightUnitTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFoodietBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller attaches getRoot() to whatever container it chooses.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFoodietBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root's layout params be built from the
    // parent while still returning the layout root itself, which is what bind expects.
    View root = inflater.inflate(R.layout.activity_foodiet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFoodietBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Ids are written to id before each search so the failure message names the missing view.
      // Because of this order, an absent foodiet_desc_tv is reported even if weight_tv is absent
      // too.
      id = R.id.foodiet_bluetooth_tip_tv;
      TextView foodietBluetoothTipTv = ViewBindings.findChildViewById(rootView, id);
      if (foodietBluetoothTipTv == null) {
        break missingId;
      }

      id = R.id.foodiet_desc_ll;
      LinearLayout foodietDescLl = ViewBindings.findChildViewById(rootView, id);
      if (foodietDescLl == null) {
        break missingId;
      }

      id = R.id.foodiet_desc_tv;
      TextView foodietDescTv = ViewBindings.findChildViewById(rootView, id);
      if (foodietDescTv == null) {
        break missingId;
      }

      id = R.id.foodiet_measure_fl;
      FrameLayout foodietMeasureFl = ViewBindings.findChildViewById(rootView, id);
      if (foodietMeasureFl == null) {
        break missingId;
      }

      id = R.id.foodiet_milk_iv;
      ImageView foodietMilkIv = ViewBindings.findChildViewById(rootView, id);
      if (foodietMilkIv == null) {
        break missingId;
      }

      id = R.id.sure_btn;
      // The lookup's result is cast to Button here, so a view with this id but of another class
      // throws ClassCastException instead of the missing-view error.
      Button sureBtn = ViewBindings.findChildViewById(rootView, id);
      if (sureBtn == null) {
        break missingId;
      }

      id = R.id.weight_tv;
      TextView weightTv = ViewBindings.findChildViewById(rootView, id);
      if (weightTv == null) {
        break missingId;
      }

      id = R.id.weight_unit_tv;
      TextView weightUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (weightUnitTv == null) {
        break missingId;
      }

      // Runs only after all eight lookups found a view; rootView must be a LinearLayout or this
      // cast throws.
      return new ActivityFoodietBinding((LinearLayout) rootView, foodietBluetoothTipTv,
          foodietDescLl, foodietDescTv, foodietMeasureFl, foodietMilkIv, sureBtn, weightTv,
          weightUnitTv);
    }
    // Reached only by a break; the int id is turned into its package:id/entry name for the
    // message, e.g. com.torravel.health:id/sure_btn when the button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_setting_resistance layout to typed fields: ten edit fields and an okBtn
 * button under a LinearLayout root. inflate builds the view tree and hands it to bind, which
 * resolves each child by id in declaration order. bind throws on the first one it cannot find, so
 * a constructed instance always has every field set. Its shape matches
 * ActivitySettingMahalanobisResistanceBinding field for field; the two differ only in the layout
 * resource they inflate.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivitySettingResistanceBinding implements ViewBinding {
  /**
   * The root given to bind; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText lf100et;

  @NonNull
  public final EditText lf20et;

  @NonNull
  public final EditText lh100et;

  @NonNull
  public final EditText lh20et;

  @NonNull
  public final Button okBtn;

  @NonNull
  public final EditText rf100et;

  @NonNull
  public final EditText rf20et;

  @NonNull
  public final EditText rh100et;

  @NonNull
  public final EditText rh20et;

  @NonNull
  public final EditText t100et;

  @NonNull
  public final EditText t20et;

  /**
   * The constructor is private and reached only from bind, after every reference has been checked
   * against null.
   */
  private ActivitySettingResistanceBinding(@NonNull LinearLayout rootView, @NonNull EditText lf100et,
      @NonNull EditText lf20et, @NonNull EditText lh100et, @NonNull EditText lh20et,
      @NonNull Button okBtn, @NonNull EditText rf100et, @NonNull EditText rf20et,
      @NonNull EditText rh100et, @NonNull EditText rh20et, @NonNull EditText t100et,
      @NonNull EditText t20et) {
    this.rootView = rootView;
    this.lf100et = lf100et;
    this.lf20et = lf20et;
    this.lh100et = lh100et;
    this.lh20et = lh20et;
    this.okBtn = okBtn;
    this.rf100et = rf100et;
    this.rf20et = rf20et;
    this.rh100et = rh100et;
    this.rh20et = rh20et;
    this.t100et = t100et;
    this.t20et = t20et;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attach false, so the caller gets a detached root.
   */
  @NonNull
  public static ActivitySettingResistanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingResistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so LayoutInflater returns the new root instead of parent, and
    // bind receives the view tree it expects.
    View root = inflater.inflate(R.layout.activity_setting_resistance, parent, false);
    // With attachToParent true and a null parent, this step throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingResistanceBinding bind(@NonNull View rootView) {
    // The last id tried. The error path reads it to name the missing view.
    int id;
    // The ids are checked in the order listed; the first null breaks to the exception, and any
    // views after it are not looked up at all.
    missingId: {
      id = R.id.lf100et;
      EditText lf100et = ViewBindings.findChildViewById(rootView, id);
      if (lf100et == null) {
        break missingId;
      }

      id = R.id.lf20et;
      EditText lf20et = ViewBindings.findChildViewById(rootView, id);
      if (lf20et == null) {
        break missingId;
      }

      id = R.id.lh100et;
      EditText lh100et = ViewBindings.findChildViewById(rootView, id);
      if (lh100et == null) {
        break missingId;
      }

      id = R.id.lh20et;
      EditText lh20et = ViewBindings.findChildViewById(rootView, id);
      if (lh20et == null) {
        break missingId;
      }

      id = R.id.okBtn;
      Button okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.rf100et;
      EditText rf100et = ViewBindings.findChildViewById(rootView, id);
      if (rf100et == null) {
        break missingId;
      }

      id = R.id.rf20et;
      EditText rf20et = ViewBindings.findChildViewById(rootView, id);
      if (rf20et == null) {
        break missingId;
      }

      id = R.id.rh100et;
      EditText rh100et = ViewBindings.findChildViewById(rootView, id);
      if (rh100et == null) {
        break missingId;
      }

      id = R.id.rh20et;
      EditText rh20et = ViewBindings.findChildViewById(rootView, id);
      if (rh20et == null) {
        break missingId;
      }

      id = R.id.t100et;
      EditText t100et = ViewBindings.findChildViewById(rootView, id);
      if (t100et == null) {
        break missingId;
      }

      id = R.id.t20et;
      EditText t20et = ViewBindings.findChildViewById(rootView, id);
      if (t20et == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root of the layout is not a LinearLayout.
      return new ActivitySettingResistanceBinding((LinearLayout) rootView, lf100et, lf20et, lh100et,
          lh20et, okBtn, rf100et, rf20et, rh100et, rh20et, t100et, t20et);
    }
    // For example, if okBtn is missing, the four lf and lh lookups pass. id becomes R.id.okBtn,
    // the lookup returns null, and the message names that resource in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

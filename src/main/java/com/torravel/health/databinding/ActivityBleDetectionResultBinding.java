/*
 * Wraps the BLE detection result layout, rooted in a LinearLayout, and exposes ten child views as
 * final fields. These are four text views with bleError ids, a ComposeView, a LinearLayout, a
 * RelativeLayout, and three more text views. inflate inflates the layout without attaching it,
 * optionally adds it to the parent, and then delegates to bind. bind looks the ten views up in a
 * fixed order and builds the binding only when every one is found. The first missing view ends the
 * search with a NullPointerException that names its resource.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivityBleDetectionResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bleErrorCodeTv;

  @NonNull
  public final TextView bleErrorReasonTv;

  @NonNull
  public final TextView bleErrorSolutionTv;

  @NonNull
  public final TextView bleErrorTitleTv;

  @NonNull
  public final ComposeView composeResultErrorLl;

  @NonNull
  public final TextView reDetectionBtn;

  @NonNull
  public final LinearLayout resultErrorLl;

  @NonNull
  public final TextView resultOkBtn;

  @NonNull
  public final RelativeLayout resultOkRl;

  @NonNull
  public final TextView uploadErrorBtn;

  private ActivityBleDetectionResultBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bleErrorCodeTv, @NonNull TextView bleErrorReasonTv,
      @NonNull TextView bleErrorSolutionTv, @NonNull TextView bleErrorTitleTv,
      @NonNull ComposeView composeResultErrorLl, @NonNull TextView reDetectionBtn,
      @NonNull LinearLayout resultErrorLl, @NonNull TextView resultOkBtn,
      @NonNull RelativeLayout resultOkRl, @NonNull TextView uploadErrorBtn) {
    this.rootView = rootView;
    this.bleErrorCodeTv = bleErrorCodeTv;
    this.bleErrorReasonTv = bleErrorReasonTv;
    this.bleErrorSolutionTv = bleErrorSolutionTv;
    this.bleErrorTitleTv = bleErrorTitleTv;
    this.composeResultErrorLl = composeResultErrorLl;
    this.reDetectionBtn = reDetectionBtn;
    this.resultErrorLl = resultErrorLl;
    this.resultOkBtn = resultOkBtn;
    this.resultOkRl = resultOkRl;
    this.uploadErrorBtn = uploadErrorBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBleDetectionResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBleDetectionResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; when attachToParent is true it must be non-null, since
    // addView is then called on it.
    View root = inflater.inflate(R.layout.activity_ble_detection_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBleDetectionResultBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup id is set to the view being sought, so a break out of this labelled block
    // leaves the id of the first view not found.
    missingId: {
      // The four bleError ids are camelCase in the resources while the others are snake_case.
      // Renaming an id in the layout must keep the R.id name used here.
      id = R.id.bleErrorCodeTv;
      TextView bleErrorCodeTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.bleErrorCodeTv);
      if (bleErrorCodeTv == null) {
        break missingId;
      }

      id = R.id.bleErrorReasonTv;
      TextView bleErrorReasonTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.bleErrorReasonTv);
      if (bleErrorReasonTv == null) {
        break missingId;
      }

      id = R.id.bleErrorSolutionTv;
      TextView bleErrorSolutionTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.bleErrorSolutionTv);
      if (bleErrorSolutionTv == null) {
        break missingId;
      }

      id = R.id.bleErrorTitleTv;
      TextView bleErrorTitleTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.bleErrorTitleTv);
      if (bleErrorTitleTv == null) {
        break missingId;
      }

      // A view found with this id must really be a ComposeView, or the cast throws a
      // ClassCastException rather than a NullPointerException.
      id = R.id.compose_result_error_ll;
      ComposeView composeResultErrorLl = (ComposeView) ViewBindings.findChildViewById(rootView, R.id.compose_result_error_ll);
      if (composeResultErrorLl == null) {
        break missingId;
      }

      id = R.id.re_detection_btn;
      TextView reDetectionBtn = (TextView) ViewBindings.findChildViewById(rootView, R.id.re_detection_btn);
      if (reDetectionBtn == null) {
        break missingId;
      }

      // This id must belong to a LinearLayout for the cast to succeed.
      id = R.id.result_error_ll;
      LinearLayout resultErrorLl = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.result_error_ll);
      if (resultErrorLl == null) {
        break missingId;
      }

      id = R.id.result_ok_btn;
      TextView resultOkBtn = (TextView) ViewBindings.findChildViewById(rootView, R.id.result_ok_btn);
      if (resultOkBtn == null) {
        break missingId;
      }

      id = R.id.result_ok_rl;
      RelativeLayout resultOkRl = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.result_ok_rl);
      if (resultOkRl == null) {
        break missingId;
      }

      // This is the last lookup; if only upload_error_btn is absent, all nine earlier views are
      // found first and then the break names this id.
      id = R.id.upload_error_btn;
      TextView uploadErrorBtn = (TextView) ViewBindings.findChildViewById(rootView, R.id.upload_error_btn);
      if (uploadErrorBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException after all ten
      // lookups have succeeded.
      return new ActivityBleDetectionResultBinding((LinearLayout) rootView, bleErrorCodeTv,
          bleErrorReasonTv, bleErrorSolutionTv, bleErrorTitleTv, composeResultErrorLl,
          reDetectionBtn, resultErrorLl, resultOkBtn, resultOkRl, uploadErrorBtn);
    }
    // Only a break reaches here, so getResourceName always receives the id of a view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the 18 child views of the activity_heart_oxygen_measure layout and to its
 * ConstraintLayout root. Both inflate overloads build the tree from that layout and pass its root
 * to bind, which can also be called on a tree inflated elsewhere. bind looks up each ID in a fixed
 * order and calls the private constructor only once every view is found, so each public field is
 * final and non-null. If an ID is absent, the lookup stops there and a NullPointerException naming
 * that ID is thrown.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.yolanda.health.qingniuplus.module.widget.CircularProgressView;
import com.yolanda.health.qingniuplus.module.widget.HeartRateView;

public final class ActivityHeartOxygenMeasureBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView countdownTv;

  @NonNull
  public final LinearLayout fullMeasureLl;

  @NonNull
  public final ImageView heartIconIv;

  @NonNull
  public final LinearLayout heartMeasureLl;

  @NonNull
  public final TextView heartRateTv;

  @NonNull
  public final TextView heartValueTv;

  @NonNull
  public final ImageView lineBg;

  /**
   * Its class comes from a separate widget package. bind assigns the looked-up view to this type,
   * so the layout element must be this class or a subclass, or the assignment throws
   * ClassCastException.
   */
  @NonNull
  public final HeartRateView lineChart;

  @NonNull
  public final FrameLayout oxygenDataView;

  @NonNull
  public final TextView oxygenMeasureTipSmall;

  @NonNull
  public final TextView oxygenMeasureTipTitle;

  @NonNull
  public final TextView oxygenTv;

  @NonNull
  public final FrameLayout previewFl;

  @NonNull
  public final RelativeLayout previewRl;

  @NonNull
  public final CircularProgressView progressView;

  @NonNull
  public final LinearLayout tipLl;

  @NonNull
  public final TextView tipTv;

  /**
   * Looked up under R.id.view_finder, which is spelled differently from this field name, so
   * renaming that ID in the layout means changing the lookup in bind as well.
   */
  @NonNull
  public final TextureView viewFinder;

  /**
   * Called only from bind, after every lookup has succeeded. Seven parameters are TextViews, so if
   * the argument order in bind drifted from this parameter order it would still compile but put
   * views into the wrong fields.
   */
  private ActivityHeartOxygenMeasureBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView countdownTv, @NonNull LinearLayout fullMeasureLl,
      @NonNull ImageView heartIconIv, @NonNull LinearLayout heartMeasureLl,
      @NonNull TextView heartRateTv, @NonNull TextView heartValueTv, @NonNull ImageView lineBg,
      @NonNull HeartRateView lineChart, @NonNull FrameLayout oxygenDataView,
      @NonNull TextView oxygenMeasureTipSmall, @NonNull TextView oxygenMeasureTipTitle,
      @NonNull TextView oxygenTv, @NonNull FrameLayout previewFl, @NonNull RelativeLayout previewRl,
      @NonNull CircularProgressView progressView, @NonNull LinearLayout tipLl,
      @NonNull TextView tipTv, @NonNull TextureView viewFinder) {
    this.rootView = rootView;
    this.countdownTv = countdownTv;
    this.fullMeasureLl = fullMeasureLl;
    this.heartIconIv = heartIconIv;
    this.heartMeasureLl = heartMeasureLl;
    this.heartRateTv = heartRateTv;
    this.heartValueTv = heartValueTv;
    this.lineBg = lineBg;
    this.lineChart = lineChart;
    this.oxygenDataView = oxygenDataView;
    this.oxygenMeasureTipSmall = oxygenMeasureTipSmall;
    this.oxygenMeasureTipTitle = oxygenMeasureTipTitle;
    this.oxygenTv = oxygenTv;
    this.previewFl = previewFl;
    this.previewRl = previewRl;
    this.progressView = progressView;
    this.tipLl = tipLl;
    this.tipTv = tipTv;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeartOxygenMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeartOxygenMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given. The parent then only supplies layout
    // params for the root, the inflater returns the layout's own root rather than the parent, and
    // attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_heart_oxygen_measure, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findChildViewById call searches below rootView and returns null when the ID is absent,
   * and the checks turn that null into a break. A view of the wrong class is not treated as
   * missing; it fails with ClassCastException at the assignment.
   */
  @NonNull
  public static ActivityHeartOxygenMeasureBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its ID is then reported.
    int id;
    missingId: {
      // Example: if countdownTv and fullMeasureLl are found but heartIconIv is not, id still holds
      // R.id.heartIconIv at the break, the other 15 lookups never run, and the message names
      // heartIconIv's resource.
      id = R.id.countdownTv;
      TextView countdownTv = ViewBindings.findChildViewById(rootView, id);
      if (countdownTv == null) {
        break missingId;
      }

      id = R.id.fullMeasureLl;
      LinearLayout fullMeasureLl = ViewBindings.findChildViewById(rootView, id);
      if (fullMeasureLl == null) {
        break missingId;
      }

      id = R.id.heartIconIv;
      ImageView heartIconIv = ViewBindings.findChildViewById(rootView, id);
      if (heartIconIv == null) {
        break missingId;
      }

      id = R.id.heartMeasureLl;
      LinearLayout heartMeasureLl = ViewBindings.findChildViewById(rootView, id);
      if (heartMeasureLl == null) {
        break missingId;
      }

      id = R.id.heartRateTv;
      TextView heartRateTv = ViewBindings.findChildViewById(rootView, id);
      if (heartRateTv == null) {
        break missingId;
      }

      id = R.id.heartValueTv;
      TextView heartValueTv = ViewBindings.findChildViewById(rootView, id);
      if (heartValueTv == null) {
        break missingId;
      }

      id = R.id.lineBg;
      ImageView lineBg = ViewBindings.findChildViewById(rootView, id);
      if (lineBg == null) {
        break missingId;
      }

      id = R.id.lineChart;
      HeartRateView lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.oxygenDataView;
      FrameLayout oxygenDataView = ViewBindings.findChildViewById(rootView, id);
      if (oxygenDataView == null) {
        break missingId;
      }

      id = R.id.oxygenMeasureTipSmall;
      TextView oxygenMeasureTipSmall = ViewBindings.findChildViewById(rootView, id);
      if (oxygenMeasureTipSmall == null) {
        break missingId;
      }

      id = R.id.oxygenMeasureTipTitle;
      TextView oxygenMeasureTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (oxygenMeasureTipTitle == null) {
        break missingId;
      }

      id = R.id.oxygenTv;
      TextView oxygenTv = ViewBindings.findChildViewById(rootView, id);
      if (oxygenTv == null) {
        break missingId;
      }

      id = R.id.previewFl;
      FrameLayout previewFl = ViewBindings.findChildViewById(rootView, id);
      if (previewFl == null) {
        break missingId;
      }

      id = R.id.previewRl;
      RelativeLayout previewRl = ViewBindings.findChildViewById(rootView, id);
      if (previewRl == null) {
        break missingId;
      }

      id = R.id.progressView;
      CircularProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.tipLl;
      LinearLayout tipLl = ViewBindings.findChildViewById(rootView, id);
      if (tipLl == null) {
        break missingId;
      }

      id = R.id.tipTv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      id = R.id.view_finder;
      TextureView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // Reached only after all 18 views were found. The cast requires the layout's top element to
      // be a ConstraintLayout and throws ClassCastException for any other class.
      return new ActivityHeartOxygenMeasureBinding((ConstraintLayout) rootView, countdownTv,
          fullMeasureLl, heartIconIv, heartMeasureLl, heartRateTv, heartValueTv, lineBg, lineChart,
          oxygenDataView, oxygenMeasureTipSmall, oxygenMeasureTipTitle, oxygenTv, previewFl,
          previewRl, progressView, tipLl, tipTv, viewFinder);
    }
    // id is the last ID assigned before the break, which is the one that failed. getResourceName
    // expands it to the package:type/entry form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

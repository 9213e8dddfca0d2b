/*
 * Gives typed, non-null access to the views of the activity_double_height_device_bind layout.
 * Either inflate overload builds the view tree and passes its root to bind. bind looks up each of
 * the sixteen child views by id in a fixed order and only then calls the private constructor, so
 * every instance holds a full set of views. A missing id stops the lookup and surfaces as a
 * NullPointerException that names that id. The fields are final and set once, so a binding keeps
 * pointing at the same view objects for its whole life.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.torravel.health.R;

public final class ActivityDoubleHeightDeviceBindBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed only through getRoot; bind fills it by
   * casting whatever view it receives to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView anchorIv;

  @NonNull
  public final TextView bottomBtnSec;

  @NonNull
  public final LinearLayout defaultHeightDevicell;

  @NonNull
  public final LinearLayout heightBindTipLl;

  @NonNull
  public final ImageView heightDevicePowerIcon;

  @NonNull
  public final TextView heightDevicePowerIconEndTv;

  @NonNull
  public final TextView heightMeasureFailedFirstTv;

  @NonNull
  public final LinearLayout heightMeasureFailedLly;

  @NonNull
  public final TextView heightMeasureFailedTv;

  @NonNull
  public final ImageView heightMeasureLav;

  @NonNull
  public final TextView heightMeasureTitleTv;

  @NonNull
  public final TextView noConfigurationTv;

  @NonNull
  public final RelativeLayout searchAgainRly;

  @NonNull
  public final LinearLayout searchResultDevicell;

  @NonNull
  public final RecyclerView searchResultRv;

  @NonNull
  public final LottieAnimationView searchingLav;

  /**
   * Private, so bind is the only way to create an instance; it stores the views as given without
   * checking them and relies on bind having already rejected any null lookup.
   */
  private ActivityDoubleHeightDeviceBindBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView anchorIv, @NonNull TextView bottomBtnSec,
      @NonNull LinearLayout defaultHeightDevicell, @NonNull LinearLayout heightBindTipLl,
      @NonNull ImageView heightDevicePowerIcon, @NonNull TextView heightDevicePowerIconEndTv,
      @NonNull TextView heightMeasureFailedFirstTv, @NonNull LinearLayout heightMeasureFailedLly,
      @NonNull TextView heightMeasureFailedTv, @NonNull ImageView heightMeasureLav,
      @NonNull TextView heightMeasureTitleTv, @NonNull TextView noConfigurationTv,
      @NonNull RelativeLayout searchAgainRly, @NonNull LinearLayout searchResultDevicell,
      @NonNull RecyclerView searchResultRv, @NonNull LottieAnimationView searchingLav) {
    this.rootView = rootView;
    this.anchorIv = anchorIv;
    this.bottomBtnSec = bottomBtnSec;
    this.defaultHeightDevicell = defaultHeightDevicell;
    this.heightBindTipLl = heightBindTipLl;
    this.heightDevicePowerIcon = heightDevicePowerIcon;
    this.heightDevicePowerIconEndTv = heightDevicePowerIconEndTv;
    this.heightMeasureFailedFirstTv = heightMeasureFailedFirstTv;
    this.heightMeasureFailedLly = heightMeasureFailedLly;
    this.heightMeasureFailedTv = heightMeasureFailedTv;
    this.heightMeasureLav = heightMeasureLav;
    this.heightMeasureTitleTv = heightMeasureTitleTv;
    this.noConfigurationTv = noConfigurationTv;
    this.searchAgainRly = searchAgainRly;
    this.searchResultDevicell = searchResultDevicell;
    this.searchResultRv = searchResultRv;
    this.searchingLav = searchingLav;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The covariant RelativeLayout return type lets callers use layout-specific methods on the
    // root without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityDoubleHeightDeviceBindBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have nothing to resolve against
    // and the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoubleHeightDeviceBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build the root's layout
    // params from it while still returning the layout's own root rather than the parent; attaching
    // is then done separately below.
    View root = inflater.inflate(R.layout.activity_double_height_device_bind, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoubleHeightDeviceBindBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step writes its id into id before searching, so when a break fires id still holds the
    // failed id. Views are checked in this order, so if both bottomBtnSec and searchResultRv were
    // absent, the message would name bottomBtnSec.
    missingId: {
      id = R.id.anchorIv;
      // findChildViewById searches only the children of rootView, not rootView itself. Its generic
      // result is cast to the declared local type, so a view with the right id but another class
      // fails with ClassCastException rather than with the missing-view error.
      ImageView anchorIv = ViewBindings.findChildViewById(rootView, id);
      if (anchorIv == null) {
        break missingId;
      }

      id = R.id.bottomBtnSec;
      TextView bottomBtnSec = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnSec == null) {
        break missingId;
      }

      id = R.id.defaultHeightDevicell;
      LinearLayout defaultHeightDevicell = ViewBindings.findChildViewById(rootView, id);
      if (defaultHeightDevicell == null) {
        break missingId;
      }

      id = R.id.height_bind_tip_ll;
      LinearLayout heightBindTipLl = ViewBindings.findChildViewById(rootView, id);
      if (heightBindTipLl == null) {
        break missingId;
      }

      id = R.id.heightDevicePowerIcon;
      ImageView heightDevicePowerIcon = ViewBindings.findChildViewById(rootView, id);
      if (heightDevicePowerIcon == null) {
        break missingId;
      }

      id = R.id.heightDevicePowerIconEndTv;
      TextView heightDevicePowerIconEndTv = ViewBindings.findChildViewById(rootView, id);
      if (heightDevicePowerIconEndTv == null) {
        break missingId;
      }

      id = R.id.height_measure_failed_first_Tv;
      TextView heightMeasureFailedFirstTv = ViewBindings.findChildViewById(rootView, id);
      if (heightMeasureFailedFirstTv == null) {
        break missingId;
      }

      id = R.id.height_measure_failed_Lly;
      LinearLayout heightMeasureFailedLly = ViewBindings.findChildViewById(rootView, id);
      if (heightMeasureFailedLly == null) {
        break missingId;
      }

      id = R.id.height_measure_failed_Tv;
      TextView heightMeasureFailedTv = ViewBindings.findChildViewById(rootView, id);
      if (heightMeasureFailedTv == null) {
        break missingId;
      }

      id = R.id.height_measure_Lav;
      ImageView heightMeasureLav = ViewBindings.findChildViewById(rootView, id);
      if (heightMeasureLav == null) {
        break missingId;
      }

      id = R.id.height_measure_title_tv;
      TextView heightMeasureTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (heightMeasureTitleTv == null) {
        break missingId;
      }

      id = R.id.noConfigurationTv;
      TextView noConfigurationTv = ViewBindings.findChildViewById(rootView, id);
      if (noConfigurationTv == null) {
        break missingId;
      }

      id = R.id.search_again_Rly;
      RelativeLayout searchAgainRly = ViewBindings.findChildViewById(rootView, id);
      if (searchAgainRly == null) {
        break missingId;
      }

      id = R.id.searchResultDevicell;
      LinearLayout searchResultDevicell = ViewBindings.findChildViewById(rootView, id);
      if (searchResultDevicell == null) {
        break missingId;
      }

      id = R.id.searchResultRv;
      RecyclerView searchResultRv = ViewBindings.findChildViewById(rootView, id);
      if (searchResultRv == null) {
        break missingId;
      }

      id = R.id.searchingLav;
      LottieAnimationView searchingLav = ViewBindings.findChildViewById(rootView, id);
      if (searchingLav == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast to RelativeLayout throws
      // ClassCastException if the given root is another kind of view.
      return new ActivityDoubleHeightDeviceBindBinding((RelativeLayout) rootView, anchorIv,
          bottomBtnSec, defaultHeightDevicell, heightBindTipLl, heightDevicePowerIcon,
          heightDevicePowerIconEndTv, heightMeasureFailedFirstTv, heightMeasureFailedLly,
          heightMeasureFailedTv, heightMeasureLav, heightMeasureTitleTv, noConfigurationTv,
          searchAgainRly, searchResultDevicell, searchResultRv, searchingLav);
    }
    // getResourceName turns the int into a readable name of the form package:id/entry, e.g.
    // com.torravel.health:id/searchResultRv. It throws Resources.NotFoundException if the id is
    // unknown to this view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, because the labelled block otherwise returns; a missing
    // anchorIv would give the message Missing required view with ID:
    // com.torravel.health:id/anchorIv.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds direct references to the views of the activity_neck_massager_bind layout so callers need
 * no repeated id lookups. Either inflate overload builds the view tree and hands its root to bind.
 * bind resolves six child views by id and passes them, with the root, to the private constructor.
 * Every field is final and set once, and if a required child is missing, bind throws rather than
 * returning a partial binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.torravel.health.R;

public final class ActivityNeckMassagerBindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bindNeckMassagerBtn;

  @NonNull
  public final LottieAnimationView bindNeckMassagerLav;

  @NonNull
  public final RelativeLayout bindNeckMassagerRl;

  @NonNull
  public final TextView bindNeckMassagerTipTv;

  @NonNull
  public final TextView bindNeckMassagerTv;

  @NonNull
  public final RecyclerView neckMassagerDeviceRv;

  /**
   * This is not looked up by id: bind stores the root view itself here, so rootLl and getRoot()
   * return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout rootLl;

  private ActivityNeckMassagerBindBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bindNeckMassagerBtn, @NonNull LottieAnimationView bindNeckMassagerLav,
      @NonNull RelativeLayout bindNeckMassagerRl, @NonNull TextView bindNeckMassagerTipTv,
      @NonNull TextView bindNeckMassagerTv, @NonNull RecyclerView neckMassagerDeviceRv,
      @NonNull LinearLayout rootLl) {
    this.rootView = rootView;
    this.bindNeckMassagerBtn = bindNeckMassagerBtn;
    this.bindNeckMassagerLav = bindNeckMassagerLav;
    this.bindNeckMassagerRl = bindNeckMassagerRl;
    this.bindNeckMassagerTipTv = bindNeckMassagerTipTv;
    this.bindNeckMassagerTv = bindNeckMassagerTv;
    this.neckMassagerDeviceRv = neckMassagerDeviceRv;
    this.rootLl = rootLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNeckMassagerBindBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNeckMassagerBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the inflated root rather than the parent,
    // while a given parent still supplies the root's layout params. Attaching is done by hand
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_neck_massager_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNeckMassagerBindBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // id is assigned before each lookup, so after a break it still names the view that was not
    // found. Lookups run in this fixed order, so only the first missing view is reported.
    missingId: {
      id = R.id.bindNeckMassagerBtn;
      TextView bindNeckMassagerBtn = ViewBindings.findChildViewById(rootView, id);
      if (bindNeckMassagerBtn == null) {
        break missingId;
      }

      id = R.id.bindNeckMassagerLav;
      LottieAnimationView bindNeckMassagerLav = ViewBindings.findChildViewById(rootView, id);
      if (bindNeckMassagerLav == null) {
        break missingId;
      }

      id = R.id.bindNeckMassagerRl;
      RelativeLayout bindNeckMassagerRl = ViewBindings.findChildViewById(rootView, id);
      if (bindNeckMassagerRl == null) {
        break missingId;
      }

      id = R.id.bindNeckMassagerTipTv;
      TextView bindNeckMassagerTipTv = ViewBindings.findChildViewById(rootView, id);
      if (bindNeckMassagerTipTv == null) {
        break missingId;
      }

      id = R.id.bindNeckMassagerTv;
      TextView bindNeckMassagerTv = ViewBindings.findChildViewById(rootView, id);
      if (bindNeckMassagerTv == null) {
        break missingId;
      }

      id = R.id.neckMassagerDeviceRv;
      RecyclerView neckMassagerDeviceRv = ViewBindings.findChildViewById(rootView, id);
      if (neckMassagerDeviceRv == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a layout whose root is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout rootLl = (LinearLayout) rootView;

      return new ActivityNeckMassagerBindBinding((LinearLayout) rootView, bindNeckMassagerBtn,
          bindNeckMassagerLav, bindNeckMassagerRl, bindNeckMassagerTipTv, bindNeckMassagerTv,
          neckMassagerDeviceRv, rootLl);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

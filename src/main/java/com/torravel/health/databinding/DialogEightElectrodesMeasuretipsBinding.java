/*
 * Gives typed access to the dialog_eight_electrodes_measuretips layout: a ViewPager, a check icon
 * and its row, a video link text and a confirm button, all under a MaxHeightView root. The inflate
 * overloads produce the view tree and pass it to bind, which searches seven ids in a fixed order.
 * bind stops at the first absent id with a NullPointerException carrying that id's resource name,
 * and otherwise builds the instance through the private constructor. Every field is final and set
 * once, so a binding always points at the views of the single tree it was bound from.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.torravel.health.R;
import com.yolanda.health.qingniuplus.widget.MaxHeightView;

public final class DialogEightElectrodesMeasuretipsBinding implements ViewBinding {
  @NonNull
  private final MaxHeightView rootView;

  @NonNull
  public final LinearLayout allViewLl;

  @NonNull
  public final TextView clickGoVideo;

  @NonNull
  public final ImageView eightCheckIv;

  @NonNull
  public final LinearLayout eightCheckLly;

  @NonNull
  public final ViewPager eightTipsViewpager;

  @NonNull
  public final Button sureBtn;

  @NonNull
  public final LinearLayout titleLl;

  private DialogEightElectrodesMeasuretipsBinding(@NonNull MaxHeightView rootView,
      @NonNull LinearLayout allViewLl, @NonNull TextView clickGoVideo,
      @NonNull ImageView eightCheckIv, @NonNull LinearLayout eightCheckLly,
      @NonNull ViewPager eightTipsViewpager, @NonNull Button sureBtn, @NonNull LinearLayout titleLl) {
    this.rootView = rootView;
    this.allViewLl = allViewLl;
    this.clickGoVideo = clickGoVideo;
    this.eightCheckIv = eightCheckIv;
    this.eightCheckLly = eightCheckLly;
    this.eightTipsViewpager = eightTipsViewpager;
    this.sureBtn = sureBtn;
    this.titleLl = titleLl;
  }

  @Override
  @NonNull
  public MaxHeightView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEightElectrodesMeasuretipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root comes back detached and its layout_ attributes are not turned
    // into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEightElectrodesMeasuretipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not parent, is what gets bound; attaching
    // happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_eight_electrodes_measuretips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEightElectrodesMeasuretipsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    // If the first five views exist but sure_btn does not, id is left at R.id.sure_btn and titleLl
    // is never searched.
    missingId: {
      id = R.id.allViewLl;
      LinearLayout allViewLl = ViewBindings.findChildViewById(rootView, id);
      if (allViewLl == null) {
        break missingId;
      }

      id = R.id.clickGoVideo;
      TextView clickGoVideo = ViewBindings.findChildViewById(rootView, id);
      if (clickGoVideo == null) {
        break missingId;
      }

      id = R.id.eight_check_Iv;
      ImageView eightCheckIv = ViewBindings.findChildViewById(rootView, id);
      if (eightCheckIv == null) {
        break missingId;
      }

      id = R.id.eight_check_Lly;
      LinearLayout eightCheckLly = ViewBindings.findChildViewById(rootView, id);
      if (eightCheckLly == null) {
        break missingId;
      }

      id = R.id.eight_tips_viewpager;
      // findChildViewById is generic, so the view is typed only by this assignment; a view with
      // this id that is not a ViewPager throws ClassCastException here rather than reaching the
      // missing-view message.
      ViewPager eightTipsViewpager = ViewBindings.findChildViewById(rootView, id);
      if (eightTipsViewpager == null) {
        break missingId;
      }

      id = R.id.sure_btn;
      Button sureBtn = ViewBindings.findChildViewById(rootView, id);
      if (sureBtn == null) {
        break missingId;
      }

      id = R.id.titleLl;
      LinearLayout titleLl = ViewBindings.findChildViewById(rootView, id);
      if (titleLl == null) {
        break missingId;
      }

      // All seven children were found at this point; the root must still be a MaxHeightView for
      // the cast to succeed.
      return new DialogEightElectrodesMeasuretipsBinding((MaxHeightView) rootView, allViewLl,
          clickGoVideo, eightCheckIv, eightCheckLly, eightTipsViewpager, sureBtn, titleLl);
    }
    // The id left from the failed step is turned into its package:id/name form for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

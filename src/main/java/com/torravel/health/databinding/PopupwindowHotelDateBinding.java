/*
 * Binds the hotel date popup: a LinearLayout root with a close area and icon, a date tip text and
 * warning icon, start and end date texts, a RecyclerView and an OK text. inflate creates the
 * layout detached from any parent, adds it only when asked, and passes it to bind. bind looks the
 * eight views up by id in a fixed order. The first missing one stops the search and is reported by
 * resource name in a NullPointerException.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class PopupwindowHotelDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout closeFl;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView dateTipTv;

  @NonNull
  public final ImageView dateWarmIv;

  @NonNull
  public final TextView endDateTv;

  /**
   * Found by findChildViewById like the other views, so it may sit at any depth under the root.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView startDateTv;

  @NonNull
  public final TextView tvOk;

  private PopupwindowHotelDateBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout closeFl, @NonNull ImageView closeIv, @NonNull TextView dateTipTv,
      @NonNull ImageView dateWarmIv, @NonNull TextView endDateTv, @NonNull RecyclerView rv,
      @NonNull TextView startDateTv, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.closeFl = closeFl;
    this.closeIv = closeIv;
    this.dateTipTv = dateTipTv;
    this.dateWarmIv = dateWarmIv;
    this.endDateTv = endDateTv;
    this.rv = rv;
    this.startDateTv = startDateTv;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowHotelDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no LayoutParams from its layout_ attributes until a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowHotelDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag, not inflate, decides attachment; a true flag with a null parent ends in a
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.popupwindow_hotel_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowHotelDateBinding bind(@NonNull View rootView) {
    // The order is close_fl, close_iv, date_tip_tv, date_warm_iv, end_date_tv, rv, start_date_tv,
    // tv_ok. With the first four present and end_date_tv absent, the exception names end_date_tv
    // and the last three are never searched.
    int id;
    // Breaking out of this block reports the id of the view that was not found.
    missingId: {
      id = R.id.close_fl;
      FrameLayout closeFl = ViewBindings.findChildViewById(rootView, id);
      if (closeFl == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.date_tip_tv;
      TextView dateTipTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTipTv == null) {
        break missingId;
      }

      id = R.id.date_warm_iv;
      ImageView dateWarmIv = ViewBindings.findChildViewById(rootView, id);
      if (dateWarmIv == null) {
        break missingId;
      }

      id = R.id.end_date_tv;
      TextView endDateTv = ViewBindings.findChildViewById(rootView, id);
      if (endDateTv == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.start_date_tv;
      TextView startDateTv = ViewBindings.findChildViewById(rootView, id);
      if (startDateTv == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the root cast then requires a
      // LinearLayout.
      return new PopupwindowHotelDateBinding((LinearLayout) rootView, closeFl, closeIv, dateTipTv,
          dateWarmIv, endDateTv, rv, startDateTv, tvOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivityAdvertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bannerIv;

  @NonNull
  public final VideoView bannerVideo;

  @NonNull
  public final TextView countDownTv;

  @NonNull
  public final RelativeLayout jumpRl;

  private ActivityAdvertBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bannerIv,
      @NonNull VideoView bannerVideo, @NonNull TextView countDownTv,
      @NonNull RelativeLayout jumpRl) {
    this.rootView = rootView;
    this.bannerIv = bannerIv;
    this.bannerVideo = bannerVideo;
    this.countDownTv = countDownTv;
    this.jumpRl = jumpRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdvertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_advert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdvertBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.banner_iv;
      ImageView bannerIv = ViewBindings.findChildViewById(rootView, id);
      if (bannerIv == null) {
        break missingId;
      }

      id = R.id.banner_video;
      VideoView bannerVideo = ViewBindings.findChildViewById(rootView, id);
      if (bannerVideo == null) {
        break missingId;
      }

      id = R.id.count_down_tv;
      TextView countDownTv = ViewBindings.findChildViewById(rootView, id);
      if (countDownTv == null) {
        break missingId;
      }

      id = R.id.jump_rl;
      RelativeLayout jumpRl = ViewBindings.findChildViewById(rootView, id);
      if (jumpRl == null) {
        break missingId;
      }

      return new ActivityAdvertBinding((RelativeLayout) rootView, bannerIv, bannerVideo, countDownTv,
          jumpRl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

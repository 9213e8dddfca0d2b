package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivityChoseCompleteOldBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView choseCompleteDes;

  @NonNull
  public final TextView choseCompleteRegister;

  private ActivityChoseCompleteOldBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView choseCompleteDes, @NonNull TextView choseCompleteRegister) {
    this.rootView = rootView;
    this.choseCompleteDes = choseCompleteDes;
    this.choseCompleteRegister = choseCompleteRegister;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChoseCompleteOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChoseCompleteOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chose_complete_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChoseCompleteOldBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.chose_complete_des;
      TextView choseCompleteDes = ViewBindings.findChildViewById(rootView, id);
      if (choseCompleteDes == null) {
        break missingId;
      }

      id = R.id.chose_complete_register;
      TextView choseCompleteRegister = ViewBindings.findChildViewById(rootView, id);
      if (choseCompleteRegister == null) {
        break missingId;
      }

      return new ActivityChoseCompleteOldBinding((RelativeLayout) rootView, choseCompleteDes,
          choseCompleteRegister);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

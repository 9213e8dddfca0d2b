/*
 * Binds the dialog_family_and_dietary_page_migration layout, whose LinearLayoutCompat root also
 * serves as the llPageMigration field. inflate creates the tree and calls bind, which searches for
 * the button, background image, content text and title text in turn. bind reports the first
 * missing one by resource name in a NullPointerException, and otherwise passes everything to the
 * private constructor.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class DialogFamilyAndDietaryPageMigrationBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btnPageMigration;

  @NonNull
  public final ImageView ivPageMigrationBg;

  /**
   * Refers to the same object as rootView, so getRoot() and this field are interchangeable.
   */
  @NonNull
  public final LinearLayoutCompat llPageMigration;

  @NonNull
  public final TextView tvPageMigrationContent;

  @NonNull
  public final TextView tvPageMigrationTitle;

  private DialogFamilyAndDietaryPageMigrationBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button btnPageMigration, @NonNull ImageView ivPageMigrationBg,
      @NonNull LinearLayoutCompat llPageMigration, @NonNull TextView tvPageMigrationContent,
      @NonNull TextView tvPageMigrationTitle) {
    this.rootView = rootView;
    this.btnPageMigration = btnPageMigration;
    this.ivPageMigrationBg = ivPageMigrationBg;
    this.llPageMigration = llPageMigration;
    this.tvPageMigrationContent = tvPageMigrationContent;
    this.tvPageMigrationTitle = tvPageMigrationTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFamilyAndDietaryPageMigrationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFamilyAndDietaryPageMigrationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout root is returned; when attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_family_and_dietary_page_migration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFamilyAndDietaryPageMigrationBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_page_migration;
      Button btnPageMigration = ViewBindings.findChildViewById(rootView, id);
      if (btnPageMigration == null) {
        break missingId;
      }

      id = R.id.iv_page_migration_bg;
      ImageView ivPageMigrationBg = ViewBindings.findChildViewById(rootView, id);
      if (ivPageMigrationBg == null) {
        break missingId;
      }

      // The root itself carries this view, so it is taken by casting rootView rather than searched
      // for, and id is not updated for it. A root that is not a LinearLayoutCompat throws
      // ClassCastException here, before the content and title are looked up.
      LinearLayoutCompat llPageMigration = (LinearLayoutCompat) rootView;

      id = R.id.tv_page_migration_content;
      TextView tvPageMigrationContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPageMigrationContent == null) {
        break missingId;
      }

      id = R.id.tv_page_migration_title;
      TextView tvPageMigrationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageMigrationTitle == null) {
        break missingId;
      }

      // rootView is cast again for the root argument, so one view fills both the root and
      // llPageMigration slots.
      return new DialogFamilyAndDietaryPageMigrationBinding((LinearLayoutCompat) rootView,
          btnPageMigration, ivPageMigrationBg, llPageMigration, tvPageMigrationContent,
          tvPageMigrationTitle);
    }
    // Only the four searched ids can reach this point, since llPageMigration never breaks out of
    // the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

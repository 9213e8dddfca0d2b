/*
 * Gives typed, non-null references to the views of the activity_share_report layout. A caller
 * either uses inflate, which inflates the layout and passes its root to bind, or calls bind on a
 * root it already has. bind looks up fourteen children under the root in a fixed order and wraps
 * the four included head and foot sub-layouts in their own binding objects. It builds the instance
 * only when every lookup succeeded, and otherwise throws naming the first missing id.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivityShareReportBinding implements ViewBinding {
  /**
   * Layout root, reachable only through getRoot; bind casts the view it receives to LinearLayout,
   * so a root of another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * This and the next three fields are binding objects, not views: bind wraps each include's root
   * View with that type's own bind, and the include's inner views are reached through them.
   */
  @NonNull
  public final ShareReportFootBinding newReportFoot;

  @NonNull
  public final ShareReportHeadLongBinding newReportHead;

  @NonNull
  public final ShareReportFootOldBinding oldReportFoot;

  @NonNull
  public final ShareReportHeadOldBinding oldReportHead;

  @NonNull
  public final ImageView shareDownloadIv;

  @NonNull
  public final ImageView shareDynamicIv;

  @NonNull
  public final LinearLayout shareH5Ll;

  @NonNull
  public final ScrollView shareH5Sv;

  @NonNull
  public final ImageView sharePyIv;

  @NonNull
  public final ImageView shareQqIv;

  @NonNull
  public final ImageView shareReportIv;

  @NonNull
  public final RecyclerView shareReportRv;

  @NonNull
  public final ImageView shareWxIv;

  /**
   * Private so instances come only from bind, which has already checked each argument for null.
   */
  private ActivityShareReportBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull ShareReportFootBinding newReportFoot,
      @NonNull ShareReportHeadLongBinding newReportHead,
      @NonNull ShareReportFootOldBinding oldReportFoot,
      @NonNull ShareReportHeadOldBinding oldReportHead, @NonNull ImageView shareDownloadIv,
      @NonNull ImageView shareDynamicIv, @NonNull LinearLayout shareH5Ll,
      @NonNull ScrollView shareH5Sv, @NonNull ImageView sharePyIv, @NonNull ImageView shareQqIv,
      @NonNull ImageView shareReportIv, @NonNull RecyclerView shareReportRv,
      @NonNull ImageView shareWxIv) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.newReportFoot = newReportFoot;
    this.newReportHead = newReportHead;
    this.oldReportFoot = oldReportFoot;
    this.oldReportHead = oldReportHead;
    this.shareDownloadIv = shareDownloadIv;
    this.shareDynamicIv = shareDynamicIv;
    this.shareH5Ll = shareH5Ll;
    this.shareH5Sv = shareH5Sv;
    this.sharePyIv = sharePyIv;
    this.shareQqIv = shareQqIv;
    this.shareReportIv = shareReportIv;
    this.shareReportRv = shareReportRv;
    this.shareWxIv = shareWxIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareReportBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching means the root's layout params are not built from any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the view is added afterwards instead, so attachToParent
    // true needs a non-null parent or parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_share_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareReportBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, when the block below is left early, id still holds the
    // failing one for the error message.
    int id;
    // A break from this labeled block skips the constructor and falls through to the throw; since
    // lookups run top to bottom, with several views absent only the first in this order, starting
    // at frameLayout, is reported.
    missingId: {
      id = R.id.frameLayout;
      // findChildViewById searches beneath rootView, so an id on the root itself is never matched
      // here.
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.newReportFoot;
      View newReportFoot = ViewBindings.findChildViewById(rootView, id);
      if (newReportFoot == null) {
        break missingId;
      }
      // Found first as a plain View so its absence is reported by id here; its inner views are
      // then resolved by ShareReportFootBinding.bind.
      ShareReportFootBinding binding_newReportFoot = ShareReportFootBinding.bind(newReportFoot);

      id = R.id.newReportHead;
      View newReportHead = ViewBindings.findChildViewById(rootView, id);
      if (newReportHead == null) {
        break missingId;
      }
      ShareReportHeadLongBinding binding_newReportHead = ShareReportHeadLongBinding.bind(newReportHead);

      id = R.id.oldReportFoot;
      View oldReportFoot = ViewBindings.findChildViewById(rootView, id);
      if (oldReportFoot == null) {
        break missingId;
      }
      ShareReportFootOldBinding binding_oldReportFoot = ShareReportFootOldBinding.bind(oldReportFoot);

      id = R.id.oldReportHead;
      View oldReportHead = ViewBindings.findChildViewById(rootView, id);
      if (oldReportHead == null) {
        break missingId;
      }
      ShareReportHeadOldBinding binding_oldReportHead = ShareReportHeadOldBinding.bind(oldReportHead);

      id = R.id.share_download_iv;
      ImageView shareDownloadIv = ViewBindings.findChildViewById(rootView, id);
      if (shareDownloadIv == null) {
        break missingId;
      }

      id = R.id.share_dynamic_iv;
      ImageView shareDynamicIv = ViewBindings.findChildViewById(rootView, id);
      if (shareDynamicIv == null) {
        break missingId;
      }

      id = R.id.share_h5_ll;
      LinearLayout shareH5Ll = ViewBindings.findChildViewById(rootView, id);
      if (shareH5Ll == null) {
        break missingId;
      }

      id = R.id.share_h5_sv;
      ScrollView shareH5Sv = ViewBindings.findChildViewById(rootView, id);
      if (shareH5Sv == null) {
        break missingId;
      }

      id = R.id.share_py_iv;
      ImageView sharePyIv = ViewBindings.findChildViewById(rootView, id);
      if (sharePyIv == null) {
        break missingId;
      }

      id = R.id.share_qq_iv;
      ImageView shareQqIv = ViewBindings.findChildViewById(rootView, id);
      if (shareQqIv == null) {
        break missingId;
      }

      id = R.id.share_report_iv;
      ImageView shareReportIv = ViewBindings.findChildViewById(rootView, id);
      if (shareReportIv == null) {
        break missingId;
      }

      id = R.id.share_report_Rv;
      RecyclerView shareReportRv = ViewBindings.findChildViewById(rootView, id);
      if (shareReportRv == null) {
        break missingId;
      }

      id = R.id.share_wx_iv;
      ImageView shareWxIv = ViewBindings.findChildViewById(rootView, id);
      if (shareWxIv == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed.
      return new ActivityShareReportBinding((LinearLayout) rootView, frameLayout,
          binding_newReportFoot, binding_newReportHead, binding_oldReportFoot, binding_oldReportHead,
          shareDownloadIv, shareDynamicIv, shareH5Ll, shareH5Sv, sharePyIv, shareQqIv, shareReportIv,
          shareReportRv, shareWxIv);
    }
    // getResourceName turns the numeric id into its resource name for the message, and throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

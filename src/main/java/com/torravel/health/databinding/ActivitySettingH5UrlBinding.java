/*
 * Binds the views of the activity_setting_h5_url layout to typed fields. inflate turns the layout
 * resource into a view tree, and bind looks up each required child by id and passes them all to
 * the private constructor. The one-argument inflate delegates to the three-argument form, which
 * always ends in bind. As a result, every instance comes from bind with all fourteen children
 * present and a LinearLayout root. Callers reach the eleven buttons, two edit fields and one text
 * view through the public final fields, and reach the root through getRoot.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivitySettingH5UrlBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; getRoot returns this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button apiUrl;

  @NonNull
  public final Button customBtn;

  /**
   * The binding only holds references to the edit fields; it never reads or writes their text.
   */
  @NonNull
  public final EditText customIpEt;

  @NonNull
  public final EditText customPortEt;

  @NonNull
  public final Button hclUrl;

  @NonNull
  public final Button hsxUrl;

  @NonNull
  public final Button localUrl;

  @NonNull
  public final Button lzpUrl;

  @NonNull
  public final Button pyUrl;

  @NonNull
  public final Button sitUrl;

  @NonNull
  public final TextView testH5Url;

  @NonNull
  public final Button wyfUrl;

  @NonNull
  public final Button yjlUrl;

  @NonNull
  public final Button yzpUrl;

  /**
   * The constructor is private, so an instance can only come from bind, which has already checked
   * every argument against null.
   */
  private ActivitySettingH5UrlBinding(@NonNull LinearLayout rootView, @NonNull Button apiUrl,
      @NonNull Button customBtn, @NonNull EditText customIpEt, @NonNull EditText customPortEt,
      @NonNull Button hclUrl, @NonNull Button hsxUrl, @NonNull Button localUrl,
      @NonNull Button lzpUrl, @NonNull Button pyUrl, @NonNull Button sitUrl,
      @NonNull TextView testH5Url, @NonNull Button wyfUrl, @NonNull Button yjlUrl,
      @NonNull Button yzpUrl) {
    this.rootView = rootView;
    this.apiUrl = apiUrl;
    this.customBtn = customBtn;
    this.customIpEt = customIpEt;
    this.customPortEt = customPortEt;
    this.hclUrl = hclUrl;
    this.hsxUrl = hsxUrl;
    this.localUrl = localUrl;
    this.lzpUrl = lzpUrl;
    this.pyUrl = pyUrl;
    this.sitUrl = sitUrl;
    this.testH5Url = testH5Url;
    this.wyfUrl = wyfUrl;
    this.yjlUrl = yjlUrl;
    this.yzpUrl = yzpUrl;
  }

  /**
   * Satisfies the ViewBinding contract; the value is fixed at construction and never changes.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the XML layout parameters of the root are not applied until the view is
   * added to a container.
   */
  @NonNull
  public static ActivitySettingH5UrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingH5UrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view by hand afterwards. LayoutInflater still
    // uses parent to build layout parameters, but it returns the inflated root rather than parent,
    // and bind needs the root.
    View root = inflater.inflate(R.layout.activity_setting_h5_url, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingH5UrlBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is set before each lookup, so after a break it
    // names the view that was not found.
    int id;
    // Labelled block: any absent view breaks out to the error path below, and only a full run
    // reaches the return inside. Lookups run in a fixed order and stop at the first missing id, so
    // only that one is reported even if several are absent.
    missingId: {
      id = R.id.api_url;
      Button apiUrl = ViewBindings.findChildViewById(rootView, id);
      if (apiUrl == null) {
        break missingId;
      }

      id = R.id.custom_btn;
      Button customBtn = ViewBindings.findChildViewById(rootView, id);
      if (customBtn == null) {
        break missingId;
      }

      id = R.id.custom_ip_et;
      EditText customIpEt = ViewBindings.findChildViewById(rootView, id);
      if (customIpEt == null) {
        break missingId;
      }

      id = R.id.custom_port_et;
      EditText customPortEt = ViewBindings.findChildViewById(rootView, id);
      if (customPortEt == null) {
        break missingId;
      }

      id = R.id.hcl_url;
      Button hclUrl = ViewBindings.findChildViewById(rootView, id);
      if (hclUrl == null) {
        break missingId;
      }

      id = R.id.hsx_url;
      Button hsxUrl = ViewBindings.findChildViewById(rootView, id);
      if (hsxUrl == null) {
        break missingId;
      }

      id = R.id.local_url;
      Button localUrl = ViewBindings.findChildViewById(rootView, id);
      if (localUrl == null) {
        break missingId;
      }

      id = R.id.lzp_url;
      Button lzpUrl = ViewBindings.findChildViewById(rootView, id);
      if (lzpUrl == null) {
        break missingId;
      }

      id = R.id.py_url;
      Button pyUrl = ViewBindings.findChildViewById(rootView, id);
      if (pyUrl == null) {
        break missingId;
      }

      id = R.id.sit_url;
      Button sitUrl = ViewBindings.findChildViewById(rootView, id);
      if (sitUrl == null) {
        break missingId;
      }

      id = R.id.test_h5_url;
      TextView testH5Url = ViewBindings.findChildViewById(rootView, id);
      if (testH5Url == null) {
        break missingId;
      }

      id = R.id.wyf_url;
      Button wyfUrl = ViewBindings.findChildViewById(rootView, id);
      if (wyfUrl == null) {
        break missingId;
      }

      id = R.id.yjl_url;
      Button yjlUrl = ViewBindings.findChildViewById(rootView, id);
      if (yjlUrl == null) {
        break missingId;
      }

      id = R.id.yzp_url;
      Button yzpUrl = ViewBindings.findChildViewById(rootView, id);
      if (yzpUrl == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the layout is not a LinearLayout, even
      // when every child was found.
      return new ActivitySettingH5UrlBinding((LinearLayout) rootView, apiUrl, customBtn, customIpEt,
          customPortEt, hclUrl, hsxUrl, localUrl, lzpUrl, pyUrl, sitUrl, testH5Url, wyfUrl, yjlUrl,
          yzpUrl);
    }
    // getResourceName gives the full package:type/entry name. For example, if the custom_btn
    // lookup fails, id still holds R.id.custom_btn, and the message ends with that id/custom_btn
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

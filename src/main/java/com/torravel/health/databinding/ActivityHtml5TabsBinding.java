/*
 * Binds the tabbed HTML5 layout: an included top tab bar, wrapped in its own
 * LayoutTopBarTabsBinding, and a CustomViewPager. bind finds both beneath the root and converts
 * the include into the nested binding. If either is absent, it throws a NullPointerException
 * naming the first missing id.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;
import com.yolanda.health.qingniuplus.h5.widget.CustomViewPager;

public final class ActivityHtml5TabsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutTopBarTabsBinding layoutTopBarTabs;

  @NonNull
  public final CustomViewPager viewPager;

  private ActivityHtml5TabsBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutTopBarTabsBinding layoutTopBarTabs, @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.layoutTopBarTabs = layoutTopBarTabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHtml5TabsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHtml5TabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_html5_tabs, parent, false);
    // Attachment is done manually, so a true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHtml5TabsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_top_bar_tabs;
      View layoutTopBarTabs = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBarTabs == null) {
        break missingId;
      }
      // The nested bind runs before the view pager is checked. If the pager is missing, this
      // nested binding is discarded and the exception names viewPager.
      LayoutTopBarTabsBinding binding_layoutTopBarTabs = LayoutTopBarTabsBinding.bind(layoutTopBarTabs);

      id = R.id.viewPager;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityHtml5TabsBinding((RelativeLayout) rootView, binding_layoutTopBarTabs,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

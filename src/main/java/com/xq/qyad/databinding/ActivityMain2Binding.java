/*
 * Wraps the activity_main2 layout in one object: a RelativeLayout root holding a native ad view,
 * three plain views and a bottom tab view. inflate creates the layout and hands it to bind, which
 * finds the five children in a fixed order and throws on the first one absent. A built instance
 * therefore never holds a null field.
 */
package com.xq.qyad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.anythink.nativead.api.ATNativeAdView;
import com.rsl.jsdr.R;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;

/**
 * Holds the views of the activity_main2 layout, plus its root.
 */
public final class ActivityMain2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ATNativeAdView bannerAdView;

  @NonNull
  public final View bannerAction;

  @NonNull
  public final View bannerClose;

  @NonNull
  public final View bannerLayout;

  @NonNull
  public final PageNavigationView tabNavigation;

  private ActivityMain2Binding(@NonNull RelativeLayout rootView, @NonNull ATNativeAdView bannerAdView, @NonNull View bannerAction, @NonNull View bannerClose, @NonNull View bannerLayout, @NonNull PageNavigationView tabNavigation) {
    this.rootView = rootView;
    this.bannerAdView = bannerAdView;
    this.bannerAction = bannerAction;
    this.bannerClose = bannerClose;
    this.bannerLayout = bannerLayout;
    this.tabNavigation = tabNavigation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root view gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMain2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner_ad_view;
      // findViewById is generic, so assigning its result checks the type. A view of another class
      // under this id throws a ClassCastException rather than breaking out to the missing-view
      // message.
      ATNativeAdView bannerAdView = rootView.findViewById(id);
      if (bannerAdView == null) {
        break missingId;
      }

      id = R.id.banner_action;
      // The three banner views are kept as plain View, so a view of any View subclass under these
      // ids passes.
      View bannerAction = rootView.findViewById(id);
      if (bannerAction == null) {
        break missingId;
      }

      id = R.id.banner_close;
      View bannerClose = rootView.findViewById(id);
      if (bannerClose == null) {
        break missingId;
      }

      id = R.id.banner_layout;
      View bannerLayout = rootView.findViewById(id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.tab_navigation;
      PageNavigationView tabNavigation = rootView.findViewById(id);
      if (tabNavigation == null) {
        break missingId;
      }

      return new ActivityMain2Binding((RelativeLayout) rootView, bannerAdView, bannerAction, bannerClose, bannerLayout, tabNavigation);
    }
    // id holds whichever lookup failed first. For example, if banner_close and tab_navigation are
    // both absent, only banner_close is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

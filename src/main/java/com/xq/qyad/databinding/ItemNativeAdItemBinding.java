package com.xq.qyad.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root of the item_native_ad_item layout; the native-ad renderer looks up its views
 * itself.
 */
public final class ItemNativeAdItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemNativeAdItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNativeAdItemBinding bind(@NonNull View rootView) {
    // No child view is looked up. The cast throws ClassCastException unless the root is a
    // FrameLayout.
    return new ItemNativeAdItemBinding((FrameLayout) rootView);
  }
}

/*
 * Wraps the item_fra_step_good_fortune layout with its icon and state text as typed, non-null
 * fields. inflate() only creates the views and optionally attaches them; every lookup and check
 * happens in bind(), so a view inflated elsewhere can be wrapped by calling bind() directly.
 */
package com.xq.qyad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rsl.jsdr.R;

/**
 * Holds the views of the item_fra_step_good_fortune layout, plus its root.
 */
public final class ItemFraStepGoodFortuneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fortuneIcon;

  @NonNull
  public final TextView tvFortuneState;

  private ItemFraStepGoodFortuneBinding(@NonNull LinearLayout rootView, @NonNull ImageView fortuneIcon, @NonNull TextView tvFortuneState) {
    this.rootView = rootView;
    this.fortuneIcon = fortuneIcon;
    this.tvFortuneState = tvFortuneState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFraStepGoodFortuneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; the root is added by hand below, so the view
    // handed to bind() is always the inflated root, never the parent.
    View root = inflater.inflate(R.layout.item_fra_step_good_fortune, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFraStepGoodFortuneBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each one overwrites id before it is checked, so a break
    // leaves id on the first view that is absent.
    missingId: {
      id = R.id.fortune_icon;
      ImageView fortuneIcon = rootView.findViewById(id);
      if (fortuneIcon == null) {
        break missingId;
      }

      id = R.id.tv_fortune_state;
      TextView tvFortuneState = rootView.findViewById(id);
      if (tvFortuneState == null) {
        break missingId;
      }

      // The root is cast, not checked, so a root that is not a LinearLayout fails here with a
      // ClassCastException instead of the missing-view error.
      return new ItemFraStepGoodFortuneBinding((LinearLayout) rootView, fortuneIcon, tvFortuneState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_fra_step_rp layout, a LinearLayout holding an icon and a step text, to typed
 * fields. Callers either inflate through inflate() or pass an existing root to bind(). Both paths
 * end in the same id checks, which throw NullPointerException when a child is absent.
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
 * Holds the views of the item_fra_step_rp layout, plus its root.
 */
public final class ItemFraStepRpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView rpIcon;

  @NonNull
  public final TextView tvStep;

  private ItemFraStepRpBinding(@NonNull LinearLayout rootView, @NonNull ImageView rpIcon, @NonNull TextView tvStep) {
    this.rootView = rootView;
    this.rpIcon = rpIcon;
    this.tvStep = tvStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFraStepRpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_fra_step_rp, parent, false);
    // With attachToParent true, parent must be non-null despite its @Nullable mark, because
    // addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFraStepRpBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and leaves id set to the lookup that
    // failed.
    missingId: {
      id = R.id.rp_icon;
      ImageView rpIcon = rootView.findViewById(id);
      if (rpIcon == null) {
        break missingId;
      }

      id = R.id.tv_step;
      TextView tvStep = rootView.findViewById(id);
      if (tvStep == null) {
        break missingId;
      }

      return new ItemFraStepRpBinding((LinearLayout) rootView, rpIcon, tvStep);
    }
    // getResourceName gives the package:type/entry form, so a missing tv_step yields a message
    // ending in id/tv_step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

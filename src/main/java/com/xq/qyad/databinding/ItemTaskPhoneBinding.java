package com.xq.qyad.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root of the item_task_phone layout (a phone-fragment slot; no view of it is read).
 */
public final class ItemTaskPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemTaskPhoneBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskPhoneBinding bind(@NonNull View rootView) {
    // Nothing inside is bound. The root must be a LinearLayout or the cast throws.
    return new ItemTaskPhoneBinding((LinearLayout) rootView);
  }
}

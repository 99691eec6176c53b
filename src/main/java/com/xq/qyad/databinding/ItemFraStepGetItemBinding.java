/*
 * Gives typed access to the two TextViews of the item_fra_step_get_item layout: inflate() builds
 * the layout and passes its root to bind(), which finds each required child by id and either wraps
 * them with the root or throws, naming the first id it could not find.
 */
package com.xq.qyad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rsl.jsdr.R;

/**
 * Holds the views of the item_fra_step_get_item layout, plus its root.
 */
public final class ItemFraStepGetItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnGet;

  @NonNull
  public final TextView tvTimes;

  private ItemFraStepGetItemBinding(@NonNull LinearLayout rootView, @NonNull TextView btnGet, @NonNull TextView tvTimes) {
    this.rootView = rootView;
    this.btnGet = btnGet;
    this.tvTimes = tvTimes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFraStepGetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets it supply layout params, while the returned
    // view stays the layout's own root, which bind() needs.
    View root = inflater.inflate(R.layout.item_fra_step_get_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFraStepGetItemBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out past the return, and id still holds the id last tried, so the
    // error names the missing view.
    missingId: {
      id = R.id.btn_get;
      TextView btnGet = rootView.findViewById(id);
      if (btnGet == null) {
        break missingId;
      }

      id = R.id.tv_times;
      TextView tvTimes = rootView.findViewById(id);
      if (tvTimes == null) {
        break missingId;
      }

      return new ItemFraStepGetItemBinding((LinearLayout) rootView, btnGet, tvTimes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

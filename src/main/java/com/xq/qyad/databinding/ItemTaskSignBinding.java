/*
 * Wraps an already-inflated item_task_sign root, since no inflate() is offered here. bind() looks
 * up five children in a fixed order and stops at the first missing one, reporting it by resource
 * name. On success the RelativeLayout root and all five views are held in final fields for the
 * sign strip's adapter code to fill.
 */
package com.xq.qyad.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.rsl.jsdr.R;

/**
 * Holds typed references to the required views of the item_task_sign layout (one day of the sign
 * strip). bind() fills every field or throws.
 */
public final class ItemTaskSignBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final ImageView doneIcon;

  @NonNull
  public final View iconView;

  private ItemTaskSignBinding(@NonNull RelativeLayout rootView, @NonNull TextView amountText,
      @NonNull TextView badgeText, @NonNull TextView dayText, @NonNull ImageView doneIcon,
      @NonNull View iconView) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.badgeText = badgeText;
    this.dayText = dayText;
    this.doneIcon = doneIcon;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskSignBinding bind(@NonNull View rootView) {
    // Order matters only for the error: if both badge_text and done_icon are missing, the message
    // names badge_text because it is checked first.
    int id;
    missingId: {
      id = R.id.amount_text;
      TextView amountText = rootView.findViewById(id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.badge_text;
      TextView badgeText = rootView.findViewById(id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.day_text;
      TextView dayText = rootView.findViewById(id);
      if (dayText == null) {
        break missingId;
      }

      id = R.id.done_icon;
      ImageView doneIcon = rootView.findViewById(id);
      if (doneIcon == null) {
        break missingId;
      }

      id = R.id.icon_view;
      // This lookup is typed as a plain View, so any widget class may carry the icon_view id
      // without a cast failing.
      View iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      // The root must really be a RelativeLayout; the cast throws ClassCastException otherwise,
      // after all five lookups have already passed.
      return new ItemTaskSignBinding((RelativeLayout) rootView, amountText, badgeText, dayText,
          doneIcon, iconView);
    }
    // Reached only by a break, and id then holds the failed lookup's id, so getResourceName
    // resolves a real entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

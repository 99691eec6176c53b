/*
 * Binds the fragment_video_ks layout, exposing its RelativeLayout root, a FrameLayout and a
 * NewsPointView. bind checks the two child ids in order and throws NullPointerException naming the
 * first one that is absent.
 */
package com.xq.qyad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rsl.jsdr.R;
import com.xq.qyad.ui.task.NewsPointView;

public final class FragmentVideoKsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Typed as the project's NewsPointView, so the view under R.id.point must be of that class, or
   * the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final NewsPointView point;

  public FragmentVideoKsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull NewsPointView point) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.point = point;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoKsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives the layout root rather than parent; parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_video_ks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoKsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.point;
      NewsPointView point = rootView.findViewById(id);
      if (point == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root must be a RelativeLayout or this cast
      // throws.
      return new FragmentVideoKsBinding((RelativeLayout) rootView, fragmentContainer, point);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

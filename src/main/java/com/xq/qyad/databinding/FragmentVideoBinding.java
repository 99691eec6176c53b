/*
 * Binds the fragment_video layout, exposing its RelativeLayout root, a FrameLayout container, two
 * TextViews, two plain Views and a RelativeLayout named topLayout as final fields. inflate builds
 * the layout and forwards the root to bind, which checks the six child ids in order and throws
 * NullPointerException naming the first one that is absent.
 */
package com.xq.qyad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rsl.jsdr.R;

public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView dVideo;

  /**
   * Declared as plain View, so any view class under this id is accepted; the same holds for
   * sVideoLine.
   */
  @NonNull
  public final View dVideoLine;

  @NonNull
  public final TextView sVideo;

  @NonNull
  public final View sVideoLine;

  @NonNull
  public final RelativeLayout topLayout;

  public FragmentVideoBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView dVideo, @NonNull View dVideoLine, @NonNull TextView sVideo,
      @NonNull View sVideoLine, @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.container = container;
    this.dVideo = dVideo;
    this.dVideoLine = dVideoLine;
    this.sVideo = sVideo;
    this.sVideoLine = sVideoLine;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root even when a parent is given; a true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup, so the exception below names the lookup that came back
      // null.
      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.d_video;
      TextView dVideo = rootView.findViewById(id);
      if (dVideo == null) {
        break missingId;
      }

      id = R.id.d_video_line;
      View dVideoLine = rootView.findViewById(id);
      if (dVideoLine == null) {
        break missingId;
      }

      id = R.id.s_video;
      TextView sVideo = rootView.findViewById(id);
      if (sVideo == null) {
        break missingId;
      }

      id = R.id.s_video_line;
      View sVideoLine = rootView.findViewById(id);
      if (sVideoLine == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; casting the root throws ClassCastException if
      // the layout's top view is not a RelativeLayout.
      return new FragmentVideoBinding((RelativeLayout) rootView, container, dVideo, dVideoLine,
          sVideo, sVideoLine, topLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

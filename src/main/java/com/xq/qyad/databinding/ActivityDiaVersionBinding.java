/*
 * Ties the activity_dia_version layout to one object holding its root RelativeLayout and four
 * child views. Both inflate overloads end in bind, which looks up the children in a fixed order
 * under the given root and stops at the first miss.
 */
package com.xq.qyad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rsl.jsdr.R;

/**
 * Holds typed references to the required views of the activity_dia_version layout. bind() fills
 * every field or throws.
 */
public final class ActivityDiaVersionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView update;

  @NonNull
  public final TextView version;

  private ActivityDiaVersionBinding(@NonNull RelativeLayout rootView, @NonNull TextView content,
      @NonNull ProgressBar progress, @NonNull TextView update, @NonNull TextView version) {
    this.rootView = rootView;
    this.content = content;
    this.progress = progress;
    this.update = update;
    this.version = version;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiaVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiaVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent supply layout params. The view is
    // added in the next step only when asked, so parent must be non-null whenever attachToParent
    // is true, or addView fails with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_dia_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiaVersionBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump to the error path with id still set to the id
    // that failed.
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.update;
      TextView update = rootView.findViewById(id);
      if (update == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = rootView.findViewById(id);
      if (version == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; any other root type throws a
      // ClassCastException here.
      return new ActivityDiaVersionBinding((RelativeLayout) rootView, content, progress, update,
          version);
    }
    // Reached only by a break. For example, a missing progress view leaves id equal to
    // R.id.progress, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gathers the layout activity_set into one object that holds a final reference to the root and to
 * each of its seventeen child views. Both inflate overloads create the view tree and pass it to
 * bind. bind looks up each view by id in a fixed order and builds the instance only if all are
 * present; otherwise it throws with the name of the first missing id. No state is kept beyond
 * these references.
 */
package com.xq.qyad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rsl.jsdr.R;

/**
 * References stay tied to the one hierarchy passed to bind. Binding another inflation needs a new
 * instance.
 */
public final class ActivitySetBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout aboutLayout;

  @NonNull
  public final ImageView backView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView clean;

  @NonNull
  public final RelativeLayout cleanLayout;

  @NonNull
  public final TextView logout;

  @NonNull
  public final ImageView myhead;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout showLayout;

  @NonNull
  public final TextView size;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView version;

  @NonNull
  public final RelativeLayout versionLayout;

  @NonNull
  public final TextView xy;

  @NonNull
  public final RelativeLayout xyLayout;

  @NonNull
  public final TextView ys;

  @NonNull
  public final RelativeLayout ysLayout;

  /**
   * Assigns arguments without checking them. Only bind guarantees that they are non-null.
   */
  public ActivitySetBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout aboutLayout, @NonNull ImageView backView,
      @NonNull LinearLayout bottomLayout, @NonNull TextView clean,
      @NonNull RelativeLayout cleanLayout, @NonNull TextView logout, @NonNull ImageView myhead,
      @NonNull TextView name, @NonNull LinearLayout showLayout, @NonNull TextView size,
      @NonNull RelativeLayout topLayout, @NonNull TextView version,
      @NonNull RelativeLayout versionLayout, @NonNull TextView xy, @NonNull RelativeLayout xyLayout,
      @NonNull TextView ys, @NonNull RelativeLayout ysLayout) {
    this.rootView = rootView;
    this.aboutLayout = aboutLayout;
    this.backView = backView;
    this.bottomLayout = bottomLayout;
    this.clean = clean;
    this.cleanLayout = cleanLayout;
    this.logout = logout;
    this.myhead = myhead;
    this.name = name;
    this.showLayout = showLayout;
    this.size = size;
    this.topLayout = topLayout;
    this.version = version;
    this.versionLayout = versionLayout;
    this.xy = xy;
    this.xyLayout = xyLayout;
    this.ys = ys;
    this.ysLayout = ysLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the view is created detached and gets no layout params
   * from a parent.
   */
  @NonNull
  public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since parent.addView is called directly.
   */
  @NonNull
  public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is passed as false, so the inflater never adds the view. The addView below does
    // it at most once.
    View root = inflater.inflate(R.layout.activity_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout holding every id below with the expected widget type. A
   * wrong type fails with ClassCastException rather than the missing-view message.
   */
  @NonNull
  public static ActivitySetBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block and skips the constructor, leaving id set to that
    // view's id for the message below. For example, a layout that lacks xy but has every id
    // checked before it reports xy.
    missingId: {
      id = R.id.about_layout;
      RelativeLayout aboutLayout = (RelativeLayout) rootView.findViewById(id);
      if (aboutLayout == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView backView = (ImageView) rootView.findViewById(id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = (LinearLayout) rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.clean;
      TextView clean = (TextView) rootView.findViewById(id);
      if (clean == null) {
        break missingId;
      }

      id = R.id.clean_layout;
      RelativeLayout cleanLayout = (RelativeLayout) rootView.findViewById(id);
      if (cleanLayout == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = (TextView) rootView.findViewById(id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.myhead;
      ImageView myhead = (ImageView) rootView.findViewById(id);
      if (myhead == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.show_layout;
      LinearLayout showLayout = (LinearLayout) rootView.findViewById(id);
      if (showLayout == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = (TextView) rootView.findViewById(id);
      if (size == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = (RelativeLayout) rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = (TextView) rootView.findViewById(id);
      if (version == null) {
        break missingId;
      }

      id = R.id.version_layout;
      RelativeLayout versionLayout = (RelativeLayout) rootView.findViewById(id);
      if (versionLayout == null) {
        break missingId;
      }

      id = R.id.xy;
      TextView xy = (TextView) rootView.findViewById(id);
      if (xy == null) {
        break missingId;
      }

      id = R.id.xy_layout;
      RelativeLayout xyLayout = (RelativeLayout) rootView.findViewById(id);
      if (xyLayout == null) {
        break missingId;
      }

      id = R.id.ys;
      TextView ys = (TextView) rootView.findViewById(id);
      if (ys == null) {
        break missingId;
      }

      id = R.id.ys_layout;
      RelativeLayout ysLayout = (RelativeLayout) rootView.findViewById(id);
      if (ysLayout == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. Arguments are positional, so a new view
      // needs a field, a parameter and an argument in matching slots.
      return new ActivitySetBinding((RelativeLayout) rootView, aboutLayout, backView, bottomLayout,
          clean, cleanLayout, logout, myhead, name, showLayout, size, topLayout, version,
          versionLayout, xy, xyLayout, ys, ysLayout);
    }
    // Runs only after a break, so id is always the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

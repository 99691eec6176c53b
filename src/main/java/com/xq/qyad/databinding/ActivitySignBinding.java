/*
 * Collects the views of the layout activity_sign into one object. It holds the root, an ad
 * container view, seven included day layouts wrapped as ItemTaskSignBinding, one included layout
 * wrapped as ItemNativeAdItemBinding, and the remaining plain views. Both inflate overloads create
 * the tree and pass it to bind. bind finds each view by id in order, wraps included layouts as it
 * goes, and builds the instance only if every lookup succeeds; otherwise it throws naming the
 * first missing id.
 */
package com.xq.qyad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.anythink.nativead.api.ATNativeAdView;
import com.rsl.jsdr.R;

/**
 * Fields typed as bindings expose an included layout's inner views through that binding. Fields
 * typed as View, such as bottomBg and topBg, are fetched by id with no cast.
 */
public final class ActivitySignBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ATNativeAdView adContainer;

  @NonNull
  public final ImageView backView;

  @NonNull
  public final View bottomBg;

  /**
   * dayLayout1 to dayLayout7 each wrap a separate included item layout. Their ids, day_layout_1 to
   * day_layout_7, are looked up in that order.
   */
  @NonNull
  public final ItemTaskSignBinding dayLayout1;

  @NonNull
  public final ItemTaskSignBinding dayLayout2;

  @NonNull
  public final ItemTaskSignBinding dayLayout3;

  @NonNull
  public final ItemTaskSignBinding dayLayout4;

  @NonNull
  public final ItemTaskSignBinding dayLayout5;

  @NonNull
  public final ItemTaskSignBinding dayLayout6;

  @NonNull
  public final ItemTaskSignBinding dayLayout7;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView rule;

  /**
   * A binding of an included layout rather than the raw view. Its inner views are reached through
   * this object's fields.
   */
  @NonNull
  public final ItemNativeAdItemBinding selfRenderView;

  @NonNull
  public final TextView signBtn;

  @NonNull
  public final TextView signDay;

  @NonNull
  public final RelativeLayout signLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final View topBg;

  /**
   * Arguments are stored unchecked. bind is the path that guarantees they are non-null.
   */
  public ActivitySignBinding(@NonNull RelativeLayout rootView,
      @NonNull ATNativeAdView adContainer, @NonNull ImageView backView, @NonNull View bottomBg,
      @NonNull ItemTaskSignBinding dayLayout1, @NonNull ItemTaskSignBinding dayLayout2,
      @NonNull ItemTaskSignBinding dayLayout3, @NonNull ItemTaskSignBinding dayLayout4,
      @NonNull ItemTaskSignBinding dayLayout5, @NonNull ItemTaskSignBinding dayLayout6,
      @NonNull ItemTaskSignBinding dayLayout7, @NonNull RecyclerView recycler,
      @NonNull TextView rule, @NonNull ItemNativeAdItemBinding selfRenderView,
      @NonNull TextView signBtn, @NonNull TextView signDay, @NonNull RelativeLayout signLayout,
      @NonNull TextView title, @NonNull RelativeLayout toolbar, @NonNull View topBg) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.backView = backView;
    this.bottomBg = bottomBg;
    this.dayLayout1 = dayLayout1;
    this.dayLayout2 = dayLayout2;
    this.dayLayout3 = dayLayout3;
    this.dayLayout4 = dayLayout4;
    this.dayLayout5 = dayLayout5;
    this.dayLayout6 = dayLayout6;
    this.dayLayout7 = dayLayout7;
    this.recycler = recycler;
    this.rule = rule;
    this.selfRenderView = selfRenderView;
    this.signBtn = signBtn;
    this.signDay = signDay;
    this.signLayout = signLayout;
    this.title = title;
    this.toolbar = toolbar;
    this.topBg = topBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false), so the root is created without parent layout
   * params and is not added anywhere.
   */
  @NonNull
  public static ActivitySignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because parent.addView is called on it.
   */
  @NonNull
  public static ActivitySignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The explicit addView below does it, so the view is
    // added at most once.
    View root = inflater.inflate(R.layout.activity_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout containing every id below with the expected types. A type
   * mismatch throws ClassCastException; a missing id throws the exception at the end.
   */
  @NonNull
  public static ActivitySignBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block and skips the constructor. id still holds the failed
    // lookup, so only the first missing view is reported: with both rule and toolbar missing, the
    // message names rule.
    missingId: {
      id = R.id.ad_container;
      ATNativeAdView adContainer = (ATNativeAdView) rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView backView = (ImageView) rootView.findViewById(id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.bottom_bg;
      // Fetched without a cast, so any view type under this id is accepted.
      View bottomBg = rootView.findViewById(id);
      if (bottomBg == null) {
        break missingId;
      }

      id = R.id.day_layout_1;
      // Checked for null before wrapping, so ItemTaskSignBinding.bind is never handed null.
      // Anything that call throws passes straight out of this method.
      View dayLayout1 = rootView.findViewById(id);
      if (dayLayout1 == null) {
        break missingId;
      }
      ItemTaskSignBinding binding_dayLayout1 = ItemTaskSignBinding.bind(dayLayout1);

      id = R.id.day_layout_2;
      View dayLayout2 = rootView.findViewById(id);
      if (dayLayout2 == null) {
        break missingId;
      }
      ItemTaskSignBinding binding_dayLayout2 = ItemTaskSignBinding.bind(dayLayout2);

      id = R.id.day_layout_3;
      View dayLayout3 = rootView.findViewById(id);
      if (dayLayout3 == null) {
        break missingId;
      }
      ItemTaskSignBinding binding_dayLayout3 = ItemTaskSignBinding.bind(dayLayout3);

      id = R.id.day_layout_4;
      View dayLayout4 = rootView.findViewById(id);
      if (dayLayout4 == null) {
        break missingId;
      }
      ItemTaskSignBinding binding_dayLayout4 = ItemTaskSignBinding.bind(dayLayout4);

      id = R.id.day_layout_5;
      View dayLayout5 = rootView.findViewById(id);
      if (dayLayout5 == null) {
        break missingId;
      }
      ItemTaskSignBinding binding_dayLayout5 = ItemTaskSignBinding.bind(dayLayout5);

      id = R.id.day_layout_6;
      View dayLayout6 = rootView.findViewById(id);
      if (dayLayout6 == null) {
        break missingId;
      }
      ItemTaskSignBinding binding_dayLayout6 = ItemTaskSignBinding.bind(dayLayout6);

      id = R.id.day_layout_7;
      View dayLayout7 = rootView.findViewById(id);
      if (dayLayout7 == null) {
        break missingId;
      }
      ItemTaskSignBinding binding_dayLayout7 = ItemTaskSignBinding.bind(dayLayout7);

      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.rule;
      TextView rule = (TextView) rootView.findViewById(id);
      if (rule == null) {
        break missingId;
      }

      id = R.id.self_render_view;
      // Same order for this include: a null check first, then wrapping by
      // ItemNativeAdItemBinding.bind.
      View selfRenderView = rootView.findViewById(id);
      if (selfRenderView == null) {
        break missingId;
      }
      ItemNativeAdItemBinding binding_selfRenderView = ItemNativeAdItemBinding.bind(selfRenderView);

      id = R.id.sign_btn;
      TextView signBtn = (TextView) rootView.findViewById(id);
      if (signBtn == null) {
        break missingId;
      }

      id = R.id.sign_day;
      TextView signDay = (TextView) rootView.findViewById(id);
      if (signDay == null) {
        break missingId;
      }

      id = R.id.sign_layout;
      RelativeLayout signLayout = (RelativeLayout) rootView.findViewById(id);
      if (signLayout == null) {
        break missingId;
      }

      // Unlike the other lookups, this id comes from another package's R class, so the layout's
      // title view must use that resource id.
      id = com.kwad.sdk.R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = (RelativeLayout) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_bg;
      View topBg = rootView.findViewById(id);
      if (topBg == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds. Arguments are positional and must match the
      // constructor's parameter order.
      return new ActivitySignBinding((RelativeLayout) rootView, adContainer, backView, bottomBg,
          binding_dayLayout1, binding_dayLayout2, binding_dayLayout3, binding_dayLayout4,
          binding_dayLayout5, binding_dayLayout6, binding_dayLayout7, recycler, rule,
          binding_selfRenderView, signBtn, signDay, signLayout, title, toolbar, topBg);
    }
    // Turns the numeric id into its resource name for the message. This runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

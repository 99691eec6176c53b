/*
 * Wraps the views of the layout activity_phone_suipian in one object, with a final field for each
 * view, so callers reach them without repeated lookups. Both inflate overloads create the view
 * tree and pass it to bind. bind looks up every required view by id in a fixed order and wraps the
 * seven included item layouts in their own ItemTaskPhoneBinding objects. It builds the instance
 * only after all lookups succeed, so a returned object has every field set. If a view is absent,
 * binding stops with an exception naming the first missing id.
 */
package com.xq.qyad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.rsl.jsdr.R;

/**
 * Fields hold references to views owned by the hierarchy passed to bind, not copies. They are
 * final, so a new inflation needs a new instance.
 */
public final class ActivityPhoneSuipianBinding implements ViewBinding {
  /**
   * The top of the tree. bind casts the passed view to RelativeLayout, so the layout's outermost
   * element must be one.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView backView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final RelativeLayout failLayout;

  @NonNull
  public final TextView failSure;

  @NonNull
  public final TextView phoneChange;

  @NonNull
  public final ImageView phoneChuangguan;

  @NonNull
  public final TextView phoneDes;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final RelativeLayout phoneLayout;

  /**
   * phoneLayout1 to phoneLayout7 are bindings of included item layouts rather than raw views.
   * Their inner views are reached through each binding's own fields.
   */
  @NonNull
  public final ItemTaskPhoneBinding phoneLayout1;

  @NonNull
  public final ItemTaskPhoneBinding phoneLayout2;

  @NonNull
  public final ItemTaskPhoneBinding phoneLayout3;

  @NonNull
  public final ItemTaskPhoneBinding phoneLayout4;

  @NonNull
  public final ItemTaskPhoneBinding phoneLayout5;

  @NonNull
  public final ItemTaskPhoneBinding phoneLayout6;

  @NonNull
  public final ItemTaskPhoneBinding phoneLayout7;

  @NonNull
  public final TextView phoneName;

  @NonNull
  public final TextView phoneTitle;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView progressName;

  @NonNull
  public final TextView progressNum;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView suipianRlName;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RelativeLayout topTitleLayout;

  /**
   * Stores every argument as given, with no checks. Only bind guarantees that each one was found,
   * so direct callers must supply non-null views themselves.
   */
  public ActivityPhoneSuipianBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backView,
      @NonNull LinearLayout emptyLayout, @NonNull RelativeLayout failLayout,
      @NonNull TextView failSure, @NonNull TextView phoneChange, @NonNull ImageView phoneChuangguan,
      @NonNull TextView phoneDes, @NonNull ImageView phoneIcon, @NonNull RelativeLayout phoneLayout,
      @NonNull ItemTaskPhoneBinding phoneLayout1, @NonNull ItemTaskPhoneBinding phoneLayout2,
      @NonNull ItemTaskPhoneBinding phoneLayout3, @NonNull ItemTaskPhoneBinding phoneLayout4,
      @NonNull ItemTaskPhoneBinding phoneLayout5, @NonNull ItemTaskPhoneBinding phoneLayout6,
      @NonNull ItemTaskPhoneBinding phoneLayout7, @NonNull TextView phoneName,
      @NonNull TextView phoneTitle, @NonNull ProgressBar progress, @NonNull TextView progressName,
      @NonNull TextView progressNum, @NonNull RecyclerView recyclerview,
      @NonNull TextView suipianRlName, @NonNull TextView title,
      @NonNull RelativeLayout titleLayout, @NonNull RelativeLayout topLayout,
      @NonNull RelativeLayout topTitleLayout) {
    this.rootView = rootView;
    this.backView = backView;
    this.emptyLayout = emptyLayout;
    this.failLayout = failLayout;
    this.failSure = failSure;
    this.phoneChange = phoneChange;
    this.phoneChuangguan = phoneChuangguan;
    this.phoneDes = phoneDes;
    this.phoneIcon = phoneIcon;
    this.phoneLayout = phoneLayout;
    this.phoneLayout1 = phoneLayout1;
    this.phoneLayout2 = phoneLayout2;
    this.phoneLayout3 = phoneLayout3;
    this.phoneLayout4 = phoneLayout4;
    this.phoneLayout5 = phoneLayout5;
    this.phoneLayout6 = phoneLayout6;
    this.phoneLayout7 = phoneLayout7;
    this.phoneName = phoneName;
    this.phoneTitle = phoneTitle;
    this.progress = progress;
    this.progressName = progressName;
    this.progressNum = progressNum;
    this.recyclerview = recyclerview;
    this.suipianRlName = suipianRlName;
    this.title = title;
    this.titleLayout = titleLayout;
    this.topLayout = topLayout;
    this.topTitleLayout = topTitleLayout;
  }

  /**
   * Returns the same RelativeLayout that bind received, the view under which all other fields
   * live.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false). The root is created detached, gets no layout
   * params from a parent and is added to nothing.
   */
  @NonNull
  public static ActivityPhoneSuipianBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true requires a non-null parent, because parent.addView is called on
   * it directly.
   */
  @NonNull
  public static ActivityPhoneSuipianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent only supplies layout params
    // here, and the explicit addView below adds the view at most once.
    View root = inflater.inflate(R.layout.activity_phone_suipian, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run against the freshly inflated root, so a layout lacking any required id fails
    // here instead of later in callers.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout that holds every id below with the expected widget type. A
   * type mismatch throws ClassCastException; a missing id throws the exception at the end.
   */
  @NonNull
  public static ActivityPhoneSuipianBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    // A null lookup breaks out of this labelled block, skipping the constructor and falling
    // through to the throw. Checks run in this order, so only the first missing id is reported:
    // with both back and progress absent, the message names back.
    missingId: {
      id = R.id.back;
      ImageView backView = (ImageView) rootView.findViewById(id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = (LinearLayout) rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.fail_layout;
      RelativeLayout failLayout = (RelativeLayout) rootView.findViewById(id);
      if (failLayout == null) {
        break missingId;
      }

      id = R.id.fail_sure;
      TextView failSure = (TextView) rootView.findViewById(id);
      if (failSure == null) {
        break missingId;
      }

      id = R.id.phone_change;
      TextView phoneChange = (TextView) rootView.findViewById(id);
      if (phoneChange == null) {
        break missingId;
      }

      id = R.id.phone_chuangguan;
      ImageView phoneChuangguan = (ImageView) rootView.findViewById(id);
      if (phoneChuangguan == null) {
        break missingId;
      }

      id = R.id.phone_des;
      TextView phoneDes = (TextView) rootView.findViewById(id);
      if (phoneDes == null) {
        break missingId;
      }

      id = R.id.phone_icon;
      ImageView phoneIcon = (ImageView) rootView.findViewById(id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.phone_layout;
      RelativeLayout phoneLayout = (RelativeLayout) rootView.findViewById(id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.phone_layout_1;
      // Fetched as a plain View because it is the root of an included layout. It is checked for
      // null before wrapping, so bind below never receives null.
      View phoneLayout1 = rootView.findViewById(id);
      if (phoneLayout1 == null) {
        break missingId;
      }
      // Hands the included layout's own views to ItemTaskPhoneBinding.bind. Anything that call
      // throws passes straight out of this method.
      ItemTaskPhoneBinding binding_phoneLayout1 = ItemTaskPhoneBinding.bind(phoneLayout1);

      id = R.id.phone_layout_2;
      View phoneLayout2 = rootView.findViewById(id);
      if (phoneLayout2 == null) {
        break missingId;
      }
      ItemTaskPhoneBinding binding_phoneLayout2 = ItemTaskPhoneBinding.bind(phoneLayout2);

      id = R.id.phone_layout_3;
      View phoneLayout3 = rootView.findViewById(id);
      if (phoneLayout3 == null) {
        break missingId;
      }
      ItemTaskPhoneBinding binding_phoneLayout3 = ItemTaskPhoneBinding.bind(phoneLayout3);

      id = R.id.phone_layout_4;
      View phoneLayout4 = rootView.findViewById(id);
      if (phoneLayout4 == null) {
        break missingId;
      }
      ItemTaskPhoneBinding binding_phoneLayout4 = ItemTaskPhoneBinding.bind(phoneLayout4);

      id = R.id.phone_layout_5;
      View phoneLayout5 = rootView.findViewById(id);
      if (phoneLayout5 == null) {
        break missingId;
      }
      ItemTaskPhoneBinding binding_phoneLayout5 = ItemTaskPhoneBinding.bind(phoneLayout5);

      id = R.id.phone_layout_6;
      View phoneLayout6 = rootView.findViewById(id);
      if (phoneLayout6 == null) {
        break missingId;
      }
      ItemTaskPhoneBinding binding_phoneLayout6 = ItemTaskPhoneBinding.bind(phoneLayout6);

      id = R.id.phone_layout_7;
      View phoneLayout7 = rootView.findViewById(id);
      if (phoneLayout7 == null) {
        break missingId;
      }
      ItemTaskPhoneBinding binding_phoneLayout7 = ItemTaskPhoneBinding.bind(phoneLayout7);

      id = R.id.phone_name;
      TextView phoneName = (TextView) rootView.findViewById(id);
      if (phoneName == null) {
        break missingId;
      }

      id = R.id.phone_title;
      TextView phoneTitle = (TextView) rootView.findViewById(id);
      if (phoneTitle == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_name;
      TextView progressName = (TextView) rootView.findViewById(id);
      if (progressName == null) {
        break missingId;
      }

      id = R.id.progress_num;
      TextView progressNum = (TextView) rootView.findViewById(id);
      if (progressNum == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = (RecyclerView) rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.suipian_rl_name;
      TextView suipianRlName = (TextView) rootView.findViewById(id);
      if (suipianRlName == null) {
        break missingId;
      }

      // Unlike the other lookups, this id comes from another package's R class, so the layout's
      // title view must carry that resource id.
      id = com.kwad.sdk.R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = (RelativeLayout) rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = (RelativeLayout) rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.top_title_layout;
      RelativeLayout topTitleLayout = (RelativeLayout) rootView.findViewById(id);
      if (topTitleLayout == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds. Arguments are positional, so adding a view means
      // adding a field, a constructor parameter and an argument here in matching slots.
      return new ActivityPhoneSuipianBinding((RelativeLayout) rootView, backView, emptyLayout,
          failLayout, failSure, phoneChange, phoneChuangguan, phoneDes, phoneIcon, phoneLayout,
          binding_phoneLayout1, binding_phoneLayout2, binding_phoneLayout3, binding_phoneLayout4,
          binding_phoneLayout5, binding_phoneLayout6, binding_phoneLayout7, phoneName, phoneTitle,
          progress, progressName, progressNum, recyclerview, suipianRlName, title, titleLayout,
          topLayout, topTitleLayout);
    }
    // Turns the numeric id into its full resource name for a readable message. This runs only
    // after a break, so id is always the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

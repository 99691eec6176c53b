/*
 * Binds the fra_step layout into one object with a FrameLayout root and fifty-two children: plain
 * views, bubble slots, dialog parts, progress bars and text views, plus sixteen included rows that
 * come wrapped in their own child bindings. inflate always ends in bind, which checks each id
 * under the root in alphabetical order of id name. For an included row, bind first finds the outer
 * view and then builds that row's binding from it. The first absent id stops the search and raises
 * an exception naming it, so a returned instance has every field filled.
 */
package com.xq.qyad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.rsl.jsdr.R;

/**
 * Holds the views of the fra_step layout, plus its root.
 */
public final class FraStepBinding implements ViewBinding {
  /**
   * rootView is private and reached only through getRoot, unlike the public child fields.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The five buttons are typed as plain View, so only View calls such as click listeners or
   * visibility work on them without a cast. bind accepts any view class under these ids.
   */
  @NonNull
  public final View btnCheckIn;

  @NonNull
  public final View btnMainPage;

  @NonNull
  public final View btnRule;

  @NonNull
  public final View btnScrollDown;

  @NonNull
  public final View btnSettings;

  /**
   * The four bubble slots are spread over three numbered sets of fields (layouts, prices and
   * times) with no array or list, so code touching all four slots must name each field, twelve in
   * all.
   */
  @NonNull
  public final RelativeLayout bubbleLayout1;

  @NonNull
  public final RelativeLayout bubbleLayout2;

  @NonNull
  public final RelativeLayout bubbleLayout3;

  @NonNull
  public final RelativeLayout bubbleLayout4;

  @NonNull
  public final TextView bubblePrice1;

  @NonNull
  public final TextView bubblePrice2;

  @NonNull
  public final TextView bubblePrice3;

  @NonNull
  public final TextView bubblePrice4;

  @NonNull
  public final TextView bubbleTime1;

  @NonNull
  public final TextView bubbleTime2;

  @NonNull
  public final TextView bubbleTime3;

  @NonNull
  public final TextView bubbleTime4;

  /**
   * The three fortune dialog parts are plain View fields, while the progress bar and message text
   * for it are typed, so only those two can be set without a cast.
   */
  @NonNull
  public final View fortuneDialogCancel;

  @NonNull
  public final View fortuneDialogConfirm;

  @NonNull
  public final View fortuneDialogLayout;

  @NonNull
  public final ProgressBar fortuneProgress;

  /**
   * getItem1 through getItem5 hold child bindings, not views. Their inner views are reached
   * through each binding, and each binding came from ItemFraStepGetItemBinding.bind on the
   * included row's outer view.
   */
  @NonNull
  public final ItemFraStepGetItemBinding getItem1;

  @NonNull
  public final ItemFraStepGetItemBinding getItem2;

  @NonNull
  public final ItemFraStepGetItemBinding getItem3;

  @NonNull
  public final ItemFraStepGetItemBinding getItem4;

  @NonNull
  public final ItemFraStepGetItemBinding getItem5;

  /**
   * goodFortune1 through goodFortune5 follow the same pattern with ItemFraStepGoodFortuneBinding,
   * so a row's inner views sit one level further down than the views declared in this class.
   */
  @NonNull
  public final ItemFraStepGoodFortuneBinding goodFortune1;

  @NonNull
  public final ItemFraStepGoodFortuneBinding goodFortune2;

  @NonNull
  public final ItemFraStepGoodFortuneBinding goodFortune3;

  @NonNull
  public final ItemFraStepGoodFortuneBinding goodFortune4;

  @NonNull
  public final ItemFraStepGoodFortuneBinding goodFortune5;

  /**
   * ivRedRainAnim is the one ImageView here; the other red rain fields are plain View.
   */
  @NonNull
  public final ImageView ivRedRainAnim;

  @NonNull
  public final View redRainAnimLayout;

  @NonNull
  public final View redRainTipClose;

  @NonNull
  public final View redRainTipGet;

  @NonNull
  public final View redRainTipLayout;

  /**
   * scrollView and swipeRefresh are typed fields, so scrolling and refresh calls need no cast.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ProgressBar stepProgress;

  /**
   * There are six stepRp bindings, one more than in the getItem and goodFortune sets, each built
   * by ItemFraStepRpBinding.bind.
   */
  @NonNull
  public final ItemFraStepRpBinding stepRp1;

  @NonNull
  public final ItemFraStepRpBinding stepRp2;

  @NonNull
  public final ItemFraStepRpBinding stepRp3;

  @NonNull
  public final ItemFraStepRpBinding stepRp4;

  @NonNull
  public final ItemFraStepRpBinding stepRp5;

  @NonNull
  public final ItemFraStepRpBinding stepRp6;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * The seven text views at the end are typed as TextView, so setText works on them directly.
   */
  @NonNull
  public final TextView tvCredits;

  @NonNull
  public final TextView tvFortuneDialogMsg;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvRedRainRemain;

  @NonNull
  public final TextView tvRedRainRound;

  @NonNull
  public final TextView tvRule;

  @NonNull
  public final TextView tvStepCount;

  /**
   * The constructor is private, so bind is the only path to an instance. Many parameters share a
   * type (for example, the eight bubble TextViews), so a swapped argument at the call in bind
   * would still compile and bind the wrong view. Keep this parameter list and that call in the
   * same order.
   */
  private FraStepBinding(@NonNull FrameLayout rootView, @NonNull View btnCheckIn, @NonNull View btnMainPage, @NonNull View btnRule, @NonNull View btnScrollDown, @NonNull View btnSettings, @NonNull RelativeLayout bubbleLayout1, @NonNull RelativeLayout bubbleLayout2, @NonNull RelativeLayout bubbleLayout3, @NonNull RelativeLayout bubbleLayout4, @NonNull TextView bubblePrice1, @NonNull TextView bubblePrice2, @NonNull TextView bubblePrice3, @NonNull TextView bubblePrice4, @NonNull TextView bubbleTime1, @NonNull TextView bubbleTime2, @NonNull TextView bubbleTime3, @NonNull TextView bubbleTime4, @NonNull View fortuneDialogCancel, @NonNull View fortuneDialogConfirm, @NonNull View fortuneDialogLayout, @NonNull ProgressBar fortuneProgress, @NonNull ItemFraStepGetItemBinding getItem1, @NonNull ItemFraStepGetItemBinding getItem2, @NonNull ItemFraStepGetItemBinding getItem3, @NonNull ItemFraStepGetItemBinding getItem4, @NonNull ItemFraStepGetItemBinding getItem5, @NonNull ItemFraStepGoodFortuneBinding goodFortune1, @NonNull ItemFraStepGoodFortuneBinding goodFortune2, @NonNull ItemFraStepGoodFortuneBinding goodFortune3, @NonNull ItemFraStepGoodFortuneBinding goodFortune4, @NonNull ItemFraStepGoodFortuneBinding goodFortune5, @NonNull ImageView ivRedRainAnim, @NonNull View redRainAnimLayout, @NonNull View redRainTipClose, @NonNull View redRainTipGet, @NonNull View redRainTipLayout, @NonNull ScrollView scrollView, @NonNull ProgressBar stepProgress, @NonNull ItemFraStepRpBinding stepRp1, @NonNull ItemFraStepRpBinding stepRp2, @NonNull ItemFraStepRpBinding stepRp3, @NonNull ItemFraStepRpBinding stepRp4, @NonNull ItemFraStepRpBinding stepRp5, @NonNull ItemFraStepRpBinding stepRp6, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvCredits, @NonNull TextView tvFortuneDialogMsg, @NonNull TextView tvMoney, @NonNull TextView tvRedRainRemain, @NonNull TextView tvRedRainRound, @NonNull TextView tvRule, @NonNull TextView tvStepCount) {
    this.rootView = rootView;
    this.btnCheckIn = btnCheckIn;
    this.btnMainPage = btnMainPage;
    this.btnRule = btnRule;
    this.btnScrollDown = btnScrollDown;
    this.btnSettings = btnSettings;
    this.bubbleLayout1 = bubbleLayout1;
    this.bubbleLayout2 = bubbleLayout2;
    this.bubbleLayout3 = bubbleLayout3;
    this.bubbleLayout4 = bubbleLayout4;
    this.bubblePrice1 = bubblePrice1;
    this.bubblePrice2 = bubblePrice2;
    this.bubblePrice3 = bubblePrice3;
    this.bubblePrice4 = bubblePrice4;
    this.bubbleTime1 = bubbleTime1;
    this.bubbleTime2 = bubbleTime2;
    this.bubbleTime3 = bubbleTime3;
    this.bubbleTime4 = bubbleTime4;
    this.fortuneDialogCancel = fortuneDialogCancel;
    this.fortuneDialogConfirm = fortuneDialogConfirm;
    this.fortuneDialogLayout = fortuneDialogLayout;
    this.fortuneProgress = fortuneProgress;
    this.getItem1 = getItem1;
    this.getItem2 = getItem2;
    this.getItem3 = getItem3;
    this.getItem4 = getItem4;
    this.getItem5 = getItem5;
    this.goodFortune1 = goodFortune1;
    this.goodFortune2 = goodFortune2;
    this.goodFortune3 = goodFortune3;
    this.goodFortune4 = goodFortune4;
    this.goodFortune5 = goodFortune5;
    this.ivRedRainAnim = ivRedRainAnim;
    this.redRainAnimLayout = redRainAnimLayout;
    this.redRainTipClose = redRainTipClose;
    this.redRainTipGet = redRainTipGet;
    this.redRainTipLayout = redRainTipLayout;
    this.scrollView = scrollView;
    this.stepProgress = stepProgress;
    this.stepRp1 = stepRp1;
    this.stepRp2 = stepRp2;
    this.stepRp3 = stepRp3;
    this.stepRp4 = stepRp4;
    this.stepRp5 = stepRp5;
    this.stepRp6 = stepRp6;
    this.swipeRefresh = swipeRefresh;
    this.tvCredits = tvCredits;
    this.tvFortuneDialogMsg = tvFortuneDialogMsg;
    this.tvMoney = tvMoney;
    this.tvRedRainRemain = tvRedRainRemain;
    this.tvRedRainRound = tvRedRainRound;
    this.tvRule = tvRule;
    this.tvStepCount = tvStepCount;
  }

  /**
   * Returns the root that bind received, already cast to FrameLayout there.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FraStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params, with attach set to false; adding to the
    // parent happens below. attachToParent set to true with a null parent therefore ends in a
    // NullPointerException at addView. Pass null and false to get a detached root.
    View root = inflater.inflate(R.layout.fra_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FraStepBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that the error path after it can still read the
    // last id tried.
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor call at its end.
    // Success reaches the return inside it, so the code after the block runs only on a miss.
    missingId: {
      // Lookups run in alphabetical order of id name, and that order decides which id is reported
      // when several are absent.
      id = R.id.btn_check_in;
      View btnCheckIn = rootView.findViewById(id);
      if (btnCheckIn == null) {
        break missingId;
      }

      id = R.id.btn_main_page;
      View btnMainPage = rootView.findViewById(id);
      if (btnMainPage == null) {
        break missingId;
      }

      id = R.id.btn_rule;
      View btnRule = rootView.findViewById(id);
      if (btnRule == null) {
        break missingId;
      }

      id = R.id.btn_scroll_down;
      View btnScrollDown = rootView.findViewById(id);
      if (btnScrollDown == null) {
        break missingId;
      }

      id = R.id.btn_settings;
      View btnSettings = rootView.findViewById(id);
      if (btnSettings == null) {
        break missingId;
      }

      // RelativeLayout lookups check the view's class when assigned, so a view of another class
      // under a bubble layout id throws a ClassCastException instead of the missing-view message.
      id = R.id.bubble_layout_1;
      RelativeLayout bubbleLayout1 = rootView.findViewById(id);
      if (bubbleLayout1 == null) {
        break missingId;
      }

      id = R.id.bubble_layout_2;
      RelativeLayout bubbleLayout2 = rootView.findViewById(id);
      if (bubbleLayout2 == null) {
        break missingId;
      }

      id = R.id.bubble_layout_3;
      RelativeLayout bubbleLayout3 = rootView.findViewById(id);
      if (bubbleLayout3 == null) {
        break missingId;
      }

      id = R.id.bubble_layout_4;
      RelativeLayout bubbleLayout4 = rootView.findViewById(id);
      if (bubbleLayout4 == null) {
        break missingId;
      }

      id = R.id.bubble_price_1;
      TextView bubblePrice1 = rootView.findViewById(id);
      if (bubblePrice1 == null) {
        break missingId;
      }

      id = R.id.bubble_price_2;
      TextView bubblePrice2 = rootView.findViewById(id);
      if (bubblePrice2 == null) {
        break missingId;
      }

      id = R.id.bubble_price_3;
      TextView bubblePrice3 = rootView.findViewById(id);
      if (bubblePrice3 == null) {
        break missingId;
      }

      id = R.id.bubble_price_4;
      TextView bubblePrice4 = rootView.findViewById(id);
      if (bubblePrice4 == null) {
        break missingId;
      }

      id = R.id.bubble_time_1;
      TextView bubbleTime1 = rootView.findViewById(id);
      if (bubbleTime1 == null) {
        break missingId;
      }

      id = R.id.bubble_time_2;
      TextView bubbleTime2 = rootView.findViewById(id);
      if (bubbleTime2 == null) {
        break missingId;
      }

      id = R.id.bubble_time_3;
      TextView bubbleTime3 = rootView.findViewById(id);
      if (bubbleTime3 == null) {
        break missingId;
      }

      id = R.id.bubble_time_4;
      TextView bubbleTime4 = rootView.findViewById(id);
      if (bubbleTime4 == null) {
        break missingId;
      }

      // fortune_dialog ids come before fortune_progress because ids are compared letter by letter,
      // and dialog sorts before progress.
      id = R.id.fortune_dialog_cancel;
      View fortuneDialogCancel = rootView.findViewById(id);
      if (fortuneDialogCancel == null) {
        break missingId;
      }

      id = R.id.fortune_dialog_confirm;
      View fortuneDialogConfirm = rootView.findViewById(id);
      if (fortuneDialogConfirm == null) {
        break missingId;
      }

      id = R.id.fortune_dialog_layout;
      View fortuneDialogLayout = rootView.findViewById(id);
      if (fortuneDialogLayout == null) {
        break missingId;
      }

      id = R.id.fortune_progress;
      ProgressBar fortuneProgress = rootView.findViewById(id);
      if (fortuneProgress == null) {
        break missingId;
      }

      // An included row is found by its outer id first. Only that outer view is checked here; its
      // inner views are looked up by the child binding below.
      id = R.id.get_item_1;
      View getItem1 = rootView.findViewById(id);
      if (getItem1 == null) {
        break missingId;
      }
      // Any exception from the child bind passes straight out of this method, because the error
      // path below is reached only by break, so the message built there is not used for it.
      ItemFraStepGetItemBinding binding_getItem1 = ItemFraStepGetItemBinding.bind(getItem1);

      id = R.id.get_item_2;
      View getItem2 = rootView.findViewById(id);
      if (getItem2 == null) {
        break missingId;
      }
      ItemFraStepGetItemBinding binding_getItem2 = ItemFraStepGetItemBinding.bind(getItem2);

      id = R.id.get_item_3;
      View getItem3 = rootView.findViewById(id);
      if (getItem3 == null) {
        break missingId;
      }
      ItemFraStepGetItemBinding binding_getItem3 = ItemFraStepGetItemBinding.bind(getItem3);

      id = R.id.get_item_4;
      View getItem4 = rootView.findViewById(id);
      if (getItem4 == null) {
        break missingId;
      }
      ItemFraStepGetItemBinding binding_getItem4 = ItemFraStepGetItemBinding.bind(getItem4);

      id = R.id.get_item_5;
      View getItem5 = rootView.findViewById(id);
      if (getItem5 == null) {
        break missingId;
      }
      ItemFraStepGetItemBinding binding_getItem5 = ItemFraStepGetItemBinding.bind(getItem5);

      // The good fortune rows repeat the same find-then-bind steps with
      // ItemFraStepGoodFortuneBinding.
      id = R.id.good_fortune_1;
      View goodFortune1 = rootView.findViewById(id);
      if (goodFortune1 == null) {
        break missingId;
      }
      ItemFraStepGoodFortuneBinding binding_goodFortune1 = ItemFraStepGoodFortuneBinding.bind(goodFortune1);

      id = R.id.good_fortune_2;
      View goodFortune2 = rootView.findViewById(id);
      if (goodFortune2 == null) {
        break missingId;
      }
      ItemFraStepGoodFortuneBinding binding_goodFortune2 = ItemFraStepGoodFortuneBinding.bind(goodFortune2);

      id = R.id.good_fortune_3;
      View goodFortune3 = rootView.findViewById(id);
      if (goodFortune3 == null) {
        break missingId;
      }
      ItemFraStepGoodFortuneBinding binding_goodFortune3 = ItemFraStepGoodFortuneBinding.bind(goodFortune3);

      id = R.id.good_fortune_4;
      View goodFortune4 = rootView.findViewById(id);
      if (goodFortune4 == null) {
        break missingId;
      }
      ItemFraStepGoodFortuneBinding binding_goodFortune4 = ItemFraStepGoodFortuneBinding.bind(goodFortune4);

      id = R.id.good_fortune_5;
      View goodFortune5 = rootView.findViewById(id);
      if (goodFortune5 == null) {
        break missingId;
      }
      ItemFraStepGoodFortuneBinding binding_goodFortune5 = ItemFraStepGoodFortuneBinding.bind(goodFortune5);

      // These are single views again: the lookups return the view itself, with no child binding
      // built.
      id = R.id.iv_red_rain_anim;
      ImageView ivRedRainAnim = rootView.findViewById(id);
      if (ivRedRainAnim == null) {
        break missingId;
      }

      // The four red rain ids after the image are checked as plain View, so only their presence is
      // tested.
      id = R.id.red_rain_anim_layout;
      View redRainAnimLayout = rootView.findViewById(id);
      if (redRainAnimLayout == null) {
        break missingId;
      }

      id = R.id.red_rain_tip_close;
      View redRainTipClose = rootView.findViewById(id);
      if (redRainTipClose == null) {
        break missingId;
      }

      id = R.id.red_rain_tip_get;
      View redRainTipGet = rootView.findViewById(id);
      if (redRainTipGet == null) {
        break missingId;
      }

      id = R.id.red_rain_tip_layout;
      View redRainTipLayout = rootView.findViewById(id);
      if (redRainTipLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.step_progress;
      ProgressBar stepProgress = rootView.findViewById(id);
      if (stepProgress == null) {
        break missingId;
      }

      // The six step rows use the same find-then-bind steps, running from step_rp_1 up to
      // step_rp_6.
      id = R.id.step_rp_1;
      View stepRp1 = rootView.findViewById(id);
      if (stepRp1 == null) {
        break missingId;
      }
      ItemFraStepRpBinding binding_stepRp1 = ItemFraStepRpBinding.bind(stepRp1);

      id = R.id.step_rp_2;
      View stepRp2 = rootView.findViewById(id);
      if (stepRp2 == null) {
        break missingId;
      }
      ItemFraStepRpBinding binding_stepRp2 = ItemFraStepRpBinding.bind(stepRp2);

      id = R.id.step_rp_3;
      View stepRp3 = rootView.findViewById(id);
      if (stepRp3 == null) {
        break missingId;
      }
      ItemFraStepRpBinding binding_stepRp3 = ItemFraStepRpBinding.bind(stepRp3);

      id = R.id.step_rp_4;
      View stepRp4 = rootView.findViewById(id);
      if (stepRp4 == null) {
        break missingId;
      }
      ItemFraStepRpBinding binding_stepRp4 = ItemFraStepRpBinding.bind(stepRp4);

      id = R.id.step_rp_5;
      View stepRp5 = rootView.findViewById(id);
      if (stepRp5 == null) {
        break missingId;
      }
      ItemFraStepRpBinding binding_stepRp5 = ItemFraStepRpBinding.bind(stepRp5);

      id = R.id.step_rp_6;
      View stepRp6 = rootView.findViewById(id);
      if (stepRp6 == null) {
        break missingId;
      }
      ItemFraStepRpBinding binding_stepRp6 = ItemFraStepRpBinding.bind(stepRp6);

      // SwipeRefreshLayout comes from the AndroidX library; like every typed field, the lookup
      // checks that class on assignment.
      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_credits;
      TextView tvCredits = rootView.findViewById(id);
      if (tvCredits == null) {
        break missingId;
      }

      id = R.id.tv_fortune_dialog_msg;
      TextView tvFortuneDialogMsg = rootView.findViewById(id);
      if (tvFortuneDialogMsg == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_red_rain_remain;
      TextView tvRedRainRemain = rootView.findViewById(id);
      if (tvRedRainRemain == null) {
        break missingId;
      }

      id = R.id.tv_red_rain_round;
      TextView tvRedRainRound = rootView.findViewById(id);
      if (tvRedRainRound == null) {
        break missingId;
      }

      id = R.id.tv_rule;
      TextView tvRule = rootView.findViewById(id);
      if (tvRule == null) {
        break missingId;
      }

      // tv_step_count is the last id in the order, so reaching the return below means all
      // fifty-two lookups succeeded.
      id = R.id.tv_step_count;
      TextView tvStepCount = rootView.findViewById(id);
      if (tvStepCount == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly, and the child bindings go
      // in here, not the raw views found for them. The cast assumes a FrameLayout root; any other
      // root type throws a ClassCastException.
      return new FraStepBinding((FrameLayout) rootView, btnCheckIn, btnMainPage, btnRule, btnScrollDown, btnSettings, bubbleLayout1, bubbleLayout2, bubbleLayout3, bubbleLayout4, bubblePrice1, bubblePrice2, bubblePrice3, bubblePrice4, bubbleTime1, bubbleTime2, bubbleTime3, bubbleTime4, fortuneDialogCancel, fortuneDialogConfirm, fortuneDialogLayout, fortuneProgress, binding_getItem1, binding_getItem2, binding_getItem3, binding_getItem4, binding_getItem5, binding_goodFortune1, binding_goodFortune2, binding_goodFortune3, binding_goodFortune4, binding_goodFortune5, ivRedRainAnim, redRainAnimLayout, redRainTipClose, redRainTipGet, redRainTipLayout, scrollView, stepProgress, binding_stepRp1, binding_stepRp2, binding_stepRp3, binding_stepRp4, binding_stepRp5, binding_stepRp6, swipeRefresh, tvCredits, tvFortuneDialogMsg, tvMoney, tvRedRainRemain, tvRedRainRound, tvRule, tvStepCount);
    }
    // Worked case: if both bubble_time_2 and tv_rule are absent, the lookup for bubble_time_2
    // breaks first. id then holds R.id.bubble_time_2, tv_rule is never tried, and the message
    // names only bubble_time_2, in the package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced, so callers
    // that want to catch a missing-view case must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

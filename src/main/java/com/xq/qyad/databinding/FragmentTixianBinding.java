/*
 * Holds typed references to the views of the fragment_tixian layout, so screen code can reach each
 * one without its own id lookups. Callers either call inflate, which builds the layout and hands
 * its root to bind, or call bind directly on a root view they already have. bind resolves 49 child
 * views by id in a fixed order, then passes them, together with the root and the root again as
 * rootLayout, to the constructor. A binding holds only these final references: it attaches no
 * listeners, adapters or data, and it cannot be pointed at a different view tree.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.rsl.jsdr.R;
import com.xq.qyad.widget.AutoBlackTextView;

/**
 * Instances built through bind or inflate never hold a null field, because bind throws before it
 * reaches the constructor if any lookup fails.
 */
public final class FragmentTixianBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout, returned by getRoot; when built by bind it is the same
   * object as rootLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final ImageView hbGzClose;

  @NonNull
  public final LinearLayout hbGzLayout;

  /**
   * Pull-to-refresh container; this class sets no refresh listener on it, so refreshing does
   * nothing until other code adds one.
   */
  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final TextView tipFl;

  /**
   * Declared as the project's AutoBlackTextView, so the view under R.id.tips must be that class or
   * a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AutoBlackTextView tips;

  @NonNull
  public final TextView txBottomMoney;

  @NonNull
  public final TextView txBottomMoneyAll;

  @NonNull
  public final TextView txBottomMoneyBtn;

  /**
   * Held as a bare reference: this class sets no adapter or layout manager here or on txRecycler,
   * and a RecyclerView shows no items until both are set.
   */
  @NonNull
  public final RecyclerView txBottomRecycler;

  @NonNull
  public final RelativeLayout txBtnLayout;

  @NonNull
  public final TextView txCgDes;

  @NonNull
  public final TextView txCgName;

  @NonNull
  public final TextView txCoinCoin;

  @NonNull
  public final TextView txCoinCoinZs;

  @NonNull
  public final RelativeLayout txCoinLayout;

  @NonNull
  public final TextView txCoinTxq;

  @NonNull
  public final RelativeLayout txCoinTxqLayout;

  @NonNull
  public final TextView txCoinXj;

  @NonNull
  public final TextView txCoinXjContent;

  @NonNull
  public final TextView txCoinXjZs;

  @NonNull
  public final RelativeLayout txCoinZsLayout;

  @NonNull
  public final TextView txGridCount;

  @NonNull
  public final TextView txGridName;

  @NonNull
  public final TextView txHdDes;

  @NonNull
  public final TextView txHdName;

  @NonNull
  public final RelativeLayout txLayoutMid;

  /**
   * Declared as TextView, so the view under tx_layout_top must be a TextView even though other ids
   * ending in layout map to container classes.
   */
  @NonNull
  public final TextView txLayoutTop;

  @NonNull
  public final RelativeLayout txMoreEmptyLayout;

  @NonNull
  public final TextView txMoreEmptyLayoutNum;

  @NonNull
  public final LinearLayout txMoreLayout;

  @NonNull
  public final TextView txMoreLayoutNum;

  @NonNull
  public final TextView txRecord;

  @NonNull
  public final RecyclerView txRecycler;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same object as
   * rootView and can never trigger the missing-view error.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout txTaskLayout;

  @NonNull
  public final TextView txTaskTitle;

  @NonNull
  public final TextView txTaskTxqCount;

  @NonNull
  public final TextView txTaskTxqGet;

  @NonNull
  public final TextView txTaskTxqNum;

  /**
   * This class never reads or changes progress or max on this bar or on txTaskVideoProgress; both
   * keep whatever the layout sets until other code updates them.
   */
  @NonNull
  public final ProgressBar txTaskTxqProgress;

  @NonNull
  public final TextView txTaskVideoCount;

  @NonNull
  public final TextView txTaskVideoGet;

  @NonNull
  public final TextView txTaskVideoNum;

  @NonNull
  public final ProgressBar txTaskVideoProgress;

  @NonNull
  public final LinearLayout txTopLayout;

  @NonNull
  public final RelativeLayout txTxqLayout;

  @NonNull
  public final RelativeLayout txVideoLayout;

  @NonNull
  public final TextView txWxAccount;

  @NonNull
  public final TextView wxName;

  /**
   * Parameter order matches the field order above and the argument list in bind; many neighbouring
   * parameters share the TextView or RelativeLayout type, so a swapped pair would still compile.
   */
  public FragmentTixianBinding(@NonNull RelativeLayout rootView, @NonNull TextView back,
      @NonNull ImageView hbGzClose, @NonNull LinearLayout hbGzLayout,
      @NonNull SwipeRefreshLayout refresh, @NonNull TextView tipFl, @NonNull AutoBlackTextView tips,
      @NonNull TextView txBottomMoney, @NonNull TextView txBottomMoneyAll,
      @NonNull TextView txBottomMoneyBtn, @NonNull RecyclerView txBottomRecycler,
      @NonNull RelativeLayout txBtnLayout, @NonNull TextView txCgDes, @NonNull TextView txCgName,
      @NonNull TextView txCoinCoin, @NonNull TextView txCoinCoinZs,
      @NonNull RelativeLayout txCoinLayout, @NonNull TextView txCoinTxq,
      @NonNull RelativeLayout txCoinTxqLayout, @NonNull TextView txCoinXj,
      @NonNull TextView txCoinXjContent, @NonNull TextView txCoinXjZs,
      @NonNull RelativeLayout txCoinZsLayout, @NonNull TextView txGridCount,
      @NonNull TextView txGridName, @NonNull TextView txHdDes, @NonNull TextView txHdName,
      @NonNull RelativeLayout txLayoutMid, @NonNull TextView txLayoutTop,
      @NonNull RelativeLayout txMoreEmptyLayout, @NonNull TextView txMoreEmptyLayoutNum,
      @NonNull LinearLayout txMoreLayout, @NonNull TextView txMoreLayoutNum,
      @NonNull TextView txRecord, @NonNull RecyclerView txRecycler, @NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout txTaskLayout, @NonNull TextView txTaskTitle,
      @NonNull TextView txTaskTxqCount, @NonNull TextView txTaskTxqGet,
      @NonNull TextView txTaskTxqNum, @NonNull ProgressBar txTaskTxqProgress,
      @NonNull TextView txTaskVideoCount, @NonNull TextView txTaskVideoGet,
      @NonNull TextView txTaskVideoNum, @NonNull ProgressBar txTaskVideoProgress,
      @NonNull LinearLayout txTopLayout, @NonNull RelativeLayout txTxqLayout,
      @NonNull RelativeLayout txVideoLayout, @NonNull TextView txWxAccount,
      @NonNull TextView wxName) {
    // Plain assignment with no null checks; @NonNull is not enforced at runtime, so a direct
    // caller of this constructor must supply non-null views itself.
    this.rootView = rootView;
    this.back = back;
    this.hbGzClose = hbGzClose;
    this.hbGzLayout = hbGzLayout;
    this.refresh = refresh;
    this.tipFl = tipFl;
    this.tips = tips;
    this.txBottomMoney = txBottomMoney;
    this.txBottomMoneyAll = txBottomMoneyAll;
    this.txBottomMoneyBtn = txBottomMoneyBtn;
    this.txBottomRecycler = txBottomRecycler;
    this.txBtnLayout = txBtnLayout;
    this.txCgDes = txCgDes;
    this.txCgName = txCgName;
    this.txCoinCoin = txCoinCoin;
    this.txCoinCoinZs = txCoinCoinZs;
    this.txCoinLayout = txCoinLayout;
    this.txCoinTxq = txCoinTxq;
    this.txCoinTxqLayout = txCoinTxqLayout;
    this.txCoinXj = txCoinXj;
    this.txCoinXjContent = txCoinXjContent;
    this.txCoinXjZs = txCoinXjZs;
    this.txCoinZsLayout = txCoinZsLayout;
    this.txGridCount = txGridCount;
    this.txGridName = txGridName;
    this.txHdDes = txHdDes;
    this.txHdName = txHdName;
    this.txLayoutMid = txLayoutMid;
    this.txLayoutTop = txLayoutTop;
    this.txMoreEmptyLayout = txMoreEmptyLayout;
    this.txMoreEmptyLayoutNum = txMoreEmptyLayoutNum;
    this.txMoreLayout = txMoreLayout;
    this.txMoreLayoutNum = txMoreLayoutNum;
    this.txRecord = txRecord;
    this.txRecycler = txRecycler;
    this.rootLayout = rootLayout;
    this.txTaskLayout = txTaskLayout;
    this.txTaskTitle = txTaskTitle;
    this.txTaskTxqCount = txTaskTxqCount;
    this.txTaskTxqGet = txTaskTxqGet;
    this.txTaskTxqNum = txTaskTxqNum;
    this.txTaskTxqProgress = txTaskTxqProgress;
    this.txTaskVideoCount = txTaskVideoCount;
    this.txTaskVideoGet = txTaskVideoGet;
    this.txTaskVideoNum = txTaskVideoNum;
    this.txTaskVideoProgress = txTaskVideoProgress;
    this.txTopLayout = txTopLayout;
    this.txTxqLayout = txTxqLayout;
    this.txVideoLayout = txVideoLayout;
    this.txWxAccount = txWxAccount;
    this.wxName = wxName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The root is typed RelativeLayout here rather than View, because both inflate and bind cast
    // the inflated root to that class.
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent,
   * parent.addView throws NullPointerException.
   */
  @NonNull
  public static FragmentTixianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the inflater build the root's layout params from parent while
    // still returning the layout's own root; with true, LayoutInflater would return parent instead
    // and bind would search the wrong view.
    View root = inflater.inflate(R.layout.fragment_tixian, parent, false);
    if (attachToParent) {
      // Attaches the root as the last child of parent, only when asked.
      parent.addView(root);
    }
    // Binding runs after attachment, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Resolves every required child under rootView and fails on the first one that is absent, so a
   * usable binding is returned only for a complete layout.
   */
  @NonNull
  public static FragmentTixianBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break it still names the view that
    // came back null.
    int id;
    // Labeled block used as a single failure exit: any break skips the constructor call and falls
    // through to the exception below, and reaching the return means all 49 lookups succeeded.
    missingId: {
      // Lookups run in this fixed order, so only the first missing id is reported; for example, if
      // tx_cg_des and tx_record were both absent, the message names tx_cg_des and tx_record is
      // never searched.
      id = R.id.back;
      // findViewById searches rootView and its descendants; the result is cast to TextView on
      // assignment, so a view of another class under this id throws ClassCastException instead of
      // the missing-view error.
      TextView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.hb_gz_close;
      ImageView hbGzClose = rootView.findViewById(id);
      if (hbGzClose == null) {
        break missingId;
      }

      id = R.id.hb_gz_layout;
      LinearLayout hbGzLayout = rootView.findViewById(id);
      if (hbGzLayout == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.tip_fl;
      TextView tipFl = rootView.findViewById(id);
      if (tipFl == null) {
        break missingId;
      }

      id = R.id.tips;
      // The assignment casts to AutoBlackTextView, so a plain TextView under this id fails here.
      AutoBlackTextView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.tx_bottom_money;
      TextView txBottomMoney = rootView.findViewById(id);
      if (txBottomMoney == null) {
        break missingId;
      }

      id = R.id.tx_bottom_money_all;
      TextView txBottomMoneyAll = rootView.findViewById(id);
      if (txBottomMoneyAll == null) {
        break missingId;
      }

      id = R.id.tx_bottom_money_btn;
      TextView txBottomMoneyBtn = rootView.findViewById(id);
      if (txBottomMoneyBtn == null) {
        break missingId;
      }

      id = R.id.tx_bottom_recycler;
      // Each RecyclerView is only located here; nothing in this class configures it.
      RecyclerView txBottomRecycler = rootView.findViewById(id);
      if (txBottomRecycler == null) {
        break missingId;
      }

      id = R.id.tx_btn_layout;
      RelativeLayout txBtnLayout = rootView.findViewById(id);
      if (txBtnLayout == null) {
        break missingId;
      }

      id = R.id.tx_cg_des;
      TextView txCgDes = rootView.findViewById(id);
      if (txCgDes == null) {
        break missingId;
      }

      id = R.id.tx_cg_name;
      TextView txCgName = rootView.findViewById(id);
      if (txCgName == null) {
        break missingId;
      }

      id = R.id.tx_coin_coin;
      TextView txCoinCoin = rootView.findViewById(id);
      if (txCoinCoin == null) {
        break missingId;
      }

      id = R.id.tx_coin_coin_zs;
      TextView txCoinCoinZs = rootView.findViewById(id);
      if (txCoinCoinZs == null) {
        break missingId;
      }

      id = R.id.tx_coin_layout;
      RelativeLayout txCoinLayout = rootView.findViewById(id);
      if (txCoinLayout == null) {
        break missingId;
      }

      id = R.id.tx_coin_txq;
      TextView txCoinTxq = rootView.findViewById(id);
      if (txCoinTxq == null) {
        break missingId;
      }

      id = R.id.tx_coin_txq_layout;
      RelativeLayout txCoinTxqLayout = rootView.findViewById(id);
      if (txCoinTxqLayout == null) {
        break missingId;
      }

      id = R.id.tx_coin_xj;
      TextView txCoinXj = rootView.findViewById(id);
      if (txCoinXj == null) {
        break missingId;
      }

      id = R.id.tx_coin_xj_content;
      TextView txCoinXjContent = rootView.findViewById(id);
      if (txCoinXjContent == null) {
        break missingId;
      }

      id = R.id.tx_coin_xj_zs;
      TextView txCoinXjZs = rootView.findViewById(id);
      if (txCoinXjZs == null) {
        break missingId;
      }

      id = R.id.tx_coin_zs_layout;
      RelativeLayout txCoinZsLayout = rootView.findViewById(id);
      if (txCoinZsLayout == null) {
        break missingId;
      }

      id = R.id.tx_grid_count;
      TextView txGridCount = rootView.findViewById(id);
      if (txGridCount == null) {
        break missingId;
      }

      id = R.id.tx_grid_name;
      TextView txGridName = rootView.findViewById(id);
      if (txGridName == null) {
        break missingId;
      }

      id = R.id.tx_hd_des;
      TextView txHdDes = rootView.findViewById(id);
      if (txHdDes == null) {
        break missingId;
      }

      id = R.id.tx_hd_name;
      TextView txHdName = rootView.findViewById(id);
      if (txHdName == null) {
        break missingId;
      }

      id = R.id.tx_layout_mid;
      RelativeLayout txLayoutMid = rootView.findViewById(id);
      if (txLayoutMid == null) {
        break missingId;
      }

      id = R.id.tx_layout_top;
      TextView txLayoutTop = rootView.findViewById(id);
      if (txLayoutTop == null) {
        break missingId;
      }

      id = R.id.tx_more_empty_layout;
      RelativeLayout txMoreEmptyLayout = rootView.findViewById(id);
      if (txMoreEmptyLayout == null) {
        break missingId;
      }

      id = R.id.tx_more_empty_layout_num;
      TextView txMoreEmptyLayoutNum = rootView.findViewById(id);
      if (txMoreEmptyLayoutNum == null) {
        break missingId;
      }

      id = R.id.tx_more_layout;
      LinearLayout txMoreLayout = rootView.findViewById(id);
      if (txMoreLayout == null) {
        break missingId;
      }

      id = R.id.tx_more_layout_num;
      TextView txMoreLayoutNum = rootView.findViewById(id);
      if (txMoreLayoutNum == null) {
        break missingId;
      }

      id = R.id.tx_record;
      TextView txRecord = rootView.findViewById(id);
      if (txRecord == null) {
        break missingId;
      }

      id = R.id.tx_recycler;
      RecyclerView txRecycler = rootView.findViewById(id);
      if (txRecycler == null) {
        break missingId;
      }

      // The root itself is cast here and later passed as rootLayout; a root that is not a
      // RelativeLayout throws ClassCastException at this point, after the first 34 lookups have
      // already succeeded.
      RelativeLayout rootView2 = (RelativeLayout) rootView;

      id = R.id.tx_task_layout;
      RelativeLayout txTaskLayout = rootView.findViewById(id);
      if (txTaskLayout == null) {
        break missingId;
      }

      id = R.id.tx_task_title;
      TextView txTaskTitle = rootView.findViewById(id);
      if (txTaskTitle == null) {
        break missingId;
      }

      id = R.id.tx_task_txq_count;
      TextView txTaskTxqCount = rootView.findViewById(id);
      if (txTaskTxqCount == null) {
        break missingId;
      }

      id = R.id.tx_task_txq_get;
      TextView txTaskTxqGet = rootView.findViewById(id);
      if (txTaskTxqGet == null) {
        break missingId;
      }

      id = R.id.tx_task_txq_num;
      TextView txTaskTxqNum = rootView.findViewById(id);
      if (txTaskTxqNum == null) {
        break missingId;
      }

      id = R.id.tx_task_txq_progress;
      // Assigned as ProgressBar, so any subclass of ProgressBar under this id is accepted.
      ProgressBar txTaskTxqProgress = rootView.findViewById(id);
      if (txTaskTxqProgress == null) {
        break missingId;
      }

      id = R.id.tx_task_video_count;
      TextView txTaskVideoCount = rootView.findViewById(id);
      if (txTaskVideoCount == null) {
        break missingId;
      }

      id = R.id.tx_task_video_get;
      TextView txTaskVideoGet = rootView.findViewById(id);
      if (txTaskVideoGet == null) {
        break missingId;
      }

      id = R.id.tx_task_video_num;
      TextView txTaskVideoNum = rootView.findViewById(id);
      if (txTaskVideoNum == null) {
        break missingId;
      }

      id = R.id.tx_task_video_progress;
      ProgressBar txTaskVideoProgress = rootView.findViewById(id);
      if (txTaskVideoProgress == null) {
        break missingId;
      }

      id = R.id.tx_top_layout;
      LinearLayout txTopLayout = rootView.findViewById(id);
      if (txTopLayout == null) {
        break missingId;
      }

      id = R.id.tx_txq_layout;
      RelativeLayout txTxqLayout = rootView.findViewById(id);
      if (txTxqLayout == null) {
        break missingId;
      }

      id = R.id.tx_video_layout;
      RelativeLayout txVideoLayout = rootView.findViewById(id);
      if (txVideoLayout == null) {
        break missingId;
      }

      id = R.id.tx_wx_account;
      TextView txWxAccount = rootView.findViewById(id);
      if (txWxAccount == null) {
        break missingId;
      }

      id = R.id.wx_name;
      // Last lookup; once it passes, every required child has been found and construction can
      // proceed.
      TextView wxName = rootView.findViewById(id);
      if (wxName == null) {
        break missingId;
      }

      // rootView is cast again for the rootView field, so rootView and rootLayout end up as the
      // same object; the argument order must follow the constructor's parameter list exactly.
      return new FragmentTixianBinding((RelativeLayout) rootView, back, hbGzClose, hbGzLayout,
          refresh, tipFl, tips, txBottomMoney, txBottomMoneyAll, txBottomMoneyBtn, txBottomRecycler,
          txBtnLayout, txCgDes, txCgName, txCoinCoin, txCoinCoinZs, txCoinLayout, txCoinTxq,
          txCoinTxqLayout, txCoinXj, txCoinXjContent, txCoinXjZs, txCoinZsLayout, txGridCount,
          txGridName, txHdDes, txHdName, txLayoutMid, txLayoutTop, txMoreEmptyLayout,
          txMoreEmptyLayoutNum, txMoreLayout, txMoreLayoutNum, txRecord, txRecycler, rootView2,
          txTaskLayout, txTaskTitle, txTaskTxqCount, txTaskTxqGet, txTaskTxqNum, txTaskTxqProgress,
          txTaskVideoCount, txTaskVideoGet, txTaskVideoNum, txTaskVideoProgress, txTopLayout,
          txTxqLayout, txVideoLayout, txWxAccount, wxName);
    }
    // Reached only through a break; getResourceName turns the numeric id left in id into its full
    // resource name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The broken layout is reported as a NullPointerException and no partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

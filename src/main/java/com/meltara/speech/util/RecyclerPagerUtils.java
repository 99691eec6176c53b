/*
 * Sets a linear layout in the chosen direction, attaches a new PagerSnapHelper so each fling stops
 * on one item, and adds the scroll listener when one is given.
 */
package com.meltara.speech.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a RecyclerView a pager: one item a page, snapped, horizontal unless asked otherwise.
 */
public class RecyclerPagerUtils {
    public static void setupSnapLayout(Context context, RecyclerView recyclerView, RecyclerView.OnScrollListener listener, boolean vertical) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, vertical ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false));
        // A RecyclerView takes only one snap helper, so calling this twice on the same view makes
        // attachToRecyclerView throw.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        // A null listener is allowed and is simply skipped.
        if (listener != null) {
            recyclerView.addOnScrollListener(listener);
        }
    }
}

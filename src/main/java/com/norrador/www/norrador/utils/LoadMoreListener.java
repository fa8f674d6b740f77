package com.norrador.www.norrador.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page once the list is scrolled down to its last row; it asks again only after
 * the list has grown. initConstant starts over at page 1.
 */
public abstract class LoadMoreListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;
    private int currentPage = 1;
    private int previousTotal = 0;
    private boolean loading = true;

    public LoadMoreListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Upward scrolls and layout passes with dy 0 never trigger a load.
        if (dy <= 0) {
            return;
        }
        int total = layoutManager.getItemCount();
        // loading clears only once the item count grows past the last seen total. A page that adds
        // no rows keeps it set, so no further requests are made.
        if (loading && total > previousTotal) {
            loading = false;
            previousTotal = total;
        }
        // Triggers only when the last item is visible.
        if (!loading && layoutManager.findLastVisibleItemPosition() >= total - 1) {
            currentPage++;
            loading = true;
            onLoadMore(currentPage);
        }
    }

    /**
     * Call this when the list restarts from page 1. Otherwise the old list's total blocks loading
     * until the new list outgrows it.
     */
    public void initConstant() {
        currentPage = 1;
        previousTotal = 0;
        loading = true;
    }

    public abstract void onLoadMore(int currentPage);
}

package com.valtarex.screen;

import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore once per list length when a downward scroll leaves no more than threshold
 * pixels below the visible part. A shorter list, as after a refresh, arms it again.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private final int mThreshold;
    private int mLoadedItemCount;

    public EndlessScrollListener(int threshold) {
        mThreshold = threshold;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int itemCount = recyclerView.getAdapter().getItemCount();
        if (itemCount < mLoadedItemCount) {
            mLoadedItemCount = 0;
        }
        int below = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollOffset()
                - recyclerView.computeVerticalScrollExtent();
        if (dy > 0 && itemCount > mLoadedItemCount && below <= mThreshold) {
            mLoadedItemCount = itemCount;
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}

/*
 * Extends the support pull-to-refresh layout so its list can also ask for more items. When the
 * last child, a RecyclerView, can scroll down no further, onLoadMore is called, and mLoadingMore
 * blocks further calls until the caller clears it with setLoadingMore(false). Refresh and load
 * more both go to one Callbacks object.
 */
package com.obvizo.v2.core.common.views.swiperefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Pull to refresh around a list, which also asks for more once the list's end is reached
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public interface Callbacks {
        void onRefresh();

        void onLoadMore();
    }

    private Callbacks mCallbacks;
    private boolean mLoadingMore;
    private boolean mLoadMoreEnabled;

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initUI(String sectionId, int template, boolean pullToRefresh, int loadMoreTextColor) {
        // With pull to refresh off, the refresh gesture is disabled, but load more still works.
        setEnabled(pullToRefresh);
        // The spinner takes the load more text colour.
        setColorSchemeColors(loadMoreTextColor);
    }

    /**
     * Must be called after the RecyclerView is added, because the last child is cast to it.
     */
    public void setCallbacks(final Callbacks callbacks) {
        mCallbacks = callbacks;
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mCallbacks.onRefresh();
            }
        });
        ((RecyclerView) getChildAt(getChildCount() - 1)).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Skips while load more is off, a load is pending or a refresh runs;
                // canScrollVertically(1) returning false means the end of the list is on screen.
                if (mLoadMoreEnabled && !mLoadingMore && !isRefreshing() && !recyclerView.canScrollVertically(1)) {
                    // The flag is set before the callback, so a further scroll during the load
                    // does not ask twice.
                    setLoadingMore(true);
                    mCallbacks.onLoadMore();
                }
            }
        });
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    public void setLoadingMore(boolean loadingMore) {
        mLoadingMore = loadingMore;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }
}

/*
 * Base of list pages: onCreateView puts a GBRecyclerView into the parent's content view, wires it
 * to the adapter from generateAdapter, and calls loadData. Results come back through
 * itemsRetrieved, which keeps every loaded item in mItemsList and rebuilds the adapter from it.
 * Scrolling to the bottom asks for the next page while mNextPage is set.
 */
package com.obvizo.v2.core.common.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.models.content.GBItem;

import java.util.ArrayList;

/**
 * A list of a section's items: loads them, shows them through the adapter, loads the next page at the end
 */
public abstract class AbsBaseListFragment extends SimpleMulticatListFragment {

    protected String mSortingName;
    protected GBRecyclerView mList;
    protected GBBaseRecyclerAdapter mAdapter;
    private final ArrayList<GBItem> mItemsList = new ArrayList<>();
    /**
     * True while a next-page request is pending; it keeps the scroll listener from sending
     * duplicates and tells itemsRetrieved to append.
     */
    private boolean mLoadingMore;

    public AbsBaseListFragment() {
    }

    public AbsBaseListFragment(String sectionId, int subsectionIndex) {
        super(sectionId, subsectionIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        mList = new GBRecyclerView(getActivity());
        // Lets rows scroll through the top padding, under the navigation bar.
        mList.setClipToPadding(false);
        getContentView().addView(mList);
        mAdapter = generateAdapter(getActivity(), mSectionId);
        mAdapter.setOnClickRecyclerAdapterViewListener(new GBBaseRecyclerAdapter.OnClickRecyclerAdapterViewListener() {
            @Override
            public void onItemClick(View view, GBRecyclerViewIndicator viewIndicator, int position) {
                processOnCellClick(view, viewIndicator, position);
            }
        });
        // The column count is fixed here from the adapter's indicators at this moment.
        mList.setAdapter(mAdapter);
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) being false means the list can't move further down;
                // mNextPage being null means no further page exists.
                if (mNextPage != null && !mLoadingMore && !recyclerView.canScrollVertically(1)) {
                    mLoadingMore = true;
                    onLoadMore();
                }
            }
        });
        loadData();
        return root;
    }

    /** The list's padding; under the navigation bar, its height is added on top */
    public void setTemplateMargins(int left, int top, int right, int bottom, boolean underNavbar) {
        // Example: top 10 with a navbar height of 56 underneath gives top padding 66.
        mList.setPadding(left, top + (underNavbar ? mUnderNavbarHeight : 0), right, bottom);
    }

    public ArrayList<GBItem> getmItemsList() {
        return mItemsList;
    }

    protected abstract void loadData();

    protected abstract void processOnCellClick(View cell, GBRecyclerViewIndicator viewIndicator, int listPosition);

    protected abstract GBBaseRecyclerAdapter generateAdapter(Context context, String sectionId);

    @Override
    public void itemsRetrieved(IDataManager.ItemsContainer container) {
        hideProgressBar();
        // A fresh load replaces the list, while a next-page answer adds to it.
        if (!mLoadingMore) {
            mItemsList.clear();
        }
        mLoadingMore = false;
        mNextPage = container.nextPage;
        mItemsList.addAll(container.items);
        // The adapter is rebuilt from all items: 20 loaded, then 20 more, gives 40 indicators made
        // anew.
        mAdapter.addListData(mItemsList, true);
    }

    @Override
    public void itemsNotRetrieved() {
        hideProgressBar();
        // Cleared on failure too, so a later scroll to the bottom can try again.
        mLoadingMore = false;
    }
}

/*
 * Shows the users found for a search in a list below the navbar; tapping a row opens that user's
 * detail. A search fills the section's search request with the encoded search text and filters,
 * then asks the data manager for items. The answer comes back on the main thread through the
 * ItemsListener methods. A reset search replaces the kept users and a later page adds to them. The
 * combined list goes to the adapter and to the base class's result handling, which receives null
 * on failure.
 */
package com.obvizo.v2.core.users.search.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.core.users.list.adapters.UsersListClassicRecyclerAdapter;
import com.obvizo.v2.data.Settings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The users of a section found for a search text (and filters), in a classic list
 */
public class UsersListClassicResultFragment extends UsersListBaseResultFragment implements IDataManager.ItemsListener {

    /**
     * Every user shown so far, in order. Row positions index into this list, and the whole list is
     * passed to the detail screen.
     */
    private final ArrayList<GBUser> mUsers = new ArrayList<>();
    private UsersListClassicRecyclerAdapter mAdapter;
    /**
     * Set by each search and read when its answer arrives, to decide whether the kept users are
     * cleared first.
     */
    private boolean mReset;

    public UsersListClassicResultFragment() {
        super(null, -1);
    }

    public UsersListClassicResultFragment(String sectionId) {
        super(sectionId, -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        GBRecyclerView list = new GBRecyclerView(getActivity());
        // Top padding of the navbar's height starts the first row below the bar.
        list.setPadding(0, mNavbar.getNavBarHeight(), 0, 0);
        mAdapter = new UsersListClassicRecyclerAdapter(getActivity(), mSectionId, null);
        mAdapter.setOnClickRecyclerAdapterViewListener(new GBBaseRecyclerAdapter.OnClickRecyclerAdapterViewListener() {
            @Override
            public void onItemClick(View view, GBRecyclerViewIndicator viewIndicator, int position) {
                // The full list goes along with the clicked position, so the detail screen knows
                // which user was picked.
                startActivity(NavigationAndDetailsFactory.createUserDetailIntent(mSectionId, mUsers, position, getActivity()));
            }
        });
        list.setAdapter(mAdapter);
        mLayoutListContainer.addView(list);
        // The first search runs as soon as the view exists and resets the list.
        searchUsers(true, getFilters());
        return v;
    }

    /** Asks the content server for the users found for the search text and the filters (JSON) */
    @Override
    protected void searchUsers(boolean resetPageCount, String filters) {
        mReset = resetPageCount;
        try {
            // Placeholders are replaced with URL-encoded texts; for example a search for jo ann
            // becomes jo+ann. A null filter leaves [FILTERS] empty.
            String request = Settings.getGbsettingsSectionsSearchContentsourceObject(mSectionId).getRequestString()
                    .replace("[SEARCH]", URLEncoder.encode(mSearch, "UTF-8"))
                    .replace("[FILTERS]", filters == null ? "" : URLEncoder.encode(filters, "UTF-8"));
            DataManager.instance().getItems(this, request, mSectionId, -1, null, false, true, true, false, true);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform supports, so this branch is not reached in
            // practice.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void itemsRetrieved(IDataManager.ItemsContainer container) {
        // Only a reset search clears the list; otherwise this answer's items are appended after
        // those already kept.
        if (mReset) {
            mUsers.clear();
        }
        for (GBItem item : container.items) {
            // Each item is cast to GBUser, so an item of another type throws ClassCastException.
            mUsers.add((GBUser) item);
        }
        // The adapter receives the full combined list each time, not just the new page.
        mAdapter.addListData(mUsers, true);
        setUsersResult(mUsers);
    }

    @Override
    public void itemsNotRetrieved() {
        // Failure is passed on as null, whereas a search that finds nobody passes an empty list.
        setUsersResult(null);
    }
}

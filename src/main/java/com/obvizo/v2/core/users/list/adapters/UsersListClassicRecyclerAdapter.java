/*
 * Turns each item of a users section into a UsersListClassicIndicator. The distance and date flags
 * are derived once from the sorting name and passed to every indicator.
 */
package com.obvizo.v2.core.users.list.adapters;

import android.content.Context;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.core.users.list.indicators.UsersListClassicIndicator;

/**
 * Users in a classic list; sorted by distance they show it, sorted by date the time since
 */
public class UsersListClassicRecyclerAdapter extends GBBaseRecyclerAdapter {

    protected final boolean mShowDistance;
    protected final boolean mShowDate;

    public UsersListClassicRecyclerAdapter(Context context, String sectionId, String sortingName) {
        super(context, sectionId);
        // Only an exact match sets a flag; any other name, null included, leaves both false, and
        // calling equals on the literal keeps null from throwing.
        mShowDistance = "distance".equals(sortingName);
        mShowDate = "date".equals(sortingName);
    }

    @Override
    protected GBRecyclerViewIndicator createIndicator(Object item) {
        // Each item must be a GBUser; any other type fails the cast.
        return new UsersListClassicIndicator((GBUser) item, mShowDistance, mShowDate);
    }
}

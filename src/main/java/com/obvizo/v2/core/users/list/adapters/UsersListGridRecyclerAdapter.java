/*
 * Keeps the classic adapter's sorting flags but lays users out in columns and builds grid
 * indicators. The screen-size flag drives both the column count and each indicator.
 */
package com.obvizo.v2.core.users.list.adapters;

import android.content.Context;

import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.core.users.list.indicators.UsersListGridIndicator;

/**
 * Users in a grid: two columns, three on a big screen
 */
public class UsersListGridRecyclerAdapter extends UsersListClassicRecyclerAdapter {

    private final boolean mIsBigScreen;

    public UsersListGridRecyclerAdapter(Context context, String sectionId, String sortingName, boolean isBigScreen) {
        super(context, sectionId, sortingName);
        mIsBigScreen = isBigScreen;
    }

    @Override
    public int getGBColumnsCount() {
        // A big screen gives 3 columns, any other gives 2.
        return mIsBigScreen ? 3 : 2;
    }

    @Override
    protected GBRecyclerViewIndicator createIndicator(Object item) {
        // The same GBUser cast as the classic adapter, plus the screen flag so each cell can size
        // itself.
        return new UsersListGridIndicator((GBUser) item, mShowDistance, mShowDate, mIsBigScreen);
    }
}

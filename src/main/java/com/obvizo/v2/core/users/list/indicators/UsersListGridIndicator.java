/*
 * Binds one user to a grid cell. The big-screen flag given at construction sets the fraction of
 * width each cell takes, and it is copied into the UI parameters so the cell can enlarge its
 * thumbnail. refreshCell fills the name, the optional photo and the distance-or-date text, then
 * sets padding from the cell's row and column.
 */
package com.obvizo.v2.core.users.list.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.core.users.list.views.UsersListGridCell;
import com.obvizo.v2.core.users.list.views.UsersListGridCell.UsersListGridCellUIParams;

public class UsersListGridIndicator extends GBRecyclerViewIndicator<UsersListGridCell, GBUser, UsersListGridCellUIParams> {

    private boolean mShowDistance;
    private boolean mShowDate;
    private boolean mIsBigScreen;

    public UsersListGridIndicator(GBUser iGBItemsOfIndicator, boolean showDistance, boolean showDate, boolean isBigScreen) {
        super(iGBItemsOfIndicator);
        mShowDistance = showDistance;
        mShowDate = showDate;
        mIsBigScreen = isBigScreen;
    }

    @Override
    public UsersListGridCell getViewCell(Context iContext, ViewGroup iParent) {
        return new UsersListGridCell(iContext);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<UsersListGridCell> iGBRecyclerViewHolder, UsersListGridCellUIParams iParams) {
        iGBRecyclerViewHolder.getView().initUI(iParams);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<UsersListGridCell> iGBRecyclerViewHolder, GBBaseRecyclerAdapter iAdapter, UsersListGridCellUIParams iParams, int iPositionOfDataType, int iPositionOfSection) {

        UsersListGridCell cell = iGBRecyclerViewHolder.getView();
        cell.getDisplayName().setText(getObjectData().getDisplayName());

        if (iParams.mShowThumb) {
            DataManager.instance().loadItemImage(getObjectData().getUrlPhoto(), cell.getIconView(), iParams.mDefaultBitmap);
        }
        // This is the same choice as the classic row: a valid distance when distance is enabled,
        // else the ago text when dates are enabled, else hidden.
        if (mShowDistance && Utils.isStringValid(getObjectData().getDistanceString())) {
            cell.getDistanceView().setText(getObjectData().getDistanceString());
            cell.getDistanceView().setVisibility(View.VISIBLE);
        } else if (mShowDate) {
            cell.getDistanceView().setText(getObjectData().getAgoString());
            cell.getDistanceView().setVisibility(View.VISIBLE);
        } else {
            cell.getDistanceView().setVisibility(View.GONE);
        }
        // Position is shown through padding rather than borders. Every cell draws all four
        // borders, and sides on the outside of the grid get doubled padding.
        cell.setPaddingByPosition(iPositionOfDataType, iPositionOfSection, iAdapter.getGBItemsCount(), iAdapter.getGBColumnsCount());

        cell.showBorders(true, true, true, true);
    }

    @Override
    public float getViewWidth() {
        // Each cell takes this fraction of the available width: a third on big screens and a half
        // otherwise.
        return mIsBigScreen ? 0.333333333f : 0.5f;
    }

    @Override
    public UsersListGridCellUIParams getUIParameters(String iSectionId) {
        UsersListGridCellUIParams params = new UsersListGridCellUIParams().generateParameters(iSectionId);
        // generateParameters does not set mIsBigScreen, so the flag is copied in here for initUI
        // to resize the thumbnail.
        params.mIsBigScreen = mIsBigScreen;
        return params;
    }

}

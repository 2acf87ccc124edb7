/*
 * Binds one user to a classic list row. getViewCell creates the cell, and initCell applies the
 * section's UI parameters. refreshCell fills the texts, the optional thumbnail, the borders and
 * the divider for the row's position. The two flags given at construction decide what the
 * right-hand text shows.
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
import com.obvizo.v2.core.users.list.views.UsersListClassicCell;
import com.obvizo.v2.core.users.list.views.UsersListClassicCell.UsersListClassicCellUIParams;

public class UsersListClassicIndicator extends GBRecyclerViewIndicator<UsersListClassicCell, GBUser, UsersListClassicCellUIParams> {

    /**
     * Both flags are fixed per list at construction, and refreshCell reads them on each bind to
     * choose distance, date or nothing.
     */
    private boolean mShowDistance;
    private boolean mShowDate;

    public UsersListClassicIndicator(GBUser iGBItemsOfIndicator, boolean showDistance, boolean showDate) {
        super(iGBItemsOfIndicator);
        mShowDistance = showDistance;
        mShowDate = showDate;
    }

    @Override
    public UsersListClassicCell getViewCell(Context iContext, ViewGroup iParent) {
        return new UsersListClassicCell(iContext);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<UsersListClassicCell> iGBRecyclerViewHolder, UsersListClassicCellUIParams iParams) {
        iGBRecyclerViewHolder.getView().initUI(iParams);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<UsersListClassicCell> iGBRecyclerViewHolder, GBBaseRecyclerAdapter iAdapter, UsersListClassicCellUIParams iParams, int iPositionOfDataType, int iPositionOfSection) {

        UsersListClassicCell cell = iGBRecyclerViewHolder.getView();
        cell.getTitleView().setText(getObjectData().getDisplayName());
        cell.getSubtitleView().setText(getObjectData().formatSubtitle(iParams.mSectionId));

        // Distance wins over date. With both flags on and a valid distance, the distance shows.
        // With distance on but its string invalid and date off, the view is hidden.
        if (mShowDistance && Utils.isStringValid(getObjectData().getDistanceString())) {
            cell.getDistanceView().setVisibility(View.VISIBLE);
            cell.getDistanceView().setText(getObjectData().getDistanceString());
        } else if (mShowDate) {
            cell.getDistanceView().setVisibility(View.VISIBLE);
            cell.getDistanceView().setText(getObjectData().getAgoString());
        } else {
            cell.getDistanceView().setVisibility(View.GONE);
        }

        if (iParams.mShowThumb) {
            DataManager.instance().loadItemImage(getObjectData().getUrlPhoto(), cell.getIconView(), iParams.mDefaultBitmap);
        }

        // Left and right borders follow their margins alone. The top border needs the first item
        // plus a top margin, and the bottom border needs the last item plus a bottom margin. For
        // example, with 4 items only position 3 can get a bottom border.
        cell.showBorders(iParams.mMarginLeft > 0,
                (iPositionOfDataType == 0 && iParams.mMarginTop > 0),
                iParams.mMarginRight > 0,
                (iPositionOfDataType == iAdapter.getGBItemsCount() - 1 && iParams.mMarginBottom > 0));
        // Only the last item has its divider hidden.
        cell.showDivider(!(iPositionOfDataType == iAdapter.getGBItemsCount() - 1));

    }

    @Override
    public UsersListClassicCellUIParams getUIParameters(String iSectionId) {
        return new UsersListClassicCellUIParams().generateParameters(iSectionId);
    }

}

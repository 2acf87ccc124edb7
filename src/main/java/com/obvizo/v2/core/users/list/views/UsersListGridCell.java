/*
 * Shows one user in a grid and inflates its layout into the content area provided by CommonCell2.
 * initUI looks up the name, distance and photo views and styles them from the section's
 * parameters. The getters hand those views to the indicator, so they return null until initUI has
 * run. setPaddingByPosition doubles the padding on sides that face the outside of the grid.
 */
package com.obvizo.v2.core.users.list.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.data.Settings;
import com.sophiabusy.icckin.R;

public class UsersListGridCell extends CommonCell2 {

    private GBTextView mDisplayName;
    private GBTextView mDistance;
    private ImageView mUserPhoto;

    public UsersListGridCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // mContent must already be set by the superclass constructor, because the layout is
        // inflated into it.
        LayoutInflater.from(context).inflate(R.layout.users_list_grid_cell, mContent, true);
    }

    public UsersListGridCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.users_list_grid_cell, mContent, true);
    }

    public UsersListGridCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.users_list_grid_cell, mContent, true);
    }

    public void initUI(UsersListGridCellUIParams iParams) {
        super.initUI(iParams);

        mDisplayName = (GBTextView) findViewById(R.id.user_displayname);
        mUserPhoto = (ImageView) findViewById(R.id.user_photo);
        mDistance = (GBTextView) findViewById(R.id.user_distance);

        // The cast requires the photo's parent in the layout to be a LinearLayout. The height only
        // changes when thumbs are shown on a big screen.
        if (iParams.mIsBigScreen && iParams.mShowThumb) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mUserPhoto.getLayoutParams();
            params.height = getResources().getDimensionPixelSize(R.dimen.user_grid_big_screen_thumb_h);
            mUserPhoto.setLayoutParams(params);
        }
        mDisplayName.setGBSettingsFont(iParams.mTitleFont);
        mDistance.setGBSettingsFont(iParams.mSubtitleFont);
        if (!iParams.mShowInfos) {
            mDistance.setVisibility(View.GONE);
        }
        if (!iParams.mShowThumb) {
            mUserPhoto.setVisibility(View.GONE);
        }
        if (iParams.mIsRtl) {
            mDisplayName.setGravity(Gravity.RIGHT);
        }
        // The colour goes on the inner container while the cell itself stays transparent, so the
        // position-based padding shows as gaps between cells.
        findViewById(R.id.user_content_container).setBackgroundColor(iParams.mCellBackgroundColor);
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * changes the padding of the cell to show internal margin depending on its position (if possible)
     *
     * @param iPositionOfDataType the position of the cell in all the grid
     * @param iPositionOfSection  the position of the cell in the section (column wise)
     * @param iNbTotalItems       the number of cells inside the section
     * @param iNbColumns          the number of columns inside of the section
     */
    public void setPaddingByPosition(int iPositionOfDataType, int iPositionOfSection, int iNbTotalItems, int iNbColumns) {
        int paddingPixels = getResources().getDimensionPixelSize(R.dimen.article_grid_internal_margin);
        // Worked example with 5 items in 2 columns: nbRowMax is ceil(2.5) = 3. Position 4 lies in
        // row floor(4/2) = 2, so it is the last row. Positions 0 and 1 are in the first row
        // because subtracting 2 gives a negative number.
        boolean isFirstRow = (iPositionOfDataType - iNbColumns) < 0;
        int nbRowMax = (int) Math.ceil((float) iNbTotalItems / iNbColumns);
        int rowPosition = (int) Math.floor((float) iPositionOfDataType / iNbColumns);
        boolean isLastRow = rowPosition == nbRowMax - 1;

        // Each side gets double padding on the outer edge of the grid and single padding inside,
        // so two neighbouring cells add up to the same double gap.
        setPadding(iPositionOfSection == 0 ? paddingPixels * 2 : paddingPixels,
                isFirstRow ? paddingPixels * 2 : paddingPixels,
                iPositionOfSection == iNbColumns - 1 ? paddingPixels * 2 : paddingPixels,
                isLastRow ? paddingPixels * 2 : paddingPixels);
    }

    public GBTextView getDisplayName() {
        return mDisplayName;
    }

    public GBTextView getDistanceView() {
        return mDistance;
    }

    public ImageView getIconView() {
        return mUserPhoto;
    }

    public static class UsersListGridCellUIParams extends CommonListCellBaseUIParameters {
        public boolean mIsBigScreen;

        @Override
        public UsersListGridCellUIParams generateParameters(String iSectionId) {
            super.generateParameters(iSectionId);
            // The section's own thumbnail setting replaces whatever the base set. Returning this
            // lets creation and generation be chained.
            mShowThumb = Settings.getGbsettingsSectionsThumbenabled(iSectionId);
            return this;
        }
    }
}

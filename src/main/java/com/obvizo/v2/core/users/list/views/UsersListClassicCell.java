/*
 * Builds a user row in code inside CommonCell2's content container. The row holds a square photo,
 * a column of title and subtitle taking the spare width, and a distance text at the end, with a
 * one-pixel divider below. initUI applies the base styling first, then the fonts and the
 * visibility of photo and subtitle from the section parameters. An indicator fills the views
 * through the getters and toggles the divider.
 */
package com.obvizo.v2.core.users.list.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.cells.CommonCell2;

/**
 * A user's row: photo, name and subtitle, distance (or time since) and a divider below
 */
public class UsersListClassicCell extends CommonCell2 {

    private final ImageView mIcon;
    private final GBTextView mTitle;
    private final GBTextView mSubtitle;
    private final GBTextView mDistance;
    private final View mDivider;

    public UsersListClassicCell(Context context) {
        super(context);
        // 8 dp converted to pixels for the current screen density.
        int padding = UiUtils.convertDpToPixel(8);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        mIcon = new ImageView(context);
        mIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A 48 dp square; CENTER_CROP fills it, cropping photos that are not square.
        row.addView(mIcon, new LinearLayout.LayoutParams(UiUtils.convertDpToPixel(48), UiUtils.convertDpToPixel(48)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(padding, 0, padding, 0);
        mTitle = new GBTextView(context);
        mSubtitle = new GBTextView(context);
        texts.addView(mTitle);
        texts.addView(mSubtitle);
        // Zero width with weight 1 lets long names shrink the text column instead of pushing the
        // distance off the row.
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mDistance = new GBTextView(context);
        row.addView(mDistance);
        mContent.addView(row);
        mDivider = new View(context);
        mDivider.setBackgroundColor(0x22000000);
        // Full width, one pixel high, placed at the bottom of the content.
        mContent.addView(mDivider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
    }

    public void initUI(UsersListClassicCellUIParams params) {
        // The base parameters are applied before this class's own fonts and visibilities.
        super.initUI(params);
        mTitle.setGBSettingsFont(params.mTitleFont);
        mSubtitle.setGBSettingsFont(params.mSubtitleFont);
        // The distance uses the subtitle's font.
        mDistance.setGBSettingsFont(params.mSubtitleFont);
        // GONE rather than INVISIBLE, so a hidden photo or subtitle leaves no empty space.
        mIcon.setVisibility(params.mShowThumb ? View.VISIBLE : View.GONE);
        mSubtitle.setVisibility(params.mShowInfos ? View.VISIBLE : View.GONE);
    }

    public GBTextView getTitleView() {
        return mTitle;
    }

    public GBTextView getSubtitleView() {
        return mSubtitle;
    }

    public GBTextView getDistanceView() {
        return mDistance;
    }

    public ImageView getIconView() {
        return mIcon;
    }

    public void showDivider(boolean show) {
        mDivider.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Adds nothing to the common parameters; the override only narrows the return type so callers
     * get this class back.
     */
    public static class UsersListClassicCellUIParams extends CommonListCellBaseUIParameters {

        @Override
        public UsersListClassicCellUIParams generateParameters(String sectionId) {
            super.generateParameters(sectionId);
            return this;
        }
    }
}

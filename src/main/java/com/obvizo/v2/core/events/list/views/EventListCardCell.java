/*
 * Builds an event card in code as a horizontal row. The row holds a fixed-size date container of
 * two stacked text views, the first bold, beside a card that takes the remaining width and holds a
 * title over a subtitle. initUI applies section styling once per cell, while the indicator fills
 * the texts and sets the date container's visibility and gravity on each bind.
 * EventListCardCellUIParams adds the bullet display, the date color and an oval date background to
 * the common cell parameters.
 */
package com.obvizo.v2.core.events.list.views;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.sophiabusy.icckin.R;

/**
 * An event's card, beside the place of its date indicator
 */
public class EventListCardCell extends LinearLayout {

    /**
     * Holds exactly two text views, bold at index 0 and normal at index 1; this container is what
     * the indicator hands to the date text helper.
     */
    private final LinearLayout mDateContainer;
    private final GBTextView mTitle;
    private final GBTextView mSubtitle;

    public EventListCardCell(Context context) {
        super(context);
        // The same padding is applied to the outer row and again to the inner card, so the title
        // sits inset by twice this value from the card's edge.
        int padding = getResources().getDimensionPixelSize(R.dimen.event_list_cell_padding);
        setPadding(padding, padding, padding, padding);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mDateContainer = new LinearLayout(context);
        mDateContainer.setOrientation(VERTICAL);
        mDateContainer.setGravity(Gravity.CENTER);
        // Two passes create the two date lines; i == 0 selects the bold face for the first.
        for (int i = 0; i < 2; i++) {
            TextView text = new TextView(context);
            text.setTypeface(null, i == 0 ? Typeface.BOLD : Typeface.NORMAL);
            mDateContainer.addView(text);
        }
        // A LinearLayout is horizontal by default, so the date container sits left of the card at
        // the fixed size given by the two dimensions.
        addView(mDateContainer, new LayoutParams(getResources().getDimensionPixelSize(R.dimen.event_date_indicator_width),
                getResources().getDimensionPixelSize(R.dimen.event_date_indicator_height)));
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(VERTICAL);
        card.setPadding(padding, padding, padding, padding);
        mTitle = new GBTextView(context);
        mSubtitle = new GBTextView(context);
        card.addView(mTitle);
        card.addView(mSubtitle);
        // Zero width with weight 1 makes the card take whatever width the date container leaves.
        addView(card, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    public void initUI(EventListCardCellUIParams params) {
        mTitle.setGBSettingsFont(params.mTitleFont);
        mSubtitle.setGBSettingsFont(params.mSubtitleFont);
        // Child 1 is the card because the date container was added first at index 0; reordering
        // the addView calls would color the wrong view.
        getChildAt(1).setBackgroundColor(params.mCellBackgroundColor);
        mDateContainer.setBackground(params.mDateBackground);
    }

    public GBTextView getTitleView() {
        return mTitle;
    }

    public GBTextView getSubtitleView() {
        return mSubtitle;
    }

    public ViewGroup getDateContainer() {
        return mDateContainer;
    }

    public void toggleDateContainer(boolean show) {
        // INVISIBLE rather than GONE keeps the container's width, so cards with and without a date
        // keep their titles aligned.
        mDateContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /** Puts the date indicator at the bottom of the cell, or back at its top */
    public void toggleMoveDateContainerToBottom(boolean bottom) {
        // The cast holds because the container was added with this class's
        // LinearLayout.LayoutParams; calling setLayoutParams afterwards makes the changed gravity
        // take effect.
        LayoutParams params = (LayoutParams) mDateContainer.getLayoutParams();
        params.gravity = bottom ? Gravity.BOTTOM : Gravity.TOP;
        mDateContainer.setLayoutParams(params);
    }

    public static class EventListCardCellUIParams extends CommonListCellBaseUIParameters {
        public SettingsConstants.BulletDisplayType mBulletDisplay;
        public int mDateColor;
        public Drawable mDateBackground;

        @Override
        public EventListCardCellUIParams generateParameters(String sectionId) {
            // The base parameters are filled first; initUI also reads the fonts and cell
            // background color they provide.
            super.generateParameters(sectionId);
            mBulletDisplay = Settings.getGbsettingsSectionsBulletDisplay(sectionId);
            mDateColor = Settings.getGbsettingsSectionsDateColor(sectionId);
            // A new oval drawable is created on each call, from the section's date background
            // color.
            mDateBackground = UiUtils.createOvalBackground(Settings.getGbsettingsSectionsDateBackgroundColor(sectionId));
            return this;
        }
    }
}

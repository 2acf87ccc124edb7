/*
 * Lists events as cards under a navbar and fetches them by section and subsection through
 * DataManager. A floating date badge over the list follows the date group of the top visible card.
 * onCreateView inflates the layout, applies section margins, and wires pull-to-refresh and item
 * clicks. Unless bullets show hours, it also adds a scroll listener, and then it requests data.
 * itemsRetrieved merges, prunes and sorts the events, pushes them to the adapter and resets the
 * badge. On each scroll event, checkFirstRecyclerIndicatorAndUpdateDateIndicator compares the
 * first two visible cards' groups to pass the date between the badge and each card's own date
 * container. The scroll logic reads mCurrentShownDateIndicator, so it expects initDateIndicator to
 * have set it when data arrived.
 */
package com.obvizo.v2.core.events.list.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.fragments.SimpleMulticatListFragment;
import com.obvizo.v2.core.common.fragments.SimpleNavbarPagerFragment;
import com.obvizo.v2.core.common.navbar.NavbarSettings;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.NavigationAnimationUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.swiperefresh.SwipeRefreshLayout;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.events.list.adapters.EventsListCardAdapter;
import com.obvizo.v2.core.events.list.indicator.EventListCardIndicator;
import com.obvizo.v2.core.events.list.views.EventListCardCell;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.sophiabusy.icckin.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;

/**
 * Events list with card cells and a floating date indicator
 * <p/>
 */
public class EventListCard extends SimpleMulticatListFragment {

    private final static String TAG = EventListCard.class.getSimpleName();
    private GBRecyclerView mEventsList;
    private EventsListCardAdapter mEventsListCardAdapter;
    private SettingsConstants.BulletDisplayType mBulletDisplay;
    /**
     * Set from the bullet display type: true for anything other than HOUR, and it decides whether
     * the floating badge is used at all.
     */
    private boolean mEnableBulletAnimation;
    private int mCellPadding;
    /**
     * Floating date badge over the list; updateDateIndicator rewrites its margins whenever it
     * switches group.
     */
    private ViewGroup mDateIndicator;
    private int mDateColor;
    private int mDateBackgroundColor;
    /**
     * Base badge offsets: cell padding plus the section's top or left margin, where the top margin
     * already includes the under-navbar height.
     */
    private int dateIndicatorMarginTop;
    private int dateIndicatorMarginLeft;
    /**
     * One layout params instance is reused for every repositioning of the badge.
     */
    private RelativeLayout.LayoutParams dateIndicatorLayoutParams;
    /**
     * Indicator whose date group the badge currently shows; its group index is compared against
     * cards to decide when to swap the badge text.
     */
    private EventListCardIndicator mCurrentShownDateIndicator;
    /**
     * Events gathered across pages; the same list goes to the detail intent together with the
     * clicked position.
     */
    private ArrayList<GBEvent> mListItems = new ArrayList<>(0);
    private SwipeRefreshLayout mSwipeLayout;

    public EventListCard() {
    }

    public EventListCard(String pSectionId, int pSubsectionIndex) {
        super(pSectionId, pSubsectionIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The fragment layout is inflated into the base class's content view, so v stays the base
        // root and the views below are found inside it.
        inflater.inflate(R.layout.events_list_fragment, getContentView(), true);
        // Left and right margins become padding on the swipe layout, while top and bottom become
        // padding on the list itself.
        int marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionId, true);
        int marginTop = Settings.getGbsettingsSectionsMarginTop(mSectionId, true)
                + mUnderNavbarHeight; // We have to keep an additional margin due to the navbar overlapping
        int marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionId, true);
        int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionId, true);


        // Expects the parent fragment to be a SimpleNavbarPagerFragment and borrows its navbar.
        mNavbar = ((SimpleNavbarPagerFragment) getParentFragment()).mNavbar;
        mSwipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_layout);
        mSwipeLayout.initUI(mSectionId, mCategoryTemplate,
                NavbarSettings.getGbsettingsNavbarPulltorefresh(),
                Settings.getGbsettingsLoadmoreTextcolor());
        // The fragment itself receives the refresh and load-more callbacks.
        mSwipeLayout.setCallbacks(this);

        mEventsList = (GBRecyclerView) v.findViewById(R.id.list);

        mSwipeLayout.setPadding(marginLeft, 0, marginRight, 0);
        mEventsList.setPadding(0, marginTop, 0, marginBottom);
        mEventsListCardAdapter = new EventsListCardAdapter(getActivity(), mSectionId);
        mEventsList.setAdapter(mEventsListCardAdapter);

        GBLog.d(TAG, "mSubsectionIndex = " + mSubsectionIndex);
        mEventsListCardAdapter.setOnClickRecyclerAdapterViewListener(new GBBaseRecyclerAdapter.OnClickRecyclerAdapterViewListener() {
            @Override
            public void onItemClick(View view,
                                    GBRecyclerViewIndicator viewIndicator,
                                    int listIndicatorPosition) {
                // Opens the detail screen with the full event list and the clicked position, then
                // applies a lateral transition.
                Intent i = NavigationAndDetailsFactory.createEventDetailIntent(mSectionId,
                        getmListItems(),
                        listIndicatorPosition,
                        getActivity());
                startActivity(i);
                NavigationAnimationUtils.overrideForwardAnimation(getActivity(), NavigationAnimationUtils.NavigationAnimationType.LATERAL);
            }
        });

        mBulletDisplay = Settings.getGbsettingsSectionsBulletDisplay(mSectionId);
        // Hour-based bullets turn the badge off: no scroll listener is attached, and
        // itemsRetrieved keeps the badge hidden.
        mEnableBulletAnimation = mBulletDisplay != SettingsConstants.BulletDisplayType.HOUR;
        if (mEnableBulletAnimation) {
            mEventsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // A positive dy means the content moves up, which is treated here as scrolling
                    // down the list.
                    checkFirstRecyclerIndicatorAndUpdateDateIndicator(dy > 0);
                }
            });
        }
        /* Attach top bar scroll */
        attachNavbarToScroll(mEventsList);

        mDateColor = Settings.getGbsettingsSectionsDateColor(mSectionId);
        mDateBackgroundColor = Settings.getGbsettingsSectionsDateBackgroundColor(mSectionId);
        mCellPadding = getResources().getDimensionPixelSize(R.dimen.event_list_cell_padding);

        mDateIndicator = (ViewGroup) v.findViewById(R.id.event_date_indicator);
        dateIndicatorLayoutParams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.event_date_indicator_width),
                getResources().getDimensionPixelSize(R.dimen.event_date_indicator_height));
        // Example: with 8 px cell padding, a top margin of 60 and a left margin of 10, the badge
        // sits at left 18 and top 68.
        dateIndicatorMarginTop = mCellPadding + marginTop;
        dateIndicatorMarginLeft = mCellPadding + marginLeft;
        dateIndicatorLayoutParams.setMargins(dateIndicatorMarginLeft, dateIndicatorMarginTop , 0, 0);
        // Both colour arguments of the oval background are the section's date background colour.
        mDateIndicator.setBackground(UiUtils.createOvalBackground(GBApplication.getAppContext(), mDateBackgroundColor, mDateBackgroundColor));
        mDateIndicator.setLayoutParams(dateIndicatorLayoutParams);


        // The progress bar stays until itemsRetrieved or itemsNotRetrieved hides it.
        showProgressBar();
        getData();

        return v;
    }

    private void getData()
    {
        // Results come back through itemsRetrieved or itemsNotRetrieved, with this fragment as the
        // receiver.
        DataManager.instance().getItems(this, mSectionId, mSubsectionIndex, true);
    }

    @Override
    public void itemsNotRetrieved() {
        // Ends whichever loading state started the request; items already loaded are kept.
        hideProgressBar();

        if (mSwipeLayout.isRefreshing()) {
            // If it was a refresh end it
            mSwipeLayout.setRefreshing(false);
        } else if (mSwipeLayout.isLoadingMore()) {
            // If it was loading more, end it
            mSwipeLayout.setLoadingMore(false);
        }

        // The badge is hidden only when the adapter has nothing to show.
        if (mEventsListCardAdapter.getGBItemsCount() == 0) {
            toggleDateIndicator(false);
        }
    }

    @Override
    public void itemsRetrieved(IDataManager.ItemsContainer container) {
        hideProgressBar();
        // Marks an appended page, so the badge is not jumped back to the first item in the middle
        // of a scroll.
        boolean moreContentLoaded = false;

        if (mSwipeLayout.isRefreshing()) {
            // If it was a refresh end it and clear the list items
            mSwipeLayout.setRefreshing(false);
            // A refresh replaces the list, while load more appends to it.
            getmListItems().clear();
        } else if (mSwipeLayout.isLoadingMore()) {
            // If it was loading more, end it
            mSwipeLayout.setLoadingMore(false);
            moreContentLoaded = true;
        } else {
            // Neither refreshing nor loading more, as on the first load, also replaces the list.
            getmListItems().clear();
        }

        // Get the next page
        mNextPage = container.nextPage;
        // Enable loading more or not based on the availability of more pages
        mSwipeLayout.setLoadMoreEnabled(mNextPage != null);
        // The double cast through a raw Collection lets the container's items be added as GBEvent.
        getmListItems().addAll((Collection<? extends GBEvent>) (Collection) container.items);

        // Pruning runs over the whole merged list, earlier pages included.
        removeOldEvents();

        // The sort uses GBEvent's natural ordering and is skipped for hour-based bullets.
        if (Settings.getGbsettingsSectionsBulletDisplay(mSectionId) != SettingsConstants.BulletDisplayType.HOUR) {

        /*
         * Sort the list to avoid irregular dates in the timeline
         */
            Collections.sort(getmListItems());

        }

        // The whole accumulated list is handed to the adapter each time, not only the new page.
        mEventsListCardAdapter.addListData(getmListItems(), true);


        if (mEventsListCardAdapter.getGBItemsCount() != 0 && mEnableBulletAnimation) {
            // On a first load or refresh the badge resets to indicator 0; on load more it keeps
            // its group unless none has been set yet.
            if (!moreContentLoaded || mCurrentShownDateIndicator == null) {
                initDateIndicator((EventListCardIndicator) mEventsListCardAdapter.getGBRecycleViewIndicator(0));
            }
        } else {
            toggleDateIndicator(false);
        }
    }

    private void removeOldEvents() {
        // Remove old event
        Date startOfDay = new Date(new Date().getTime() / DateUtils.MINUTE_IN_MILLIS * DateUtils.MINUTE_IN_MILLIS);
        // Now is cut down to the whole minute, then hours and minutes are set to zero in the
        // default time zone. Example: 14:37:52.400 becomes 14:37:00.000 and then 00:00:00.000 on
        // the same day.
        startOfDay.setHours(0);
        startOfDay.setMinutes(0);

        // Walks backwards so that removing index i does not shift the entries still to be checked.
        for (int i = getmListItems().size() - 1; i >= 0; i--) {
            // For all-day events, the first " 00:" in the date string is replaced with " 12:" on
            // the shared event object, so a 00:30 start is shown as 12:30.
            GBEvent event = getmListItems().get(i);

            // Set the hour at which the event is shown if "All Day"
            if (event.isAllDay() && null != event.getDate()) {
                // 00 -> 12
                event.setDate(event.getDate().replaceFirst(" 00:", " 12:"));
            }

            Date endDate = event.getDateObject(event.getEndDate());
            Date date = event.getDateObject(event.getDate());

            // Since && binds tighter than ||, an event is removed when its start is null, or when
            // it starts before today and has no end or ends before today. An event that started
            // yesterday but ends today is kept.
            if (null == date || date.before(startOfDay) && (null == endDate || endDate.before(startOfDay))) {
                getmListItems().remove(i);
            }
        }
    }

    /**
     * The click handler reads this same list.
     */
    public ArrayList<GBEvent> getmListItems() {
        return mListItems;
    }

    /**
     * Uses the first two visible adapter positions and the scroll direction to pass the date
     * between the floating badge and the cards' own date containers.
     */
    private void checkFirstRecyclerIndicatorAndUpdateDateIndicator(boolean scrollDown) {
        int firstVisibleItemPosition = mEventsListCardAdapter.getLayoutManager(false).findFirstVisibleItemPosition();
        int lastVisibleItemPosition = mEventsListCardAdapter.getLayoutManager(false).findLastVisibleItemPosition();

        // Skip the list header
        if (firstVisibleItemPosition > 0 && mEventsListCardAdapter.getGBItemsCount() > 1) {
            // Runs only when position 0, the header, is off screen and there are at least two
            // items. It expects the holders at the first position and the next one to be laid out
            // and to carry EventListCardIndicator data.
            GBRecyclerViewHolder firstEventViewHolder = (GBRecyclerViewHolder) mEventsList.findViewHolderForAdapterPosition(firstVisibleItemPosition);
            GBRecyclerViewHolder secondEventViewHolder = (GBRecyclerViewHolder) mEventsList.findViewHolderForAdapterPosition(firstVisibleItemPosition + 1);

            EventListCardIndicator firstEventListCardIndicator = (EventListCardIndicator) firstEventViewHolder.getCurrentRecyclerViewIndicator();
            EventListCardIndicator secondEventListCardIndicator = (EventListCardIndicator) secondEventViewHolder.getCurrentRecyclerViewIndicator();

            EventListCardCell firstCellView = (EventListCardCell) firstEventViewHolder.itemView;
            EventListCardCell secondCellView = (EventListCardCell) secondEventViewHolder.itemView;

            // From DOWN to TOP, include the lifecycle of the visibility of the top date indicator
            if (scrollDown) {

                // Scrolling down: acts only when the second card starts a date group different
                // from the one the badge shows.
                if (mCurrentShownDateIndicator.getGroupInfo().getGroupIndex() != secondEventListCardIndicator.getGroupInfo().getGroupIndex()
                        && secondEventListCardIndicator.getGroupInfo().isFirstInTheGroup()) {


                    // Check if is time to move from below DOWN to the position under the timebar
                    if (secondEventViewHolder.itemView.getTop() <= mDateIndicator.getBottom() + mCellPadding) {
                        // move it down
                        firstCellView.toggleMoveDateContainerToBottom(true);
                        // The next group's card has come within one cell padding of the badge's
                        // bottom. The first card shows its own date at its bottom and the badge
                        // hides, so the date looks pushed up with that card.
                        firstCellView.toggleDateContainer(true);
                        Utils.setDateIndicatorsText(
                                Utils.getDateIndicatorsValues(firstEventListCardIndicator.getObjectData(), mBulletDisplay),
                                firstCellView.getDateContainer(),
                                mDateColor
                        );

                        toggleDateIndicator(false);
                    }

                    // Once the next group's card reaches the badge's top, the badge switches to
                    // that group, with extra top space unless it is group 0, and the first card
                    // keeps its date visible.
                    if (secondEventViewHolder.itemView.getTop() <= mDateIndicator.getTop()) {
                        updateDateIndicator(secondEventViewHolder, true, secondEventListCardIndicator.getGroupInfo().getGroupIndex() != 0);

                        // Show the date container of the first
                        firstCellView.toggleDateContainer(true);
                        Utils.setDateIndicatorsText(
                                Utils.getDateIndicatorsValues(firstEventListCardIndicator.getObjectData(), mBulletDisplay),
                                firstCellView.getDateContainer(),
                                mDateColor
                        );


                    }
                }

            }

            // FROM TOP to DOWN
            if (!scrollDown) {
                // Check if is time for the date indicator to move from bottom of the timebar into the cell
                if (firstEventViewHolder.itemView.getBottom() <= (mDateIndicator.getTop() - mCellPadding * 2) &&
                        secondEventListCardIndicator.getGroupInfo().getGroupIndex() != firstEventListCardIndicator.getGroupInfo().getGroupIndex() &&
                        firstEventListCardIndicator.getGroupInfo().isFirstInTheGroup()) {

                    // move it to the bottom
                    firstCellView.toggleMoveDateContainerToBottom(true);
                    // Scrolling up: the first card's bottom is at least two paddings above the
                    // badge top, and it starts a group different from the second card's. Its date
                    // moves to its bottom and the second card hides its own. Example: with the
                    // badge top at 68 and 8 px padding, the threshold is 52.
                    firstCellView.toggleDateContainer(true);
                    Utils.setDateIndicatorsText(
                            Utils.getDateIndicatorsValues(firstEventListCardIndicator.getObjectData(), mBulletDisplay),
                            firstCellView.getDateContainer(),
                            mDateColor
                    );
                    secondCellView.toggleDateContainer(false);
                }


                // When the second card's top plus one padding reaches the badge top and that card
                // starts a group, the badge hides and the card shows its date at its top.
                if (secondEventViewHolder.itemView.getTop() + mCellPadding >= mDateIndicator.getTop() &&
                        secondEventListCardIndicator.getGroupInfo().isFirstInTheGroup()
                        ) {
                    // hide the floating date indicator
                    toggleDateIndicator(false);

                    Utils.setDateIndicatorsText(
                            Utils.getDateIndicatorsValues(secondEventListCardIndicator.getObjectData(), mBulletDisplay),
                            secondCellView.getDateContainer(),
                            mDateColor
                    );

                    secondCellView.toggleMoveDateContainerToBottom(false);
                    secondCellView.toggleDateContainer(true);

                }

                // Check if is time for the previous date indicator to be hidden and shown this one in the timebar
                if (firstEventViewHolder.itemView.getBottom() >= mDateIndicator.getBottom() + mCellPadding
                        ) {
                    // Once the first card's bottom sits at least one padding below the badge's
                    // bottom, the badge takes over that card's group and the card hides its own
                    // date.
                    updateDateIndicator(firstEventViewHolder, true, firstEventListCardIndicator.getGroupInfo().getGroupIndex() != 0);
                    firstCellView.toggleDateContainer(false);
                }

                // When both cards share a group, neither shows its own date and the badge shows
                // that group.
                if (firstEventListCardIndicator.getGroupInfo().getGroupIndex() == secondEventListCardIndicator.getGroupInfo().getGroupIndex()) {
                    firstCellView.toggleDateContainer(false);
                    secondCellView.toggleDateContainer(false);
                    updateDateIndicator(firstEventViewHolder, true, firstEventListCardIndicator.getGroupInfo().getGroupIndex() != 0);
                }

            }

            /***************
             * Check all viewholders between the previously shown and the current shown
             *  and load the date indicators if needed
             */

            if (scrollDown) {
                // After a downward scroll, each visible card past the first that starts a group
                // other than the badge's shows its date at its top, so cards that came on screen
                // between callbacks get labelled.
                for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {

                    GBRecyclerViewHolder eventViewHolder = (GBRecyclerViewHolder) mEventsList.findViewHolderForAdapterPosition(i);

                    EventListCardIndicator eventListCardIndicator = (EventListCardIndicator) eventViewHolder.getCurrentRecyclerViewIndicator();

                    if (eventListCardIndicator.getGroupInfo().isFirstInTheGroup() &&
                            i > firstVisibleItemPosition &&
                            mCurrentShownDateIndicator.getGroupInfo().getGroupIndex() != eventListCardIndicator.getGroupInfo().getGroupIndex()) {
                        EventListCardCell cellView = (EventListCardCell) eventViewHolder.itemView;

                        Utils.setDateIndicatorsText(
                                Utils.getDateIndicatorsValues(eventListCardIndicator.getObjectData(), mBulletDisplay),
                                cellView.getDateContainer(),
                                mDateColor
                        );

                        cellView.toggleDateContainer(true);
                        cellView.toggleMoveDateContainerToBottom(false);

                    }
                }
            }

        }

    }

    /***
     * Updates the date indicator in the position
     *
     * @param eventViewHolder       - a GBRecyclerViewHolder which is used for getting all the information
     *                              about the event and its positioning on the screen
     * @param show                  - boolean indicating whether the date indicator should be shown or not
     * @param addHeaderSpaceOnTop   - boolean indicating whether the indicator should have an extra margin on the top
     */
    @SuppressWarnings("unchecked")
    private void updateDateIndicator(GBRecyclerViewHolder eventViewHolder, boolean show, boolean addHeaderSpaceOnTop)
    {

        // Text and position change only when the group changes, while visibility is applied in
        // every case, so show=false just hides the badge.
        if (show) {
            EventListCardIndicator eventListCardIndicator = (EventListCardIndicator) eventViewHolder.getCurrentRecyclerViewIndicator();

            if (mCurrentShownDateIndicator.getGroupInfo().getGroupIndex() != eventListCardIndicator.getGroupInfo().getGroupIndex()) {
                setCurrentShownDate(eventListCardIndicator);
                Utils.setDateIndicatorsText(
                        Utils.getDateIndicatorsValues(eventListCardIndicator.getObjectData(), mBulletDisplay),
                        mDateIndicator, mDateColor
                );


                ((EventListCardCell) eventViewHolder.itemView).toggleDateContainer(false);
                // Position just under the body top bar
                if (addHeaderSpaceOnTop) {
                    // Position just under the body top bar
                    dateIndicatorLayoutParams.setMargins(dateIndicatorMarginLeft, dateIndicatorMarginTop + mCellPadding,
                            0, 0);
                } else {
                    // Group 0 uses the base top offset, and other groups add one cell padding;
                    // with a base of 68 and padding of 8 this gives 68 or 76.
                    dateIndicatorLayoutParams.setMargins(dateIndicatorMarginLeft, dateIndicatorMarginTop, 0, 0);
                }
                // Setting the reused params again makes the badge lay out with the new margins.
                mDateIndicator.setLayoutParams(dateIndicatorLayoutParams);
            }
        }
        toggleDateIndicator(show);
    }

    private void initDateIndicator(EventListCardIndicator firstEventListCardIndicator)
    {

        // A null first indicator hides the badge; otherwise the badge takes that indicator's group
        // and date and is shown.
        if (firstEventListCardIndicator == null) {
            toggleDateIndicator(false);
        } else {

            setCurrentShownDate(firstEventListCardIndicator);

            Utils.setDateIndicatorsText(
                    Utils.getDateIndicatorsValues(firstEventListCardIndicator.getObjectData(), mBulletDisplay),
                    mDateIndicator, mDateColor
            );


            toggleDateIndicator(true);
        }

    }

    private void toggleDateIndicator(boolean toggle)
    {
        // GONE takes the badge out of layout, not only out of sight.
        mDateIndicator.setVisibility(toggle ? View.VISIBLE : View.GONE);
    }

    private void setCurrentShownDate(EventListCardIndicator eventListCardIndicator)
    {
        mCurrentShownDateIndicator = eventListCardIndicator;
    }

}

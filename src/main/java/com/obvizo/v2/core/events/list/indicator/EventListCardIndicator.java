/*
 * Binds one event to an EventListCardCell in the recycler indicator framework. getViewCell builds
 * the bare cell, and initCell styles it with the section parameters from getUIParameters.
 * refreshCell then fills it each time a holder is bound to this event. The GroupInfo given at
 * construction says where the event sits among the events that share a date indicator, and
 * refreshCell uses it to decide whether this card shows its own date bubble.
 */
package com.obvizo.v2.core.events.list.indicator;

import android.content.Context;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.events.list.views.EventListCardCell;
import com.obvizo.v2.core.events.list.views.EventListCardCell.EventListCardCellUIParams;
import com.obvizo.v2.data.SettingsConstants;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class EventListCardIndicator extends GBRecyclerViewIndicator<EventListCardCell, GBEvent, EventListCardCellUIParams> {

    /** The group of events sharing one date indicator */
    public static class GroupInfo {
        /**
         * Index of the event's group among the groups of the list; group 0 is the one whose date
         * the floating indicator can cover.
         */
        private final int mGroupIndex;
        /**
         * Only the first card of a group may show the date, so later cards of the same group never
         * repeat it.
         */
        private final boolean mFirstInTheGroup;

        public GroupInfo(int groupIndex, boolean firstInTheGroup) {
            mGroupIndex = groupIndex;
            mFirstInTheGroup = firstInTheGroup;
        }

        public int getGroupIndex() {
            return mGroupIndex;
        }

        public boolean isFirstInTheGroup() {
            return mFirstInTheGroup;
        }
    }

    private final GroupInfo mGroupInfo;

    public EventListCardIndicator(GBEvent event, GroupInfo groupInfo) {
        super(event);
        mGroupInfo = groupInfo;
    }

    public GroupInfo getGroupInfo() {
        return mGroupInfo;
    }

    @Override
    public EventListCardCell getViewCell(Context context, ViewGroup parent) {
        return new EventListCardCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<EventListCardCell> holder, EventListCardCellUIParams params) {
        holder.getView().initUI(params);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<EventListCardCell> holder, GBBaseRecyclerAdapter adapter, EventListCardCellUIParams params, int position, int column) {
        EventListCardCell cell = holder.getView();
        cell.getTitleView().setText(getObjectData().getTitle());
        // The pattern gives the abbreviated weekday, the day of the month, the abbreviated month
        // and a 24-hour time, with names in the device locale.
        cell.getSubtitleView().setText(new SimpleDateFormat("EEE d MMM, HH:mm", Locale.getDefault())
                .format(getObjectData().getDateObject(getObjectData().getDate())));
        // The first group's date is shown by the floating indicator, unless it is off (by hour)
        boolean showDate = mGroupInfo.isFirstInTheGroup()
                && (mGroupInfo.getGroupIndex() != 0 || params.mBulletDisplay == SettingsConstants.BulletDisplayType.HOUR);
        // Holders are reused across events, so the gravity is reset to top on every bind rather
        // than trusting the state a previous event left.
        cell.toggleMoveDateContainerToBottom(false);
        cell.toggleDateContainer(showDate);
        // The date text is written even when the container is invisible, so the view is already
        // filled if a later bind makes it visible.
        Utils.setDateIndicatorsText(Utils.getDateIndicatorsValues(getObjectData(), params.mBulletDisplay), cell.getDateContainer(), params.mDateColor);
    }

    @Override
    public EventListCardCellUIParams getUIParameters(String sectionId) {
        // Builds fresh parameters from the section's settings on each call, so nothing is cached
        // between sections.
        return new EventListCardCellUIParams().generateParameters(sectionId);
    }
}

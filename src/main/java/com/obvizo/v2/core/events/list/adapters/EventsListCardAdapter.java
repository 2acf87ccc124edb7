/*
 * Wraps each event in an indicator carrying group info: events in a row whose date indicator texts
 * match share a group index, and a new group is marked where they differ. createIndicator compares
 * the new event with the last indicator added, so items must arrive in display order.
 */
package com.obvizo.v2.core.events.list.adapters;

import android.content.Context;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.events.list.indicator.EventListCardIndicator;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.Arrays;

/**
 * Events as cards; events following each other with the same date indicator form a group
 */
public class EventsListCardAdapter extends GBBaseRecyclerAdapter {

    private final SettingsConstants.BulletDisplayType mBulletDisplay;

    public EventsListCardAdapter(Context context, String sectionId) {
        super(context, sectionId);
        mBulletDisplay = Settings.getGbsettingsSectionsBulletDisplay(sectionId);
    }

    @Override
    protected GBRecyclerViewIndicator createIndicator(Object item) {
        GBEvent event = (GBEvent) item;
        // The first item starts group 0 and is marked as a group start.
        if (getGBItemsCount() == 0) {
            return new EventListCardIndicator(event, new EventListCardIndicator.GroupInfo(0, true));
        }
        EventListCardIndicator previous = (EventListCardIndicator) getGBRecycleViewIndicator(getGBItemsCount() - 1);
        boolean sameGroup = Arrays.equals(Utils.getDateIndicatorsValues(previous.getObjectData(), mBulletDisplay),
                Utils.getDateIndicatorsValues(event, mBulletDisplay));
        // E.g. in day display, events on 5 MAR, 5 MAR and 6 MAR get groups 0, 0 and 1, with true
        // passed for the first and the third.
        int groupIndex = previous.getGroupInfo().getGroupIndex() + (sameGroup ? 0 : 1);
        return new EventListCardIndicator(event, new EventListCardIndicator.GroupInfo(groupIndex, !sameGroup));
    }
}

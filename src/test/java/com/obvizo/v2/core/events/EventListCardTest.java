/*
 * Tests the card list of the events section. With ContentServer answering, the first page keeps
 * only events not yet over and sorts them by date, the date indicator shows the first event,
 * scrolling to the end loads another page, and tapping a card starts DetailActivity. With the
 * server unreachable, the progress view and the indicator end up hidden. Grouping and indicator
 * values are also checked directly on an adapter fed with events built in the test.
 */
package com.obvizo.v2.core.events;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvizo.v2.Screens;
import com.obvizo.v2.core.common.activities.DetailActivity;
import com.obvizo.v2.core.common.activities.RootActivity;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.events.list.adapters.EventsListCardAdapter;
import com.obvizo.v2.core.events.list.indicator.EventListCardIndicator;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants.BulletDisplayType;
import com.sophiabusy.icckin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventListCardTest {

    /**
     * Reads the GBEvent behind each adapter position through that position's indicator, in list
     * order.
     */
    private static List<GBEvent> events(EventsListCardAdapter adapter) {
        List<GBEvent> events = new ArrayList<>();
        for (int i = 0; i < adapter.getGBItemsCount(); i++) {
            events.add(((EventListCardIndicator) adapter.getGBRecycleViewIndicator(i)).getObjectData());
        }
        return events;
    }

    @Test
    public void showsUpcomingEventsByDatePagesAndOpensTheTappedOne() {
        RootActivity activity = Screens.start("events", null);
        RecyclerView list = activity.findViewById(R.id.list);
        EventsListCardAdapter adapter = (EventsListCardAdapter) list.getAdapter();
        // Loading is asynchronous, and the adapter stays empty until the first answer arrives.
        Screens.waitFor(() -> adapter.getGBItemsCount() > 0);

        // The first page holds 5 events, one of them over before today
        List<GBEvent> events = events(adapter);
        assertEquals(4, events.size());
        Date today = new Date();
        today.setHours(0);
        // No event may have ended before today; an event without an end date counts as not ended.
        // At least one event must have started before today and still be running.
        boolean runningSinceYesterday = false;
        for (int i = 0; i < events.size(); i++) {
            GBEvent event = events.get(i);
            Date end = event.getDateObject(event.getEndDate());
            assertTrue(end == null || !end.before(today));
            runningSinceYesterday |= event.getDateObject(event.getDate()).before(today);
            // compareTo never decreases between neighbours, which means the list is sorted by
            // date.
            assertTrue(i == 0 || events.get(i - 1).compareTo(event) <= 0);
        }
        assertTrue(runningSinceYesterday);
        ViewGroup indicator = activity.findViewById(R.id.event_date_indicator);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        // The indicator's shown texts must equal the DATE values of the first event, e.g. ["11",
        // "DEC"] for 11 December.
        assertEquals(Screens.texts(indicator), Arrays.asList(Utils.getDateIndicatorsValues(events.get(0), BulletDisplayType.DATE)));

        // The end of the list loads the next page; the first page's all-day event stays at 12:00
        list.scrollBy(0, 10000);
        // Waits until the list holds more than the 4 events of the first page.
        Screens.waitFor(() -> adapter.getGBItemsCount() > 4);
        boolean allDay = false;
        for (GBEvent event : events(adapter)) {
            allDay |= event.isAllDay() && event.getDate().endsWith(" 12:00:00");
        }
        assertTrue(allDay);

        list.scrollToPosition(0);
        // After scrolling back, the holder at position 1 exists only once layout has run, so the
        // click waits for it.
        Screens.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Robolectric records the intent instead of starting the activity. The intent's items list
        // at its position extra must be the tapped second event.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        ArrayList<GBItem> items = detail.getParcelableArrayListExtra("items");
        assertEquals(events(adapter).get(1).getTitle(), items.get(detail.getIntExtra("position", -1)).getTitle());
    }

    @Test
    public void withoutAnswerHidesTheProgressAndTheDateIndicator() {
        ((ObjectNode) Settings.getRoot()).put("server", "http://127.0.0.1:9/");
        RootActivity activity = Screens.start("events", null);
        Fragment pager = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The progress view is the second child of the root view of the pager's first child
        // fragment.
        final View progress = ((ViewGroup) pager.getChildFragmentManager().getFragments().get(0).getView()).getChildAt(1);
        Screens.waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.findViewById(R.id.event_date_indicator).getVisibility());
    }

    private static GBEvent event(String date) throws IOException {
        // Builds an event with only a type and a date, straight from JSON and without the server.
        return new GBEvent(new ObjectMapper().readTree("{\"type\":\"event\",\"date\":\"" + date + "\"}"));
    }

    @Test
    public void eventsOfOneDateIndicatorFormAGroup() throws IOException {
        EventsListCardAdapter adapter = new EventsListCardAdapter(RuntimeEnvironment.getApplication(), "events");
        adapter.addListData(Arrays.asList(event("2026-12-11 09:30:00"), event("2026-12-11 19:30:00"), event("2026-12-12 09:30:00")), true);
        String groups = "";
        for (int i = 0; i < 3; i++) {
            EventListCardIndicator.GroupInfo info = ((EventListCardIndicator) adapter.getGBRecycleViewIndicator(i)).getGroupInfo();
            groups += info.getGroupIndex() + (info.isFirstInTheGroup() ? "* " : " ");
        }
        // Each position contributes its group index, plus a star when it is first in its group.
        // The two 11 December events share group 0 and only the first is starred, while 12
        // December opens group 1, hence "0* 0 1* ".
        assertEquals("0* 0 1* ", groups);
        // DATE yields the day and the month abbreviation; HOUR yields the time as hh:mm.
        assertArrayEquals(new String[]{"11", "DEC"}, Utils.getDateIndicatorsValues(event("2026-12-11 19:30:00"), BulletDisplayType.DATE));
        assertArrayEquals(new String[]{"19:30"}, Utils.getDateIndicatorsValues(event("2026-12-11 19:30:00"), BulletDisplayType.HOUR));
        // An event with an empty date sorts after a dated one.
        assertTrue(event("2026-12-11 19:30:00").compareTo(event("")) < 0);
    }
}

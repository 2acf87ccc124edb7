/*
 * Robolectric tests of the user lists: the classic members list sorted by distance with its map
 * toggle, the two-column grid of groups split over pages, the distance text of one bound cell for
 * each sort, and grid cell paddings. page digs a page's RecyclerView out of the fragment hierarchy
 * and waits for rows, and ProfilePublicDetailFragmentTest reuses it. The distance and padding
 * checks build adapters and cells directly on the application context, with no activity.
 */
package com.obvizo.v2.core.users;

import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.Screens;
import com.obvizo.v2.core.common.activities.RootActivity;
import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.core.users.list.adapters.UsersListClassicRecyclerAdapter;
import com.obvizo.v2.core.users.list.views.UsersListClassicCell;
import com.obvizo.v2.core.users.list.views.UsersListGridCell;
import com.sophiabusy.icckin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UsersListTest {

    /** The list of the section's page, once its users are shown */
    static RecyclerView page(RootActivity activity, int index) {
        // The fragment in R.id.container holds one child fragment per page; index picks the page,
        // and the list must be the first child of the first child of that page's root view.
        Fragment pager = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        ViewGroup root = (ViewGroup) pager.getChildFragmentManager().getFragments().get(index).getView();
        final RecyclerView list = (RecyclerView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        // Both conditions matter: items in the adapter mean data arrived, attached children mean
        // the list laid them out, and callers read children at once.
        Screens.waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void classicListShowsTheUsersByDistanceAndTheMapButtonAMarkerEach() {
        RootActivity activity = Screens.start("members", null);
        RecyclerView list = page(activity, 0);
        // Row texts are name, job and distance in that order; the 150 m row above the 350 m row
        // shows the distance sort.
        assertEquals(Arrays.asList("Hugo Bernard", "Developer", "150 m"), Screens.texts(list.getChildAt(0)));
        assertEquals(Arrays.asList("Bruno Lefèvre", "Teacher", "350 m"), Screens.texts(list.getChildAt(1)));

        // The map button: a marker a listed user (all have a location), then the list again
        View map = activity.findViewById(R.id.map_results_container);
        View button = ((ViewGroup) activity.findViewById(R.id.floating_buttons_container)).getChildAt(0);
        button.performClick();
        assertEquals(View.VISIBLE, map.getVisibility());
        List<String> markers = Screens.texts(map);
        // Markers are compared with adapter items, not attached rows, so loaded users scrolled out
        // of view count too.
        assertEquals(list.getAdapter().getItemCount(), markers.size());
        assertEquals("\u25CF Hugo Bernard \u2014 Toulouse", markers.get(0));
        button.performClick();
        assertEquals(View.GONE, map.getVisibility());
    }

    @Test
    public void gridPagesTheGroupsInTwoColumnsByDate() {
        RootActivity activity = Screens.start("groups", null);
        assertEquals(2, activity.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager().getFragments().size());
        RecyclerView first = page(activity, 0);
        assertEquals(2, ((GridLayoutManager) first.getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("Emma Petit", "10 min"), Screens.texts(first.getChildAt(0)));
        // The names are sorted before comparing, so only which four users the second page shows is
        // checked, not their order.
        List<String> group2 = UserSearchTest.names(page(activity, 1), 4);
        Collections.sort(group2);
        assertEquals(Arrays.asList("Bruno Lefèvre", "Chloé Dubois", "David Moreau", "Hugo Bernard"), group2);
    }

    private static String distanceShown(String sorting, String user) throws Exception {
        // Creates and binds the holder for item 0 by hand, with a bare FrameLayout as parent and
        // no list. The distance view's text is returned only when VISIBLE, otherwise null.
        UsersListClassicRecyclerAdapter adapter = new UsersListClassicRecyclerAdapter(RuntimeEnvironment.getApplication(), "members", sorting);
        adapter.addListData(Collections.singletonList(new GBUser(new ObjectMapper().readTree(user))), true);
        GBRecyclerViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        UsersListClassicCell cell = (UsersListClassicCell) holder.getView();
        return cell.getDistanceView().getVisibility() == View.VISIBLE ? cell.getDistanceView().getText().toString() : null;
    }

    @Test
    public void distanceWhenSortedByItElseTheTimeSinceWhenSortedByDate() throws Exception {
        // 2500 shows as "2.5 km"; with no distance the view is hidden, giving null; sorted by date
        // the same view shows the time since a 2020 date, counted in days.
        assertEquals("2.5 km", distanceShown("distance", "{\"distance\":2500,\"date\":\"2020-01-01 00:00:00\"}"));
        assertEquals(null, distanceShown("distance", "{\"date\":\"2020-01-01 00:00:00\"}"));
        assertTrue(distanceShown("date", "{\"distance\":2500,\"date\":\"2020-01-01 00:00:00\"}").endsWith(" d"));
    }

    @Test
    public void gridCellsHaveTheDoubleMarginOnTheGridsEdges() {
        UsersListGridCell cell = new UsersListGridCell(RuntimeEnvironment.getApplication());
        int margin = cell.getResources().getDimensionPixelSize(R.dimen.article_grid_internal_margin);
        // Per the test name, a cell on an outer edge of the grid gets twice the margin on that
        // side: this call gives double left and top, the call with (3, 1, 4, 2) double right and
        // bottom, and inner sides one margin.
        cell.setPaddingByPosition(0, 0, 4, 2);
        assertEquals(Arrays.asList(2 * margin, 2 * margin, margin, margin),
                Arrays.asList(cell.getPaddingLeft(), cell.getPaddingTop(), cell.getPaddingRight(), cell.getPaddingBottom()));
        cell.setPaddingByPosition(3, 1, 4, 2);
        assertEquals(Arrays.asList(margin, margin, 2 * margin, 2 * margin),
                Arrays.asList(cell.getPaddingLeft(), cell.getPaddingTop(), cell.getPaddingRight(), cell.getPaddingBottom()));
    }
}

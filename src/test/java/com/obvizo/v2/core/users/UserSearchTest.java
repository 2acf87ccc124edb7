/*
 * Robolectric tests of the members search: a text query, the refine screen's filters, clearing
 * them, switching to a map of the results, and the empty screen. Helpers find views by content
 * description or by walking the hierarchy. names waits until the list shows a given number of rows
 * and then reads the first text of each, and every result check here goes through it.
 */
package com.obvizo.v2.core.users;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obvizo.v2.Screens;
import com.obvizo.v2.core.common.activities.RootActivity;
import com.sophiabusy.icckin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserSearchTest {

    /**
     * FIND_VIEWS_WITH_CONTENT_DESCRIPTION collects views whose content description contains the
     * text, ignoring case, in depth-first order; the last match is returned, and with no match
     * get(-1) throws IndexOutOfBoundsException.
     */
    private static View button(RootActivity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(found.size() - 1);
    }

    private static void refine(RootActivity activity) {
        button(activity, "\u2630").performClick();
        Screens.waitFor(() -> activity.findViewById(R.id.btn_apply_filters) != null);
    }

    /**
     * Depth-first search for the first EditText that is shown: a hidden nested field is skipped
     * and the search goes on to its siblings, though a view passed in that is itself an EditText
     * is returned even if hidden. With none found it returns null, and the callers' setText or
     * getText would throw.
     */
    private static EditText jobField(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText field = jobField(((ViewGroup) view).getChildAt(i));
            if (field != null && field.isShown()) {
                return field;
            }
        }
        return null;
    }

    static List<String> names(RecyclerView list, int count) {
        // Counts attached rows, not adapter items; each name is the first text Screens.texts finds
        // in a row.
        Screens.waitFor(() -> list.getChildCount() == count);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(Screens.texts(list.getChildAt(i)).get(0));
        }
        return names;
    }

    @Test
    public void searchRefineClearAndMap() {
        RootActivity activity = Screens.start("members", "li");
        // The results list is the first child of list_results_container; beside the two names, the
        // container must also show the query text itself.
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.list_results_container)).getChildAt(0);
        assertEquals(Arrays.asList("Alice Martin", "Farid Benali"), names(list, 2));
        assertTrue(Screens.texts(activity.findViewById(R.id.container)).contains("li"));

        // Apply sends the filled fields only: {"arrayFields":[{"id":"job","value":"baker"}]}
        refine(activity);
        jobField(activity.findViewById(R.id.container)).setText("baker");
        activity.findViewById(R.id.btn_apply_filters).performClick();
        assertEquals(Arrays.asList("Alice Martin"), names(list, 1));

        // Reopened, the refine screen shows the last values; clear searches again without filters
        refine(activity);
        EditText job = jobField(activity.findViewById(R.id.container));
        assertEquals("baker", job.getText().toString());
        // Clear, besides emptying the field, runs the search again, which is why the list goes
        // back to the two unfiltered names.
        button(activity, "Clear").performClick();
        assertEquals("", job.getText().toString());
        assertEquals(Arrays.asList("Alice Martin", "Farid Benali"), names(list, 2));

        // The floating button switches to the map of the users found
        View map = activity.findViewById(R.id.map_results_container);
        ((ViewGroup) activity.findViewById(R.id.floating_buttons_container)).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, map.getVisibility());
        assertTrue(Screens.texts(map).get(1).contains("Farid Benali"));

        // Made anew by the system, with the refine screen open
        refine(activity);
        // Recreating with the refine screen open asserts nothing more than that it goes through
        // and the old instance ends up destroyed.
        activity.recreate();
        Screens.waitFor(activity::isDestroyed);
    }

    @Test
    public void noUserFoundShowsTheEmptyScreen() {
        RootActivity activity = Screens.start("members", "zzz");
        View empty = activity.findViewById(R.id.empty_container);
        Screens.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("No results for \"zzz\""), Screens.texts(empty));
    }
}

/*
 * Robolectric tests of the user detail screen in DetailActivity: what it shows, where a social
 * link leads, and when the send-message button appears and what it opens. Each test first sets the
 * sign-in state with GBAppApiUser or Screens.login. It then reaches the screen either by tapping a
 * row of the members list or by building the intent with NavigationAndDetailsFactory. Later steps
 * read the intents the activity queued through its Robolectric shadow, in the order they were
 * started.
 */
package com.obvizo.v2.core.users;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvizo.v2.Screens;
import com.obvizo.v2.core.chat.detail.activities.ChatDetailActivity;
import com.obvizo.v2.core.common.activities.CustomBrowserActivity;
import com.obvizo.v2.core.common.activities.DetailActivity;
import com.obvizo.v2.core.common.activities.RootActivity;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.core.users.data.GBAppApiUser;
import com.obvizo.v2.core.users.login.activities.GBLoginActivity;
import com.sophiabusy.icckin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfilePublicDetailFragmentTest {

    /**
     * Builds DetailActivity from the intent and runs setup (create, start, resume), then waits
     * until a view with id profile_name exists, so callers look up profile views only once they
     * are there.
     */
    private static Activity detail(Intent intent) {
        Activity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        Screens.waitFor(() -> activity.findViewById(R.id.profile_name) != null);
        return activity;
    }

    @Test
    public void tappedUserShowsPublicFieldsSocialAndMessageAfterSignIn() {
        // Clears the signed-in user so the send-message tap below takes the sign-in path instead
        // of opening the chat at once.
        GBAppApiUser.instance().setUser(null);
        RootActivity root = Screens.start("members", null);
        RecyclerView list = UsersListTest.page(root, 0);
        // Taps the fourth attached row (index 3); getNextStartedActivity then pops the detail
        // intent the root activity queued, and detail runs it.
        list.getChildAt(3).performClick();
        Activity activity = detail(shadowOf(root).getNextStartedActivity());

        assertEquals(Arrays.asList("Alice Martin", "Early bird.", "twitter", "Send a message"), Screens.texts(activity.findViewById(R.id.profile_top_container)));
        // City and job are public, gender private, email hidden; name and description shown above
        assertEquals(Arrays.asList("City", "Lyon", "Job", "Baker"), Screens.texts(activity.findViewById(R.id.profile_infos_container)));
        ((ViewGroup) activity.findViewById(R.id.social_accounts_container)).getChildAt(0).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://twitter.com/alice", browser.getStringExtra("url"));

        // Not signed in: sign in first, then the chat opens
        activity.findViewById(R.id.button_send_message).performClick();
        // Without a user the button starts the login screen for a result; the returned
        // IntentForResult keeps the intent that receiveResult needs later to match the request
        // code.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GBLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Signs in before RESULT_OK is delivered, so the activity sees a signed-in user when it
        // handles the result; swapping these two lines would deliver it while still signed out.
        Screens.login("bruno@example.com", "bruno");
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatDetailActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("Alice Martin", ((GBUser) chat.getParcelableExtra("user")).getDisplayName());
    }

    private static View messageButton(String user) throws Exception {
        // Wraps one user parsed from JSON in a one-element list at position 0 of the members
        // section, with a freshly started root activity as context; each call starts its own root
        // and detail activities.
        Intent intent = NavigationAndDetailsFactory.createUserDetailIntent("members",
                Collections.singletonList(new GBUser(new ObjectMapper().readTree(user))), 0, Screens.start("members", null));
        return detail(intent).findViewById(R.id.button_send_message);
    }

    @Test
    public void messageOnlyToAnotherUserWhoAllowsContactAndAtOnceWhenSignedIn() throws Exception {
        Screens.login("alice@example.com", "alice");
        // Signed in, u1 gets no button although it allows contact, while u9 with the same flag
        // does; per the test name, u1 is the signed-in user's own profile.
        assertEquals(View.GONE, messageButton("{\"type\":\"user\",\"id\":\"u1\",\"allowContact\":true}").getVisibility());
        assertEquals(View.GONE, messageButton("{\"type\":\"user\",\"id\":\"u9\",\"allowContact\":false}").getVisibility());
        View button = messageButton("{\"type\":\"user\",\"id\":\"u9\",\"allowContact\":true}");
        button.performClick();
        assertEquals(ChatDetailActivity.class.getName(), shadowOf((Activity) button.getContext()).getNextStartedActivity().getComponent().getClassName());
    }
}

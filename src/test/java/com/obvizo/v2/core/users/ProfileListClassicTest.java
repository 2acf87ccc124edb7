/*
 * Signs users in through the sign-in screen, then opens the profile section and checks what it
 * shows. That includes the name and description, one button for each social account the section
 * offers, buttons that start the browser, edit and settings screens, and tabs kept in step with a
 * two-page pager. With an empty modules array there is one page and no tabs, unless a device token
 * is stored. With no signed-in user, the profile shows no data.
 */
package com.obvizo.v2.core.users;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.Screens;
import com.obvizo.v2.core.common.activities.CustomBrowserActivity;
import com.obvizo.v2.core.users.data.GBAppApiUser;
import com.obvizo.v2.core.users.profile.activities.ProfileListEditActivity;
import com.obvizo.v2.core.users.profile.activities.ProfileListSettingsClassicActivity;
import com.obvizo.v2.data.Settings;
import com.sophiabusy.icckin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileListClassicTest {

    /**
     * Takes the next started intent and describes it as the component's short class name plus its
     * url extra. Without a url extra the text ends in "null", which is why the other checks use
     * startsWith.
     */
    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getShortClassName() + " " + intent.getStringExtra("url");
    }

    @Test
    public void showsTheSignedInUsersProfileTabsAndButtons() {
        // login returns the finished sign-in activity, and RESULT_OK there means the credentials
        // were accepted.
        assertEquals(Activity.RESULT_OK, shadowOf(Screens.login("alice@example.com", "alice")).getResultCode());
        Activity activity = Screens.start("profile", null);
        assertEquals("Alice Martin", ((TextView) activity.findViewById(R.id.profile_name)).getText().toString());
        assertEquals("Early bird.", ((TextView) activity.findViewById(R.id.profile_description)).getText().toString());

        // Alice has twitter, which the section offers
        ViewGroup social = activity.findViewById(R.id.social_accounts_container);
        assertEquals(1, social.getChildCount());
        social.getChildAt(0).performClick();
        // Tapping the account starts CustomBrowserActivity with the account's address as the url
        // extra.
        assertEquals(CustomBrowserActivity.class.getName() + " https://twitter.com/alice", started(activity));
        activity.findViewById(R.id.profile_picture_change_button).performClick();
        assertTrue(started(activity).startsWith(ProfileListEditActivity.class.getName()));
        activity.findViewById(R.id.profile_settings_button_avatar).performClick();
        assertTrue(started(activity).startsWith(ProfileListSettingsClassicActivity.class.getName()));

        // The chat module brings the tabs, kept in step with the pages
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.profile_tabs_container)).getChildAt(0);
        ViewPager pager = activity.findViewById(R.id.profile_tabs_pager);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.profile_tabs_container).getVisibility());
        assertEquals(2, pager.getAdapter().getCount());
        // A tab click moves the pager, and moving the pager reselects the tab, so the test checks
        // both directions.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertTrue(tabs.getChildAt(0).isSelected() && !tabs.getChildAt(1).isSelected());
    }

    @Test
    public void onePageWithoutModulesUnlessPushHistoryHasADeviceToken() {
        ((ObjectNode) Settings.getRoot()).putArray("modules");
        Screens.login("bruno@example.com", "bruno");
        Activity activity = Screens.start("profile", null);
        assertEquals(View.GONE, activity.findViewById(R.id.profile_tabs_container).getVisibility());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.profile_tabs_pager)).getAdapter().getCount());
        // Bruno's instagram is not among the section's services
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.social_accounts_container)).getChildCount());

        // A device token in the statistics preferences is enough to bring the tabs back without
        // any module. commit writes synchronously, so the next start sees the token.
        GBApplication.getAppContext().getSharedPreferences(GBApplication.getSandboxDirPrefix() + CommonConstants.STAT_SHARED_PREFERENCES,
                Context.MODE_PRIVATE).edit().putString("deviceToken", "token").commit();
        activity = Screens.start("profile", null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.profile_tabs_container).getVisibility());
    }

    @Test
    public void notSignedInShowsNoOnesData() {
        // Clears any signed-in user, so the screen has no one to show.
        GBAppApiUser.instance().setUser(null);
        Activity activity = Screens.start("profile", null);
        assertEquals("", ((TextView) activity.findViewById(R.id.profile_name)).getText().toString());
        // With no user there are no social buttons, even though the section offers services.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.social_accounts_container)).getChildCount());
    }
}

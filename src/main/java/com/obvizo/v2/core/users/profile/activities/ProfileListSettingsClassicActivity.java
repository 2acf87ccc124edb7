package com.obvizo.v2.core.users.profile.activities;

import android.app.Activity;
import android.content.Intent;

/**
 * Settings of the profile section (its screen is not part of this client): shows the section's title
 */
public class ProfileListSettingsClassicActivity extends ProfileListEditActivity {

    public static void startActivity(Activity activity, String sectionId) {
        activity.startActivity(new Intent(activity, ProfileListSettingsClassicActivity.class).putExtra("sectionId", sectionId));
    }
}

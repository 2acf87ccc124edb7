package com.obvizo.v2.core.users.profile.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.obvizo.v2.data.Settings;

/**
 * Settings of the profile section (its screen is not part of this client)
 */
public class ProfileListSettingsClassicActivity extends Activity {

    public static void startActivity(Activity activity, String sectionId) {
        Intent intent = new Intent(activity, ProfileListSettingsClassicActivity.class);
        intent.putExtra("sectionId", sectionId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(Settings.getGbsettingsSectionsTitle(getIntent().getStringExtra("sectionId")));
        setContentView(title);
    }
}

/*
 * Opens with a section id passed as an extra; onCreate reads it back and shows only that section's
 * title in a plain text view.
 */
package com.obvizo.v2.core.users.profile.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.obvizo.v2.data.Settings;

/**
 * Edition of the signed-in user's profile (its screen is not part of this client)
 */
public class ProfileListEditActivity extends Activity {

    /**
     * The extra key "sectionId" must match the key onCreate reads.
     */
    public static void startActivity(Activity activity, String sectionId) {
        Intent intent = new Intent(activity, ProfileListEditActivity.class);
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

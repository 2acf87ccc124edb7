/*
 * Picks the item at extra "position" (0 if absent) from the "items" list extra. A GBUser gets a
 * public profile fragment; any other item gets a plain text of its title, plus its date for a
 * GBEvent.
 */
package com.obvizo.v2.core.common.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.core.users.profile.fragments.ProfilePublicDetailFragment;
import com.sophiabusy.icckin.R;

import java.util.ArrayList;

/**
 * Detail of the tapped item of a list: a user's public profile, or an event
 */
public class DetailActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<GBItem> items = getIntent().getParcelableArrayListExtra("items");
        GBItem item = items.get(getIntent().getIntExtra("position", 0));
        if (item instanceof GBUser) {
            setContentView(R.layout.root_activity);
            // On re-creation the fragment manager restores the fragment already added, so adding
            // it again would stack a second profile.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.container,
                        new ProfilePublicDetailFragment(getIntent().getStringExtra("sectionId"), (GBUser) item, -1)).commit();
            }
        } else {
            TextView text = new TextView(this);
            text.setText(item.getTitle() + (item instanceof GBEvent ? "\n" + ((GBEvent) item).getDate() : ""));
            setContentView(text);
        }
    }
}

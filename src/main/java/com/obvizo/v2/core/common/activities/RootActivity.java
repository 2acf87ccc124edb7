/*
 * Fills the container with one fragment chosen from the intent's "sectionId" and "search" extras,
 * falling back to the first section from Settings. createSectionFragment maps a section's template
 * name to the fragment type that shows it.
 */
package com.obvizo.v2.core.common.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.fragments.SimpleNavbarPagerFragment;
import com.obvizo.v2.core.home.fragments.HomeFragment;
import com.obvizo.v2.core.users.profile.fragments.ProfileListClassic;
import com.obvizo.v2.core.users.search.fragments.UsersListClassicResultFragment;
import com.obvizo.v2.data.Settings;
import com.sophiabusy.icckin.R;

/**
 * The start: shows the section of the extra "sectionId" (else the first one), or, with an extra
 * "search", that section's users found for it
 */
public class RootActivity extends FragmentActivity {

    public interface SortingChangeListener {
        void notifyChangeSorting(int position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.root_activity);
        // Only on first creation; after re-creation the fragment manager brings the fragment back
        // itself.
        if (savedInstanceState == null) {
            String sectionId = getIntent().getStringExtra("sectionId");
            if (sectionId == null) {
                sectionId = Settings.getFirstSectionId();
            }
            String search = getIntent().getStringExtra("search");
            Fragment fragment;
            if (search != null) {
                fragment = new UsersListClassicResultFragment(sectionId);
                // Relies on the result fragment's constructor having set an arguments bundle;
                // without one, getArguments returns null here.
                fragment.getArguments().putString("search", search);
            } else {
                fragment = createSectionFragment(sectionId);
            }
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    /** The fragment of the section's template */
    public static Fragment createSectionFragment(String sectionId) {
        // Switching on a null String throws NullPointerException, so the template must be
        // non-null.
        switch (Settings.getGbsettingsSectionsTemplate(sectionId)) {
            case "events_card":
            case "users_classic":
            case "users_grid":
                // These three list templates share the paged navigation bar screen.
                return new SimpleNavbarPagerFragment(sectionId);
            case "profile_classic":
                return new ProfileListClassic(sectionId);
            case "home":
                return new HomeFragment(sectionId);
            default:
                // Any other template gets the plain navigation bar screen over the whole section,
                // with subsection index -1.
                return new SimpleNavbarFragment(sectionId, -1);
        }
    }
}

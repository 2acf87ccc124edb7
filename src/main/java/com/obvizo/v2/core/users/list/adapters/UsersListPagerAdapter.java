/*
 * Supplies one users list fragment per page of a section, reading the subsection count, sorting
 * and template from settings on each call. Every fragment gets the same map listener, through
 * which it can report its items with its subsection index and sorting name.
 */
package com.obvizo.v2.core.users.list.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.users.list.fragments.UsersListClassicFragment;
import com.obvizo.v2.core.users.list.fragments.UsersListGridFragment;
import com.obvizo.v2.data.Settings;

import java.util.List;

/**
 * Pages of a users section: one list a subsection (or one for the section), classic or grid by its template
 */
public class UsersListPagerAdapter extends FragmentPagerAdapter {

    public interface UsersListMapListener {
        void refreshMapPoints(List<GBItem> items, int subsectionIndex, String sortingName);
    }

    private final String mSectionId;
    private final UsersListMapListener mListener;

    public UsersListPagerAdapter(FragmentManager fm, String sectionId, UsersListMapListener listener) {
        super(fm);
        mSectionId = sectionId;
        mListener = listener;
    }

    @Override
    public int getCount() {
        // There is always at least one page: with zero subsections a single page covers the whole
        // section.
        return Math.max(Settings.getGbsettingsSectionsSubsectionsCount(mSectionId), 1);
    }

    @Override
    public Fragment getItem(int position) {
        // -1 stands for the whole section when it has no subsections; with 3 subsections, position
        // 2 maps to index 2.
        int index = Settings.getGbsettingsSectionsSubsectionsCount(mSectionId) == 0 ? -1 : position;
        String sorting = Settings.getGbsettingsSectionsSorting(mSectionId);
        // Only the exact template "users_grid" selects the grid; any other template falls back to
        // the classic list.
        if (Settings.getGbsettingsSectionsTemplate(mSectionId).equals("users_grid")) {
            return new UsersListGridFragment(mSectionId, index, sorting, mListener);
        }
        return new UsersListClassicFragment(mSectionId, index, sorting, mListener);
    }
}

/*
 * Builds a section screen whose body is a ViewPager with one page per subsection, or a single page
 * when the settings give none. For sections whose template starts with "users", each page reports
 * its items through refreshMapPoints, which stores them per subsection index in mMapPoints. The
 * map then shows the stored list of the current page, and it is refreshed both when a page reports
 * and when the user swipes to another page. Other sections page through EventListCard fragments.
 */
package com.obvizo.v2.core.common.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.events.list.fragments.EventListCard;
import com.obvizo.v2.core.users.list.adapters.UsersListPagerAdapter;
import com.obvizo.v2.data.Settings;
import com.sophiabusy.icckin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A section whose subsections are pages (one page for the whole section when it has none)
 */
public class SimpleNavbarPagerFragment extends SimpleNavbarFragment implements UsersListPagerAdapter.UsersListMapListener {

    private ViewPager mPager;
    /**
     * Items reported by each subsection, keyed by subsection index, so the map can switch lists
     * without asking the pages again.
     */
    private final SparseArray<List<GBItem>> mMapPoints = new SparseArray<>();

    public SimpleNavbarPagerFragment() {
    }

    public SimpleNavbarPagerFragment(String sectionId) {
        super(sectionId, -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        mPager = new ViewPager(getActivity());
        // The generated id lets the FragmentPagerAdapter tag each page fragment by its container
        // id, which a ViewPager without an id cannot provide.
        mPager.setId(View.generateViewId());
        ViewGroup pagerContainer = getContentView();
        final int count = Settings.getGbsettingsSectionsSubsectionsCount(mSectionId);
        PagerAdapter adapter;
        if (Settings.getGbsettingsSectionsTemplate(mSectionId).startsWith("users")) {
            adapter = new UsersListPagerAdapter(getChildFragmentManager(), mSectionId, this);
            inflater.inflate(R.layout.user_search_result_base_fragment, pagerContainer, true);
            // For users sections the pager goes into the list area of the inflated users layout
            // rather than into the base content view.
            pagerContainer = (ViewGroup) v.findViewById(R.id.list_results_container);
            initMapAndList(v);
            mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    showMapPoints();
                }
            });
        } else {
            // A section with no subsections (count 0) still gets one page, built with subsection
            // index -1; with count 3, pages 0, 1 and 2 map to subsections 0, 1 and 2.
            adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public int getCount() {
                    return Math.max(count, 1);
                }

                @Override
                public Fragment getItem(int position) {
                    return new EventListCard(mSectionId, count == 0 ? -1 : position);
                }
            };
        }
        pagerContainer.addView(mPager);
        mPager.setAdapter(adapter);
        return v;
    }

    @Override
    public void refreshMapPoints(List<GBItem> items, int subsectionIndex, String sortingName) {
        // A negative index is stored under 0, so a section's single page (page index 0) still
        // finds its items.
        mMapPoints.put(Math.max(subsectionIndex, 0), items);
        showMapPoints();
    }

    /** The map shows the users of the shown page */
    private void showMapPoints() {
        if (mUsersListMapFragment != null) {
            // A page that has not reported yet shows an empty map instead of the previous page's
            // points.
            mUsersListMapFragment.refreshMapPoints(mMapPoints.get(mPager.getCurrentItem(), new ArrayList<GBItem>()));
        }
    }
}

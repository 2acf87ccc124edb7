package com.obvizo.v2.core.common.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.events.list.fragments.EventListCard;
import com.obvizo.v2.core.users.list.adapters.UsersListPagerAdapter;
import com.obvizo.v2.core.users.list.fragments.UsersListMapFragment;
import com.obvizo.v2.data.Settings;

import java.util.List;

/**
 * A section whose subsections are pages (one page for the whole section when it has none)
 */
public class SimpleNavbarPagerFragment extends SimpleNavbarFragment implements UsersListPagerAdapter.UsersListMapListener {

    private ViewPager mPager;
    private UsersListMapFragment mMapFragment;

    public SimpleNavbarPagerFragment() {
    }

    public SimpleNavbarPagerFragment(String sectionId) {
        super(sectionId, -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        mPager = new ViewPager(getActivity());
        mPager.setId(View.generateViewId());
        getContentView().addView(mPager);
        final int count = Settings.getGbsettingsSectionsSubsectionsCount(mSectionId);
        PagerAdapter adapter;
        if (Settings.getGbsettingsSectionsTemplate(mSectionId).startsWith("users")) {
            adapter = new UsersListPagerAdapter(getChildFragmentManager(), mSectionId, this);
            if (Settings.getGbsettingsSectionsMapenabled(mSectionId)) {
                mMapFragment = new UsersListMapFragment(mSectionId);
            }
        } else {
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
        mPager.setAdapter(adapter);
        return v;
    }

    @Override
    public void refreshMapPoints(List<GBItem> items, int subsectionIndex, String sortingName) {
        if (mMapFragment != null) {
            mMapFragment.refreshMapPoints(items);
        }
    }
}

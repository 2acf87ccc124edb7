/*
 * Keeps the latest list of users and draws a marker for each one with a location. refreshMapPoints
 * may be called before the view exists; the points are stored and drawn once onCreateView builds
 * the map.
 */
package com.obvizo.v2.core.users.list.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.stubs.maps.MapSurfaceView;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBUser;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a users list: a marker for each user with a location
 */
public class UsersListMapFragment extends Fragment {

    private MapSurfaceView mMap;
    /**
     * Starts empty so the showPoints call in onCreateView works before any refresh.
     */
    private List<GBItem> mPoints = new ArrayList<>();

    public UsersListMapFragment() {
    }

    public UsersListMapFragment(String sectionId) {
        Bundle args = new Bundle();
        args.putString("sectionId", sectionId);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMap = new MapSurfaceView(getActivity());
        showPoints();
        return mMap;
    }

    public void refreshMapPoints(List<GBItem> items) {
        // Copied so later changes to the caller's list do not alter what is drawn.
        mPoints = new ArrayList<>(items);
        // Before onCreateView the map is null, so the points are only stored.
        if (mMap != null) {
            showPoints();
        }
    }

    private void showPoints() {
        // Clearing first makes a refresh replace the markers rather than add duplicates.
        mMap.clear();
        for (GBItem item : mPoints) {
            // Every item must be a GBUser; any other type fails this cast.
            GBUser user = (GBUser) item;
            // Users without a valid location string get no marker.
            if (Utils.isStringValid(user.getLocation())) {
                mMap.addMarker(user.getDisplayName(), user.getLocation());
            }
        }
    }
}

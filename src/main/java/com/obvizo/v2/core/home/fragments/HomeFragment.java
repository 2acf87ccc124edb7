/*
 * Builds the home section's list on top of the navigation bar fragment's content view and fills it
 * from widget loaders. onCreateView creates the adapter, then starts a loader for each widget in
 * settings whose parent section is this one. Each loader reports back through
 * onWidgetDataRefreshed, which appends its items to the shared adapter wrapped in ad indicators.
 */
package com.obvizo.v2.core.home.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderAdsNetwork;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.ads.indicators.GBWidgetAdsIndicator;
import com.obvizo.v2.data.Settings;

import java.util.Iterator;

/**
 * The home section: the widgets whose parent it is, in a list under the navigation bar
 */
public class HomeFragment extends SimpleNavbarFragment implements WidgetLoader.WidgetLoaderListener {

    private GBBaseRecyclerAdapter mAdapter;

    public HomeFragment() {
    }

    public HomeFragment(String sectionId) {
        super(sectionId, -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        GBRecyclerView list = new GBRecyclerView(getActivity());
        // The top padding equals the navigation bar's height so the first row is not drawn under
        // the bar; mNavbar is read only after super.onCreateView.
        list.setPadding(0, mNavbar.getNavBarHeight(), 0, 0);
        // The adapter must exist before any loader starts, because each loader's callback adds to
        // it.
        mAdapter = new GBBaseRecyclerAdapter(getActivity(), mSectionId);
        list.setAdapter(mAdapter);
        getContentView().addView(list);
        // When settings have no "widgets" object, path yields a missing node with no field names,
        // so no loader starts and the list stays empty.
        Iterator<String> widgetIds = Settings.getRoot().path("widgets").fieldNames();
        while (widgetIds.hasNext()) {
            String widgetId = widgetIds.next();
            if (mSectionId.equals(WidgetsSettings.getGbsettingsWidgetsParentSectionId(widgetId))) {
                new WidgetLoaderAdsNetwork(getActivity(), widgetId, this).buildGBWidgetItems();
            }
        }
        return v;
    }

    @Override
    public void onWidgetDataRefreshed(WidgetLoader loader) {
        // Items are appended in the order callbacks arrive, so the widgets' order follows their
        // loaders rather than their order in settings.
        for (GBWidgetItem item : loader.getWidgetItems()) {
            mAdapter.addGBItem(new GBWidgetAdsIndicator(item));
        }
        // The whole list is refreshed after each loader's items are added.
        mAdapter.notifyDataSetChanged();
    }
}

package com.obvizo.v2.core.common.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.obvizo.v2.core.common.navbar.views.CommonNavbar;
import com.obvizo.v2.core.common.navbar.views.CommonNavbarButton;
import com.obvizo.v2.core.users.search.views.GBSearchFilter;
import com.obvizo.v2.data.Settings;

/**
 * A section's screen: its content under a navigation bar, and the section's search filter (hidden)
 */
public class SimpleNavbarFragment extends Fragment {

    protected String mSectionId;
    protected int mSubsectionIndex = -1;
    public CommonNavbar mNavbar;
    protected GBSearchFilter mSearchFilter;
    private FrameLayout mContentView;

    public SimpleNavbarFragment() {
    }

    public SimpleNavbarFragment(String sectionId, int subsectionIndex) {
        Bundle args = new Bundle();
        args.putString("sectionId", sectionId);
        args.putInt("subsection_index", subsectionIndex);
        setArguments(args);
        recoverBundle(args);
    }

    protected void recoverBundle(Bundle bundle) {
        if (bundle != null) {
            mSectionId = bundle.getString("sectionId");
            mSubsectionIndex = bundle.getInt("subsection_index", -1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recoverBundle(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout root = new RelativeLayout(getActivity());
        mContentView = new FrameLayout(getActivity());
        root.addView(mContentView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mNavbar = new CommonNavbar(getActivity(), mSectionId);
        root.addView(mNavbar, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mNavbar.getNavBarHeight()));
        if (!isNavbarCollapsed()) {
            mNavbar.setTitle(Settings.getGbsettingsSectionsTitle(mSectionId), false);
        }
        mSearchFilter = new GBSearchFilter(getActivity());
        RelativeLayout.LayoutParams filterParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        filterParams.addRule(RelativeLayout.BELOW, mNavbar.getId());
        mSearchFilter.setVisibility(View.GONE);
        root.addView(mSearchFilter, filterParams);
        return root;
    }

    public ViewGroup getContentView() {
        return mContentView;
    }

    protected boolean isNavbarCollapsed() {
        return false;
    }

    public void showBackButton(boolean show) {
        mNavbar.removeLeftButtons();
        if (show) {
            mNavbar.addLeftButton(CommonNavbarButton.createBackButton(getActivity(), mSectionId), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
        }
    }

    /** The app's menu and home are not in this client: hiding them leaves the left of the bar empty */
    public void showMenuButton(boolean show) {
        if (!show) {
            mNavbar.removeLeftButtons();
        }
    }

    public void showHomeButton(boolean show) {
        if (!show) {
            mNavbar.removeLeftButtons();
        }
    }
}

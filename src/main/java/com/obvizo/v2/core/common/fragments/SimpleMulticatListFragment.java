/*
 * Base of a section's list pages. The constructor stores the section id and subsection index in
 * the arguments, and onCreate reads them back, so they outlive re-creation. onCreateView builds a
 * root frame holding a content frame and a centered progress bar. It reads the navigation bar
 * height from a parent SimpleNavbarPagerFragment. Refresh and next-page requests go to DataManager
 * with this fragment as listener.
 */
package com.obvizo.v2.core.common.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.obvizo.v2.core.common.navbar.views.CommonNavbar;
import com.obvizo.v2.core.common.views.swiperefresh.SwipeRefreshLayout;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;

/**
 * A list page of a section (or of one of its subsections) under its parent's navigation bar
 */
public abstract class SimpleMulticatListFragment extends Fragment implements IDataManager.ItemsListener, SwipeRefreshLayout.Callbacks {

    protected String mSectionId;
    /**
     * -1 stands for the whole section rather than one subsection.
     */
    protected int mSubsectionIndex = -1;
    protected int mCategoryTemplate;
    protected int mUnderNavbarHeight;
    protected CommonNavbar mNavbar;
    /**
     * Next-page token from the last answer; null means there is none.
     */
    protected String mNextPage;
    private FrameLayout mContentView;
    private ProgressBar mProgressBar;

    public SimpleMulticatListFragment() {
    }

    public SimpleMulticatListFragment(String sectionId, int subsectionIndex) {
        Bundle args = new Bundle();
        args.putString("sectionId", sectionId);
        args.putInt("subsection_index", subsectionIndex);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSectionId = getArguments().getString("sectionId");
        mSubsectionIndex = getArguments().getInt("subsection_index", -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getParentFragment() instanceof SimpleNavbarPagerFragment) {
            // Only set under a SimpleNavbarPagerFragment, whose navbar must already exist;
            // elsewhere it stays 0 and lists get no extra top space.
            mUnderNavbarHeight = ((SimpleNavbarPagerFragment) getParentFragment()).mNavbar.getNavBarHeight();
        }
        FrameLayout root = new FrameLayout(getActivity());
        mContentView = new FrameLayout(getActivity());
        root.addView(mContentView);
        mProgressBar = new ProgressBar(getActivity());
        // Added after the content frame, so it draws on top, centered.
        root.addView(mProgressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    public ViewGroup getContentView() {
        return mContentView;
    }

    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    /** The navigation bar slides up as the list scrolls down, and back as it scrolls up */
    public void attachNavbarToScroll(RecyclerView list) {
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // mNavbar is not set in this class, so until a subclass sets it, scrolling moves
                // nothing.
                if (mNavbar != null) {
                    // The translation is kept between -height and 0. Example: height 100,
                    // translation -30 and dy 50 give -80; another 50 gives -100, fully hidden; dy
                    // -40 then brings it to -60.
                    mNavbar.setTranslationY(Math.max(-mNavbar.getHeight(), Math.min(0, mNavbar.getTranslationY() - dy)));
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        DataManager.instance().getItems(this, mSectionId, mSubsectionIndex, false);
    }

    @Override
    public void onLoadMore() {
        DataManager.instance().getItems(this, mNextPage, mSectionId, mSubsectionIndex, null, false, false, true, false, true);
    }
}

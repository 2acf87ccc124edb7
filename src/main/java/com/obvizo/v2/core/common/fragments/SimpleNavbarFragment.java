/*
 * Builds a section's screen in code: a content frame fills the screen, the section's CommonNavbar
 * draws over its top, and a hidden GBSearchFilter sits below the bar. Section id and subsection
 * index live in the arguments, and recoverBundle reads them back both at construction and in
 * onCreate. Subclasses fill getContentView and steer the bar's left buttons. They may also call
 * initMapAndList on a layout holding a map container and floating buttons; it adds a
 * UsersListMapFragment that the main floating button toggles.
 */
package com.obvizo.v2.core.common.fragments;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.obvizo.v2.core.common.navbar.views.CommonNavbar;
import com.obvizo.v2.core.common.navbar.views.CommonNavbarButton;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.floatingbutton.views.FloatingButtonContainerView;
import com.obvizo.v2.core.common.views.floatingbutton.views.FloatingButtonView;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;
import com.obvizo.v2.core.users.list.fragments.UsersListMapFragment;
import com.obvizo.v2.core.users.search.views.GBSearchFilter;
import com.obvizo.v2.data.Settings;
import com.sophiabusy.icckin.R;

/**
 * A section's screen: its content under a navigation bar, and the section's search filter (hidden)
 */
public class SimpleNavbarFragment extends Fragment {

    protected String mSectionId;
    protected int mSubsectionIndex = -1;
    public CommonNavbar mNavbar;
    protected GBSearchFilter mSearchFilter;
    private FrameLayout mContentView;
    private ViewGroup mLayoutMapContainer;
    protected UsersListMapFragment mUsersListMapFragment;
    private FloatingButtonContainerView mFloatingButtonContainer;

    public SimpleNavbarFragment() {
    }

    public SimpleNavbarFragment(String sectionId, int subsectionIndex) {
        Bundle args = new Bundle();
        args.putString("sectionId", sectionId);
        args.putInt("subsection_index", subsectionIndex);
        setArguments(args);
        // Read at once so the fields are usable before onCreate runs.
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
        // After re-creation the system uses the empty constructor, so the fields come back here
        // only from the stored arguments.
        recoverBundle(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout root = new RelativeLayout(getActivity());
        mContentView = new FrameLayout(getActivity());
        root.addView(mContentView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mNavbar = new CommonNavbar(getActivity(), mSectionId);
        // Added after the content, so the bar draws over its top; content sits behind the bar, and
        // list pages offset it with their top padding.
        root.addView(mNavbar, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mNavbar.getNavBarHeight()));
        // Subclasses that return true from isNavbarCollapsed get no title.
        if (!isNavbarCollapsed()) {
            mNavbar.setTitle(Settings.getGbsettingsSectionsTitle(mSectionId), false);
        }
        mSearchFilter = new GBSearchFilter(getActivity());
        RelativeLayout.LayoutParams filterParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Anchored below the bar through the bar's id.
        filterParams.addRule(RelativeLayout.BELOW, mNavbar.getId());
        // Starts hidden, and nothing here shows it.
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
        // Always cleared first, so repeated calls never stack back buttons.
        mNavbar.removeLeftButtons();
        if (show) {
            mNavbar.addLeftButton(CommonNavbarButton.createBackButton(getActivity(), mSectionId), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back behaves like the system back key of the hosting activity.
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
        // Asking to show does nothing, as in showMenuButton.
        if (!show) {
            mNavbar.removeLeftButtons();
        }
    }

    /** When the section's map is enabled, a floating button shows or hides the map of the users */
    protected void initMapAndList(View v) {
        // The view must contain this container inside a RelativeLayout, since its layout params
        // are cast to RelativeLayout.LayoutParams.
        mLayoutMapContainer = (ViewGroup) v.findViewById(R.id.map_results_container);
        RelativeLayout.LayoutParams mapLayoutParams = (RelativeLayout.LayoutParams) mLayoutMapContainer.getLayoutParams();
        // Pushes the map below the bar so the bar never covers it.
        mapLayoutParams.topMargin = mNavbar.getNavBarHeight();
        mLayoutMapContainer.setLayoutParams(mapLayoutParams);

        // With the map disabled only the margin is applied; no button or map fragment is made.
        if (Settings.getGbsettingsSectionsMapenabled(mSectionId)) {
            mFloatingButtonContainer = (FloatingButtonContainerView) v.findViewById(R.id.floating_buttons_container);
            ViewGroup.LayoutParams lpFloatingContainer = mFloatingButtonContainer.getLayoutParams();
            // Stretched over the whole parent so the buttons can be placed anywhere in it.
            lpFloatingContainer.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lpFloatingContainer.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mFloatingButtonContainer.setLayoutParams(lpFloatingContainer);

            GBSettingsGradient gradient = Settings.getGbsettingsSectionsMapbuttonbackgroundcolorgradient(mSectionId);
            int mainButtonColor = Settings.getGbsettingsSectionsMapbuttonbackgroundcolor(mSectionId);
            int mainButtonIconColor = Settings.getGbsettingsSectionsMapbuttoniconcolor(mSectionId);

            StateListDrawable stateDrawable = new StateListDrawable();
            // StateListDrawable uses the first state that matches, and the empty state matches
            // all, so the selected list icon must be added before it.
            stateDrawable.addState(new int[]{android.R.attr.state_selected},
                    new BitmapDrawable(getResources(), UiUtils.createColoredBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.maps_list_icon), Settings.getGbsettingsSectionsMapbuttoniconcolor(mSectionId))));
            // Both icons are tinted with the section's map button icon color.
            stateDrawable.addState(new int[]{}, new BitmapDrawable(getResources(), UiUtils.createColoredBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.user_pager_map_icon), Settings.getGbsettingsSectionsMapbuttoniconcolor(mSectionId))));

            FloatingButtonView.FloatingButtonUIParameters mainButtonParams =
                new FloatingButtonView.FloatingButtonUIParameters(0, mainButtonColor, mainButtonIconColor, stateDrawable, gradient);

            mFloatingButtonContainer.initUI(mSectionId, mainButtonParams);
            mFloatingButtonContainer.setOnMainFloatingButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleMapAndList();
                    // Flips the selected state after toggling, so while the map is visible the
                    // button shows the list icon for going back.
                    v.setSelected(!v.isSelected());
                }
            });

            mUsersListMapFragment = new UsersListMapFragment(mSectionId);
            // Added through the activity's fragment manager into the container that lives in this
            // fragment's view.
            getActivity().getSupportFragmentManager().beginTransaction()
                            .add(R.id.map_results_container, mUsersListMapFragment)
                            .commit();

            // Hidden at first, so the list shows and the first tap reveals the map.
            mLayoutMapContainer.setVisibility(View.GONE);
        }
    }

    private void toggleMapAndList() {
        // The animation starts, then visibility flips to its new state.
        if (mLayoutMapContainer.getVisibility() == View.VISIBLE) {
            Animation animHide = AnimationUtils.loadAnimation(getContext(), R.anim.swipe_out_top_to_bottom);
            mLayoutMapContainer.startAnimation(animHide);
            mLayoutMapContainer.setVisibility(View.GONE);
        }
        else {
            Animation animShow = AnimationUtils.loadAnimation(getContext(), R.anim.swipe_in_bottom_to_top);
            mLayoutMapContainer.startAnimation(animShow);
            mLayoutMapContainer.setVisibility(View.VISIBLE);
        }
    }
}

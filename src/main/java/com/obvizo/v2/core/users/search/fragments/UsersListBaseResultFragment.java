package com.obvizo.v2.core.users.search.fragments;

import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.navbar.views.CommonNavbarButton;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.floatingbutton.views.FloatingButtonContainerView;
import com.obvizo.v2.core.common.views.floatingbutton.views.FloatingButtonView;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;
import com.obvizo.v2.core.users.list.fragments.UsersListMapFragment;
import com.obvizo.v2.core.users.search.views.GBSearch;
import com.obvizo.v2.core.users.search.views.GBSearchBasic;
import com.obvizo.v2.core.users.search.views.GBSearchDropdown;
import com.obvizo.v2.data.Settings;
import com.sophiabusy.icckin.R;

import java.util.ArrayList;
import java.util.List;

public abstract class UsersListBaseResultFragment extends SimpleNavbarFragment implements UsersAdvancedSearchFragment.OnAdvancedSearchEvents {

    //region FIELDS

    private static final String TAG = UsersListClassicResultFragment.class.getSimpleName();

    protected String mSearch;
    protected boolean mSearchRequested;

    private ViewGroup mEmptyContainer;
    private ImageView mEmptyImageView;
    private GBTextView mEmptyTextView;

    private String mCurrentFilters;
    private UsersAdvancedSearchFragment mUserAdvancedSearch;

    protected ViewGroup mLayoutListContainer;

    private ViewGroup mLayoutMapContainer;
    private UsersListMapFragment mUsersListMapFragment;
    private FloatingButtonContainerView mFloatingButtonContainer;

    //endregion

    //region CONSTRUCTOR

    public UsersListBaseResultFragment(String sectionId, int viewType) {
        super(sectionId, viewType);
    }

    //endregion

    //region OVERRIDE

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSearch = getArguments().getString("search");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(R.layout.user_search_result_base_fragment, getContentView(), true);

        mEmptyContainer = (ViewGroup) v.findViewById(R.id.empty_container);
        mEmptyImageView = (ImageView) v.findViewById(R.id.iv_empty_icon);
        mEmptyTextView = (GBTextView) v.findViewById(R.id.tv_empty_text);
        mEmptyImageView.setColorFilter(Settings.getGbsettingsSectionsEmptyscreenIconcolor(mSectionId), PorterDuff.Mode.MULTIPLY);
        mEmptyTextView.setTextColor(Settings.getGbsettingsSectionsEmptyscreenTextcolor(mSectionId));
        mEmptyTextView.setText(Languages.getSearchNoResults(mSearch));
        mEmptyImageView.setImageResource(R.drawable.search_no_results_icon);
        mEmptyContainer.setVisibility(View.GONE);

        mLayoutListContainer = (ViewGroup) v.findViewById(R.id.list_results_container);
        mLayoutMapContainer = (ViewGroup) v.findViewById(R.id.map_results_container);
        RelativeLayout.LayoutParams mapLayoutParams = (RelativeLayout.LayoutParams) mLayoutMapContainer.getLayoutParams();
        mapLayoutParams.topMargin = mNavbar.getNavBarHeight();
        mLayoutMapContainer.setLayoutParams(mapLayoutParams);

        if (Settings.getGbsettingsSectionsMapenabled(mSectionId)) {
            mFloatingButtonContainer = (FloatingButtonContainerView) v.findViewById(R.id.floating_buttons_container);
            ViewGroup.LayoutParams lpFloatingContainer = mFloatingButtonContainer.getLayoutParams();
            lpFloatingContainer.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lpFloatingContainer.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mFloatingButtonContainer.setLayoutParams(lpFloatingContainer);

            GBSettingsGradient gradient = Settings.getGbsettingsSectionsMapbuttonbackgroundcolorgradient(mSectionId);
            int mainButtonColor = Settings.getGbsettingsSectionsMapbuttonbackgroundcolor(mSectionId);
            int mainButtonIconColor = Settings.getGbsettingsSectionsMapbuttoniconcolor(mSectionId);

            StateListDrawable stateDrawable = new StateListDrawable();
            stateDrawable.addState(new int[]{android.R.attr.state_selected},
                    new BitmapDrawable(getResources(), UiUtils.createColoredBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.maps_list_icon), Settings.getGbsettingsSectionsMapbuttoniconcolor(mSectionId))));
            stateDrawable.addState(new int[]{}, new BitmapDrawable(getResources(), UiUtils.createColoredBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.user_pager_map_icon), Settings.getGbsettingsSectionsMapbuttoniconcolor(mSectionId))));

            FloatingButtonView.FloatingButtonUIParameters mainButtonParams =
                new FloatingButtonView.FloatingButtonUIParameters(0, mainButtonColor, mainButtonIconColor, stateDrawable, gradient);

            mFloatingButtonContainer.initUI(mSectionId, mainButtonParams);
            mFloatingButtonContainer.setOnMainFloatingButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleMapAndList();
                    v.setSelected(!v.isSelected());
                }
            });

            mUsersListMapFragment = new UsersListMapFragment(mSectionId);
            getActivity().getSupportFragmentManager().beginTransaction()
                            .add(R.id.map_results_container, mUsersListMapFragment)
                            .commit();

            mLayoutMapContainer.setVisibility(View.GONE);
        }

        showBackButton(false);
        showMenuButton(false);
        showHomeButton(false);
        mNavbar.addLeftButton(CommonNavbarButton.createBackButton(getActivity(), mSectionId)
                ,new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().onBackPressed();
                    }
                });
        mNavbar.setTitle(mSearch, true);
        mNavbar.removeRightButtons();

        mSearchFilter.initUI(getActivity(), mSectionId);
        if (mSearchFilter.hasFilters()) {
            mNavbar.addRightButton(CommonNavbarButton.createFilterButton(getActivity(), mSectionId), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSearchRequested = true;
                    expandSearchFilter();
                }
            });
        }

        return v;
    }

    //endregion

    //region PROTECTED METHODS

    protected void expandSearchFilter() {
        if (mUserAdvancedSearch == null) {
            mUserAdvancedSearch = UsersAdvancedSearchFragment.newInstance(mSectionId, mSearch);
            mUserAdvancedSearch.setOnAdvancedSearchEvents(this);
        }

        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.swipe_in_bottom_to_top,
                        R.anim.swipe_out_top_to_bottom,
                        R.anim.swipe_in_bottom_to_top,
                        R.anim.swipe_out_top_to_bottom)
                .add(R.id.container, mUserAdvancedSearch)
                .addToBackStack(TAG)
                .commit();
    }


    protected String getFilters() {
        if (!Utils.isStringNonNull(mCurrentFilters)) {

            LinearLayout container = mSearchFilter.getSearchFields();
            int count = container.getChildCount();

            if (count > 0) {
                ArrayNode arrayFields = JsonNodeFactory.instance.arrayNode();
                for (int i = 0; i < count; i++) {
                    GBSearch filterView = (GBSearch) container.getChildAt(i);

                    if (filterView instanceof GBSearchDropdown || filterView instanceof GBSearchBasic) {
                        final String value = filterView.getFieldDataAsSimpleString();

                        if (!value.isEmpty()) {
                            final JsonNode node = filterView.getFieldDataAsJson();
                            arrayFields.add(node);
                        }
                    }
                }

                final JsonNode nodeObjectJson = JsonNodeFactory.instance.objectNode().set("arrayFields", arrayFields);
                mCurrentFilters = nodeObjectJson.toString();
            }
        }

        return mCurrentFilters;
    }

    //endregion

    //region INTERFACE UsersAdvancedSearchFragment.OnAdvancedSearchEvents

    @Override
    public void onApplyFilters(String filters) {
        mCurrentFilters = filters;
        searchUsers(true, mCurrentFilters);
    }

    //endregion

    //region PRIVATE METHODS

    private void toggleMapAndList() {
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

    //endregion

    //region PUBLIC METHODS

    public void setUsersResult(List<GBUser> listUsers) {
        if (listUsers == null || listUsers.isEmpty()) {
            mEmptyContainer.setVisibility(View.VISIBLE);
        }
        else {
            mEmptyContainer.setVisibility(View.GONE);
        }

        if (mUsersListMapFragment != null) {
            List<GBItem> listItems = new ArrayList<>();
            if (listUsers != null) {
                for (GBUser gbUser : listUsers) {
                    listItems.add(gbUser);
                }
            }

            mUsersListMapFragment.refreshMapPoints(listItems);
        }
    }

    //endregion

    //region ABSTRACT METHODS

    protected abstract void searchUsers(boolean resetPageCount, String search);

    //endregion
}

/*
 * Provides the common screen for user search results: the search text as title, a back button, an
 * empty-state message and an optional filter button. The filter button opens
 * UsersAdvancedSearchFragment as an overlay on top of the results. Applied filters come back
 * through onApplyFilters, are cached in mCurrentFilters and passed to the subclass's searchUsers.
 * Subclasses run the actual search and report the users through setUsersResult, which toggles the
 * empty state and refreshes the inherited map fragment.
 */
package com.obvizo.v2.core.users.search.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.navbar.views.CommonNavbarButton;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBUser;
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
    /**
     * This flag is set when the filter button is tapped, but it is read nowhere in this class.
     */
    protected boolean mSearchRequested;

    private ViewGroup mEmptyContainer;
    private ImageView mEmptyImageView;
    private GBTextView mEmptyTextView;

    private String mCurrentFilters;
    private UsersAdvancedSearchFragment mUserAdvancedSearch;

    protected ViewGroup mLayoutListContainer;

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
        // The "search" argument must be present. It becomes the navbar title, is used in the
        // no-results text and is forwarded to the filter panel.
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
        // The empty-state view starts hidden and is shown only once setUsersResult receives no
        // users.
        mEmptyContainer.setVisibility(View.GONE);

        mLayoutListContainer = (ViewGroup) v.findViewById(R.id.list_results_container);
        initMapAndList(v);

        // The default back, menu and home buttons are hidden and replaced by a back button that
        // delegates to the activity's own back handling.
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
        // The filter button is offered only when the section's search filter reports filters.
        // Otherwise the advanced panel cannot be opened from this screen.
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
        // The panel is created lazily and reused. Because it caches its layout, it keeps the
        // user's last filter values between openings.
        if (mUserAdvancedSearch == null) {
            mUserAdvancedSearch = UsersAdvancedSearchFragment.newInstance(mSectionId, mSearch);
            mUserAdvancedSearch.setOnAdvancedSearchEvents(this);
        }

        // The panel is added over R.id.container instead of replacing it, so the results stay
        // underneath. The back-stack entry lets the panel's popBackStack remove it again.
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.swipe_in_bottom_to_top,
                        R.anim.swipe_out_top_to_bottom,
                        R.anim.swipe_in_bottom_to_top,
                        R.anim.swipe_out_top_to_bottom)
                .add(R.id.container, mUserAdvancedSearch)
                .addToBackStack(TAG)
                .commit();
    }


    /**
     * The JSON is built from this fragment's own filter fields only when Utils.isStringNonNull
     * rejects the cached value. Once built, it is returned unchanged until onApplyFilters replaces
     * it. With no filter fields, the cache stays null and the result is null. After a Clear
     * reports null, the next call rebuilds the JSON from this screen's fields.
     */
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
        // Applied filters replace the cache and trigger a new search from the first page
        // (resetPageCount true). A null from Clear searches without filters.
        mCurrentFilters = filters;
        searchUsers(true, mCurrentFilters);
    }

    //endregion

    //region PUBLIC METHODS

    public void setUsersResult(List<GBUser> listUsers) {
        // A null list and an empty list both show the no-results message.
        if (listUsers == null || listUsers.isEmpty()) {
            mEmptyContainer.setVisibility(View.VISIBLE);
        }
        else {
            mEmptyContainer.setVisibility(View.GONE);
        }

        // The map fragment comes from the base class and may be null. The users are copied into a
        // List<GBItem> because a List<GBUser> cannot be passed where a List<GBItem> is expected. A
        // null result refreshes the map with an empty list.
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

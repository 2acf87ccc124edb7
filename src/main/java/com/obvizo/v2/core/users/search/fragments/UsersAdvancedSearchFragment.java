/*
 * Shows a full-screen advanced search panel for one section and hands the chosen filters back to a
 * listener. The layout is built once in onCreateView and styled from the section's Settings
 * colours and texts. Later view creations reuse it and only restore the last field values. Apply
 * collects the non-empty dropdown and basic fields into a JSON string and reports it. Clear resets
 * the fields and reports null. Close only pops the back stack. Instances should come from
 * newInstance so that onCreate finds its arguments.
 */
package com.obvizo.v2.core.users.search.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.navbar.views.CommonNavbarButton;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBButton;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;
import com.obvizo.v2.core.users.search.views.GBSearch;
import com.obvizo.v2.core.users.search.views.GBSearchBasic;
import com.obvizo.v2.core.users.search.views.GBSearchDropdown;
import com.obvizo.v2.data.Settings;
import com.sophiabusy.icckin.R;

public class UsersAdvancedSearchFragment extends SimpleNavbarFragment implements View.OnClickListener {

    //region FIELDS

    private String mSearchText;
    private ViewGroup mFragmentLayout;
    private GBButton mButtonApplyFilters;
    private CommonNavbarButton mNavbarCrossButton;
    private CommonNavbarButton mNavbarResetButton;
    private OnAdvancedSearchEvents mOnAdvancedSearchEvents;

    //endregion

    //region CONSTRUCTOR

    public static UsersAdvancedSearchFragment newInstance(String subSectionId, String search) {
        // The private constructor passes -1 as the view type to the navbar base class.
        UsersAdvancedSearchFragment fragment = new UsersAdvancedSearchFragment(subSectionId);
        Bundle bundle = new Bundle();
        bundle.putString("sectionId", subSectionId);
        bundle.putString("search", search);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The framework recreates fragments through this public no-argument constructor. In that case
     * the section id is restored from the arguments in onCreate rather than from the constructor.
     */
    public UsersAdvancedSearchFragment() {
    }

    private UsersAdvancedSearchFragment(String subSectionId) {
        super(subSectionId, -1);
    }

    //endregion

    //region OVERRIDE

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment was set up through newInstance or had
        // arguments set otherwise; without them these reads throw.
        mSectionId = getArguments().getString("sectionId");
        mSearchText = getArguments().getString("search");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is cached in a field. When the same instance is shown again, for
        // example when a caller re-adds it, this branch is skipped and the existing views are
        // returned with their last values recovered.
        if (mFragmentLayout == null) {
            mFragmentLayout = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

            // The panel content is inflated directly into the base class's content view
            // (attachToRoot true), so the result of inflate is not needed.
            inflater.inflate(R.layout.users_advanced_search_opened_layout, getContentView(), true);

            mSearchFilter.initUI(getActivity(), mSectionId);
            mSearchFilter.setVisibility(View.VISIBLE);
            getContentView().setBackgroundColor(UiUtils.addOpacity(Settings.getGbsettingsSectionsAdvancedsearchBackgroundcolor(mSectionId), Settings.getGbsettingsSectionsAdvancedsearchBackgroundopacity(mSectionId)));

            mButtonApplyFilters = (GBButton) mFragmentLayout.findViewById(R.id.btn_apply_filters);
            mButtonApplyFilters.setTextColor(Settings.getGbsettingsSectionsMapbuttoniconcolor(mSectionId));
            mButtonApplyFilters.setText(Languages.getUserSearchApply());
            GBSettingsGradient bgGradient = Settings.getGbsettingsSectionsMapbuttonbackgroundcolorgradient(mSectionId);
            // A gradient from Settings takes priority over the solid background colour only when
            // the gradient is enabled.
            if (bgGradient.isEnabled()) {
                mButtonApplyFilters.setBackgroundGradient(bgGradient);
            }
            else {
                mButtonApplyFilters.setBackgroundColor(Settings.getGbsettingsSectionsMapbuttonbackgroundcolor(mSectionId));
            }
            mButtonApplyFilters.setOnClickListener(this);

            mNavbar.setTitle(Languages.getRefineResults(), true);
            mNavbar.removeLeftButtons();
            mNavbar.removeRightButtons();
            
            mNavbarCrossButton = CommonNavbarButton.createCloseButton(getContext(), mSectionId);
            // The close button shares this fragment's onClick, where it is told apart from the
            // apply button by view id.
            mNavbar.addLeftButton(mNavbarCrossButton, this);
            mNavbarResetButton = CommonNavbarButton.createTextButton(getContext(), mSectionId, Languages.getUserSearchClear(), 15);
            mNavbarResetButton.setPadding(0, 0, UiUtils.convertDpToPixel(4.0f), 0);
            mNavbar.addRightButton(mNavbarResetButton, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clear resets the fields, closes the panel and then reports null, so the
                    // listener drops any filters it was holding.
                    mSearchFilter.resetUI(getContext(), mSectionId);
                    getActivity().getSupportFragmentManager().popBackStack();
                    if (mOnAdvancedSearchEvents != null)
                        mOnAdvancedSearchEvents.onApplyFilters(null);
                }
            });
        }
        else {
            mSearchFilter.recoverLastValues();
        }

        return mFragmentLayout;
    }

    //endregion

    //region PROTECTED METHODS

    protected String getFilters() {
        // The result is null when the filter container has no children. If fields exist but all
        // are empty, the result is {"arrayFields":[]}. Example: a filled dropdown plus an empty
        // basic field gives an array with one node, the dropdown's JSON.
        LinearLayout container = mSearchFilter.getSearchFields();
        int count = container.getChildCount();

        if (count > 0) {
            ArrayNode arrayFields = JsonNodeFactory.instance.arrayNode();
            for (int i = 0; i < count; i++) {
                // Every child of the container is cast to GBSearch, so any other kind of child
                // view would throw ClassCastException.
                GBSearch filterView = (GBSearch) container.getChildAt(i);

                // Only dropdown and basic fields are collected; other GBSearch kinds are skipped
                // even when they hold a value.
                if (filterView instanceof GBSearchDropdown || filterView instanceof GBSearchBasic) {
                    final String value = filterView.getFieldDataAsSimpleString();

                    if (!value.isEmpty()) {
                        final JsonNode node = filterView.getFieldDataAsJson();
                        arrayFields.add(node);
                    }
                }
            }

            final JsonNode nodeObjectJson = JsonNodeFactory.instance.objectNode().set("arrayFields", arrayFields);
            return nodeObjectJson.toString();
        }

        return null;
    }

    //endregion

    //region INTERFACE View.OnClickListener

    @Override
    public void onClick(View v) {
        // The listener is notified before the panel is popped. Without a listener, apply just
        // closes the panel.
        if (v.getId() == mButtonApplyFilters.getId()) {
            if (mOnAdvancedSearchEvents != null)
                mOnAdvancedSearchEvents.onApplyFilters(getFilters());
            getActivity().getSupportFragmentManager().popBackStack();
        }
        else if (v.getId() == mNavbarCrossButton.getId()) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    //endregion

    //region SETTERS/GETTERS

    public void setOnAdvancedSearchEvents(OnAdvancedSearchEvents onAdvancedSearchEvents) {
        // The listener lives only in this field and not in the arguments, so a framework-recreated
        // instance has none until it is set again.
        mOnAdvancedSearchEvents = onAdvancedSearchEvents;
    }

    //endregion

    //region INNER INTERFACES

    public interface OnAdvancedSearchEvents {
        /**
         * filters is null after Clear, or when the panel has no fields. Otherwise it is a JSON
         * object with an "arrayFields" array.
         */
        void onApplyFilters(String filters);
    }

    //endregion
}

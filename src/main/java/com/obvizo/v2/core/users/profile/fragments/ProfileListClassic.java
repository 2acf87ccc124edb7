/*
 * Builds a section's profile screen from per-section Settings: a header with avatar, optional
 * banner, name and description, a settings button, an edit button, a row of social account
 * buttons, and a pager of ProfileTabFragment pages under a sorting tab bar. onCreateView inflates
 * and styles these views and calls refreshUI only for a logged-in user, while onResume calls
 * refreshUI on every resume. The tab bar and pager are kept in step both ways: swiping the pager
 * sets the tab selection, and tab taps arrive through notifyChangeSorting to move the pager. After
 * the profile fields are filled, a one-shot layout listener decides whether the list background
 * colour is painted on the pager or on the overlay behind it.
 */
package com.obvizo.v2.core.users.profile.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.activities.CustomBrowserActivity;
import com.obvizo.v2.core.common.activities.PictureDetailWithAnimationActivity;
import com.obvizo.v2.core.common.activities.RootActivity;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBButton;
import com.obvizo.v2.core.common.views.RoundedImageView;
import com.obvizo.v2.core.common.views.sorting.SortingTab;
import com.obvizo.v2.core.common.views.sorting.SortingTabBlock;
import com.obvizo.v2.core.common.views.sorting.SortingTabCapsule;
import com.obvizo.v2.core.common.views.sorting.SortingTabMaterial;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.data.GBAppApiUser;
import com.obvizo.v2.core.users.profile.activities.ProfileListEditActivity;
import com.obvizo.v2.core.users.profile.activities.ProfileListSettingsClassicActivity;
import com.obvizo.v2.core.users.profile.fields.GBProfileFieldBasic;
import com.obvizo.v2.core.users.profile.fields.GBProfileFieldCommon;
import com.obvizo.v2.core.users.profile.utils.GBProfileUtils;
import com.obvizo.v2.core.users.profile.views.GBSocialAccountButton;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.sophiabusy.icckin.R;

import java.util.ArrayList;
import java.util.List;

public class ProfileListClassic extends SimpleNavbarFragment implements RootActivity.SortingChangeListener, GBSocialAccountButton.SocialButtonListener {

    private static final String TAG = ProfileListClassic.class.getSimpleName();

    private RoundedImageView mProfilePicture;
    private ImageView mProfilePictureBackground;
    private TextView mName;
    private TextView mDescription;
    private SortingTab mTabs;
    private ViewPager mTabsPager;
    private LinearLayout mSocialContainer;

    private View mGlobalContainer;
    private View mProfileListBackgroundOverlay;
    private View mProfilePictureBackgroundOverlay;

    private int mListBackgroundColor;

    public ProfileListClassic(String sectionId) {
        super(sectionId, -1);
    }

    /**
     * Public no-argument constructor, which the Android framework needs in order to re-instantiate
     * fragments.
     */
    public ProfileListClassic() {
        recoverBundle(getArguments());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // The parent builds the navbar frame and returns the outer view, so views outside the
        // profile layout, such as the picture, background and top container, are looked up on v.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        RelativeLayout profileTopContainer;

        // Load profile UI
        View profileRoot = inflater.inflate(R.layout.profile_classic, getContentView(), true);

        // Settings button
        ImageView settingsButton;
        // The layout holds two settings buttons at different positions, one used when an avatar is
        // shown and one when it is not; only the chosen one is styled and made visible.
        if (Settings.getGbsettingsSectionsAllowavatar(mSectionId)) {
            settingsButton = (ImageView) profileRoot.findViewById(R.id.profile_settings_button_avatar);
        } else {
            settingsButton = (ImageView) profileRoot.findViewById(R.id.profile_settings_button_no_avatar);
        }

        GBSettingsGradient backgroundGradient = Settings.getGbsettingsSectionsEditbuttonbackgroundcolorgradient(mSectionId);
        if (backgroundGradient.isEnabled()) {
            settingsButton.setBackground(backgroundGradient.generateOvalDrawable());
        } else {
            settingsButton.setBackground(UiUtils.createOvalBackground(Settings.getGbsettingsSectionsEditbuttonbackgroundcolor(mSectionId)));
        }

        settingsButton.setColorFilter(Settings.getGbsettingsSectionsEditbuttontextcolor(mSectionId));
        settingsButton.setVisibility(View.VISIBLE);
        settingsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cast assumes the button's context is an Activity, as it is for views
                // inflated by an activity's fragment.
                ProfileListSettingsClassicActivity.startActivity((Activity) v.getContext(), mSectionId);
            }
        });

        mProfilePicture = (RoundedImageView) v.findViewById(R.id.profile_picture);
        mProfilePicture.setImageRadius(1);

        // Profile informations
        mName = (TextView) profileRoot.findViewById(R.id.profile_name);
        mName.setTextColor(Settings.getGbsettingsSectionsTitlefontColor(mSectionId));
        mName.setTextSize(Settings.getGbsettingsSectionsTitlefontSize(mSectionId));
        mName.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(mSectionId)));
        mDescription = (TextView) profileRoot.findViewById(R.id.profile_description);
        mDescription.setTextColor(Settings.getGbsettingsSectionsSubtitlefontColor(mSectionId));
        mDescription.setTextSize(Settings.getGbsettingsSectionsSubtitlefontSize(mSectionId));
        mDescription.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsSectionsSubtitlefontUrl(mSectionId)));

        // Profile background
        mProfilePictureBackground = (ImageView) v.findViewById(R.id.profile_background);
        mProfilePictureBackgroundOverlay = v.findViewById(R.id.background_overlay);
        // Opacity is 0.3 only when the profile section allows an avatar and uses the photo as a
        // banner, so the banner shows through. Otherwise it is 1, and the overlay fully covers the
        // background. The condition reads Settings.getProfileSectionId(), whereas the colour reads
        // mSectionId.
        mProfilePictureBackgroundOverlay.setBackgroundColor(UiUtils.addOpacity(
                Settings.getGbsettingsSectionsOverlaycolor(mSectionId),
                Settings.getGbsettingsSectionsAllowavatar(Settings.getProfileSectionId()) && Settings.getGbsettingsSectionsProfilephotoasbanner(Settings.getProfileSectionId()) ? 0.3f : 1
                ));
        profileTopContainer = (RelativeLayout) v.findViewById(R.id.profile_top_container);
        RelativeLayout.LayoutParams lpTopContainer = (RelativeLayout.LayoutParams) profileTopContainer.getLayoutParams();
        // Pushes the header below the navbar; the navbar is always collapsed here (see
        // isNavbarCollapsed).
        lpTopContainer.topMargin = mNavbar.getNavBarHeight();
        profileTopContainer.setLayoutParams(lpTopContainer);
        // Posting defers sizing until after a layout pass, when getMeasuredHeight returns the
        // header's real height instead of 0. The background and its overlay then match the header
        // exactly.
        profileTopContainer.post(new Runnable() {

            @Override
            public void run() {
                mProfilePictureBackground.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, profileTopContainer.getMeasuredHeight()));
                mProfilePictureBackgroundOverlay.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, profileTopContainer.getMeasuredHeight()));
            }
        });


        mGlobalContainer = v.findViewById(R.id.profile_container);


        // Edit button
        GBButton editProfile = (GBButton) profileRoot.findViewById(R.id.profile_picture_change_button);
        if (Settings.getGbsettingsSectionsHideeditbutton(mSectionId)) {
            editProfile.setVisibility(View.GONE);
        } else {
            editProfile.setText(Languages.getEditYourProfile());
            editProfile.setTextColor(Settings.getGbsettingsSectionsEditbuttontextcolor(mSectionId));
            editProfile.setStyledBackgroundWithPressedState(Settings.getGbsettingsSectionsEditbuttonbackgroundcolor(mSectionId), Settings.getGbsettingsSectionsEditbuttonbackgroundcolorgradient(mSectionId));
            editProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProfileListEditActivity.startActivity(getActivity(), mSectionId);
                }
            });
        }

        mSocialContainer = (LinearLayout) profileRoot.findViewById(R.id.social_accounts_container);

        // The device token is read from the sandbox-prefixed stats preferences, defaulting to an
        // empty string.
        final String deviceToken = getActivity().getSharedPreferences(GBApplication.getSandboxDirPrefix() + CommonConstants.STAT_SHARED_PREFERENCES, Context.MODE_PRIVATE).getString("deviceToken", "");
        // Push history counts only when the section enables it and a valid device token exists.
        // The chat, loyalty and couponing modules each enable tabs on their own.
        final boolean showTabs =
                (Settings.getGbsettingsSectionsDisplaypushhistory(mSectionId) && Utils.isStringValid(deviceToken))
                || Settings.isModulePresent(SettingsConstants.ModuleType.CHAT)
                || Settings.isModulePresent(SettingsConstants.ModuleType.LOYALTY)
                || Settings.isModulePresent(SettingsConstants.ModuleType.COUPONING);

        // Tabs
        mTabs = initializeTabbar(profileRoot, showTabs);
        // Only computed here; checkPagerSizeForListBackgroundColor decides later which view
        // receives it.
        mListBackgroundColor = UiUtils.addOpacity(Settings.getGbsettingsSectionsListbackgroundcolor(mSectionId), Settings.getGbsettingsSectionsListbackgroundopacity(mSectionId));
        mProfileListBackgroundOverlay = profileRoot.findViewById(R.id.listbackground_overlay);

        mTabsPager = (ViewPager) profileRoot.findViewById(R.id.profile_tabs_pager);
        mTabsPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public int getCount() {
                // With tabs there are two pages, matching the two tab names added in
                // initializeTabbar. Without tabs, a single page is created with position -1.
                return showTabs ? 2 : 1 ;
            }

            @Override
            public Fragment getItem(int position) {
                if( showTabs ){
                    return ProfileTabFragment.newInstance(position, mSectionId);
                }else{
                    return ProfileTabFragment.newInstance(-1, mSectionId);
                }
            }
        });
        
        // Keeps the tab bar in step when the user swipes the pager.
        mTabsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            
            @Override
            public void onPageSelected(int position) {
                mTabs.setSelection(position);
            }
            
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            
            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        // The tab bar is created even when hidden, so mTabs is never null inside onPageSelected.
        if ( showTabs ){
            mTabs.setSelection(0);
        }

        // onResume also calls refreshUI, so a logged-in user's header is filled twice on first
        // display.
        if (GBApiUserManager.instance().isLoggedIn()) {
            refreshUI();
        }

        return v;
    }

    /**
     * Called on create and on every resume. Without a logged-in user, the profile views are left
     * as they are and the navbar's right buttons are removed.
     */
    private void refreshUI() {
        GBLog.d(TAG, "refreshing profile");
        if (GBApiUserManager.instance().isLoggedIn()) {
            refreshProfile();
            refreshSocialInfos();
            refreshProfileInfos();
        } else {
            mNavbar.removeRightButtons();
        }
    }

    /**
     * Three cases. If the avatar is allowed and a picture URL exists, the picture is loaded, the
     * banner too when enabled, and a tap opens the detail view. If there is no URL, a placeholder
     * is shown and the banner is cleared. If the avatar is not allowed, both the picture and the
     * banner are hidden.
     */
    private void refreshProfile() {
        if (Settings.getGbsettingsSectionsAllowavatar(mSectionId)) {
            mProfilePicture.setVisibility(View.VISIBLE);
            if (Utils.isStringValid(GBAppApiUser.instance().getProfilePictureUrl())) {
                DataManager.instance().loadItemImage(GBAppApiUser.instance().getProfilePictureUrl(),
                        mProfilePicture, DataManager.instance().getBitmapFromResources(R.drawable.userprofile_placeholder));

                // The banner check reads mSectionId, while the overlay opacity in onCreateView
                // reads the profile section's setting.
                if (Settings.getGbsettingsSectionsProfilephotoasbanner(mSectionId)) {
                    mProfilePictureBackground.setVisibility(View.VISIBLE);
                    DataManager.instance().loadItemImage(GBAppApiUser.instance().getProfilePictureUrl(),
                            mProfilePictureBackground, null, true, true, true);
                    mProfilePictureBackgroundOverlay.setVisibility(View.VISIBLE);
                }

                mProfilePicture.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int[] screenLocation = new int[2];
                        // getLocationOnScreen fills the array as x then y; the call passes y
                        // first, then x, then the view's size, as the starting frame for the
                        // animation.
                        v.getLocationOnScreen(screenLocation);
                        PictureDetailWithAnimationActivity.startActivity(getActivity(), mSectionId, screenLocation[1], screenLocation[0], v.getWidth(), v.getHeight(), GBAppApiUser.instance().getProfilePictureUrl());
                    }
                });
            } else {
                mProfilePicture.setImageBitmap(DataManager.instance().getBitmapFromResources(R.drawable.userprofile_placeholder));
                // Clears any banner bitmap that an earlier refresh loaded, since this runs again
                // on every resume.
                mProfilePictureBackground.setImageBitmap(null);
                mProfilePictureBackgroundOverlay.setVisibility(View.VISIBLE);
            }
        } else {
            mProfilePicture.setVisibility(View.GONE);
            mProfilePictureBackground.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the social buttons from scratch on each refresh. Clearing the container first stops
     * buttons from piling up across resumes. Each configured social type gets a button only when
     * the user has a valid account URL for it. For example, with three types configured and one
     * linked account, exactly one button appears.
     */
    private void refreshSocialInfos() {
        final int buttonsMargin = getResources().getDimensionPixelOffset(R.dimen.userprofile_socialbutton_margins);

        mSocialContainer.removeAllViews();

        // Social services buttons
        int socialCount = Settings.getGbsettingsSectionsSocialCount(mSectionId);
        for (int i = 0; i < socialCount; i++) {
            String socialType = Settings.getGbsettingsSectionsSocialType(mSectionId, i);
            final String socialServiceUrl = GBAppApiUser.instance().getAccountUrlWithSocialService(socialType);

            if (Utils.isStringValid(socialServiceUrl)) {

                GBSocialAccountButton accountButton = new GBSocialAccountButton(getActivity());
                accountButton.initUI(
                        Settings.getGbsettingsSectionsSocialIconImageurl(mSectionId, i),
                        Settings.getGbsettingsSectionsSocialOncolor(mSectionId, i),
                        Color.GRAY, socialServiceUrl, false, socialType, this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins are set on both sides, so two adjacent buttons are separated by twice
                // buttonsMargin.
                params.leftMargin = buttonsMargin;
                params.rightMargin = buttonsMargin;
                accountButton.setLayoutParams(params);
                mSocialContainer.addView(accountButton);
            }
        }
        if (mSocialContainer.getChildCount() > 0) {
            mSocialContainer.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the row's space in the layout when no account is
            // linked.
            mSocialContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds a field object for each configured index only to read its state and type. Only
     * non-hidden basic fields of type description or name write text. A hidden or absent field
     * leaves its TextView with whatever text it already had.
     */
    private void refreshProfileInfos() {
        int fieldsCount = Settings.getGbsettingsSectionsFieldsCount(mSectionId);

        for (int i = 0; i < fieldsCount; i++) {
            GBProfileFieldCommon field = GBProfileUtils.createProfileField(getActivity(), mSectionId, i);

            if (field.getFieldState() != SettingsConstants.ProfileFieldState.HIDDEN) {
                if (field instanceof GBProfileFieldBasic) {
                    if (field.getFieldType() == SettingsConstants.ProfileFieldType.DESCRIPTION) {
                        mDescription.setText(GBAppApiUser.instance().getDescription());
                    } else if (field.getFieldType() == SettingsConstants.ProfileFieldType.NAME) {
                        mName.setText(GBAppApiUser.instance().getDisplayName());
                    }
                }
            }
        }

        // The new text can change the header height and move the pager, so the background
        // placement is rechecked after the next layout.
        checkPagerSizeForListBackgroundColor();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUI();
    }

    @Override
    public void onSocialButtonClick(String url) {
        // The callback may fire after the fragment has been detached, when getActivity() returns
        // null.
        if (getActivity() != null) {
            Intent in = new Intent(getActivity(), CustomBrowserActivity.class);
            in.putExtra("url", url);
            getActivity().startActivity(in);
            // The new page slides in from the bottom; 0 means the current activity plays no exit
            // animation.
            getActivity().overridePendingTransition(R.anim.swipe_in_bottom_to_top,0);
        }
    }

    @Override
    protected boolean isNavbarCollapsed() {
        return true;
    }

    @Override
    public void notifyChangeSorting(int position) {
        // Called for tab taps. setCurrentItem then triggers onPageSelected, which sets the same
        // selection on the tab bar again.
        mTabsPager.setCurrentItem(position);
    }

    /**
     * Picks the tab style from the section's template, with Material used for any template other
     * than BLOCK or CAPSULE. Both tab names are always added. When tabs are hidden, only the
     * container is set to GONE, so the returned tab bar is always a real instance.
     */
    private SortingTab initializeTabbar(View view, boolean showTabs) {
        SortingTab tabs = null;
        final SettingsConstants.TabTemplate tabTemplate = Settings.getGbsettingsSectionsSortingTemplate(mSectionId);

        switch (tabTemplate) {
            case BLOCK:
                tabs = new SortingTabBlock(getActivity());
                break;
            case CAPSULE:
                tabs = new SortingTabCapsule(getActivity());
                break;
            default:
                tabs = new SortingTabMaterial(getActivity());
        }

        List<String> tabNames = new ArrayList<String>();
        tabNames.add(Languages.getMyaccount());
        tabNames.add(Languages.getMyinfos());
        tabs.initUIWithTabsName(getActivity(), mSectionId, this, tabNames);

        ViewGroup tabsContainer = (ViewGroup) view.findViewById(R.id.profile_tabs_container);
        tabsContainer.addView(tabs);
        if (!showTabs) {
            tabsContainer.setVisibility(View.GONE);
        }
        return tabs;
    }

    private void checkPagerSizeForListBackgroundColor() {

        // Each call registers a new listener, which removes itself on its first callback. Without
        // the removal it would run on every later layout pass.
        ViewTreeObserver vto = mTabsPager.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                mTabsPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int parentBottom = mGlobalContainer.getBottom();
                int tabBottom = mTabsPager.getBottom();

                // If the pager ends above the container's bottom, the overlay carries the colour
                // and the pager goes transparent, so the gap below is coloured too. For example, a
                // container bottom of 1800 and a pager bottom of 1500 leave a 300 px gap, so the
                // overlay is coloured. When the bottoms are equal, or the pager extends further,
                // the pager itself is coloured.
                if (parentBottom - tabBottom > 0) {
                    mProfileListBackgroundOverlay.setBackgroundColor(mListBackgroundColor);
                    mTabsPager.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    mTabsPager.setBackgroundColor(mListBackgroundColor);
                    mProfileListBackgroundOverlay.setBackgroundColor(Color.TRANSPARENT);
                }
            }

        });

    }

}

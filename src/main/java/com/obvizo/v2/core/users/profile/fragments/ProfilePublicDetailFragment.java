/*
 * Shows another user's public profile, built from the user and section id passed in the fragment
 * arguments. onCreate restores those arguments, onCreateView inflates and styles the layout from
 * per-section settings, and each onResume rebuilds the header picture, social buttons and field
 * list. The send-message button opens the chat screen at once when the viewer is logged in;
 * otherwise it starts the login screen for a result, and onActivityResult opens the chat once
 * login succeeds. Every refresh reads mUser, so the fragment must be created with a user in its
 * arguments.
 */
package com.obvizo.v2.core.users.profile.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvizo.v2.core.chat.detail.activities.ChatDetailActivity;
import com.obvizo.v2.core.common.activities.CustomBrowserActivity;
import com.obvizo.v2.core.common.activities.PictureDetailWithAnimationActivity;
import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBButton;
import com.obvizo.v2.core.common.views.RoundedImageView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.core.users.data.GBAppApiUser;
import com.obvizo.v2.core.users.login.activities.GBLoginActivity;
import com.obvizo.v2.core.users.profile.fields.GBPublicProfileFieldBasic;
import com.obvizo.v2.core.users.profile.fields.GBPublicProfileFieldCommon;
import com.obvizo.v2.core.users.profile.utils.GBProfileUtils;
import com.obvizo.v2.core.users.profile.views.GBSocialAccountButton;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.sophiabusy.icckin.R;

/**
 * Fragment showing the public profile of a user.
 */
public class ProfilePublicDetailFragment extends Fragment implements  GBSocialAccountButton.SocialButtonListener {

    private static final String TAG = ProfilePublicDetailFragment.class.getSimpleName();
    protected GBUser mUser;
    protected RoundedImageView mProfilePicture;
    protected ImageView mProfilePictureBackground;
    protected TextView mName;
    protected TextView mDescription;
    protected LinearLayout mInfosContainer;
    protected View mProfilePictureBackgroundOverlay;

    protected GBButton sendMessageButton;

    private String mSectionId;
    private int mSubsectionIndex;
    private LinearLayout mSocialContainer;

    static final int REQUEST_OPEN_CHAT = 2001;

    /**
     * Copies the section id, subsection index and user out of the arguments; nothing changes when
     * the bundle is null, and the subsection index becomes -1 when the key is missing.
     */
    private void recoverBundle (Bundle bundle){
        if (bundle != null) mSectionId = bundle.getString("sectionId");
        if (bundle!= null) mSubsectionIndex = bundle.getInt("subsection_index", -1);
        if (bundle!= null) mUser = bundle.getParcelable("user");
    }

    /**
     * Default constructor for ProfilePublicDetailFragment.
     */
    public ProfilePublicDetailFragment() {
        super();
        recoverBundle(getArguments());
    }

    /**
     * Constructor for ProfilePublicDetailFragment.
     *
     * @param pSectionId The section ID.
     * @param user       The GBUser representing the requested profile.
     * @param index      The index of the subsection will be passed in.
     */
    public ProfilePublicDetailFragment(String pSectionId, GBUser user, int index) {
        // Values go into the arguments bundle rather than fields, so the framework can rebuild the
        // fragment through the no-argument constructor and still find them in onCreate.
        super();

        Bundle args = new Bundle();
        args.putString("sectionId", pSectionId);
        args.putInt("subsection_index", index);
        args.putParcelable("user", user);
        this.setArguments(args);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read again here because setArguments has run by this point, whichever
        // constructor was used.
        recoverBundle(getArguments());
    }

    /**
     * Function called by the Android OS when the fragment's view is created.
     * This function inflates the view of this fragment.
     *
     * @param inflater           Layout inflater.
     * @param container          Layout container.
     * @param savedInstanceState Instance state.
     * @return The view of this fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.profil_public, container, false);

        v.setBackgroundColor(UiUtils.addOpacity(Settings.getGbsettingsSectionDetailBackgroundcolor(mSectionId), Settings.getGbsettingsSectionDetailBackgroundopacity(mSectionId)));

        mProfilePicture = (RoundedImageView) v.findViewById(R.id.profile_picture);
        mProfilePicture.setImageRadius(1f);

        mName = (TextView) v.findViewById(R.id.profile_name);
        mName.setTextColor(Settings.getGbsettingsSectionDetailTitlefontColor(mSectionId));
        mName.setTextSize(Settings.getGbsettingsSectionDetailTitlefontSize(mSectionId));
        mName.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsSectionDetailTitlefontUrl(mSectionId)));

        mDescription = (TextView) v.findViewById(R.id.profile_description);
        mDescription.setTextColor(Settings.getGbsettingsSectionDetailSubtitlefontColor(mSectionId));
        mDescription.setTextSize(Settings.getGbsettingsSectionDetailSubtitlefontSize(mSectionId));
        mDescription.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsSectionDetailSubtitlefontUrl(mSectionId)));

        mProfilePictureBackground = (ImageView) v.findViewById(R.id.profile_background);
        mProfilePictureBackgroundOverlay = v.findViewById(R.id.background_overlay);
        // The overlay alpha is .3 only when the profile section allows avatars and this section
        // shows the photo as a banner, so the photo shows through; otherwise the overlay is fully
        // opaque and hides the banner.
        mProfilePictureBackgroundOverlay.setBackgroundColor(UiUtils.addOpacity(Settings.getGbsettingsSectionDetailOverlaycolor(mSectionId),
                            Settings.getGbsettingsSectionsAllowavatar(Settings.getProfileSectionId())
                            && Settings.getGbsettingsSectionDetailProfilephotoasbanner(mSectionId)
                            ? .3f
                            : 1f));

        final RelativeLayout profileTopContainer = (RelativeLayout) v.findViewById(R.id.profile_top_container);
        RelativeLayout.LayoutParams lpTopContainer = (RelativeLayout.LayoutParams) profileTopContainer.getLayoutParams();
        // The top margin equals the collapsed navbar height, so the header starts below the bar
        // instead of under it.
        lpTopContainer.topMargin = NavbarUtils.getCollapsedNavbarHeight(mSectionId);
        lpTopContainer.bottomMargin = getResources().getDimensionPixelSize(R.dimen.userprofile_topcontainer_bottom_padding);

        // The measured height is only known after layout, so the background and overlay are
        // resized in a posted runnable rather than right here.
        profileTopContainer.post(new Runnable() {

            @Override
            public void run() {
                //The background needs to be fit to profileTopContainer's size
                mProfilePictureBackground.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, profileTopContainer.getMeasuredHeight()));

                //so does the background overlay
                mProfilePictureBackgroundOverlay.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, profileTopContainer.getMeasuredHeight()));
            }
        });

        mSocialContainer = (LinearLayout) v.findViewById(R.id.social_accounts_container);

        mInfosContainer = (LinearLayout) v.findViewById(R.id.profile_infos_container);
        mInfosContainer.setBackgroundColor(UiUtils.addOpacity(Settings.getGbsettingsSectionDetailListbackgroundcolor(mSectionId), Settings.getGbsettingsSectionDetailListbackgroundopacity(mSectionId)));

        sendMessageButton = (GBButton) v.findViewById(R.id.button_send_message);

        // The button is styled and wired only when the chat module exists, the user allows contact
        // and the profile is not the viewer's own; refreshUI checks the same rule again on each
        // resume.
        if (Settings.isModulePresent(SettingsConstants.ModuleType.CHAT) && mUser.isAllowContact() && !mUser.getUnformattedId().equals(GBAppApiUser.instance().getGBUserId())) {

            sendMessageButton.setStyledBackgroundWithPressedState(Settings.getGbsettingsSectionDetailButtonbackgroundcolor(mSectionId),Settings.getGbsettingsSectionDetailButtonbackgroundcolorgradient(mSectionId));
            sendMessageButton.setTextColor(Settings.getGbsettingsSectionDetailButtontextcolor(mSectionId));
            sendMessageButton.setText(Languages.getSendAMessage());
            sendMessageButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // A viewer who is not logged in is sent to login with REQUEST_OPEN_CHAT, and
                    // onActivityResult continues to the chat afterwards; without an activity only
                    // a toast can be shown.
                    if (GBAppApiUser.instance().isValid() == false) {

                        if (getActivity() == null) {
                            Toast.makeText(v.getContext(), Languages.getPleaseLogin(), Toast.LENGTH_SHORT).show();
                        } else {
                            GBLoginActivity.startActivityFromFragment(getActivity(), ProfilePublicDetailFragment.this, REQUEST_OPEN_CHAT);
                        }

                    } else {

                        if (mUser != null) {

                            openChatConversationActivity();
                        }
                    }
                }
            });

        } else {

            sendMessageButton.setVisibility(View.GONE);
        }

        return v;
    }

    /**
     * Runs on every onResume, so the button visibility and all three sections match the current
     * login state and user after returning from another screen.
     */
    private void refreshUI() {

        GBLog.d(TAG, "refreshing profile");

        if (Settings.isModulePresent(SettingsConstants.ModuleType.CHAT) && mUser.isAllowContact() && !mUser.getUnformattedId().equals(GBAppApiUser.instance().getGBUserId())) {
            sendMessageButton.setVisibility(View.VISIBLE);
        } else {
            sendMessageButton.setVisibility(View.GONE);
        }
        refreshProfile();
        refreshSocialInfos();
        refreshProfileInfos();
    }

    /**
     * Method that refreshes this profile.
     */
    private void refreshProfile() {

        // Avatar support is read from the profile section's settings, while the fallback image and
        // the banner option come from this fragment's section.
        if (Settings.getGbsettingsSectionsAllowavatar(Settings.getProfileSectionId())) {

            // The configured default thumbnail is used when it loads; otherwise the bundled
            // placeholder image is used, and it also stands in while the photo loads.
            Bitmap defaultBitmap = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(mSectionId));
            if (defaultBitmap == null) {
                defaultBitmap = DataManager.instance().getBitmapFromResources(R.drawable.userprofile_placeholder);
            }

            mProfilePicture.setVisibility(View.VISIBLE);

            if (Utils.isStringValid(mUser.getUrlPhoto())) {

                DataManager.instance().loadItemImage(mUser.getUrlPhoto(), mProfilePicture, defaultBitmap);

                // The banner is a second load of the same photo URL into the background view.
                if (Settings.getGbsettingsSectionDetailProfilephotoasbanner(mSectionId)) {
                    mProfilePictureBackground.setVisibility(View.VISIBLE);
                    DataManager.instance().loadItemImage(mUser.getUrlPhoto(), mProfilePictureBackground, null, true, true, true);
                    mProfilePictureBackgroundOverlay.setVisibility(View.VISIBLE);
                }

                mProfilePicture.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        int[] screenLocation = new int[2];
                        v.getLocationOnScreen(screenLocation);

                        // The picture's on-screen position and size are passed so the detail
                        // screen can animate from it; note that y (screenLocation[1]) goes before
                        // x.
                        PictureDetailWithAnimationActivity.startActivity(getActivity(), mSectionId, screenLocation[1], screenLocation[0], v.getWidth(), v.getHeight(), mUser.getUrlPhoto());
                    }
                });

            } else {
                // With no photo URL the default image is shown, the banner is cleared, and the
                // overlay stays visible as a plain colored header.
                mProfilePicture.setImageBitmap(defaultBitmap);
                mProfilePictureBackground.setImageBitmap(null);
                mProfilePictureBackgroundOverlay.setVisibility(View.VISIBLE);
            }
        } else {

            mProfilePictureBackgroundOverlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Method that refreshes the social accounts of the profile.
     */
    private void refreshSocialInfos() {
        // For each of the user's accounts with a usable URL, the configured social entries of the
        // profile section are scanned, and a button is added for every entry whose type equals the
        // service name. Example: accounts "a" with a URL and "b" with an empty URL, and config
        // entries [a, c], give one button for "a".
        int nbSocialAccounts = mUser.getSocialAccountCount();
        int buttonsMargin = getResources().getDimensionPixelOffset(R.dimen.userprofile_socialbutton_margins);

        // Old buttons are removed first because this runs on every resume and would otherwise pile
        // up duplicates.
        mSocialContainer.removeAllViews();

        for (int i = 0; i < nbSocialAccounts; ++i) {

            String socialService = mUser.getSocialService(i);
            String accountUrl = mUser.getSocialServiceURL(socialService);

            if (Utils.isStringValid(accountUrl)) {

                for (int j = 0; j < Settings.getGbsettingsSectionsSocialCount(Settings.getProfileSectionId()); ++j) {

                    if (Settings.getGbsettingsSectionsSocialType(Settings.getProfileSectionId(), j).equals(socialService)) {

                        GBSocialAccountButton accountButton = new GBSocialAccountButton(getActivity());
                        // Icon and active color come from the matching config entry, with gray as
                        // the second color; this fragment receives the click through
                        // onSocialButtonClick.
                        accountButton.initUI(Settings.getGbsettingsSectionsSocialIconImageurl(Settings.getProfileSectionId(), j), Settings.getGbsettingsSectionsSocialOncolor(Settings.getProfileSectionId(), j),
                                     Color.GRAY, accountUrl, false, socialService, this);

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.leftMargin = buttonsMargin;
                        params.rightMargin = buttonsMargin;

                        accountButton.setLayoutParams(params);
                        mSocialContainer.addView(accountButton);
                    }

                }
            }
        }
        // INVISIBLE rather than GONE keeps the row's space when no button was added, so the layout
        // below does not shift.
        if (mSocialContainer.getChildCount() > 0) {
            mSocialContainer.setVisibility(View.VISIBLE);
        } else {
            mSocialContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Method that refreshes the data related to the profile.
     */
    protected void refreshProfileInfos() {
        // The list is cleared first so repeated resumes do not add the same fields twice.
        mInfosContainer.removeAllViews();
        int profileFieldCount = Settings.getGbsettingsSectionsFieldsCount(Settings.getProfileSectionId());

        GBPublicProfileFieldCommon fieldCommon;

        String email = "";

        // The header description is hidden when the text is null or empty, and the text is set in
        // both cases.
        if (mUser.getDescription() != null && !mUser.getDescription().isEmpty()) {
            mDescription.setVisibility(View.VISIBLE);
        } else {
            mDescription.setVisibility(View.GONE);
        }

        mDescription.setText(mUser.getDescription());

        for (int i = 0; i < profileFieldCount; ++i) {

            // Fields come from the profile section's field count, and each one is built with this
            // fragment's section id for styling.
            fieldCommon = GBProfileUtils.createPublicProfileField(getActivity(), mSectionId, i);
            // Hidden and private fields are never shown on a public profile.
            if (fieldCommon.getFieldState() == SettingsConstants.ProfileFieldState.HIDDEN || fieldCommon.getFieldState() == SettingsConstants.ProfileFieldState.PRIVATE)
                continue;

            String fieldId = fieldCommon.getFieldId();
            if (Utils.isStringValid(fieldId) && fieldId.contentEquals(email)) {
                continue;
            }

            if (fieldCommon instanceof GBPublicProfileFieldBasic) {

                // Basic description and name fields are not listed: the description already
                // appears under the header, and the name field only fills the header title.
                if (fieldCommon.getFieldType() == SettingsConstants.ProfileFieldType.DESCRIPTION) {
                    continue;
                }
                if (fieldCommon.getFieldType() == SettingsConstants.ProfileFieldType.NAME) {
                    mName.setText(mUser.getDisplayName());
                    continue;
                }
            }

            // Any field reaching this call, including non-basic name or description fields, goes
            // through fillInfosField.
            fillInfosField(fieldCommon);
        }
    }

    /**
     * Picks the value by field type: name, location and description come from their own user
     * getters, and any other type is looked up by field id among the user's attributes. The field
     * view is added only when that value is a valid string, so a field with no data leaves no
     * empty row.
     */
    protected void fillInfosField(GBPublicProfileFieldCommon fieldCommon) {

        String infoValue;
        switch (fieldCommon.getFieldType()) {

            case NAME:
                infoValue = mUser.getDisplayName();
                break;

            case LOCATION:
                infoValue = mUser.getLocation();
                break;

            case DESCRIPTION:
                infoValue = mUser.getDescription();
                break;

            default:
                infoValue = mUser.getInternAttribWithId(fieldCommon.getFieldId());
                break;
        }

        if (Utils.isStringValid(infoValue)) {
            fieldCommon.initFieldWithData(infoValue);
            // Clickable behavior is set up with this section's id before the view is added.
            fieldCommon.setFieldClickable(mSectionId);
            mInfosContainer.addView(fieldCommon);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUI();
    }

    @Override
    public void onSocialButtonClick(String url) {

        // Opens the account URL in the in-app browser with a bottom-to-top slide; nothing happens
        // when the fragment is detached.
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), CustomBrowserActivity.class);
            intent.putExtra("url", url);
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.swipe_in_bottom_to_top, 0);
        }
    }

   private void openChatConversationActivity() {
        // Checks again that the user is set, the viewer is logged in and the profile is not the
        // viewer's own, because this is also reached from onActivityResult after login, where the
        // logged-in id may now equal the profile's.
        if (mUser != null && GBAppApiUser.instance().isValid() && !GBAppApiUser.instance().getGBUserId().contentEquals(mUser.getUnformattedId())) {
            ChatDetailActivity.startActivity(getActivity(), Settings.getChatSectionId(), mUser);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not checked; whether the login screen left a valid session decides if
        // the chat opens.
        if (requestCode == REQUEST_OPEN_CHAT && GBAppApiUser.instance().isValid()){
            openChatConversationActivity();
        }
    }

}

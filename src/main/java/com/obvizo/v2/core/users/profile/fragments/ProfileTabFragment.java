/*
 * Builds one page of the signed-in user's profile from its fragment arguments. With no valid user
 * the page stays empty. Position 0 lists the names of the modules present, and any other position
 * lists the section's fields. Fields are created per index through GBProfileUtils and kept only
 * when not hidden and given a valid value from the user.
 */
package com.obvizo.v2.core.users.profile.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.core.users.data.GBAppApiUser;
import com.obvizo.v2.core.users.profile.fields.GBProfileFieldCommon;
import com.obvizo.v2.core.users.profile.utils.GBProfileUtils;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

/**
 * A page of the signed-in user's profile: "my account" (0), the modules of the account, or "my infos"
 * (1, or -1 without tabs), the user's fields that the section shows
 */
public class ProfileTabFragment extends Fragment {

    /**
     * Position and section id travel as arguments, which the framework keeps when it recreates the
     * fragment.
     */
    public static ProfileTabFragment newInstance(int position, String sectionId) {
        ProfileTabFragment fragment = new ProfileTabFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("sectionId", sectionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String sectionId = getArguments().getString("sectionId");
        LinearLayout page = new LinearLayout(getActivity());
        page.setOrientation(LinearLayout.VERTICAL);
        // Without a valid user the page is returned empty whatever its position.
        if (!GBAppApiUser.instance().isValid()) {
            return page;
        }
        if (getArguments().getInt("position") == 0) {
            // Module names appear in the enum's declaration order.
            for (SettingsConstants.ModuleType module : SettingsConstants.ModuleType.values()) {
                if (Settings.isModulePresent(module)) {
                    TextView entry = new TextView(getActivity());
                    entry.setText(module.name());
                    page.addView(entry);
                }
            }
            return page;
        }
        GBUser user = GBAppApiUser.instance().getUser();
        for (int i = 0; i < Settings.getGbsettingsSectionsFieldsCount(sectionId); i++) {
            GBProfileFieldCommon field = GBProfileUtils.createProfileField(getActivity(), sectionId, i);
            SettingsConstants.ProfileFieldType type = field.getFieldType();
            // Only LOCATION and OTHER fields get a value: LOCATION reads the user's location and
            // OTHER reads the attribute whose id is the field's id. Every other type gets null and
            // is then dropped, so a NAME field never appears on this page.
            String value = type == SettingsConstants.ProfileFieldType.LOCATION ? user.getLocation()
                    : type == SettingsConstants.ProfileFieldType.OTHER ? user.getInternAttribWithId(field.getFieldId()) : null;
            // The field view is built before this check and simply discarded when it is hidden or
            // its value is not valid.
            if (field.getFieldState() != SettingsConstants.ProfileFieldState.HIDDEN && Utils.isStringValid(value)) {
                field.initFieldWithData(value);
                page.addView(field);
            }
        }
        return page;
    }
}

/*
 * Holds the per-section look of list cells as public fields, filled in one pass by
 * generateParameters from Settings and DataManager. Subclasses call it first and then add their
 * own fields.
 */
package com.obvizo.v2.core.common.cell_parameters;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.data.Settings;

import java.util.Locale;

/**
 * UI parameters of a list's cells, made once from the section's settings
 */
public class CommonListCellBaseUIParameters {

    public String mSectionId;
    public GBSettingsFont mTitleFont;
    public GBSettingsFont mSubtitleFont;
    public boolean mShowInfos;
    public boolean mShowThumb;
    public boolean mIsRtl;
    public int mCellBackgroundColor;
    public Bitmap mDefaultBitmap;
    public int mMarginLeft;
    public int mMarginTop;
    public int mMarginRight;
    public int mMarginBottom;

    /**
     * Overwrites every field on each call and returns this, so the result can be chained or handed
     * back from getUIParameters.
     */
    public CommonListCellBaseUIParameters generateParameters(String sectionId) {
        mSectionId = sectionId;
        mTitleFont = Settings.getGbsettingsSectionsTitlefont(sectionId);
        mSubtitleFont = Settings.getGbsettingsSectionsSubtitlefont(sectionId);
        mShowInfos = Settings.getGbsettingsSectionsInfosenabled(sectionId);
        mShowThumb = Settings.getGbsettingsSectionsThumbenabled(sectionId);
        // Taken from the device's default locale, not from the section settings.
        mIsRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        mCellBackgroundColor = Settings.getGbsettingsSectionsCellbackgroundcolor(sectionId);
        // The fallback thumbnail, fetched through DataManager from the section's default thumb
        // image URL.
        mDefaultBitmap = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(sectionId));
        mMarginLeft = Settings.getGbsettingsSectionsMarginLeft(sectionId, true);
        mMarginTop = Settings.getGbsettingsSectionsMarginTop(sectionId, true);
        mMarginRight = Settings.getGbsettingsSectionsMarginRight(sectionId, true);
        mMarginBottom = Settings.getGbsettingsSectionsMarginBottom(sectionId, true);
        return this;
    }
}

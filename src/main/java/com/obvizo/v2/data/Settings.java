package com.obvizo.v2.data;

import android.content.Context;
import android.graphics.Color;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.GBContentSource;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;

import java.io.IOException;
import java.io.InputStream;

/**
 * The app's settings: the JSON document assets/settings.json, read once
 */
public class Settings {

    private static JsonNode sRoot;

    public static void load(Context context) {
        try (InputStream in = context.getAssets().open("settings.json")) {
            sRoot = new ObjectMapper().readTree(in);
        } catch (IOException e) {
            throw new IllegalStateException("settings.json can't be read", e);
        }
    }

    public static JsonNode getRoot() {
        if (sRoot == null) {
            load(GBApplication.getAppContext());
        }
        return sRoot;
    }

    public static JsonNode getSection(String sectionId) {
        return getRoot().path("sections").path(String.valueOf(sectionId));
    }

    private static JsonNode detail(String sectionId) {
        return getSection(sectionId).path("detail");
    }

    public static int color(JsonNode node) {
        String value = node.asText("");
        return value.isEmpty() ? Color.BLACK : Color.parseColor(value);
    }

    private static int margin(String sectionId, String side, boolean inPixels) {
        int dp = getSection(sectionId).path("margin").path(side).asInt(0);
        return inPixels ? UiUtils.convertDpToPixel(dp) : dp;
    }

    // region root

    /** Base address of the content server */
    public static String getServer() {
        return getRoot().path("server").asText();
    }

    public static String getFirstSectionId() {
        return getRoot().path("sections").fieldNames().next();
    }

    public static String getProfileSectionId() {
        return getRoot().path("profileSectionId").asText(null);
    }

    public static String getChatSectionId() {
        return getRoot().path("chatSectionId").asText(null);
    }

    public static boolean isModulePresent(SettingsConstants.ModuleType module) {
        for (JsonNode name : getRoot().path("modules")) {
            if (name.asText().equals(module.name())) {
                return true;
            }
        }
        return false;
    }

    public static int getGbsettingsLoadmoreTextcolor() {
        return color(getRoot().path("loadmoretextcolor"));
    }

    // endregion

    // region sections

    public static String getGbsettingsSectionsTemplate(String sectionId) {
        return getSection(sectionId).path("template").asText();
    }

    public static String getGbsettingsSectionsTitle(String sectionId) {
        return getSection(sectionId).path("title").asText();
    }

    public static String getGbsettingsSectionsSorting(String sectionId) {
        return getSection(sectionId).path("sorting").asText(null);
    }

    public static int getGbsettingsSectionsMarginLeft(String sectionId, boolean inPixels) {
        return margin(sectionId, "left", inPixels);
    }

    public static int getGbsettingsSectionsMarginTop(String sectionId, boolean inPixels) {
        return margin(sectionId, "top", inPixels);
    }

    public static int getGbsettingsSectionsMarginRight(String sectionId, boolean inPixels) {
        return margin(sectionId, "right", inPixels);
    }

    public static int getGbsettingsSectionsMarginBottom(String sectionId, boolean inPixels) {
        return margin(sectionId, "bottom", inPixels);
    }

    public static SettingsConstants.BulletDisplayType getGbsettingsSectionsBulletDisplay(String sectionId) {
        return SettingsConstants.BulletDisplayType.valueOf(getSection(sectionId).path("bulletdisplay").asText("DATE"));
    }

    public static SettingsConstants.TabTemplate getGbsettingsSectionsSortingTemplate(String sectionId) {
        return SettingsConstants.TabTemplate.valueOf(getSection(sectionId).path("sortingtemplate").asText("MATERIAL"));
    }

    public static int getGbsettingsSectionsDateColor(String sectionId) {
        return color(getSection(sectionId).path("datecolor"));
    }

    public static int getGbsettingsSectionsDateBackgroundColor(String sectionId) {
        return color(getSection(sectionId).path("datebackgroundcolor"));
    }

    public static GBContentSource getGbsettingsSectionsContentsourceObject(String sectionId) {
        return new GBContentSource(getSection(sectionId).path("contentsource").asText(null));
    }

    public static GBContentSource getGbsettingsSectionsSearchContentsourceObject(String sectionId) {
        return new GBContentSource(getSection(sectionId).path("searchcontentsource").asText(null));
    }

    public static int getGbsettingsSectionsSubsectionsCount(String sectionId) {
        return getSection(sectionId).path("subsections").size();
    }

    public static GBContentSource getGbsettingsSectionsSubsectionsContentsourceObject(String sectionId, int index) {
        return new GBContentSource(getSection(sectionId).path("subsections").path(index).path("contentsource").asText(null));
    }

    public static String getGbsettingsSectionsSubsectionsIds(String sectionId, int index) {
        return getSection(sectionId).path("subsections").path(index).path("id").asText();
    }

    public static boolean getGbsettingsSectionsThumbenabled(String sectionId) {
        return getSection(sectionId).path("thumbenabled").asBoolean(true);
    }

    public static boolean getGbsettingsSectionsInfosenabled(String sectionId) {
        return getSection(sectionId).path("infosenabled").asBoolean(true);
    }

    public static int getGbsettingsSectionsCellbackgroundcolor(String sectionId) {
        return color(getSection(sectionId).path("cellbackgroundcolor"));
    }

    public static GBSettingsFont getGbsettingsSectionsTitlefont(String sectionId) {
        return new GBSettingsFont(getSection(sectionId).path("titlefont"));
    }

    public static GBSettingsFont getGbsettingsSectionsSubtitlefont(String sectionId) {
        return new GBSettingsFont(getSection(sectionId).path("subtitlefont"));
    }

    public static int getGbsettingsSectionsTitlefontColor(String sectionId) {
        return getGbsettingsSectionsTitlefont(sectionId).getColor();
    }

    public static int getGbsettingsSectionsTitlefontSize(String sectionId) {
        return getGbsettingsSectionsTitlefont(sectionId).getSize();
    }

    public static String getGbsettingsSectionsTitlefontUrl(String sectionId) {
        return getGbsettingsSectionsTitlefont(sectionId).getUrl();
    }

    public static int getGbsettingsSectionsSubtitlefontColor(String sectionId) {
        return getGbsettingsSectionsSubtitlefont(sectionId).getColor();
    }

    public static int getGbsettingsSectionsSubtitlefontSize(String sectionId) {
        return getGbsettingsSectionsSubtitlefont(sectionId).getSize();
    }

    public static String getGbsettingsSectionsSubtitlefontUrl(String sectionId) {
        return getGbsettingsSectionsSubtitlefont(sectionId).getUrl();
    }

    public static boolean getGbsettingsSectionsAdsDisabled(String sectionId) {
        return getSection(sectionId).path("adsdisabled").asBoolean(false);
    }

    public static int getGbsettingsSectionsAdvancedsearchBackgroundcolor(String sectionId) {
        return color(getSection(sectionId).path("advancedsearch").path("backgroundcolor"));
    }

    public static float getGbsettingsSectionsAdvancedsearchBackgroundopacity(String sectionId) {
        return (float) getSection(sectionId).path("advancedsearch").path("backgroundopacity").asDouble(1);
    }

    public static int getGbsettingsSectionsSearchFieldsCount(String sectionId) {
        return getSection(sectionId).path("searchfields").size();
    }

    public static JsonNode getGbsettingsSectionsSearchField(String sectionId, int index) {
        return getSection(sectionId).path("searchfields").path(index);
    }

    public static boolean getGbsettingsSectionsAllowavatar(String sectionId) {
        return getSection(sectionId).path("allowavatar").asBoolean(true);
    }

    public static String getGbsettingsSectionsDefaultthumbImageUrl(String sectionId) {
        return getSection(sectionId).path("defaultthumb").path("imageurl").asText(null);
    }

    public static boolean getGbsettingsSectionsDisplaypushhistory(String sectionId) {
        return getSection(sectionId).path("displaypushhistory").asBoolean(false);
    }

    public static int getGbsettingsSectionsEditbuttonbackgroundcolor(String sectionId) {
        return color(getSection(sectionId).path("editbuttonbackgroundcolor"));
    }

    public static GBSettingsGradient getGbsettingsSectionsEditbuttonbackgroundcolorgradient(String sectionId) {
        return new GBSettingsGradient(getSection(sectionId).path("editbuttonbackgroundcolorgradient"));
    }

    public static int getGbsettingsSectionsEditbuttontextcolor(String sectionId) {
        return color(getSection(sectionId).path("editbuttontextcolor"));
    }

    public static int getGbsettingsSectionsEmptyscreenIconcolor(String sectionId) {
        return color(getSection(sectionId).path("emptyscreen").path("iconcolor"));
    }

    public static int getGbsettingsSectionsEmptyscreenTextcolor(String sectionId) {
        return color(getSection(sectionId).path("emptyscreen").path("textcolor"));
    }

    public static boolean getGbsettingsSectionsHideeditbutton(String sectionId) {
        return getSection(sectionId).path("hideeditbutton").asBoolean(false);
    }

    public static int getGbsettingsSectionsListbackgroundcolor(String sectionId) {
        return color(getSection(sectionId).path("listbackgroundcolor"));
    }

    public static float getGbsettingsSectionsListbackgroundopacity(String sectionId) {
        return (float) getSection(sectionId).path("listbackgroundopacity").asDouble(1);
    }

    public static boolean getGbsettingsSectionsMapenabled(String sectionId) {
        return getSection(sectionId).path("mapenabled").asBoolean(false);
    }

    public static int getGbsettingsSectionsMapbuttonbackgroundcolor(String sectionId) {
        return color(getSection(sectionId).path("mapbuttonbackgroundcolor"));
    }

    public static GBSettingsGradient getGbsettingsSectionsMapbuttonbackgroundcolorgradient(String sectionId) {
        return new GBSettingsGradient(getSection(sectionId).path("mapbuttonbackgroundcolorgradient"));
    }

    public static int getGbsettingsSectionsMapbuttoniconcolor(String sectionId) {
        return color(getSection(sectionId).path("mapbuttoniconcolor"));
    }

    public static int getGbsettingsSectionsOverlaycolor(String sectionId) {
        return color(getSection(sectionId).path("overlaycolor"));
    }

    public static boolean getGbsettingsSectionsProfilephotoasbanner(String sectionId) {
        return getSection(sectionId).path("profilephotoasbanner").asBoolean(false);
    }

    public static int getGbsettingsSectionsFieldsCount(String sectionId) {
        return getSection(sectionId).path("fields").size();
    }

    public static JsonNode getGbsettingsSectionsField(String sectionId, int index) {
        return getSection(sectionId).path("fields").path(index);
    }

    public static int getGbsettingsSectionsSocialCount(String sectionId) {
        return getSection(sectionId).path("social").size();
    }

    public static String getGbsettingsSectionsSocialType(String sectionId, int index) {
        return getSection(sectionId).path("social").path(index).path("type").asText();
    }

    public static String getGbsettingsSectionsSocialIconImageurl(String sectionId, int index) {
        return getSection(sectionId).path("social").path(index).path("icon").path("imageurl").asText(null);
    }

    public static int getGbsettingsSectionsSocialOncolor(String sectionId, int index) {
        return color(getSection(sectionId).path("social").path(index).path("oncolor"));
    }

    // endregion

    // region section detail

    public static int getGbsettingsSectionDetailBackgroundcolor(String sectionId) {
        return color(detail(sectionId).path("backgroundcolor"));
    }

    public static float getGbsettingsSectionDetailBackgroundopacity(String sectionId) {
        return (float) detail(sectionId).path("backgroundopacity").asDouble(1);
    }

    public static int getGbsettingsSectionDetailButtonbackgroundcolor(String sectionId) {
        return color(detail(sectionId).path("buttonbackgroundcolor"));
    }

    public static GBSettingsGradient getGbsettingsSectionDetailButtonbackgroundcolorgradient(String sectionId) {
        return new GBSettingsGradient(detail(sectionId).path("buttonbackgroundcolorgradient"));
    }

    public static int getGbsettingsSectionDetailButtontextcolor(String sectionId) {
        return color(detail(sectionId).path("buttontextcolor"));
    }

    public static int getGbsettingsSectionDetailListbackgroundcolor(String sectionId) {
        return color(detail(sectionId).path("listbackgroundcolor"));
    }

    public static float getGbsettingsSectionDetailListbackgroundopacity(String sectionId) {
        return (float) detail(sectionId).path("listbackgroundopacity").asDouble(1);
    }

    public static int getGbsettingsSectionDetailOverlaycolor(String sectionId) {
        return color(detail(sectionId).path("overlaycolor"));
    }

    public static boolean getGbsettingsSectionDetailProfilephotoasbanner(String sectionId) {
        return detail(sectionId).path("profilephotoasbanner").asBoolean(false);
    }

    public static int getGbsettingsSectionDetailTitlefontColor(String sectionId) {
        return new GBSettingsFont(detail(sectionId).path("titlefont")).getColor();
    }

    public static int getGbsettingsSectionDetailTitlefontSize(String sectionId) {
        return new GBSettingsFont(detail(sectionId).path("titlefont")).getSize();
    }

    public static String getGbsettingsSectionDetailTitlefontUrl(String sectionId) {
        return new GBSettingsFont(detail(sectionId).path("titlefont")).getUrl();
    }

    public static int getGbsettingsSectionDetailSubtitlefontColor(String sectionId) {
        return new GBSettingsFont(detail(sectionId).path("subtitlefont")).getColor();
    }

    public static int getGbsettingsSectionDetailSubtitlefontSize(String sectionId) {
        return new GBSettingsFont(detail(sectionId).path("subtitlefont")).getSize();
    }

    public static String getGbsettingsSectionDetailSubtitlefontUrl(String sectionId) {
        return new GBSettingsFont(detail(sectionId).path("subtitlefont")).getUrl();
    }

    // endregion
}

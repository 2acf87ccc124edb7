/*
 * Reads the app's configuration from the JSON asset settings.json into one shared Jackson tree and
 * offers typed getters over it. getRoot loads the tree on first use, so any getter can run without
 * an earlier call to load. getSection, sec and det narrow the tree to sections.<id>, to a key of
 * that section, or to a key under that section's detail object. The getters turn nodes into ints,
 * booleans, floats, colours, enums, fonts, gradients and content sources. Every lookup goes
 * through path, so an absent key gives a missing node rather than null, and the result falls back
 * to the default of the asX call used.
 */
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

    /**
     * The parsed document, read by every getter and null until load runs. No getter copies it, so
     * a change made to it through an ObjectNode cast, as the tests do, is seen by every later
     * getter.
     */
    private static JsonNode sRoot;

    /**
     * Replaces the tree with a fresh parse of the asset, and try-with-resources closes the stream
     * whether or not parsing succeeds. A missing file and malformed JSON both end up as an
     * IllegalStateException, because Jackson's parse errors are IOExceptions. Callers therefore
     * get an unchecked failure rather than a null tree.
     */
    public static void load(Context context) {
        try (InputStream in = context.getAssets().open("settings.json")) {
            sRoot = new ObjectMapper().readTree(in);
        } catch (IOException e) {
            throw new IllegalStateException("settings.json can't be read", e);
        }
    }

    public static JsonNode getRoot() {
        // Loads with the application context the first time a getter runs before any call to load;
        // every later call reuses the same tree.
        if (sRoot == null) {
            load(GBApplication.getAppContext());
        }
        return sRoot;
    }

    public static JsonNode getSection(String sectionId) {
        // path never returns null. An unknown section id gives a missing node, and every further
        // path or asX call on it answers its default.
        return getRoot().path("sections").path(sectionId);
    }

    private static JsonNode sec(String sectionId, String key) {
        return getSection(sectionId).path(key);
    }

    private static JsonNode det(String sectionId, String key) {
        // Works like sec but one level deeper, e.g. sections.<id>.detail.backgroundcolor.
        return getSection(sectionId).path("detail").path(key);
    }

    /**
     * A missing or JSON-null node gives the empty default, and so Color.BLACK. Any other text goes
     * to Color.parseColor, which throws IllegalArgumentException for a format it doesn't know;
     * e.g. "#FF0000" gives opaque red.
     */
    public static int color(JsonNode node) {
        String value = node.asText("");
        return value.isEmpty() ? Color.BLACK : Color.parseColor(value);
    }

    private static int margin(String sectionId, String side, boolean inPixels) {
        // An absent margin object or side gives 0, so a section without margins has zero on every
        // side. For example, margin.left 8 returns 8 when inPixels is false, and the result of
        // UiUtils.convertDpToPixel(8) when it is true.
        int dp = sec(sectionId, "margin").path(side).asInt(0);
        return inPixels ? UiUtils.convertDpToPixel(dp) : dp;
    }

    /** Base address of the content server */
    public static String getServer() {
        // asText on a missing node gives the empty string, not null, so an absent server key
        // yields "".
        return getRoot().path("server").asText();
    }

    public static String getFirstSectionId() {
        // Returns the first key of sections in document order, since Jackson keeps an object's
        // keys in insertion order. With sections absent or empty the iterator is empty, and next
        // throws NoSuchElementException.
        return getRoot().path("sections").fieldNames().next();
    }

    public static String getProfileSectionId() {
        // asText(null) makes an absent key return null rather than "", so callers can tell a
        // missing id from an empty one.
        return getRoot().path("profileSectionId").asText(null);
    }

    public static String getChatSectionId() {
        // Null when absent, the same as the profile id.
        return getRoot().path("chatSectionId").asText(null);
    }

    public static boolean isModulePresent(SettingsConstants.ModuleType module) {
        // Iterating a missing node yields nothing, so without a modules array the answer is false.
        // Each entry's text must equal the enum constant's name exactly, including case.
        for (JsonNode name : getRoot().path("modules")) {
            if (name.asText().equals(module.name())) {
                return true;
            }
        }
        return false;
    }

    public static int getGbsettingsLoadmoreTextcolor() {
        // Read at the root rather than per section; an absent value gives black through color.
        return color(getRoot().path("loadmoretextcolor"));
    }


    public static String getGbsettingsSectionsTemplate(String sectionId) {
        return sec(sectionId, "template").asText();
    }

    public static String getGbsettingsSectionsTitle(String sectionId) {
        return sec(sectionId, "title").asText();
    }

    public static String getGbsettingsSectionsSorting(String sectionId) {
        // Null when absent, unlike template and title, which give "".
        return sec(sectionId, "sorting").asText(null);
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
        // Defaults to DATE when absent. Any text that isn't a constant name, a lower-case name
        // included, makes valueOf throw IllegalArgumentException.
        return SettingsConstants.BulletDisplayType.valueOf(sec(sectionId, "bulletdisplay").asText("DATE"));
    }

    public static SettingsConstants.TabTemplate getGbsettingsSectionsSortingTemplate(String sectionId) {
        // Follows the same rule, with MATERIAL as the default.
        return SettingsConstants.TabTemplate.valueOf(sec(sectionId, "sortingtemplate").asText("MATERIAL"));
    }

    public static int getGbsettingsSectionsDateColor(String sectionId) {
        return color(sec(sectionId, "datecolor"));
    }

    public static int getGbsettingsSectionsDateBackgroundColor(String sectionId) {
        return color(sec(sectionId, "datebackgroundcolor"));
    }

    public static GBContentSource getGbsettingsSectionsContentsourceObject(String sectionId) {
        // An absent contentsource passes null to GBContentSource; searchcontentsource below does
        // the same.
        return new GBContentSource(sec(sectionId, "contentsource").asText(null));
    }

    public static GBContentSource getGbsettingsSectionsSearchContentsourceObject(String sectionId) {
        return new GBContentSource(sec(sectionId, "searchcontentsource").asText(null));
    }

    public static int getGbsettingsSectionsSubsectionsCount(String sectionId) {
        // size on a missing node is 0, so a section without subsections reports none. Valid
        // indices for the two getters below run from 0 to this count minus one.
        return sec(sectionId, "subsections").size();
    }

    public static GBContentSource getGbsettingsSectionsSubsectionsContentsourceObject(String sectionId, int index) {
        // An index past the end gives a missing node and so a null source, the same as an entry
        // without contentsource.
        return new GBContentSource(sec(sectionId, "subsections").path(index).path("contentsource").asText(null));
    }

    public static String getGbsettingsSectionsSubsectionsIds(String sectionId, int index) {
        // An out-of-range index gives "" here rather than null.
        return sec(sectionId, "subsections").path(index).path("id").asText();
    }

    public static boolean getGbsettingsSectionsThumbenabled(String sectionId) {
        // Thumbnails, like infos and allowavatar, are on when the key is absent. The flags that
        // default to false, such as adsdisabled or mapenabled, have to be set to true to take
        // effect.
        return sec(sectionId, "thumbenabled").asBoolean(true);
    }

    public static boolean getGbsettingsSectionsInfosenabled(String sectionId) {
        return sec(sectionId, "infosenabled").asBoolean(true);
    }

    public static int getGbsettingsSectionsCellbackgroundcolor(String sectionId) {
        return color(sec(sectionId, "cellbackgroundcolor"));
    }

    public static GBSettingsFont getGbsettingsSectionsTitlefont(String sectionId) {
        // Builds a new GBSettingsFont over the titlefont node on every call. Each of the three
        // titlefont getters below therefore builds its own instance.
        return new GBSettingsFont(sec(sectionId, "titlefont"));
    }

    public static GBSettingsFont getGbsettingsSectionsSubtitlefont(String sectionId) {
        return new GBSettingsFont(sec(sectionId, "subtitlefont"));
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
        // Ads stay enabled unless adsdisabled is set to true.
        return sec(sectionId, "adsdisabled").asBoolean(false);
    }

    public static int getGbsettingsSectionsAdvancedsearchBackgroundcolor(String sectionId) {
        // backgroundcolor and backgroundopacity sit inside the section's advancedsearch object,
        // not at section level.
        return color(sec(sectionId, "advancedsearch").path("backgroundcolor"));
    }

    public static float getGbsettingsSectionsAdvancedsearchBackgroundopacity(String sectionId) {
        // Opacity defaults to 1 when absent, and the double is narrowed to float.
        return (float) sec(sectionId, "advancedsearch").path("backgroundopacity").asDouble(1);
    }

    public static int getGbsettingsSectionsSearchFieldsCount(String sectionId) {
        // Pairs with the indexed getter below: indices 0 to count-1 give whole field nodes, and
        // higher ones give a missing node.
        return sec(sectionId, "searchfields").size();
    }

    public static JsonNode getGbsettingsSectionsSearchField(String sectionId, int index) {
        return sec(sectionId, "searchfields").path(index);
    }

    public static boolean getGbsettingsSectionsAllowavatar(String sectionId) {
        return sec(sectionId, "allowavatar").asBoolean(true);
    }

    public static String getGbsettingsSectionsDefaultthumbImageUrl(String sectionId) {
        // Null when defaultthumb or its imageurl is absent.
        return sec(sectionId, "defaultthumb").path("imageurl").asText(null);
    }

    public static boolean getGbsettingsSectionsDisplaypushhistory(String sectionId) {
        return sec(sectionId, "displaypushhistory").asBoolean(false);
    }

    public static int getGbsettingsSectionsEditbuttonbackgroundcolor(String sectionId) {
        return color(sec(sectionId, "editbuttonbackgroundcolor"));
    }

    public static GBSettingsGradient getGbsettingsSectionsEditbuttonbackgroundcolorgradient(String sectionId) {
        // Passes the gradient node as it is, which is a missing node when the key is absent.
        return new GBSettingsGradient(sec(sectionId, "editbuttonbackgroundcolorgradient"));
    }

    public static int getGbsettingsSectionsEditbuttontextcolor(String sectionId) {
        return color(sec(sectionId, "editbuttontextcolor"));
    }

    public static int getGbsettingsSectionsEmptyscreenIconcolor(String sectionId) {
        return color(sec(sectionId, "emptyscreen").path("iconcolor"));
    }

    public static int getGbsettingsSectionsEmptyscreenTextcolor(String sectionId) {
        return color(sec(sectionId, "emptyscreen").path("textcolor"));
    }

    public static boolean getGbsettingsSectionsHideeditbutton(String sectionId) {
        return sec(sectionId, "hideeditbutton").asBoolean(false);
    }

    public static int getGbsettingsSectionsListbackgroundcolor(String sectionId) {
        return color(sec(sectionId, "listbackgroundcolor"));
    }

    public static float getGbsettingsSectionsListbackgroundopacity(String sectionId) {
        return (float) sec(sectionId, "listbackgroundopacity").asDouble(1);
    }

    public static boolean getGbsettingsSectionsMapenabled(String sectionId) {
        return sec(sectionId, "mapenabled").asBoolean(false);
    }

    public static int getGbsettingsSectionsMapbuttonbackgroundcolor(String sectionId) {
        return color(sec(sectionId, "mapbuttonbackgroundcolor"));
    }

    public static GBSettingsGradient getGbsettingsSectionsMapbuttonbackgroundcolorgradient(String sectionId) {
        return new GBSettingsGradient(sec(sectionId, "mapbuttonbackgroundcolorgradient"));
    }

    public static int getGbsettingsSectionsMapbuttoniconcolor(String sectionId) {
        return color(sec(sectionId, "mapbuttoniconcolor"));
    }

    public static int getGbsettingsSectionsOverlaycolor(String sectionId) {
        return color(sec(sectionId, "overlaycolor"));
    }

    public static boolean getGbsettingsSectionsProfilephotoasbanner(String sectionId) {
        return sec(sectionId, "profilephotoasbanner").asBoolean(false);
    }

    public static int getGbsettingsSectionsFieldsCount(String sectionId) {
        // Uses the same count-then-index pairing as searchfields.
        return sec(sectionId, "fields").size();
    }

    public static JsonNode getGbsettingsSectionsField(String sectionId, int index) {
        return sec(sectionId, "fields").path(index);
    }

    public static int getGbsettingsSectionsSocialCount(String sectionId) {
        // social is read by index: type, icon.imageurl and oncolor at one index describe one
        // entry.
        return sec(sectionId, "social").size();
    }

    public static String getGbsettingsSectionsSocialType(String sectionId, int index) {
        return sec(sectionId, "social").path(index).path("type").asText();
    }

    public static String getGbsettingsSectionsSocialIconImageurl(String sectionId, int index) {
        // Null when the entry, its icon or the imageurl is absent.
        return sec(sectionId, "social").path(index).path("icon").path("imageurl").asText(null);
    }

    public static int getGbsettingsSectionsSocialOncolor(String sectionId, int index) {
        return color(sec(sectionId, "social").path(index).path("oncolor"));
    }


    public static int getGbsettingsSectionDetailBackgroundcolor(String sectionId) {
        // The detail getters mirror the section ones but read under detail. Absent colours give
        // black and absent opacities give 1.
        return color(det(sectionId, "backgroundcolor"));
    }

    public static float getGbsettingsSectionDetailBackgroundopacity(String sectionId) {
        return (float) det(sectionId, "backgroundopacity").asDouble(1);
    }

    public static int getGbsettingsSectionDetailButtonbackgroundcolor(String sectionId) {
        return color(det(sectionId, "buttonbackgroundcolor"));
    }

    public static GBSettingsGradient getGbsettingsSectionDetailButtonbackgroundcolorgradient(String sectionId) {
        return new GBSettingsGradient(det(sectionId, "buttonbackgroundcolorgradient"));
    }

    public static int getGbsettingsSectionDetailButtontextcolor(String sectionId) {
        return color(det(sectionId, "buttontextcolor"));
    }

    public static int getGbsettingsSectionDetailListbackgroundcolor(String sectionId) {
        return color(det(sectionId, "listbackgroundcolor"));
    }

    public static float getGbsettingsSectionDetailListbackgroundopacity(String sectionId) {
        return (float) det(sectionId, "listbackgroundopacity").asDouble(1);
    }

    public static int getGbsettingsSectionDetailOverlaycolor(String sectionId) {
        return color(det(sectionId, "overlaycolor"));
    }

    public static boolean getGbsettingsSectionDetailProfilephotoasbanner(String sectionId) {
        // False when absent, and independent of the section-level profilephotoasbanner.
        return det(sectionId, "profilephotoasbanner").asBoolean(false);
    }

    public static int getGbsettingsSectionDetailTitlefontColor(String sectionId) {
        // No shared getter builds this font. Each of these six detail font getters constructs its
        // own GBSettingsFont over titlefont or subtitlefont under detail.
        return new GBSettingsFont(det(sectionId, "titlefont")).getColor();
    }

    public static int getGbsettingsSectionDetailTitlefontSize(String sectionId) {
        return new GBSettingsFont(det(sectionId, "titlefont")).getSize();
    }

    public static String getGbsettingsSectionDetailTitlefontUrl(String sectionId) {
        return new GBSettingsFont(det(sectionId, "titlefont")).getUrl();
    }

    public static int getGbsettingsSectionDetailSubtitlefontColor(String sectionId) {
        return new GBSettingsFont(det(sectionId, "subtitlefont")).getColor();
    }

    public static int getGbsettingsSectionDetailSubtitlefontSize(String sectionId) {
        return new GBSettingsFont(det(sectionId, "subtitlefont")).getSize();
    }

    public static String getGbsettingsSectionDetailSubtitlefontUrl(String sectionId) {
        return new GBSettingsFont(det(sectionId, "subtitlefont")).getUrl();
    }

}

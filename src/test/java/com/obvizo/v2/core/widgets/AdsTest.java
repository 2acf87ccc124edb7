/*
 * Robolectric tests of ads: the home section's ad widgets shown in their cells, the network loader
 * adding nothing on failure, on a null view or with ads disabled, and a native ad bound to a
 * slideshow page. The first two tests edit the parsed Settings JSON in place before building
 * screens, and the code under test reads these edits. The native ad test binds a cell by hand
 * through GBBaseRecyclerAdapter with an anonymous GBNativeAd whose getters return fixed values.
 */
package com.obvizo.v2.core.widgets;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.Screens;
import com.obvizo.v2.core.articles.list.indicators.ads.ArticleListSlideshowCell1PageAdsIndicator;
import com.obvizo.v2.core.articles.list.views.ArticleListSlideshowCell1Page;
import com.obvizo.v2.core.common.activities.RootActivity;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.widgets.ads.view.WAdsCell;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.ads.GBNativeAd;
import com.sophiabusy.icckin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void homeShowsTheBannerAndRectangleOfItsAdWidgetsCentredInTheirCells() {
        ((ObjectNode) Settings.getRoot().path("widgets")).putObject("rectangle").put("campainandroidformat", 2).put("parentsectionid", "home");
        RootActivity activity = Screens.start("home", null);
        ViewGroup list = (ViewGroup) ((SimpleNavbarFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container)).getContentView().getChildAt(0);
        Screens.waitFor(() -> list.getChildCount() == 2);
        List<Integer> heights = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            View ad = ((WAdsCell) list.getChildAt(i)).getContent().getChildAt(0);
            assertEquals("Ad", ((TextView) ad).getText().toString());
            assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) ad.getLayoutParams()).getRule(RelativeLayout.CENTER_IN_PARENT));
            // Divides the pixel height by the display density and rounds, giving dp so the check
            // does not depend on the screen; the heights are sorted because the order of the two
            // cells is not asserted.
            heights.add(Math.round(ad.getLayoutParams().height / ad.getResources().getDisplayMetrics().density));
        }
        Collections.sort(heights);
        assertEquals(Arrays.asList(50, 250), heights);
    }

    @Test
    public void noAdWhenFailedOrDisabled() {
        Activity activity = Robolectric.buildActivity(RootActivity.class).setup().get();
        WidgetLoaderAds loader = new WidgetLoaderAdsNetwork(activity, "home_ad", null);
        loader.didFailGetBanner();
        loader.didGetBanner(null);
        assertEquals(0, loader.getWidgetItems().size());
        ((ObjectNode) Settings.getSection("home")).put("adsdisabled", true);
        loader.didGetBanner(new View(activity));
        assertEquals(0, loader.getWidgetItems().size());
    }

    @Test
    public void nativeAdSlideshowPage() {
        final List<View> registered = new ArrayList<>();
        GBNativeAd nativeAd = new GBNativeAd() {
            public String getTitle() { return "Fresh bread"; }
            public String getCallToAction() { return "Order"; }
            public String getImageUrl() { return null; }
            public void registerViewForClick(View view) { registered.add(view); }
        };
        GBBaseRecyclerAdapter adapter = new GBBaseRecyclerAdapter(RuntimeEnvironment.getApplication(), "events");
        // The holder is created for item 0's view type with a bare FrameLayout parent, then bound,
        // so no list or activity is involved.
        adapter.addGBItem(new ArticleListSlideshowCell1PageAdsIndicator(nativeAd));
        GBRecyclerViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        ArticleListSlideshowCell1Page page = (ArticleListSlideshowCell1Page) holder.getView();
        assertEquals("Fresh bread", page.getTitleTextView().getText().toString());
        assertEquals("Sponsored", page.getSubtitleTextView().getText().toString());
        assertEquals("Order", page.getCtaView().getText().toString());
        // The call-to-action takes the title font colour of "events", the section the adapter was
        // built with.
        assertEquals(Settings.getGbsettingsSectionsTitlefontColor("events"), page.getCtaView().getCurrentTextColor());
        assertEquals(View.VISIBLE, page.getCtaView().getVisibility());
        // assertSame checks identity: the whole page view is the first one the ad registered for
        // clicks.
        assertSame(page, registered.get(0));
    }
}

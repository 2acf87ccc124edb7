package com.obvizo.v2.core.widgets;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.Screens;
import com.obvizo.v2.core.articles.list.indicators.ads.ArticleListSlideshowCell1PageAdsIndicator;
import com.obvizo.v2.core.articles.list.views.ArticleListSlideshowCell1Page;
import com.obvizo.v2.core.common.activities.RootActivity;
import com.obvizo.v2.core.widgets.ads.data.GBWidgetAds;
import com.obvizo.v2.core.widgets.ads.indicators.GBWidgetAdsIndicator;
import com.obvizo.v2.core.widgets.ads.view.WAdsCell;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.ads.GBNativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private final List<Boolean> mRefreshedOnMainThread = new ArrayList<>();

    private WidgetLoader load(Activity activity, String widgetId) {
        WidgetLoader loader = new WidgetLoaderAdsNetwork(activity, widgetId,
                l -> mRefreshedOnMainThread.add(Looper.myLooper() == Looper.getMainLooper()));
        loader.buildGBWidgetItems();
        Screens.waitFor(() -> !mRefreshedOnMainThread.isEmpty());
        return loader;
    }

    @Test
    public void bannerWidgetShowsTheAdCentredInItsCell() {
        Activity activity = Robolectric.buildActivity(RootActivity.class).setup().get();
        WidgetLoader loader = load(activity, "home_ad");
        assertEquals(1, loader.getWidgetItems().size());
        assertTrue(mRefreshedOnMainThread.get(0));
        GBWidgetAds ad = (GBWidgetAds) loader.getWidgetItems().get(0);
        assertEquals("home_ad_AD", ad.getId());

        GBBaseRecyclerAdapter adapter = new GBBaseRecyclerAdapter(activity, "home");
        adapter.addGBItem(new GBWidgetAdsIndicator(ad));
        GBRecyclerView list = new GBRecyclerView(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        Screens.waitFor(() -> list.getChildCount() == 1);
        WAdsCell cell = (WAdsCell) list.getChildAt(0);
        assertSame(cell.getContent(), ad.getAdView().getParent());
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) ad.getAdView().getLayoutParams()).getRule(RelativeLayout.CENTER_IN_PARENT));
    }

    @Test
    public void rectangleFormatNoAdWhenDisabledOrFailed() {
        Activity activity = Robolectric.buildActivity(RootActivity.class).setup().get();
        ((ObjectNode) Settings.getRoot().path("widgets")).putObject("rectangle").put("campainandroidformat", 2).put("parentsectionid", "home");
        View rectangle = ((GBWidgetAds) load(activity, "rectangle").getWidgetItems().get(0)).getAdView();
        assertEquals(rectangle.getResources().getDisplayMetrics().density * 250, rectangle.getLayoutParams().height, 1);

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
        adapter.addGBItem(new ArticleListSlideshowCell1PageAdsIndicator(nativeAd));
        GBRecyclerViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        ArticleListSlideshowCell1Page page = (ArticleListSlideshowCell1Page) holder.getView();
        assertEquals("Fresh bread", page.getTitleTextView().getText().toString());
        assertEquals("Sponsored", page.getSubtitleTextView().getText().toString());
        assertEquals("Order", page.getCtaView().getText().toString());
        assertEquals(Settings.getGbsettingsSectionsTitlefontColor("events"), page.getCtaView().getCurrentTextColor());
        assertEquals(View.VISIBLE, page.getCtaView().getVisibility());
        assertSame(page, registered.get(0));
    }
}

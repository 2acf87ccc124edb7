/*
 * Shows a native ad inside the one-page slideshow cell used in article lists. It is a recycler
 * indicator typed by that cell view, the ad data and the cell's UI parameters. getViewCell builds
 * a bare cell, and initCell applies the section styling from getUIParameters. refreshCell then
 * fills the cell with the ad's title, a fixed "Sponsored" subtitle and the ad's call-to-action. It
 * also registers the cell for ad clicks and starts loading the ad image.
 */
package com.obvizo.v2.core.articles.list.indicators.ads;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.articles.list.views.ArticleListSlideshowCell1Page;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.ads.GBNativeAd;

/**
 * Ads indicator
 */
public class ArticleListSlideshowCell1PageAdsIndicator extends GBRecyclerViewIndicator<ArticleListSlideshowCell1Page,
        GBNativeAd, ArticleListSlideshowCell1Page.ArticleListSlideshowCell1PageUIParameters>
{

    public ArticleListSlideshowCell1PageAdsIndicator(GBNativeAd objectData)
    {
        super(objectData);
    }

    @Override
    public ArticleListSlideshowCell1Page getViewCell(Context context, ViewGroup parent)
    {
        return new ArticleListSlideshowCell1Page(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<ArticleListSlideshowCell1Page> gbRecyclerViewHolder, ArticleListSlideshowCell1Page.ArticleListSlideshowCell1PageUIParameters uiParameters)
    {
        gbRecyclerViewHolder.getView().initUI(uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<ArticleListSlideshowCell1Page> viewHolder, GBBaseRecyclerAdapter adapter, ArticleListSlideshowCell1Page.ArticleListSlideshowCell1PageUIParameters uiParameters, int position, int column)
    {
        viewHolder.getView().getTitleTextView().setText(getObjectData().getTitle());
        viewHolder.getView().getSubtitleTextView().setText("Sponsored");
        viewHolder.getView().getCtaView().setText(getObjectData().getCallToAction());
        // The call-to-action takes the title font colour for its text and for a 2-pixel outline on
        // its gradient background, so the button follows the section's title styling.
        viewHolder.getView().getCtaView().setTextColor(uiParameters.mTitleFont.getColor());
        ((GradientDrawable) viewHolder.getView().getCtaView().getBackground()).setStroke(2, uiParameters.mTitleFont.getColor());
        // The call-to-action is made visible here, since ads are the cells where it is set and
        // shown.
        viewHolder.getView().getCtaView().setVisibility(View.VISIBLE);

        // The whole cell view is registered with the ad's click handling, not only the
        // call-to-action view.
        getObjectData().registerViewForClick(viewHolder.getView());
        // The section's default bitmap is passed to the image loader together with the ad image
        // URL and the target slideshow image view.
        DataManager.instance().loadItemImage(getObjectData().getImageUrl(), viewHolder.getView().getSlideshowImage(), uiParameters.mDefaultBitmap);
    }

    @Override
    public ArticleListSlideshowCell1Page.ArticleListSlideshowCell1PageUIParameters getUIParameters(String sectionId)
    {
        return new ArticleListSlideshowCell1Page.ArticleListSlideshowCell1PageUIParameters().generateParameters(sectionId);
    }
}

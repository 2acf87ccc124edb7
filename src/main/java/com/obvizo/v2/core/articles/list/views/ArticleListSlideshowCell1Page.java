/*
 * Builds a slideshow page entirely in code: a center-cropped image fills the page, and a vertical
 * stack of title, subtitle and call-to-action label sits on its bottom. The constructor makes the
 * views and initUI applies the section's fonts from the parameters. Callers fill text and image
 * through the getters.
 */
package com.obvizo.v2.core.articles.list.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;

/**
 * Slideshow page: a full size image, its title, subtitle and call to action over its bottom
 */
public class ArticleListSlideshowCell1Page extends RelativeLayout {

    private final ImageView mImage;
    private final GBTextView mTitle;
    private final GBTextView mSubtitle;
    private final GBTextView mCta;

    public ArticleListSlideshowCell1Page(Context context) {
        super(context);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        int padding = UiUtils.convertDpToPixel(8);
        // No top padding, so the text stack hugs the page's bottom edge with 8dp on the sides and
        // below.
        texts.setPadding(padding, 0, padding, padding);
        LayoutParams textsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Added after the image, so the texts draw over it.
        textsParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(texts, textsParams);

        mTitle = new GBTextView(context);
        texts.addView(mTitle);
        mSubtitle = new GBTextView(context);
        texts.addView(mSubtitle);

        // Rounded 4dp corner background for the call-to-action label.
        GradientDrawable ctaBackground = new GradientDrawable();
        ctaBackground.setCornerRadius(UiUtils.convertDpToPixel(4));
        mCta = new GBTextView(context);
        mCta.setBackground(ctaBackground);
        // Hidden until a caller makes it visible, so pages without a call to action leave no gap.
        mCta.setVisibility(View.GONE);
        texts.addView(mCta);
    }

    public void initUI(ArticleListSlideshowCell1PageUIParameters params) {
        mTitle.setGBSettingsFont(params.mTitleFont);
        mSubtitle.setGBSettingsFont(params.mSubtitleFont);
        mCta.setTextSize(12);
    }

    public GBTextView getTitleTextView() {
        return mTitle;
    }

    public GBTextView getSubtitleTextView() {
        return mSubtitle;
    }

    public GBTextView getCtaView() {
        return mCta;
    }

    public ImageView getSlideshowImage() {
        return mImage;
    }

    public static class ArticleListSlideshowCell1PageUIParameters extends CommonListCellBaseUIParameters {

        /**
         * The covariant return gives callers the subclass type without a cast; only the base
         * fields are filled.
         */
        @Override
        public ArticleListSlideshowCell1PageUIParameters generateParameters(String sectionId) {
            super.generateParameters(sectionId);
            return this;
        }
    }
}

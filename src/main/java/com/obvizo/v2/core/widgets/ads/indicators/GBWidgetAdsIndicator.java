/*
 * Displays a widget's ad item as a list cell. getViewCell creates a WAdsCell, and initCell styles
 * it with widget parameters built from the section and widget id. refreshCell moves the item's ad
 * view into that cell and centers it.
 */
package com.obvizo.v2.core.widgets.ads.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.ads.data.GBWidgetAds;
import com.obvizo.v2.core.widgets.ads.view.WAdsCell;

public class GBWidgetAdsIndicator extends WidgetBaseIndicator {

    public GBWidgetAdsIndicator(GBWidgetItem gbWidgetItem) {
        super(gbWidgetItem);
    }

    @Override
    public View getViewCell(Context pContext, ViewGroup pParent) {
        return new WAdsCell(pContext);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters gbUIParameters) {
        // The cast holds because getViewCell always creates a WAdsCell.
        WAdsCell cellView = (WAdsCell) holder.itemView;
        cellView.initUI((WidgetCommonBaseUIParameters)gbUIParameters);
    }

    @Override
    public CommonListCellBaseUIParameters getUIParameters(String pAppSectionId) {
        return new WidgetCommonBaseUIParameters().generateWidgetParameters(pAppSectionId,widgetItem.getWidgetId());
    }

    @Override
    public GBWidgetAds getObjectData() {

        // The cast requires the wrapped item to be a GBWidgetAds.
        return (GBWidgetAds) super.getObjectData();
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter,
                            CommonListCellBaseUIParameters uiParams, int rowType,
                            int columnType) {

        super.refreshCell(holder, adapter, uiParams, rowType, columnType);
        WAdsCell cell = (WAdsCell)holder.itemView;

        // The same ad view instance is reused each time a cell is bound. It may therefore still
        // sit inside a cell bound earlier.
        final View child = getObjectData().getAdView();

        cell.setClickable(true);
        child.setClickable(true);

        if(child != null)
        {
            // A view can have only one parent, and addView throws if it already has one. The ad is
            // detached from its previous container before it is attached here.
            if(child.getParent() != null)
            {
                final ViewGroup parent = (ViewGroup)child.getParent();
                parent.removeView(child);
            }

            cell.getContent().addView(child);
        }

        cell.setVisibility(View.VISIBLE);

        // This cast requires the ad view's layout params to be RelativeLayout ones. Adding the
        // centering rule keeps the ad in the middle of the cell content.
        RelativeLayout.LayoutParams lpChild = (RelativeLayout.LayoutParams)child.getLayoutParams();
        lpChild.addRule(RelativeLayout.CENTER_IN_PARENT);
        child.setLayoutParams(lpChild);
    }
}

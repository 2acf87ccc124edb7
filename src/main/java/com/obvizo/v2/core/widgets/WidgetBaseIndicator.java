/*
 * Base cell indicator for widget items: it keeps the item and styles each recycled cell from
 * shared list parameters. Subclasses add the cell content.
 */
package com.obvizo.v2.core.widgets;

import android.view.View;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;

/**
 * Indicator of a widget item's cell
 */
public abstract class WidgetBaseIndicator extends GBRecyclerViewIndicator<View, GBWidgetItem, CommonListCellBaseUIParameters> {

    protected GBWidgetItem widgetItem;

    public WidgetBaseIndicator(GBWidgetItem item) {
        super(item);
        widgetItem = item;
    }

    /** Applies the cell's background colour and margins */
    @Override
    public void refreshCell(GBRecyclerViewHolder<View> holder, GBBaseRecyclerAdapter adapter,
                            CommonListCellBaseUIParameters params, int position, int column) {
        holder.itemView.setBackgroundColor(params.mCellBackgroundColor);
        // The configured margins are applied as padding of the item view, so the background colour
        // also fills the margin area.
        holder.itemView.setPadding(params.mMarginLeft, params.mMarginTop, params.mMarginRight, params.mMarginBottom);
    }
}

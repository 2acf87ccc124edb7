/*
 * Holder wrapping a cell view of type V and the indicator last bound to it by
 * GBBaseRecyclerAdapter.
 */
package com.obvizo.recyclerindicator;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GBRecyclerViewHolder<V extends View> extends RecyclerView.ViewHolder {

    GBRecyclerViewIndicator mCurrentRecyclerViewIndicator;

    public GBRecyclerViewHolder(V view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public V getView() {
        // Unchecked cast, so the caller's V must match the view the indicator made.
        return (V) itemView;
    }

    public GBRecyclerViewIndicator getCurrentRecyclerViewIndicator() {
        return mCurrentRecyclerViewIndicator;
    }
}

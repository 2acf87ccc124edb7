package com.obvizo.recyclerindicator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * One row (or cell) of a GBBaseRecyclerAdapter: its data, how its view is made, set up and filled
 *
 * @param <V> the cell's view
 * @param <D> the data shown
 * @param <P> the cell's UI parameters, made once a section
 */
public abstract class GBRecyclerViewIndicator<V extends View, D, P> {

    private final D mObjectData;

    public GBRecyclerViewIndicator(D objectData) {
        mObjectData = objectData;
    }

    public D getObjectData() {
        return mObjectData;
    }

    public abstract V getViewCell(Context context, ViewGroup parent);

    public abstract void initCell(GBRecyclerViewHolder<V> holder, P params);

    public abstract void refreshCell(GBRecyclerViewHolder<V> holder, GBBaseRecyclerAdapter adapter, P params, int position, int column);

    public abstract P getUIParameters(String sectionId);

    /** Share of the row's width: 0.5 makes two columns */
    public float getViewWidth() {
        return 1f;
    }
}

/*
 * RecyclerView whose layout manager is taken from its GBBaseRecyclerAdapter when that adapter is
 * set.
 */
package com.obvizo.recyclerindicator;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView of a GBBaseRecyclerAdapter, laid out by the adapter's layout manager
 */
public class GBRecyclerView extends RecyclerView {

    public GBRecyclerView(Context context) {
        super(context);
    }

    public GBRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Overloads setAdapter rather than overriding it, so this runs only when the argument's static
     * type is GBBaseRecyclerAdapter.
     */
    public void setAdapter(GBBaseRecyclerAdapter adapter) {
        setLayoutManager(adapter.getLayoutManager(true));
        super.setAdapter(adapter);
    }
}

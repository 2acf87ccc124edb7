/*
 * Keeps an ordered list of GBRecyclerViewIndicator objects, one per row, and serves them to a
 * RecyclerView. Each indicator's class becomes a view type, and the first indicator of that class
 * builds and sets up the cell view. The indicator at each position fills the cell when it is
 * bound. UI parameters are asked of each indicator class once and then shared by every cell of
 * that class. The first indicator's width sets the column count, which picks a grid or a linear
 * layout manager.
 */
package com.obvizo.recyclerindicator;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter of GBRecyclerViewIndicators: each indicator class is a view type, its UI parameters made once
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class GBBaseRecyclerAdapter extends RecyclerView.Adapter<GBRecyclerViewHolder> {

    // Called with the tapped cell, the indicator bound to it, and its adapter position at tap
    // time.
    public interface OnClickRecyclerAdapterViewListener {
        void onItemClick(View view, GBRecyclerViewIndicator viewIndicator, int position);
    }

    protected final Context mContext;
    protected final String mSectionId;
    private final List<GBRecyclerViewIndicator> mIndicators = new ArrayList<>();
    // Classes in the order getItemViewType first meets them; a view type is an index into this
    // list.
    private final List<Class> mViewTypes = new ArrayList<>();
    // Cache of UI parameters per indicator class, filled by getParams and never emptied, so each
    // class's getUIParameters runs once for this adapter.
    private final Map<Class, Object> mParams = new HashMap<>();
    private OnClickRecyclerAdapterViewListener mListener;
    private LinearLayoutManager mLayoutManager;

    public GBBaseRecyclerAdapter(Context context, String sectionId) {
        mContext = context;
        mSectionId = sectionId;
    }

    public void addGBItem(GBRecyclerViewIndicator indicator) {
        mIndicators.add(indicator);
    }

    /** Shows the items, each in the indicator that createIndicator makes for it */
    public void addListData(List<?> items, boolean clear) {
        // With clear false the new indicators go after the present ones; an empty items list with
        // clear true empties the adapter.
        if (clear) {
            mIndicators.clear();
        }
        for (Object item : items) {
            mIndicators.add(createIndicator(item));
        }
        notifyDataSetChanged();
    }

    // Subclasses must override this for addListData to accept items, since here any item throws.
    protected GBRecyclerViewIndicator createIndicator(Object item) {
        throw new UnsupportedOperationException("no indicator for " + item);
    }

    public int getGBItemsCount() {
        return mIndicators.size();
    }

    public GBRecyclerViewIndicator getGBRecycleViewIndicator(int position) {
        return mIndicators.get(position);
    }

    /** Columns of the grid: as many as the first cell's width fits in a row */
    public int getGBColumnsCount() {
        // Example: width 0.5 gives round(2.0) = 2 columns, 0.3 gives round(3.33) = 3, and 1 gives
        // 1; a width above 2 rounds to 0 and is raised to 1. An empty list has one column.
        return mIndicators.isEmpty() ? 1 : Math.max(1, Math.round(1 / mIndicators.get(0).getViewWidth()));
    }

    /** The layout manager of the list, made anew when asked */
    public LinearLayoutManager getLayoutManager(boolean renew) {
        if (renew || mLayoutManager == null) {
            int columns = getGBColumnsCount();
            // Counted from the indicators present now, so asking before any item is added gives a
            // single-column LinearLayoutManager.
            mLayoutManager = columns > 1 ? new GridLayoutManager(mContext, columns) : new LinearLayoutManager(mContext);
        }
        return mLayoutManager;
    }

    public void setOnClickRecyclerAdapterViewListener(OnClickRecyclerAdapterViewListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mIndicators.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: indicators of classes A, B, A get types 0, 1, 0; indices stay stable because
        // classes are only appended.
        Class type = mIndicators.get(position).getClass();
        if (!mViewTypes.contains(type)) {
            mViewTypes.add(type);
        }
        return mViewTypes.indexOf(type);
    }

    private Object getParams(GBRecyclerViewIndicator indicator) {
        if (!mParams.containsKey(indicator.getClass())) {
            mParams.put(indicator.getClass(), indicator.getUIParameters(mSectionId));
        }
        return mParams.get(indicator.getClass());
    }

    @Override
    public GBRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type only names a class, so the first indicator of that class in the list
        // builds the view; getItemViewType has filled mViewTypes before this runs.
        for (GBRecyclerViewIndicator indicator : mIndicators) {
            if (indicator.getClass() == mViewTypes.get(viewType)) {
                GBRecyclerViewHolder holder = new GBRecyclerViewHolder(indicator.getViewCell(parent.getContext(), parent));
                // initCell runs once per created view with the class's shared parameters;
                // per-position content is left to refreshCell.
                indicator.initCell(holder, getParams(indicator));
                return holder;
            }
        }
        throw new IllegalStateException("no indicator of view type " + viewType);
    }

    @Override
    public void onBindViewHolder(final GBRecyclerViewHolder holder, int position) {
        final GBRecyclerViewIndicator indicator = mIndicators.get(position);
        // Recorded so the holder can later report which indicator it shows.
        holder.mCurrentRecyclerViewIndicator = indicator;
        // The column is the position within its grid row: position 5 with 2 columns gives column
        // 1.
        indicator.refreshCell(holder, this, getParams(indicator), position, position % getGBColumnsCount());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position and the listener are both read at tap time, not captured at
                    // bind time, so the position stays right after items move and a listener set
                    // later still takes effect.
                    mListener.onItemClick(v, indicator, holder.getAdapterPosition());
                }
            }
        });
    }
}

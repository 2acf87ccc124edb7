/*
 * Cell subclasses put their views into mContent, a full-width child, and the cell draws one-pixel
 * translucent lines along the chosen edges of that content after the children are drawn.
 * showBorders stores the four flags and requests a redraw; initUI sets the background colour from
 * the cell parameters.
 */
package com.obvizo.v2.core.common.views.cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;

/**
 * A list cell: its content in mContent, with borders drawn around it on the sides asked
 */
public class CommonCell2 extends FrameLayout {

    protected FrameLayout mContent;
    /**
     * Flags in the order left, top, right, bottom, as set by showBorders.
     */
    private final boolean[] mBorders = new boolean[4];
    private final Paint mBorderPaint = new Paint();

    public CommonCell2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CommonCell2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonCell2(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContent = new FrameLayout(context);
        addView(mContent, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Default layout params, so the cell fills the list's width when it is added without
        // params of its own.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Black at alpha 0x22 (34 of 255, about 13%), a faint line over any background.
        mBorderPaint.setColor(0x22000000);
        setWillNotDraw(false);
    }

    public void initUI(CommonListCellBaseUIParameters params) {
        setBackgroundColor(params.mCellBackgroundColor);
    }

    public void showBorders(boolean left, boolean top, boolean right, boolean bottom) {
        mBorders[0] = left;
        mBorders[1] = top;
        mBorders[2] = right;
        mBorders[3] = bottom;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The lines are drawn after the children, so the content cannot cover them.
        super.dispatchDraw(canvas);
        // Right and bottom are moved in by one pixel so those lines fall inside the content's
        // bounds; e.g. content spanning x 0 to 100 gets its right line at x 99.
        int l = mContent.getLeft(), t = mContent.getTop(), r = mContent.getRight() - 1, b = mContent.getBottom() - 1;
        if (mBorders[0]) canvas.drawLine(l, t, l, b, mBorderPaint);
        if (mBorders[1]) canvas.drawLine(l, t, r, t, mBorderPaint);
        if (mBorders[2]) canvas.drawLine(r, t, r, b, mBorderPaint);
        if (mBorders[3]) canvas.drawLine(l, b, r, b, mBorderPaint);
    }
}

/*
 * Helpers for colours, drawables and pixel sizes used by the views: opacity changes, oval
 * backgrounds with a pressed state, tinting a bitmap, and converting between dp and pixels.
 */
package com.obvizo.v2.core.common.utils.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;

public class UiUtils {

    /** The colour with the given opacity (0 to 1) */
    public static int addOpacity(int color, float opacity) {
        // The opacity is scaled to 0–255 and replaces the colour's own alpha, e.g. 0.5f gives
        // round(127.5) = 128.
        return Color.argb(Math.round(opacity * 255), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static Drawable addOpacity(Drawable drawable, float opacity) {
        // mutate() gives the drawable its own state, so the alpha does not also change other
        // drawables loaded from the same resource.
        drawable.mutate().setAlpha(Math.round(opacity * 255));
        return drawable;
    }

    public static GradientDrawable createOvalBackground(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    public static StateListDrawable createOvalBackground(Context context, int color, int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, createOvalBackground(pressedColor));
        // The empty state set matches any state, so it must be added after the pressed state or
        // the pressed look would never show.
        drawable.addState(new int[]{}, createOvalBackground(color));
        return drawable;
    }

    /** A copy of the bitmap painted with the colour where it isn't transparent */
    public static Bitmap createColoredBitmap(Bitmap source, int color) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // SRC_IN keeps the source's alpha and takes the colour, so transparent pixels stay
        // transparent and every other pixel turns the given colour.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    public static int convertDpToPixel(float dp) {
        // Uses the system density, so no context is needed; e.g. 48 dp at density 2.0 gives 96 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static float convertPixelsToDp(float px, Context context) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static Point getScreenDimensions(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}

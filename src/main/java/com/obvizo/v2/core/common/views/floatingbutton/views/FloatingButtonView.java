/*
 * A round ImageButton styled from a parameter object. The oval background uses the settings
 * gradient when it is enabled, otherwise the plain background colour, and the icon is a state list
 * drawable.
 */
package com.obvizo.v2.core.common.views.floatingbutton.views;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageButton;

import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;

/**
 * A round floating button with an icon
 */
public class FloatingButtonView extends ImageButton {

    /**
     * Values for one floating button; initUI reads only the background colour, the gradient and
     * the icon.
     */
    public static class FloatingButtonUIParameters {
        public final int mType;
        public final int mBackgroundColor;
        public final int mIconColor;
        public final StateListDrawable mIcon;
        public final GBSettingsGradient mGradient;

        public FloatingButtonUIParameters(int type, int backgroundColor, int iconColor, StateListDrawable icon, GBSettingsGradient gradient) {
            mType = type;
            mBackgroundColor = backgroundColor;
            mIconColor = iconColor;
            mIcon = icon;
            mGradient = gradient;
        }
    }

    public FloatingButtonView(Context context) {
        super(context);
    }

    public void initUI(FloatingButtonUIParameters params) {
        // The gradient must not be null, since its enabled flag is read first.
        setBackground(params.mGradient.isEnabled() ? params.mGradient.generateOvalDrawable() : UiUtils.createOvalBackground(params.mBackgroundColor));
        setImageDrawable(params.mIcon);
    }
}

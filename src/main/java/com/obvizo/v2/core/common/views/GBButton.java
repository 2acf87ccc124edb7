/*
 * A Button whose background comes from the settings: the gradient when it is enabled, else a plain
 * colour, optionally with a pressed state at half opacity.
 */
package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;

public class GBButton extends Button {

    public GBButton(Context context) {
        super(context);
    }

    public GBButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The gradient when enabled, else the colour; half transparent when pressed */
    public void setStyledBackgroundWithPressedState(int color, GBSettingsGradient gradient) {
        StateListDrawable background = new StateListDrawable();
        // Two separate drawables are built because addOpacity changes its drawable's alpha. The
        // pressed one goes first, since the empty state set matches every state.
        background.addState(new int[]{android.R.attr.state_pressed}, UiUtils.addOpacity(createBackground(color, gradient), 0.5f));
        background.addState(new int[]{}, createBackground(color, gradient));
        setBackground(background);
    }

    public void setBackgroundGradient(GBSettingsGradient gradient) {
        // Applies the gradient whatever its enabled flag.
        setBackground(gradient.generateDrawable());
    }

    private static Drawable createBackground(int color, GBSettingsGradient gradient) {
        return gradient.isEnabled() ? gradient.generateDrawable() : new ColorDrawable(color);
    }
}

/*
 * Styles a text view as a button for one social account. It shows the icon tinted with the on or
 * off color, or the account type as colored text when no icon bitmap is available. A tap passes
 * the stored address to the listener.
 */
package com.obvizo.v2.core.users.profile.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;

/**
 * A button of one of the user's social accounts; a tap hands its address to the listener
 */
public class GBSocialAccountButton extends TextView {

    public interface SocialButtonListener {
        void onSocialButtonClick(String url);
    }

    public GBSocialAccountButton(Context context) {
        super(context);
    }

    public void initUI(String iconUrl, int onColor, int offColor, final String url, boolean off, String type, final SocialButtonListener listener) {
        // The off flag picks offColor for both the icon tint and the fallback text.
        int color = off ? offColor : onColor;
        Bitmap icon = DataManager.instance().getSettingsBitmap(iconUrl);
        // Without a bitmap for iconUrl the type name is shown as text instead.
        if (icon != null) {
            setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), UiUtils.createColoredBitmap(icon, color)), null, null, null);
        } else {
            setText(type);
            setTextColor(color);
        }
        // The content description is set in both branches, so an icon-only button still carries
        // its type.
        setContentDescription(type);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // url and listener are final so the click listener can capture them.
                listener.onSocialButtonClick(url);
            }
        });
    }
}

/*
 * A LinearLayout built from XML that calls applyTheme with an AppTheme over its own context during
 * construction.
 */
package com.sydato.ui.themeable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sydato.ui.theme.AppTheme;

public class ChameleonGBLinearLayout extends LinearLayout {

    public ChameleonGBLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme(new AppTheme(context));
    }

    public void applyTheme(AppTheme theme) {
    }
}

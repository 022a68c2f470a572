/*
 * Maps each theme role to a color resource, resolved by AppTheme.get.
 */
package com.sydato.models;

import com.sydato.android.R;

public enum ThemeColor {
    ROW_ICON_SECONDARY(R.color.drawer_row_icon_secondary);

    public final int colorRes;

    ThemeColor(int colorRes) {
        this.colorRes = colorRes;
    }
}

/*
 * Resolves a ThemeColor to a color int through ContextCompat and the context it was built with.
 */
package com.sydato.ui.theme;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.sydato.models.ThemeColor;

public class AppTheme {

    private final Context context;

    public AppTheme(Context context) {
        this.context = context;
    }

    public int get(ThemeColor color) { return ContextCompat.getColor(context, color.colorRes); }
}

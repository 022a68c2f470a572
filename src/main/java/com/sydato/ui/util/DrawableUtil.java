/*
 * Loads drawables tinted with a color resource.
 */
package com.sydato.ui.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public final class DrawableUtil {

    public static Drawable tint(Context context, int drawableRes, int colorRes) {
        // mutate gives this drawable its own state, so the tint does not reach other drawables
        // loaded from the same resource.
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes).mutate();
        drawable.setTint(ContextCompat.getColor(context, colorRes));
        return drawable;
    }

    public static VectorDrawableCompat createVectorDrawable(Context context, int vectorRes, Integer colorRes) {
        VectorDrawableCompat drawable = VectorDrawableCompat.create(context.getResources(), vectorRes, context.getTheme());
        // A null color leaves the vector drawable untinted.
        if (colorRes != null) {
            drawable.setTint(ContextCompat.getColor(context, colorRes));
        }
        return drawable;
    }
}

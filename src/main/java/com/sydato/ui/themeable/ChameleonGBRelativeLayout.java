/*
 * A RelativeLayout with only the constructor XML inflation uses, passing context and attributes
 * straight through.
 */
package com.sydato.ui.themeable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ChameleonGBRelativeLayout extends RelativeLayout {

    public ChameleonGBRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

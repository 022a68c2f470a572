/*
 * A FrameLayout that forwards coordinates to the GoogleLocationFragment handed to initialize;
 * setLocation before initialize throws NullPointerException, as fragment is still null.
 */
package com.sydato.android.mapview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LocationViewCompat extends FrameLayout {

    private GoogleLocationFragment fragment;

    public LocationViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(Context context, GoogleLocationFragment fragment) {
        this.fragment = fragment;
    }

    public void setLocation(double latitude, double longitude) {
        fragment.setLocation(latitude, longitude);
    }
}

package com.sydato.android.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

/** Shows a guide's pins in the device's map app. */
public class PinDropper {

    public PinDropper(long guideId, Context context) {
    }

    /** A geo: uri holds one point. */
    public void dropPins(List<Pin> pins, Context context) {
        // Only the first pin is shown; an empty list throws IndexOutOfBoundsException.
        Pin pin = pins.get(0);
        String at = pin.getLatitude() + "," + pin.getLongitude();
        // 52.0, 13.0 and "Main Square" give geo:52.0,13.0?q=52.0%2C13.0(Main%20Square).
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + at + "?q=" + Uri.encode(at + "(" + pin.getName() + ")"))));
    }
}

/*
 * An immutable named point, as DetailsContext.getPins builds from a guide's location name and
 * coordinates.
 */
package com.sydato.android.controller;

public class Pin {

    private final String name;
    private final double latitude;
    private final double longitude;

    public Pin(String name, double latitude, double longitude) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getName() { return name; }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }
}

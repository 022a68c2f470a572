/*
 * Stores each item's integer rating in the "ratings" preferences under the item key, 0 when never
 * rated; apply updates memory at once and disk later.
 */
package com.sydato.persistence;

import android.content.Context;
import android.content.SharedPreferences;

public class RatingPreferences {

    private final SharedPreferences preferences;

    public RatingPreferences(Context context) {
        preferences = context.getSharedPreferences("ratings", Context.MODE_PRIVATE);
    }

    public int getRating(String item) { return preferences.getInt(item, 0); }

    public void setRating(String item, int rating) {
        preferences.edit().putInt(item, rating).apply();
    }
}

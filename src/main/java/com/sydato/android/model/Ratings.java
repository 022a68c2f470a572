/*
 * Holds one average rating, which RateDialogFragment shows on its small bar.
 */
package com.sydato.android.model;

public class Ratings {

    private final float averageRating;

    public Ratings(float averageRating) {
        this.averageRating = averageRating;
    }

    public float getAverageRating() { return averageRating; }
}

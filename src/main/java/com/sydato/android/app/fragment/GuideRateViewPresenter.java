/*
 * Reads ratings for one item key taken from the DetailsContext, the total from the web service and
 * the user's own from RatingPreferences, and hands each to the listener.
 */
package com.sydato.android.app.fragment;

import com.sydato.android.app.activity.guide.details.DetailsContext;
import com.sydato.android.model.Ratings;
import com.sydato.android.service.WebService;
import com.sydato.persistence.RatingPreferences;

public class GuideRateViewPresenter {

    public interface Listener {
        void setTotalRating(Ratings all, boolean animate);

        void setUserRating(int userRating);

        void onRatingFailed();
    }

    private final Listener listener;
    private final RatingPreferences ratingPreferences;
    private final String item;

    public GuideRateViewPresenter(Listener listener, RatingPreferences ratingPreferences, DetailsContext context) {
        this.listener = listener;
        this.ratingPreferences = ratingPreferences;
        item = context.getRatedItem();
    }

    /**
     * fetchTotalRating passes this result on with animate set to true.
     */
    public Ratings getTotalRating() { return WebService.SERVICE.get().getRatings(item); }

    public void fetchTotalRating() {
        listener.setTotalRating(getTotalRating(), true);
    }

    public void fetchUserRating() {
        // An item that was never rated reads as 0.
        listener.setUserRating(ratingPreferences.getRating(item));
    }
}

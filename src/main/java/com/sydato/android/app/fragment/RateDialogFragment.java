package com.sydato.android.app.fragment;

import android.widget.FrameLayout;
import android.widget.RatingBar;

import com.sydato.android.R;
import com.sydato.android.app.activity.guide.details.DetailsContext;
import com.sydato.android.attendance.util.RegisterUserManager;
import com.sydato.android.model.Ratings;
import com.sydato.android.service.WebService;
import com.sydato.persistence.RatingPreferences;

/** The stars that the user picks, over the overall rating. */
public class RateDialogFragment extends YesNoDialogFragment {

    public interface RefreshListener {
        void refresh(Ratings ratings);
    }

    private final RefreshListener refreshListener;
    private final RatingPreferences ratingPreferences;
    private final String item;
    private final RatingBar stars;

    public RateDialogFragment(RefreshListener refreshListener, RatingPreferences ratingPreferences,
            DetailsContext context, Ratings totalRating) {
        this.refreshListener = refreshListener;
        this.ratingPreferences = ratingPreferences;
        item = context.getRatedItem();
        stars = new RatingBar(context);
        stars.setId(R.id.stars);
        stars.setStepSize(1);
        stars.setRating(ratingPreferences.getRating(item));
        setTotalRating(totalRating, false);
        // Wrapped so that the stars keep their own width.
        content = new FrameLayout(context);
        ((FrameLayout) content).addView(stars, -2, -2);
    }

    /** The overall rating shows as the lighter stars behind the user's pick. */
    public void setTotalRating(Ratings all, boolean animate) {
        stars.setSecondaryProgress(Math.round(all.getAverageRating()));
    }

    public void rate() {
        int rating = (int) stars.getRating();
        ratingPreferences.setRating(item, rating);
        refreshListener.refresh(WebService.SERVICE.get().rate(item, "" + RegisterUserManager.get().getAttendeeId(), rating));
    }
}

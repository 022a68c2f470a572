/*
 * Builds the dialog content in the constructor, a small bar for the overall average above a
 * whole-star bar preset from RatingPreferences, and leaves it in content for YesNoDialogFragment.
 * rate stores the picked stars locally, sends them with the attendee id to the web service, and
 * hands the returned Ratings to the refresh listener.
 */
package com.sydato.android.app.fragment;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.sydato.android.R;
import com.sydato.android.app.activity.guide.details.DetailsContext;
import com.sydato.android.attendance.util.RegisterUserManager;
import com.sydato.android.model.Ratings;
import com.sydato.android.service.WebService;
import com.sydato.persistence.RatingPreferences;

/** The overall rating above the stars that the user picks. */
public class RateDialogFragment extends YesNoDialogFragment {

    public interface RefreshListener {
        void refresh(Ratings ratings);
    }

    private final RefreshListener refreshListener;
    private final RatingPreferences ratingPreferences;
    private final String item;
    private final RatingBar total;
    private final RatingBar stars;

    public RateDialogFragment(RefreshListener refreshListener, RatingPreferences ratingPreferences,
            DetailsContext context, Ratings totalRating) {
        this.refreshListener = refreshListener;
        this.ratingPreferences = ratingPreferences;
        item = context.getRatedItem();
        total = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
        // Needs total created first, since setTotalRating writes into it.
        setTotalRating(totalRating, false);
        stars = new RatingBar(context);
        stars.setId(R.id.stars);
        // Step size 1 keeps picks whole, so the int cast in rate drops nothing; an unrated item
        // starts at 0 stars.
        stars.setStepSize(1);
        stars.setRating(ratingPreferences.getRating(item));
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        // Own width: a wider RatingBar draws more stars.
        view.addView(total, WRAP_CONTENT, WRAP_CONTENT);
        view.addView(stars, WRAP_CONTENT, WRAP_CONTENT);
        content = view;
    }

    public void setTotalRating(Ratings all, boolean animate) {
        total.setRating(all.getAverageRating());
    }

    public void rate() {
        int rating = (int) stars.getRating();
        ratingPreferences.setRating(item, rating);
        // The attendee id travels as a string, e.g. 5 becomes "5"; the local store happens first,
        // so it stays even if the web call throws.
        refreshListener.refresh(WebService.SERVICE.get().rate(item, "" + RegisterUserManager.get().getAttendeeId(), rating));
    }
}

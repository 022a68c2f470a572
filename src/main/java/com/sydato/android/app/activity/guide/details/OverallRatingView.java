/*
 * Shows a details item's average star rating with a prompt to rate it or change the user's rating.
 * The presenter fetches both values when inflation finishes and reports back through
 * setTotalRating and setUserRating, which write into the views found just before the fetch. A tap
 * opens one RateDialogFragment tagged "RATE". Its yes and no answers come back here to rate or
 * dismiss, and after a rating refresh updates the stars and fetches the user's rating again. The
 * rateFragment field tracks the open dialog and is cleared when it is dismissed.
 */
package com.sydato.android.app.activity.guide.details;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.sydato.android.R;
import com.sydato.android.app.fragment.GuideRateViewPresenter;
import com.sydato.android.app.fragment.RateDialogFragment;
import com.sydato.android.app.fragment.YesNoDialogFragment;
import com.sydato.android.model.Ratings;
import com.sydato.persistence.RatingPreferences;
import com.sydato.ui.themeable.ChameleonGBRelativeLayout;

public class OverallRatingView extends ChameleonGBRelativeLayout implements
        View.OnClickListener,
        YesNoDialogFragment.YesNoListener,
        YesNoDialogFragment.DismissListener,
        GuideRateViewPresenter.Listener,
        RateDialogFragment.RefreshListener {

    protected final DetailsContext context;
    private GuideRateViewPresenter presenter;

    private RatingBar starRatingView;
    private TextView textView;
    /**
     * Non-null only between a click that shows the dialog and its dismissal; onPositive and
     * onNegative rely on it being set.
     */
    private RateDialogFragment rateFragment;

    public OverallRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Layout previews get no context, presenter or click handling; onFinishInflate then
        // returns early.
        if (isInEditMode()) {
            this.context = null;
        } else {
            this.context = (DetailsContext) context;
            this.presenter = new GuideRateViewPresenter(this, new RatingPreferences(this.context), this.context);
            setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        FragmentManager fm = ((FragmentActivity) context.getBaseContext()).getSupportFragmentManager();
        // An existing "RATE" fragment is reused, so repeated taps never add a second dialog; a new
        // one starts with the presenter's current total rating.
        rateFragment = (RateDialogFragment) fm.findFragmentByTag("RATE");
        if (rateFragment == null) {
            rateFragment = new RateDialogFragment(
                    this,
                    new RatingPreferences(context),
                    context,
                    presenter.getTotalRating());
            rateFragment.setListener(this);
            rateFragment.setDismissListener(this);
            fm.beginTransaction().add(rateFragment, "RATE").commit();
        }
    }

    @Override
    public void onDismiss() {
        rateFragment = null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (isInEditMode()) {
            return;
        }

        // The text and star views are looked up before fetching because the presenter's callbacks
        // write into them; with ratings disabled the row is hidden and nothing is fetched.
        if (context.isRatingEnabled()) {
            textView = findViewById(R.id.text);
            starRatingView = findViewById(com.sydato.apps.ptc.android.R.id.stars);
            presenter.fetchTotalRating();
            presenter.fetchUserRating();
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void onNegative() {
        rateFragment.dismiss();
    }

    @Override
    public void onPositive() {
        rateFragment.rate();
    }

    @Override
    public void onRatingFailed() {
        // do nothing
    }

    @Override
    public void refresh(Ratings ratings) {
        setTotalRating(ratings, false);
        presenter.fetchUserRating();
    }

    @Override
    public void setTotalRating(Ratings all, boolean animate) {
        starRatingView.setRating(all.getAverageRating());
        // Forwards the same average to an open dialog so both show one value; the dialog is always
        // updated without animation.
        if (rateFragment != null) {
            rateFragment.setTotalRating(all, false);
        }
    }

    @Override
    public void setUserRating(int userRating) {
        // A positive rating, for example 4, fills the change-rating text with that number; 0 or
        // less shows the rate prompt, whose content description is formatted with the item type.
        if (userRating > 0) {
            textView.setText(context.getString(R.string.CHANGE_RATING,
                    userRating));
        } else {
            textView.setText(R.string.RATE_THIS);
            textView.setContentDescription(context.getString(R.string.RATE_THIS_CONTENT_DESC,
                    context.getType()));
        }
    }
}

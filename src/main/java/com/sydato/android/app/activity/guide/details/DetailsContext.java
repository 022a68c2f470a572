/*
 * Wraps the activity with one loaded guide and a type string, answers location, pin and rating
 * questions from that guide, and makes layout inflation hand this wrapper to every inflated view.
 */
package com.sydato.android.app.activity.guide.details;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import com.sydato.android.controller.Pin;
import com.sydato.persistence.guide.Guide;

import java.util.Collections;
import java.util.List;

/** The activity as the context of an item's details rows. */
public class DetailsContext extends ContextWrapper {

    public final Guide guide;
    private final String type;

    public DetailsContext(Context activity, Guide guide, String type) {
        super(activity);
        this.guide = guide;
        this.type = type;
    }

    public String getLocation() { return guide.getLocation(); }

    public double getLocationLat() { return guide.getLatitude(); }

    public double getLocationLon() { return guide.getLongitude(); }

    public List<Pin> getPins() {
        return Collections.singletonList(new Pin(getLocation(), getLocationLat(), getLocationLon()));
    }

    public String getType() { return type; }

    public boolean isRatingEnabled() { return guide.getRatingEnabled(); }

    /**
     * The rating key joins type and guide id, e.g. "guide" and 1 give "guide1".
     */
    public String getRatedItem() { return type + guide.getId(); }

    @Override
    public Object getSystemService(String name) {
        // A clone of the base inflater bound to this wrapper; super's inflater would bind inflated
        // views to the activity instead.
        return LAYOUT_INFLATER_SERVICE.equals(name)
                ? LayoutInflater.from(getBaseContext()).cloneInContext(this) : super.getSystemService(name);
    }
}

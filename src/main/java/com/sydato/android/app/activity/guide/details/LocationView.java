/*
 * Shows a details screen's location as text, and as an embedded map when map pins and coordinates
 * exist. In that case the map fragment is placed into the layout, centred on the details
 * coordinates, and a separate label takes over from the plain text. Without a usable map the map
 * frame is hidden and the plain text is the label. Tapping either label drops the pins through
 * PinDropper. The theme color stored by applyTheme tints the pin icon drawn at the end of
 * onFinishInflate.
 */
package com.sydato.android.app.activity.guide.details;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.sydato.android.R;
import com.sydato.android.controller.Pin;
import com.sydato.android.controller.PinDropper;
import com.sydato.android.mapview.GoogleLocationFragment;
import com.sydato.android.mapview.LocationViewCompat;
import com.sydato.models.ThemeColor;
import com.sydato.ui.theme.AppTheme;
import com.sydato.ui.themeable.ChameleonGBLinearLayout;
import com.sydato.ui.util.DrawableUtil;

import java.util.List;

public class LocationView extends ChameleonGBLinearLayout {

    private DetailsContext context;
    private List<Pin> pins;
    /**
     * Holds 0 until applyTheme runs, so the pin icon gets the themed tint only if theming happens
     * before inflation finishes.
     */
    private int rowIconSecondary;

    public LocationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (isInEditMode()) {
            return;
        }

        // The hosting context must be a DetailsContext; in edit mode it stays null, and
        // onFinishInflate then hides the view.
        this.context = (DetailsContext) context;
    }

    @Override
    public void applyTheme(AppTheme theme) {
        super.applyTheme(theme);
        rowIconSecondary = theme.get(ThemeColor.ROW_ICON_SECONDARY);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (context == null || TextUtils.isEmpty(context.getLocation())) {
            setVisibility(GONE);
            return;
        }

        pins = context.getPins();
        String type = context.getType();

        // The view is enabled only when there is at least one pin.
        setEnabled(pins != null && !pins.isEmpty());

        final FrameLayout mapFrame = findViewById(R.id.mapFrame);
        final TextView locationTextView = findViewById(R.id.eventDetailsLocation);
        locationTextView.setText(context.getLocation());

        // Coordinates of exactly (0, 0) count as missing; a latitude of 0 with a longitude of 12
        // still shows the map.
        if (pins != null && !pins.isEmpty() && (context.getLocationLat() != 0 || context.getLocationLon() != 0)) {
            LocationViewCompat map = findViewById(com.sydato.apps.ptc.android.R.id.locationMap);
            GoogleLocationFragment mapFragment = new GoogleLocationFragment();

            mapFragment.setLocation(90, 180);

            ((AppCompatActivity) context.getBaseContext()).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.googleLocationView, mapFragment, GoogleLocationFragment.class.getSimpleName())
                    .commit();

            map.initialize(context.getBaseContext(), mapFragment);
            if (type.equals("guide")) {
                map.setLocation(context.getLocationLat(), context.getLocationLon());
            }
            if (type.equals("poi")) {
                map.setLocation(context.getLocationLat(), context.getLocationLon());
            }
            if (type.equals("event")) {
                map.setLocation(context.getLocationLat(), context.getLocationLon());
            }

            TextView location = findViewById(com.sydato.apps.ptc.android.R.id.detailsLocation);
            location.setText(context.getLocation());
            location.setOnClickListener(v -> new PinDropper(context.guide.getId(), getContext()).dropPins(pins, getContext()));

            // The map layout has its own location label, so the plain text view is hidden to avoid
            // showing the address twice.
            locationTextView.setVisibility(GONE);
        } else {
            mapFrame.setVisibility(GONE);

            locationTextView.setOnClickListener(v -> new PinDropper(context.guide.getId(), getContext()).dropPins(pins, getContext()));
        }


        // The pin icon is set even when the text view was hidden above.
        VectorDrawableCompat pin = DrawableUtil.createVectorDrawable(getContext(), R.drawable.ic_pin_24, null);
        pin.setTint(rowIconSecondary);
        locationTextView.setCompoundDrawablesWithIntrinsicBounds(pin, null, null, null);
    }
}

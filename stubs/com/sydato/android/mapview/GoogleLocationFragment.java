package com.sydato.android.mapview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** Stand-in for Google's map (a renderer): shows its location as text. */
public class GoogleLocationFragment extends Fragment {

    private String location;

    public void setLocation(double latitude, double longitude) {
        location = latitude + ", " + longitude;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setText(location);
        return text;
    }
}

// Stand-in for com.github.pengrad:mapscaleview (not served): a text view that shows the length
// of 100 dp of map at the given zoom and latitude (Web Mercator, 256 px tiles).
package com.github.pengrad.mapscaleview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

public class MapScaleView extends AppCompatTextView {
    public MapScaleView(Context context) {
        super(context);
    }

    public MapScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void update(float zoom, double latitude) {
        float density = getResources().getDisplayMetrics().density;
        double metersPerPixel = 156543.03392 * Math.cos(Math.toRadians(latitude)) / Math.pow(2, zoom) / density;
        double meters = metersPerPixel * 100;
        setText(meters >= 1000 ? String.format(Locale.US, "%.1f km", meters / 1000)
                : String.format(Locale.US, "%d m", Math.round(meters)));
    }
}

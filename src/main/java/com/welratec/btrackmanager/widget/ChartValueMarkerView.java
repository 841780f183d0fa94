/*
 * Marker that shows a highlighted entry's Y value as whole-number text in tvContent, centred
 * horizontally above the point.
 */
package com.welratec.btrackmanager.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.welratec.btrackmanager.R;

import java.text.DecimalFormat;

public class ChartValueMarkerView extends ChartMarkerView {

    /**
     * Field initialisers run after the super constructor has inflated the layout, so the view can
     * be found here.
     */
    private final TextView contentView = findViewById(R.id.tvContent);
    private final DecimalFormat valueFormat;

    public ChartValueMarkerView(Context context,Bitmap markerBitmap) {
        super(context, R.layout.custom_marker_view,markerBitmap);
        valueFormat = new DecimalFormat("##");
    }

    @Override
    public MPPointF getOffset() {
        // Centres the content on the point and places all of it above; a 120 by 40 marker yields
        // (-60, -40).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        // The pattern has no fraction digits, so 42.6 shows as 43; the text is set before super
        // re-measures so that the size fits it.
        contentView.setText(valueFormat.format(entry.getY()));
        super.refreshContent(entry, highlight);
    }

}

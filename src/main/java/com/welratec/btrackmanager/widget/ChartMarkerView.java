/*
 * Chart marker for the MPAndroidChart library that inflates a layout into itself and draws it
 * beside a highlighted entry, along with a pointer bitmap. The chart first calls refreshContent
 * with the highlighted entry, which stores its Y value and re-measures the view. It then calls
 * draw with the point's pixel position. draw takes its offset from getOffsetForDrawingAtPoint,
 * which starts from getOffset and clamps it to the bounds of the chart given through setChartView.
 */
package com.welratec.btrackmanager.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.lang.ref.WeakReference;

public class ChartMarkerView extends RelativeLayout implements IMarker {
    private float entryY;
    private View markerView;
    private int measuredHeight;
    /**
     * Base offset added to the touch point; a subclass can override getOffset instead of using
     * this field.
     */
    private MPPointF offset = new MPPointF();
    /**
     * Scratch point that every getOffsetForDrawingAtPoint call fills and returns, so callers must
     * read it before the next call.
     */
    private MPPointF drawOffset = new MPPointF();
    /**
     * Held weakly so the marker does not keep the chart alive; getChartView yields null until
     * setChartView is called or once the chart has been collected.
     */
    private WeakReference<Chart> chartViewRef;
    private final Bitmap markerBitmap;

    public ChartMarkerView(Context context, int layoutResource, Bitmap markerBitmap) {
        super(context);
        this.markerBitmap = markerBitmap;
        setupLayoutResource(layoutResource);
    }

    /**
     * Returns a new filtered bitmap rotated by angle degrees; at 180 the width and height are
     * unchanged, and draw relies on that when centring the flipped pointer.
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    private void setupLayoutResource(int layoutResource) {
        // Inflating with a root attaches the layout to this view and returns the root, so
        // markerView is this marker itself.
        markerView = LayoutInflater.from(getContext()).inflate(layoutResource, this);
        markerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        markerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Unconstrained content height, measured once here; draw uses it to decide whether the
        // pointer and content fit above the point.
        measuredHeight = markerView.getMeasuredHeight();
        markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);
        // Only positive Y values get a marker; after refreshContent with zero or below, draw
        // paints nothing.
        if (entryY > 0) {
            float translateX, translateY;
            final int saveId = canvas.save();
            // Draw the pointer above the point when there is room, otherwise flip it below
            if (posY > measuredHeight + markerBitmap.getHeight()) {
                // The pointer's bottom sits on the point, centred on it; for example posY 300,
                // content height 80 and pointer height 20 pass the threshold of 100, so the
                // pointer spans 280 to 300 and the content is raised another 20.
                canvas.drawBitmap(markerBitmap, posX - (markerBitmap.getWidth() / 2), posY - markerBitmap.getHeight(), null);
                translateX = posX + offset.x;
                translateY = posY + offset.y - markerBitmap.getHeight();
            } else {
                // The pointer is flipped so its tip touches the point from below, and the content
                // goes under it; the clamped Y offset is not used in this branch.
                Bitmap rotatedBitmap = rotateBitmap(markerBitmap, 180);
                canvas.drawBitmap(rotatedBitmap, posX - (rotatedBitmap.getWidth() / 2), posY, null);
                translateX = posX + offset.x;
                translateY = posY - markerView.getY() + (rotatedBitmap.getHeight());
            }
            // Translating the canvas lets the inherited View draw render the laid-out content at
            // the marker position; restoreToCount then undoes both the translation and the earlier
            // save.
            canvas.translate(translateX, translateY);
            draw(canvas);
            canvas.restoreToCount(saveId);
        }
    }

    public Chart getChartView() {
        return chartViewRef == null ? null : chartViewRef.get();
    }

    @Override
    public MPPointF getOffset() {
        return offset;
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        // getOffset is called rather than the field, so a subclass override supplies the base
        // offset.
        MPPointF offset = getOffset();
        drawOffset.x = offset.x;
        drawOffset.y = offset.y;
        Chart chart = getChartView();
        float width = getWidth();
        float height = getHeight();
        // Keep the marker inside the chart bounds
        if (posX + drawOffset.x < 0) {
            // Content would start left of the chart, so its left edge is pinned to X 0; posX 10
            // with offset -50 gives -40, so the offset becomes -10.
            drawOffset.x = -posX;
        } else if (chart != null && posX + width + drawOffset.x > chart.getWidth()) {
            // Content would run past the right edge: for chart width 500, marker width 100 and
            // posX 480, the offset becomes -80, which places the marker from 400 to 500. Without a
            // chart, only the left and top edges are enforced.
            drawOffset.x = chart.getWidth() - posX - width;
        }

        if (posY + drawOffset.y < 0) {
            drawOffset.y = -posY;
        } else if (chart != null && posY + height + drawOffset.y > chart.getHeight()) {
            drawOffset.y = chart.getHeight() - posY - height;
        }
        return drawOffset;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        entryY = e.getY();
        // Re-measuring after new content makes getWidth and getHeight match that content before
        // the chart asks for the offset and draws.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public void setChartView(Chart chart) {
        this.chartViewRef = new WeakReference<>(chart);
    }

    public void setOffset(MPPointF offset) {
        // A null offset is replaced by a zero point, so getOffset never returns null.
        this.offset = offset;
        if (this.offset == null) {
            this.offset = new MPPointF();
        }
    }
}

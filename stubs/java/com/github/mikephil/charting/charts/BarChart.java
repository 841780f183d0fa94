// Stand-in for MPAndroidChart (not served here): draws one plain bar per entry, the axis labels that
// the axes' formatters give, and the marker above the bar the user touched. No zoom, no animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends Chart {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private boolean drawBarShadow;
    private boolean drawGridBackground;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private BarEntry highlighted;
    // The plot area and value ranges of the last draw, used to map a touch back to an entry.
    private float left, right, top, bottom, minX = 0, maxX = 1, minY = 0, maxY = 1;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        this.highlighted = null;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * Stored only; no bar shadow is drawn, where the library draws a shadow behind each bar when
     * this is on.
     */
    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    /**
     * Stored only; onDraw draws no grid background and no grid lines, whatever this or the axes'
     * grid settings say.
     */
    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleXEnabled = enabled;
        this.scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        this.scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        this.scaleYEnabled = enabled;
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private float px(float x) {
        return left + (x - minX) / (maxX - minX) * (right - left);
    }

    private float py(float y) {
        return bottom - (y - minY) / (maxY - minY) * (bottom - top);
    }

    private static boolean labelled(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(sp(10));
        int sets = data == null ? 0 : data.getDataSetCount();
        boolean any = false;
        minX = Float.MAX_VALUE;
        maxX = -Float.MAX_VALUE;
        float highest = -Float.MAX_VALUE, lowest = Float.MAX_VALUE;
        for (int s = 0; s < sets; s++) {
            for (BarEntry e : data.getDataSetByIndex(s).getEntries()) {
                any = true;
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                highest = Math.max(highest, e.getY());
                lowest = Math.min(lowest, e.getY());
            }
        }
        if (!any) {
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(getNoDataText(), getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        minX -= 0.5f;
        maxX += 0.5f;
        minY = Float.isNaN(axisLeft.getAxisMinimum()) ? Math.min(0, lowest) : axisLeft.getAxisMinimum();
        float range = Math.max(highest - minY, 1);
        float step = range / axisLeft.getLabelCount();
        if (axisLeft.isGranularityEnabled()) {
            step = Math.max(axisLeft.getGranularity(),
                    (float) Math.ceil(step / axisLeft.getGranularity()) * axisLeft.getGranularity());
        }
        maxY = minY + (float) Math.ceil(range / step) * step;

        float pad = sp(4);
        Paint.FontMetrics fm = paint.getFontMetrics();
        paint.setTextSize(sp(axisLeft.getTextSize()));
        float leftWidth = 0;
        for (float v = minY; v <= maxY + step / 2; v += step) {
            leftWidth = Math.max(leftWidth, paint.measureText(axisLeft.getValueFormatter().getFormattedValue(v, axisLeft)));
        }
        paint.setTextSize(sp(xAxis.getTextSize()));
        float xTextHeight = paint.getFontMetrics().descent - paint.getFontMetrics().ascent;
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        left = getPaddingLeft() + pad + (labelled(axisLeft) ? leftWidth + pad : 0);
        right = getWidth() - getPaddingRight() - pad;
        top = getPaddingTop() + pad + (labelled(xAxis) && !xBottom ? xTextHeight + pad : 0) + (-fm.ascent);
        bottom = getHeight() - getPaddingBottom() - pad - (labelled(xAxis) && xBottom ? xTextHeight + pad : 0);
        if (right <= left || bottom <= top) return;

        // Only the left axis gets labels; axisRight is never drawn, unlike the library, which
        // draws both y axes by default.
        if (labelled(axisLeft)) {
            paint.setTextSize(sp(axisLeft.getTextSize()));
            paint.setTextAlign(Paint.Align.RIGHT);
            for (float v = minY; v <= maxY + step / 2; v += step) {
                canvas.drawText(axisLeft.getValueFormatter().getFormattedValue(v, axisLeft), left - pad, py(v) - fm.ascent / 3, paint);
            }
        }
        if (labelled(xAxis) && sets > 0) {
            paint.setTextSize(sp(xAxis.getTextSize()));
            paint.setTextAlign(Paint.Align.CENTER);
            int count = data.getDataSetByIndex(0).getEntries().size();
            int every = Math.max(1, (int) Math.ceil(count / (double) xAxis.getLabelCount()));
            float baseline = xBottom ? bottom + pad - paint.getFontMetrics().ascent : top - pad - paint.getFontMetrics().descent;
            for (int i = 0; i < count; i += every) {
                float x = data.getDataSetByIndex(0).getEntries().get(i).getX();
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(x, xAxis), px(x), baseline, paint);
            }
        }
        // Bars get no value labels whatever isDrawValuesEnabled says; the library writes each
        // value above its bar by default.
        paint.setStyle(Paint.Style.FILL);
        float half = data.getBarWidth() / 2;
        for (int s = 0; s < sets; s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntries().size(); i++) {
                BarEntry e = set.getEntries().get(i);
                paint.setColor(set.getColor(i));
                canvas.drawRect(px(e.getX() - half), py(Math.max(e.getY(), minY)), px(e.getX() + half), py(minY), paint);
            }
        }
        if (highlighted != null && getMarker() != null) {
            getMarker().draw(canvas, px(highlighted.getX()), py(highlighted.getY()));
        }
    }

    /** A tap on a bar highlights its entry and shows the marker there; a tap elsewhere clears it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() != MotionEvent.ACTION_UP || data == null || data.getDataSetCount() == 0) return false;
        float x = minX + (event.getX() - left) / (right - left) * (maxX - minX);
        highlighted = null;
        // Only entries of data set 0 can be highlighted here, whereas the library finds the
        // touched entry in any data set.
        for (BarEntry e : data.getDataSetByIndex(0).getEntries()) {
            if (Math.abs(e.getX() - x) <= data.getBarWidth() / 2) highlighted = e;
        }
        if (highlighted != null && getMarker() != null) {
            getMarker().refreshContent(highlighted, new Highlight(highlighted.getX(), highlighted.getY(), 0));
        }
        invalidate();
        performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}

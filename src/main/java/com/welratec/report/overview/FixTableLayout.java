package com.welratec.report.overview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The report table: a header row of column titles fixed above the rows, which scroll vertically
 * under it. Header and rows share one horizontal scroller, so wide tables keep their columns
 * aligned. Its adapter (adapter.FilterableAdapter) sets the columns and fills the rows.
 */
public class FixTableLayout extends LinearLayout {
    public interface OnHeaderClickListener {
        void onHeaderClick(int column, View view);
    }

    private final LinearLayout headerRow;
    private final RecyclerView rows;
    private int[] columnWidths = new int[0];
    private int[] columnGravities = new int[0];

    public FixTableLayout(Context context) {
        this(context, null);
    }

    public FixTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        HorizontalScrollView scroller = new HorizontalScrollView(context);
        scroller.setFillViewport(true);
        LinearLayout table = new LinearLayout(context);
        table.setOrientation(VERTICAL);
        headerRow = new LinearLayout(context);
        headerRow.setBackgroundColor(Color.rgb(0xDD, 0xE3, 0xEA));
        rows = new RecyclerView(context);
        rows.setLayoutManager(new LinearLayoutManager(context));
        table.addView(headerRow, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        table.addView(rows, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1f));
        scroller.addView(table, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scroller, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRows() {
        return rows;
    }

    /**
     * Lays out the header: one cell per title, widths in dp. A tap on a header cell
     * is reported with the cell's column index.
     */
    public void setHeader(List<String> titles, int[] widthsDp, int[] gravities, OnHeaderClickListener listener) {
        headerRow.removeAllViews();
        columnWidths = new int[titles.size()];
        columnGravities = gravities;
        int total = 0;
        for (int i = 0; i < titles.size(); i++) {
            columnWidths[i] = dp(widthsDp[i]);
            total += columnWidths[i];
            TextView cell = createCell(i, Gravity.CENTER);
            cell.setTypeface(Typeface.DEFAULT_BOLD);
            cell.setText(titles.get(i));
            final int column = i;
            cell.setOnClickListener(v -> listener.onHeaderClick(column, v));
            headerRow.addView(cell);
        }
        // The rows take the header's width, so their cells line up under its titles.
        rows.getLayoutParams().width = total;
        rows.requestLayout();
    }

    /** A row view with one cell per header column, to be filled by bindRow. */
    public LinearLayout createRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < columnWidths.length; i++) {
            row.addView(createCell(i, columnGravities[i]));
        }
        return row;
    }

    /** Puts a row's cell texts into a row view made by createRow; missing cells stay blank. */
    public void bindRow(LinearLayout row, List<String> cells) {
        for (int i = 0; i < row.getChildCount(); i++) {
            ((TextView) row.getChildAt(i)).setText(i < cells.size() ? cells.get(i) : "");
        }
    }

    private TextView createCell(int column, int gravity) {
        TextView cell = new TextView(getContext());
        cell.setLayoutParams(new LinearLayout.LayoutParams(columnWidths[column], LayoutParams.MATCH_PARENT));
        cell.setGravity(gravity | Gravity.CENTER_VERTICAL);
        cell.setTextColor(Color.BLACK);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int padding = dp(6);
        cell.setPadding(padding, padding, padding, padding);
        return cell;
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }
}

/*
 * RecyclerView decoration that reserves space above header items and draws group headers over the
 * list. It reuses a single inflated header view, laid out once to the list's width on the first
 * draw, and sets that view's text from HeaderCallbacks before each draw. Callbacks must be set
 * through setCallbacks before the list lays out, because both getItemOffsets and onDrawOver call
 * them.
 */
package com.welratec.btrackmanager.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welratec.btrackmanager.R;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    public interface HeaderCallbacks {
        boolean isHeaderPosition(int position);
        CharSequence getHeaderText(int position);
    }

    private HeaderCallbacks callbacks;
    /**
     * When true, a header never moves above the list's top edge, so the first visible group's
     * header stays pinned there.
     */
    private final boolean clampToTop;
    /**
     * Top gap in pixels added above each header item, giving the drawn header room.
     */
    private final int stickyHeaderMargin;
    private View headerView;
    private TextView headerTextView;

    public StickyHeaderDecoration(
            int stickyHeaderMargin,
            boolean clampToTop
    ) {
        this.stickyHeaderMargin = stickyHeaderMargin;
        this.clampToTop = clampToTop;
    }


    private View createHeaderView(RecyclerView parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_sticky_header, parent, false);
    }

    private void drawHeader(Canvas c, View child, View headerView) {
        c.save();
        // The header's bottom sits on the child's top; for a child top of 30 and a header height
        // of 48, it is drawn at -18, or at 0 when clamped.
        c.translate(0, clampToTop ? Math.max(0, child.getTop() - headerView.getHeight()) : child.getTop() - headerView.getHeight());
        headerView.draw(c);
        c.restore();
    }

    private void layoutHeader(View headerView, ViewGroup parent) {
        // Width is fixed to the list width and height is left free; getChildMeasureSpec subtracts
        // padding and applies the header's own layout params.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        int childWidth = ViewGroup.getChildMeasureSpec(
                widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(),
                headerView.getLayoutParams().width);

        int childHeight = ViewGroup.getChildMeasureSpec(
                heightSpec,
                parent.getPaddingTop() + parent.getPaddingBottom(),
                headerView.getLayoutParams().height);

        headerView.measure(childWidth, childHeight);
        headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // For a view that is being removed, this can be RecyclerView.NO_POSITION (-1), and that
        // value reaches the callbacks.
        int pos = parent.getChildAdapterPosition(view);
        if (callbacks.isHeaderPosition(pos)) {
            outRect.top = stickyHeaderMargin;
        }
    }

    public void setCallbacks(HeaderCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // The header is created and measured lazily, since the list's size is only known at draw
        // time.
        if (headerView == null) {
            headerView = createHeaderView(parent);
            headerTextView = headerView.findViewById(R.id.tv_header);
            layoutHeader(headerView, parent);
        }

        // Draw a header above the first child of each group
        CharSequence previousHeader = "";
        // Children are visited in layout order; a header is drawn wherever the title differs from
        // the last drawn one or the callbacks mark a header position, so later headers paint over
        // the pinned one as they scroll up.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);

            CharSequence title = callbacks.getHeaderText(position);
            // The text is set before any drawing because the single header view is shared by every
            // group.
            headerTextView.setText(title);
            if (!previousHeader.equals(title) || callbacks.isHeaderPosition(position)) {
                drawHeader(c, child, headerView);
                previousHeader = title;
            }
        }
    }
}

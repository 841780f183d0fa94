package com.welratec.btrackmanager.widget;

import android.content.Context;
import android.view.View;
import android.widget.Filter;

import androidx.appcompat.widget.SearchView;

import com.welratec.btrackmanager.R;
import com.welratec.report.overview.adapter.FilterableAdapter;

/**
 * SearchView that passes each query change and each submitted query to the Filter of the attached
 * FilterableAdapter, if there is one.
 */
public final class MySearchView extends SearchView implements SearchView.OnQueryTextListener {
    private FilterableAdapter<?> adapter;

    public final FilterableAdapter<?> getAdapter() {
        return this.adapter;
    }

    public final void setAdapter(FilterableAdapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Without an adapter or a filter, nothing is filtered. False is returned either way, which
        // leaves the SearchView's default handling in place.
        if (this.adapter != null) {
            Filter filter = adapter.getFilter();
            if (filter != null) {
                filter.filter(s);
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        if (this.adapter != null) {
            Filter filter = adapter.getFilter();
            if (filter != null) {
                filter.filter(s);
                return false;
            }
        }
        return false;
    }

    public MySearchView(Context context) {
        super(context);
        // search_plate is the SearchView's query background. Clearing that background removes its
        // underline, and the unlimited max width lets the view take all the space offered.
        View backgroundView = this.findViewById(R.id.search_plate);
        this.setMaxWidth(Integer.MAX_VALUE);
        backgroundView.setBackground(null);
        String queryHint = context != null ? context.getString(R.string.search) : null;
        this.setQueryHint(queryHint);
        // The view registers itself as the listener, so the adapter given through setAdapter is
        // read afresh on each query.
        this.setOnQueryTextListener(this);
    }
}

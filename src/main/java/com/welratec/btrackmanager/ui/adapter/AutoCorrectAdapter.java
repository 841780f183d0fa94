/*
 * Feeds an autocomplete dropdown with user-name suggestions. The full list is kept in allItems and
 * the currently shown subset in displayedItems. setItems loads the data, and the framework then
 * calls getFilter. Its filter builds a new match list from allItems and swaps it into
 * displayedItems before notifying observers. getCount, getItem and getView read only
 * displayedItems, so each row shows one user name in black using the platform's single-line list
 * layout.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.welratec.btrackmanager.model.AutoCorrectItem;

import java.util.ArrayList;

public class AutoCorrectAdapter extends BaseAdapter implements Filterable {
    /**
     * Full, unfiltered source that every filter pass searches.
     */
    private ArrayList<AutoCorrectItem> allItems;
    /**
     * What the dropdown shows; each filter result replaces it as a whole.
     */
    private ArrayList<AutoCorrectItem> displayedItems;
    private final Context context;

    public AutoCorrectAdapter(Context context) {
        this.context = context;
        displayedItems = new ArrayList<>();
        allItems = new ArrayList<>();
    }

    /**
     * Both fields point at the same list, so the full set shows until a filter runs; a later
     * filter replaces only displayedItems and leaves allItems intact.
     */
    public void setItems(ArrayList<AutoCorrectItem> list) {
        displayedItems = list;
        allItems = list;
    }

    @Override
    public int getCount() {
        return displayedItems.size();
    }

    @Override
    public Filter getFilter() {
        return new AutoCorrectFilter();
    }

    @Override
    public Object getItem(int i) {
        return displayedItems.get(i);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable across filtering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AutoCorrectItem item = displayedItems.get(position);
        AutoCorrectViewHolder viewHolder;

        // A recycled row already carries its holder in its tag, so the text1 lookup runs only once
        // per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
            viewHolder = new AutoCorrectViewHolder();
            viewHolder.textView = convertView.findViewById(android.R.id.text1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AutoCorrectViewHolder) convertView.getTag();
        }

        viewHolder.textView.setText(item.getUserName());
        // The colour is set on every bind, so a recycled row never keeps another colour.
        int color = ResourcesCompat.getColor(context.getResources(), android.R.color.black, null);
        viewHolder.textView.setTextColor(color);
        return convertView;
    }

    public class AutoCorrectFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty constraint skips matching and returns every item.
            if (constraint != null && constraint.length() > 0) {
                // Retrieve the autocomplete results.
                ArrayList<AutoCorrectItem> matches = new ArrayList<>();
                // Matching is a lowercase substring test, so the constraint "jo" keeps both "John"
                // and "Major".
                for (int i = 0; i < allItems.size(); i++) {
                    // Keep items whose user name contains the search text, ignoring case
                    if (allItems.get(i).getUserName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        matches.add(allItems.get(i));
                    }
                }
                // Assign the data to the FilterResults
                results.count = matches.size();
                results.values = matches;
            } else {
                results.count = allItems.size();
                results.values = allItems;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter delivers this on the thread that started filtering, after performFiltering
            // has run on a worker thread, so swapping the list and notifying here is the step that
            // updates the dropdown.
            displayedItems = (ArrayList<AutoCorrectItem>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Stored in the row's tag so getView avoids repeated findViewById calls.
     */
    public static class AutoCorrectViewHolder {
        TextView textView;
    }
}

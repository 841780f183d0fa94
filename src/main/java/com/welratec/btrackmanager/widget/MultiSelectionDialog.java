/*
 * List dialog with a toolbar, an optional search box and a single-selection adapter, used to pick
 * one SpinnerItem. setItems hands the data and the current id to the adapter. Tapping an item
 * while the dialog is showing records its id, marks it in the adapter, reports the id and selected
 * text through the PairCallback, and dismisses. The toolbar navigation button and the back key
 * instead re-mark the last recorded id before closing. Every dismiss clears the search query and
 * focus and hides the keyboard, while typed search text drives the adapter's filter.
 */
package com.welratec.btrackmanager.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.callback.PairCallback;
import com.welratec.btrackmanager.R;
import com.welratec.btrackmanager.extra.util.CommonUtils;
import com.welratec.btrackmanager.model.SpinnerItem;
import com.welratec.btrackmanager.ui.adapter.SingleSelectionAdapter;

import java.util.ArrayList;

public final class MultiSelectionDialog extends AppCompatDialog {

    private PairCallback integration;
    private SingleSelectionAdapter adapter;
    /**
     * Id of the last confirmed selection; setItems and item taps update it, and both close paths
     * restore the adapter to it.
     */
    private String checkedId = "";

    public final void setIntegration(final PairCallback integration) {
        this.integration = integration;
    }

    /**
     * Looks the toolbar up in the content view, so it works only after the constructor's
     * setContentView.
     */
    public final void setTitle(final String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(title);
    }

    /**
     * The id is stored as well, so closing without a tap re-marks it in the adapter.
     */
    public final void setItems(final ArrayList<SpinnerItem> data, String checkId) {
        checkedId = checkId;
        SingleSelectionAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.setItemsWithSelection(data, checkId);
        }
    }

    /**
     * Clearing the query also goes through onQueryTextChange to the adapter's filter; the keyboard
     * is hidden using the list view.
     */
    @Override
    public void dismiss() {
        ((SearchView) findViewById(R.id.searchDataDialog)).setQuery("", false);
        ((SearchView) findViewById(R.id.searchDataDialog)).clearFocus();
        CommonUtils.hideKeyboard(getContext(), (MyRecyclerView) findViewById(R.id.rvData));
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Because setCancelable(false) keeps the base back handling from cancelling, the dismiss
        // call below is what closes the dialog.
        super.onBackPressed();
        if (this.checkedId != null) {
            SingleSelectionAdapter adapter = this.adapter;
            if (adapter != null) {
                String str = this.checkedId;
                if (str != null) {
                    adapter.setSelectedId(str);
                } else {
                    throw new NullPointerException();
                }
            }
        }
        dismiss();
    }

    public MultiSelectionDialog(Context context, int themeResId, boolean searchVisible) {
        super(context, themeResId);
        // Neither the back key nor an outside touch cancels the dialog; each close goes through
        // the handlers here, which call dismiss.
        setCancelable(false);
        setContentView(LayoutInflater.from(context).inflate(R.layout.lay_dialog_multi_selection, null));
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public final void onClick(View v) {
                // Restore the previously confirmed selection before closing
                if (checkedId != null) {
                    // Reads the outer fields at click time, so the most recent setItems or tap is
                    // what gets restored.
                    SingleSelectionAdapter adapterTemp = adapter;
                    if (adapterTemp != null) {
                        String strTemp = checkedId;
                        if (strTemp != null) {
                            adapterTemp.setSelectedId(strTemp);
                        } else {
                            throw new NullPointerException();
                        }
                    }
                }
                dismiss();
            }
        });

        // The adapter has to exist before the list, the search listener and the item click
        // listener are wired to it.
        this.adapter = new SingleSelectionAdapter(context);
        RecyclerView rvData = (MyRecyclerView) findViewById(R.id.rvData);
        rvData.setAdapter(adapter);
        rvData = (MyRecyclerView) findViewById(R.id.rvData);
        rvData.setLayoutManager(new LinearLayoutManager(context));
        ViewGroup searchDataDialog = (SearchView) findViewById(R.id.searchDataDialog);
        // GONE means the search box takes no space when searchVisible is false.
        searchDataDialog.setVisibility(searchVisible ? View.VISIBLE : View.GONE);
        ((SearchView) findViewById(R.id.searchDataDialog)).setOnQueryTextListener(new SearchQueryListener());
        SingleSelectionAdapter adapterTemp = this.adapter;
        if (adapterTemp != null) {
            adapterTemp.setOnItemClickListener(new SingleSelectionAdapter.ItemClickListener() {
                @Override
                public void onItemClick(String selectedValue) {
                    // Taps that arrive while the dialog is not showing are ignored.
                    if (isShowing()) {
                        checkedId = selectedValue;
                        SingleSelectionAdapter adapter = MultiSelectionDialog.this.adapter;
                        if (adapter != null) {
                            String string = checkedId;
                            if (string != null) {
                                adapter.setSelectedId(string);
                            } else {
                                throw new NullPointerException();
                            }
                        }
                        // The callback is optional; when set, it receives the new id and the
                        // adapter's selected text, which is read after setSelectedId has been
                        // applied.
                        if (MultiSelectionDialog.this.integration != null) {
                            PairCallback integration = MultiSelectionDialog.this.integration;
                            if (integration != null) {
                                String strings = checkedId;
                                if (strings != null) {
                                    SingleSelectionAdapter selectionAdapter = MultiSelectionDialog.this.adapter;
                                    if (selectionAdapter != null) {
                                        integration.onResult(strings, selectionAdapter.getSelectedText());
                                    } else {
                                        throw new NullPointerException();
                                    }
                                } else {
                                    throw new NullPointerException();
                                }
                            }
                        }
                        // The dialog closes only after the callback has returned.
                        dismiss();
                    }
                }
            });
        }
    }

    /**
     * Both submit and each text change run the adapter's filter; the assignment to
     * FilterableAdapter below means SingleSelectionAdapter implements that type.
     */
    private final class SearchQueryListener implements SearchView.OnQueryTextListener {
        @Override
        public boolean onQueryTextSubmit(String query) {
            FilterableAdapter adapterTemp = adapter;
            if (adapterTemp != null) {
                Filter filter = adapterTemp.getFilter();
                if (filter != null) {
                    filter.filter(query);
                }
            }
            ((SearchView) findViewById(R.id.searchDataDialog)).clearFocus();
            // Clearing focus on submit hides the search keyboard, and returning true marks the
            // submit as handled.
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Exceptions thrown while filtering during typing are printed and not rethrown.
            try {
                FilterableAdapter adapterTemp = adapter;
                if (adapterTemp != null) {
                    Filter filter = adapterTemp.getFilter();
                    if (filter != null) {
                        filter.filter(newText);
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return true;
        }

        public SearchQueryListener() {

        }
    }
}

/*
 * Shows a fixed list of trip statuses, loaded from a string-array resource, as single-choice radio
 * rows with a tinted status dot and an optional per-status count. The selection is one string,
 * selectedStatus, compared case-insensitively with each row's text. Changing a row's radio, or
 * tapping the row (ToggleCheckHandler flips the radio), sets that string, rebinds every row so
 * only matching rows show checked, and reports the row position to the StatusSelectListener.
 * setTrackingItems supplies counts by row position, and getSelectedStatus and getSelectedIndex map
 * the stored string back to a list entry.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;

import com.welratec.btrackmanager.R;
import com.welratec.btrackmanager.model.LiveTrackingItems;
import com.welratec.btrackmanager.widget.FilterableAdapter;
import com.welratec.btrackmanager.widget.ViewExtensionsKt;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public final class FilterRadioAdapter extends FilterableAdapter<String> {

    private final Context context;
    private String selectedStatus;
    /**
     * Optional; when it is null, selections still update the rows but no one is notified.
     */
    private FilterRadioAdapter.StatusSelectListener integration;
    private LiveTrackingItems trackingItems;

    public FilterRadioAdapter(Context mContext) {
        super();
        this.context = mContext;
        this.selectedStatus = "";

        String[] arrTripStatus = context.getResources().getStringArray(R.array.trip_status);
        ArrayList<String> arrayList = new ArrayList<>();
        Collections.addAll(arrayList, arrTripStatus);

        updateItems(arrayList);
        // The first array entry is the initial selection, so the array must have at least one
        // entry or get(0) throws.
        selectedStatus = arrayList.get(0);
    }

    public void setTrackingItems(@NotNull LiveTrackingItems items) {
        this.trackingItems = items;
        notifyDataSetChanged();
    }

    public void setIntegration(@NotNull FilterRadioAdapter.StatusSelectListener integration) {
        this.integration = integration;
    }

    public void setSelectedStatus(@NotNull String sSelected) {
        selectedStatus = sSelected;
        notifyDataSetChanged();
    }

    @Override
    public void bindItem(@NotNull View itemView, @NotNull final String item, final int i) {
        TextView title = (TextView) itemView.findViewById(R.id.tv_name);
        title.setText(item);
        AppCompatRadioButton rbMain = (AppCompatRadioButton) itemView.findViewById(R.id.rb_main);
        // Detach the old listener first: rows are recycled, and the setChecked below would
        // otherwise fire the listener bound for a previous item.
        rbMain.setOnCheckedChangeListener(null);
        rbMain.setChecked(selectedStatus.equalsIgnoreCase(item));
        rbMain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectedStatus = item;
                // The radios sit in separate rows with no group, so a full rebind is what unchecks
                // the previously selected row.
                notifyDataSetChanged();
                if (integration != null) {
                    integration.onStatusSelected(i);
                }
            }
        });

        Drawable mDrawable = ContextCompat.getDrawable(context, R.drawable.bg_circle_status);
        Objects.requireNonNull(mDrawable);
        // MULTIPLY tints the circle drawable with the color resource chosen by getStatusColor.
        mDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, getStatusColor(item)),
                PorterDuff.Mode.MULTIPLY));
        AppCompatImageView ivStatus = (AppCompatImageView) itemView.findViewById(R.id.iv_status);
        ivStatus.setBackground(mDrawable);
        ViewExtensionsKt.singleClick(itemView, new ToggleCheckHandler(itemView));
        if (item.equalsIgnoreCase(context.getString(R.string.all))) {
            View viewAll = itemView.findViewById(R.id.view_all);
            viewAll.setVisibility(item.equalsIgnoreCase(context.getString(R.string.all)) ?
                    View.VISIBLE : View.INVISIBLE);
        } else {
            itemView.findViewById(R.id.view_all).setVisibility(View.GONE);
        }

        if (trackingItems != null) {
            TextView tv_count = itemView.findViewById(R.id.tv_count);
            // Counts are read by row position, so vehicleCount() must hold one entry per status,
            // in the same order as the resource array.
            tv_count.setText(trackingItems.vehicleCount()[i]);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.lay_filter_radio;
    }

    /**
     * Returns a color resource id, not a color value. A row whose text equals R.string.stop in any
     * letter case gets R.color.stop, and every status other than on_trip and stop falls back to
     * white_color.
     */
    public int getStatusColor(@NotNull String status) {
        if (status.equalsIgnoreCase(context.getString(R.string.on_trip))) {
            return R.color.running;
        } else if (status.equalsIgnoreCase(context.getString(R.string.stop))) {
            return R.color.stop;
        }
        return R.color.white_color;
    }

    public interface StatusSelectListener {
        void onStatusSelected(int position);
    }

    /**
     * Returns the list's own spelling of the selection: with selectedStatus "STOP" and an item
     * "Stop", it returns "Stop". If nothing matches, for example after setSelectedStatus with an
     * unknown value, the first item is returned. The list must not be empty.
     */
    public String getSelectedStatus() {
        for (int i = 0; i < getAllItems().size(); i++) {
            if (selectedStatus.equalsIgnoreCase(getAllItems().get(i))) {
                return getAllItems().get(i);
            }
        }
        return getAllItems().get(0);
    }

    /**
     * Matches the same way as getSelectedStatus but returns the position, and 0 when nothing
     * matches.
     */
    public int getSelectedIndex() {
        for (int i = 0; i < getAllItems().size(); i++) {
            if (selectedStatus.equalsIgnoreCase(getAllItems().get(i))) {
                return i;
            }
        }
        return 0;
    }
}

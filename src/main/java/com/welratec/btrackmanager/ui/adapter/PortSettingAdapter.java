/*
 * Lists the ports a user can choose from, lets the user tick ports and reorder the rows by
 * dragging, and turns the choice back into a comma-separated string of names. setSelectedPorts
 * rebuilds the fixed port list from such a string, marks the named ports and moves them to the
 * front in the given order. getSelectedPortNames reads the ticks back out in the current row
 * order. Row binding keeps each checkbox in step with its model's isSelect flag. A long press
 * hands the holder to the ItemActionCallback to start a drag, and onItemMoved then swaps models as
 * rows pass each other.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import app.storage.SessionPrefs;

import com.welratec.btrackmanager.R;
import com.welratec.btrackmanager.model.PortSettingModel;
import com.welratec.btrackmanager.widget.swipe.ItemActionCallback;
import com.welratec.btrackmanager.widget.swipe.ItemMoveListener;
import com.welratec.btrackmanager.widget.swipe.SwipeHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

public class PortSettingAdapter extends RecyclerView.Adapter<PortSettingAdapter.ItemViewHolder>
        implements ItemMoveListener {

    /**
     * Receives the row's holder on a long press so that a drag can start.
     */
    private final ItemActionCallback dragListener;
    private ArrayList<PortSettingModel> models = new ArrayList<>();
    private Context context;
    /**
     * Screen rights are read once at construction, so later changes are not seen by
     * setSelectedPorts.
     */
    private final Set<String> featureFlags;

    public PortSettingAdapter(Context context, ItemActionCallback dragListener) {
        this.dragListener = dragListener;
        this.context = context;
        featureFlags = new SessionPrefs(context).getScreenRights();
    }

    /**
     * Joins the names of the selected models with commas in the current row order, and the flag
     * keeps a comma off the front. With IGNITION and DOOR ticked in that order the result is
     * "IGNITION,DOOR"; with nothing ticked it is an empty string.
     */
    public String getSelectedPortNames() {
        StringBuilder portNames = new StringBuilder();
        int flag = 0;
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getIsSelect()) {
                if (flag == 0) {
                    portNames.append(models.get(i).getPortName());
                    flag++;
                } else {
                    portNames.append(",");
                    portNames.append(models.get(i).getPortName());
                }
            }
        }

        return portNames.toString();
    }

    @Override
    public void onItemSwiped(int position) {
        // Swiping is not handled
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        PortSettingModel model = models.get(position);

        // Detaches the listener left over from the row's previous model before the checked state
        // is set, so the setChecked calls below do not write into that model.
        holder.checkbox.setOnCheckedChangeListener(null);

        if (model.getIsSelect()) {
            holder.checkbox.setChecked(true);
        } else {
            holder.checkbox.setChecked(false);
        }

        // From here on, every check change, including the tap toggle below, writes straight into
        // this row's model.
        holder.checkbox.setOnCheckedChangeListener((buttonView, isChecked) ->
                model.setIsSelect(isChecked));

        // Every model is created in setSelectedPorts, and each of its seven names has a case here,
        // so image is always set to a drawable.
        int image = 0;
        switch (model.getPortName()) {
            case "IGNITION":
                image = R.drawable.ign_map;
                holder.tvName.setText(R.string.ignition);
                break;
            case "AC":
                image = R.drawable.ac_map;
                holder.tvName.setText(R.string.ac);
                break;
            case "DOOR":
                image = R.drawable.door_map;
                holder.tvName.setText(R.string.door);
                break;
            case "GPS":
                image = R.drawable.gps_map;
                holder.tvName.setText(R.string.gps);
                break;
            case "FUEL":
                image = R.drawable.fuel_map;
                holder.tvName.setText(R.string.fuel);
                break;
            case "POWER":
                image = R.drawable.pwr_map;
                holder.tvName.setText(R.string.power);
                break;
            case "SEATBELT":
                image = R.drawable.seatbelt_map;
                holder.tvName.setText(R.string.seatbelt);
                break;
        }

        // Tints the port icon by multiplying it with the primary color.
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, image);
        if (drawable != null) {
            drawable.setColorFilter(new PorterDuffColorFilter(androidx.core.content.ContextCompat.getColor(context,
                    R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY));
        }
        holder.imgPort.setImageDrawable(drawable);

        // A new detector is built on each bind and tied to this holder. onDown returns true so the
        // detector keeps receiving the gesture, a long press starts a drag, and a single tap flips
        // the checkbox, which updates the model through its listener.
        final GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                dragListener.onItemAction(holder);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                holder.checkbox.setChecked(!holder.checkbox.isChecked());
                return true;
            }
        });

        holder.checkbox.setChecked(model.getIsSelect());

        // Returning the detector's result consumes the touches it handled.
        holder.itemView.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));
    }

    /**
     * Replaces the whole list with fresh models, so any earlier ticks or drag order are dropped.
     */
    public void setSelectedPorts(String portNames) {
        String[] ports = portNames.split(",");
        models.clear();
        models.add(new PortSettingModel("IGNITION"));
        models.add(new PortSettingModel("AC"));
        models.add(new PortSettingModel("POWER"));
        models.add(new PortSettingModel("DOOR"));
        models.add(new PortSettingModel("GPS"));
        models.add(new PortSettingModel("SEATBELT"));
        // Fuel port only with the matching screen right
        if (featureFlags.contains("1449")) {
            models.add(new PortSettingModel("FUEL"));
        }

        // Example: for "GPS,AC" the list IGNITION, AC, POWER, DOOR, GPS, SEATBELT becomes GPS, AC,
        // POWER, DOOR, IGNITION, SEATBELT when GPS swaps into slot 0. AC then swaps with itself at
        // slot 1. Names that match no port are skipped.
        int filledIndex = 0;
        // An empty string selects nothing and keeps the default order.
        if (!portNames.equals("")) {
            for (String port : ports) {
                for (int k = 0; k < models.size(); k++) {
                    if (port.equals(models.get(k).getPortName())) {
                        models.get(k).setIsSelect(true);
                        // Swapping, rather than inserting, moves the matched port into the next
                        // front slot and sends the port that was there to the matched port's old
                        // slot.
                        Collections.swap(models, k, filledIndex);
                        filledIndex += 1;
                        break;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean onItemMoved(int fromPosition, int toPosition) {
        Collections.swap(models, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);

        return true;
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_port_item, parent, false);
        return new ItemViewHolder(v);
    }

    /**
     * Highlights the row light grey in onSelected. onClear resets the background to color 0, which
     * is fully transparent.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder
            implements SwipeHolder {
        TextView tvName;
        ImageView handleView;
        AppCompatCheckBox checkbox;
        ImageView imgPort;

        public ItemViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        @Override
        public void onSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onClear() {
            itemView.setBackgroundColor(0);
        }
    }
}

/*
 * Feeds a RecyclerView with playback trips, one row per trip, showing a type icon and letter, the
 * trip name, start and end times and a status badge. setTrips swaps in a new list and redraws it.
 * onCreateViewHolder inflates a row whose views the holder binds through ButterKnife, and
 * onBindViewHolder fills that row from the trip at its position. A tap on the row reports the trip
 * and its position to the hosting context, which must implement OnTripClickListener.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.welratec.btrackmanager.R;
import com.welratec.btrackmanager.extra.MarkerIcons;
import com.welratec.btrackmanager.extra.util.CommonUtils;
import com.welratec.btrackmanager.extra.util.DateUtils;
import com.welratec.btrackmanager.model.PlaybackTripsItem;

import java.util.ArrayList;

public class PlaybackTripAdapter extends RecyclerView.Adapter<PlaybackTripAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until setTrips is called.
     */
    private ArrayList<PlaybackTripsItem> trips;
    private Context context;
    private OnTripClickListener tripClickListener;
    /**
     * Maps a trip's type to its arrow icon and its status to the badge background.
     */
    private MarkerIcons tripStyleHelper;

    public PlaybackTripAdapter(Context context, OnTripClickListener tripClickListener) {
        this.context = context;
        this.trips = new ArrayList<>();
        this.tripStyleHelper = new MarkerIcons(context);
        this.tripClickListener = tripClickListener;
    }

    @Override
    public PlaybackTripAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.lay_playback_trip_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlaybackTripAdapter.ViewHolder holder, final int position) {
        final PlaybackTripsItem trip = trips.get(position);
        holder.imgArrow.setImageResource(tripStyleHelper.getTripTypeIcon(trip.getTripType()));
        // Shows only the first character of the trip type, so an empty type string throws here.
        holder.tvTripType.setText(String.valueOf(trip.getTripType().charAt(0)));
        holder.tvTripName.setText(trip.getTripName());

        // Pattern follows the saved clock preference: a trip starting at 14:05 shows as 14:05, or
        // as 02:05 PM in 12-hour mode.
        String timeFormat = CommonUtils.is24HourFormatSaved(context) ? "HH:mm" : "hh:mm a";
        holder.tvStartTime.setText(DateUtils.instance.formatMillis(timeFormat, trip.getStartTime()));
        holder.tvEndTime.setText(DateUtils.instance.formatMillis(timeFormat, trip.getEndTime()));

        holder.tvStatus.setText(CommonUtils.getTripStatusText(context, trip.getTripStatus()));
        holder.tvStatus.setBackgroundResource(tripStyleHelper.getTripStatusBackground(trip.getTripStatus()));

        // The position reported is the one captured at bind time. The listener is read from the
        // context on each tap, so a context that does not implement OnTripClickListener throws
        // ClassCastException.
        holder.panelTrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hosting context receives the click
                tripClickListener = ((OnTripClickListener) context);
                tripClickListener.onTripClick(trip, position);
            }
        });
    }

    /**
     * Keeps the given list itself, not a copy, and redraws every row.
     */
    public void setTrips(ArrayList<PlaybackTripsItem> trips) {
        this.trips = trips;
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    public PlaybackTripsItem getTrip(int position) {
        return trips.get(position);
    }

    @Override
    public int getItemCount() {
        return trips.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgArrow;
        TextView tvTripType;
        TextView tvTripName;
        TextView tvStartTime;
        TextView tvEndTime;
        TextView tvStatus;
        ViewGroup panelTrip;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnTripClickListener {
        void onTripClick(PlaybackTripsItem trip, int position);
    }
}

/*
 * Shows the stops of a trip as rows with a marker icon, point name, visit status, reach time, halt
 * time and student text. Row taps are reported to the hosting context, which must implement
 * OnStoppageClickListener. Rows flagged as history stops show an info icon that toggles a tooltip.
 * The adapter keeps a single tooltip and a single shown flag for all rows, and dismissTooltip lets
 * the host close the tooltip from outside.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import lib.tooltip.TooltipPopup;

import com.welratec.btrackmanager.R;
import com.welratec.btrackmanager.extra.MarkerIcons;
import com.welratec.btrackmanager.extra.util.CommonUtils;
import com.welratec.btrackmanager.extra.util.DateUtils;
import com.welratec.btrackmanager.model.Stoppages;

import java.util.ArrayList;

public class TripDetailAdapter extends RecyclerView.Adapter<TripDetailAdapter.MyViewHolder> {

    private ArrayList<Stoppages> stoppages;
    private Context context;
    private OnStoppageClickListener listener;
    private MarkerIcons helper;
    /**
     * Holds the most recently shown tooltip. It is set in the same tap that sets tooltipShown to
     * true.
     */
    private TooltipPopup activeTooltip;
    /**
     * Shared across all rows, so a tap on any row's info icon while a tooltip is up closes that
     * tooltip instead of opening a new one.
     */
    private boolean tooltipShown;

    public TripDetailAdapter(Context context) {
        this.context = context;
        this.stoppages = new ArrayList<>();
        this.helper = new MarkerIcons(context);
    }

    @Override
    public TripDetailAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.lay_trip_detail_item, parent, false);
        return new MyViewHolder(view);
    }

    // Method to dismiss the currently active tooltip
    public void dismissTooltip() {
        // Clears the flag even when nothing is showing, so the next info tap opens a tooltip.
        if (activeTooltip != null && activeTooltip.isShowing()) {
            activeTooltip.dismiss();
        }
        tooltipShown = false;
    }

    @Override
    public void onBindViewHolder(TripDetailAdapter.MyViewHolder holder, int position) {
        final Stoppages stoppage = stoppages.get(position);
        holder.tvPointName.setText(stoppage.getPointName());
        holder.tvHaltTime.setText(stoppage.getHaltTime());
        holder.tvStudent.setText(stoppage.getStudent());
        String timeFormat = CommonUtils.is24HourFormatSaved(context) ? "HH:mm" : "hh:mm a";
        // A reach time of zero or less is shown as "--" rather than formatted.
        if (stoppage.getReachTime() > 0) {
            holder.tvReachTime.setText(DateUtils.instance.formatMillis(timeFormat, stoppage.getReachTime()));
        } else {
            holder.tvReachTime.setText("--");
        }

        holder.tvStatus.setText(CommonUtils.getVisitStatusText(context, stoppage.getStoppageType()));

        Bitmap iconBitmap;
        // Points named start or end, in any letter case, get the playback start and end icons.
        // Every other stop gets a marker labelled from its stoppage type and counter.
        if (stoppage.getPointName().equalsIgnoreCase("start")) {
            iconBitmap = helper.createPlaybackIcon(context, "start");
        } else if (stoppage.getPointName().equalsIgnoreCase("end")) {
            iconBitmap = helper.createPlaybackIcon(context, "end");
        } else {
            iconBitmap = helper.createLabeledMarker(context, stoppage.getStoppageType(), stoppage.getCounter());
        }
        holder.ivStatus.setImageBitmap(iconBitmap);

        holder.ivHistoryInfo.setVisibility(stoppage.isHistoryStoppage() ? View.VISIBLE : View.GONE);

        holder.ivHistoryInfo.setOnClickListener(view -> {
            // Second click: dismiss the shown tooltip
            if (tooltipShown) {
                tooltipShown = false;
                activeTooltip.dismiss();
                return;
            }

            tooltipShown = true;
            TooltipPopup.Builder builder = new TooltipPopup.Builder(holder.ivHistoryInfo);
            builder.setText(R.string.data_delayed_updated);
            builder.setGravity(Gravity.TOP);//Top Centered Tooltip
            builder.setTextColor(context.getResources().getColor(R.color.colorWhite));//Text color
            // Keeps the shown popup so that the next tap or dismissTooltip can close it.
            activeTooltip = builder.show();
        });

        // The context is cast on each tap, so a host that does not implement
        // OnStoppageClickListener throws ClassCastException.
        holder.layTripDetail.setOnClickListener(view -> {
            listener = ((OnStoppageClickListener) context);
            listener.onStoppageClick(stoppage);
        });
    }

    /**
     * Keeps the given list itself, not a copy, and redraws every row.
     */
    public void setStoppages(ArrayList<Stoppages> stoppages) {
        this.stoppages = stoppages;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return stoppages.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ViewGroup layTripDetail;
        ImageView ivStatus;
        TextView tvPointName;
        TextView tvStatus;
        TextView tvReachTime;
        ImageView ivHistoryInfo;
        TextView tvHaltTime;
        TextView tvCount;
        TextView tvStudent;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnStoppageClickListener {
        void onStoppageClick(Stoppages stopage);
    }
}

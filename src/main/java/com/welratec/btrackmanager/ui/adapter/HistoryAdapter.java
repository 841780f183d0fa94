/*
 * Shows command history entries in a RecyclerView. setBeans swaps in a new list and refreshes
 * every row, and onCreateViewHolder inflates lay_history into a holder that ButterKnife binds.
 * onBindViewHolder turns one HistoryBean into colored command text, time, user, a localized result
 * and an icon that shows where the command came from.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.welratec.btrackmanager.R;
import com.welratec.btrackmanager.extra.util.CommonUtils;
import com.welratec.btrackmanager.model.HistoryBean;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {
    /**
     * Used both to inflate rows and to read strings, colors and drawables.
     */
    private Context context;
    /**
     * Starts empty so that getItemCount returns 0 before setBeans is called.
     */
    private ArrayList<HistoryBean> beans = new ArrayList<>();

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public HistoryAdapter.HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed so that
        // the layout's params resolve against it.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.lay_history, parent, false);
        HistoryViewHolder viewHolder = new HistoryViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryAdapter.HistoryViewHolder holder, int position) {
        // position indexes beans directly, so the list must not change without a notify call, or
        // the index can fall out of range.
        HistoryBean historyBean = beans.get(position);
        holder.tvCommand.setText(CommonUtils.getCommandText(context, historyBean.getCommand()));
        // Concatenating with an empty string turns the time value into text, whatever its type.
        holder.tvDateTime.setText("" + historyBean.getTime());
        holder.tvActionBy.setText(context.getResources().getString(R.string.by) + " : " + historyBean.getUserName());
        String result;
        // Matching ignores case: SUCCESS or success gives the success string, FAIL or fail gives
        // the fail string, and any other status, such as PENDING, shows the send string. getStatus
        // must not return null, since equalsIgnoreCase is called on it.
        if (historyBean.getStatus().equalsIgnoreCase("SUCCESS")) {
            result = context.getResources().getString(R.string.success);
        } else if (historyBean.getStatus().equalsIgnoreCase("FAIL")) {
            result = context.getResources().getString(R.string.fail);
        } else {
            result = context.getResources().getString(R.string.send);
        }

        holder.tvStatus.setText(context.getResources().getString(R.string.result) + " : " + result);

        // Only the command on, in any case, is drawn in the running color; every other command,
        // for example OFF, is red.
        if (historyBean.getCommand().equalsIgnoreCase("on"))
            holder.tvCommand.setTextColor(ContextCompat.getColor(context, R.color.running));
        else
            holder.tvCommand.setTextColor(ContextCompat.getColor(context, R.color.red));

        // Remark tells where the command came from: mobile app or web
        holder.imgFrom.setVisibility(View.VISIBLE);
        // Visibility is set back to VISIBLE first because holders are reused, so a row that hid
        // the icon earlier would otherwise keep it hidden. M or From Mobile App, in any case,
        // gives the phone icon.
        if (historyBean.getRemark().equalsIgnoreCase("M") || historyBean.getRemark().equalsIgnoreCase("From Mobile App")) {
            holder.imgFrom.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.mobile_phone, null));
        } else if (historyBean.getRemark().equalsIgnoreCase("W")) {
            holder.imgFrom.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.web, null));
        } else {
            // INVISIBLE, unlike GONE, keeps the icon's space in the row for remarks that match
            // neither branch.
            holder.imgFrom.setVisibility(View.INVISIBLE);
        }
    }

    public void setBeans(ArrayList<HistoryBean> beans) {
        // Keeps the caller's list by reference, so later changes to it show only after another
        // notify call. Passing null would make getItemCount fail.
        this.beans = beans;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView tvCommand;

        ImageView imgFrom;

        TextView tvStatus;

        TextView tvDateTime;

        TextView tvActionBy;

        public HistoryViewHolder(View view) {
            super(view);
            // ButterKnife.bind looks up HistoryAdapter$HistoryViewHolder_ViewBinding and fills the
            // five view fields; onBindViewHolder relies on them being set.
            ButterKnife.bind(this, view);
        }


    }
}

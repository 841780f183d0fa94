/*
 * Lists map types as radio buttons and reports the user's choices through OnMapTypeClickListener.
 * setMapTypes swaps in a new list and refreshes the rows. onBindViewHolder checks each button from
 * the bean's default flag and attaches a listener that carries that row's position and bean. The
 * adapter does not change other rows when one is chosen; that is left to the listener.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.welratec.btrackmanager.R;
import com.welratec.btrackmanager.model.MapTypeBean;

import java.util.ArrayList;

public class MapTypeAdapter extends RecyclerView.Adapter<MapTypeAdapter.MapTypeViewHolder> {
    private ArrayList<MapTypeBean> mapTypes;
    private Context context;
    private OnMapTypeClickListener listener;

    public MapTypeAdapter(Context context, OnMapTypeClickListener listener) {
        this.context = context;
        this.mapTypes = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it show only after a
     * notify call.
     */
    public ArrayList<MapTypeBean> getMapTypes() {
        return mapTypes;
    }

    @Override
    public void onBindViewHolder(MapTypeViewHolder holder, int position) {
        MapTypeBean beanObj = mapTypes.get(position);
        holder.radioButton.setText(beanObj.getMapName());
        // Clearing the old listener first stops setChecked from firing the listener left over from
        // this holder's previous row, which would report that row's position and bean.
        holder.radioButton.setOnCheckedChangeListener(null);
        holder.radioButton.setChecked(beanObj.isDefaultMap());
        // Fires on both checking and unchecking; the listener receives the position and bean but
        // not isChecked.
        holder.radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            holder.radioButton.setChecked(isChecked);
            listener.onMapTypeSelected(position, beanObj);
        });
        int lastPosition = getMapTypes().size() - 1;
        // INVISIBLE rather than GONE hides the last row's separator but keeps the space it takes
        // up.
        holder.mapTypeView.setVisibility(position == lastPosition ? View.INVISIBLE : View.VISIBLE);
    }

    public void setMapTypes(ArrayList<MapTypeBean> mapTypes) {
        this.mapTypes = mapTypes;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mapTypes.size();
    }

    @Override
    public MapTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_map_provider, parent, false);
        return new MapTypeViewHolder(v);
    }

    public interface OnMapTypeClickListener {
        void onMapTypeSelected(int position, MapTypeBean data);
    }

    class MapTypeViewHolder extends RecyclerView.ViewHolder {
        RadioButton radioButton;
        View mapTypeView;

        MapTypeViewHolder(View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.rbName);
            mapTypeView = itemView.findViewById(R.id.viewMapType);
        }
    }
}

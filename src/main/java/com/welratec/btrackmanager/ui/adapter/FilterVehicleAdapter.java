/*
 * Abstract RecyclerView adapter for a checkable vehicle list that also implements Filterable. Each
 * row's holder has a checkbox and a name label that its ViewBinding class fills and clears.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.view.View;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FilterVehicleAdapter extends RecyclerView.Adapter<FilterVehicleAdapter.MyViewholder> implements Filterable {

    /**
     * FilterListener declares no methods, so implementing it adds no behaviour.
     */
    public interface FilterListener {
    }

    public void clearSelection() {
        throw null;
    }

    public void selectAll() {
        throw null;
    }

    public String getSearchText() {
        throw null;
    }


    /**
     * chMain and tvName stay null until FilterVehicleAdapter$MyViewholder_ViewBinding runs, and
     * they return to null after its unbind.
     */
    public class MyViewholder extends RecyclerView.ViewHolder {

        AppCompatCheckBox chMain;
        TextView tvName;

        protected MyViewholder(View itemView) {
            super(itemView);
        }
    }
}

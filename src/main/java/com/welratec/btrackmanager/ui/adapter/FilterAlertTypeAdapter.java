/*
 * Abstract RecyclerView adapter for a checkable list of alert types that also implements
 * Filterable. Each row's holder keeps a checkbox and a name label.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.view.View;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FilterAlertTypeAdapter extends RecyclerView.Adapter<FilterAlertTypeAdapter.MyViewholder> implements Filterable {


    public int getCheckedCount() {
        throw null;
    }

    public void clearFilter() {
        throw null;
    }


    /**
     * FilterAlertTypeAdapter$MyViewholder_ViewBinding sets chMain and tvName, and its unbind sets
     * them back to null.
     */
    class MyViewholder extends RecyclerView.ViewHolder {

        AppCompatCheckBox chMain;
        TextView tvName;

        protected MyViewholder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * Shows a list of stoppage limits from R.array.stoppage under a stoppage title ending in ">=" and
 * reports an int limit to a listener. A tap in the list stores and reports the adapter's value,
 * then closes. Back reports the stored value, then closes. The navigation button closes without
 * reporting. The stored value starts as the one passed to the constructor.
 */
package com.welratec.btrackmanager.widget.playback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welratec.btrackmanager.R;
import com.welratec.btrackmanager.ui.adapter.StoppageLimitAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class StoppageDialog extends AppCompatDialog implements StoppageLimitAdapter.OnStoppageSelectedListener {

    /**
     * Receives the value the adapter passes for the tapped row, or the starting value when the
     * dialog is closed by back.
     */
    public interface OnStoppageSelectedListener {
        void onStoppageSelected(int stoppage);
    }

    private OnStoppageSelectedListener listener;

    /**
     * Starts as the caller's value, so back without a list tap hands that same value back.
     */
    private int selectedValue;

    public StoppageDialog(Context context, final int themeResId, int selectedValue) {
        super(context, themeResId);

        Intrinsics.checkParameterIsNotNull(context, "context");
        this.selectedValue = selectedValue;
        this.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_playback_stoppage1, null));

        // Not cancelable, so touching outside does not close the dialog.
        this.setCancelable(false);
        Toolbar toolbar = this.findViewById(R.id.toolbar);

        Intrinsics.checkExpressionValueIsNotNull(toolbar, "toolbar");
        toolbar.setTitle(context.getString(R.string.stoppage) + " >=");
        RecyclerView recyclerView = this.findViewById(R.id.rvStoppage);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rvStoppage");
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        String[] stoppageArray = context.getResources().getStringArray(R.array.stoppage);
        Intrinsics.checkExpressionValueIsNotNull(stoppageArray, "context.resources.getStringArray(R.array.stoppage)");
        // The adapter gets the raw strings and this dialog as its selection listener.
        StoppageLimitAdapter adapter = new StoppageLimitAdapter(context, stoppageArray, this);
        RecyclerView recyclerView2 = this.findViewById(R.id.rvStoppage);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "rvStoppage");
        recyclerView2.setAdapter(adapter);


        ((Toolbar) this.findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Unlike back, this closes without telling the listener anything.
                dismiss();
            }
        });
    }

    public final void setListener(OnStoppageSelectedListener stoppageIntegration) {
        Intrinsics.checkParameterIsNotNull(stoppageIntegration, "stoppageIntegration");
        this.listener = stoppageIntegration;
    }

    @Override
    public void onStoppageSelected(int value) {
        this.selectedValue = value;
        if (this.listener != null) {
            if (this.listener != null) {
                this.listener.onStoppageSelected(this.selectedValue);
            }
        }

        // Closes even without a listener, unlike a list pick in SpeedDialog.
        this.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (this.listener != null) {
            if (this.listener != null) {
                this.listener.onStoppageSelected(this.selectedValue);
            }
        }

        this.dismiss();
    }
}

/*
 * Shows a speed filter dialog: a list of speeds from R.array.speed and two radio buttons that
 * choose whether the filter is at or above (>=) or at or below (<=) the picked speed. The listener
 * receives the direction flag and the chosen speed string. A tap in the list reports at once and
 * closes. The navigation button and back report the index last set, if any, then close. The radio
 * buttons only change the direction used by later reports.
 */
package com.welratec.btrackmanager.widget.playback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welratec.btrackmanager.R;
import com.welratec.btrackmanager.ui.adapter.SpeedAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class SpeedDialog extends AppCompatDialog implements SpeedAdapter.OnSpeedSelectedListener {

    /**
     * isGreater is true for >= and false for <=. The string argument carries the selected entry of
     * R.array.speed, despite its parameter name.
     */
    public interface OnSpeedSelectedListener {
        void onSpeedSelected(boolean isGreater, String stoppage);
    }

    private OnSpeedSelectedListener listener;

    /**
     * Starts at >=, so a report made before any radio tap carries true.
     */
    private boolean isGreater = true;
    /**
     * Index into R.array.speed. -1 means nothing has been chosen yet.
     */
    private int checkedIndex = -1;
    /**
     * Kept as a field so setCheckedIndex can move the list's highlight.
     */
    private SpeedAdapter speedAdapter;
    public SpeedDialog(Context context, final int themeResId, String speedUnit) {
        super(context, themeResId);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(speedUnit, "speedUnit");
        this.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_playback_speed, null));

        // Not cancelable, so touching outside does not close the dialog. The closes below all go
        // through dismiss.
        this.setCancelable(false);
        Toolbar toolbar = this.findViewById(R.id.toolbar);

        Intrinsics.checkExpressionValueIsNotNull(toolbar, "toolbar");
        toolbar.setTitle("");
        RecyclerView recyclerView = this.findViewById(R.id.rvSpeed);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rvSpeed");
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Adapter positions must match this array's indexes, because each report reads the speed
        // text back from the same array by index.
        String[] speedOptions = context.getResources().getStringArray(R.array.speed);
        Intrinsics.checkExpressionValueIsNotNull(speedOptions, "context.resources.getStringArray(R.array.speed)");
        speedAdapter = new SpeedAdapter(context, speedOptions, speedUnit, this);
        recyclerView.setAdapter(speedAdapter);

        RadioButton radioButton1 = this.findViewById(R.id.rbtnSpeedGreater);
        Intrinsics.checkExpressionValueIsNotNull(radioButton1, "rbtnSpeedGreater");
        // The label reads as the speed string followed by >=; the other button's label ends in <=.
        radioButton1.setText(context.getString(R.string.speed) + " >=");

        RadioButton radioButton2 = this.findViewById(R.id.rbtnSpeedLess);
        Intrinsics.checkExpressionValueIsNotNull(radioButton2, "rbtnSpeedLess");
        radioButton2.setText(context.getString(R.string.speed) + " <=");

        ((Toolbar) this.findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Only an index of 0 or above is reported here. -1 closes the dialog
                // silently. An index past the array's end would throw.
                if (listener != null && checkedIndex >= 0) {
                    if (listener != null) {
                        OnSpeedSelectedListener speedListener = listener;

                        boolean greater = isGreater;
                        Context dialogContext = SpeedDialog.this.getContext();
                        Intrinsics.checkExpressionValueIsNotNull(dialogContext, "getContext()");

                        // For example, a checkedIndex of 2 sends the third entry of R.array.speed.
                        String speed = dialogContext.getResources().getStringArray(R.array.speed)[checkedIndex];
                        // This text is only the message used if the array entry is null.
                        String message = "getContext().resources.g…array.speed)[iCheckValue]";
                        Intrinsics.checkExpressionValueIsNotNull(speed, message);

                        String selectedSpeed = speed;
                        speedListener.onSpeedSelected(greater, selectedSpeed);
                    }
                }

                // Dismisses whether or not anything was reported.
                SpeedDialog.this.dismiss();
            }
        });
        ((RadioButton)this.findViewById(R.id.rbtnSpeedGreater))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        SpeedDialog dialog = SpeedDialog.this;
                        Intrinsics.checkExpressionValueIsNotNull(it, "it");
                        dialog.onClick(it);
                    }
                });
        ((RadioButton)this.findViewById(R.id.rbtnSpeedLess))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        SpeedDialog dialog = SpeedDialog.this;
                        Intrinsics.checkExpressionValueIsNotNull(it, "it");
                        dialog.onClick(it);
                    }
                });
    }

    /**
     * Replaces any earlier listener. A null argument fails the Kotlin check.
     */
    public final void setListener(OnSpeedSelectedListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.listener = listener;
    }

    @Override
    public void onSpeedSelected(int speedIndex) {
        // A pick from the list is reported at once, including index 0, as when closing by the
        // navigation button or back. Without a listener the dialog stays open.
        checkedIndex = speedIndex;

        if (listener != null) {
            if (listener != null) {
                OnSpeedSelectedListener speedListener = listener;

                boolean greater = isGreater;
                Context dialogContext = this.getContext();
                Intrinsics.checkExpressionValueIsNotNull(dialogContext, "context");

                // The index comes straight from the adapter's callback. For example, position 0
                // reports the first speed in the array.
                String speed = dialogContext.getResources().getStringArray(R.array.speed)[checkedIndex];
                String  message = "context.resources.getStr…array.speed)[iCheckValue]";
                Intrinsics.checkExpressionValueIsNotNull(speed, message);

                String selectedSpeed = speed;
                speedListener.onSpeedSelected(greater, selectedSpeed);
            }

            this.dismiss();
        }
    }


    /**
     * Stores a preset choice for the navigation and back reports and highlights it in the list.
     * For example, setCheckedIndex(1) followed by back reports the second speed without any list
     * tap. Passing -1 makes those closes silent.
     */
    public final void setCheckedIndex(int index) {
        this.checkedIndex = index;
        if (this.speedAdapter != null) {
            this.speedAdapter.setSelectedPosition(this.checkedIndex);
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the same rule as the navigation button: only an index of 0 or above is reported.
        if (listener != null && checkedIndex >= 0) {
            if (listener != null) {
                OnSpeedSelectedListener speedListener = listener;

                boolean greater = isGreater;
                Context dialogContext = this.getContext();
                Intrinsics.checkExpressionValueIsNotNull(dialogContext, "context");

                String speed = dialogContext.getResources().getStringArray(R.array.speed)[checkedIndex];
                String message = "context.resources.getStr…array.speed)[iCheckValue]";
                Intrinsics.checkExpressionValueIsNotNull(speed, message);

                String selectedSpeed = speed;
                speedListener.onSpeedSelected(greater, selectedSpeed);
            }
        }

        this.dismiss();
    }

    /**
     * Sets isGreater from the clicked radio button, but only if that button is now checked. An
     * unchecked button or any other view leaves it unchanged. For example, tapping the <= button
     * sets false, so the next report passes false.
     */
    public final void onClick(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        boolean greater;
        switch(view.getId()) {
            case R.id.rbtnSpeedGreater:
                RadioButton v1 = this.findViewById(R.id.rbtnSpeedGreater);
                Intrinsics.checkExpressionValueIsNotNull(v1, "rbtnSpeedGreater");
                if (!v1.isChecked()) {
                    return;
                }
                greater = true;
                break;
            case R.id.rbtnSpeedLess:
                RadioButton v2 = this.findViewById(R.id.rbtnSpeedLess);
                Intrinsics.checkExpressionValueIsNotNull(v2, "rbtnSpeedLess");
                if (!v2.isChecked()) {
                    return;
                }
                greater = false;
                break;
            default:
                return;
        }

        this.isGreater = greater;
    }
}

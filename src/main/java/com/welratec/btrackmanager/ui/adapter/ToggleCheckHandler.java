/*
 * Row click handler that flips the rb_main radio of the row it was built for; that radio's check
 * listener then acts on the change.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.welratec.btrackmanager.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class ToggleCheckHandler extends Lambda<Unit> implements Function1<View, Unit> {

    final View itemView;

    ToggleCheckHandler(View view) {
        super(1);
        this.itemView = view;
    }

    @Override
    public Unit invoke(View view) {
        toggleCheck(view);
        return Unit.INSTANCE;
    }

    /**
     * Looks up the radio in the captured itemView, not the clicked view passed in, so one handler
     * is built for each bound row.
     */
    public void toggleCheck(@NotNull View it) {
        AppCompatRadioButton rbMain = (AppCompatRadioButton) itemView.findViewById(R.id.rb_main);
        rbMain.setChecked(!rbMain.isChecked());
    }
}

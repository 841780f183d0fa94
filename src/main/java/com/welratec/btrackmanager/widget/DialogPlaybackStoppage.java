/*
 * Dialog listing stoppage durations as radio buttons from 0 to 300 minutes in steps of 5, with the
 * last saved choice pre-checked. Each show rebuilds the list. Save keeps the checked duration and
 * passes it to the StoppageListener given at construction, and Cancel only closes.
 */
package com.welratec.btrackmanager.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;

import com.welratec.btrackmanager.R;

public class DialogPlaybackStoppage extends androidx.appcompat.app.AppCompatDialog implements View.OnClickListener {
    RadioGroup rgStoppage;
    TextView tvStoppage;
    Button btnCancel;
    Button btnSave;
    NestedScrollView scrollView;
    private StoppageListener stoppageListener;
    private int selectedStoppage;


    /**
     * The 61 passes give ids 0, 5, … 300, and each id is the number of minutes shown. With
     * selectedStoppage 15 the fourth button is checked. The field starts at 0, so a first showing
     * checks 0 minutes.
     */
    private void populateOptions() {
        rgStoppage.removeAllViews();
        int id = 0;
        for (int i = 0; i <= 60; i++) {
            final AppCompatRadioButton radioButton = (AppCompatRadioButton) getLayoutInflater()
                    .inflate(R.layout.template_radiobutton, null);
            radioButton.setId(id);
            if (id == selectedStoppage) {
                radioButton.setChecked(true);
                // Waits for layout so the checked row's top is known before scrolling to it.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(0, radioButton.getBottom() - radioButton.getHeight());
                    }
                });
            }
            radioButton.setText(id + "  " + getContext().getString(R.string.minutes));
            id += 5;
            rgStoppage.addView(radioButton);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                Log.e("Check", "" + rgStoppage.getCheckedRadioButtonId());
                // The checked id is the duration in minutes and becomes the pre-checked value for
                // the next show. Cancel leaves it unchanged.
                selectedStoppage = rgStoppage.getCheckedRadioButtonId();
                dismiss();
                if (stoppageListener != null) {
                    stoppageListener.onStoppageSelected(selectedStoppage);
                }
                break;
            default:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_playback_stoppage);
        ButterKnife.bind(this);
        btnCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    /**
     * Options are built after super.show because, on the first show, that call runs onCreate,
     * which binds rgStoppage and scrollView. Before that they are null.
     */
    @Override
    public void show() {
        super.show();
        populateOptions();
    }

    /**
     * Protected, so only this package or a subclass can create the dialog.
     */
    protected DialogPlaybackStoppage(Context context, StoppageListener stoppageListener) {
        super(context);
        this.stoppageListener = stoppageListener;
    }

    public interface StoppageListener {
        void onStoppageSelected(int stoppage);
    }
}

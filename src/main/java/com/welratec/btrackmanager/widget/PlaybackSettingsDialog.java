/*
 * Shows the playback settings sheet: eight switches toggle map layers and a speed filter, and two
 * rows open sub-dialogs for choosing a stoppage limit and a speed threshold. Most switch changes
 * go straight to PlaybackSettingListener. The speed filter is kept in speedEnabled, greaterThan
 * and speedValue and reported as a whole through onSettingsApplied whenever the dialog is
 * dismissed, or at once when the filter is turned off. The speed sub-dialog calls back into
 * onSpeedSelected and the stoppage sub-dialog into onStoppageSelected, and showTrip fills the trip
 * summary row from a PlaybackTripsItem.
 */
package com.welratec.btrackmanager.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;

import com.welratec.btrackmanager.R;
import com.welratec.btrackmanager.extra.MarkerIcons;
import com.welratec.btrackmanager.extra.util.CommonUtils;
import com.welratec.btrackmanager.extra.util.DateUtils;
import com.welratec.btrackmanager.model.PlaybackTripsItem;
import com.welratec.btrackmanager.ui.activity.PlaybackActivity;
import com.welratec.btrackmanager.widget.playback.SpeedDialog;
import com.welratec.btrackmanager.widget.playback.StoppageDialog;

/**
 * Acts as the listener for its own switches and rows and for both sub-dialogs, so every UI event
 * in the sheet funnels into this one object.
 */
@SuppressLint("SetTextI18n")
public final class PlaybackSettingsDialog extends androidx.appcompat.app.AppCompatDialog implements StoppageDialog.OnStoppageSelectedListener, SpeedDialog.OnSpeedSelectedListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Unit label appended after every speed shown in tvSpeed; it is also handed to SpeedDialog.
     */
    private final String speedUnit;
    private SpeedDialog speedDialog;
    private StoppageDialog stoppageDialog;
    private PlaybackSettingListener listener;
    private MarkerIcons tripResources;
    /**
     * The chosen speed threshold as text; empty means none has been recorded, which the close
     * paths use to turn the speed switch off.
     */
    private String speedValue;
    /**
     * Mirrors the swNoSpeed switch; while false, the speed label is kept blank.
     */
    private boolean speedEnabled;
    /**
     * Direction of the speed filter: true means at or above speedValue, false means at or below;
     * it starts as true.
     */
    private boolean greaterThan;
    private Context context;

    public interface PlaybackSettingListener {
        void setShowAlert(boolean show);

        void setShowIdle(boolean show);

        void setStoppageLimit(int minutes);

        void onSettingsApplied(boolean speedEnable, boolean greaterThan, String speedValue);

        void setShowMissed(boolean show);

        void setShowRoute(boolean show);

        void setShowUpcoming(boolean show);

        void setShowUnauthorised(boolean show);

        void setShowVisited(boolean show);

        void onTripSettingClicked();
    }

    /**
     * Builds both sub-dialogs once and reuses them every time a row is tapped; they share the
     * FullScreenDialogfilter style.
     */
    public PlaybackSettingsDialog(@NonNull Context context, int themeResId, @NonNull String speedUnit) {
        super(context, themeResId);
        this.greaterThan = true;
        this.speedValue = "";
        this.speedUnit = speedUnit;
        this.context = context;

        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_playback_setting, null);
        setContentView(inflate);
        this.stoppageDialog = new StoppageDialog(context, R.style.FullScreenDialogfilter, 0);
        stoppageDialog.setListener(this);
        this.speedDialog = new SpeedDialog(context, R.style.FullScreenDialogfilter, speedUnit);
        speedDialog.setListener(this);
        this.tripResources = new MarkerIcons(this.context);
        ((Toolbar) findViewById(R.id.toolbarSetting)).setTitle(context.getString(R.string.SETTINGS));
        ((Toolbar) findViewById(R.id.toolbarSetting)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Dismissing first reports the current speed settings. If no speed value is
                // recorded, the switch is then turned off, which clears the label and reports the
                // filter as disabled.
                PlaybackSettingsDialog.this.dismiss();
                if (speedValue.equals("")) {
                    SwitchCompat switchCompat = (SwitchCompat) findViewById(R.id.swNoSpeed);
                    switchCompat.setChecked(false);
                }
            }
        });
        ((SwitchCompat) findViewById(R.id.swShowAlert)).setOnCheckedChangeListener(this);
        ((SwitchCompat) findViewById(R.id.swShowIdle)).setOnCheckedChangeListener(this);
        ((SwitchCompat) findViewById(R.id.swShowRoute)).setOnCheckedChangeListener(this);
        ((SwitchCompat) findViewById(R.id.swNoSpeed)).setOnCheckedChangeListener(this);
        ((SwitchCompat) findViewById(R.id.swShowMissed)).setOnCheckedChangeListener(this);
        ((SwitchCompat) findViewById(R.id.swShowVisited)).setOnCheckedChangeListener(this);
        ((SwitchCompat) findViewById(R.id.swShowUpcoming)).setOnCheckedChangeListener(this);
        ((SwitchCompat) findViewById(R.id.swShowUnauthorised)).setOnCheckedChangeListener(this);
        findViewById(R.id.viewTripBG).setOnClickListener(this);

        AppCompatTextView appCompatTextView = (AppCompatTextView) findViewById(R.id.tvStoppage);
        // The initial label uses the first entry of the stoppage array, read as " >= " + entry + "
        // " + the min string.
        appCompatTextView.setText(" >= " + getContext().getResources().getStringArray(R.array.stoppage)[0] + " " + context.getString(R.string.min));
        findViewById(R.id.viewStoppage).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Both rows delegate to onClick, which picks the sub-dialog by view id.
                PlaybackSettingsDialog.this.onClick(v);
            }
        });
        findViewById(R.id.viewSpeed).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                PlaybackSettingsDialog.this.onClick(v);
            }
        });

        // All listeners are attached before the speed switch is turned on below. That switch
        // change therefore runs applySpeed with the activity's speed limit. listener is
        // still null at that point, so nothing is reported.
        findViewById(R.id.tripSetting).setOnClickListener(this);

        ((SwitchCompat) findViewById(R.id.swNoSpeed)).setChecked(true);
    }

    /**
     * Rounds to the nearest multiple of five so the value can match an entry in the speed array.
     * For 42, floor is 40 and ceiling is 45; 2 > 3 is false, so it returns 40. For 43, 3 > 2, so
     * it returns 45. For non-negative input the two distances add up to five, so there is never a
     * tie.
     */
    private final int roundToNearestFive(int value) {
        int floor = (value / 5) * 5;
        int ceiling = floor + 5;

        return (value - floor > ceiling - value) ? ceiling : floor;
    }

    @Override
    public void onStoppageSelected(int minute) {
        AppCompatTextView appCompatTextView = (AppCompatTextView) findViewById(R.id.tvStoppage);
        appCompatTextView.setText(" >= " + getContext().getResources().getStringArray(R.array.stoppage)[minute] + " " + getContext().getString(R.string.min));

        if (listener != null) {
            listener.setStoppageLimit(Integer.parseInt(getContext().getResources().getStringArray(R.array.stoppage)[minute]));
        }
    }

    /**
     * The trip type must be non-empty, since its first character is shown as a badge.
     */
    public final void showTrip(@NonNull PlaybackTripsItem playbackTripsItem) {
        ((ImageView) findViewById(R.id.img_arrow)).setImageResource(tripResources.getTripTypeIcon(playbackTripsItem.getTripType()));
        TextView textView = (TextView) findViewById(R.id.tv_trip_type);
        textView.setText(String.valueOf(playbackTripsItem.getTripType().charAt(0)));
        TextView textView2 = (TextView) findViewById(R.id.tv_trip_name);
        textView2.setText(playbackTripsItem.getTripName());
        // Times use the 24-hour format when that setting is saved, otherwise the 12-hour format
        // with an AM/PM marker.
        final String timeFormat = CommonUtils.is24HourFormatSaved(getContext()) ? "HH:mm" : "hh:mm a";

        TextView textView3 = (TextView) findViewById(R.id.tv_trip_start_time);

        textView3.setText(DateUtils.instance.formatMillis(timeFormat, Long.valueOf(playbackTripsItem.getStartTime())));

        TextView textView4 = (TextView) findViewById(R.id.tv_trip_end_time);
        StringBuilder sb = new StringBuilder(" - ");
        sb.append(DateUtils.instance.formatMillis(timeFormat, Long.valueOf(playbackTripsItem.getEndTime())));
        textView4.setText(sb.toString());

        TextView textView5 = (TextView) findViewById(R.id.tv_status);
        textView5.setText(CommonUtils.getTripStatusText(this.getContext(), playbackTripsItem.getTripStatus()));

        ((TextView) findViewById(R.id.tv_status)).setBackgroundResource(this.tripResources.getTripStatusBackground(playbackTripsItem.getTripStatus()));

    }

    public final void setListener(@NonNull PlaybackSettingListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the choice from SpeedDialog; the label reads ">= 40 " plus the unit, for example, or
     * stays blank while the filter is off. Nothing is reported until dismiss.
     */
    @Override
    public void onSpeedSelected(boolean greaterThan, @NonNull String checkValue) {
        this.greaterThan = greaterThan;
        this.speedValue = checkValue;
        AppCompatTextView appCompatTextView = (AppCompatTextView) findViewById(R.id.tvSpeed);
        appCompatTextView.setText(!this.speedEnabled ? "" : (greaterThan ? ">= " : "<= ") + checkValue + " " + this.speedUnit);
    }


    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            listener.onSettingsApplied(speedEnabled, greaterThan, speedValue);
        }
    }

    /**
     * The rounded value only selects the matching SpeedDialog entry, while speedValue and the
     * label keep the exact input. For 42, the "40" entry is selected if present, and 42 is stored
     * and shown. With no matching entry, indexOf gives -1, the same index used to clear the
     * selection.
     */
    public final void applySpeed(int value) {
        int value2 = roundToNearestFive(value);

        int index = kotlin.collections.ArraysKt.indexOf(getContext().getResources().getStringArray(R.array.speed), String.valueOf(value2));
        speedDialog.setCheckedIndex(index);
        speedValue = String.valueOf(value);
        AppCompatTextView appCompatTextView = (AppCompatTextView) findViewById(R.id.tvSpeed);
        appCompatTextView.setText(!speedEnabled ? "" : (greaterThan ? ">= " : "<= ") + String.valueOf(value) + " " + this.speedUnit);
    }

    @Override
    public void onBackPressed() {
        // The switch is turned off before the default back handling, so the disabled report comes
        // before the dismissal report.
        if (speedValue.equals("")) {
            SwitchCompat switchCompat = (SwitchCompat) findViewById(R.id.swNoSpeed);
            switchCompat.setChecked(false);
        }
        super.onBackPressed();
    }

    @Override
    public void onCheckedChanged(@NonNull CompoundButton compoundButton, boolean checked) {
        switch (compoundButton.getId()) {
            case R.id.swNoSpeed:
                // speedEnabled is set before applySpeed runs, so the label that applySpeed writes
                // is not blanked.
                this.speedEnabled = checked;
                if (!checked) {
                    speedDialog.setCheckedIndex(-1);
                    ((AppCompatTextView) findViewById(R.id.tvSpeed)).setText("");
                } else {
                    // Turning the filter on reads the speed limit from the current
                    // PlaybackActivity instance, which must exist at that moment.
                    applySpeed(PlaybackActivity.Companion.getInstance().getSpeedLimit());
                }
                Group groupAppliedSpeed = (Group) findViewById(R.id.groupAppliedSpeed);
                groupAppliedSpeed.setVisibility(speedEnabled ? View.VISIBLE : View.GONE);

                // Only turning the filter off is reported here; turning it on is reported later by
                // dismiss.
                if (listener != null && !speedEnabled) {
                    listener.onSettingsApplied(false, greaterThan, speedValue);
                }
                return;
            case R.id.swShowAlert:
                // Each remaining switch forwards its own state to the matching listener method and
                // is ignored while no listener is set.
                if (listener != null) {
                    SwitchCompat switchCompat2 = (SwitchCompat) findViewById(R.id.swShowAlert);
                    listener.setShowAlert(switchCompat2.isChecked());
                }
                return;
            case R.id.swShowIdle:
                if (listener != null) {
                    SwitchCompat switchCompat3 = (SwitchCompat) findViewById(R.id.swShowIdle);
                    listener.setShowIdle(switchCompat3.isChecked());
                }
                return;
            case R.id.swShowMissed:
                if (listener != null) {
                    SwitchCompat switchCompat4 = (SwitchCompat) findViewById(R.id.swShowMissed);
                    listener.setShowMissed(switchCompat4.isChecked());
                }
                return;
            case R.id.swShowRoute:
                if (listener != null) {
                    SwitchCompat switchCompat5 = (SwitchCompat) findViewById(R.id.swShowRoute);
                    listener.setShowRoute(switchCompat5.isChecked());
                }
                return;
            case R.id.swShowUnauthorised:
                if (listener != null) {
                    SwitchCompat switchCompat6 = (SwitchCompat) findViewById(R.id.swShowUnauthorised);
                    listener.setShowUnauthorised(switchCompat6.isChecked());
                }
                return;
            case R.id.swShowUpcoming:
                if (listener != null) {
                    SwitchCompat switchCompat7 = (SwitchCompat) findViewById(R.id.swShowUpcoming);
                    listener.setShowUpcoming(switchCompat7.isChecked());
                }
                return;
            case R.id.swShowVisited:
                if (listener != null) {
                    SwitchCompat switchCompat8 = (SwitchCompat) findViewById(R.id.swShowVisited);
                    listener.setShowVisited(switchCompat8.isChecked());
                }
                return;
            default:
                return;
        }
    }

    /**
     * The stoppage and speed rows open their sub-dialog. The trip setting row notifies the
     * listener and closes this dialog, but does nothing without a listener. viewTripBG and any
     * other id fall through and do nothing.
     */
    @Override
    public void onClick(View view) {
        Dialog dialog;
        Integer valueOf = view != null ? Integer.valueOf(view.getId()) : null;
        if (valueOf != null && valueOf.intValue() == R.id.viewStoppage) {
            dialog = stoppageDialog;
        } else if (valueOf != null && valueOf.intValue() == R.id.viewSpeed) {
            dialog = speedDialog;
        } else if (valueOf != null && valueOf.intValue() == R.id.tripSetting) {
            if (listener != null) {
                listener.onTripSettingClicked();
                dismiss();
                return;
            }
            return;
        } else {
            return;
        }
        dialog.show();
    }
}

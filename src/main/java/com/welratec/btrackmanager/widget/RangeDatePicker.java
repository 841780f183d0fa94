/*
 * Bottom-sheet dialog builder for picking a from/to date-time range, configured in the constructor
 * with a default range of midnight today to now and registered as its own picker listener. The
 * picker calls onDateSelected with the two chosen dates. Unless mustBeOnFuture is set,
 * validateRange checks them against maxRangeDays and shows an error toast instead of passing them
 * on. Results, the OK click and every dismiss are forwarded to the ClickIntegration set through
 * setClickListener, which also sets the day limit.
 */
package com.welratec.btrackmanager.widget;

import android.content.Context;
import android.widget.Toast;

import com.welratec.btrackmanager.R;
import com.welratec.btrackmanager.extra.util.CommonUtils;

import app.storage.PrefKeys;
import app.storage.SessionPrefs;

import com.github.florent37.singledateandtimepicker.dialog.DoubleDateAndTimePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class RangeDatePicker extends DoubleDateAndTimePickerDialog.Builder
        implements DoubleDateAndTimePickerDialog.Listener {
    private final Context context;
    /**
     * Whole-day limit used by validateRange; it is 7 unless setClickListener gives another value
     * for a picker that is not fixed.
     */
    private int maxRangeDays;
    /**
     * When true, setClickListener ignores its day argument and keeps the 7-day limit.
     */
    private boolean fixedRange;
    private ClickIntegration clickListener;

    public RangeDatePicker(Context mContext, boolean fixedRange) {
        super(mContext);
        context = mContext;
        this.fixedRange = fixedRange;
        maxRangeDays = 7;
        setupDefaults();
    }

    private void setupDefaults() {
        // Start of today: hour, minute and second are zeroed, while milliseconds keep the current
        // value.
        Calendar calFromTime = Calendar.getInstance();
        calFromTime.set(Calendar.HOUR_OF_DAY, 0);
        calFromTime.set(Calendar.MINUTE, 0);
        calFromTime.set(Calendar.SECOND, 0);
        calFromTime.set(Calendar.HOUR_OF_DAY, 0);
        Calendar calendar = Calendar.getInstance();
        // The current moment is the upper bound of the selectable range.
        maxDateRange(calendar.getTime());
        tab0Text(context.getString(R.string.from));
        tab1Text(context.getString(R.string.to));
        bottomSheet();
        buttonOkText(context.getString(R.string.apply));
        displayMinutes(true);
        minutesStep(1);
        // 12-hour display with AM/PM only when the stored time format equals "12", ignoring case.
        displayAmPm(kotlin.text.StringsKt.equals(SessionPrefs.getInstance(context).getString(PrefKeys.timeFormat), "12", true));
        tab0Date(calFromTime.getTime());
        Calendar calToTime = Calendar.getInstance();
        long toDateTime = calToTime.getTimeInMillis();
        tab1Date(new Date(toDateTime));
        // Routes the picker's OK and date callbacks back to this object.
        listener(this);
    }

    @Override
    public void onOkClicked() {
        if (clickListener != null) clickListener.onApply();
    }

    public void setClickListener(ClickIntegration clickIntegration, int maxRangeDays) {
        // Example: fixedRange true with 30 gives 7; fixedRange false with 30 gives 30.
        this.maxRangeDays = fixedRange ? 7 : maxRangeDays;
        this.clickListener = clickIntegration;
    }

    public void setSelectedRange(Calendar fromCal, Calendar toCal) {
        if (fromCal != null && toCal != null) {
            tab0Date(fromCal.getTime());
            tab1Date(toCal.getTime());
        }
    }

    private boolean validateRange(Calendar fromCal, Calendar toCal) {
        // Integer division truncates each unit toward zero. Example with a limit of 7: a span of 6
        // days 23 hours gives diffDays 6 and is accepted, while exactly 7 days gives 7 and is
        // rejected with the toast naming the limit.
        long diff = toCal.getTimeInMillis() - fromCal.getTimeInMillis();
        long hours = diff / (60 * 60 * 1000);
        long min = diff / (60 * 1000);
        long diffDays = diff / (24 * 60 * 60 * 1000);
        if (hours > 0) {
            if (diffDays < maxRangeDays) {
                return true;
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.date_time_diiference_not_allowed) + "\t" + maxRangeDays + "\t" + context.getResources().getString(R.string.day), Toast.LENGTH_LONG).show();
                return false;
            }
        } else {
            // Spans under one full hour land here. min is negative only when the end precedes the
            // start by at least a full minute: -2 minutes gives -2 and the error toast, while -30
            // seconds truncates to 0 and is accepted.
            if (min >= 0) {
                return true;
            } else {
                Toast.makeText(context, context.getString(R.string.to_date_must_be_grater_then_from_date), Toast.LENGTH_LONG).show();
                return false;
            }
        }
    }

    @Override
    public void onDateSelected(List<Date> dates) {
        // When mustBeOnFuture is set, the range goes straight to the listener without validateRange. Either way
        // the list must hold at least two dates.
        if (mustBeOnFuture) {
            if (clickListener != null)
                clickListener.onRangeSelected(CommonUtils.toCalendar(dates.get(0)), CommonUtils.toCalendar(dates.get(1)));
        } else {
            Calendar startCal = CommonUtils.toCalendar(dates.get(0));
            Calendar endCal = CommonUtils.toCalendar(dates.get(1));
            // An invalid range only shows the toast, and the listener hears nothing.
            if (validateRange(startCal, endCal)) {
                if (clickListener != null)
                    clickListener.onRangeSelected(CommonUtils.toCalendar(dates.get(0)), CommonUtils.toCalendar(dates.get(1)));
            }
        }
    }

    @Override
    public void dismiss() {
        // Every dismiss through this builder reports onReset to the listener.
        super.dismiss();
        if (clickListener != null) clickListener.onReset();
    }

    /**
     * Callbacks the host implements; onApply fires on the OK click, separately from the range
     * delivered by onRangeSelected.
     */
    public interface ClickIntegration {
        void onRangeSelected(Calendar fromDate, Calendar toDate);

        void onReset();

        void onApply();
    }
}

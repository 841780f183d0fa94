// Stand-in for com.github.florent37:singledateandtimepicker's two-tab date range dialog (not
// served): a plain dialog with a "from" and a "to" date and time picker and an OK button.
package com.github.florent37.singledateandtimepicker.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DoubleDateAndTimePickerDialog {

    public interface Listener {
        /** The chosen "from" and "to" dates, in that order. */
        void onDateSelected(List<Date> dates);

        /** OK was pressed; called after onDateSelected. */
        void onOkClicked();
    }

    public static class Builder {
        private final Context context;
        private Listener listener;
        private String tab0Text = "From";
        private String tab1Text = "To";
        private String buttonOkText = "OK";
        private Date tab0Date = new Date();
        private Date tab1Date = new Date();
        private Date maxDate;
        private boolean displayMinutes = true;
        private boolean displayAmPm = true;
        private int minutesStep = 1;
        private AlertDialog dialog;
        /** When set, the range is handed on without the caller's own checks. */
        protected boolean mustBeOnFuture;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Returns the builder unchanged: this stub always shows a centred AlertDialog, where the
         * library shows its dialog as a bottom sheet.
         */
        public Builder bottomSheet() {
            return this;
        }

        /**
         * Only the flag is set and display never reads it, so past dates stay selectable, unlike
         * the library, which keeps both pickers to future dates.
         */
        public Builder mustBeOnFuture() {
            mustBeOnFuture = true;
            return this;
        }

        public Builder tab0Text(String text) {
            tab0Text = text;
            return this;
        }

        public Builder tab1Text(String text) {
            tab1Text = text;
            return this;
        }

        public Builder buttonOkText(String text) {
            buttonOkText = text;
            return this;
        }

        public Builder maxDateRange(Date date) {
            maxDate = date;
            return this;
        }

        public Builder displayMinutes(boolean display) {
            displayMinutes = display;
            return this;
        }

        public Builder displayAmPm(boolean amPm) {
            displayAmPm = amPm;
            return this;
        }

        public Builder minutesStep(int step) {
            minutesStep = step;
            return this;
        }

        public Builder tab0Date(Date date) {
            tab0Date = date;
            return this;
        }

        public Builder tab1Date(Date date) {
            tab1Date = date;
            return this;
        }

        public Builder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public void display() {
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            final DatePicker[] dates = new DatePicker[2];
            final TimePicker[] times = new TimePicker[2];
            Date[] initial = {tab0Date, tab1Date};
            String[] labels = {tab0Text, tab1Text};
            for (int i = 0; i < 2; i++) {
                TextView label = new TextView(context);
                label.setText(labels[i]);
                root.addView(label);
                Calendar cal = Calendar.getInstance();
                cal.setTime(initial[i]);
                dates[i] = new DatePicker(context);
                dates[i].init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
                if (maxDate != null) dates[i].setMaxDate(maxDate.getTime());
                root.addView(dates[i]);
                times[i] = new TimePicker(context);
                times[i].setIs24HourView(!displayAmPm);
                times[i].setHour(cal.get(Calendar.HOUR_OF_DAY));
                // The step only rounds the first minute down (step 15: 37 gives 30), and
                // displayMinutes false only sets minute 0; the TimePicker still shows and offers
                // every minute, unlike the library's wheels.
                times[i].setMinute(displayMinutes ? cal.get(Calendar.MINUTE) / minutesStep * minutesStep : 0);
                root.addView(times[i]);
            }
            ScrollView scroll = new ScrollView(context);
            scroll.addView(root);
            dialog = new AlertDialog.Builder(context)
                    .setView(scroll)
                    .setPositiveButton(buttonOkText, (d, which) -> {
                        List<Date> picked = new ArrayList<>();
                        for (int i = 0; i < 2; i++) {
                            Calendar cal = Calendar.getInstance();
                            cal.set(dates[i].getYear(), dates[i].getMonth(), dates[i].getDayOfMonth(),
                                    times[i].getHour(), times[i].getMinute(), 0);
                            picked.add(cal.getTime());
                        }
                        if (listener != null) {
                            listener.onDateSelected(picked);
                            listener.onOkClicked();
                        }
                    })
                    .setOnCancelListener(d -> dismiss())
                    .create();
            dialog.show();
        }

        /** Closes the dialog without a choice. */
        public void dismiss() {
            if (dialog != null) dialog.dismiss();
        }
    }
}

/*
 * Carries a report's date range twice: as from and to Calendar objects and as from and to date
 * strings. The constructor sets all four at once, and the setters replace them one at a time.
 */
package com.welratec.btrackmanager.model;

import java.util.Calendar;

public class ReportDateTime{
    /**
     * The constructor and setters store the Calendar references they are given, not copies, so a
     * later change to a passed Calendar shows through the getters. Nothing keeps the strings in
     * step with the calendars.
     */
    private Calendar fromCalender;
    private Calendar toCalender;
    private String fromDate;
    private String toDate;

    public ReportDateTime(Calendar fromCalender, Calendar toCalender, String fromDate, String toDate) {
        this.fromCalender = fromCalender;
        this.toCalender = toCalender;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    public Calendar getFromCalender() {
        return fromCalender;
    }

    public String getFromDate() {
        return fromDate;
    }

    public Calendar getToCalender() {
        return toCalender;
    }

    public String getToDate() {
        return toDate;
    }

    public void setFromCalender(Calendar fromCalender) {
        this.fromCalender = fromCalender;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToCalender(Calendar toCalender) {
        this.toCalender = toCalender;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}

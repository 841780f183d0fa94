package com.welratec.report.overview.interfaces;

import android.content.Context;

import java.util.ArrayList;

/**
 * A row of a report: its cell texts, one per report column and in the columns' order. The report
 * table and the PDF and Excel exports read the cells from here.
 */
public interface ReportRowData {
    ArrayList<String> getTableRowData(Context context);
}

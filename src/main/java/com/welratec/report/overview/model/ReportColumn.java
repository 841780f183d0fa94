package com.welratec.report.overview.model;

import android.view.Gravity;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One column of a report: its title, its width (80, 120, 160 or 200: dp in the table, relative in
 * the exports; 120 by default), whether it is sorted ascending at the moment, and the gravity of its
 * cells (centred by default).
 */
public final class ReportColumn {
    private final String title;
    private final int width;
    private boolean ascending;
    private final int gravity;

    public ReportColumn(String title, int width, boolean ascending, int gravity) {
        this.title = title;
        this.width = width;
        this.ascending = ascending;
        this.gravity = gravity;
    }

    /**
     * Kotlin's default-arguments form: each set bit of defaults (2 = width, 4 = ascending,
     * 8 = gravity) takes that argument's default instead of the value passed.
     */
    public ReportColumn(String title, int width, boolean ascending, int gravity, int defaults, DefaultConstructorMarker marker) {
        this(title, (defaults & 2) != 0 ? 120 : width, (defaults & 4) != 0 ? false : ascending,
                (defaults & 8) != 0 ? Gravity.CENTER : gravity);
    }

    public String getTitle() {
        return title;
    }

    public int getWidth() {
        return width;
    }

    public boolean isAscending() {
        return ascending;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    public int getGravity() {
        return gravity;
    }
}

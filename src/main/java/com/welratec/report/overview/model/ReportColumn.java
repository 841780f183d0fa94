package com.welratec.report.overview.model;

import android.view.Gravity;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One column of a report: its title, its width in dp (0 = the table's default width; the exports
 * scale 80/120/160/200), whether it is sorted ascending at the moment, and the gravity of its cells.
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
        this(title, (defaults & 2) != 0 ? 0 : width, (defaults & 4) != 0 ? false : ascending,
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

/*
 * Robolectric tests of the alert report screen against the local fleet server: opening it from the
 * main screen's reports menu, the rows of a picked day, search, column sorting, the date-range
 * dialog, the map detail of a row, and PDF and Excel export. Each test signs in as user 1, opens
 * the report through openAlertReport, which waits for the first load (today) and then hands the
 * screen a one-day range as if the date dialog had returned it. The activity field holds the
 * report screen that the helpers read. Rows are read from the table's row list after a forced
 * layout pass. tearDown ends the test's screens and calls and clears FileProvider's cached roots,
 * because each test has a new files folder.
 */
package com.welratec.btrackmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.welratec.btrackmanager.extra.RootApplication;
import com.welratec.btrackmanager.model.AlertItemMasterReport;
import com.welratec.btrackmanager.ui.activity.MainActivity;
import com.welratec.btrackmanager.ui.activity.ReportsSettingsActivity;
import com.welratec.btrackmanager.ui.masterReport.alert.AlertDetailActivity;
import com.welratec.btrackmanager.widget.MySearchView;
import com.welratec.btrackmanager.widget.ReportDateDialogFilter;
import com.welratec.report.overview.FixTableLayout;
import com.welratec.report.overview.adapter.FilterableAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.storage.PrefKeys;
import jxl.Sheet;
import jxl.Workbook;
import lib.map.provider.MapProvider;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    /**
     * JUnit makes a new instance for each test, so this is always the application of the test that
     * is running.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The report screen, set by openAlertReport or by the menu test; the helpers read their views
     * from it.
     */
    private Activity activity;

    @Before
    public void logIn() {
        FleetTestSupport.activate().putInt(PrefKeys.userId, 1);
    }

    @After
    public void tearDown() {
        FleetTestSupport.end();
        // FileProvider keeps its roots per authority, and each test has its own files folder
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @Test
    public void reportsMenuOpensAlertReport() {
        RootApplication.getInstance().setMapProvider(MapProvider.MAP_PROVIDER_OSM); // no Play services here
        Activity main = FleetTestSupport.build(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.reports_fragment);
        // The reports fragment attaches after the tab change, so its drawer list is polled for
        // until it exists.
        FleetTestSupport.waitFor(() -> main.findViewById(R.id.rvReportDrawer) != null);
        // The "Alerts" label is a child of the drawer row, and the row is the view that takes the
        // click.
        View alerts = find(laidOut(main.findViewById(R.id.rvReportDrawer)), "Alerts");
        ((View) alerts.getParent()).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ReportsSettingsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Alerts", next.getStringExtra("toReport"));
        // Built from the intent the drawer started, so the screen receives the same "toReport"
        // extra.
        activity = FleetTestSupport.build(ReportsSettingsActivity.class, next).setup().get();
        assertEquals("Alerts", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertNotNull(activity.findViewById(R.id.fixTableLayout));
        // Back from this report finishes the screen and starts the main screen again rather than
        // just returning.
        activity.onBackPressed(); // back from the alert report: the main screen
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void alertsOfPickedRangeFillTheTable() {
        openAlertReport("14-12-2026");
        // Three alerts on this day across two vehicles; the first cell is the vehicle name.
        assertEquals(List.of("TRK-101", "VAN-102", "TRK-101"), firstCells());
        // newest first; the stand-in adds the vehicle's position at the alert's time
        AlertItemMasterReport first = adapter().getFilteredItems().get(0);
        assertEquals("Ignition off", first.getConnectedentity());
        // The latitude comes from the vehicle's position at the time of the alert, so only a band
        // is checked.
        assertTrue(first.getLat() > 51.4 && first.getLat() < 51.6);
    }

    @Test
    public void searchFiltersRowsAsTyped() {
        openAlertReport("14-12-2026");
        MySearchView search = (MySearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.menu_search).getActionView();
        // With submit false the query filters the rows as it is typed.
        search.setQuery("van", false);
        assertTrue(FleetTestSupport.waitFor(() -> firstCells().equals(List.of("VAN-102"))));
        // Matching ignores case and also covers the alert text, which is how "KM/H" selects the
        // overspeed row.
        search.setQuery("KM/H", false); // the alert text is searched too
        assertTrue(FleetTestSupport.waitFor(() -> firstCells().equals(List.of("TRK-101"))));
        // A blank query shows all three rows again.
        search.setQuery(" ", false);
        assertTrue(FleetTestSupport.waitFor(() -> firstCells().size() == 3));
    }

    @Test
    public void tappedColumnSortsRowsAndTapsAgainReverse() {
        openAlertReport("14-12-2026");
        View vehicleHeader = find(activity.findViewById(R.id.fixTableLayout), "Vehicle");
        // The first tap sorts the column ascending, and the second tap reverses it.
        vehicleHeader.performClick();
        assertEquals(List.of("TRK-101", "TRK-101", "VAN-102"), firstCells());
        vehicleHeader.performClick();
        assertEquals(List.of("VAN-102", "TRK-101", "TRK-101"), firstCells());
        // Sorting by another column replaces the vehicle sort, which moves the Moorgate alert to
        // the top.
        find(activity.findViewById(R.id.fixTableLayout), "Alert Time").performClick();
        assertEquals("Moorgate, London", adapter().getFilteredItems().get(0).getLocation());
    }

    @Test
    public void rangeWithoutAlertsEmptiesTheTable() {
        openAlertReport("14-12-2026");
        // A day with no alerts on the server.
        pickRange("01-12-2026");
        assertTrue(FleetTestSupport.waitFor(() -> firstCells().isEmpty()));
    }

    @Test
    public void previousSundayWeekIsLastSundayToSaturdayUnderMondayFirstLocale() {
        // The default locale is global to the JVM, so it is restored in finally whatever the test
        // does.
        Locale previous = Locale.getDefault();
        Locale.setDefault(Locale.UK); // weeks start on Monday
        try {
            openAlertReport("14-12-2026");
            activity.findViewById(R.id.btnDateFilter).performClick();
            Intent asked = shadowOf(activity).getNextStartedActivity();
            ReportDateDialogFilter filter = FleetTestSupport.build(ReportDateDialogFilter.class, asked).setup().visible().get();
            RecyclerView ranges = filter.findViewById(R.id.rvDateRange);
            laidOut(ranges);
            // Position 9 is the Sunday-to-Saturday previous-week row; its title is checked before
            // the tap so that a reordered list fails here.
            View row = ranges.findViewHolderForAdapterPosition(9).itemView;
            assertEquals("Previous week (Sun - Sat)", ((TextView) row.findViewById(R.id.tvDateRangeTitle)).getText().toString());
            row.findViewById(R.id.layDateRangePanel).performClick();
            Intent result = shadowOf(filter).getResultIntent();
            Calendar from = Calendar.getInstance(), to = Calendar.getInstance();
            from.setTimeInMillis(result.getLongExtra("fromDate", 0));
            to.setTimeInMillis(result.getLongExtra("toDate", 0));
            assertEquals(Calendar.SUNDAY, from.get(Calendar.DAY_OF_WEEK));
            assertEquals(Calendar.SATURDAY, to.get(Calendar.DAY_OF_WEEK));
            // The range must lie wholly in the past and run forward.
            assertTrue(from.getTime() + " to " + to.getTime(), from.before(to) && to.getTimeInMillis() < System.currentTimeMillis());
            // Sunday to Saturday of one week spans just under 7 days, and the bound of 8 rules out
            // a range that runs into a second week.
            assertTrue(from.getTime() + " to " + to.getTime(), to.getTimeInMillis() - from.getTimeInMillis() < 8 * 86_400_000L);
        } finally {
            Locale.setDefault(previous);
        }
    }

    @Test
    public void rowOpensAlertPlaceOnTheMap() {
        openAlertReport("14-12-2026");
        // The second row is the Old Street alert, whose place the map screen shows.
        rowViews().get(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlertDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen builds its map on creation, so the provider has to be set before it is
        // built.
        RootApplication.getInstance().setMapProvider(MapProvider.MAP_PROVIDER_OSM);
        Activity map = FleetTestSupport.build(AlertDetailActivity.class, detail).setup().get();
        assertTrue(FleetTestSupport.waitFor(() ->
                "Old Street, London".equals(((TextView) map.findViewById(R.id.tvLocation)).getText().toString())));
    }

    @Test
    public void pdfExportHoldsTitleHeaderAndEveryShownRow() throws Exception {
        openAlertReport("14-12-2026");
        String text = "";
        PdfReader pdf = new PdfReader(FleetTestSupport.export(activity, R.id.menu_pdf, "application/pdf"));
        // PdfReader numbers pages from 1, and the text of every page is joined so that rows on
        // later pages are checked too.
        for (int page = 1; page <= pdf.getNumberOfPages(); page++) text += new PdfTextExtractor(pdf).getTextFromPage(page);
        assertTrue(text, text.startsWith("Alerts"));
        // Header names, a time, alert texts and a location, which together cover the title, the
        // header and the rows.
        for (String cell : new String[]{"Object", "Alert Information", "Location", "14-12-2026 12:05:00",
                "Engine stopped outside a depot", "Left North Depot yard", "Moorgate, London"}) {
            assertTrue(cell + " in " + text, text.contains(cell));
        }
    }

    @Test
    public void excelExportHoldsTitleHeaderAndEveryShownRow() throws Exception {
        openAlertReport("14-12-2026");
        MySearchView search = (MySearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.menu_search).getActionView();
        // Export writes only the rows that the search leaves shown, so filtering to the two
        // TRK-101 rows changes the output.
        search.setQuery("trk", false);
        assertTrue(FleetTestSupport.waitFor(() -> firstCells().size() == 2));
        Sheet sheet = Workbook.getWorkbook(FleetTestSupport.export(activity, R.id.menu_excel, "application/excel")).getSheet(0);
        // jxl's getCell takes column then row: row 0 holds the title, row 1 the range, row 2 the
        // header, and rows 3 and 4 the data.
        assertEquals("Alerts", sheet.getCell(0, 0).getContents());
        assertTrue(sheet.getCell(0, 1).getContents().startsWith("Duration: From 14-12-2026 00:00"));
        assertEquals("Object", sheet.getCell(0, 2).getContents());
        assertEquals("Location", sheet.getCell(4, 2).getContents());
        assertEquals(5, sheet.getRows()); // title, sub-header, header and the two rows shown
        assertEquals("Ignition off", sheet.getCell(1, 3).getContents());
        assertEquals("Moorgate, London", sheet.getCell(4, 4).getContents());
    }

    @Test
    public void exportOfAnEmptyTableWritesNothing() {
        openAlertReport("01-12-2026");
        // Permissions are granted directly, because export uses pickExport, which does not grant
        // them.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        FleetTestSupport.pickExport(activity, R.id.menu_pdf);
        // An empty table gives a toast instead of a file.
        assertTrue(FleetTestSupport.waitFor(() -> ShadowToast.showedToast(app.getString(R.string.no_records_found_to_generate_report))));
        // peek leaves the queue as it is; null means that no chooser or other screen was started.
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    // --- helpers ---

    /** Opens the alert report as the drawer does, and picks the one-day range through the date dialog. */
    private void openAlertReport(String day) {
        Intent intent = new Intent(app, ReportsSettingsActivity.class).putExtra("toReport", "Alerts");
        activity = FleetTestSupport.build(ReportsSettingsActivity.class, intent).setup().get();
        // The screen first loads today, and that load has to finish before the range changes, or
        // the two loads would overlap.
        awaitLoad(); // the first load: today
        pickRange(day);
    }

    /**
     * The date dialog is not driven here: its result is handed straight to the screen as a whole
     * day, 00:00:00 to 23:59:59, with position 0.
     */
    private void pickRange(String day) {
        activity.findViewById(R.id.btnDateFilter).performClick();
        Intent dialog = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportDateDialogFilter.class.getName(), dialog.getComponent().getClassName());
        SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
        Intent range = new Intent();
        try {
            range.putExtra("fromDate", f.parse(day + " 00:00:00").getTime())
                    .putExtra("toDate", f.parse(day + " 23:59:59").getTime()).putExtra("datePosition", 0);
        } catch (java.text.ParseException e) {
            throw new AssertionError(e);
        }
        // receiveResult delivers the range to the screen's onActivityResult as the closing dialog
        // would.
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, range);
        awaitLoad();
    }

    /** A load shows the progress dialog until the answer is in the table. */
    private void awaitLoad() {
        // The wait ends once the latest dialog is no longer showing.
        assertTrue(FleetTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    @SuppressWarnings("unchecked")
    private FilterableAdapter<AlertItemMasterReport> adapter() {
        // The cast is unchecked because the table's row adapter is reached through a plain
        // RecyclerView.
        return (FilterableAdapter<AlertItemMasterReport>) ((FixTableLayout) activity.findViewById(R.id.fixTableLayout)).getRows().getAdapter();
    }

    /** The row views the table shows, after a layout pass. */
    private List<View> rowViews() {
        // Without a layout pass the row list has no children, and the result would be empty
        // whatever the data.
        ViewGroup rows = laidOut(((FixTableLayout) activity.findViewById(R.id.fixTableLayout)).getRows());
        List<View> result = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) result.add(rows.getChildAt(i));
        return result;
    }

    private static ViewGroup laidOut(ViewGroup list) {
        // A 3000 by 3000 area is large enough for every row in these tests to be laid out, so none
        // are left unbound off screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 3000, 3000);
        return list;
    }

    /** The first cell of each row shown, top to bottom. */
    private List<String> firstCells() {
        List<String> result = new ArrayList<>();
        // Each row's first child is the TextView of its first column.
        for (View row : rowViews()) result.add(((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString());
        return result;
    }

    private static View find(View root, String text) {
        // contentEquals compares the view's CharSequence by its characters, whether or not it is a
        // String.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            // Depth first, children in order, so the first match in drawing order wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // null when no TextView under the root has exactly this text.
        return null;
    }
}

package app.report.export

import android.Manifest
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.Gravity
import androidx.core.content.FileProvider
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.util.DateUtils
import com.welratec.btrackmanager.widget.BaseActivity
import com.welratec.report.overview.column.ReportColumn
import com.welratec.report.overview.model.ReportRowData
import java.io.File
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.Callable

/**
 * Generates Excel report files and shares them.
 * The workbook is written in the background once storage permission is granted.
 */
class ExcelReportGenerator<T : ReportRowData>(private val context: Context) {

    /**
     * Set by createWorkbookFile on the background task and read by shareFile once the task reports
     * back. It stays null if the storage folder could not be made.
     */
    private var outputFile: File? = null
    /**
     * The next sheet row to write. Each writer uses it and then advances it, so the title,
     * sub-header, header and body must be written in that order. It is an instance field and is
     * not reset between exports on the same instance.
     */
    private var rowIndex = 0

    fun export(
        header: String,
        subHeader: String,
        alHeader: ArrayList<ReportColumn>,
        rows: ArrayList<T>?
    ) {
        // A null rows list throws here, before any permission is asked for.
        requestStoragePermission(header, subHeader, alHeader, rows!!, true)
    }

    private fun requestStoragePermission(
        header: String,
        subHeader: String,
        columns: ArrayList<ReportColumn>,
        rows: ArrayList<T>,
        share: Boolean
    ) {
        // The context must be a BaseActivity; any other Context fails this cast.
        c.g.a.b_2(context as BaseActivity)
            .b(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            .a(d.b.q.b.a_2.a())
            .b(d.b.x.b_2.b())
            .a(PermissionCallback(rows, header, subHeader, columns, share))
    }

    private inner class PermissionCallback(
        private val rows: ArrayList<T>,
        private val header: String,
        private val subHeader: String,
        private val columns: ArrayList<ReportColumn>,
        private val share: Boolean
    ) : d.b.l_2<c.g.a.a_2> {

        override fun a(disposable: d.b.r.b_2) {}

        override fun a(permission: c.g.a.a_2) {
            if (permission.b) {
                // An empty list only shows a toast, and no file is written or shared.
                if (rows.isNotEmpty()) {
                    (context as BaseActivity).setProgressShown(true)
                    // ReportTask writes the file through this chain, and its Boolean result
                    // reaches ReportObserver.
                    d.b.n.a(ReportTask())
                        .b(d.b.x.b_2.b())
                        .a(d.b.q.b.a_2.a())
                        .a(ReportObserver())
                } else {
                    (context as BaseActivity).showShortToast(context.getString(R.string.no_records_found_to_generate_report))
                }
            }
        }

        override fun a(e: Throwable) {
            (context as BaseActivity).setProgressShown(true)
        }

        override fun a() {}

        private inner class ReportTask : Callable<Boolean> {
            override fun call(): Boolean {
                return createWorkbookFile(header, subHeader, columns, rows)
            }
        }

        private inner class ReportObserver : d.b.o<Boolean> {
            override fun a(disposable: d.b.r.b_2) {}

            override fun a(aBoolean: Boolean) {
                onExportDone(aBoolean)
            }

            override fun a(e: Throwable) {
                (context as BaseActivity).setProgressShown(false)
            }

            private fun onExportDone(aBoolean: Boolean) {
                if (share) shareFile()
            }
        }
    }

    private fun createWorkbookFile(
        header: String,
        subHeader: String,
        headerList: ArrayList<ReportColumn>,
        rows: ArrayList<T>
    ): Boolean {
        // Every space, in the header and in the formatted date alike, becomes an underscore, so
        // the file name has none.
        val filename = "$header ${DateUtils.instance.formatDateTime(Calendar.getInstance())}"
            .replace(" ", "_")
        // A missing external files dir ends up as "null" in the path
        val storagePath = File(
            context.getExternalFilesDir(context.getString(R.string.app_name))?.path +
                    File.separator + context.getString(R.string.excel)
        )

        // If the folder neither exists nor can be created, no file is written and the result is
        // false.
        if (storagePath.exists() || storagePath.mkdirs()) {
            val fullPath = storagePath.absolutePath + "/" + filename + extension
            outputFile = File(fullPath)
            return writeWorkbook(header, subHeader, headerList, rows)
        }
        return false
    }

    private fun writeWorkbook(
        header: String,
        subHeader: String,
        headerList: ArrayList<ReportColumn>,
        rows: ArrayList<T>
    ): Boolean {
        return try {
            val setting = f.p()
            setting.a(Locale("en", "EN"))
            // outputFile was set by createWorkbookFile just before this call.
            val workbook = f.o.a(outputFile!!, setting)
            val sheetName = header.replace(" ", "_", false)
            val sheet: f.u.l_2 = workbook.a(sheetName, rowIndex)
            val sheetSettings = sheet.a()
            sheetSettings.a(400)
            Log.d("Height", "255")

            addTitleRow(sheet, header, headerList.size)
            // With an empty sub-header no sub-header row is added, so the column headers follow
            // the title directly.
            if (!subHeader.equals("", true)) {
                addSubHeaderRow(sheet, subHeader, headerList.size)
            }

            writeHeaderCells(sheet, headerList)
            writeTableCells(sheet, headerList, rows)

            // Widths are applied after all cells are written, one per report column, in the same
            // index order as the cells.
            for (columnIndex in headerList.indices) {
                val column: f.e_2 = sheet.a(columnIndex)
                val column_width = headerList[columnIndex].width
                column.b(toColumnWidth(column_width))
                sheet.a(columnIndex, column)
            }

            workbook.c()
            workbook.b()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun writeTableCells(
        sheet: f.u.l_2,
        headerList: ArrayList<ReportColumn>,
        rows: ArrayList<T>
    ) {
        for (rowData in rows) {
            // Cells are matched to columns by index, so getTableRowData must return at least as
            // many values as there are columns. A shorter list throws, and the export returns
            // false. The row values are fetched again for every cell.
            for (columnIndex in headerList.indices) {
                val cellStyle = f.u.i_2()
                cellStyle.c(true)
                cellStyle.b(toCellAlignment(headerList[columnIndex].gravity))

                val label = f.u.d_2(
                    columnIndex,
                    rowIndex,
                    rowData.getTableRowData(context)[columnIndex],
                    cellStyle
                )
                sheet.a(label)
            }
            rowIndex++
        }
    }

    private fun writeHeaderCells(
        sheet: f.u.l_2,
        headerList: ArrayList<ReportColumn>
    ) {
        for (columnIndex in headerList.indices) {
            val headerFont = f.u.j_2(f.u.j_2.o_2, 10)
            headerFont.a(f.u.j_2.q)

            val cellStyle = f.u.i_2()
            cellStyle.b(f.s.a_2.e)
            cellStyle.a(f.s.e_2.j)
            cellStyle.a(headerFont)
            cellStyle.a(f.s.b_2.b, f.s.c_2.e)

            val cell = f.u.d_2(columnIndex, rowIndex, headerList[columnIndex].title, cellStyle)
            val cellView = sheet.b(columnIndex, rowIndex)
            cellStyle.b(f.s.p.c)
            cellView.a(cellStyle)
            sheet.a(cell)
        }
        rowIndex++
    }

    private fun addSubHeaderRow(sheet: f.u.l_2, header: String, headerSize: Int) {
        val headerFont = f.u.j_2(f.u.j_2.o_2, 10)
        headerFont.a(f.s.e_2.h)
        headerFont.a(f.u.j_2.q)

        val cellStyle = f.u.i_2()
        cellStyle.b(f.s.a_2.e)
        cellStyle.a(headerFont)
        cellStyle.a(f.s.b_2.b, f.s.c_2.e)
        cellStyle.b(f.s.p.c)

        val label = f.u.d_2(0, rowIndex, header, cellStyle)
        sheet.a(label)
        // The row spans all report columns
        sheet.a(0, rowIndex, headerSize - 1, rowIndex)
        rowIndex++
    }

    private fun addTitleRow(sheet: f.u.l_2, title: String, headerSize: Int) {
        val headerFont = f.u.j_2(f.u.j_2.o_2, 11)
        headerFont.a(f.s.e_2.l)
        headerFont.a(f.u.j_2.q)

        val cellStyle = f.u.i_2()
        cellStyle.b(f.s.a_2.e)
        cellStyle.a(headerFont)
        cellStyle.a(f.s.b_2.b, f.s.c_2.e)
        cellStyle.b(f.s.p.c)

        val label = f.u.d_2(0, rowIndex, title, cellStyle)
        sheet.a(label)
        // The row spans all report columns
        sheet.a(0, rowIndex, headerSize - 1, rowIndex)
        rowIndex++
    }

    /**
     * Matched by exact value, so LEFT, RIGHT and combined flags such as END or CENTER_VERTICAL
     * fall to the default, which aligns like START.
     */
    private fun toCellAlignment(alignment: Int): f.s.a_2 {
        when (alignment) {
            Gravity.CENTER -> return f.s.a_2.e
            Gravity.START -> return f.s.a_2.d
            Gravity.END -> return f.s.a_2.f
            else -> return f.s.a_2.d
        }
    }

    private fun shareFile() {
        (context as BaseActivity).setProgressShown(false)
        val sendIntent = Intent(Intent.ACTION_SEND)
        // The authority must match the FileProvider declared for this package, and the file must
        // lie under one of its configured paths, or getUriForFile throws.
        val photoURI = FileProvider.getUriForFile(context, context.packageName + ".provider", outputFile!!)
        sendIntent.type = "application/excel"
        // Lets the app picked in the chooser read the file through the content URI.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        sendIntent.putExtra(Intent.EXTRA_STREAM, photoURI)
        context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.excel)))
    }

    private fun toColumnWidth(column_width: Int): Int {
        when (column_width) {
            // Worked: 80 → 3200, 120 → 4800, 160 → 6400, 200 → 8000. Any other width gives 200 ×
            // 4000 = 800000.
            80 -> return (0.8f * 4000).toInt()
            120 -> return (1.2f * 4000).toInt()
            160 -> return (1.6f * 4000).toInt()
            200 -> return (2.0f * 4000).toInt()
        }
        return (200f * 4000).toInt()
    }

    companion object {
        /**
         * Shared by all instances and appended to every file name.
         */
        private var extension = ".xls"
    }
}

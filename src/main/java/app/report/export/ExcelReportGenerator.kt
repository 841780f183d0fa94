/*
 * Turns a list of report rows into a single-sheet .xls workbook with jxl and then offers it
 * through the system share chooser. export first asks for storage permissions through
 * RxPermissions. When they are granted and rows exist, the workbook is built on an io thread and
 * the result comes back on the main thread, where success leads to sharing. createWorkbookFile
 * picks the path, and writeWorkbook fills the sheet through row writers that share the rowIndex
 * cursor. outputFile carries the chosen path from the build step to the share step.
 */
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
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.welratec.report.overview.model.ReportColumn
import com.welratec.report.overview.interfaces.ReportRowData
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.Callable
import jxl.CellView
import jxl.Workbook
import jxl.WorkbookSettings
import jxl.format.Alignment
import jxl.format.Border
import jxl.format.BorderLineStyle
import jxl.format.Colour
import jxl.format.VerticalAlignment
import jxl.write.Label
import jxl.write.WritableCellFormat
import jxl.write.WritableFont
import jxl.write.WritableSheet

/**
 * Generates Excel report files and shares them.
 * The workbook is written in the background once storage permission is granted.
 */
class ExcelReportGenerator<T : ReportRowData>(private val context: Context) {

    /**
     * Path chosen by the latest createWorkbookFile call. shareFile reads it after the background
     * build finishes, so it must be set before sharing.
     */
    private var outputFile: File? = null
    /**
     * The next sheet row to write. Each writer uses it and then advances it, so the title,
     * sub-header, header and body must be written in that order. It is an instance field and is
     * reset at the start of each workbook.
     */
    private var rowIndex = 0

    /**
     * Each row must yield one cell text per column in alHeader, in the same order. The share flag
     * is always true on this path.
     */
    fun export(
        header: String,
        subHeader: String,
        alHeader: ArrayList<ReportColumn>,
        rows: ArrayList<T>?
    ) {
        requestStoragePermission(header, subHeader, alHeader, rows!!, true)
    }

    private fun requestStoragePermission(
        header: String,
        subHeader: String,
        columns: ArrayList<ReportColumn>,
        rows: ArrayList<T>,
        share: Boolean
    ) {
        // The context must be a BaseActivity, because RxPermissions and the progress and toast
        // helpers need it. requestEachCombined emits one Permission, which is granted only when
        // both storage permissions are granted.
        RxPermissions(context as BaseActivity)
            .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(PermissionCallback(rows, header, subHeader, columns, share))
    }

    private inner class PermissionCallback(
        private val rows: ArrayList<T>,
        private val header: String,
        private val subHeader: String,
        private val columns: ArrayList<ReportColumn>,
        private val share: Boolean
    ) : Observer<Permission> {

        override fun onSubscribe(disposable: Disposable) {}

        /**
         * A denied permission does nothing, and an empty row list only shows a toast. Otherwise
         * the progress indicator is shown, ReportTask runs on an io thread, and ReportObserver
         * gets its result on the main thread.
         */
        override fun onNext(permission: Permission) {
            if (permission.granted) {
                if (rows.isNotEmpty()) {
                    (context as BaseActivity).setProgressShown(true)
                    Single.fromCallable(ReportTask())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ReportObserver())
                } else {
                    (context as BaseActivity).showShortToast(context.getString(R.string.no_records_found_to_generate_report))
                }
            }
        }

        override fun onError(e: Throwable) {
            (context as BaseActivity).setProgressShown(false)
        }

        override fun onComplete() {}

        private inner class ReportTask : Callable<Boolean> {
            override fun call(): Boolean {
                return createWorkbookFile(header, subHeader, columns, rows)
            }
        }

        private inner class ReportObserver : SingleObserver<Boolean> {
            override fun onSubscribe(disposable: Disposable) {}

            override fun onSuccess(aBoolean: Boolean) {
                onExportDone(aBoolean)
            }

            override fun onError(e: Throwable) {
                (context as BaseActivity).setProgressShown(false)
            }

            /**
             * A false result hides the progress indicator here. After a true result, shareFile
             * hides it when share is set.
             */
            private fun onExportDone(aBoolean: Boolean) {
                if (!aBoolean) (context as BaseActivity).setProgressShown(false)
                else if (share) shareFile()
            }
        }
    }

    /**
     * Returns false when the directory can be neither found nor created. For a header "Sales
     * Report", the name becomes Sales_Report_ followed by the formatted date-time, with every
     * space turned into an underscore, and .xls is appended.
     */
    private fun createWorkbookFile(
        header: String,
        subHeader: String,
        headerList: ArrayList<ReportColumn>,
        rows: ArrayList<T>
    ): Boolean {
        val filename = "$header ${DateUtils.instance.formatDateTime(Calendar.getInstance())}"
            .replace(" ", "_")
        // A missing external files dir ends up as "null" in the path
        val storagePath = File(
            context.getExternalFilesDir(context.getString(R.string.app_name))?.path +
                    File.separator + context.getString(R.string.excel)
        )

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
        // Any exception is printed and turned into false instead of reaching the Rx chain. This
        // includes a failure to create the workbook and a row that has too few cell texts.
        return try {
            val setting = WorkbookSettings()
            setting.setLocale(Locale("en", "EN"))
            val workbook = Workbook.createWorkbook(outputFile!!, setting)
            // The inner finally closes the workbook even when filling the sheet throws, so the
            // file is released before the outer catch returns false.
            try {
            // Resetting here lets a second export on the same instance start at the top of its new
            // sheet.
            rowIndex = 0
            val sheetName = header.replace(" ", "_", false)
            val sheet: WritableSheet = workbook.createSheet(sheetName, 0)
            val sheetSettings = sheet.settings
            sheetSettings.setDefaultRowHeight(400)
            Log.d("Height", "255")

            // The call order fixes the rows: the title at 0, the sub-header at 1 when present,
            // then the column headers, then the data. With an empty sub-header, the headers move
            // up to row 1 and the data starts at row 2.
            addTitleRow(sheet, header, headerList.size)
            if (!subHeader.equals("", true)) {
                addSubHeaderRow(sheet, subHeader, headerList.size)
            }

            writeHeaderCells(sheet, headerList)
            writeTableCells(sheet, headerList, rows)

            // Widths are applied after all cells are written, and each ReportColumn width is
            // mapped through toColumnWidth.
            for (columnIndex in headerList.indices) {
                val column: CellView = sheet.getColumnView(columnIndex)
                val column_width = headerList[columnIndex].width
                column.setSize(toColumnWidth(column_width))
                sheet.setColumnView(columnIndex, column)
            }

            workbook.write()
            } finally {
                workbook.close()
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Writes one sheet row per element of rows, starting at rowIndex and advancing it once per
     * element. getTableRowData is called again for each cell and indexed by column, so it must
     * return at least headerList.size entries.
     */
    private fun writeTableCells(
        sheet: WritableSheet,
        headerList: ArrayList<ReportColumn>,
        rows: ArrayList<T>
    ) {
        for (rowData in rows) {
            for (columnIndex in headerList.indices) {
                val cellStyle = WritableCellFormat()
                cellStyle.setWrap(true)
                cellStyle.setAlignment(toCellAlignment(headerList[columnIndex].gravity))

                val label = Label(
                    columnIndex,
                    rowIndex,
                    rowData.getTableRowData(context)[columnIndex],
                    cellStyle
                )
                sheet.addCell(label)
            }
            rowIndex++
        }
    }

    /**
     * Writes one bold, grey-backed, bordered title cell per column on the current row, then
     * advances rowIndex once.
     */
    private fun writeHeaderCells(
        sheet: WritableSheet,
        headerList: ArrayList<ReportColumn>
    ) {
        for (columnIndex in headerList.indices) {
            val headerFont = WritableFont(WritableFont.ARIAL, 10)
            headerFont.setBoldStyle(WritableFont.BOLD)

            val cellStyle = WritableCellFormat()
            cellStyle.setAlignment(Alignment.CENTRE)
            cellStyle.setBackground(Colour.GREY_25_PERCENT)
            cellStyle.setFont(headerFont)
            cellStyle.setBorder(Border.ALL, BorderLineStyle.THIN)

            val cell = Label(columnIndex, rowIndex, headerList[columnIndex].title, cellStyle)
            val cellView = sheet.getWritableCell(columnIndex, rowIndex)
            cellStyle.setVerticalAlignment(VerticalAlignment.CENTRE)
            cellView.setCellFormat(cellStyle)
            sheet.addCell(cell)
        }
        rowIndex++
    }

    /**
     * Puts the sub-header in column 0 and merges it across every report column. For example, with
     * 5 columns, cells 0 to 4 of that row are merged.
     */
    private fun addSubHeaderRow(sheet: WritableSheet, header: String, headerSize: Int) {
        val headerFont = WritableFont(WritableFont.ARIAL, 10)
        headerFont.setColour(Colour.GREY_50_PERCENT)
        headerFont.setBoldStyle(WritableFont.BOLD)

        val cellStyle = WritableCellFormat()
        cellStyle.setAlignment(Alignment.CENTRE)
        cellStyle.setFont(headerFont)
        cellStyle.setBorder(Border.ALL, BorderLineStyle.THIN)
        cellStyle.setVerticalAlignment(VerticalAlignment.CENTRE)

        val label = Label(0, rowIndex, header, cellStyle)
        sheet.addCell(label)
        // The row spans all report columns
        sheet.mergeCells(0, rowIndex, headerSize - 1, rowIndex)
        rowIndex++
    }

    /**
     * Same layout as the sub-header, but with an 11 point dark blue bold font, and always written
     * first at row 0.
     */
    private fun addTitleRow(sheet: WritableSheet, title: String, headerSize: Int) {
        val headerFont = WritableFont(WritableFont.ARIAL, 11)
        headerFont.setColour(Colour.DARK_BLUE)
        headerFont.setBoldStyle(WritableFont.BOLD)

        val cellStyle = WritableCellFormat()
        cellStyle.setAlignment(Alignment.CENTRE)
        cellStyle.setFont(headerFont)
        cellStyle.setBorder(Border.ALL, BorderLineStyle.THIN)
        cellStyle.setVerticalAlignment(VerticalAlignment.CENTRE)

        val label = Label(0, rowIndex, title, cellStyle)
        sheet.addCell(label)
        // The row spans all report columns
        sheet.mergeCells(0, rowIndex, headerSize - 1, rowIndex)
        rowIndex++
    }

    /**
     * Only the exact START, END and CENTER constants match here. Any other value, including LEFT
     * or RIGHT, becomes LEFT.
     */
    private fun toCellAlignment(alignment: Int): Alignment {
        when (alignment) {
            Gravity.CENTER -> return Alignment.CENTRE
            Gravity.START -> return Alignment.LEFT
            Gravity.END -> return Alignment.RIGHT
            else -> return Alignment.LEFT
        }
    }

    /**
     * The FileProvider authority, packageName plus ".provider", must match a provider declared for
     * the app. The read grant lets the receiving app open the content URI.
     */
    private fun shareFile() {
        (context as BaseActivity).setProgressShown(false)
        val sendIntent = Intent(Intent.ACTION_SEND)
        val photoURI = FileProvider.getUriForFile(context, context.packageName + ".provider", outputFile!!)
        sendIntent.type = "application/excel"
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        sendIntent.putExtra(Intent.EXTRA_STREAM, photoURI)
        context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.excel)))
    }

    /**
     * Each of the four known widths is scaled and multiplied by 4000; for example, 120 gives 1.2 ×
     * 4000 = 4800. Any other width reaches the final return.
     */
    private fun toColumnWidth(column_width: Int): Int {
        when (column_width) {
            80 -> return (0.8f * 4000).toInt()
            120 -> return (1.2f * 4000).toInt()
            160 -> return (1.6f * 4000).toInt()
            200 -> return (2.0f * 4000).toInt()
        }
        return (200f * 4000).toInt()
    }

    companion object {
        private var extension = ".xls"
    }
}

package app.report.export

import android.Manifest
import android.content.Context
import android.content.Intent
import android.view.Gravity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import c.d.b.e_2
import c.d.b.f0
import c.d.b.g0
import c.d.b.h0
import c.d.b.k_2
import c.d.b.p
import c.d.b.y0.l2
import c.d.b.y0.p2
import c.d.b.y0.t3
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.util.DateUtils
import com.welratec.btrackmanager.widget.BaseActivity
import com.welratec.report.overview.column.ReportColumn
import com.welratec.report.overview.model.ReportRowData
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar
import java.util.concurrent.Callable

/**
 * Generates PDF report files and shares them.
 * The document is written in the background once storage permission is granted.
 */
class PdfReportGenerator<T : ReportRowData>(private val context: Context) {

    /**
     * Set by createPdfFile on the background task and read by shareFile after the task reports
     * back. It stays null if the storage folder could not be made.
     */
    private var outputFile: File? = null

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

        override fun a(e: Throwable) {}

        override fun a() {}

        private inner class ReportTask : Callable<Boolean> {
            override fun call(): Boolean {
                return createPdfFile(header, subHeader, columns, rows)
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

    private fun createPdfFile(
        header: String,
        subHeader: String,
        headerList: ArrayList<ReportColumn>,
        rows: ArrayList<T>
    ): Boolean {
        // Unlike the Excel file name, spaces in the header and the formatted date are kept.
        val filename = "$header ${DateUtils.instance.formatDateTime(Calendar.getInstance())}"
        // A missing external files dir ends up as "null" in the path
        val storagePath = File(
            context.getExternalFilesDir(context.getString(R.string.app_name))?.path +
                    File.separator + context.getString(R.string.pdf)
        )

        // If the folder neither exists nor can be created, no file is written and the result is
        // false.
        if (storagePath.exists() || storagePath.mkdirs()) {
            val fullPath = storagePath.absolutePath + "/" + filename + extension
            outputFile = File(fullPath)
            return writePdf(header, subHeader, headerList, rows)
        }
        return false
    }

    private fun writePdf(
        header: String,
        subHeader: String,
        headerList: ArrayList<ReportColumn>,
        rows: ArrayList<T>
    ): Boolean {
        // Created outside the try so the finally block can close it on both success and failure.
        val document = k_2(f0.a.D())
        return try {
            // Writes to the path chosen in createPdfFile just before this call.
            val pdfWriter: t3 = t3.a(document, FileOutputStream(outputFile))
            val event = PageFooterRenderer()
            pdfWriter.a(event)
            document.a()
            document.a(createHeaderChunk(header))
            document.a(createSubHeaderChunk(subHeader))
            // A one-space paragraph leaves a gap between the headings and the table.
            document.a(g0(" "))

            // One table column per report column, so every data row must supply that many cells.
            val table = p2(headerList.size)
            table.a(getColumnWidths(headerList))
            table.d(100f)
            addHeaderRow(table, headerList)
            addTableRows(table, headerList, rows)
            document.a(table)
            true
        } catch (e: Exception) {
            // Any exception gives false, and the finally block below still closes the document.
            e.printStackTrace()
            false
        } finally {
            document.close()
        }
    }

    private fun addTableRows(
        table: p2,
        headerList: ArrayList<ReportColumn>,
        list: ArrayList<T>
    ) {
        val font = p(p.b_2.TIMES_ROMAN, 10f, 0)
        for (rowData in list) {
            for (ci in headerList.indices) {
                // getTableRowData is called once per cell and indexed by column position. A
                // shorter list throws, and the export returns false.
                val chunk = h0(rowData.getTableRowData(context)[ci], font)
                val cell = l2(chunk)
                cell.m(5f)
                cell.h(1)
                cell.e(toAlignment(headerList[ci].gravity))
                table.a(cell)
            }
        }
        table.e()
    }

    /**
     * These are relative widths. For example, columns of 80 and 160 get 0.8 and 1.6, so the second
     * is twice as wide. Any other width stays 0f.
     */
    private fun getColumnWidths(list: ArrayList<ReportColumn>): FloatArray {
        val columnWidth = FloatArray(list.size)
        for (i in list.indices) {
            when (list[i].width) {
                80  -> columnWidth[i] = 0.8f
                120 -> columnWidth[i] = 1.2f
                160 -> columnWidth[i] = 1.6f
                200 -> columnWidth[i] = 2.0f
            }
        }
        return columnWidth
    }

    private fun addHeaderRow(
        table: p2,
        list: ArrayList<ReportColumn>
    ) {
        val font = p(p.b_2.TIMES_ROMAN, 10f)
        for (data in list) {
            val cell = l2()
            cell.a(e_2(ContextCompat.getColor(context, R.color.colorPdfHeaderBackground)))
            cell.m(5f)
            cell.h(1)
            // Header cells always use alignment 1, whatever the column gravity.
            cell.e(1)
            cell.a(h0(data.title, font))
            table.a(cell)
        }
        table.e()
    }

    // 0 = left, 1 = centre, 2 = right
    private fun toAlignment(alignment: Int): Int {
        // Unlike the Excel export, an unmatched gravity, including LEFT, RIGHT or combined flags,
        // centres the text.
        when (alignment) {
            Gravity.START  -> return 0
            Gravity.END    -> return 2
            Gravity.CENTER -> return 1
        }
        return 1
    }

    private fun createSubHeaderChunk(subHeader: String): g0 {
        val font = p(p.b_2.TIMES_ROMAN, 10f, 0)
        font.a(e_2(ContextCompat.getColor(context, R.color.colorPdfSubHeader)))
        val chunk = g0(subHeader, font)
        chunk.c(1)
        return chunk
    }

    private fun createHeaderChunk(header: String): g0 {
        val font = p(p.b_2.TIMES_ROMAN, 12f, 1)
        font.a(e_2(ContextCompat.getColor(context, R.color.colorPdfHeader)))
        val chunk = g0(header, font)
        chunk.c(1)
        return chunk
    }

    private fun shareFile() {
        (context as BaseActivity).setProgressShown(false)
        val sendIntent = Intent(Intent.ACTION_SEND)
        // The authority must match the FileProvider declared for this package, and the file must
        // lie under one of its configured paths, or getUriForFile throws.
        val photoURI = FileProvider.getUriForFile(context, context.packageName + ".provider", outputFile!!)
        sendIntent.type = "application/pdf"
        // Lets the app picked in the chooser read the file through the content URI.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        sendIntent.putExtra(Intent.EXTRA_STREAM, photoURI)
        context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.pdf)))
    }

    companion object {
        /**
         * Shared by all instances and appended to every file name.
         */
        private var extension = ".pdf"
    }
}

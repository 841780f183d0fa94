/*
 * Renders report rows as a landscape A4 PDF table and offers the file through the system share
 * chooser. export asks for storage permissions. Once they are granted and rows exist,
 * createPdfFile runs on an io thread, picks the path and hands it to writePdf, and the Boolean
 * result comes back on the main thread, where success leads to shareFile. writePdf adds a title, a
 * sub-header and a blank spacer paragraph, then one table whose column count and relative widths
 * come from the ReportColumn list. outputFile carries the path from the build to the share step.
 */
package app.report.export

import android.Manifest
import android.content.Context
import android.content.Intent
import android.view.Gravity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.lowagie.text.Document
import com.lowagie.text.Font
import com.lowagie.text.PageSize
import com.lowagie.text.Paragraph
import com.lowagie.text.Phrase
import com.lowagie.text.pdf.PdfPCell
import com.lowagie.text.pdf.PdfPTable
import com.lowagie.text.pdf.PdfWriter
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
import java.awt.Color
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
     * createPdfFile sets this on the background thread, and shareFile reads it on the main thread
     * after a successful build.
     */
    private var outputFile: File? = null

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
        // Needs a BaseActivity context. The combined Permission is granted only if both storage
        // permissions are granted.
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
         * A denied permission is ignored, and an empty list shows a toast. Otherwise the build
         * runs on io and its result is observed on the main thread.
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

        override fun onError(e: Throwable) {}

        override fun onComplete() {}

        private inner class ReportTask : Callable<Boolean> {
            override fun call(): Boolean {
                return createPdfFile(header, subHeader, columns, rows)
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
             * A failure hides the progress indicator. A success with share set hands over to
             * shareFile, which hides it.
             */
            private fun onExportDone(aBoolean: Boolean) {
                if (!aBoolean) {
                    (context as BaseActivity).setProgressShown(false)
                    return
                }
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
        // Unlike the Excel name, this name keeps the spaces in the header and the date text, and
        // .pdf is appended after it.
        val filename = "$header ${DateUtils.instance.formatDateTime(Calendar.getInstance())}"
        // A missing external files dir ends up as "null" in the path
        val storagePath = File(
            context.getExternalFilesDir(context.getString(R.string.app_name))?.path +
                    File.separator + context.getString(R.string.pdf)
        )

        // Reuses an existing directory or creates it along with any missing parents, and returns
        // false when neither works.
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
        // rotate() swaps A4's sides, which gives a landscape page.
        val document = Document(PageSize.A4.rotate())
        // Any exception, such as a row with too few cell texts, is printed and reported as false.
        // The finally closes the document on both paths.
        return try {
            val pdfWriter: PdfWriter = PdfWriter.getInstance(document, FileOutputStream(outputFile))
            // The footer renderer is registered before open() so that its page callbacks also
            // cover the first page.
            val event = PageFooterRenderer()
            pdfWriter.setPageEvent(event)
            document.open()
            document.add(createHeaderChunk(header))
            document.add(createSubHeaderChunk(subHeader))
            // A single-space paragraph acts as a blank line between the headings and the table.
            document.add(Paragraph(" "))

            // The table has one column per ReportColumn and spans the full page width. The widths
            // array gives only relative proportions.
            val table = PdfPTable(headerList.size)
            table.setWidths(getColumnWidths(headerList))
            table.setWidthPercentage(100f)
            addHeaderRow(table, headerList)
            addTableRows(table, headerList, rows)
            document.add(table)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        } finally {
            document.close()
        }
    }

    /**
     * Adds exactly one cell per column for each row, so the table fills row by row. The text for
     * column ci is element ci of getTableRowData, which is requested again for each cell.
     */
    private fun addTableRows(
        table: PdfPTable,
        headerList: ArrayList<ReportColumn>,
        list: ArrayList<T>
    ) {
        val font = Font(Font.TIMES_ROMAN, 10f, 0)
        for (rowData in list) {
            for (ci in headerList.indices) {
                val chunk = Phrase(rowData.getTableRowData(context)[ci], font)
                val cell = PdfPCell(chunk)
                cell.setPadding(5f)
                cell.setVerticalAlignment(1)
                cell.setHorizontalAlignment(toAlignment(headerList[ci].gravity))
                table.addCell(cell)
            }
        }
        table.completeRow()
    }

    /**
     * Builds relative widths for the table. With widths 80, 120 and 200, the result is 0.8, 1.2
     * and 2.0, so at full page width the first column gets 0.8 / 4.0 = 20%. A width outside the
     * four known values keeps the array's initial 0f.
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

    /**
     * The header row has centred titles on the colorPdfHeaderBackground colour, one cell per
     * column in list order.
     */
    private fun addHeaderRow(
        table: PdfPTable,
        list: ArrayList<ReportColumn>
    ) {
        val font = Font(Font.TIMES_ROMAN, 10f)
        for (data in list) {
            val cell = PdfPCell()
            cell.setBackgroundColor(Color(ContextCompat.getColor(context, R.color.colorPdfHeaderBackground)))
            cell.setPadding(5f)
            cell.setVerticalAlignment(1)
            cell.setHorizontalAlignment(1)
            cell.setPhrase(Phrase(data.title, font))
            table.addCell(cell)
        }
        table.completeRow()
    }

    // 0 = left, 1 = centre, 2 = right
    private fun toAlignment(alignment: Int): Int {
        // Only the exact START, END and CENTER constants match here. Anything else, LEFT and RIGHT
        // included, is centred.
        when (alignment) {
            Gravity.START  -> return 0
            Gravity.END    -> return 2
            Gravity.CENTER -> return 1
        }
        return 1
    }

    private fun createSubHeaderChunk(subHeader: String): Paragraph {
        val font = Font(Font.TIMES_ROMAN, 10f, 0)
        font.setColor(Color(ContextCompat.getColor(context, R.color.colorPdfSubHeader)))
        val chunk = Paragraph(subHeader, font)
        chunk.setAlignment(1)
        return chunk
    }

    /**
     * Builds the title paragraph: bold 12 point text in colorPdfHeader, centred.
     */
    private fun createHeaderChunk(header: String): Paragraph {
        val font = Font(Font.TIMES_ROMAN, 12f, 1)
        font.setColor(Color(ContextCompat.getColor(context, R.color.colorPdfHeader)))
        val chunk = Paragraph(header, font)
        chunk.setAlignment(1)
        return chunk
    }

    /**
     * The FileProvider authority, packageName plus ".provider", must match the app's declared
     * provider. The read flag lets the chosen app open the URI.
     */
    private fun shareFile() {
        (context as BaseActivity).setProgressShown(false)
        val sendIntent = Intent(Intent.ACTION_SEND)
        val photoURI = FileProvider.getUriForFile(context, context.packageName + ".provider", outputFile!!)
        sendIntent.type = "application/pdf"
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        sendIntent.putExtra(Intent.EXTRA_STREAM, photoURI)
        context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.pdf)))
    }

    companion object {
        /**
         * Shared across instances and appended after each file name.
         */
        private var extension = ".pdf"
    }
}

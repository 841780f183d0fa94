/*
 * Page event that, when the writer ends a page, draws a centred "Page N" label into the direct
 * content, 20 points left of the right margin and 20 points below the bottom margin.
 */
package app.report.export;

import com.lowagie.text.Document;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

import kotlin.jvm.internal.Intrinsics;

public final class PageFooterRenderer extends PdfPageEventHelper {
    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        // A null writer or document raises a NullPointerException.
        if (writer == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        PdfContentByte cb = writer.getDirectContent();
        if (document == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Phrase footer = new Phrase("Page " + document.getPageNumber());
        ColumnText.showTextAligned(cb, 1, footer, document.right() - 20, document.bottom() - 20, 0.0F);
    }
}

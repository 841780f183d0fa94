package app.report.export;

import c.d.b.h0;
import c.d.b.k_2;
import c.d.b.y0.l_2;
import c.d.b.y0.t3;
import c.d.b.y0.x0;
import c.d.b.y0.y2;

import g.x.d.Intrinsics;

public final class PageFooterRenderer extends y2 {
    @Override
    public void b(t3 writer, k_2 document) {
        if (writer == null) {
            Intrinsics.a();
            throw null;
        }
        x0 cb = writer.n();
        if (document == null) {
            Intrinsics.a();
            throw null;
        }
        h0 footer = new h0("Page " + document.f());
        l_2.a(cb, 1, footer, document.h() - 20, document.e() - 20, 0.0F);
    }
}

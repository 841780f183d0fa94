package com.welratec.btrackmanager.ui.activity.livecamera.dashcam

import android.util.Log
import app.api.model.ApiResponse
import c.c.c.o
import d.b.l_2

/**
 * Logs every callback under the "liveVideo" tag; responses are not otherwise used.
 */
class LiveVideoObserver : l_2<ApiResponse<o>> {

    override fun a(d: d.b.r.b_2) {
        Log.d("liveVideo", "onSubscribe")
    }

    override fun a(t: ApiResponse<o>) {
        Log.d("liveVideo", t.toString())
    }

    override fun a(e: Throwable) {
        Log.d("liveVideo", e.message.toString())
    }

    override fun a() {
        Log.d("liveVideo", "onComplete")
    }
}

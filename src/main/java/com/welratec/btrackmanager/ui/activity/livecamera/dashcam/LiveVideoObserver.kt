/*
 * Logs every callback of a streaming request under the liveVideo tag and does nothing else, so a
 * failed request is neither retried nor shown to the user.
 */
package com.welratec.btrackmanager.ui.activity.livecamera.dashcam

import android.util.Log
import app.api.model.ApiResponse
import com.google.gson.JsonObject
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class LiveVideoObserver : Observer<ApiResponse<JsonObject>> {

    override fun onSubscribe(d: Disposable) {
        Log.d("liveVideo", "onSubscribe")
    }

    override fun onNext(t: ApiResponse<JsonObject>) {
        Log.d("liveVideo", t.toString())
    }

    override fun onError(e: Throwable) {
        Log.d("liveVideo", e.message.toString())
    }

    override fun onComplete() {
        Log.d("liveVideo", "onComplete")
    }
}

package com.welratec.btrackmanager.ui.activity

import app.api.model.ApiResponse
import com.welratec.btrackmanager.model.FilterItems
import d.b.t.g_2

/**
 * Any Throwable, whatever its cause, becomes the generic error response.
 */
object ErrorToEmptyResponse : g_2<Throwable, ApiResponse<ArrayList<FilterItems>>> {
    override fun a(ex: Throwable): ApiResponse<ArrayList<FilterItems>> {
        return ApiResponse.getErrorApi()
    }
}

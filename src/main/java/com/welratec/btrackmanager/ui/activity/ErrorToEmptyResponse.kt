/*
 * Turns any error from a filter request into a failed ApiResponse, discarding the exception, so
 * the stream emits a value instead of ending.
 */
package com.welratec.btrackmanager.ui.activity

import app.api.model.ApiResponse
import com.welratec.btrackmanager.model.FilterItems
import io.reactivex.functions.Function

object ErrorToEmptyResponse : Function<Throwable, ApiResponse<ArrayList<FilterItems>>> {
    override fun apply(ex: Throwable): ApiResponse<ArrayList<FilterItems>> {
        return ApiResponse.fail()
    }
}

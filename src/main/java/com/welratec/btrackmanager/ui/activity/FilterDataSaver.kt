/*
 * Stores the data of a successful filter response on the application object and re-emits the
 * response as a Single. An unsuccessful response is swapped for a fresh failed one.
 */
package com.welratec.btrackmanager.ui.activity

import app.api.model.ApiResponse
import com.welratec.btrackmanager.extra.RootApplication
import com.welratec.btrackmanager.model.FilterItems
import io.reactivex.Single
import io.reactivex.functions.Function

object FilterDataSaver :
    Function<ApiResponse<ArrayList<FilterItems>>, Single<ApiResponse<ArrayList<FilterItems>>>> {
    override fun apply(body: ApiResponse<ArrayList<FilterItems>>): Single<ApiResponse<ArrayList<FilterItems>>> {
        var response: ApiResponse<ArrayList<FilterItems>> = body
        try {
            if (response.isSuccess) {
                RootApplication.getInstance().setFilterData(response.data)
            } else {
                response = ApiResponse.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Single.just(response)
    }
}

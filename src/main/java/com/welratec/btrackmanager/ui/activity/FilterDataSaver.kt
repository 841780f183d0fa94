package com.welratec.btrackmanager.ui.activity

import app.api.model.ApiResponse
import com.welratec.btrackmanager.extra.RootApplication
import com.welratec.btrackmanager.model.FilterItems
import d.b.t.g_2

object FilterDataSaver :
    g_2<ApiResponse<ArrayList<FilterItems>>, d.b.n<ApiResponse<ArrayList<FilterItems>>>> {
    override fun a(body: ApiResponse<ArrayList<FilterItems>>): d.b.n<ApiResponse<ArrayList<FilterItems>>> {
        var response: ApiResponse<ArrayList<FilterItems>> = body
        try {
            // Unsuccessful responses are swapped for the generic error response. An exception
            // while storing is logged, and the response still passes on.
            if (response.isSuccess) {
                RootApplication.getInstance().setFilterData(response.data)
            } else {
                response = ApiResponse.getErrorApi()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return d.b.n.a(response)
    }
}

/*
 * Subclassing TypeToken keeps the ArrayList<GeofenceDataBean> type at runtime, so Gson can parse
 * JSON into that list.
 */
package com.welratec.btrackmanager.ui.activity

import com.google.gson.reflect.TypeToken

import com.welratec.btrackmanager.model.GeofenceDataBean

import java.util.ArrayList

class GeofenceDataListType internal constructor() : TypeToken<ArrayList<GeofenceDataBean>>()

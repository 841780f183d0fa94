/*
 * The TypeToken subclass keeps the generic list type for Gson at runtime.
 */
package com.welratec.btrackmanager.ui.activity

import com.google.gson.reflect.TypeToken
import com.welratec.btrackmanager.model.GeofenceDataBean

class GeofenceListType:TypeToken<ArrayList<GeofenceDataBean?>?>(){}

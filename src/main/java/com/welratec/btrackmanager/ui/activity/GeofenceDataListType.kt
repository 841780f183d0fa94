package com.welratec.btrackmanager.ui.activity

import c.c.c.z.a_2

import com.welratec.btrackmanager.model.GeofenceDataBean

import java.util.ArrayList

/**
 * Internal constructor means only code in this module can create instances.
 */
class GeofenceDataListType internal constructor() : a_2<ArrayList<GeofenceDataBean>>()

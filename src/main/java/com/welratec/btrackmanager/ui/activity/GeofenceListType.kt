package com.welratec.btrackmanager.ui.activity

import c.c.c.z.a_2
import com.welratec.btrackmanager.model.GeofenceDataBean

/**
 * It exists only for its generic supertype argument and declares no members.
 */
class GeofenceListType:a_2<ArrayList<GeofenceDataBean?>?>(){}

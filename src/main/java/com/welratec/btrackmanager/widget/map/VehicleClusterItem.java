/*
 * Cluster item that also exposes a vehicle's type, status and heading angle.
 */
package com.welratec.btrackmanager.widget.map;

import com.google.maps.android.clustering.ClusterItem;

public interface VehicleClusterItem extends ClusterItem {

    String getVehicleType();
    String getVehicleStatus();
    float getAngle();
}

/*
 * Renders vehicle items for a ClusterManager. Single vehicles become flat markers whose icon
 * MarkerIcons picks by type and status and whose rotation follows the item's angle. Groups of more
 * than three become clusters labelled with their exact count, and a flag can switch clustering
 * off.
 */
package com.welratec.btrackmanager.widget.map;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.welratec.btrackmanager.extra.MarkerIcons;

public final class VehicleClusterRenderer extends DefaultClusterRenderer<VehicleClusterItem> {

    private final MarkerIcons iconFactory;
    private boolean clusteringEnabled = true;

    public VehicleClusterRenderer(Context context,
                                  GoogleMap googleMap,
                                  ClusterManager<VehicleClusterItem> clusterSource) {
        super(context, googleMap, clusterSource);
        this.iconFactory = new MarkerIcons(context);
    }

    // The exact item count is used as the bucket so the label shows the real number.
    @Override
    protected int getBucket(Cluster<VehicleClusterItem> cluster) {
        return cluster.getItems().size();
    }

    @Override
    protected String getClusterText(int bucket) {
        // Because buckets are exact counts, any "+" the base text adds is stripped, so a cluster
        // of 27 reads simply as 27.
        return super.getClusterText(bucket).replace("+", "");
    }

    @Override
    protected void onBeforeClusterItemRendered(@Nullable VehicleClusterItem data, @Nullable MarkerOptions markerOptions) {
        // The base setup runs first so that the flat, rotation and icon settings below override
        // it.
        super.onBeforeClusterItemRendered(data, markerOptions);
        if (data == null) throw new NullPointerException();
        final String vehicleType = data.getVehicleType();
        final String vehicleStatus = data.getVehicleStatus();
        final float bearing = data.getAngle();
        if (markerOptions == null) throw new NullPointerException();

        markerOptions.flat(true);
        // Flat markers rotate with the map surface, so the bearing stays aligned to the map; types
        // that MarkerIcons reports as non-rotatable always get rotation 0.
        markerOptions.rotation(MarkerIcons.isNonRotatable(vehicleType) ? 0F : bearing);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(iconFactory.getMapIconResId(vehicleType, vehicleStatus)));
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster<VehicleClusterItem> cluster) {
        // Four vehicles form a cluster while three are drawn separately; with the flag off, every
        // item is drawn on its own.
        return clusteringEnabled && cluster.getSize() > 3;
    }

    public final void setClusteringEnabled(boolean clusteringEnabled) {
        // Only the flag is stored and nothing here re-renders, so the change shows the next time
        // clusters are rendered.
        this.clusteringEnabled = clusteringEnabled;
    }
}

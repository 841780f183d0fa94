/*
 * Declares map drawing operations for markers, zoomed camera moves and polylines.
 * MapOperationsDefaults holds static bridges that take a bit mask and a trailing object, put
 * default values into the parameters whose bits are set, then call the matching interface method.
 * The trailing object must be null, or the bridge throws.
 */
package com.welratec.btrackmanager.widget.map;

import android.graphics.Color;

import androidx.annotation.DrawableRes;

import com.google.android.gms.maps.model.LatLng;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public interface MapOperations {

    public Object addMarker(LatLng latLng, @DrawableRes int resId, float anchor, float infoWindowAnchorY, float rotation);
    public void animateCameraWithZoom(LatLng latLng, double zoom);
    public Object addPolyLine(LatLng point1, LatLng point2, int color, int width);
    public Object addPolyLine(int color, int width, ArrayList<LatLng> latLngPoints);

    final class MapOperationsDefaults {
        // Bridges that fill in default argument values selected by the bit mask.
        public static Object addMarker(@NotNull MapOperations mapOperations, LatLng pos, @DrawableRes int resourceIcon, float anchorX, float anchorY, float rotation,
                                int dx, Object o) {
            if (o != null) throw new UnsupportedOperationException("Super calls with " +
                    "default arguments not supported in this target, function: addMarker");
            // Bit 1 << k marks parameter k, counting pos as 0, so 4, 8 and 16 cover anchorX,
            // anchorY and rotation; with dx = 12 both anchors become 0 and the given rotation is
            // kept.
            if ((dx & 4) != 0) anchorX = 0.0f;
            if ((dx & 8) != 0) anchorY = 0.0f;
            if ((dx & 16) != 0) rotation = 0.0f;
            return mapOperations.addMarker(pos, resourceIcon, anchorX, anchorY, rotation);
        }

        public static void animateCameraWithZoom(@NotNull MapOperations mapOperations, LatLng pos, double zoom, int dx, Object o) {
            if (o != null) throw new UnsupportedOperationException("Super calls with " +
                    "default arguments not supported in this target, function: animateCameraWithZoom");
            // Bit 2 marks zoom, the second parameter; when it is set, the camera goes to zoom 15.6
            // whatever value was passed.
            if ((dx & 2) != 0) zoom = 15.6;
            mapOperations.animateCameraWithZoom(pos, zoom);
        }

        public static Object addPolyLine(@NotNull MapOperations mapOperations, LatLng point1, LatLng point2, int color, int width,
                                  int dx, Object o) {
            if (o != null) throw new UnsupportedOperationException("Super calls with " +
                    "default arguments not supported in this target, function: addPolyLine");
            // Color and width are the third and fourth parameters here, hence bits 4 and 8;
            // defaults give a blue line of width 6.
            if ((dx & 4) != 0) color = Color.BLUE;
            if ((dx & 8) != 0) width = 6;
            return mapOperations.addPolyLine(point1, point2, color, width);
        }

        public static Object addPolyLine(@NotNull MapOperations mapOperations, int color, int width, ArrayList<LatLng> latLngPoints,
                                  int dx, Object o) {
            if (o != null) throw new UnsupportedOperationException("Super calls with " +
                    "default arguments not supported in this target, function: addPolyLine");
            // In this overload color and width come first, so bits 1 and 2 select their defaults;
            // dx = 3 yields blue at width 6, while latLngPoints is passed through unchanged.
            if ((dx & 1) != 0) color = Color.BLUE;
            if ((dx & 2) != 0) width = 6;
            return mapOperations.addPolyLine(color, width, latLngPoints);
        }

    }
}

/*
 * Hosts an osmdroid MapView inflated from a layout, with a scale bar that is redrawn on every
 * zoom, and hands the map to an OnMapReadyCallback once an extra tile layer is set up.
 * setOnMapReadyCallback has to be called before onActivityCreated runs, or the zoom reset, tile
 * overlay and callback are all skipped. View lookups go through findCachedView, whose id-to-view
 * map is emptied in onDestroyView. Pause, resume and view teardown are passed on to the MapView.
 */
package com.welratec.btrackmanager.widget.map.osm;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.storage.SessionPrefs;

import app.maps.sdk.osm.base.view.callback.OnMapReadyCallback;

import com.github.pengrad.mapscaleview.MapScaleView;
import com.google.gson.Gson;
import com.welratec.btrackmanager.R;
import com.welratec.btrackmanager.model.MapTypeBean;

import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;
import org.osmdroid.tileprovider.MapTileProviderBase;
import org.osmdroid.tileprovider.MapTileProviderBasic;
import org.osmdroid.tileprovider.tilesource.ITileSource;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import maptiles.osm.source.MapTileSources;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.TilesOverlay;

public final class MapFragment extends Fragment {

    static {
        new Companion(null);
    }

    /**
     * Null until setOnMapReadyCallback is called, and read only in onActivityCreated.
     */
    private OnMapReadyCallback mapReadyCallback;

    public final void setOnMapReadyCallback(OnMapReadyCallback onMapReadyCallback) {
        Intrinsics.checkParameterIsNotNull(onMapReadyCallback, "onMapReadyCallback");
        this.mapReadyCallback = onMapReadyCallback;
    }

    /**
     * Maps view ids to views found under getView(). It is created lazily and cleared when the
     * fragment's view is destroyed, so views from an old layout are not returned.
     */
    private HashMap viewCache;

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Returns the cached view for an id, or else looks it up under the root view and stores it.
     * Returns null before onCreateView has produced a view. An id that isn't found is stored as
     * null, so the next call searches again.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cachedView = (View)this.viewCache.get(id);
        if (cachedView == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            cachedView = rootView.findViewById(id);
            this.viewCache.put(id, cachedView);
        }

        return cachedView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("osmBaseFrag", "onActivityCreated");

        MapView mapView = (MapView) this.findCachedView(R.id.mapView);
        // Scroll events are ignored. Each zoom event redraws the scale bar.
        mapView.addMapListener(new MapListener() {
            @Override
            public boolean onScroll(ScrollEvent scrollEvent) {
                return false;
            }

            @Override
            public boolean onZoom(ZoomEvent zoomEvent) {
                if (zoomEvent != null) {
                    MapScaleView scaleView = (MapScaleView) MapFragment.this.findCachedView(R.id.mapScaleView);
                    // Passes the new zoom level, narrowed to float, and the latitude span of the
                    // map that raised the event.
                    scaleView.update((float)zoomEvent.getZoomLevel(), zoomEvent.getSource().getLatitudeSpanDouble());
                }

                return false;
            }
        });

        // Tile setup runs only when the map view exists and a callback was registered beforehand.
        if ((MapView) this.findCachedView(R.id.mapView) != null && this.mapReadyCallback != null) {
            ((MapView) this.findCachedView(R.id.mapView)).getController().setZoom(((MapView) this.findCachedView(R.id.mapView)).getMinZoomLevel());
            ((MapView) this.findCachedView(R.id.mapView)).getTileProvider().clearTileCache();
            // The map is first set to its minimum zoom and its tile cache is emptied. A separate
            // provider then feeds a TilesOverlay added to the MapView's overlays, with its source
            // taken from the map type saved in session prefs as JSON.
            MapTileProviderBase tileProvider = new MapTileProviderBasic(this.getContext());
            SessionPrefs sessionPrefs = new SessionPrefs(this.getContext());
            // Gson returns null when no provider JSON is stored, which keeps the default source.
            MapTypeBean mapTypeBean = (new Gson()).fromJson(sessionPrefs.getMapProvider(), MapTypeBean.class);
            ITileSource tileSource = MapTileSources.INSTANCE.getDefaultTileSource();
            if (mapTypeBean != null) {
                // Map ids 0 to 3 and any unknown id use the default source. Only id 4 uses the
                // source MapTileSources builds from the context. For example, a stored mapId of 7
                // falls into default and gets the default source.
                switch (mapTypeBean.getMapId()) {
                    case 0:
                    case 1:
                    case 2:
                    default:
                    case 3:
                        tileSource = MapTileSources.INSTANCE.getDefaultTileSource();
                        break;
                    case 4:
                        tileSource = MapTileSources.INSTANCE.getTileSource(this.getContext());
                }
            }

            tileProvider.setTileSource(tileSource);
            TilesOverlay overlay = new TilesOverlay(tileProvider, this.getContext());
            ((MapView) this.findCachedView(R.id.mapView)).getOverlays().add(overlay);
            // The callback receives the map view only after the overlay is in place. The Kotlin
            // check throws if the view lookup returns null.
            if (this.mapReadyCallback != null) {
                OnMapReadyCallback callback = this.mapReadyCallback;
                MapView foundMapView = (MapView) this.findCachedView(R.id.mapView);

                MapView readyMapView = foundMapView;
                Intrinsics.checkExpressionValueIsNotNull(readyMapView, "mapView");
                callback.onMapReady(readyMapView);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment add items to the host's options menu.
        this.setHasOptionsMenu(true);
        Log.d("osmBaseFrag", "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.lay_osm_map_view, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("osmBaseFrag", "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("osmBaseFrag", "onDetach");
        // Detaches the map before the view cache is cleared, so the lookup can still find it.
        if ((MapView) this.findCachedView(R.id.mapView) != null) {
            ((MapView) this.findCachedView(R.id.mapView)).onDetach();
        }

        this.clearViewCache();
    }

    @Override
    public void onPause() {
        // The map pauses before the fragment's own pause, and resumes after the fragment's resume
        // below.
        if ((MapView) this.findCachedView(R.id.mapView) != null) {
            ((MapView) this.findCachedView(R.id.mapView)).onPause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if ((MapView) this.findCachedView(R.id.mapView) != null) {
            ((MapView) this.findCachedView(R.id.mapView)).onResume();
        }

    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

/*
 * Embeds a Google map and configures it from stored session settings. onAttach creates the
 * SessionPrefs, then onCreateView inflates the layout and calls addMapFragment, which requests the
 * map asynchronously, so onMapReady later finds mapSettings already set. onMapReady applies the
 * traffic layer, toolbar and map type, passes the map to mapCallback, then installs a camera-idle
 * listener that updates the scale bar and calls readyCallback. Looked-up views are memoized in
 * _$_findViewCache until onDestroyView empties it.
 */
package com.welratec.btrackmanager.widget.cluster.map;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.storage.SessionPrefs;
import com.mapkit.android.ui.map.base.listener.BaseMapCallback;

import com.github.pengrad.mapscaleview.MapScaleView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.welratec.btrackmanager.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.HashMap;

public final class VehicleMapFragment extends Fragment implements OnMapReadyCallback {

    private Function0<Unit> readyCallback;
    private BaseMapCallback mapCallback;
    private SessionPrefs mapSettings;
    private HashMap _$_findViewCache;

    private final void addMapFragment() {
        // Reusing a SupportMapFragment already in the container, as after child fragments are
        // restored, avoids stacking a second map on top of it.
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.baseMapContainer);
        if (existing instanceof SupportMapFragment) {
            ((SupportMapFragment) existing).getMapAsync(this);
            return;
        }
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.baseMapContainer, mapFragment);
        // commit only schedules the add, yet requesting the map right away still works because the
        // map is delivered later through onMapReady.
        transaction.commit();
        mapFragment.getMapAsync(this);
    }

    public final void setMapCallback(BaseMapCallback callback) {
        mapCallback = callback;
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        googleMap.setTrafficEnabled(mapSettings.isTrafficLayerEnabled());
        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setMapToolbarEnabled(false);
        // A failure while applying the map type is printed and swallowed, keeping the default
        // type, so the callback and listener below are still set; positions outside 1 to 4 change
        // nothing either.
        try {
            // Stored settings 3 and 4 map to the map types 4 and 3.
            switch (mapSettings.getMapTypePosition()) {
                case 1:
                    googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    break;
                case 2:
                    googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    break;
                case 3:
                    googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    break;
                case 4:
                    googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        BaseMapCallback callback = mapCallback;
        // Called before the idle listener is installed, so the receiver can set up markers or the
        // camera first.
        if (callback != null) callback.onMapInitialized(googleMap);

        googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public final void onCameraIdle() {
                MapScaleView mapScaleView = (MapScaleView) findCachedViewById(R.id.baseMapScaleView);
                if (mapScaleView != null) {
                    mapScaleView.update(googleMap.getCameraPosition().zoom, googleMap.getCameraPosition().target.latitude);
                }
                Function0<Unit> readyCallback = getReadyCallback();
                if (readyCallback != null) {
                    readyCallback.invoke();
                }
            }
        });
    }

    public final void setReadyCallback(Function0<Unit> callback) {
        readyCallback = callback;
    }

    public void clearViews() {
        HashMap hashMap = _$_findViewCache;
        if (hashMap != null) hashMap.clear();
    }

    public View findCachedViewById(int i) {
        // The cache is created lazily and keyed by the boxed id. With no fragment view, null is
        // returned without caching, so a later call retries the lookup.
        if (_$_findViewCache == null) _$_findViewCache = new HashMap();
        View view = (View) _$_findViewCache.get(i);
        if (view == null) {
            @Nullable
            View view2 = getView();
            if (view2 == null) return null;
            view = view2.findViewById(i);
            _$_findViewCache.put(i, view);
        }
        return view;
    }

    @Nullable
    public final Function0<Unit> getReadyCallback() {
        return readyCallback;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mapSettings = new SessionPrefs(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.lay_base_google_map, container, false);
        addMapFragment();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy and must not be handed out once a new
        // view is created.
        clearViews();
    }
}

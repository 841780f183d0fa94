/*
 * Android Application that, on creation, stores itself in a static field, installs a Calligraphy
 * font interceptor in ViewPump, starts Firebase with a minimal option set, and allocates the
 * activity and filter lists. Other code reads shared state from it: the map provider choice,
 * registered activities, filter data, and one loading dialog bound to the activity that created
 * it. Both lists exist only after onCreate, so addActivity, getActivities and getFilterData need
 * onCreate to have run first.
 */
package com.welratec.btrackmanager.extra;

import android.app.Application;
import android.webkit.WebView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.welratec.btrackmanager.R;
import com.welratec.btrackmanager.model.FilterItems;
import com.welratec.btrackmanager.model.VehicleData;
import com.welratec.btrackmanager.widget.BaseActivity;
import com.welratec.btrackmanager.widget.VehicleTooltipWindow;

import app.storage.SessionPrefs;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TimeZone;

import kotlin.jvm.internal.DefaultConstructorMarker;

import lib.map.provider.MapProvider;

public final class RootApplication extends Application {
    /**
     * Null until onCreate runs, then points at the running application.
     */
    public static RootApplication instance;
    public static final InstanceHolder Companion;
    /**
     * Google is the default until setMapProvider replaces it.
     */
    private MapProvider mapProvider = MapProvider.MAP_PROVIDER_GOOGLE;
    private ArrayList<BaseActivity> activities;
    private ArrayList<FilterItems> alFilterData;
    private VehicleTooltipWindow loadingDialog;
    /**
     * Remembers the activity the current dialog was built with, so that activity's lifecycle state
     * decides when to rebuild the dialog.
     */
    private BaseActivity loadingDialogOwner;

    public static final RootApplication getInstance() {
        return RootApplication.instance;
    }

    // Sets the company flag on every filter item and the vehicle flag on each of its vehicles.
    private final void applyCompanyFlags() {
        Iterator filterIterator = this.alFilterData.iterator();

        while (filterIterator.hasNext()) {
            FilterItems items = (FilterItems) filterIterator.next();
            items.setCompany(true);
            Iterator vehicleIterator = items.getVehicleData().iterator();

            while (vehicleIterator.hasNext()) {
                VehicleData data = (VehicleData) vehicleIterator.next();
                data.setVehicle(true);
            }
        }
    }

    public final ArrayList<BaseActivity> getActivities() {
        return this.activities;
    }

    /**
     * The dialog is created with the activity passed in. Later calls keep that dialog while that
     * activity lives.
     */
    public final void initLoadingDialog(BaseActivity context) {
        // If loadingDialog is null, the || stops at the first test, so the still-null owner is
        // never dereferenced; otherwise a finishing or destroyed owner forces a new dialog on the
        // new context.
        if (this.loadingDialog == null || this.loadingDialogOwner.isFinishing() || this.loadingDialogOwner.isDestroyed()) {
            this.loadingDialog = new VehicleTooltipWindow(context);
            this.loadingDialogOwner = context;
        }

    }

    public final void setFilterData(ArrayList<FilterItems> alFilterData) {
        this.alFilterData = alFilterData;
    }

    public final void setMapProvider(MapProvider mapProvider) {
        this.mapProvider = mapProvider;
    }

    public final ArrayList<FilterItems> getFilterData() {
        // Every call marks all items and their vehicles again before returning, whatever the
        // caller set earlier.
        applyCompanyFlags();
        // Returns the stored list itself, so changes by the caller show up in later calls.
        return this.alFilterData;
    }

    public final void addActivity(BaseActivity activity) {
        this.activities.add(activity);
    }

    public final MapProvider getMapProvider() {
        return this.mapProvider;
    }

    public final VehicleTooltipWindow getLoadingDialog() {
        return this.loadingDialog;
    }

    public final void applyTimeZone() {
        // Reads preferences through the static instance, not this. TimeZone.getTimeZone returns
        // GMT for an id it does not recognise, so a bad stored value silently becomes GMT.
        SessionPrefs prefs = SessionPrefs.getInstance(instance);
        TimeZone.setDefault(TimeZone.getTimeZone(prefs.getTimeZone()));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any setup below, so code run later in onCreate can already reach the
        // instance.
        instance = this;

        ViewPump.Builder builder = ViewPump.builder();

        CalligraphyConfig config = new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/lato.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build();
        CalligraphyInterceptor interceptor = new CalligraphyInterceptor(config);
        builder.addInterceptor(interceptor);
        // The default font path applies to views inflated after this init.
        ViewPump.init(builder.build());

        FirebaseOptions.Builder option = new FirebaseOptions.Builder();
        option.setApplicationId("0");
        FirebaseOptions options = option.build();
        FirebaseApp.initializeApp(this, options);

        // The lists are created only here; calling list accessors earlier dereferences null.
        this.activities = new ArrayList<>();
        this.alFilterData = new ArrayList<>();
        (new WebView(this)).destroy();
    }

    static {
        InstanceHolder companion = new InstanceHolder((DefaultConstructorMarker) null);
        // Companion gives static-style access to the instance through requireInstance.
        Companion = companion;
    }

    public static final class InstanceHolder {
        /**
         * Returns the static field, which is null if onCreate has not run yet.
         */
        public final RootApplication requireInstance() {
            synchronized (this) {
                return RootApplication.instance;
            }
        }

        private InstanceHolder() {
        }

        /**
         * The marker argument is ignored; the static initializer passes null and this only
         * forwards to the private constructor.
         */
        public InstanceHolder(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}

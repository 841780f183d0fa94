/*
 * Shows a settings dialog with two switches for the live-tracking map: marker clustering and
 * geofence visibility, both seeded from SessionPrefs when the dialog is built. Toggling clustering
 * saves the preference and tells the listener at once. Toggling geofences calls the server first
 * and saves the preference only when the server answers SUCCESS. Closing through the toolbar or
 * back reports the stored geofence flag to the listener and dismisses. setListener must be called
 * before any toggle for a cluster change to be stored or reported.
 */
package com.welratec.btrackmanager.widget;

import android.app.ProgressDialog;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import app.api.model.ApiClient;
import app.api.model.ApiResult;
import app.api.model.MobileApiService;
import app.storage.PrefKeys;
import app.storage.SessionPrefs;

import com.welratec.btrackmanager.R;
import com.welratec.btrackmanager.extra.ConnectionHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class MapSettingDialog extends androidx.appcompat.app.AppCompatDialog implements CompoundButton.OnCheckedChangeListener {

    /**
     * Receives cluster changes and the close event; it stays null until setListener, and every use
     * checks for null.
     */
    private MapSettingListener listener;
    private Context context;
    private SessionPrefs preferences;
    private ProgressDialog progressDialog;

    public interface MapSettingListener {
        void onClosed(boolean val);

        void setShowCluster(boolean val);
    }

    public MapSettingDialog(@NonNull Context mContext, int themeResId) {
        super(mContext, themeResId);
        this.context = mContext;
        this.preferences = new SessionPrefs(this.context);
        // Shown as a blocking spinner while the geofence request is in flight.
        this.progressDialog = new ProgressDialog(this.context, R.style.CustomDialogTheme);
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.lay_more_livetracking, null);
        setContentView(inflate);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(this.context.getString(R.string.map_settings));
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MapSettingDialog.this.saveAndClose();
            }
        });

        SwitchCompat swShowCluster = (SwitchCompat) findViewById(R.id.swShowCluster);
        // The initial switch states come from stored preferences, and the change listeners are
        // attached only afterwards, so setting them here does not fire onCheckedChanged.
        swShowCluster.setChecked(this.preferences.getBoolean(PrefKeys.isCluster)) ;

        SwitchCompat swShowGeofence = (SwitchCompat) findViewById(R.id.swShowGeofence);
        swShowGeofence.setChecked(preferences.getBoolean("isGeofence")) ;


        ((SwitchCompat) findViewById(R.id.swShowCluster)).setOnCheckedChangeListener(this);
        ((SwitchCompat) findViewById(R.id.swShowGeofence)).setOnCheckedChangeListener(this);

    }

    public final void setListener(@NonNull MapSettingListener clickIntegrations) {
        this.listener = clickIntegrations;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        saveAndClose();
    }

    /**
     * Passes the stored geofence flag, not the switch position, so a toggle the server refused or
     * that is still pending is not reported as on.
     */
    private final void saveAndClose() {
        MapSettingListener mapSettingListener = this.listener;
        if (mapSettingListener != null) {
            mapSettingListener.onClosed(this.preferences.getBoolean("isGeofence"));
        }
        dismiss();
    }


    @Override
    @SuppressLint({"CheckResult"})
    public void onCheckedChanged(@NonNull CompoundButton compoundButton, boolean z) {
        try {
            if (compoundButton.getId() == R.id.swShowGeofence) {
                if (!ConnectionHelper.isNetworkAvailable(this.context)) {
                    SwitchCompat switchCompat = (SwitchCompat) findViewById(R.id.swShowGeofence);
                    switchCompat.setChecked(!z);
                } else {
                    setGeofence(z);
                }
            } else if (this.listener != null) {
                preferences.putBoolean(PrefKeys.isCluster, z);
                MapSettingListener mapSettingsIntegration = this.listener;
                if (mapSettingsIntegration != null) {
                    mapSettingsIntegration.setShowCluster(z);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint({"CheckResult"})
    private final void setGeofence(boolean geofence) {
        // Connectivity is checked again here; without a network, the no-internet dialog is shown
        // and no request is sent.
        if (ConnectionHelper.isNetworkAvailable(this.context)) {
            // The request runs on the io scheduler and results arrive on the main thread, so the
            // Toast and preference write in the callbacks happen on the UI thread.
            this.progressDialog.show();
            ((ApiClient) null).getClient(this.context).create(MobileApiService.class).setGeofenceVisibility("setGeofenceTooltip", this.preferences.getUserId(), geofence).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<ApiResult>() {
                @Override
                public void onComplete() {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNext(@NonNull ApiResult apiResult) {
                    // Only an exact "SUCCESS" result stores the new visibility; any other result
                    // leaves the preference unchanged and shows a server error, while the switch
                    // keeps its new position.
                    if ("SUCCESS".equals(apiResult.result)) {
                        preferences.putBoolean("isGeofence", geofence);
                    } else {
                        Toast.makeText(context, context.getString(R.string.oops_something_wrong_server), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSubscribe(@NonNull Disposable disposable) {
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    // The spinner is dismissed in both onComplete and onError, one of which ends
                    // the stream.
                    try {
                        progressDialog.dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    Toast.makeText(context, context.getString(R.string.oops_something_wrong_server), Toast.LENGTH_SHORT).show();
                }
            });
            return;
         }
        ConnectionHelper.showNoInternetDialog(this.context);
    }
}

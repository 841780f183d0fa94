/*
 * Shows the immobilize and security command state for one vehicle, lets the user toggle each one,
 * and lists past commands in a bottom sheet. onCreate reads the vehicle from the intent and starts
 * a ten-second timer whose first tick fires at once. Each tick calls fetchCommandStatus, which
 * stores immobilizeStatus and securityStatus and redraws both panels through updateStatusViews. A
 * button tap goes through onClick to sendCommand, which posts a text command over a Retrofit
 * service built from the stored IP address; on an "ok" reply it disables the button and fetches
 * the status again. History taps load records for type "I" or "S" and expand the sheet.
 */
package com.welratec.btrackmanager.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import app.api.model.ApiResponse;
import app.api.model.MobileApiService;
import app.storage.PrefKeys;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.welratec.btrackmanager.R;
import com.welratec.btrackmanager.extra.RootApplication;
import com.welratec.btrackmanager.extra.util.CommonUtils;
import com.welratec.btrackmanager.model.HistoryBean;
import com.welratec.btrackmanager.model.StatusCommandBean;
import com.welratec.btrackmanager.ui.adapter.HistoryAdapter;
import com.welratec.btrackmanager.widget.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ImmobilizeActivity extends BaseActivity {


    /**
     * Lenient Gson built on first use and kept for every instance of this activity, so each later
     * Retrofit build reuses it.
     */
    private static Gson sharedClient;
    ViewGroup panelHistory, panelIMB, panelSEC, panelImbLastActivity, panelSecLastActivity;
    ImageView imgHistory, imgImbHistory, imgSecHistory;
    Button btnImb, btnSec;
    TextView tvNoData, tvImbInactive, tvImmobilize, tvImbLastSendCommand, tvImbMsg,
            tvSecInactive, tvSecurity, tvSecLastSendCommand, tvSecMsg;
    RecyclerView rvHistory;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Built once per activity by buildApiService and reused for every command post.
     */
    private Retrofit apiService;
    /**
     * Holds only the status-timer subscription, which onDestroy disposes to stop the periodic
     * fetches.
     */
    private Disposable disposable;
    private static String LOG_TAG = "IMB";
    private String imei;
    private int vehicleId;
    /**
     * Stays true until a status fetch succeeds and is set back to true on any failure;
     * fetchCommandStatus shows the progress indicator only while it is true.
     */
    private boolean firstLoad = true;
    /**
     * Both are null until the first successful status fetch, and sendCommand refuses to send while
     * the matching one is null.
     */
    private StatusCommandBean.Status immobilizeStatus, securityStatus;
    private HistoryAdapter historyAdapter;
    private BottomSheetBehavior bottomSheetBehavior;

    /**
     * An expanded history sheet takes the first back press; the screen is left only when the sheet
     * is not expanded.
     */
    @Override
    public void onBackPressed() {

        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Receives taps from the click listeners set up in ImmobilizeActivity_ViewBinding and
     * dispatches on view id. The command buttons check connectivity here, while history taps leave
     * that check to loadHistory.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_imb:
                if (isConnected()) {
                    sendCommand("I");
                } else {
                    showNoInternetDialog();
                }
                break;
            case R.id.btn_sec:
                if (isConnected()) {
                    sendCommand("S");
                } else {
                    showNoInternetDialog();
                }
                break;
            case R.id.img_imb_history:
                loadHistory("I");
                break;
            case R.id.img_sec_history:
                loadHistory("S");
                break;
            case R.id.img_close_history:
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
        }
    }

    /**
     * comType is "I" for immobilize or "S" for security, and it picks which stored status supplies
     * the new state to send. If no status has been fetched yet, the user only gets a try-again
     * toast.
     */
    private void sendCommand(final String comType) {

        if ((comType.equals("I") ? immobilizeStatus : securityStatus) != null) {

            setProgressShown(true);
            // Command format: imei,type,new status,M,user
            String command = imei + "," + comType + "," + ((comType.equals("I") ? immobilizeStatus : securityStatus).sendNewCommandStatus()) + ",M," + getSettingsHelper().getUserId();
            Log.e(LOG_TAG, command);

            // postData is consumed as a Single, so the call runs on the IO scheduler and its reply
            // is handled on the main thread, where views can be touched.
            buildApiService().create(MobileApiService.class).postData(command)

                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<String>() {

                        @Override
                        public void onSubscribe(Disposable subscription) {
                            addDisposable(subscription);

                        }

                        @Override
                        public void onSuccess(String result) {
                            setProgressShown(false);
                            Log.e(LOG_TAG, "" + result);

                            if (result != null) {

                                // Any reply other than "ok" in any letter case counts as a
                                // failure; a null reply only hides the progress indicator.
                                if (result.equalsIgnoreCase("ok")) {
                                    Button btn = comType.equals("I") ? btnImb : btnSec;
                                    // Disabling blocks a second send until the refreshed status
                                    // sets the enabled state again from isSwitchEnable in
                                    // updateStatusViews.
                                    btn.setEnabled(false);
                                    fetchCommandStatus();
                                } else {
                                    showShortToast(getString(R.string.try_again));
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            setProgressShown(false);
                            showShortToast(getString(R.string.try_again));
                            Log.e(LOG_TAG, "Error : " + e.getMessage());
                        }
                    });

        } else {
            showShortToast(getString(R.string.try_again));
        }
    }

    /**
     * type is "I" or "S", matching the panel whose history icon was tapped. The records replace
     * the adapter contents and open the sheet.
     */
    private void loadHistory(String type) {

        if (isConnected()) {

            setProgressShown(true);

            getViewModel().getHistoryRecords(
                    "getImmobilizeAndSecurityHistory",
                    getSettingsHelper().getUserId(),
                    vehicleId,
                    type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<ApiResponse<ArrayList<HistoryBean>>>() {
                        @Override
                        public void onSubscribe(Disposable subscription) {
                            addDisposable(subscription);
                        }

                        @Override
                        public void onSuccess(ApiResponse<ArrayList<HistoryBean>> response) {
                            setProgressShown(false);
                            if (response.isSuccess()) {

                                historyAdapter.setBeans(response.getData());

                                // An empty result still opens the sheet, with the no-data label
                                // shown over the empty list; INVISIBLE rather than GONE keeps the
                                // label's layout space.
                                if (historyAdapter.getItemCount() == 0) {
                                    tvNoData.setVisibility(View.VISIBLE);
                                } else {
                                    tvNoData.setVisibility(View.INVISIBLE);
                                }

                                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                                // The same adapter serves both types, so the list is scrolled back
                                // to the top after each load.
                                rvHistory.scrollToPosition(0);

                            } else {
                                showServerError();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            showServerError();
                            setProgressShown(false);
                        }
                    });
        } else {
            showNoInternetDialog();
        }
    }

    /**
     * Redraws one panel from the status last fetched: "I" for immobilize, anything else for
     * security. Texts and the button's enabled state are set first, and then the status string
     * decides visibility. For "OK", the inactive label is hidden, the last-activity panel and
     * message show, and the button is hidden. For "success", "fail" or "send", the panel shows and
     * the button is made visible at the end. For "--", the panel and message are hidden, but the
     * button still becomes visible.
     */
    @SuppressLint("SetTextI18n")
    private void updateStatusViews(String type) {
        Button btn;
        if (type.equals("I")) {

            if (immobilizeStatus == null)
                return;
            tvImbMsg.setText(getString(R.string.status) + " - " + immobilizeStatus.getMessage());

            tvImmobilize.setText(getString(R.string.immobilize) + " " + CommonUtils.getStatusText(this, immobilizeStatus.getCurrentStatus()));

            tvImbLastSendCommand.setText(getString(R.string.command_sent) + " - "
                    + getString(R.string.immobilize) + " " + CommonUtils.getStatusText(this, immobilizeStatus.getLastAction()));

            btnImb.setText(getString(R.string.turn) + " " + CommonUtils.getStatusText(this, (immobilizeStatus.sendNewCommandStatus())) + " " + getString(R.string.immobilize));

            btnImb.setEnabled(immobilizeStatus.isSwitchEnable());

            // For "inactive", the message moves into the inactive label and the last-activity
            // panel is hidden. No later branch matches, so the method then returns without
            // touching the button's visibility.
            if (immobilizeStatus.getStatus().equalsIgnoreCase("inactive")) {
                tvImbInactive.setVisibility(View.VISIBLE);
                tvImbInactive.setText(immobilizeStatus.getMessage());
                tvImbMsg.setVisibility(View.GONE);
                panelImbLastActivity.setVisibility(View.GONE);
            } else {
                tvImbMsg.setVisibility(View.VISIBLE);
                tvImbInactive.setVisibility(View.GONE);
            }

            // Returning here skips the final setVisibility, so the button stays hidden until a
            // later status falls into one of the branches below.
            if (immobilizeStatus.getStatus().equalsIgnoreCase("ok")) {

                panelImbLastActivity.setVisibility(View.VISIBLE);
                tvImbMsg.setVisibility(View.VISIBLE);
                btnImb.setVisibility(View.GONE);
                return;
            } else if (immobilizeStatus.getStatus().equalsIgnoreCase("success")
                    || immobilizeStatus.getStatus().equalsIgnoreCase("fail")
                    || immobilizeStatus.getStatus().equalsIgnoreCase("send")) {
                panelImbLastActivity.setVisibility(View.VISIBLE);
                tvImbMsg.setVisibility(View.VISIBLE);

            } else if (immobilizeStatus.getStatus().equalsIgnoreCase("--")) {
                panelImbLastActivity.setVisibility(View.GONE);
                tvImbMsg.setVisibility(View.GONE);
            } else {
                return;
            }

            btn = btnImb;
        } else {

            if (securityStatus == null)
                return;

            tvSecMsg.setText(getString(R.string.status) + " - " + securityStatus.getMessage());

            tvSecurity.setText(getString(R.string.security) + " " + CommonUtils.getStatusText(this, securityStatus.getCurrentStatus()));
            tvSecLastSendCommand.setText(getString(R.string.command_sent)
                    + " - " + getString(R.string.security) + " " + CommonUtils.getStatusText(this, securityStatus.getLastAction()));

            btnSec.setText(getString(R.string.turn) + " " + CommonUtils.getStatusText(this, securityStatus.sendNewCommandStatus()) + " " + getString(R.string.security));

            btnSec.setEnabled(securityStatus.isSwitchEnable());

            if (securityStatus.getStatus().equalsIgnoreCase("inactive")) {
                tvSecInactive.setVisibility(View.VISIBLE);
                tvSecInactive.setText(securityStatus.getMessage());
                tvSecMsg.setVisibility(View.GONE);

                panelSecLastActivity.setVisibility(View.GONE);
            } else {
                tvSecMsg.setVisibility(View.VISIBLE);
                tvSecInactive.setVisibility(View.GONE);
            }

            if (securityStatus.getStatus().equalsIgnoreCase("ok")) {
                panelSecLastActivity.setVisibility(View.VISIBLE);
                tvSecMsg.setVisibility(View.VISIBLE);
                // Unlike the immobilize button, this one is made INVISIBLE, so it keeps its space
                // in the layout.
                btnSec.setVisibility(View.INVISIBLE);
                return;
            } else if (securityStatus.getStatus().equalsIgnoreCase("success")
                    || securityStatus.getStatus().equalsIgnoreCase("fail")
                    || securityStatus.getStatus().equalsIgnoreCase("send")) {
                panelSecLastActivity.setVisibility(View.VISIBLE);
                tvSecMsg.setVisibility(View.VISIBLE);
            } else if (securityStatus.getStatus().equalsIgnoreCase("--")) {
                panelSecLastActivity.setVisibility(View.GONE);
                tvSecMsg.setVisibility(View.GONE);
            } else {
                return;
            }

            btn = btnSec;
        }

        // Reached only for "success", "fail", "send" or "--".
        btn.setVisibility(View.VISIBLE);
    }

    /**
     * The Retrofit instance is created on the first call and reused after that. Only the IP
     * address read on that first call ends up in the base URL.
     */
    private Retrofit buildApiService() {


        String BASE_URL = "http://" + getSettingsHelper().getString(PrefKeys.ipAddress) + ":2131";

        if (apiService == null) {

            if (sharedClient == null) {
                GsonBuilder builder = new GsonBuilder();
                // Lenient parsing lets Gson accept replies that are not strict JSON.
                builder.setLenient();
                sharedClient = builder.create();
            }

            OkHttpClient.Builder client = new OkHttpClient.Builder();
            // Read and connect timeouts are sixty seconds each; a command post that exceeds them
            // ends in onError with a try-again toast.
            client.readTimeout(60, TimeUnit.SECONDS);
            client.connectTimeout(60, TimeUnit.SECONDS);

            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(BASE_URL);
            builder.addConverterFactory(GsonConverterFactory.create(sharedClient));
            // The RxJava2 adapter lets service methods return reactive types such as the Single
            // that sendCommand subscribes to.
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            builder.client(client.build());

            apiService = builder.build();
        }

        return apiService;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_immobilize);
        // Binding must come before any view field below is used, since ButterKnife fills those
        // fields from the inflated layout.
        ButterKnife.bind(this);

        initToolbar();
        enableHomeButton();
        RootApplication.instance.addActivity(this);
        imei = getIntent().getStringExtra("imeiNo");
        // Defaults to 0 when the extra is missing.
        vehicleId = getIntent().getIntExtra("vehicleId", 0);
        final String vehicleNumber = getIntent().getStringExtra("vehicleNumber");

        // Each flag arrives as a string. Only "FALSE", in any letter case, hides its panel; any
        // other value keeps it shown.
        String isIMB = getIntent().getStringExtra("isImmobilize");
        String isSEC = getIntent().getStringExtra("isSecurity");

        bottomSheetBehavior = BottomSheetBehavior.from(panelHistory);

        historyAdapter = new HistoryAdapter(this);
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        rvHistory.setAdapter(historyAdapter);

        // The swipe spinner is stopped at once. Any progress feedback comes from
        // fetchCommandStatus, which shows it only while firstLoad is true.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(false);
            fetchCommandStatus();
        });

        setActionBarTitle(vehicleNumber);

        if (isIMB.equalsIgnoreCase("FALSE")) {
            panelIMB.setVisibility(View.GONE);
        }
        if (isSEC.equalsIgnoreCase("FALSE")) {
            panelSEC.setVisibility(View.GONE);
        }
        // Started last so that the first tick, which fires without delay, finds the views and
        // intent values in place and loads the initial status.
        startStatusTimer();
    }

    /**
     * Called by the timer, by pull-to-refresh and after a successful command. When offline it does
     * nothing, and the next timer tick tries again.
     */
    private void fetchCommandStatus() {


        if (firstLoad && isConnected()) {
            setProgressShown(true);
        }

        if (isConnected()) {
            getViewModel().getVehicleStatusCommand(
                    "getCommandStatus",
                    getSettingsHelper().getUserId(),
                    vehicleId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<ApiResponse<StatusCommandBean>>() {
                        @Override
                        public void onSubscribe(Disposable subscription) {
                            addDisposable(subscription);

                        }

                        @Override
                        public void onSuccess(ApiResponse<StatusCommandBean> response) {
                            firstLoad = false;
                            setProgressShown(false);

                            // Both statuses are replaced together and then both panels are
                            // redrawn; updateStatusViews returns early for a null status.
                            if (response.isSuccess()) {
                                StatusCommandBean bean = response.getData();
                                immobilizeStatus = bean.getStatusImmobilize();
                                securityStatus = bean.getStatusSecurity();

                                updateStatusViews("I");
                                updateStatusViews("S");

                            } else {
                                // Resetting firstLoad makes the next attempt show the progress
                                // indicator again.
                                firstLoad = true;
                                showServerError();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            firstLoad = true;
                            setProgressShown(false);
                            showServerError();
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the timer subscription is held here; request subscriptions are handed to
        // addDisposable instead.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    // Refreshes the command status every 10 seconds
    private void startStatusTimer() {
        // interval(0, 10, SECONDS) emits 0 at once, then 1 after ten seconds, 2 after twenty, and
        // so on. observeOn moves each tick to the main thread so fetchCommandStatus can update
        // views.
        Observable.interval(0L, 10L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onComplete() {
                        Log.e("TIME", "Call : onComplete");
                    }

                    @Override
                    public void onSubscribe(Disposable subscription) {
                        // Kept so onDestroy can stop the ticks; without it they would keep firing
                        // fetches after the screen closes.
                        disposable = subscription;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        Log.e("TIME", "Call : " + aLong);
                        fetchCommandStatus();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TIME", "Call : " + e.getMessage());
                    }
                });
    }
}

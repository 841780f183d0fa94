package com.welratec.btrackmanager.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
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

import c.c.c.f_2;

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

import d.b.i_2;
import d.b.l_2;
import d.b.o;

import h.y;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import k.s;

public class ImmobilizeActivity extends BaseActivity {


    private static f_2 sharedClient;
    ViewGroup panelHistory, panelIMB, panelSEC, panelImbLastActivity, panelSecLastActivity;
    ImageView imgHistory, imgImbHistory, imgSecHistory;
    Button btnImb, btnSec;
    TextView tvNoData, tvImbInactive, tvImmobilize, tvImbLastSendCommand, tvImbMsg,
            tvSecInactive, tvSecurity, tvSecLastSendCommand, tvSecMsg;
    RecyclerView rvHistory;
    SwipeRefreshLayout swipeRefreshLayout;
    private s apiService;
    private Context context2;
    private d.b.r.b_2 disposable;
    private static String LOG_TAG = "IMB";
    private String imei;
    private int vehicleId;
    private boolean firstLoad = true;
    private StatusCommandBean.Status immobilizeStatus, securityStatus;
    private HistoryAdapter historyAdapter;
    private BottomSheetBehavior bottomSheetBehavior;

    @Override
    public void onBackPressed() {

        if (bottomSheetBehavior.c() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.c(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_imb:
                if (isConnected()) {
                    sendCommand("I");
                } else {
                    ensurePermissions();
                }
                break;
            case R.id.btn_sec:
                if (isConnected()) {
                    sendCommand("S");
                } else {
                    ensurePermissions();
                }
                break;
            case R.id.img_imb_history:
                loadHistory("I");
                break;
            case R.id.img_sec_history:
                loadHistory("S");
                break;
            case R.id.img_close_history:
                bottomSheetBehavior.c(BottomSheetBehavior.STATE_COLLAPSED);
                break;
        }
    }

    private void sendCommand(final String comType) {

        if (immobilizeStatus != null) {

            setProgressShown(true);
            // Command format: imei,type,new status,M,user
            String command = imei + "," + comType + "," + (immobilizeStatus.sendNewCommandStatus()) + ",M," + getSettingsHelper().getUserId();
            Log.e(LOG_TAG, command);

            buildApiService().a(MobileApiService.class).postData(command)

                    .b(d.b.x.b_2.c())
                    .a(d.b.q.b.a_2.a())
                    .a(new o<String>() {

                        @Override
                        public void a(d.b.r.b_2 subscription) {

                        }

                        @Override
                        public void a(String result) {
                            setProgressShown(false);
                            Log.e(LOG_TAG, "" + result);

                            if (result != null) {

                                if (result.equalsIgnoreCase("ok")) {
                                    Button btn = comType.equals("I") ? btnImb : btnSec;
                                    btn.setEnabled(false);
                                    fetchCommandStatus();
                                } else {
                                    showShortToast(getString(R.string.try_again));
                                }
                            }
                        }

                        @Override
                        public void a(Throwable e) {
                            setProgressShown(false);
                            showShortToast(getString(R.string.try_again));
                            Log.e(LOG_TAG, "Error : " + e.getMessage());
                        }
                    });

        } else {
            showShortToast(getString(R.string.try_again));
        }
    }

    private void loadHistory(String type) {

        if (isConnected()) {

            setProgressShown(true);

            getViewModel().getHistory(
                    "getImmobilizeAndSecurityHistory",
                    getSettingsHelper().getUserId(),
                    vehicleId,
                    type)
                    .b(d.b.x.b_2.c())
                    .a(d.b.q.b.a_2.a())
                    .a(new o<ApiResponse<ArrayList<HistoryBean>>>() {
                        @Override
                        public void a(d.b.r.b_2 subscription) {
                        }

                        @Override
                        public void a(ApiResponse<ArrayList<HistoryBean>> response) {
                            setProgressShown(false);
                            if (response.isSuccess()) {

                                historyAdapter.setBeans(response.getData());

                                if (historyAdapter.getItemCount() == 0) {
                                    tvNoData.setVisibility(View.VISIBLE);
                                } else {
                                    tvNoData.setVisibility(View.INVISIBLE);
                                }

                                bottomSheetBehavior.c(BottomSheetBehavior.STATE_EXPANDED);
                                rvHistory.j(0);

                            } else {
                                showServerError();
                            }
                        }

                        @Override
                        public void a(Throwable e) {
                            showServerError();
                            setProgressShown(false);
                        }
                    });
        } else {
            ensurePermissions();
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateStatusViews(String type) {
        Button btn;
        if (type.equals("I")) {

            if (immobilizeStatus == null)
                return;
            tvImbMsg.setText(getString(R.string.status) + " - " + immobilizeStatus.getMessage());

            tvImmobilize.setText(getString(R.string.immobilize) + " " + CommonUtils.getStatusText(context2, immobilizeStatus.getCurrentStatus()));

            tvImbLastSendCommand.setText(getString(R.string.command_sent) + " - "
                    + getString(R.string.immobilize) + " " + CommonUtils.getStatusText(context2, immobilizeStatus.getLastAction()));

            btnImb.setText(getString(R.string.turn) + " " + CommonUtils.getStatusText(context2, (immobilizeStatus.sendNewCommandStatus())) + " " + getString(R.string.immobilize));

            btnImb.setEnabled(immobilizeStatus.isSwitchEnable());

            if (immobilizeStatus.getStatus().equalsIgnoreCase("inactive")) {
                tvImbInactive.setVisibility(View.VISIBLE);
                tvImbInactive.setText(immobilizeStatus.getMessage());
                tvImbMsg.setVisibility(View.GONE);
                panelImbLastActivity.setVisibility(View.GONE);
            } else {
                tvImbMsg.setVisibility(View.VISIBLE);
                tvImbInactive.setVisibility(View.GONE);
            }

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

            tvSecurity.setText(getString(R.string.security) + " " + CommonUtils.getStatusText(context2, securityStatus.getCurrentStatus()));
            tvSecLastSendCommand.setText(getString(R.string.command_sent)
                    + " - " + getString(R.string.security) + " " + CommonUtils.getStatusText(context2, securityStatus.getLastAction()));

            btnSec.setText(getString(R.string.turn) + " " + CommonUtils.getStatusText(context2, securityStatus.sendNewCommandStatus()) + " " + getString(R.string.security));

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

        btn.setVisibility(View.VISIBLE);
    }

    private s buildApiService() {


        String BASE_URL = "http://" + getSettingsHelper().getString(PrefKeys.ipAddress) + ":2131";

        if (apiService == null) {

            if (sharedClient == null) {
                c.c.c.g_2 builder = new c.c.c.g_2();
                builder.b();
                sharedClient = builder.a();
            }

            y.b_2 client = new y.b_2();
            client.b(60, TimeUnit.SECONDS);
            client.a(60, TimeUnit.SECONDS);

            s.b_2 builder = new s.b_2();
            builder.a(BASE_URL);
            builder.a(k.x.a.a_2.a(sharedClient));
            builder.a(c.e.a.a.a.g_2.a());
            builder.a(client.a());

            apiService = builder.a();
        }

        return apiService;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_immobilize);
        ButterKnife.a(this);
        context2 = this;

        initToolbar();
        enableHomeButton();
        RootApplication.instance.addActivity(this);
        imei = getIntent().getStringExtra("imeiNo");
        vehicleId = getIntent().getIntExtra("vehicleId", 0);
        final String vehicleNumber = getIntent().getStringExtra("vehicleNumber");

        String isIMB = getIntent().getStringExtra("isImmobilize");
        String isSEC = getIntent().getStringExtra("isSecurity");

        bottomSheetBehavior = BottomSheetBehavior.b(panelHistory);

        historyAdapter = new HistoryAdapter(this);
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        rvHistory.setAdapter(historyAdapter);

        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(false);
            fetchCommandStatus();
        });

        setToolbarTitle(vehicleNumber);

        if (isIMB.equalsIgnoreCase("FALSE")) {
            panelIMB.setVisibility(View.GONE);
        }
        if (isSEC.equalsIgnoreCase("FALSE")) {
            panelSEC.setVisibility(View.GONE);
        }
        startStatusTimer();
    }

    private void fetchCommandStatus() {


        if (firstLoad) {
            setProgressShown(true);
        }

        if (isConnected()) {
            getViewModel().getCommandStatus(
                    "getCommandStatus",
                    getSettingsHelper().getUserId(),
                    vehicleId)
                    .b(d.b.x.b_2.c())
                    .a(d.b.q.b.a_2.a())
                    .a(new o<ApiResponse<StatusCommandBean>>() {
                        @Override
                        public void a(d.b.r.b_2 subscription) {

                        }

                        @Override
                        public void a(ApiResponse<StatusCommandBean> response) {
                            firstLoad = false;
                            setProgressShown(false);

                            if (response.isSuccess()) {
                                StatusCommandBean bean = response.getData();
                                immobilizeStatus = bean.getStatusImmobilize();
                                securityStatus = bean.getStatusSecurity();

                                updateStatusViews("I");
                                updateStatusViews("S");

                            } else {
                                firstLoad = true;
                                showServerError();
                            }
                        }

                        @Override
                        public void a(Throwable e) {
                            firstLoad = true;
                            showServerError();
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.b();
        }
    }

    // Refreshes the command status every 10 seconds
    private void startStatusTimer() {
        i_2.a(0L, 10L, TimeUnit.SECONDS)
                .b(d.b.x.b_2.b())
                .a(d.b.q.b.a_2.a())
                .a(new l_2<Long>() {
                    @Override
                    public void a() {
                        Log.e("TIME", "Call : onComplete");
                    }

                    @Override
                    public void a(d.b.r.b_2 subscription) {
                        disposable = subscription;
                    }

                    @Override
                    public void a(Long aLong) {
                        Log.e("TIME", "Call : " + aLong);
                        fetchCommandStatus();
                    }

                    @Override
                    public void a(Throwable e) {
                        Log.e("TIME", "Call : " + e.getMessage());
                    }
                });
    }
}

package com.welratec.btrackmanager.ui.activity

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.res.Resources
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import androidx.navigation.fragment.NavHostFragment
import app.api.ResourceIds
import app.api.model.ApiResponse
import app.api.model.ApiResult
import app.storage.PrefKeys
import b.m.u.a_2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.AppConstants
import com.welratec.btrackmanager.extra.RootApplication
import com.welratec.btrackmanager.extra.util.CommonUtils
import com.welratec.btrackmanager.widget.BaseActivity
import com.welratec.btrackmanager.widget.LocaleHelper
import d.b.l_2
import k.b_2
import k.d_2
import k.r

/**
 * The companion instance is assigned in onCreate and read by the logout callback when it resets
 * the locale.
 */
class MainActivity : BaseActivity() {

    /**
     * Defaults to "en" and is overwritten by any lngCode a failed login returns. It is kept across
     * later checks.
     */
    private var language = "en"

    private var inactivityTimer: CountDownTimer? = null

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: MainActivity
    }

    private fun logout() {
        try {
            setProgressShown(true)

            // Falls back to an empty string for a missing IMEI. The trailing fixed strings go to
            // the server as they stand.
            val imeiNo: String? = helper.getString(PrefKeys.imeiNo);

            viewModel.sendRequest(
                "doLogout",
                imeiNo,
                helper.getUserId(),
                "VTS",
                helper.getString(PrefKeys.fcmKey),
                "Logout",
                "0",
                "Detail",
                "",
                "0"
            ).b(d.b.x.b_2.b()).a(d.b.q.b.a_2.a())
                .a(object : l_2<ApiResponse<Any>> {
                    override fun a() {

                    }

                    override fun a(response: ApiResponse<Any>) {
                        setProgressShown(false)
                        // A failed response leaves the user logged in and only shows a retry
                        // toast.
                        if (response.isSuccess) {
                            helper.clearLoginState()
                            val mNotificationManager =
                                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                            mNotificationManager.cancelAll()
                            // Locale reset errors are caught so that finish() and opening the
                            // login screen still run.
                            try {
                                inactivityTimer?.cancel()
                                val sysLocale = Resources.getSystem().configuration.locale
                                LocaleHelper().setLanguage(
                                    instance,
                                    sysLocale.language
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            // Finishes first, so the back button from the login screen does not
                            // return here.
                            finish()
                            openActivity(LoginActivity::class.java)
                        } else {
                            showShortToast(getString(R.string.try_again))
                        }
                    }

                    override fun a(d: d.b.r.b_2) {

                    }

                    override fun a(e: Throwable) {
                        setProgressShown(false)
                        showShortToast(getString(R.string.oops_something_wrong_server))
                    }

                })


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun login() {
        try {
            val request = viewModel.loginUser(
                "doLogin",
                helper.getString(PrefKeys.userName),
                helper.getString(PrefKeys.password),
                helper.getString(PrefKeys.fcmKey),
                helper.getString(PrefKeys.imeiNo),
                "1.10.0",
                "com.welratec.btrackmanager",
                AppConstants.platform,
                false,
                true,
                "40",
                "Login",
                "0",
                "Detail",
                "",
                "0"
            )
            request.a(object : d_2<ApiResult> {
                override fun a(call: b_2<ApiResult?>, t: Throwable) {
                    showShortToast(getString(R.string.oops_something_wrong_server));
                }

                // Only a non-SUCCESS result acts. A successful check changes nothing.
                override fun a(call: b_2<ApiResult?>, response: r<ApiResult?>) {
                    try {
                        var apiResult = response.a()
                        if (apiResult != null) {
                            if (apiResult.result != "SUCCESS") { // Fail
                                var errorMessage = apiResult.message
                                when {

                                    apiResult.lngCode != null -> apiResult.lngCode?.let {
                                        language = it
                                    }
                                }
                                // For a non-English language, the toast appears only when that
                                // locale is available on the device. Otherwise the failure is
                                // silent.
                                if (language != "en") {
                                    if (CommonUtils.isLocaleAvailable(language)) {
                                        if (apiResult.lngMsg != null) {
                                            errorMessage = "hu"
                                        }
                                        showLongToast(errorMessage)
                                    }
                                } else {

                                    showLongToast(errorMessage)
                                }

                                // Stops further re-checks before the session ends.
                                inactivityTimer?.cancel()

                                // Online, the server logout also clears notifications and the
                                // locale. Offline, only the local login state is cleared.
                                if (isConnected()) {
                                    logout()
                                } else {
                                    helper.clearLoginState()
                                    openActivity(LoginActivity::class.java)
                                }
                            }
                        } else {
                            showShortToast(getString(R.string.oops_something_wrong_server));
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.e("e", "e", e)
                    }
                }
            })

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    // Re-checks the stored login every 30 minutes while online
    private fun startInactivityTimer() {
        // The null check keeps repeated onResume calls from stacking timers.
        if (inactivityTimer == null) {
            // The total length is the current epoch time in milliseconds, far beyond any session,
            // so ticks keep arriving. Each tick comes 1,800,000 ms (30 min) apart.
            inactivityTimer = object : CountDownTimer(System.currentTimeMillis(), 1800_000) {
                override fun onFinish() {

                }

                override fun onTick(millisUntilFinished: Long) {
                    if (isConnected()) {
                        login()
                    }
                }

            }.start()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        instance = this
        setupNavigation()

    }

    override fun onDestroy() {
        // The dialog was created with this activity in setupNavigation, so it is hidden and
        // cleared before the activity goes away.
        RootApplication.getInstance().loadingDialog?.hideAndClear()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        startInactivityTimer()
    }

    private fun setupNavigation() {
        mainUtility.initialize()
        RootApplication.getInstance().applyTimeZone()
        RootApplication.getInstance().initLoadingDialog(this)

        val navHost = supportFragmentManager.findFragmentById(R.id.navigationHost) as NavHostFragment
        a_2.a(
            findViewById<BottomNavigationView>(ResourceIds.bottomNavigation),
            NavHostFragment.findNavController(navHost)
        )
        loadFilterData();
    }

    private fun loadFilterData() {
        // Offline, no filter data is fetched, and permissions are checked instead.
        if (isConnected()) {
            viewModel.getFilterData(
                "getTrakZeeFilterData",
                helper.getUserId(),
                "School"
            ).b(ErrorToEmptyResponse).a(FilterDataSaver).b(d.b.x.b_2.b()).b()
        } else {
            ensurePermissions()
        }
    }
}

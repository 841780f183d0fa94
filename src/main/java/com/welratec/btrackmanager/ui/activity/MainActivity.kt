/*
 * Hosts the bottom-navigation screen and, on creation, starts a background load of filter data
 * into the application object. From the first resume until destroy, a repeating 30-minute timer
 * replays the saved credentials against the server. A rejected login shows the server's message,
 * localized when a supported language code comes back, and then signs the user out. When online,
 * sign-out goes through the server before local state is cleared. When offline, state is cleared
 * locally and the login screen opens directly.
 */
package com.welratec.btrackmanager.ui.activity

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.res.Resources
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import androidx.navigation.fragment.NavHostFragment
import app.api.model.ApiResponse
import app.api.model.ApiResult
import app.storage.PrefKeys
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.AppConstants
import com.welratec.btrackmanager.extra.RootApplication
import com.welratec.btrackmanager.extra.util.CommonUtils
import com.welratec.btrackmanager.widget.BaseActivity
import com.welratec.btrackmanager.widget.LocaleHelper
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivity : BaseActivity() {

    /**
     * Starts as "en" and is overwritten by any lngCode a failed login returns; the value carries
     * over to later timer checks.
     */
    private var language = "en"

    /**
     * Null until the first onResume, so later resumes reuse the running timer instead of starting
     * another one.
     */
    private var inactivityTimer: CountDownTimer? = null

    companion object {
        /**
         * Assigned in onCreate and passed to LocaleHelper during logout; it refers to the most
         * recently created activity.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: MainActivity
    }

    /**
     * Deregisters this device's token on the server with a "Logout" action; only a successful
     * reply clears the local login.
     */
    private fun logout() {
        try {
            setProgressShown(true)

            val imeiNo: String? = settingsHelper.getString(PrefKeys.imeiNo);

            viewModel.registerDeviceToken(
                "doLogout",
                imeiNo,
                settingsHelper.getUserId(),
                "VTS",
                settingsHelper.getString(PrefKeys.fcmKey),
                "Logout",
                "0",
                "Detail",
                "",
                "0"
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ApiResponse<Any>> {
                    override fun onComplete() {

                    }

                    // On success, clears the stored login, cancels all of this app's
                    // notifications, stops the timer and restores the device language before
                    // switching to LoginActivity.
                    override fun onNext(response: ApiResponse<Any>) {
                        setProgressShown(false)
                        if (response.isSuccess) {
                            settingsHelper.clearLoginState()
                            val mNotificationManager =
                                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                            mNotificationManager.cancelAll()
                            // Timer and locale reset have their own try block, so a failure there
                            // still lets the activity finish and open the login screen.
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

                            finish()
                            openActivity(LoginActivity::class.java)
                        } else {
                            showShortToast(getString(R.string.try_again))
                        }
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    // A network or parsing failure leaves the user logged in; only the progress
                    // indicator is hidden.
                    override fun onError(e: Throwable) {
                        setProgressShown(false)
                        showShortToast(getString(R.string.oops_something_wrong_server))
                    }

                })


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Resubmits the saved username, password, token and device number; a successful login is
     * ignored, and only a rejected one acts.
     */
    private fun login() {
        try {
            val request = viewModel.loginUser(
                "doLogin",
                settingsHelper.getString(PrefKeys.userName),
                settingsHelper.getString(PrefKeys.password),
                settingsHelper.getString(PrefKeys.fcmKey),
                settingsHelper.getString(PrefKeys.imeiNo),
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
            // Retrofit runs the call off the main thread and delivers the callback on the main
            // thread.
            request.enqueue(object : Callback<ApiResult> {
                override fun onFailure(call: Call<ApiResult?>, t: Throwable) {
                    showShortToast(getString(R.string.oops_something_wrong_server));
                }

                override fun onResponse(call: Call<ApiResult?>, response: Response<ApiResult?>) {
                    try {
                        var apiResult = response.body()
                        if (apiResult != null) {
                            // Any result other than the exact string SUCCESS counts as a rejected
                            // login.
                            if (apiResult.result != "SUCCESS") { // Fail
                                var errorMessage = apiResult.message
                                when {

                                    // The language changes only when a code is present; a null
                                    // code keeps the previous value.
                                    apiResult.lngCode != null -> apiResult.lngCode?.let {
                                        language = it
                                    }
                                }
                                // For a non-English code, the toast appears only if that locale is
                                // available, and lngMsg replaces the default message when present.
                                // For example, with code "fr", an available locale and a lngMsg,
                                // the lngMsg is shown; with an unavailable locale, no toast
                                // appears.
                                if (language != "en") {
                                    if (CommonUtils.isLocaleAvailable(language)) {
                                        if (apiResult.lngMsg != null) {
                                            errorMessage = apiResult.lngMsg
                                        }
                                        showLongToast(errorMessage)
                                    }
                                } else {

                                    showLongToast(errorMessage)
                                }

                                // Stopped first so the timer triggers no further login checks
                                // while sign-out is in progress.
                                inactivityTimer?.cancel()

                                if (isConnected()) {
                                    logout()
                                } else {
                                    settingsHelper.clearLoginState()
                                    finish()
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
        if (inactivityTimer == null) {
            // The duration is the current epoch time in milliseconds, so the countdown effectively
            // never finishes. onTick fires once at start and then every 1,800,000 ms (30 minutes).
            inactivityTimer = object : CountDownTimer(System.currentTimeMillis(), 1800_000) {
                override fun onFinish() {

                }

                override fun onTick(millisUntilFinished: Long) {
                    // Offline ticks are skipped, not queued, and the next check waits for the
                    // following tick.
                    if (isConnected()) {
                        login()
                    }
                }

            }.start()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated before setupNavigation, which looks up the nav host and the
        // bottom navigation view in it.
        setContentView(R.layout.activity_main)
        instance = this
        setupNavigation()

    }

    override fun onDestroy() {
        // Releases the loading dialog that setupNavigation created against this activity.
        RootApplication.getInstance().loadingDialog?.hideAndClear()
        inactivityTimer?.cancel()
        inactivityTimer = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        startInactivityTimer()
    }

    /**
     * Links the bottom navigation to the nav controller, so tab taps navigate and the selected tab
     * follows destination changes.
     */
    private fun setupNavigation() {
        mainUtility.initialize()
        RootApplication.getInstance().applyTimeZone()
        RootApplication.getInstance().initLoadingDialog(this)

        val navHost = supportFragmentManager.findFragmentById(R.id.navigationHost) as NavHostFragment
        NavigationUI.setupWithNavController(
            findViewById<BottomNavigationView>(R.id.bottomNavigation),
            NavHostFragment.findNavController(navHost)
        )
        loadFilterData();
    }

    private fun loadFilterData() {
        if (isConnected()) {
            // Runs without an observer: errors become a failed response, and successful data is
            // stored on the application object. Nothing is shown to the user here.
            viewModel.getProjectFilters(
                "getTrakZeeFilterData",
                settingsHelper.getUserId(),
                "School"
            ).onErrorReturn(ErrorToEmptyResponse).flatMap(FilterDataSaver).subscribeOn(Schedulers.io()).subscribe()
        } else {
            // This runs only from onCreate, so filters stay unloaded for this activity if it
            // starts offline.
            showNoInternetDialog()
        }
    }
}

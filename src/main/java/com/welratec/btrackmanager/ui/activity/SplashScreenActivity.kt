/*
 * Decides where the app goes at start-up. If a login flag is stored, it logs in again with the
 * stored credentials. Otherwise, after a two-second delay, it opens the login screen or the
 * activation screen. A successful login with at least one user record saves that user's settings,
 * applies the map provider and the server's language, then opens the main screen, either directly
 * or after a licence warning dialog. A refused login clears the login state and returns to the
 * login screen. A failed request or an empty result shows the server-unreachable dialog, whose
 * retry runs the login again.
 */
package com.welratec.btrackmanager.ui.activity

import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.widget.TextView

import com.google.gson.Gson
import app.api.callback.SimpleCallback
import app.api.model.ApiClient
import app.api.model.LocalizedApiResponse
import app.storage.PrefKeys
import app.ui.dialog.DialogHelper

import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.AppConstants
import com.welratec.btrackmanager.extra.util.CommonUtils
import com.welratec.btrackmanager.widget.BaseActivity
import com.welratec.btrackmanager.widget.BaseDialog
import com.welratec.btrackmanager.widget.LocaleHelper

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import data.model.UserInfo

import java.util.Locale
import java.util.TimeZone

class SplashScreenActivity : BaseActivity() {

    /**
     * Compared with the request code of incoming results; on a match the activity finishes, and a
     * result of RESULT_FIRST_USER also shows a server-error toast.
     */
    private val requestCode: Int = 1001
    /**
     * Holds the language code from the server; applyLanguage rewrites it in place, so "he-IL"
     * becomes "iw" before it is stored.
     */
    private var language: String = "en"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)

        // The login flag is checked first; the activation flag is only read when the user is not
        // logged in, and only those two paths use the delayed navigation.
        if (settingsHelper.getBooleanOrDefault(PrefKeys.isLogin, false)) {
            login()
        } else {
            if (settingsHelper.getBooleanOrDefault(PrefKeys.isUserActivated, false)) {
                openActivityDelayed(LoginActivity::class.java)
            } else {
                openActivityDelayed(ActivationActivity::class.java)
            }
        }
    }

    /**
     * Adds no behaviour beyond the base class.
     */
    override fun onResume() {
        super.onResume()
    }

    private fun login() {
        // The shared client is reset before every attempt, including retries started from the
        // server-unreachable dialog.
        ApiClient.resetClient()
        try {
            setProgressShown(true)
            // The request runs on the IO scheduler and its callbacks run on the main thread, so
            // the handlers below can touch views and start activities directly.
            getViewModel().loginUserDetailed(
                "doLogin",
                getSettingsHelper().getString(PrefKeys.userName),
                getSettingsHelper().getString(PrefKeys.password),
                getSettingsHelper().getString(PrefKeys.fcmKey),
                getSettingsHelper().getString(PrefKeys.imeiNo),
                "1.10.0",
                "com.welratec.btrackmanager",
                AppConstants.platform,
                false, false, "40", "Login", "0", "Detail", "", "0"
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<LocalizedApiResponse<ArrayList<UserInfo>>> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        addDisposable(d)
                    }

                    override fun onNext(response: LocalizedApiResponse<ArrayList<UserInfo>>) {
                        // The progress indicator is hidden before any branch runs, so each outcome
                        // below starts with it off.
                        setProgressShown(false)
                        try {
                            // Only the exact string "SUCCESS" counts as success; any other result,
                            // including a different case, takes the refused-login branch.
                            if (response.result == "SUCCESS") {
                                // When data is empty, the server-unreachable dialog is shown so
                                // the user can retry or close.
                                if (response.data.size > 0) {
                                    // Created on the main thread but used only inside the
                                    // background thread below.
                                    val geocoder = Geocoder(
                                        this@SplashScreenActivity,
                                        Locale.getDefault()
                                    )
                                    // Resolve the device time zone to a region and store its coordinates
                                    Thread {
                                    // Geocoding runs on a separate thread, so the region
                                    // coordinates may be written after the main screen has opened;
                                    // any failure is only printed.
                                    try {
                                        val timeZone = TimeZone.getDefault()
                                        val addressList: List<Address?>? =
                                            geocoder.getFromLocationName(timeZone.displayName, 3)
                                        if (addressList != null && addressList.isNotEmpty()) {
                                            // The first match with both a latitude and a longitude
                                            // wins. A null entry throws here and is caught below,
                                            // so nothing is stored.
                                            val address = addressList
                                                .firstOrNull { address -> address!!.hasLatitude() && address.hasLongitude() }
                                            if (address != null) {
                                                settingsHelper.putDouble(
                                                    PrefKeys.regionLat,
                                                    address.latitude
                                                )
                                                settingsHelper.putDouble(
                                                    PrefKeys.regionLng,
                                                    address.longitude
                                                )
                                            }
                                        }
                                    } catch (ex: Exception) {
                                        ex.printStackTrace()
                                    }
                                    }.start()

                                    // Only the first user record is used; any further records are
                                    // ignored.
                                    val userData = response.data[0]
                                    settingsHelper.putBoolean(PrefKeys.isSmooth, userData.smooth)
                                    // Clustering is switched on after every successful login,
                                    // whatever the response holds.
                                    settingsHelper.putBoolean(PrefKeys.isCluster, true)

                                    // Provider data is stored as JSON only when present; otherwise
                                    // the earlier stored value stays, and applyMapProvider below
                                    // still runs.
                                    if (response.data.get(0).mapProviderData != null) {
                                        val mapProviderData = getApiHelper().toJson(response.data.get(0).mapProviderData)
                                        getSettingsHelper().setMapProviderData(mapProviderData)
                                    }
                                    CommonUtils(this@SplashScreenActivity).applyMapProvider()

                                    // The language is applied before the remaining writes, so a
                                    // failure later in this block still leaves the new locale set.
                                    response.lngCode?.let {
                                        language = it
                                        applyLanguage()
                                    }

                                    // The date format has two fallbacks. With no userRights,
                                    // AppConstants.dateFormat is used. With userRights but
                                    // no "sUserDateFormate" key, "dd-MM-yyyy" is used.
                                    var date = AppConstants.dateFormat
                                    // For example, userRights of {"sUserDateFormate":"MM/dd/yyyy"}
                                    // gives "MM/dd/yyyy", and {} gives "dd-MM-yyyy". If userRights
                                    // is not a JSON object, asJsonObject throws, and the outer
                                    // catch shows the "error" toast without navigating.
                                    val element = userData.userRights
                                    if (element != null) {
                                        date = if (element.asJsonObject
                                                .has("sUserDateFormate")
                                        ) {
                                            element.asJsonObject["sUserDateFormate"].asString
                                        } else {
                                            "dd-MM-yyyy"
                                        }
                                    }

                                    // The whole rights element is stored as a JSON string; with
                                    // null rights, Gson writes the text "null".
                                    val rights = Gson().toJson(response.data[0].userRights)
                                    settingsHelper.putString(
                                        PrefKeys.UserRights,
                                        rights
                                    )
                                    settingsHelper.putBoolean(
                                        PrefKeys.isShowChangePassword,
                                        userData.showChangePassword
                                    )
                                    getSettingsHelper().putString(
                                        PrefKeys.portInfo,
                                        userData.portInfo
                                    )
                                    getSettingsHelper().putString(
                                        PrefKeys.timeFormat,
                                        userData.timeFormat
                                    )
                                    getSettingsHelper().putString(
                                        PrefKeys.dateFormat,
                                        date
                                    )
                                    // The password passed on comes from the stored preferences,
                                    // not from the response.
                                    getSettingsHelper().saveLogin(
                                        userData.userId,
                                        userData.userGroupId,
                                        userData.userName,
                                        userData.userType,
                                        userData.resellerId,
                                        getSettingsHelper().getString(PrefKeys.password),
                                        userData.userLevelId,
                                        userData.timeZone
                                    )

                                    getSettingsHelper().putString(
                                        PrefKeys.supportLogo,
                                        userData.supportLogo
                                    )
                                    getSettingsHelper().putString(
                                        PrefKeys.supportName,
                                        userData.supportName
                                    )
                                    getSettingsHelper().putString(
                                        PrefKeys.supportEmail,
                                        userData.supportEmail
                                    )
                                    getSettingsHelper().putString(
                                        PrefKeys.supportCall,
                                        userData.supportCall
                                    )

                                    // A server message means the main screen opens only when the
                                    // licence dialog finishes. With no message, the main screen
                                    // opens at once and the splash is finished.
                                    response.message?.let {
                                        showLicenceWarning(it)
                                    } ?: kotlin.run {
                                        setProgressShown(false)
                                        openActivity(MainActivity::class.java)
                                        finish()
                                    }


                                } else {
                                    // Reached when the result is "SUCCESS" but the user list is
                                    // empty.
                                    showServerUnreachable()
                                }
                            } else {
                                // On a refused login the server's language is still applied and
                                // stored before returning to the login screen.
                                response.lngCode?.let {
                                    language = it
                                    applyLanguage()
                                }

                                response.message?.let {
                                    if (language != "en" && CommonUtils.isLocaleAvailable(
                                            language
                                        )
                                    ) {
                                        response.lngMsg?.let {

                                        }
                                    }
                                }
                                // The refused login is cleared and the login screen opens. The
                                // server message is also shown as a long toast.
                                settingsHelper.clearLoginState()
                                openActivity(LoginActivity::class.java)
                                finish()

                                setProgressShown(false)
                                showLongToast(response.message)
                            }
                        } catch (e: Exception) {
                            // An exception while handling the response only hides progress and
                            // shows the "error" toast. No navigation happens, so the splash screen
                            // stays open.
                            setProgressShown(false)
                            e.printStackTrace()
                            showShortToast("error")
                        }
                    }

                    // Network or parsing errors end here: the server-unreachable dialog offers a retry.
                    override fun onError(e: Throwable) {
                        // Unlike an exception inside onNext, a stream error offers a retry through
                        // the dialog and also shows a server-error toast.
                        setProgressShown(false)
                        showServerUnreachable()
                        showShortToast(resources.getString(R.string.oops_something_wrong_server))
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Normalises the language field and makes it the app language, stored under "appLanguage". For
     * example, "he-IL" splits into ["he","IL"], keeps "he", and is then mapped to "iw". If the
     * device has no locale for a non-English code, "en" is used instead and a toast explains why.
     */
    private fun applyLanguage() {
        try {
            // dropLastWhile removes empty trailing parts, so "fr-" yields ["fr"] and the code is
            // kept unchanged as "fr".
            val split = language.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (split.isNotEmpty() && split.size > 1) {
                language = split[0]
            }
            // Android uses the legacy code for Hebrew
            if (language == "he") {
                language = "iw"
            }
            // "en" skips the availability check; every other code is checked before it is applied.
            if (language == "en") {
                LocaleHelper().setLanguage(
                    this@SplashScreenActivity,
                    language
                )
                settingsHelper.putString(
                    "appLanguage",
                    language
                )
            } else {
                if (!CommonUtils.isLocaleAvailable(language)) {
                    language = "en"
                    showShortToast(getString(R.string.selected_language_is_not_support_by_your_mobile))
                }
                LocaleHelper().setLanguage(
                    this@SplashScreenActivity,
                    language
                )
                settingsHelper.putString(
                    "appLanguage",
                    language
                )
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the server message in a one-button dialog built from the lay_textview layout. Closing
     * it through the callback opens the main screen and finishes the splash. A failure while
     * building the dialog is only printed, which leaves the user on the splash screen.
     */
    private fun showLicenceWarning(message: String) {
        try {
            val litView =
                LayoutInflater.from(this@SplashScreenActivity).inflate(R.layout.lay_textview, null)
            val baseDialog =
                BaseDialog(this@SplashScreenActivity,
                    object : SimpleCallback {
                        override fun onStart() {
                        }

                        override fun onFinish() {
                            openActivity(MainActivity::class.java)
                            finish()
                        }

                    }, litView, getString(R.string.ok), true
                );
            // The text views come from the inflated view that was handed to the dialog, so they
            // are filled in before the dialog is shown.
            val tvMsg = litView.findViewById<TextView>(R.id.tv_sentence)
            val tvTitle = litView.findViewById<TextView>(R.id.tv_title)

            tvMsg.text = message
            tvTitle.text = getString(R.string.licence_warning)
            tvTitle.isAllCaps = true

            baseDialog.show();
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Retry calls login again, which resets the client and sends a fresh request; close finishes
     * the activity without opening another screen.
     */
    private fun showServerUnreachable() {
        try {
            DialogHelper.instance.showDialog(
                this@SplashScreenActivity,
                getString(R.string.server_unreachable),
                getString(R.string.server_is_out_of_reach_please_try_again_later),
                getString(R.string.re_try),
                getString(R.string.close),
                false,
                object : DialogHelper.DialogCallback {
                    override fun onNegative() {
                        finish()
                    }

                    override fun onPositive() {
                        login()
                    }

                }
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Posts the navigation to a Handler created on the calling thread. From onCreate that is the
     * main thread, so the runnable runs there after 2000 ms.
     */
    fun openActivityDelayed(activityClass: Class<*>) {
        // SplashTimeOut = splash screen wait time.
        val SplashTimeOut = 2000/*2 sec*/

        Handler().postDelayed(
            {
                setProgressShown(false)
                openActivity(activityClass)
                finish()
            },
            SplashTimeOut.toLong()
        )
    }

    /**
     * Any other request code is passed to the base class only, and the activity stays open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_FIRST_USER) {
                showShortToast(getString(R.string.oops_something_wrong_server))
            }
            finish()
        }
    }
}

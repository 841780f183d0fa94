/*
 * The login screen: the user types a name and password or picks saved credentials from the
 * dropdown, then taps login or presses the keyboard's done key. onClick asks for every runtime
 * permission, checks the activation flag, the input and connectivity, then calls
 * fetchTokenAndLogin. fetchTokenAndLogin gets a fresh FCM token, stores it and calls doLogin,
 * which sends the login request. On success, doLogin writes the returned profile, rights, formats
 * and support contacts into settingsHelper, applies the server's language and map provider, and
 * opens MainActivity, first through a licence dialog when the response carries a message. onClick
 * must set userName and password before fetchTokenAndLogin reads them.
 */
package com.welratec.btrackmanager.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group

import app.api.callback.SimpleCallback
import app.api.model.ApiClient
import app.api.model.LocalizedApiResponse
import app.storage.LoginDbHelper
import app.storage.PrefKeys as SessionConstant

import com.google.gson.Gson
import data.model.UserInfo

import com.google.firebase.iid.FirebaseInstanceId
import com.tbruyelle.rxpermissions2.RxPermissions
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.AppConstants
import com.welratec.btrackmanager.extra.util.CommonUtils
import com.welratec.btrackmanager.model.AutoCorrectItem
import com.welratec.btrackmanager.ui.adapter.AutoCorrectAdapter
import com.welratec.btrackmanager.widget.BaseActivity
import com.welratec.btrackmanager.widget.BaseDialog
import com.welratec.btrackmanager.widget.LocaleHelper
import com.welratec.btrackmanager.widget.PasswordEditText

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.util.Locale
import java.util.TimeZone

class LoginActivity : BaseActivity(), View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Created in onCreate; the login click needs it, so clicks that arrive before onCreate would
     * throw.
     */
    private lateinit var rxPermissions: RxPermissions
    /**
     * userName and password are set only in the login click path after permissions are granted;
     * fetchTokenAndLogin reads them, so calling it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userName: String
    private lateinit var password: String
    /**
     * Source of the saved name/password pairs for the username dropdown, and where they are
     * cleared or saved after a successful login.
     */
    private lateinit var userDB: LoginDbHelper
    /**
     * Requested together through requestEachCombined, so login continues only when all five are
     * granted.
     */
    private val permissions = arrayOf(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    /**
     * Starts as "en", is replaced by the server's lngCode and is normalised in place by
     * applyLanguage.
     */
    private var language = "en"
    /**
     * Set on the username field together with a 50-character length limit in onCreate.
     */
    private var charFilter: InputFilter = SpecialCharFilter

    /**
     * Sends the login request with the stored FCM key and IMEI. Its response is observed on the
     * main thread, and onNext decides between storing the session, showing the server's message or
     * showing a generic error.
     */
    private fun doLogin(isLogin: Boolean, userName: String, password: String) {
        ApiClient.resetClient()
        try {
            setProgressShown(true)
            // The fixed arguments are positional, so their order must match the parameter order of
            // loginUserDetailed.
            viewModel.loginUserDetailed(
                "doLogin",
                userName,
                password,
                settingsHelper.getString(SessionConstant.fcmKey),
                settingsHelper.getString(SessionConstant.imeiNo),
                "1.10.0",
                "com.welratec.btrackmanager",
                AppConstants.platform,
                isLogin,
                false,
                "40",
                "Login",
                "0",
                "Detail",
                "",
                "0"
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<LocalizedApiResponse<ArrayList<UserInfo>>> {
                    override fun onComplete() {

                    }

                    // Registers the subscription through addDisposable with the activity's other
                    // subscriptions.
                    override fun onSubscribe(d: Disposable) {
                        addDisposable(d)
                    }

                    // Handles three outcomes: SUCCESS with data stores the session and navigates;
                    // SUCCESS with empty data only hides progress; any other result applies the
                    // language and shows the server message. An exception anywhere in here falls
                    // to the catch below.
                    override fun onNext(it: LocalizedApiResponse<ArrayList<UserInfo>>) {
                        setProgressShown(false)
                        try {
                            if (it.result == "SUCCESS") {
                                if (it.data.isNotEmpty()) {
                                    // The geocoder lookup blocks, so it runs on its own thread.
                                    // The login continues without waiting for it, and its values
                                    // may land after MainActivity has opened.
                                    val geocoder =
                                        Geocoder(this@LoginActivity, Locale.getDefault())

                                    // Store the coordinates of the device's time zone region
                                    Thread {
                                    try {
                                        val timeZone = TimeZone.getDefault()
                                        // The default time zone's display name is used as a
                                        // place-name query with at most three results; the first
                                        // result that has both coordinates wins, and if none has
                                        // them nothing is stored.
                                        val regionLatAndLong = (geocoder
                                            .getFromLocationName(timeZone.displayName, 3) as ArrayList<Address>)
                                            .firstOrNull { address ->
                                                address.hasLatitude() && address.hasLongitude()
                                            }

                                        regionLatAndLong?.let {
                                            settingsHelper.putDouble(
                                                SessionConstant.regionLat,
                                                it.latitude
                                            )
                                            settingsHelper.putDouble(
                                                SessionConstant.regionLng,
                                                it.longitude
                                            )
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    }.start()

                                    // SMOOTHING
                                    val loginData = it.data[0]
                                    // Only the first entry of the returned list is used for all of
                                    // the session values below.
                                    settingsHelper.putBoolean(
                                        SessionConstant.isSmooth,
                                        loginData.smooth
                                    )

                                    // CLUSTER
                                    settingsHelper.putBoolean(SessionConstant.isCluster, true)

                                    // Provider data is stored only when the server sends it.
                                    // applyMapProvider runs afterwards in every case, so it sees
                                    // new data when present and the earlier stored data otherwise.
                                    val mapProviderDataStr = loginData.mapProviderData
                                    if (mapProviderDataStr != null) {
                                        val mapProviderData =
                                            apiHelper.toJson(mapProviderDataStr)
                                        settingsHelper.setMapProviderData(mapProviderData)
                                    }

                                    CommonUtils(this@LoginActivity).applyMapProvider()

                                    // A server language code overrides the current one before
                                    // navigation, so the next screen starts in that locale.
                                    if (it.lngCode != null) {
                                        language = it.lngCode
                                        applyLanguage()
                                    }

                                    // SUserDateFormat
                                    var userDateFormat = AppConstants.dateFormat
                                    // For example, userRights {"sUserDateFormate":"dd/MM/yyyy"}
                                    // gives "dd/MM/yyyy", and a missing key or missing userRights
                                    // gives AppConstants.dateFormat. The key must match exactly as
                                    // spelled, and a userRights value that is not a JSON object
                                    // throws into the catch below.
                                    if (loginData.userRights != null) {
                                        val sUserDateFormat =
                                            loginData.userRights.asJsonObject.has("sUserDateFormate")
                                        userDateFormat =
                                            if (sUserDateFormat) loginData.userRights.asJsonObject["sUserDateFormate"].asString else AppConstants.dateFormat
                                    }
                                    // UserRights
                                    settingsHelper.putString(
                                        SessionConstant.UserRights,
                                        Gson().toJson(loginData.userRights)
                                    )

                                    settingsHelper.putBoolean(
                                        SessionConstant.isShowChangePassword,
                                        loginData.showChangePassword
                                    )

                                    settingsHelper.putString(
                                        SessionConstant.portInfo,
                                        loginData.portInfo
                                    )
                                    settingsHelper.putString(
                                        SessionConstant.timeFormat,
                                        loginData.timeFormat
                                    )
                                    settingsHelper.putString(
                                        SessionConstant.dateFormat,
                                        userDateFormat
                                    )
                                    // The password saved here is the one the user typed, passed
                                    // into doLogin, not a value from the response.
                                    settingsHelper.saveLogin(
                                        loginData.userId,
                                        loginData.userGroupId,
                                        loginData.userName,
                                        loginData.userType,
                                        loginData.resellerId,
                                        password,
                                        loginData.userLevelId,
                                        loginData.timeZone
                                    )
                                    settingsHelper.putString(
                                        SessionConstant.supportLogo,
                                        loginData.supportLogo
                                    )
                                    settingsHelper.putString(
                                        SessionConstant.supportName,
                                        loginData.supportName
                                    )
                                    settingsHelper.putString(
                                        SessionConstant.supportEmail,
                                        loginData.supportEmail
                                    )
                                    settingsHelper.putString(
                                        SessionConstant.supportCall,
                                        loginData.supportCall
                                    )

                                    // A non-null message shows the licence dialog, whose OK button
                                    // opens MainActivity. In that branch the saved credentials are
                                    // neither cleared nor saved.
                                    it.message?.let { message ->
                                        showLicenceDialog(message)
                                    } ?: run {
                                        // Saved credentials are wiped when the user id stored
                                        // under SessionConstant.userId differs from the one just
                                        // returned, so the dropdown does not keep another
                                        // account's entries.
                                        if (settingsHelper.getInt(SessionConstant.userId) != loginData.userId)
                                            userDB.clearCredentials()
                                        // Credentials are saved only when remember-me is ticked.
                                        if (findViewById<CheckBox>(R.id.chRememberMe).isChecked)
                                            userDB.saveCredentials(loginData.userName, password)
                                        setProgressShown(false)

                                        openActivity(MainActivity::class.java)
                                        ActivationActivity().finish()
                                        finish()
                                    }
                                }
                            } else {
                                // On a failed login the server's language is still applied before
                                // its message is shown.
                                if (it.lngCode != null) {
                                    language = it.lngCode
                                    applyLanguage()
                                }
                                setProgressShown(false)
                                showLongToast(it.message)
                            }
                        } catch (e: Exception) {
                            setProgressShown(false)
                            e.printStackTrace()
                            showShortToast("error")
                        }
                    }

                    // Network or parsing failures end here with the generic server-error text; no
                    // retry is made.
                    override fun onError(e: Throwable) {
                        setProgressShown(false)
                        showShortToast(
                            resources.getString(R.string.oops_something_wrong_server)
                        )
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Deletes the current instance ID and then asks for a new token for the sender id with scope
     * "FCM". Both calls block, so the caller runs this inside fromCallable on the io scheduler. An
     * IOException returns "", and other exceptions reach the caller's onErrorReturn.
     */
    private fun requestFcmToken(senderId: String): String = try {
        var token = ""
        FirebaseInstanceId.getInstance().deleteInstanceId()
        Log.d("TAG", "Getting new token")
        token = FirebaseInstanceId.getInstance().getToken(senderId, "FCM").toString()
        token
    } catch (e: IOException) {
        e.printStackTrace()
        Log.e("e", "e", e)
        ""
    }

    /**
     * Shows the server message in a dialog with a fixed, all-caps title and an OK button;
     * finishing the dialog opens MainActivity and closes this screen. Any exception is only
     * printed, which leaves the user on the login screen.
     */
    private fun showLicenceDialog(messages: String) {
        try {
            val builder = LayoutInflater.from(this).inflate(R.layout.lay_textview, null)
            val textDialog = BaseDialog(
                this@LoginActivity,
                object : SimpleCallback {
                    override fun onStart() {

                    }

                    override fun onFinish() {
                        openActivity(MainActivity::class.java)
                        finish()
                    }
                }, builder, getString(R.string.ok), true
            )
            // Both views are looked up in the inflated dialog layout, not in the activity's
            // layout.
            val tvSentence = builder.findViewById<TextView>(R.id.tv_sentence)
            val tvTitle = builder.findViewById<TextView>(R.id.tv_title)
            tvSentence.text = messages
            tvTitle.text = getString(R.string.licence_warning)
            tvTitle.isAllCaps = true
            textDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Turns any failure of the token fetch into "" through ErrorToEmptyMapper, so login still goes
     * ahead without a token. The token is stored before doLogin runs because doLogin reads fcmKey
     * from settings.
     */
    private fun fetchTokenAndLogin() {
        setProgressShown(true)
        Observable.fromCallable {
            requestFcmToken(
                settingsHelper.getString(SessionConstant.fcmSenderId)
            )
        }.onErrorReturn(ErrorToEmptyMapper)
            .flatMap {
                settingsHelper.putString(SessionConstant.fcmKey, it)
                doLogin(true, userName, password)
                // The emitted value is not used; subscribe() has no handlers, so the chain only
                // runs for its side effects.
                return@flatMap Observable.just("")
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    /**
     * Normalises the language code and applies it. For example, "pt-BR" becomes "pt", and "he" or
     * "he-IL" becomes "iw", the legacy Java code for Hebrew. "en" is applied directly, other codes
     * only if CommonUtils.isLocaleAvailable accepts them, and anything else falls back to "en"
     * with a toast. The final name is saved under "appLanguage".
     */
    private fun applyLanguage() {
        try {
            var languageName = language
            // dropLastWhile removes trailing empty parts, so "en-" splits into one element and is
            // not shortened.
            val list = languageName.split("-").dropLastWhile { it.isEmpty() }.toTypedArray()
            if (list.size > 1) {
                languageName = list[0]
                language = languageName
            }
            if (languageName == "he") {
                language = "iw"
                languageName = language
            }
            if (languageName == "en") {
                LocaleHelper().setLanguage(this, language)
            } else if (CommonUtils.isLocaleAvailable(languageName)) {
                LocaleHelper().setLanguage(this, language)
            } else {
                language = "en"
                languageName = "en"
                showShortToast(getString(R.string.selected_language_is_not_support_by_your_mobile))
                LocaleHelper().setLanguage(this, language)
            }
            settingsHelper.putString("appLanguage", languageName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles only the change-server link and the login button; other view ids are ignored.
     */
    @SuppressLint("CheckResult")
    override fun onClick(view: View) {
        when (view.id) {
            // Clears the activation and login flags, resets the base URL and logs out before
            // returning to ActivationActivity, so that screen starts without a session.
            R.id.tvChangeServer -> {
                settingsHelper.putBoolean(SessionConstant.isUserActivated, false)
                settingsHelper.putBoolean(SessionConstant.isLogin, false)
                ApiClient.resetBaseUrl(this)
                settingsHelper.logout()
                openActivity(ActivationActivity::class.java)
                finish()
            }
            R.id.btnLogin -> {
                // The combined result is granted only when every permission is granted; denial
                // opens the app settings when no rationale may be shown, and the toast is shown in
                // both cases.
                rxPermissions.requestEachCombined(
                    *permissions
                ).subscribe { granted ->
                    if (granted.granted) {
                        // Without the activated flag, a click with granted permissions does
                        // nothing.
                        if (view.id == R.id.btnLogin && settingsHelper.getBoolean(
                                SessionConstant.isUserActivated
                            )
                        ) {
                            // The trim predicate strips leading and trailing spaces and control
                            // characters from both fields.
                            userName =
                                findViewById<AppCompatAutoCompleteTextView>(R.id.edUserName).text
                                    .toString().trim { it <= ' ' }
                            password =
                                findViewById<PasswordEditText>(R.id.edPassword).text.toString()
                                    .trim { it <= ' ' }

                            // Both fields empty gives one combined toast, and one empty field
                            // gives a field-specific toast. With both filled, the user is logged
                            // in only when connected; otherwise the no-internet dialog is shown.
                            if (userName != "" || password != "") {
                                if (userName == "") {
                                    showShortToast(
                                        getString(R.string.please_enter_username)
                                    )
                                } else if (password == "") {
                                    showShortToast(
                                        getString(R.string.please_enter_password)
                                    )
                                } else if (isConnected()) {
                                    CommonUtils.hideKeyboard(
                                        applicationContext,
                                        findViewById<AppCompatAutoCompleteTextView>(R.id.edUserName)
                                    )

                                    fetchTokenAndLogin()
                                } else {
                                    showNoInternetDialog()
                                }
                            } else {
                                showShortToast(
                                    getString(R.string.user_password)
                                )
                            }
                        }
                    } else {
                        if (!granted.shouldShowRequestPermissionRationale) {
                            openAppSettings()
                        }
                        showShortToast(getString(R.string.permission_application))
                    }

                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // For the fixed-server package the server group is hidden, so the change-server link is
        // out of reach.
        if (CommonUtils.isFixedServerPackage("com.welratec.btrackmanager")) {
            findViewById<Group>(R.id.groupServer).visibility = View.GONE
        }
        findViewById<Button>(R.id.btnLogin).setOnClickListener(this)
        rxPermissions = RxPermissions(this)
        userDB = LoginDbHelper(this@LoginActivity)
        val autoCorrectAdapter = AutoCorrectAdapter(this@LoginActivity)
        // The dropdown is filled once from the saved credentials; entries saved later only appear
        // the next time the screen is created.
        autoCorrectAdapter.setItems(userDB.credentials)
        findViewById<AppCompatAutoCompleteTextView>(R.id.edUserName).setAdapter(autoCorrectAdapter)
        findViewById<AppCompatAutoCompleteTextView>(R.id.edUserName).filters = arrayOf(
            charFilter,
            InputFilter.LengthFilter(50)
        )
        findViewById<AppCompatAutoCompleteTextView>(R.id.edUserName).onItemClickListener = this
        findViewById<AppCompatTextView>(R.id.tvChangeServer).setOnClickListener(this)
        // Shows the stored activation key as the connected-server label.
        findViewById<AppCompatTextView>(R.id.tvConnected).text =
            settingsHelper.getString(SessionConstant.activationKey)
        findViewById<PasswordEditText>(R.id.edPassword).setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, i: Int, event: KeyEvent?): Boolean {
                // The done key performs a click on the login button, so it goes through the same
                // permission and validation path.
                return if (i == EditorInfo.IME_ACTION_DONE) {
                    findViewById<Button>(R.id.btnLogin).performClick()
                    true
                } else {
                    false
                }
            }
        })
    }

    /**
     * Picking a saved entry fills both the password and the username field from that
     * AutoCorrectItem.
     */
    override fun onItemClick(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
        val loginDetail = adapterView.adapter.getItem(position) as AutoCorrectItem

        val password = loginDetail.password
        val username = loginDetail.userName
        findViewById<PasswordEditText>(R.id.edPassword).setText(password)
        findViewById<AppCompatAutoCompleteTextView>(R.id.edUserName).setText(username)
    }

}

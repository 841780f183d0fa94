/*
 * Runs a settings screen whose pages sit in one ViewFlipper (vsSetting): profile menu,
 * notifications, ports, map type, about, change password, support and contact info. onCreate wires
 * adapters, toolbar and row clicks, then openPage(0); after that, row clicks go through
 * onSettingsItemClick to openPage, which shows a child through showPage and re-binds the switches
 * before attaching their listeners. Switch changes land in onCheckedChanged and are written
 * straight to settingsHelper. Logout, disconnect, password change and port saving call the server
 * through viewModel; the support page is a WebView whose file picker goes out through
 * startActivityForResult and comes back in onActivityResult. Every back press, from the toolbar or
 * the system, goes through goBack, which saves changed ports before leaving the port page.
 */
package com.welratec.btrackmanager.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.api.model.ApiClient
import app.api.model.ApiResponse
import app.api.model.ApiResult
import app.storage.PrefKeys
import app.ui.dialog.DialogHelper

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.MarkerIcons
import com.welratec.btrackmanager.extra.RootApplication
import com.welratec.btrackmanager.extra.util.CommonUtils
import com.welratec.btrackmanager.model.MapTypeBean
import com.welratec.btrackmanager.ui.adapter.MapTypeAdapter
import com.welratec.btrackmanager.ui.adapter.PortSettingAdapter
import com.welratec.btrackmanager.widget.BaseActivity
import com.welratec.btrackmanager.widget.LocaleHelper
import com.welratec.btrackmanager.widget.PasswordEditText
import com.welratec.btrackmanager.widget.swipe.ItemActionCallback
import com.welratec.btrackmanager.widget.swipe.SwipeTouchCallback

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import lib.map.provider.MapProvider

import java.lang.reflect.Type
import java.util.ArrayList

class SettingsActivity : BaseActivity(), CompoundButton.OnCheckedChangeListener, ItemActionCallback,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Pending WebView file-picker callback (API 21+), kept between onShowFileChooser and
     * onActivityResult; it is answered once and then cleared so a later pick can start.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Single-Uri file-picker callback for the pre-Lollipop branch of onActivityResult, cleared
     * after it is answered.
     */
    private var uploadCallback: ValueCallback<Uri>? = null
    private var mapTypeAdapter: MapTypeAdapter? = null
    /**
     * Toolbar save item; openPage shows it only on page 5 (change password), and openPage and
     * goBack hide it on every other page.
     */
    private var saveMenuItem: MenuItem? = null
    private var portAdapter: PortSettingAdapter? = null
    private var itemTouchHelper: ItemTouchHelper? = null
    /**
     * When true, saveSettings runs without the progress indicator; goBack sets it false before a
     * port save.
     */
    private var silentSave = false

    /**
     * Set when the WebView follows a link before the current page has finished; the next
     * onPageFinished then keeps the progress indicator up and clears this flag instead.
     */
    var mExternalUrlLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_setting)


        // When CommonUtils.isSchoolBusPackage returns true for this package name,
        // constraintLayout10 is removed from the layout.
        if (CommonUtils.isSchoolBusPackage("com.welratec.btrackmanager"))
            findViewById<ConstraintLayout>(R.id.constraintLayout10).setVisibility(View.GONE)

        // Picking a map type sets the app map provider, marks the picked entry as the default, and
        // persists both the pick and the whole list as JSON.
        mapTypeAdapter = MapTypeAdapter(this, object : MapTypeAdapter.OnMapTypeClickListener {
            override fun onMapTypeSelected(position: Int, mapTypesItem: MapTypeBean?) {
                // A current vehicle id other than "0" or empty means something is loaded, so the
                // user must confirm before the map changes; otherwise the change is applied at
                // once.
                if (!RootApplication.getInstance().getLoadingDialog()!!.getCurrentVehicleId()
                        .equals("0", ignoreCase = true) && !RootApplication.getInstance().getLoadingDialog()?.getCurrentVehicleId()
                        .equals("", ignoreCase = true)
                ) {
                    // The text says changing the map affects the loaded state; on confirm, the
                    // loading dialog is hidden and cleared before the provider switches.
                    DialogHelper.instance.showDialog(this@SettingsActivity,
                        getString(R.string.waring),
                        getString(R.string.map_changes_error),
                        getString(R.string.ok),
                        getString(R.string.cancel),
                        false,
                        object : DialogHelper.DialogCallback {
                            override fun onPositive() {
                                RootApplication.getInstance().getLoadingDialog()?.hideAndClear()
                                // Map id 1 selects Google and any other id, or a null item,
                                // selects OSM. For example, id 2 gives MAP_PROVIDER_OSM.
                                RootApplication.getInstance().setMapProvider(
                                    if (mapTypesItem != null && mapTypesItem.getMapId() == 1
                                    ) MapProvider.MAP_PROVIDER_GOOGLE
                                    else MapProvider.MAP_PROVIDER_OSM
                                )
                                settingsHelper.setMapProvider(Gson().toJson(mapTypesItem))
                                settingsHelper.setMapTypePosition(1)
                                val mapTypes: ArrayList<MapTypeBean>? =
                                    mapTypeAdapter?.getMapTypes()
                                // Exactly the entries whose id matches the picked id become
                                // default; a null pick leaves every entry non-default. The loop
                                // throws if the adapter has no list.
                                for (mapType in mapTypes!!) mapType.setDefaultMap(
                                    mapTypesItem != null && mapType.getMapId() ==
                                            mapTypesItem.getMapId()
                                )
                                // The whole list is stored with its new default flags, so onCreate
                                // can restore it from JSON next time.
                                settingsHelper.setMapProviderData(
                                    Gson().toJson(
                                        mapTypeAdapter?.getMapTypes()
                                    )
                                )
                                mapTypeAdapter?.notifyDataSetChanged()
                            }

                            // Cancel only redraws the list, so the radio state goes back to the
                            // stored default while nothing is saved.
                            override fun onNegative() {
                                mapTypeAdapter?.notifyDataSetChanged()
                            }
                        })
                } else {
                    // Same steps as the confirmed path above, without the dialog and without
                    // clearing the loading dialog.
                    RootApplication.getInstance().setMapProvider(
                        if (mapTypesItem != null && mapTypesItem.getMapId() == 1
                        ) MapProvider.MAP_PROVIDER_GOOGLE
                        else MapProvider.MAP_PROVIDER_OSM
                    )
                    settingsHelper.setMapProvider(Gson().toJson(mapTypesItem))
                    settingsHelper.setMapTypePosition(1)
                    val mapTypes: ArrayList<MapTypeBean>? = mapTypeAdapter?.getMapTypes()
                    for (mapType in mapTypes!!) mapType.setDefaultMap(
                        mapTypesItem != null && mapType.getMapId() ==
                                mapTypesItem.getMapId()
                    )
                    settingsHelper.setMapProviderData(
                        Gson().toJson(
                            mapTypeAdapter?.getMapTypes()
                        )
                    )
                    mapTypeAdapter?.notifyDataSetChanged()
                }
            }
        })

        // Tapping a row toggles its switch through onViewClicked, and the switch listener then
        // stores the new value.
        findViewById<View>(R.id.vgNotification).setOnClickListener { v -> onViewClicked(v) }
        findViewById<View>(R.id.vgSound).setOnClickListener { v -> onViewClicked(v) }
        findViewById<View>(R.id.vgVibrate).setOnClickListener { v -> onViewClicked(v) }
        findViewById<RecyclerView>(R.id.rvMapType).setAdapter(mapTypeAdapter)
        findViewById<RecyclerView>(R.id.rvMapType).setLayoutManager(LinearLayoutManager(this))

        // The port list gets this activity as its ItemActionCallback, so the adapter can ask
        // onItemAction to start a drag.
        portAdapter = PortSettingAdapter(this, this)
        findViewById<RecyclerView>(R.id.rlvPort).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rlvPort).setAdapter(portAdapter)
        findViewById<RecyclerView>(R.id.rlvPort).setLayoutManager(LinearLayoutManager(this))

        val itemTouchHelperCallback = SwipeTouchCallback(portAdapter)

        // The ItemTouchHelper uses SwipeTouchCallback over the port adapter; onItemAction starts
        // drags through this same helper.
        itemTouchHelper = ItemTouchHelper(itemTouchHelperCallback)
        itemTouchHelper?.attachToRecyclerView(findViewById<RecyclerView>(R.id.rlvPort))

        findViewById<Toolbar>(R.id.toolbar).setVisibility(View.VISIBLE)
        findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.menu_setting_save)

        saveMenuItem = findViewById<Toolbar>(R.id.toolbar).getMenu().findItem(R.id.menu_save)
        // Only the save item does anything: it validates and submits the password form. Returning
        // false leaves the event unconsumed.
        findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener { menuItem ->
            if (menuItem.getItemId() == R.id.menu_save) validateAndChangePassword()
            false
        }

        // All three password fields start masked; swShowPass switches them between masked and
        // plain in onCheckedChanged.
        findViewById<PasswordEditText>(R.id.edRetypePass).setTransformationMethod(
            PasswordTransformationMethod.getInstance()
        )
        findViewById<PasswordEditText>(R.id.edOldPass).setTransformationMethod(
            PasswordTransformationMethod.getInstance()
        )
        findViewById<PasswordEditText>(R.id.edNewPass).setTransformationMethod(
            PasswordTransformationMethod.getInstance()
        )
        findViewById<AppCompatTextView>(R.id.tv_username).setText(settingsHelper.getString(PrefKeys.userName))
        // Shows the profile menu first, and the first openPage binds the switch states before
        // their listeners are attached.
        openPage(0)
        // A saved list replaces the adapter's list only when the stored JSON is non-null and
        // non-empty; otherwise the adapter keeps its own list.
        if (settingsHelper.getMapProviderData() != null && !settingsHelper.getMapProviderData().equals(
                "",
                ignoreCase = true
            )
        ) {
            val type: Type = object : TypeToken<ArrayList<MapTypeBean>>() {
            }.getType()
            val mapTypes: ArrayList<MapTypeBean> = Gson().fromJson(
                settingsHelper.getMapProviderData(),
                type
            )
            mapTypeAdapter?.setMapTypes(mapTypes)
        }

        // The change-password row stays hidden unless the isShowChangePassword preference is true.
        if (!settingsHelper.getBoolean(PrefKeys.isShowChangePassword)) {
            findViewById<Group>(R.id.groupChangePassword).setVisibility(View.GONE)
        }

        //Notification Setting
        findViewById<View>(R.id.viewNotification).setOnClickListener { v -> onSettingsItemClick(v) }

        //Port Setting
        findViewById<View>(R.id.viewPort).setOnClickListener { v -> onSettingsItemClick(v) }

        //Map Setting
        findViewById<View>(R.id.viewMap).setOnClickListener { v -> onSettingsItemClick(v) }

        //About Us Setting
        findViewById<View>(R.id.view_about_us).setOnClickListener { v -> onSettingsItemClick(v) }

        //Change Password Setting
        findViewById<View>(R.id.view_change_password).setOnClickListener { v ->
            onSettingsItemClick(
                v
            )
        }

        //Contact Support Setting
        findViewById<View>(R.id.view_support).setOnClickListener { v -> onSettingsItemClick(v) }

        findViewById<View>(R.id.view_logout).setOnClickListener { v -> onSettingsItemClick(v) }
        findViewById<View>(R.id.viewDisconnect).setOnClickListener { v -> onSettingsItemClick(v) }
        findViewById<AppCompatTextView>(R.id.tvSupportEmail).setOnClickListener { v -> onSettingsItemClick(v) }
        findViewById<View>(R.id.viewMailClick).setOnClickListener { v -> onSettingsItemClick(v) }
        findViewById<AppCompatTextView>(R.id.tvSupportMobile).setOnClickListener { v -> onSettingsItemClick(v) }
        findViewById<View>(R.id.viewMobileClick).setOnClickListener { v -> onSettingsItemClick(v) }

        // Support row: level 2 always sees it; above level 2 it is shown only if the stored
        // support email or phone is longer than one character; lower levels never see it. Example:
        // level 3 with email "" and phone "5" hides it.
        if (settingsHelper.getInt(PrefKeys.userLevelId) == 2) {
            findViewById<Group>(R.id.groupSupport).setVisibility(View.VISIBLE)
        } else if (settingsHelper.getInt(PrefKeys.userLevelId) > 2) {
            findViewById<Group>(R.id.groupSupport).setVisibility(
                if ((settingsHelper.getString(PrefKeys.supportEmail).length > 1) || (settingsHelper.getString(
                        PrefKeys.supportCall
                    ).length > 1)
                ) View.VISIBLE else View.GONE
            )
        } else {
            findViewById<Group>(R.id.groupSupport).setVisibility(View.GONE)
        }
    }


    /**
     * The close item is visible only if child 5 (change password) is on screen when the menu is
     * built.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_close, menu)
        val menuClose = menu.findItem(R.id.menu_close)
        menuClose.setVisible(findViewById<ViewFlipper>(R.id.vsSetting).getDisplayedChild() == 5)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Calls the superclass back handler directly, so goBack's page handling and port save are
        // skipped.
        if (item.getItemId() == R.id.menu_close) super.onBackPressed()
        return true
    }

    /**
     * Handles every switch registered in setupListeners; each branch writes its value straight to
     * settingsHelper, with no server call.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.getId()) {
            // Plain versus masked display applies to all three password fields together.
            R.id.swShowPass -> {
                if (isChecked) {
                    findViewById<PasswordEditText>(R.id.edRetypePass).setTransformationMethod(
                        HideReturnsTransformationMethod.getInstance()
                    )
                    findViewById<PasswordEditText>(R.id.edOldPass).setTransformationMethod(
                        HideReturnsTransformationMethod.getInstance()
                    )
                    findViewById<PasswordEditText>(R.id.edNewPass).setTransformationMethod(
                        HideReturnsTransformationMethod.getInstance()
                    )
                } else {
                    findViewById<PasswordEditText>(R.id.edRetypePass).setTransformationMethod(
                        PasswordTransformationMethod.getInstance()
                    )
                    findViewById<PasswordEditText>(R.id.edOldPass).setTransformationMethod(
                        PasswordTransformationMethod.getInstance()
                    )
                    findViewById<PasswordEditText>(R.id.edNewPass).setTransformationMethod(
                        PasswordTransformationMethod.getInstance()
                    )
                }
            }

            // The master switch forces sound and vibrate to its own state and enables them only
            // when it is on. Because the sound and vibrate switches have this same listener,
            // switching off also stores false for both.
            R.id.switchNotification -> {
                findViewById<SwitchCompat>(R.id.switchSound).setEnabled(isChecked)
                findViewById<SwitchCompat>(R.id.switchVibrate).setEnabled(isChecked)
                findViewById<SwitchCompat>(R.id.switchSound).setChecked(isChecked)
                findViewById<SwitchCompat>(R.id.switchVibrate).setChecked(isChecked)
                settingsHelper.putBoolean(PrefKeys.swState, isChecked)
            }

            R.id.swTrafficLayer -> {
                settingsHelper.setTrafficLayerEnabled(isChecked)
            }

            R.id.switchSound -> settingsHelper.putBoolean(PrefKeys.sound, isChecked)

            R.id.switchVibrate -> settingsHelper.putBoolean(PrefKeys.vibrate, isChecked)
        }
    }

    /**
     * Row taps invert the switch state; setChecked then fires onCheckedChanged, as long as
     * setupListeners has already run.
     */
    private fun onViewClicked(v: View) {
        when (v.getId()) {
            R.id.vgNotification -> findViewById<SwitchCompat>(R.id.switchNotification).setChecked(
                (findViewById<CompoundButton>(R.id.switchNotification)).isChecked.not()
            )

            // Sound and vibrate can only be toggled while notifications are on
            R.id.vgSound -> if ((findViewById<CompoundButton>(R.id.switchNotification)).isChecked) {
                findViewById<SwitchCompat>(R.id.switchSound).setChecked(
                    (findViewById<CompoundButton>(R.id.switchSound)).isChecked.not()
                )
            }

            R.id.vgVibrate -> if ((findViewById<CompoundButton>(R.id.switchNotification)).isChecked) {
                findViewById<SwitchCompat>(R.id.switchVibrate).setChecked(
                    (findViewById<CompoundButton>(R.id.switchVibrate)).isChecked.not()
                )
            }
        }
    }

    /**
     * The navigation icon is removed only when the title text equals the SETTINGS string, compared
     * ignoring case; every other title gets the back arrow.
     */
    fun showPage(index: Int, titleRes: Int) {
        if (getString(titleRes).equals(getString(R.string.SETTINGS), ignoreCase = true)) {
            findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(null)
        } else {
            findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_back)
        }
        findViewById<Toolbar>(R.id.toolbar).setTitle(getString(titleRes))

        findViewById<ViewFlipper>(R.id.vsSetting).setDisplayedChild(index)
    }

    /**
     * Called by the port adapter to start a drag of the given row; it does nothing before
     * itemTouchHelper is created in onCreate.
     */
    override fun onItemAction(viewHolder: RecyclerView.ViewHolder) {
        if (itemTouchHelper != null) {
            itemTouchHelper?.startDrag(viewHolder)
        }
    }

    /**
     * Hides the save item, shows the page for childIndex (some pages load data first), then
     * re-binds the switches and re-attaches every listener. Binding runs before setupListeners, so
     * on the first call setChecked does not write values back through onCheckedChanged.
     */
    private fun openPage(childIndex: Int) {
        if (saveMenuItem != null) saveMenuItem?.setVisible(false)
        when (childIndex) {
            0 -> showPage(0, R.string.profile)
            1 -> showPage(1, R.string.notification)
            2 -> {
                // The port adapter's selection is reloaded from the stored port info each time the
                // page opens, dropping unsaved changes.
                if (portAdapter != null) portAdapter?.setSelectedPorts(settingsHelper.getPortInfo())
                showPage(2, R.string.port)
            }

            3 -> showPage(3, R.string.map)
            4 -> {
                // The About page shows the version string literal from this line after the
                // localized label.
                findViewById<TextView>(R.id.tv_version).setText(getString(R.string.version) + " " + "1.10.0")
                showPage(4, R.string.about_us)
            }

            // Only the change-password page shows the toolbar save item that triggers
            // validateAndChangePassword.
            5 -> {
                if (saveMenuItem != null) saveMenuItem?.setVisible(true)
                showPage(5, R.string.change_password)
            }

            6 -> {
                showPage(6, R.string.contact_support)
                // Level 2 gets the web support page. Above level 2 the flipper moves on to child 7
                // with stored contact info. Other levels stay on child 6 with nothing loaded.
                // Offline, showNoInternetDialog runs instead.
                if (isConnected()) {
                    if (settingsHelper.getInt(PrefKeys.userLevelId) == 2) {
                        setupSupportWebView()
                    } else if (settingsHelper.getInt(PrefKeys.userLevelId) > 2) {
                        showPage(7, R.string.contact_support)
                        bindSupportInfo()
                    }
                } else {
                    showNoInternetDialog()
                }
            }

            7 -> showPage(7, R.string.logout)
        }

        // These run for every page index, including indexes with no matching branch.
        bindNotificationSettings()

        bindTrafficLayer()

        setupListeners()
    }

    /**
     * Maps menu rows to pages 1 to 6; logout and disconnect both go through confirmAction, and the
     * text passed along later decides which of the two runs.
     */
    private fun onSettingsItemClick(v: View) {
        val msg: String?
        when (v.getId()) {
            R.id.viewDisconnect -> {
                msg = getString(R.string.disconnect)
                confirmAction(msg)
            }

            R.id.viewNotification -> openPage(1)
            R.id.viewPort -> openPage(2)
            R.id.viewMap -> openPage(3)
            R.id.view_about_us -> openPage(4)
            R.id.view_change_password -> openPage(5)
            R.id.view_support -> openPage(6)
            R.id.view_logout -> {
                msg = getString(R.string.logout)
                confirmAction(msg)
            }

            // The support email comes from preferences; the mailto: data URI makes ACTION_SENDTO
            // target email apps.
            R.id.tvSupportEmail, R.id.viewMailClick -> {
                val emailIntent = Intent(Intent.ACTION_SENDTO)
                emailIntent.setType("text/plain")
                emailIntent.setData(Uri.parse("mailto:" + settingsHelper.getString(PrefKeys.supportEmail)))
                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(emailIntent)
            }

            // ACTION_DIAL only fills the dialer with the stored number, and the user must place
            // the call.
            R.id.tvSupportMobile, R.id.viewMobileClick -> {
                val call = "tel:" + settingsHelper.getString(PrefKeys.supportCall)
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(call)))
            }
        }
    }

    /**
     * msg is both the dialog title and the value logoutUser compares to tell logout from
     * disconnect; exceptions while building the dialog are printed and dropped.
     */
    private fun confirmAction(msg: String?) {
        try {
            DialogHelper.instance.showDialog(
                this,
                msg,
                getString(R.string.are_you_sure_want_to_log_out),
                getString(R.string.yes),
                getString(R.string.no),
                object : DialogHelper.DialogCallback {
                    override fun onPositive() {
                        logoutUser(msg)
                    }

                    override fun onNegative() {}
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends a "doLogout" device-token request on the io scheduler and handles the answer on the
     * main thread; offline, only the no-internet dialog appears.
     */
    private fun logoutUser(msg: String?) {
        if (isConnected()) {
            try {
                setProgressShown(true)
                viewModel.registerDeviceToken(
                    "doLogout", settingsHelper.getString(
                        PrefKeys.imeiNo
                    ), settingsHelper.getUserId(), "VTS", settingsHelper.getString(PrefKeys.fcmKey), "Logout", "0", "Detail", "", "0"
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<ApiResponse<Any>> {
                        override fun onComplete() {}
                        override fun onSubscribe(d: Disposable) {}
                        override fun onNext(response: ApiResponse<Any>) {
                            setProgressShown(false)
                            if (response.isSuccess()) {
                                // After a successful server logout, all notifications shown by the
                                // app are removed and the language is set back to the system
                                // locale's language.
                                val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                                manager.cancelAll()
                                try {
                                    LocaleHelper().setLanguage(
                                        MainActivity.instance,
                                        Resources.getSystem().getConfiguration().locale.getLanguage()
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                // A logout text clears only the login state and opens
                                // LoginActivity. Any other text (disconnect) wipes the settings
                                // through logout(), resets the API base URL and opens
                                // ActivationActivity.
                                if (msg.equals(getString(R.string.logout), ignoreCase = true)) {
                                    settingsHelper.clearLoginState()
                                    openActivity(LoginActivity::class.java)
                                } else {
                                    settingsHelper.logout()
                                    ApiClient.resetBaseUrl(activityContext)
                                    openActivity(ActivationActivity::class.java)
                                }
                                // Both this screen and MainActivity.instance finish, so the new
                                // login or activation screen is the one left open.
                                finish()
                                MainActivity.instance.finish()
                            } else showShortToast(getString(R.string.try_again))
                        }

                        override fun onError(e: Throwable) {
                            setProgressShown(false)
                            showShortToast(getString(R.string.oops_something_wrong_server))
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else showNoInternetDialog()
    }

    /**
     * Posts a setMobilesetting update with type as the field name and data as its value. On
     * SUCCESS for "port_info", the port names are stored locally and the profile page is shown;
     * any other body is a server error.
     */
    private fun saveSettings(data: String, type: String?) {
        if (!silentSave) setProgressShown(true)
        viewModel.updateUserField(
            "setMobilesetting", settingsHelper.getUserId(),
            type,
            data,
            "Update",
            "0",
            "Detail",
            "fromTripDetail",
            settingsHelper.getUserId().toString()
        ).enqueue(object : Callback<ApiResult> {
            // The failure path always hides progress, even when silentSave skipped showing it.
            override fun onFailure(call: Call<ApiResult>, t: Throwable) {
                setProgressShown(false)
                showServerError()
            }

            override fun onResponse(call: Call<ApiResult>, response: Response<ApiResult>) {
                if (!silentSave) setProgressShown(false)
                try {
                    val body = response.body()
                    if (body != null && body.result == "SUCCESS") {
                        if (type == "port_info") {
                            // Stores the adapter's current selection, not data; the two match for
                            // the goBack caller, which passes that same string.
                            settingsHelper.setPortInfo(portAdapter?.getSelectedPortNames())
                            showShortToast(getString(R.string.port_save_successfully))
                            showPage(0, R.string.profile)
                        }
                    } else showServerError()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    private fun bindTrafficLayer() {
        findViewById<SwitchCompat>(R.id.swTrafficLayer).setChecked(settingsHelper.isTrafficLayerEnabled())
    }

    /**
     * Sound and vibrate come from their stored flags. The master switch state defaults to true
     * when never saved, and when it is off the child switches are disabled but keep their stored
     * checked state.
     */
    private fun bindNotificationSettings() {
        findViewById<SwitchCompat>(R.id.switchSound).setChecked(settingsHelper.getBoolean(PrefKeys.sound))
        findViewById<SwitchCompat>(R.id.switchVibrate).setChecked(
            settingsHelper.getBoolean(PrefKeys.vibrate)
        )
        val sw = settingsHelper.getBooleanOrDefault(PrefKeys.swState, true)

        if (!sw) {
            findViewById<SwitchCompat>(R.id.switchSound).setEnabled(false)
            findViewById<SwitchCompat>(R.id.switchVibrate).setEnabled(false)
            findViewById<SwitchCompat>(R.id.switchSound).setEnabled(false)
            findViewById<SwitchCompat>(R.id.switchVibrate).setEnabled(false)
        }
        findViewById<SwitchCompat>(R.id.switchNotification).setChecked(sw)
    }

    /**
     * Checks run in order and only the first failure is shown: empty trimmed old password, empty
     * new, empty retype, trimmed new differs from trimmed retype, then a space in either new
     * field. Example: new "abc " and retype "abc" pass the match check and then reach the space
     * check.
     */
    private fun validateAndChangePassword() {
        var msg = 0
        if (findViewById<PasswordEditText>(R.id.edOldPass).text.toString()
                .trim { it <= ' ' } == ""
        ) msg =
            R.string.please_enter_old_password else if (findViewById<PasswordEditText>(R.id.edNewPass).text.toString() == "") msg =
            R.string.please_enter_new_password else if (findViewById<PasswordEditText>(R.id.edRetypePass).getText()
                .toString() == ""
        ) msg =
            R.string.please_retype_new_password else if (findViewById<PasswordEditText>(R.id.edNewPass).text.toString()
                .trim { it <= ' ' } != findViewById<PasswordEditText>(R.id.edRetypePass).text.toString()
                .trim { it <= ' ' }
        ) msg =
            R.string.retype_password_doesn_match else if (CommonUtils.containsSpace(
                findViewById<PasswordEditText>(R.id.edNewPass)
            ) || CommonUtils.containsSpace(
                findViewById<PasswordEditText>(R.id.edRetypePass)
            )
        ) msg =
            R.string.space_not_allowed_in_password
        if (msg != 0) {
            showShortToast(getString(msg))
            return
        }

        try {
            // The keyboard is hidden before the request; a failure here is printed and the submit
            // goes on.
            CommonUtils.hideKeyboard(
                this,
                (findViewById<PasswordEditText>(R.id.edOldPass))
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (isConnected()) {
            // The trimmed retype value is sent as the new password; it equals the trimmed new
            // value once validation has passed.
            changePassword(
                findViewById<PasswordEditText>(R.id.edOldPass).text.toString().trim { it <= ' ' },
                findViewById<PasswordEditText>(R.id.edRetypePass).text.toString().trim { it <= ' ' }
            )
        } else showNoInternetDialog()
    }

    /**
     * Change Password
     */
    private fun changePassword(oldPass: String, newPass: String) {
        setProgressShown(true)
        viewModel.changePassword(
            "changePassword", settingsHelper.getUserId(), settingsHelper.getStringOrDefault(
                PrefKeys.userName,
                ""
            ), oldPass, newPass, "Update", "0", "Detail", "From Tree", settingsHelper.getUserId()
                .toString()
        )
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ApiResponse<Any>> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(apiResult: ApiResponse<Any>) {
                    setProgressShown(false)
                    try {
                        // A successful change ends the session, so the user has to log in again
                        // with the new password.
                        if (apiResult.result == "SUCCESS") {
                            settingsHelper.clearLoginState()
                            ApiClient.resetClient()
                            finish()
                            MainActivity.instance.finish()
                            openActivity(LoginActivity::class.java)
                            showShortToast(getString(R.string.password_change_successfully))
                        } else showShortToast(apiResult.message)
                    } catch (e: Exception) {
                        setProgressShown(false)
                        showShortToast("error")
                        e.printStackTrace()
                    }
                }

                override fun onError(e: Throwable) {
                    showServerError()
                    setProgressShown(false)
                }
            })
    }

    /**
     * Fills the contact page from stored support data. The logo preference is parsed as an Int and
     * falls back to 0 when it is not a number. Phone and email each count as present only when
     * longer than one character, and the four branches show exactly the ones present.
     */
    private fun bindSupportInfo() {
        MarkerIcons.loadImage(
            this,
            findViewById<AppCompatImageView>(R.id.ivSupportPersonProfile),
            settingsHelper.getString(PrefKeys.supportLogo).toIntOrNull() ?: 0
        )
        (findViewById<AppCompatTextView>(R.id.tvSupportPersonName)).setText(
            settingsHelper.getString(
                PrefKeys.supportName
            )
        )
        if ((settingsHelper.getString(PrefKeys.supportCall).length > 1) && (settingsHelper.getString(
                PrefKeys.supportEmail
            ).length > 1)
        ) {
            findViewById<Group>(R.id.groupMobile).setVisibility(View.VISIBLE)
            findViewById<Group>(R.id.groupMail).setVisibility(View.VISIBLE)
            findViewById<AppCompatTextView>(R.id.tvSupportEmail).setVisibility(View.VISIBLE)
            findViewById<AppCompatTextView>(R.id.tvSupportMobile).setVisibility(View.VISIBLE)
        } else if (settingsHelper.getString(PrefKeys.supportCall).length > 1) {
            findViewById<Group>(R.id.groupMobile).setVisibility(View.VISIBLE)
            findViewById<Group>(R.id.groupMail).setVisibility(View.GONE)
            findViewById<AppCompatTextView>(R.id.tvSupportEmail).setVisibility(View.GONE)
            findViewById<AppCompatTextView>(R.id.tvSupportMobile).setVisibility(View.VISIBLE)
        } else if (settingsHelper.getString(PrefKeys.supportEmail).length > 1) {
            findViewById<Group>(R.id.groupMobile).setVisibility(View.GONE)
            findViewById<Group>(R.id.groupMail).setVisibility(View.VISIBLE)
            findViewById<AppCompatTextView>(R.id.tvSupportEmail).setVisibility(View.VISIBLE)
            findViewById<AppCompatTextView>(R.id.tvSupportMobile).setVisibility(View.GONE)
        } else {
            findViewById<Group>(R.id.groupMobile).setVisibility(View.GONE)
            findViewById<Group>(R.id.groupMail).setVisibility(View.GONE)
            findViewById<AppCompatTextView>(R.id.tvSupportEmail).setVisibility(View.GONE)
            findViewById<AppCompatTextView>(R.id.tvSupportMobile).setVisibility(View.GONE)
        }
        // The value texts are set even when their groups are hidden.
        findViewById<AppCompatTextView>(R.id.tvSupportMailValue).setText(
            settingsHelper.getString(
                PrefKeys.supportEmail
            )
        )
        findViewById<AppCompatTextView>(R.id.tvSupportMobileValue).setText(
            settingsHelper.getString(
                PrefKeys.supportCall
            )
        )
    }

    /**
     * The system back button and the toolbar arrow (setupListeners) both route here, so every exit
     * follows the same rules.
     */
    override fun onBackPressed() = goBack()

    /**
     * Every back press resets the password form (show-pass off, fields emptied, keyboard hidden),
     * then chooses the target from the displayed child.
     */
    private fun goBack() {
        if (saveMenuItem != null) saveMenuItem?.setVisible(false)
        findViewById<SwitchCompat>(R.id.swShowPass).setChecked(false)
        findViewById<PasswordEditText>(R.id.edNewPass).setText("")
        findViewById<PasswordEditText>(R.id.edOldPass).setText("")
        findViewById<PasswordEditText>(R.id.edRetypePass).setText("")
        CommonUtils.hideKeyboard(
            this,
            (findViewById<PasswordEditText>(R.id.edNewPass))
        )

        // Leaving the port page saves the ports if they changed
        if (findViewById<ViewFlipper>(R.id.vsSetting).getDisplayedChild() == 2) if (!portAdapter?.getSelectedPortNames()
                .equals(settingsHelper.getPortInfo(), ignoreCase = true)
        ) {
            silentSave = false

            // Online, the page changes only when saveSettings succeeds; offline, the changes are
            // dropped and the profile page is shown at once. The return keeps the branches below
            // from also running.
            if (isConnected()) saveSettings(portAdapter?.getSelectedPortNames()!!, "port_info")
            else showPage(0, R.string.profile)

            return
        }

        // On the support web page, back first walks the WebView history. The profile menu (child
        // 0) closes the activity, and any other child goes back to the profile menu.
        if (findViewById<ViewFlipper>(R.id.vsSetting).getDisplayedChild() == 6) {
            navigateBackInSupport()
        } else if (findViewById<ViewFlipper>(R.id.vsSetting).getDisplayedChild() == 0) {
            clearPasswordFieldsAndFinish()
        } else showPage(0, R.string.profile)
    }

    /**
     * Attaches this activity as listener for all five switches and routes the toolbar back arrow
     * to goBack; openPage calls it after binding so initial values are not written back.
     */
    private fun setupListeners() {
        findViewById<SwitchCompat>(R.id.switchSound).setOnCheckedChangeListener(this)
        findViewById<SwitchCompat>(R.id.switchVibrate).setOnCheckedChangeListener(this)
        findViewById<SwitchCompat>(R.id.switchNotification).setOnCheckedChangeListener(this)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                goBack()
            }
        })
        findViewById<SwitchCompat>(R.id.swShowPass).setOnCheckedChangeListener(this)
        findViewById<SwitchCompat>(R.id.swTrafficLayer).setOnCheckedChangeListener(this)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupSupportWebView() {
        setProgressShown(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance()
                .setAcceptThirdPartyCookies(findViewById<WebView>(R.id.wvSupportContact), true)
        } else {
            CookieManager.getInstance().setAcceptCookie(true)
        }
        // loadSupportWebView replaces this plain WebChromeClient with one that handles file
        // choosing.
        findViewById<WebView>(R.id.wvSupportContact).setWebChromeClient(WebChromeClient())
        findViewById<WebView>(R.id.wvSupportContact).getSettings().javaScriptEnabled = true
        findViewById<WebView>(R.id.wvSupportContact).getSettings().domStorageEnabled = true
        findViewById<WebView>(R.id.wvSupportContact).getSettings().loadWithOverviewMode = true
        findViewById<WebView>(R.id.wvSupportContact).getSettings().builtInZoomControls =
            true
        findViewById<WebView>(R.id.wvSupportContact).getSettings().displayZoomControls = false
        findViewById<WebView>(R.id.wvSupportContact).getSettings().setSupportZoom(false)
        findViewById<WebView>(R.id.wvSupportContact).getSettings().allowFileAccess = false
        findViewById<WebView>(R.id.wvSupportContact).getSettings().allowContentAccess = false
        findViewById<WebView>(R.id.wvSupportContact).getSettings()
            .javaScriptCanOpenWindowsAutomatically = true
        findViewById<WebView>(R.id.wvSupportContact).getSettings().defaultTextEncodingName = "utf-8"
        findViewById<WebView>(R.id.wvSupportContact).getSettings()
            .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL)
        findViewById<WebView>(R.id.wvSupportContact).getSettings().setPluginState(
            WebSettings.PluginState.ON
        )

        findViewById<WebView>(R.id.wvSupportContact).getSettings().setCacheMode(
            WebSettings.LOAD_NO_CACHE
        )
        loadSupportWebView()
        // Pull-to-refresh calls onRefresh, which reloads the start page.
        findViewById<SwipeRefreshLayout>(R.id.swipe_support_contact).setOnRefreshListener(this)
    }

    /**
     * True once a page has finished loading with no link followed during it; onPageStarted and
     * shouldOverrideUrlLoading set it false.
     */
    var pageFinished = true

    /**
     * Installs the file-chooser and page-tracking clients and loads the support start page;
     * onRefresh calls it again to start over.
     */
    private fun loadSupportWebView() {
        findViewById<WebView>(R.id.wvSupportContact).setWebChromeClient(object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // Keeps the callback for onActivityResult; request code 2 identifies this pick
                // there.
                this@SettingsActivity.filePathCallback = filePathCallback
                val i = Intent(Intent.ACTION_GET_CONTENT)
                i.addCategory(Intent.CATEGORY_OPENABLE)
                i.type = "*/*"
                startActivityForResult(Intent.createChooser(i, "File Chooser"), 2)
                return true
            }
        })
        findViewById<WebView>(R.id.wvSupportContact).setWebViewClient(object : WebViewClient() {
            // Trace: load A starts (pageFinished false), the user taps link B before A finishes,
            // so mExternalUrlLoaded becomes true. A's finish then only clears the flag and keeps
            // progress up; B's finish sees the flag false, sets pageFinished and hides progress.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (!mExternalUrlLoaded) pageFinished = true
                if (pageFinished && !mExternalUrlLoaded) {
                    setProgressShown(false)
                } else mExternalUrlLoaded = false
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                pageFinished = false
            }

            // All navigation stays inside this WebView; returning true after loading the URL here
            // stops it from opening elsewhere.
            override fun shouldOverrideUrlLoading(view: WebView?, request: String?): Boolean {
                if (!pageFinished) mExternalUrlLoaded = true
                pageFinished = false
                view?.loadUrl(request.toString())
                return true
            }
        })
        findViewById<WebView>(R.id.wvSupportContact).loadUrl("https://support.example/portal/home")
    }


    /**
     * Answers a pending WebView file request. On API 21+, a result other than code 2, or no
     * pending callback, goes to the superclass. A cancelled pick or one without data returns null.
     * The callback is always answered and then cleared, so the WebView can start another pick.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode != 2 || filePathCallback == null) {
                super.onActivityResult(requestCode, resultCode, intent)
                return
            }
            val dataString = intent?.dataString
            var results: Array<Uri>? = null

            if (resultCode == Activity.RESULT_OK && intent != null) {
                dataString?.let { results = arrayOf(Uri.parse(it)) }
            }
            if (filePathCallback != null) filePathCallback?.onReceiveValue(results)
            filePathCallback = null
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            if (requestCode == 2 && uploadCallback != null) {
                var result: Uri? = null

                // In the pre-Lollipop path, an exception while reading the picked Uri is shown as
                // a toast and null is returned to the page.
                if (resultCode == Activity.RESULT_OK && null != intent) result = try {
                    intent.data
                } catch (e: Exception) {
                    Toast.makeText(applicationContext, "activity :$e", Toast.LENGTH_LONG).show()
                    null
                }

                if (uploadCallback != null) uploadCallback?.onReceiveValue(result)
                uploadCallback = null
            } else super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    /**
     * Reloading starts at the support start page again; the spinner is stopped right away instead
     * of when loading ends.
     */
    override fun onRefresh() {
        loadSupportWebView()
        findViewById<SwipeRefreshLayout>(R.id.swipe_support_contact).setRefreshing(false)
    }

    /**
     * WebView history is walked first; with no history left, back returns to the profile menu.
     */
    private fun navigateBackInSupport() {
        if (findViewById<WebView>(R.id.wvSupportContact).canGoBack()) findViewById<WebView>(R.id.wvSupportContact).goBack()
        else showPage(0, R.string.profile)
    }

    /**
     * Empties the password fields before finishing, as the last step of a back press on the
     * profile menu.
     */
    private fun clearPasswordFieldsAndFinish() {
        findViewById<PasswordEditText>(R.id.edNewPass).setText("")
        findViewById<PasswordEditText>(R.id.edOldPass).setText("")
        findViewById<PasswordEditText>(R.id.edRetypePass).setText("")
        finish()
    }
}

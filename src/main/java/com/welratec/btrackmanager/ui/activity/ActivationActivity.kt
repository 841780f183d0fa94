/*
 * Checks an activation key with the server before login is allowed. A tap trims the key, rejects
 * an empty one, checks the network and calls doActivation, which sends the key on an IO thread and
 * handles the reply on the main thread. On success the first record of the reply is saved, the API
 * client is pointed at a base URL, and LoginActivity replaces this screen. Any other reply, or an
 * error, brings the form back and shows a toast.
 */
package com.welratec.btrackmanager.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText

import androidx.constraintlayout.widget.Group

import app.api.ServerUrls
import app.api.model.ApiClient
import app.api.model.ApiResult

import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.model.ActivationItem
import com.welratec.btrackmanager.widget.BaseActivity

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The licence check of a fresh install: the activation key goes to the server, and only a key the
 * server accepts opens the login screen.
 */
class ActivationActivity : BaseActivity(), View.OnClickListener {

    private fun doActivation(activationKey: String) {
        ApiClient.resetClient()
        try {
            setProgressShown(true)
            // The key form stays hidden while the request runs and comes back in both onNext and
            // onError, so a second key can't be sent in the meantime.
            findViewById<Group>(R.id.groupActivation).visibility = View.GONE
            viewModel.activateAccount("doActivation", activationKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ApiResult> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(it: ApiResult) {
                        setProgressShown(false)
                        findViewById<Group>(R.id.groupActivation).visibility = View.VISIBLE
                        // Only a SUCCESS result with at least one data element counts. A SUCCESS
                        // with null or empty data falls to the toast with the server's message.
                        if (it.result == "SUCCESS" && it.data != null && it.data.isNotEmpty()) {
                            val item = apiHelper.fromJson(it.data[0], ActivationItem::class.java)
                            settingsHelper.saveActivation(
                                activationKey,
                                item.serverName,
                                item.ipAddress,
                                item.senderId
                            )
                            // The company's server, when it is one the app knows; else the default.
                            if (ServerUrls.SERVER_URLS.contains(item.serverUrl)) {
                                // Only a URL listed in SERVER_URLS is ever stored as the base URL;
                                // any other value goes through resetBaseUrl and is not saved.
                                settingsHelper.setBaseUrl(item.serverUrl)
                                ApiClient.resetClient()
                            } else {
                                ApiClient.resetBaseUrl(this@ActivationActivity)
                            }
                            openActivity(LoginActivity::class.java)
                            // finish takes activation off the back stack, so Back from the login
                            // screen does not return here.
                            finish()
                        } else {
                            showLongToast(it.message)
                        }
                    }

                    override fun onError(e: Throwable) {
                        setProgressShown(false)
                        findViewById<Group>(R.id.groupActivation).visibility = View.VISIBLE
                        // A transport or parse failure shows a fixed message, not the server's own
                        // text.
                        showShortToast(resources.getString(R.string.oops_something_wrong_server))
                    }
                })
        } catch (e: Exception) {
            // Only exceptions thrown while the subscription is being built are caught here;
            // failures of the request itself arrive in onError.
            e.printStackTrace()
        }
    }

    override fun onClick(view: View) {
        // The trim predicate it <= ' ' strips spaces and control characters from both ends, so a
        // key made only of whitespace becomes empty and is rejected.
        val activationKey =
            findViewById<EditText>(R.id.edServerName).text.toString().trim { it <= ' ' }
        if (activationKey == "") {
            showShortToast(getString(R.string.please_enter_activation_key))
        } else if (isConnected()) {
            doActivation(activationKey)
        } else {
            showNoInternetDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activation)
        findViewById<Button>(R.id.btnServer).setOnClickListener(this)
    }
}

/*
 * Base fragment that ties itself to a host BaseActivity on attach, inflates the layoutId layout
 * and passes it to initViews, and collects RxJava disposables to clear when it is finally
 * destroyed. It also provides toast, progress-dialog and action-bar title helpers, plus accessors
 * for session prefs, the API service, utilities and a network check, all built from the host.
 * Everything that reads mContext or progressDialog depends on onAttach having run first. The
 * ResultView callbacks showMessage and showEmpty both end in the generic server-error toast.
 */
package com.welratec.btrackmanager.widget

import android.content.Context
import android.content.Intent
import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.api.model.ApiClient
import app.api.model.MobileApiService
import app.api.presenter.ResultView
import app.storage.SessionPrefs
import com.welratec.btrackmanager.R
import com.welratec.btrackmanager.extra.ConnectionHelper
import com.welratec.btrackmanager.extra.util.CommonUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseFragment : Fragment(), ResultView {
    /**
     * Assigned in onAttach by casting the context, so a host that is not a BaseActivity throws
     * ClassCastException there; every accessor below reads it through myContext.
     */
    protected lateinit var mContext: BaseActivity

    protected abstract val layoutId: Int

    /**
     * Called from onViewCreated, so view is the root inflated from layoutId.
     */
    protected abstract fun initViews(view: View, savedInstanceState: Bundle?)

    /**
     * Null until the first onAttach, so addDisposable before then does nothing because of the safe
     * call.
     */
    private var disposables: CompositeDisposable? = null

    override fun addDisposable(disposable: Disposable) {
        disposables?.add(disposable)
    }

    fun openActivity(activity: Class<*>) {
        startActivity(Intent(mContext, activity))
    }

    /**
     * Hides both progress indicators and shows the generic server-error toast in place of the
     * given text.
     */
    override fun showMessage(message: String) {
        hideProgress()
        showServerError()
    }

    /**
     * Any exception, including the NullPointerException from !! when the host has no action bar,
     * is only printed, and the title stays as it was.
     */
    fun setupToolbar(title: String, toolbar: Toolbar) {
        try {
            myContext.setSupportActionBar(toolbar)
            val supportActionBar = (activity as AppCompatActivity).supportActionBar!!
            supportActionBar.title = title
            supportActionBar.subtitle = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showLongToast(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    override fun showEmpty() {
        showServerError()
    }

    private var toast: Toast? = null
   /**
    * Cancelling the toast held from the last call makes rapid calls replace each other rather than
    * queue up.
    */
   fun showShortToast(message: String) {
       try {
           toast?.cancel()
           toast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT)
           toast?.show()
       } catch (e: Exception) {
           e.printStackTrace()
       }
    }

    /**
     * Recreated on each attach; before the first attach, setProgressVisible fails inside its try
     * and only prints.
     */
    private lateinit var progressDialog: ProgressDialog

    /**
     * The isShowing checks make a repeated call with the same flag do nothing.
     */
    fun setProgressVisible(visible: Boolean) {
        try {
            if (visible) {
                if (!progressDialog.isShowing) {
                    progressDialog.show()
                }
            } else {
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun hideProgress() {
        myContext.hideProgress()
        setProgressVisible(false)
    }

    /**
     * Unlike setupToolbar, this leaves things unchanged when the host has no action bar.
     */
    fun setTitle2(title: String) {
        try {
            val actionBar = (myContext as AppCompatActivity).supportActionBar
            if (actionBar != null) {
                actionBar.title = title
                actionBar.subtitle = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    val sessionHelper: SessionPrefs
        get() = SessionPrefs.getInstance(myContext)

    val myContext: BaseActivity
        get() = mContext

    /**
     * Each read calls getClient and create again.
     */
    val vTSService: MobileApiService
        get() {
            return ApiClient.getClient(myContext).create(MobileApiService::class.java)
        }

    val mainUtility: CommonUtils
        get() = CommonUtils.getInstance(myContext)

    val isNetworkConnected: Boolean
        get() = ConnectionHelper.isNetworkAvailable(myContext)

   fun showNoInternetDialog() {
        ConnectionHelper.showNoInternetDialog(activity)
    }

    fun showServerError() {
        val message = getString(R.string.oops_something_wrong_server)
        showShortToast(message)
    }


    open fun dismissActivity() {
        myContext.showProgress()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With the instance retained, a host configuration change reattaches this same fragment,
        // so mContext and progressDialog are reassigned while disposables carries over.
        retainInstance = true
        setHasOptionsMenu(true)
        mContext = context as (BaseActivity)
        // The container is made on the first attach and kept across reattach, and onDestroy clears it.
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        // A new dialog each attach keeps it bound to the current activity.
        progressDialog = ProgressDialog(mContext, R.style.CustomDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(layoutId, container, false)
    }

    /**
     * Because the instance is retained, this runs on final removal, not on configuration changes,
     * so subscriptions live through rotation.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view, savedInstanceState)
    }

}

/*
 * Base activity that gives its subclasses shared helpers: lazily built preference, utility and
 * Gson objects, an API service from ApiClient, toasts, a progress dialog and toolbar title
 * helpers. onCreate fills the fields the other methods read, so subclasses must call
 * super.onCreate before using progress, disposables or getViewModel. initToolbar must run after
 * the layout is set before any title or home-button call takes effect. Rx subscriptions handed to
 * addDisposable live until onDestroy disposes them together. ResultView callbacks map onto the
 * progress dialog and a generic server-error toast.
 */
package com.welratec.btrackmanager.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welratec.btrackmanager.R;
import com.welratec.btrackmanager.extra.ConnectionHelper;
import com.welratec.btrackmanager.extra.ExtraMarker;
import com.welratec.btrackmanager.extra.util.CommonUtils;
import com.welratec.btrackmanager.extra.util.ScreenMetrics;

import app.api.model.ApiClient;
import app.api.model.MobileApiService;
import app.api.presenter.ResultView;
import app.storage.SessionPrefs;

import com.google.gson.Gson;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseActivity extends AppCompatActivity implements ExtraMarker, ResultView {

    /**
     * One dialog per activity, created in onCreate and bound to that activity.
     */
    private ProgressDialog progressDialog;
    /**
     * Shared by both toast methods, so a new message cancels the one still on screen instead of
     * queueing behind it.
     */
    public Toast toast;
    private CommonUtils mainUtility;
    /**
     * Holds this activity once onCreate runs and is null before that, so toasts, getViewModel,
     * isConnected and openActivity need onCreate to have run.
     */
    private AppCompatActivity context;
    private ActionBar actionBar;
    private Toolbar toolbar;
    private SessionPrefs settingsHelper;
    private Gson apiHelper;
    private CompositeDisposable disposables;

    public Context getActivityContext() {
        return context;
    }

    /**
     * Built on first call and reused afterwards.
     */
    public Gson getApiHelper() {
        if (apiHelper == null) {
            apiHelper = new Gson();
        }
        return apiHelper;
    }

    public SessionPrefs getSettingsHelper() {
        // Lazy creation covers calls made before onCreate; after onCreate the instance created
        // there is returned.
        if (settingsHelper == null) {
            settingsHelper = new SessionPrefs(BaseActivity.this);
        }
        return settingsHelper;
    }

    public MobileApiService getViewModel() {
        // create is called again on every call; nothing is cached here, so callers wanting one
        // service should keep the result.
        return ApiClient.getClient(context).create(MobileApiService.class);
    }

    public CommonUtils getMainUtility() {
        if (mainUtility == null) {
            mainUtility = new CommonUtils(BaseActivity.this);
        }
        return mainUtility;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        settingsHelper = new SessionPrefs(BaseActivity.this);
        mainUtility = new CommonUtils(BaseActivity.this);
        new ScreenMetrics(BaseActivity.this);
        progressDialog = new ProgressDialog(BaseActivity.this, R.style.CustomDialogTheme);
        // Must exist before addDisposable is called; onDestroy disposes it.
        disposables = new CompositeDisposable();
    }

    @Override
    public void addDisposable(Disposable disposable) {
        // tracked here so it is released in onDestroy
        this.disposables.add(disposable);
    }

    @Override
    public void showEmpty() {

    }

    /**
     * Hides the progress dialog and shows the generic server-error toast; the message argument is
     * not displayed.
     */
    @Override
    public void showMessage(String message) {
        hideProgress();
        showServerError();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump interceptors act on every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void showShortToast(String msg) {
        try {
            // cancel the previous toast
            if (toast != null) toast.cancel();
            // create and show the toast
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            // Toast failures are printed and swallowed, so callers never see an exception.
            e.printStackTrace();
        }
    }

  public void showLongToast(String msg) {
      try{
          if(toast != null) toast.cancel();
          toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
          toast.show();
      }catch (Exception e) {
          e.printStackTrace();
      }
    }

    public void setTitleAndSubtitle(final String title, final String subtitle) {
        if (toolbar != null) {
            // Posting runs the update on the UI thread after the toolbar's pending work, so this
            // can be called from any thread; a null subtitle leaves the current one in place.
            toolbar.post(new Runnable() {
                public void run() {
                    toolbar.setTitle(title);
                    if (subtitle != null)
                        toolbar.setSubtitle(subtitle);
                }
            });

        }
    }

    public void setSubtitle(String subtitle) {
        // Unlike setTitleAndSubtitle, this applies at once on the calling thread.
        if (toolbar != null && subtitle != null)
            toolbar.setSubtitle(subtitle);
    }

    public void setActionBarTitle(String title) {
        if (actionBar != null)
            actionBar.setTitle(title);
    }

    public void initToolbar() {
        try {
            // Call after setContentView; until a view with this id is found, toolbar and actionBar
            // stay null and the title and home-button methods do nothing.
            toolbar = findViewById(R.id.toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                actionBar = getSupportActionBar();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setProgressShown(boolean shown) {
        try {
            if (shown) {
                // The isShowing checks keep repeated show or hide calls from acting twice. Before
                // onCreate the dialog is null, and the resulting exception is caught and printed
                // like any other.
                if (!progressDialog.isShowing())
                    progressDialog.show();
            } else {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideProgress() {
        setProgressShown(false);
    }

    public void enableHomeButton() {
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this activity; the item still goes to super, whose result
        // is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Open system settings in specific Application Menu of Android .
     * user can give permission manually
     */
    public void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The package URI selects this app's own details page.
        intent.setData(Uri.parse("package:" + getPackageName()));
        // NEW_TASK runs the settings screen in its own task, NO_HISTORY drops it once the user
        // leaves, and EXCLUDE_FROM_RECENTS keeps it out of the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
    }

    public void showNoInternetDialog() {
        ConnectionHelper.showNoInternetDialog(this);
    }

    public void showServerError() {
        showShortToast(getString(R.string.oops_something_wrong_server));
    }

    public boolean isConnected() {
        return ConnectionHelper.isNetworkAvailable(context);
    }

    /**
     *
     * @param activity to open
     */
    public void openActivity(Class<?> activity) {
        startActivity(new Intent(context, activity));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes every tracked subscription; per RxJava, anything added to the composite
        // afterwards is disposed at once.
        disposables.dispose();
    }

    public void showProgress() {
        setProgressShown(true);
    }

}

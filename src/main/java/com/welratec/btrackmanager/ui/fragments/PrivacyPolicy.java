/*
 * Fragment that shows the privacy policy page in a WebView under a toolbar titled from a string
 * resource. The toolbar's navigation button finishes the reports settings activity through
 * BackNavigationListener. Views are looked up through findCachedView, which memoises findViewById
 * results for the current fragment view and is cleared in onDestroyView.
 */
package com.welratec.btrackmanager.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.welratec.btrackmanager.R;
import com.welratec.btrackmanager.extra.AppConstants;
import com.welratec.btrackmanager.widget.BaseFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class PrivacyPolicy extends BaseFragment {

  private HashMap viewCache;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_privacy_policy;
  }

  @Override
  protected void initViews(View rootView, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(rootView, "rootView");
    String str = this.getMyContext().getString(R.string.privacy_policy_drawer);
    // The Intrinsics checks throw at once when the title string or the toolbar is null, instead of
    // failing later inside setupToolbar.
    Intrinsics.checkExpressionValueIsNotNull(str, "myContext.getString(R.st…ng.privacy_policy_drawer)");
    Toolbar toolbar = (Toolbar)this.findCachedView(R.id.toolbar);
    Intrinsics.checkExpressionValueIsNotNull(toolbar, "toolbar");
    setupToolbar(str, toolbar);
    // The page loads only with a network connection. Otherwise showNoInternetDialog is called and the
    // WebView stays blank.
    if (isNetworkConnected()) {
      ((WebView)this.findCachedView(R.id.webview)).loadUrl(AppConstants.INSTANCE.getPrivacyPolicyUrl());
    } else {
      showNoInternetDialog();
    }
    ((Toolbar)this.findCachedView(R.id.toolbar)).setNavigationOnClickListener(
        BackNavigationListener.INSTANCE);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing here drops views of the destroyed hierarchy, so a recreated view is looked up
    // afresh.
    this.clearViewCache();
  }

  public void clearViewCache() {
    if (this.viewCache != null) {
      this.viewCache.clear();
    }
  }

  /**
   * Returns null and caches nothing when the fragment has no view, such as before onCreateView or
   * after onDestroyView. An id that is not in the layout is stored as null, so the next call
   * searches for it again.
   */
  public View findCachedView(int viewId) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View)this.viewCache.get(viewId);
    if (view == null) {
      View root = this.getView();
      if (root == null) {
        return null;
      }

      view = root.findViewById(viewId);
      this.viewCache.put(viewId, view);
    }

    return view;
  }
}

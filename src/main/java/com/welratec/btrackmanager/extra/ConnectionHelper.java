/*
 * Checks whether the device reports a connected active network, and shows a cancelable dialog
 * saying the internet is unavailable, with an action that opens the system settings. The two
 * static methods share no state and can be called in either order.
 */
package com.welratec.btrackmanager.extra;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welratec.btrackmanager.R;
import com.welratec.btrackmanager.widget.BaseDialog;

import app.api.callback.SimpleCallback;

public class ConnectionHelper {

    /**
     * Returns false when the connectivity service is missing and when there is no active network,
     * so a network must be both active and connected to count.
     */
    public static boolean isNetworkAvailable(Context c) {
        ConnectivityManager connectivityManager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if (connectivityManager != null) {
            activeNetwork = connectivityManager.getActiveNetworkInfo();
        }
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static void showNoInternetDialog(Context c) {
        try {
            // Inflated with no parent because the view is handed to the dialog; its title and
            // sentence views are filled in afterwards.
            View content = LayoutInflater.from(c).inflate(R.layout.lay_textview, null);
            // The callbacks read the holder when they run, so they always refer to this dialog.
            final BaseDialog[] shown = new BaseDialog[1];
            BaseDialog dialog = new BaseDialog(c, new SimpleCallback() {
                @Override
                public void onStart() {
                    shown[0].dismiss();
                }

                @Override
                public void onFinish() {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    // The given context may not be an Activity, and starting an activity from
                    // another kind of context needs a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    c.startActivity(intent);
                    shown[0].dismiss();
                }
            }, content, c.getString(R.string.settings), false);
            shown[0] = dialog;

            dialog.setCancelable(true);

            TextView tv_sentence = content.findViewById(R.id.tv_sentence);
            TextView tv_title = content.findViewById(R.id.tv_title);
            tv_sentence.setText(R.string.internet_not_available);
            tv_title.setText(R.string.network_connection);
            tv_title.setAllCaps(true);
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

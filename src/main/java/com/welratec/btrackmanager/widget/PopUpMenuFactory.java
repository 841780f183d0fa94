/*
 * Singleton helper that builds, shows and returns a PopupMenu anchored to a view, so callers can
 * attach listeners to the returned menu. The feature variant inflates the menu and then shows the
 * live, recording and snap entries only when the given feature ids include the matching values.
 */
package com.welratec.btrackmanager.widget;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.welratec.btrackmanager.R;

import java.util.ArrayList;

public final class PopUpMenuFactory {

    public static final PopUpMenuFactory INSTANCE = new PopUpMenuFactory();
    /**
     * Feature ids checked against the caller's list; live and snap each accept either of two ids.
     */
    private static int FEATURE_LIVE = 4109;
    private static int FEATURE_SNAP = 4110;
    private static int FEATURE_RECORDING = 4111;
    private static int FEATURE_LIVE_ALT = 4112;
    private static int FEATURE_SNAP_ALT = 4113;

    private PopUpMenuFactory() {}

    public final PopupMenu showPopUpMenu(
            Context context,
            int resId,
            View anchorView,
            int gravity
    ) {
        // A zero style attribute and zero style resource leave the popup with its default style.
        PopupMenu popup = new PopupMenu(context, anchorView, gravity, 0, 0);
        MenuInflater menuInflater = popup.getMenuInflater();
        menuInflater.inflate(resId, popup.getMenu());
        popup.show();
        return popup;
    }

    public final PopupMenu showPopUpMenuWithFeatures(
            Context context,
            int resID,
            View anchorView,
            int gravity,
            ArrayList<Integer> featureIds
    ) {
        PopupMenu popup = new PopupMenu(context, anchorView, gravity, 0, 0);
        MenuInflater menuInflater = popup.getMenuInflater();
        menuInflater.inflate(resID, popup.getMenu());
        // Show only the entries whose features are enabled
        MenuItem menuLive = popup.getMenu().findItem(R.id.menu_live);
        // contains autoboxes the int and compares Integers by value. The menu resource must define
        // all three ids, because findItem returns null for a missing one.
        menuLive.setVisible(featureIds.contains(FEATURE_LIVE) || featureIds.contains(FEATURE_LIVE_ALT));
        MenuItem menuRecording = popup.getMenu().findItem(R.id.menu_recording);
        menuRecording.setVisible(featureIds.contains(FEATURE_RECORDING));
        MenuItem menuSnap = popup.getMenu().findItem(R.id.menu_snap);
        menuSnap.setVisible(featureIds.contains(FEATURE_SNAP) || featureIds.contains(FEATURE_SNAP_ALT));
        popup.show();
        return popup;
    }

}

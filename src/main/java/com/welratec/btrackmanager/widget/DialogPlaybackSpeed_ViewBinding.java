/*
 * Assigns DialogPlaybackSpeed's cancel button, save button, tab layout and view pager by looking
 * up their ids and expected types in the inflated view. Each lookup throws when its id is missing
 * or the view has another type.
 */
package com.welratec.btrackmanager.widget;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.welratec.btrackmanager.R;

public class DialogPlaybackSpeed_ViewBinding implements Unbinder {
    public DialogPlaybackSpeed_ViewBinding(DialogPlaybackSpeed dialogPlaybackSpeed, View view) {
        dialogPlaybackSpeed.btnCancel = (Button) Utils.findRequiredViewAsType(view, R.id.btn_cancel, "field 'btnCancel'",Button.class);
        dialogPlaybackSpeed.btnSave = (Button) Utils.findRequiredViewAsType(view, R.id.btn_save, "field 'btnSave'",Button.class);
        dialogPlaybackSpeed.tabLayout = (TabLayout) Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'tabLayout'",TabLayout.class);
        dialogPlaybackSpeed.viewPager = (ViewPager) Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'viewPager'",ViewPager.class);
    }

    /**
     * Does nothing, so the dialog keeps its view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}

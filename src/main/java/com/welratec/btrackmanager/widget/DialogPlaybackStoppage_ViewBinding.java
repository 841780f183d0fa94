/*
 * Assigns DialogPlaybackStoppage's radio group, label, two buttons and scroll view from the given
 * view, each by id and expected type. A missing id or a view of another type makes the lookup
 * throw, so the layout must contain all five.
 */
package com.welratec.btrackmanager.widget;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welratec.btrackmanager.R;

public class DialogPlaybackStoppage_ViewBinding implements Unbinder {
    public DialogPlaybackStoppage_ViewBinding(DialogPlaybackStoppage dialogPlaybackStoppage, View view) {
        dialogPlaybackStoppage.rgStoppage = (RadioGroup) Utils.findRequiredViewAsType(view, R.id.rg_stoppage, "field 'rgStoppage'",RadioGroup.class);
        dialogPlaybackStoppage.tvStoppage = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_stoppage, "field 'tvStoppage'",TextView.class);
        dialogPlaybackStoppage.btnCancel = (Button) Utils.findRequiredViewAsType(view, R.id.btn_cancel, "field 'btnCancel'",Button.class);
        dialogPlaybackStoppage.btnSave = (Button) Utils.findRequiredViewAsType(view, R.id.btn_save, "field 'btnSave'",Button.class);
        dialogPlaybackStoppage.scrollView = (NestedScrollView) Utils.findRequiredViewAsType(view, R.id.scroll_view, "field 'scrollView'",NestedScrollView.class);
    }

    /**
     * Does nothing, so the dialog's fields keep pointing at their views after unbinding.
     */
    @Override
    public void unbind() {
    }
}

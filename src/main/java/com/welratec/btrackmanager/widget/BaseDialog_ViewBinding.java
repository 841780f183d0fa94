/*
 * Assigns BaseDialog's close button, save button and content frame by looking up their ids and
 * expected types in the given view. A missing id or a view of another type makes the lookup throw.
 * unbind does nothing, so the fields keep their views.
 */
package com.welratec.btrackmanager.widget;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welratec.btrackmanager.R;

public class BaseDialog_ViewBinding implements Unbinder {
    public BaseDialog_ViewBinding(BaseDialog baseDialog, View view) {
        baseDialog.btnClose = (Button) Utils.findRequiredViewAsType(view, R.id.btn_close, "field 'btnClose'",Button.class);
        baseDialog.frameDialog = (FrameLayout) Utils.findRequiredViewAsType(view, R.id.frame_dialog, "field 'frameDialog'",FrameLayout.class);
        baseDialog.btnSave = (Button) Utils.findRequiredViewAsType(view, R.id.btn_save, "field 'btnSave'",Button.class);
    }

    @Override
    public void unbind() {
    }
}

/*
 * Untitled dialog that wraps a caller-supplied view between a close button and a save button and
 * reports presses to a SimpleCallback. The view and the button label are held until onCreate
 * builds the window, binds the buttons and inserts the view into the frame.
 */
package com.welratec.btrackmanager.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import app.api.callback.SimpleCallback;

import com.welratec.btrackmanager.R;

public class BaseDialog extends Dialog implements View.OnClickListener {

    private final View contentView;
    private final String saveButtonText;
    private final boolean hideClose;
    public SimpleCallback actionListener;
    Button btnClose;
    Button btnSave;
    FrameLayout frameDialog;

    public BaseDialog(Context context, SimpleCallback actionListener, View contentView, String saveButtonText, boolean hideClose) {
        super(context);
        this.contentView = contentView;
        this.saveButtonText = saveButtonText;
        this.hideClose = hideClose;
        this.actionListener=actionListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                // Close calls onStart and then dismisses. Save only calls onFinish, which leaves
                // the dialog open for the callback to close.
                actionListener.onStart();
                dismiss();
                break;
            case R.id.btn_save:
                actionListener.onFinish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lay_dialog);
        // Must follow setContentView, because the buttons and the frame are looked up in the
        // inflated layout. The fields are null before this call.
        ButterKnife.bind(this);
        // Back presses and outside touches do not close the dialog, so it closes only through the
        // buttons or the callback.
        setCancelable(false);
        btnSave.setText(saveButtonText);
        btnSave.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        frameDialog.addView(contentView);
        if (hideClose) {
            // INVISIBLE keeps the button's space in the layout.
            btnClose.setVisibility(View.INVISIBLE);
        }
        // A transparent window background lets the layout's own shape show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}

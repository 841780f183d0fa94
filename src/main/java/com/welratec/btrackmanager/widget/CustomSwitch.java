/*
 * Switch whose checked state can be set silently, with the listener detached for the change and
 * restored afterwards.
 */
package com.welratec.btrackmanager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

public class CustomSwitch extends SwitchCompat {

    /**
     * Mirrors whatever listener was last handed to setOnCheckedChangeListener. It is null until
     * one is set, and in that case setCheckedNoEvent just calls setChecked.
     */
    private CompoundButton.OnCheckedChangeListener changeListener;

    public CustomSwitch(Context context) {
        super(context);
    }

    public CustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCheckedNoEvent(boolean checked) {
        if (changeListener == null) {
            setChecked(checked);
        } else {
            // Clearing through super leaves changeListener intact, so the following call can put
            // the same listener back.
            super.setOnCheckedChangeListener(null);
            setChecked(checked);
            setOnCheckedChangeListener(changeListener);
        }
    }
    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener);
        changeListener = listener;
    }
}

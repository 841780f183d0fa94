/*
 * CheckBox that can change its checked state without notifying its change listener.
 */
package com.welratec.btrackmanager.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class CustomCheckBox extends AppCompatCheckBox {

    /**
     * Copy of the last listener set, kept because the base class offers no getter.
     * setCheckedNoEvent needs it to reattach the listener.
     */
    private OnCheckedChangeListener changeListener;

    public CustomCheckBox(Context context) {
        super(context);
    }

    public CustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCheckedNoEvent(boolean checked) {
        if (changeListener == null) {
            setChecked(checked);
        } else {
            // Detaches through super so the stored copy survives. It then reattaches through the
            // override, which stores the same listener again.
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

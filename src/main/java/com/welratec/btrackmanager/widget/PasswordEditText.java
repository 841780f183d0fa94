/*
 * Adds no behaviour to AppCompatEditText: each of its three constructors hands its arguments
 * unchanged to the matching superclass constructor, so the widget works from code and from XML
 * layouts.
 */
package com.welratec.btrackmanager.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The login screen's password field.
 */
public class PasswordEditText extends AppCompatEditText {

    public PasswordEditText(Context context) {
        super(context);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

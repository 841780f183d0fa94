/*
 * Layout that makes the Checkable views among its descendants mutually exclusive, including ones
 * nested inside child layouts. Children are registered as they are added. Clicking one checks it,
 * unchecks the rest, records its id and notifies the CheckedIdListener.
 */
package com.welratec.btrackmanager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import androidx.appcompat.widget.LinearLayoutCompat;

import java.util.ArrayList;

public class MyRadioGroup extends LinearLayoutCompat {
    public ArrayList<View> checkables;
    private int checkedId = 0;
    private CheckedIdListener checkedListener;

    public MyRadioGroup(Context context) {
        super(context);
        checkables = new ArrayList<View>();
    }

    public MyRadioGroup(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public MyRadioGroup(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        checkables = new ArrayList<View>();
    }

    public void collectCheckables(ViewGroup vg) {
        for (int i = 0; i < vg.getChildCount(); i++)
            registerCheckable(vg.getChildAt(i));
    }

    /**
     * The other addView variants route through this one, so children added from XML and from code
     * are both registered.
     */
    @Override
    public void addView(View v, int index, ViewGroup.LayoutParams params) {
        super.addView(v, index, params);
        registerCheckable(v);
    }

    /**
     * A Checkable gets this click listener, which replaces any it had. A ViewGroup is searched
     * recursively, and other views are ignored.
     */
    public void registerCheckable(View v) {
        if (v instanceof Checkable) {
            checkables.add(v);
            v.setOnClickListener(v1 -> {
                for (int i = 0; i < checkables.size(); i++) {
                    Checkable c = (Checkable) checkables.get(i);
                    if (c == v1) {
                        // CompoundButtons toggle themselves before the click listener runs.
                        // Checking again here keeps a click on the already-checked one from
                        // unchecking it.
                        c.setChecked(true);
                        checkedId = checkables.get(i).getId();
                        if (checkedListener!=null)
                            checkedListener.onCheckedId(checkedId);
                    } else {
                        c.setChecked(false);
                    }
                }
            });
        } else if (v instanceof ViewGroup) {
            collectCheckables((ViewGroup) v);
        }

    }

    /**
     * Returns 0 until a click happens. Calls to setChecked made directly on children do not update
     * it.
     */
    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public void setOnCheckedChangeListener(CheckedIdListener listener) {
        checkedListener = listener;
    }

    public interface CheckedIdListener {
        void onCheckedId(final int checkedId);
    }

}

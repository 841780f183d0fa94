/*
 * View helpers: inflate a layout against a parent ViewGroup, and attach a function as a click
 * handler through SingleClickListener.
 */
package com.welratec.btrackmanager.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ViewExtensionsKt {
    /**
     * Fills in defaults for inflate, where an omitted attachToRoot becomes false; obj is not used.
     */
    public static /* synthetic */ View inflate$default(ViewGroup viewGroup, int i, boolean z, int i2, Object obj) {
        // bit 2 set means attachToRoot was omitted and defaults to false
        if ((i2 & 2) != 0) {
            z = false;
        }
        return inflate(viewGroup, i, z);
    }

    public static final View inflate(ViewGroup $this$inflate, int layoutId, boolean attachToRoot) {
        // With attachToRoot false, the parent still supplies layout params, but the view is
        // returned unattached.
        View view = LayoutInflater.from($this$inflate.getContext()).inflate(layoutId, $this$inflate, attachToRoot);
        return view;
    }

    public static final void singleClick(View $this$singleClick, Function1<? super View, Unit> view) {
        $this$singleClick.setOnClickListener(new SingleClickListener(view));
    }
}

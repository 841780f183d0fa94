/*
 * Wraps a Kotlin function as a View click listener; each click invokes it with the clicked view.
 */
package com.welratec.btrackmanager.widget;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class SingleClickListener implements View.OnClickListener {
    private final Function1<? super View, Unit> clickAction;

    SingleClickListener(Function1<? super View, Unit> function1) {
        this.clickAction = function1;
    }

    @Override
    public final void onClick(View view) {
        clickAction.invoke(view);
    }
}

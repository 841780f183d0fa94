package com.welratec.btrackmanager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Bottom sheet behavior that ignores touches, nested scrolls and flings while locked, so the sheet
 * stays where it is.
 */
public class LockableBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    private boolean locked = false;

    /**
     * The no-argument constructor is for code. The two-argument one is what CoordinatorLayout uses
     * for behaviors declared in XML.
     */
    public LockableBottomSheetBehavior() {
    }

    public LockableBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void a(@NonNull CoordinatorLayout coordinatorLayout,
                                      @NonNull V child,
                                      @NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        // While locked, the pre-scroll is not handled here, so consumed is left as passed in and
        // the sheet does not move.
        if (!locked) {
            super.a(coordinatorLayout, child, target, dx, dy, consumed);
        }
    }

    @Override
    public boolean a(@NonNull CoordinatorLayout coordinatorLayout,
                                              @NonNull V child,
                                              @NonNull View target, float velocityX, float velocityY) {
        // Returning false while locked leaves the fling unconsumed by the sheet.
        return !locked && super.a(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public boolean a(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        return !locked && super.a(parent, child, event);
    }

    @Override
    public boolean b(@NonNull CoordinatorLayout coordinatorLayout,
                                                   @NonNull V child,
                                                   @NonNull View directTargetChild,
                                                   @NonNull View target, int nestedScrollAxes) {
        // Declining here keeps the behavior out of the entire nested scroll. The later nested
        // callbacks reach it only if this returns true.
        return !locked && super.b(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void d(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child,
                                              @NonNull View target) {
        if (!locked) {
            super.d(coordinatorLayout, child, target);
        }
    }

    @Override
    public boolean b(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        return !locked && super.b(parent, child, event);
    }

}

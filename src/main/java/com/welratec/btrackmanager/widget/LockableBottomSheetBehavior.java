/*
 * Bottom sheet behavior that can be frozen. While locked is true, every touch and nested-scroll
 * hook below declines or skips the BottomSheetBehavior handling, so dragging does not move the
 * sheet and gestures go to its content. While unlocked, each hook defers straight to the base
 * class.
 */
package com.welratec.btrackmanager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class LockableBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    /**
     * Read on every gesture callback, so a change takes effect from the next event.
     */
    private boolean locked = false;

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public LockableBottomSheetBehavior() {
    }

    /**
     * Used when the behavior is declared in a layout, where CoordinatorLayout instantiates it with
     * these arguments.
     */
    public LockableBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                      @NonNull V child,
                                      @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Skipping the base call leaves consumed untouched, so the scrolling child keeps the whole
        // scroll delta.
        if (!locked) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout,
                                              @NonNull V child,
                                              @NonNull View target, float velocityX, float velocityY) {
        // Returning false leaves the fling to the scrolling child.
        return !locked && super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        // False leaves the touch stream to the child views instead of the sheet.
        return !locked && super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                                   @NonNull V child,
                                                   @NonNull View directTargetChild,
                                                   @NonNull View target, int nestedScrollAxes, int type) {
        // Declining here means no further nested-scroll callbacks for that gesture reach this
        // behavior.
        return !locked && super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child,
                                              @NonNull View target, int type) {
        if (!locked) {
            super.onStopNestedScroll(coordinatorLayout, child, target, type);
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        return !locked && super.onTouchEvent(parent, child, event);
    }

}

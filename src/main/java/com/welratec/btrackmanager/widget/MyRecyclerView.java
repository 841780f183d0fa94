/*
 * RecyclerView that sets itself up in both constructors with a vertical LinearLayoutManager, a
 * fixed-size layout and no over-scroll effect.
 */
package com.welratec.btrackmanager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context) {
        super(context);
        setDefaultItem(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDefaultItem(context);
    }


    private void setDefaultItem(Context context) {
        setLayoutManager(new LinearLayoutManager(context));
        // Adapter content changes then skip re-measuring the RecyclerView itself.
        setHasFixedSize(true);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

}

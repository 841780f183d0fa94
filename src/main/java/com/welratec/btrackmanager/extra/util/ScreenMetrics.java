/*
 * Reads the default display's size and density into displayMetrics once, at construction; later
 * display changes are not picked up.
 */
package com.welratec.btrackmanager.extra.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenMetrics {

  DisplayMetrics displayMetrics;

  public ScreenMetrics(Context context) {
    Display display =
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    displayMetrics = new DisplayMetrics();
    display.getMetrics(displayMetrics);
  }
}

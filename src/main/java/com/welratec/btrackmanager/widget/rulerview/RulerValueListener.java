package com.welratec.btrackmanager.widget.rulerview;

/**
 * Told about the value of a {@link RulerValuePicker}: while the finger moves and once it is lifted.
 */
public interface RulerValueListener {
    void onScrolling(int value);

    void onValueChanged(int value);
}

package com.welratec.btrackmanager.model.settings;

import j.d.a.n;

@n(name = "stream")
public class StreamConfig {

    private Object value;
    public Object getValue() {
        return value;
    }
}

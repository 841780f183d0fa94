package com.welratec.btrackmanager.model.settings;

import j.d.a.n;

import java.util.ArrayList;

@n(name = "live")
public class LiveConfig {

    public ArrayList<StreamConfig> getStreams() {
        throw null;
    }
}

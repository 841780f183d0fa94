package com.welratec.btrackmanager.model.settings;

import j.d.a.n;

@n(name = "application")
public class ApplicationConfig {

    private String name;
    private LiveConfig live;

    public LiveConfig getLive() {
        return live;
    }

    public String getName() {
        return name;
    }
}

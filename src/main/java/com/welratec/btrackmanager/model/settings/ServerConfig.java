package com.welratec.btrackmanager.model.settings;

import j.d.a.n;

import java.util.ArrayList;

@n(name = "server")
public class ServerConfig {

    public ArrayList<ApplicationConfig> applications;
}

/*
 * Root of the server XML. Its application elements sit directly under it with no wrapper, and the
 * list may be null when none exist.
 */
package com.welratec.btrackmanager.model.settings;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.ArrayList;

@Root(name = "server")
public class ServerConfig {

    @ElementList(entry = "application", inline = true, required = false)
    public ArrayList<ApplicationConfig> applications;
}

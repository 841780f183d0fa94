/*
 * Holds one application entry read from XML by Simple XML: an optional name and an optional live
 * section, both of which may be missing from the XML.
 */
package com.welratec.btrackmanager.model.settings;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "application")
public class ApplicationConfig {

    @Element(name = "name", required = false)
    private String name;
    @Element(name = "live", required = false)
    private LiveConfig live;

    public LiveConfig getLive() {
        return live;
    }

    public String getName() {
        return name;
    }
}

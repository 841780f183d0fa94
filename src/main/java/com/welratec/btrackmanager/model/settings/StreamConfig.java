/*
 * Describes one stream element: its name and the content of its optional active child, which
 * getValue returns and which is absent when the child is missing.
 */
package com.welratec.btrackmanager.model.settings;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "stream")
public class StreamConfig {

    @Element(name = "name", required = false)
    private String name;
    // <active/> is present only while the stream is live
    @Element(name = "active", required = false)
    private Object value;

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}

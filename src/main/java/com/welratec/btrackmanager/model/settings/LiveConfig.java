/*
 * Maps the live section of the XML, which is a flat list of stream elements, and hands the streams
 * out keyed by their names.
 */
package com.welratec.btrackmanager.model.settings;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

@Root(name = "live")
public class LiveConfig {

    @ElementList(entry = "stream", inline = true, required = false)
    private ArrayList<StreamConfig> streams;

    /** The live streams by name. */
    public Map<String, StreamConfig> getStreams() {
        // LinkedHashMap keeps the XML order. A later stream with the same name replaces the
        // earlier one's value, and an absent list yields an empty map rather than null.
        Map<String, StreamConfig> byName = new LinkedHashMap<>();
        if (streams != null) {
            for (StreamConfig stream : streams) {
                byName.put(stream.getName(), stream);
            }
        }
        return byName;
    }
}

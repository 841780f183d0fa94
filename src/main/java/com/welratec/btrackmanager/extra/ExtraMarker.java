/*
 * An empty interface with no members, so implementing it adds only a type.
 */
package com.welratec.btrackmanager.extra;

public interface ExtraMarker {
}

/*
 * Maps an XML document whose root element is rtmp and keeps only its server element as a
 * ServerConfig, which stays null when that element is absent.
 */
package com.welratec.btrackmanager.model;

import com.welratec.btrackmanager.model.settings.ServerConfig;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false lets Simple XML skip any elements and attributes that have no matching field.
 */
@Root(name = "rtmp", strict = false)
public final class ChannelStatusXML {
   @Element(name = "server", required = false)
   private ServerConfig server;

   public static void server$annotations() {
   }

   public final ServerConfig getServer() {
      return this.server;
   }

   public final void setServer(ServerConfig serverConfig) {
      this.server = serverConfig;
   }
}

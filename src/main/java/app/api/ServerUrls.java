/*
 * Holds a fixed array of three HTTPS server base addresses, each ending in a slash.
 */
package app.api;

public final class ServerUrls {

    public final static String[] SERVER_URLS = new String[]{
            "https://server1.fleet.example/",
            "https://server2.fleet.example/",
            "https://server3.fleet.example/",
    };

}

/*
 * Replacement for the shared library's server address, written from this project's calls:
 * a(path) is the base URL plus path. The base URL is the system property "ad.server.url"
 * (default http://127.0.0.1:8080/), read at each call.
 */
package com.xiaomi.ad.common.network;

public class f {
    public static String a(String path) {
        return System.getProperty("ad.server.url", "http://127.0.0.1:8080/") + path;
    }
}

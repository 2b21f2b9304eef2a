/*
 * Replacement for the shared library's request description, written from this project's calls:
 * the url, the server name (for logs), the method, the headers and the form fields, in the order
 * added. e_2 sends it.
 */
package com.xiaomi.ad.common.network;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequest {
    public enum Method {
        POST
    }

    public String url;
    public String serverName;
    public Method method = Method.POST;
    public Map<String, String> headers = new LinkedHashMap<>();
    public Map<String, String> fields = new LinkedHashMap<>();

    /**
     * Null for a null or empty url.
     */
    public static HttpRequest c(String url, String serverName) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        HttpRequest request = new HttpRequest();
        request.url = url;
        request.serverName = serverName;
        return request;
    }

    public void a(Method method) {
        this.method = method;
    }

    public void a(String header, String value) {
        headers.put(header, value);
    }

    public void b(String field, String value) {
        fields.put(field, value);
    }
}

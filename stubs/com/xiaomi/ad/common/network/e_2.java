/*
 * Replacement for the shared library's server request base, written from this project's calls.
 * a(context, timeoutMs) builds the request with the subclass's a(), sends its fields as a
 * UTF-8 form POST with HttpURLConnection on c.f, and hands a 200 reply's body to the subclass's
 * a(String). The listener hears a(result), or a(errorCode): the HTTP status of a non-200 reply,
 * NO_REQUEST, IO_ERROR or NO_RESULT. d() is true while a request is in flight; it is cleared
 * before the listener is called.
 */
package com.xiaomi.ad.common.network;

import android.content.Context;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.common.util.c;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public abstract class e_2<T> {
    public interface d_2<T> {
        void a(T result);

        void a(int errorCode);
    }

    private static final int NO_REQUEST = -1;
    private static final int IO_ERROR = -2;
    private static final int NO_RESULT = -3;

    public String a_3;
    public Context b_3;
    private volatile boolean inFlight = false;
    private volatile d_2<T> listener;

    public e_2(String url) {
        a_3 = url;
    }

    public abstract HttpRequest a() throws Exception;

    public abstract T a(String response);

    public String c() {
        return getClass().getSimpleName();
    }

    public void a(d_2<T> listener) {
        this.listener = listener;
    }

    public boolean d() {
        return inFlight;
    }

    /**
     * Adds one form field; null is sent as "".
     */
    public void a(HttpRequest request, String name, String value) {
        request.b(name, value == null ? "" : value);
    }

    public void a(Context context, final int timeoutMs) {
        b_3 = context;
        inFlight = true;
        c.f.execute(new Runnable() {
            @Override
            public void run() {
                send(timeoutMs);
            }
        });
    }

    private void send(int timeoutMs) {
        T result = null;
        int errorCode;
        try {
            HttpRequest request = a();
            if (request == null) {
                errorCode = NO_REQUEST;
            } else {
                MLog.d(c(), "POST " + request.url);
                HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
                connection.setConnectTimeout(timeoutMs);
                connection.setReadTimeout(timeoutMs);
                connection.setRequestMethod(request.method.name());
                connection.setDoOutput(true);
                for (Map.Entry<String, String> header : request.headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                OutputStream out = connection.getOutputStream();
                out.write(formBody(request.fields).getBytes(StandardCharsets.UTF_8));
                out.close();
                errorCode = connection.getResponseCode();
                if (errorCode == 200) {
                    result = a(readBody(connection.getInputStream()));
                    if (result == null) {
                        errorCode = NO_RESULT;
                    }
                }
                connection.disconnect();
            }
        } catch (Exception e) {
            MLog.e(c(), "Request failed", e);
            errorCode = IO_ERROR;
        }
        inFlight = false;
        d_2<T> target = listener;
        if (target == null) {
            return;
        }
        if (result != null) {
            target.a(result);
        } else {
            MLog.w(c(), "Request failed, code = " + errorCode);
            target.a(errorCode);
        }
    }

    private static String formBody(Map<String, String> fields) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            String value = field.getValue() == null ? "" : field.getValue();
            body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        return body.toString();
    }

    private static String readBody(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}

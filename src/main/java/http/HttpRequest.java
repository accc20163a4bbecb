/*
 * Callers build a request with create and the chainable add methods, set callback and the flags,
 * then call send, execute or start. Each call starts a new thread that runs fetch. fetch applies
 * the settings and headers, writes the body chosen by what was added, and reads the reply as UTF-8
 * text; a status of 400 or more becomes an IOException. The text or the exception is then posted
 * to the main looper. callback is read only at that moment, and with none set the result is
 * dropped.
 */
package http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import callback.ResponseCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request: GET, or POST when parameters or files were added (files as multipart form
 * data). It runs on a worker thread and hands the answer to {@link #callback} on the main thread.
 */
public class HttpRequest {

    public final Context context;
    public final String url;
    /**
     * Insertion-ordered maps: headers are set and fields are written in the order they were added.
     * Adding a name again replaces its value but keeps its first position.
     */
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, File> files = new LinkedHashMap<>();
    public ResponseCallback callback;
    public boolean followRedirects;
    /** Lets the connection answer from the HTTP cache (URLConnection.setUseCaches). */
    public boolean cacheEnabled;

    public HttpRequest(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public static HttpRequest create(Context context, String url) {
        return new HttpRequest(context, url);
    }

    public HttpRequest addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    /** A parameter without a value is not sent. */
    public HttpRequest addParam(String name, String value) {
        if (value != null) {
            params.put(name, value);
        }
        return this;
    }

    public HttpRequest addFile(String name, File file) {
        files.put(name, file);
        return this;
    }

    public void send() {
        // Every call starts its own thread, so calling send twice sends the request twice.
        new Thread(() -> {
            String body = null;
            Exception error = null;
            try {
                body = fetch();
            } catch (Exception e) {
                error = e;
            }
            // Copied into effectively final locals because the lambda below cannot capture the
            // reassigned body and error.
            String result = body;
            Exception failure = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callback != null) {
                    callback.onResponse(result, failure);
                }
            });
        }).start();
    }

    /** The same as {@link #send()}, under the name most callers use. */
    public void execute() {
        send();
    }

    /** The same as {@link #send()}. */
    public void start() {
        send();
    }

    private String fetch() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setUseCaches(cacheEnabled);
            connection.setInstanceFollowRedirects(followRedirects);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // Files take priority: with any file added, the params become plain multipart parts
            // instead of a urlencoded form. With neither files nor params, the request stays a GET
            // without a body.
            if (!files.isEmpty()) {
                writeMultipart(connection);
            } else if (!params.isEmpty()) {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    // Example: params a=1 and b="x y" give a=1&b=x+y, because URLEncoder writes a
                    // space as +.
                    form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(param.getValue(), "UTF-8"));
                }
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes("UTF-8"));
                }
            }
            int code = connection.getResponseCode();
            // getErrorStream may return null when the server sent no error body, and text then
            // stays null.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = in == null ? null : readAll(in);
            // Example: a 404 with the body "not found" fails with "HTTP 404: not found". A 3xx
            // reply that is not followed is below 400, so it is returned as ordinary text.
            if (code >= 400) {
                throw new IOException("HTTP " + code + (text == null ? "" : ": " + text));
            }
            return text;
        } finally {
            connection.disconnect();
        }
    }

    private void writeMultipart(HttpURLConnection connection) throws IOException {
        // A new timestamp-based boundary is made for each request. The same string delimits every
        // part and closes the body.
        String boundary = "----HttpRequest" + System.currentTimeMillis();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = connection.getOutputStream()) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Each text part is "--" and the boundary, CRLF, a Content-Disposition line with
                // the name, a blank line, the raw value, then CRLF.
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
                        + "\"\r\n\r\n" + param.getValue() + "\r\n").getBytes("UTF-8"));
            }
            for (Map.Entry<String, File> file : files.entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
                        + "\"; filename=\"" + file.getValue().getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                // File bytes are copied in 8 KB chunks, so a large file is never held in memory
                // whole. A missing file throws FileNotFoundException, which reaches callback as
                // the failure.
                try (InputStream in = new FileInputStream(file.getValue())) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                out.write("\r\n".getBytes("UTF-8"));
            }
            // The closing delimiter adds two dashes after the boundary; closing the stream then
            // completes the body.
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        }
    }

    private static String readAll(InputStream in) throws IOException {
        // The try takes ownership of the stream, so it is closed even when reading fails.
        try (InputStream input = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            // Decoding only once at the end keeps a multi-byte UTF-8 character that is split
            // across two reads intact.
            return bytes.toString("UTF-8");
        }
    }
}

// Stand-in for AndroidVideoCache (com.danikula.videocache.HttpProxyCacheServer), not served.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import com.danikula.videocache.file.FileNameGenerator;
import com.danikula.videocache.file.Md5FileNameGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small HTTP proxy on 127.0.0.1. {@link #getProxyUrl} turns a media URL into a proxy URL; the
 * proxy serves it from the cache file when it is complete, otherwise fetches it from its host,
 * passing it on while writing it to the cache. The cache is kept under its size limit by deleting
 * the least recently used files.
 */
public class HttpProxyCacheServer {
    private final File cacheRoot;
    private final FileNameGenerator fileNameGenerator;
    private final long maxCacheSize;
    private final ServerSocket serverSocket;
    private final int port;
    private final ExecutorService socketProcessor = Executors.newFixedThreadPool(8);
    private final Thread waitConnectionThread;

    private HttpProxyCacheServer(Builder builder) {
        cacheRoot = builder.cacheRoot;
        fileNameGenerator = builder.fileNameGenerator;
        maxCacheSize = builder.maxCacheSize;
        try {
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException("Error starting local proxy server", e);
        }
        port = serverSocket.getLocalPort();
        waitConnectionThread = new Thread(this::waitForRequests, "VideoCacheProxy");
        waitConnectionThread.setDaemon(true);
        waitConnectionThread.start();
    }

    /** The URL to play instead of {@code url}: the complete cache file, or the proxy. */
    public String getProxyUrl(String url) {
        // As in the library, a complete cache file is returned as a file URI. Unlike the library,
        // this stub never pings the proxy to check that it is running; the library hands back the
        // original URL when that check fails.
        File cached = cacheFile(url);
        if (cached.exists()) {
            cached.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(cached).toString();
        }
        try {
            return String.format(Locale.US, "http://127.0.0.1:%d/%s", port, URLEncoder.encode(url, "utf-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the whole resource behind the URL is in the cache. */
    public boolean isCached(String url) {
        return cacheFile(url).exists();
    }

    public void shutdown() {
        waitConnectionThread.interrupt();
        try {
            serverSocket.close();
        } catch (IOException ignored) {
            // already closed
        }
        socketProcessor.shutdownNow();
    }

    private File cacheFile(String url) {
        return new File(cacheRoot, fileNameGenerator.generate(url));
    }

    private void waitForRequests() {
        while (!Thread.currentThread().isInterrupted()) {
            try {
                Socket socket = serverSocket.accept();
                socketProcessor.submit(() -> processSocket(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void processSocket(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            String[] request = readHead(in).split("\r\n");
            String target = request[0].split(" ")[1].substring(1);
            String url = URLDecoder.decode(target, "utf-8");
            long rangeStart = 0;
            for (String header : request) {
                String lower = header.toLowerCase(Locale.US);
                if (lower.startsWith("range:") && lower.contains("bytes=")) {
                    String from = lower.substring(lower.indexOf("bytes=") + 6).split("-")[0].trim();
                    rangeStart = from.isEmpty() ? 0 : Long.parseLong(from);
                }
            }
            OutputStream out = s.getOutputStream();
            File cached = cacheFile(url);
            if (cached.exists()) {
                cached.setLastModified(System.currentTimeMillis());
                serveFile(cached, rangeStart, out);
            } else {
                // Each request opens its own connection to the host in this stub; the library lets
                // all players of one URL share a single download.
                serveFromHost(url, rangeStart, cached, out);
            }
        } catch (Exception ignored) {
            // the player closed the connection or the host failed; nothing to answer
        }
    }

    private static String readHead(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            head.append((char) c);
            if (head.length() >= 4 && head.substring(head.length() - 4).equals("\r\n\r\n")) {
                break;
            }
        }
        return head.toString();
    }

    private static void writeHead(OutputStream out, long start, long length, String mime) throws IOException {
        StringBuilder head = new StringBuilder(start > 0 ? "HTTP/1.1 206 PARTIAL CONTENT\r\n" : "HTTP/1.1 200 OK\r\n");
        head.append("Accept-Ranges: bytes\r\n");
        if (length >= 0) {
            head.append("Content-Length: ").append(length - start).append("\r\n");
            if (start > 0) {
                head.append("Content-Range: bytes ").append(start).append('-').append(length - 1).append('/')
                        .append(length).append("\r\n");
            }
        }
        if (mime != null) {
            head.append("Content-Type: ").append(mime).append("\r\n");
        }
        head.append("Connection: close\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void serveFile(File file, long start, OutputStream out) throws IOException {
        writeHead(out, start, file.length(), null);
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            raf.seek(start);
            byte[] buffer = new byte[8192];
            for (int n; (n = raf.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        out.flush();
    }

    /** Passes the resource on from its host; a read from the start is also written to the cache. */
    private void serveFromHost(String url, long start, File cached, OutputStream out) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // In this stub, a read that starts past byte 0 always goes to the host and is never
        // cached. The library serves such a read from the partial cache file when the cached part
        // is close enough to it.
        if (start > 0) {
            connection.setRequestProperty("Range", "bytes=" + start + "-");
        }
        long length = connection.getContentLengthLong();
        long total = length < 0 ? -1 : (start > 0 && connection.getResponseCode() == 206 ? start + length : length);
        writeHead(out, start > 0 && connection.getResponseCode() == 206 ? start : 0, total, connection.getContentType());
        File temp = start == 0 ? new File(cacheRoot, cached.getName() + ".download") : null;
        cacheRoot.mkdirs();
        long written = 0;
        try (InputStream in = connection.getInputStream();
             OutputStream file = temp != null ? new FileOutputStream(temp) : null) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                if (file != null) {
                    file.write(buffer, 0, n);
                }
                written += n;
                out.write(buffer, 0, n);
            }
            out.flush();
        } finally {
            connection.disconnect();
            if (temp != null) {
                if (length < 0 || written == length) {
                    temp.renameTo(cached);
                    trimCache();
                } else {
                    // This stub deletes an unfinished download; the library keeps the .download
                    // part so that a later request can continue it.
                    temp.delete();
                }
            }
        }
    }

    /** Deletes the least recently used cache files until the total fits the size limit. */
    private synchronized void trimCache() {
        File[] files = cacheRoot.listFiles(File::isFile);
        if (files == null) {
            return;
        }
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        for (int i = 0; i < files.length && total > maxCacheSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    public static final class Builder {
        private File cacheRoot;
        private FileNameGenerator fileNameGenerator = new Md5FileNameGenerator();
        private long maxCacheSize = 512L * 1024 * 1024;

        public Builder(Context context) {
            cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            cacheRoot = file;
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        public Builder maxCacheSize(long maxSize) {
            maxCacheSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}

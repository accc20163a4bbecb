/*
 * Runs a local HTTP proxy that answers requests for the hosts listed in the hosts file. start()
 * reads that list and builds two TLS contexts: a server side with one certificate naming every
 * listed host, and a client side that trusts only the authority made here. It then has the route
 * classes register their answers, and only after that opens a loopback port. Each accepted socket
 * is served on its own daemon thread, and a CONNECT is first wrapped in TLS. exchange() parses one
 * request and answers it, and every reply closes the connection. answer() uses the first route of
 * the host whose prefix matches, otherwise a data file at host plus path, otherwise 404.
 */
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * Stand-in server, not the real services: it answers, on this machine, the outside hosts that the
 * app's code names (src/test/resources/hosts), for the start command and the tests. It is an HTTP
 * proxy on a free local port; the JVM's http(s).proxyHost/Port settings send the app's
 * HttpURLConnection requests to it, and HTTPS tunnels (CONNECT) end in TLS with a certificate for
 * every named host, signed by a certificate authority made for this run and trusted only by it
 * (TLS comes from the run's first security provider, Conscrypt under Robolectric).
 * Each host's answers are computed from the request by the routes that the route classes register;
 * their small data files lie in stubs/server/data.
 */
public final class StandInServer {

    /** One answer of the stand-in, computed from the request. */
    public interface Route {
        Reply answer(Request request) throws Exception;
    }

    /** A request as the app sent it: the host it named, its path, query, form fields and parts. */
    public static final class Request {
        public String method;
        public String host;
        public String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        /** Fields of a url-encoded or multipart form. */
        public final Map<String, String> form = new LinkedHashMap<>();
        /** Files of a multipart form, by field name. */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public byte[] body = new byte[0];
        /** The address the request came from, as the stand-in's socket sees it. */
        public String remote;

        /** A query or form field, or null. */
        public String param(String name) {
            return query.containsKey(name) ? query.get(name) : form.get(name);
        }
    }

    /** An answer: status, content type and body. */
    public static final class Reply {
        public final int status;
        public final String type;
        public final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply text(String text) {
            return new Reply(200, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply json(String json) {
            return new Reply(200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply html(String html) {
            return new Reply(200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply notFound() {
            return new Reply(404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
        }

        /**
         * A plain picture: a light background with one solid disc, its size and colour given by the
         * caller (from the request); format "png", "jpg" or "gif".
         */
        public static Reply picture(int width, int height, int rgb, String format) throws IOException {
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, width, height);
            g.setColor(new Color(rgb));
            int d = Math.min(width, height) * 3 / 4;
            g.fillOval((width - d) / 2, (height - d) / 2, d, d);
            g.dispose();
            String f = format.equals("jpeg") ? "jpg" : format;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, f, out);
            return new Reply(200, "image/" + (f.equals("jpg") ? "jpeg" : f), out.toByteArray());
        }

        /**
         * A plain sound: an ID3v2.3 tag whose title is the id, then 40 silent MPEG-1 Layer III
         * frames (128 kbit/s, 44.1 kHz, mono; about one second).
         */
        public static Reply sound(String id) {
            byte[] title = id.getBytes(StandardCharsets.ISO_8859_1);
            int tagSize = 10 + 1 + title.length;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.writeBytes(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, (byte) (tagSize >> 7 & 0x7f), (byte) (tagSize & 0x7f)});
            out.writeBytes(new byte[]{'T', 'I', 'T', '2', 0, 0, (byte) ((title.length + 1) >> 8), (byte) (title.length + 1), 0, 0, 0});
            out.writeBytes(title);
            for (int i = 0; i < 40; i++) {
                byte[] frame = new byte[417];
                frame[0] = (byte) 0xff;
                frame[1] = (byte) 0xfb;
                frame[2] = (byte) 0x90;
                frame[3] = (byte) 0xc4;
                out.writeBytes(frame);
            }
            return new Reply(200, "audio/mpeg", out.toByteArray());
        }

        /** A plain clip: an MP4 "ftyp" box, then an "mdat" box of 4096 bytes drawn from the id. */
        public static Reply clip(String id) {
            byte[] data = new byte[4096];
            new Random(id.hashCode()).nextBytes(data);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.writeBytes(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '2'});
            int size = 8 + data.length;
            out.writeBytes(new byte[]{(byte) (size >> 24), (byte) (size >> 16), (byte) (size >> 8), (byte) size, 'm', 'd', 'a', 't'});
            out.writeBytes(data);
            return new Reply(200, "video/mp4", out.toByteArray());
        }
    }

    private static final Map<String, List<Object[]>> ROUTES = new LinkedHashMap<>();
    private static final String DATA = "stubs/server/data/";
    private static int port;

    private StandInServer() {
    }

    /** Adds a route: requests to host whose path starts with pathPrefix. */
    public static void route(String host, String pathPrefix, Route route) {
        ROUTES.computeIfAbsent(host, h -> new ArrayList<>()).add(new Object[]{pathPrefix, route});
    }

    /** A data file of the stand-in, as text. */
    public static String data(String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get(DATA + name)), StandardCharsets.UTF_8);
    }

    /** A stable colour made from a text of the request, for generated pictures. */
    public static int colourOf(String text) {
        return java.awt.Color.HSBtoRGB((text.hashCode() & 0xffff) / 65536f, 0.7f, 0.85f) & 0xffffff;
    }

    /**
     * Starts the stand-in once per JVM and points this run's HTTP and HTTPS clients at it.
     * Later calls (from other Robolectric sandboxes too) do nothing.
     */
    public static synchronized void start() throws Exception {
        if (System.getProperty("standin.port") != null) return;
        System.setProperty("java.awt.headless", "true");
        List<String> hosts = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("src/test/resources/hosts"))) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length == 2 && !line.startsWith("#")) hosts.add(parts[1]);
        }
        SSLContext[] tls = certificates(hosts);
        Routes.register();
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        port = server.getLocalPort();
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    Thread t = new Thread(() -> serve(socket, tls[0]), "stand-in");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "stand-in-accept");
        accept.setDaemon(true);
        accept.start();
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(port));
        }
        SSLContext.setDefault(tls[1]);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls[1].getSocketFactory());
        System.setProperty("standin.port", String.valueOf(port));
    }

    /** [server context with the hosts' certificate, client context trusting only this run's authority]. */
    private static SSLContext[] certificates(List<String> hosts) throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        KeyPair caKeys = gen.generateKeyPair();
        KeyPair keys = gen.generateKeyPair();
        X500Name caName = new X500Name("CN=Stand-in CA for this run");
        Date from = new Date(System.currentTimeMillis() - 86400000L);
        Date to = new Date(System.currentTimeMillis() + 86400000L);
        JcaX509CertificateConverter converter = new JcaX509CertificateConverter();
        X509Certificate ca = converter.getCertificate(new JcaX509v3CertificateBuilder(caName, BigInteger.ONE, from, to, caName, caKeys.getPublic())
                .addExtension(Extension.basicConstraints, true, new BasicConstraints(true))
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(caKeys.getPrivate())));
        GeneralName[] names = new GeneralName[hosts.size()];
        for (int i = 0; i < names.length; i++) names[i] = new GeneralName(GeneralName.dNSName, hosts.get(i));
        X509Certificate cert = converter.getCertificate(new JcaX509v3CertificateBuilder(caName, BigInteger.TWO, from, to,
                new X500Name("CN=stand-in"), keys.getPublic())
                .addExtension(Extension.subjectAlternativeName, false, new GeneralNames(names))
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(caKeys.getPrivate())));
        char[] pass = "standin".toCharArray();
        KeyStore own = KeyStore.getInstance("PKCS12");
        own.load(null, null);
        own.setKeyEntry("server", keys.getPrivate(), pass, new X509Certificate[]{cert, ca});
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(own, pass);
        SSLContext serverSide = SSLContext.getInstance("TLS");
        serverSide.init(kmf.getKeyManagers(), null, null);
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("ca", ca);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX");
        tmf.init(trust);
        SSLContext clientSide = SSLContext.getInstance("TLS");
        clientSide.init(null, tmf.getTrustManagers(), null);
        return new SSLContext[]{serverSide, clientSide};
    }

    private static void serve(Socket socket, SSLContext tls) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            String line = readLine(in);
            if (line == null) return;
            if (line.startsWith("CONNECT ")) {
                String target = line.split(" ")[1].replaceFirst(":443$", "");
                while (!readLine(in).isEmpty()) { }
                OutputStream out = s.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(s, target, 443, false);
                ssl.setUseClientMode(false);
                try (SSLSocket t = ssl) {
                    String inner = readLine(t.getInputStream());
                    if (inner != null) exchange(inner, "https://" + target, t.getInputStream(), t.getOutputStream(), s);
                }
            } else {
                exchange(line, null, in, s.getOutputStream(), s);
            }
        } catch (Exception e) {
            // The client went away; nothing to answer.
        }
    }

    /** Reads one request (line already read) and writes its answer. */
    private static void exchange(String line, String origin, InputStream in, OutputStream out, Socket socket) throws IOException {
        Request request = new Request();
        request.remote = socket.getInetAddress().getHostAddress();
        // The app sends user text unencoded: the target is everything between the first and last space.
        int a = line.indexOf(' ');
        int b = line.lastIndexOf(' ');
        request.method = line.substring(0, a);
        String target = new String(line.substring(a + 1, b).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        for (String h; !(h = readLine(in)).isEmpty(); ) {
            int c = h.indexOf(':');
            if (c > 0) request.headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
        }
        String url = origin != null ? origin + target : target;
        int scheme = url.indexOf("://");
        int slash = url.indexOf('/', scheme + 3);
        request.host = url.substring(scheme + 3, slash < 0 ? url.length() : slash).toLowerCase(Locale.ROOT);
        String pathAndQuery = slash < 0 ? "/" : url.substring(slash);
        int q = pathAndQuery.indexOf('?');
        request.path = q < 0 ? pathAndQuery : pathAndQuery.substring(0, q);
        if (q >= 0) fields(pathAndQuery.substring(q + 1), request.query);
        request.body = body(in, request.headers);
        String type = request.headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            fields(new String(request.body, StandardCharsets.UTF_8), request.form);
        } else if (type.startsWith("multipart/form-data")) {
            multipart(request, type.substring(type.indexOf("boundary=") + 9));
        }
        Reply reply;
        try {
            reply = answer(request);
        } catch (Exception e) {
            reply = new Reply(500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        out.write(("HTTP/1.1 " + reply.status + (reply.status < 400 ? " OK" : " Error") + "\r\nContent-Type: " + reply.type
                + "\r\nContent-Length: " + reply.body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        if (!request.method.equals("HEAD")) out.write(reply.body);
        out.flush();
    }

    private static Reply answer(Request request) throws Exception {
        String host = request.host.replaceFirst(":\\d+$", "");
        for (Object[] r : ROUTES.getOrDefault(host, new ArrayList<>())) {
            if (request.path.startsWith((String) r[0])) return ((Route) r[1]).answer(request);
        }
        // A fixed file of a host (a list or page that no request parameter changes).
        java.nio.file.Path file = Paths.get(DATA + host + request.path);
        if (!request.path.contains("..") && Files.isRegularFile(file)) {
            String name = file.getFileName().toString();
            String type = name.endsWith(".json") ? "application/json" : name.endsWith(".html") ? "text/html"
                    : name.endsWith(".js") ? "application/javascript" : "text/plain";
            return new Reply(200, type + "; charset=UTF-8", Files.readAllBytes(file));
        }
        return Reply.notFound();
    }

    private static void fields(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int e = pair.indexOf('=');
            String key = e < 0 ? pair : pair.substring(0, e);
            String value = e < 0 ? "" : pair.substring(e + 1);
            into.put(decode(key), decode(value));
        }
    }

    /** Percent-decodes what was encoded and keeps raw text (already decoded as UTF-8) as it is. */
    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException e) {
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void multipart(Request request, String boundary) {
        String text = new String(request.body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = head.replaceFirst("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) request.files.put(name, bytes);
            else request.form.put(name, new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static byte[] body(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                out.write(in.readNBytes(n));
            }
            readLine(in);
        } else if (headers.containsKey("content-length")) {
            out.write(in.readNBytes(Integer.parseInt(headers.get("content-length"))));
        }
        return out.toByteArray();
    }

    /** One line in ISO-8859-1 (bytes kept), without its line end; null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') line.write(c);
        }
        if (c == -1 && line.size() == 0) return null;
        return line.toString(StandardCharsets.ISO_8859_1);
    }
}

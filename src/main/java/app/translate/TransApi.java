/*
 * Sends one signed, form-encoded POST to the translation endpoint and returns the raw reply body
 * as a single string. translate makes a salt from the millisecond clock and signs appId, query,
 * salt and key with md5. It URL-encodes the text fields, writes the body, then reads the reply
 * line by line. The caller parses the JSON, and nothing here looks at trans_result or error_code.
 */
package app.translate;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Client of the text translation service: sends q, from, to, appid, salt and
 * sign = md5(appid + q + salt + secret) and returns the JSON answer ("trans_result" with "dst",
 * or "error_code").
 */
public class TransApi {
    /** The service's host is not in the code; this placeholder stands for it. */
    public static final String TRANS_API_HOST = "http://translate-api.example/api/trans/vip/translate";

    /**
     * appId is sent in the body and is also part of the signed string. securityKey only enters the
     * signature and is never sent.
     */
    public final String appId;
    public final String securityKey;

    /** mask: the default-argument mask the compiled callers pass; unused. */
    public TransApi(String appId, String securityKey, int mask) {
        this.appId = appId;
        this.securityKey = securityKey;
    }

    public String translate(String query, String from, String to) throws IOException {
        // The salt is the current time in milliseconds, as decimal text. Two calls in the same
        // millisecond get the same salt.
        String salt = String.valueOf(System.currentTimeMillis());
        // The signature covers the raw query, not its URL-encoded form. Changing the order of the
        // four parts changes the hash the service expects.
        String sign = md5(appId + query + salt + securityKey);
        // salt is plain digits and sign is lowercase hex, so those two are appended without
        // encoding.
        String body = "q=" + URLEncoder.encode(query, "UTF-8")
                + "&from=" + URLEncoder.encode(from, "UTF-8")
                + "&to=" + URLEncoder.encode(to, "UTF-8")
                + "&appid=" + URLEncoder.encode(appId, "UTF-8")
                + "&salt=" + salt
                + "&sign=" + sign;
        HttpURLConnection connection = (HttpURLConnection) new URL(TRANS_API_HOST).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Closing the stream through try-with-resources finishes the request body before the
            // response is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            StringBuilder answer = new StringBuilder();
            // For HTTP error statuses getInputStream throws IOException, so an error reply reaches
            // the caller as an exception rather than as a returned body.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line breaks, so a multi-line reply is joined with no
                    // separator. This is harmless in JSON, where newlines are only whitespace.
                    answer.append(line);
                }
            }
            return answer.toString();
        } finally {
            // Runs after a normal return and after any exception.
            connection.disconnect();
        }
    }

    private static String md5(String text) {
        try {
            // The MD5 digest is 16 bytes, and each byte becomes two hex digits, giving a
            // 32-character lowercase string.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, printed as "ff"
                // rather than a sign-extended value.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Fetches an HLS playlist over HTTP and adds up the segment durations from its #EXTINF tags. A
 * master playlist has no such tags, only #EXT-X-STREAM-INF lines, each followed by a variant URI.
 * The first of those URIs is resolved against the playlist URL and fetched in turn, at most three
 * levels deep.
 */
package app.util2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Length of an HLS playlist in seconds: the sum of its #EXTINF durations. A master playlist is
 * followed to its first variant.
 */
public final class NumberParser {
    private NumberParser() {
    }

    public static double parse(String playlistUrl) throws IOException {
        return parse(playlistUrl, 3);
    }

    private static double parse(String playlistUrl, int depth) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(playlistUrl).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        double total = 0;
        String variant = null;
        boolean nextIsVariant = false;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("#EXTINF:")) {
                    // 8 is the length of "#EXTINF:", so "#EXTINF:9.009,Intro" leaves "9.009,Intro"
                    // and adds 9.009. A value that is not a number throws NumberFormatException
                    // out of parse.
                    String value = line.substring(8);
                    int comma = value.indexOf(',');
                    total += Double.parseDouble(comma >= 0 ? value.substring(0, comma) : value);
                } else if (line.startsWith("#EXT-X-STREAM-INF")) {
                    nextIsVariant = true;
                } else if (nextIsVariant && !line.isEmpty() && !line.startsWith("#")) {
                    if (variant == null) {
                        variant = new URL(new URL(playlistUrl), line).toString();
                    }
                    nextIsVariant = false;
                }
            }
        } finally {
            connection.disconnect();
        }
        // A playlist with both segments and variants counts as media. Once depth is spent, a total
        // of 0 is returned as it stands.
        if (total == 0 && variant != null && depth > 0) {
            return parse(variant, depth - 1);
        }
        return total;
    }
}

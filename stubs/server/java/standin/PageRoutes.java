package standin;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import standin.StandInServer.Reply;
import standin.StandInServer.Request;

import static standin.StandInServer.data;
import static standin.StandInServer.route;

/**
 * Part of the stand-in server: the web pages that the app opens in its browser screens. The web
 * tools (24-30) on toolsite.example are fixed pages under data/toolsite.example/aa/, helped by the
 * routes here (a city's weather from data/toolsite.example/weather.txt, the visitor's address,
 * bytes to time, emoji pictures); the launcher's weather page on site.example lists every city's
 * weather of today from weather.txt; the privacy and terms pages on appsite.example show the app's
 * own texts; each line of the VIP film tool (9) on vipvideo.example answers a page that plays a
 * generated clip made for the typed page.
 */
final class PageRoutes {
    private static final Pattern LINE = Pattern.compile("/line([1-4])/");
    private static final Pattern CLIP = Pattern.compile("/clip/([0-9a-z]+)\\.mp4");
    private static final Pattern EMOJI = Pattern.compile("/aa/emoji/(smile|laugh|sad|wow|angry)\\.png");

    private PageRoutes() {
    }

    static void register() {
        // Weather: the launcher's page lists every city's weather (its view takes no taps); the tool's page asks
        // /aa/weather for a typed city.
        route("site.example", "/aa/tq3.html", PageRoutes::weatherList);
        route("toolsite.example", "/aa/weather", PageRoutes::weather);
        route("toolsite.example", "/aa/ip.html", r -> Reply.html(page("IP查询", "<p>您的IP地址</p><h2>" + escape(r.remote)
                + "</h2><p>浏览器</p><p>" + escape(r.headers.getOrDefault("user-agent", "未知")) + "</p>")));
        // Speed test: size bytes (at most 50 MB), made from the size.
        route("toolsite.example", "/aa/bytes", r -> {
            byte[] bytes = new byte[Math.max(0, Math.min(50 << 20, Integer.parseInt(r.param("size"))))];
            new Random(bytes.length).nextBytes(bytes);
            return new Reply(200, "application/octet-stream", bytes);
        });
        route("toolsite.example", "/aa/emoji/", PageRoutes::emoji);
        route("appsite.example", "/leyinsi.html", r -> policy("隐私政策", "policy.txt"));
        route("appsite.example", "/lefuwu.html", r -> policy("服务协议", "terms.txt"));
        // VIP film lines: /lineN/?url=<film page>; the page plays the clip named by a hash of the film page.
        route("vipvideo.example", "/line", r -> {
            String url = r.param("url");
            Matcher m = LINE.matcher(r.path);
            if (!m.matches() || url == null || url.trim().isEmpty()) return Reply.notFound();
            String clip = "https://vipvideo.example/clip/" + Integer.toString(url.trim().hashCode() & 0x7fffffff, 36) + ".mp4";
            return Reply.html(page("线路" + m.group(1), "<p>" + escape(url.trim()) + "</p><video src=\"" + clip
                    + "\" controls autoplay playsinline style=\"width:100%;background:#000\"></video>"));
        });
        route("vipvideo.example", "/clip/", r -> {
            Matcher m = CLIP.matcher(r.path);
            return m.matches() ? Reply.clip(m.group(1)) : Reply.notFound();
        });
    }

    /** The weather of the typed city (a trailing 市 left out) and today's date, or 404 for a city the list lacks. */
    private static Reply weather(Request r) throws Exception {
        String city = r.param("city") == null ? "" : r.param("city").trim().replaceFirst("市$", "");
        for (String line : data("toolsite.example/weather.txt").split("\n")) {
            String[] w = line.split("\\|");
            if (!line.startsWith("#") && w[0].equals(city)) {
                return Reply.json("{\"city\":\"" + w[0] + "\",\"date\":\"" + new SimpleDateFormat("yyyy-MM-dd").format(new Date())
                        + "\",\"weather\":\"" + w[1] + "\",\"temp\":\"" + w[2] + "~" + w[3] + "℃\",\"wind\":\"" + w[4] + "\"}");
            }
        }
        return Reply.notFound();
    }

    /** Today's weather of every city in the list, one row each. */
    private static Reply weatherList(Request r) throws Exception {
        StringBuilder rows = new StringBuilder("<p style=\"text-align:center;color:#666\">"
                + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "</p>\n");
        for (String line : data("toolsite.example/weather.txt").split("\n")) {
            String[] w = line.split("\\|");
            if (line.startsWith("#")) continue;
            rows.append("<div style=\"display:flex;justify-content:space-between;padding:16px 4px;border-bottom:1px solid #ddd;font-size:18px\">")
                    .append("<b>").append(escape(w[0])).append("</b><span>").append(escape(w[1])).append(' ')
                    .append(escape(w[2])).append('~').append(escape(w[3])).append("℃</span><span style=\"color:#666\">")
                    .append(escape(w[4])).append("</span></div>\n");
        }
        return Reply.html(page("今日天气", rows.toString()));
    }

    /** An emoji face of 128 px: a disc with two eyes and the mouth its name says. */
    private static Reply emoji(Request r) throws Exception {
        Matcher m = EMOJI.matcher(r.path);
        if (!m.matches()) return Reply.notFound();
        String name = m.group(1);
        BufferedImage image = new BufferedImage(128, 128, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(name.equals("angry") ? 0xef5350 : 0xffca28));
        g.fillOval(4, 4, 120, 120);
        g.setColor(new Color(0x4e342e));
        g.setStroke(new BasicStroke(6));
        g.fillOval(38, 40, 14, 18);
        g.fillOval(76, 40, 14, 18);
        if (name.equals("smile")) g.drawArc(34, 50, 60, 44, 200, 140);
        if (name.equals("laugh")) g.fillArc(30, 46, 68, 56, 180, 180);
        if (name.equals("sad") || name.equals("angry")) g.drawArc(34, 80, 60, 36, 20, 140);
        if (name.equals("angry")) g.drawPolyline(new int[]{34, 52, 76, 94}, new int[]{28, 36, 36, 28}, 4);
        if (name.equals("wow")) g.fillOval(52, 76, 24, 30);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new Reply(200, "image/png", png.toByteArray());
    }

    /** A policy page: the app's own text (an asset stored in GBK, read now), its line breaks kept. */
    private static Reply policy(String title, String asset) throws Exception {
        String text = new String(Files.readAllBytes(Paths.get("src/main/assets/" + asset)), Charset.forName("GBK"));
        return Reply.html(page(title, "<div style=\"white-space:pre-wrap;line-height:1.6\">" + escape(text) + "</div>"));
    }

    /** A small mobile page with a title and the body given. */
    private static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"utf-8\">\n"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, user-scalable=no\">\n<title>" + title
                + "</title>\n<style>body { margin: 0; padding: 12px; font-family: sans-serif; word-break: break-all; }</style>\n"
                + "</head>\n<body>\n<h1 style=\"font-size:20px;font-weight:normal;text-align:center\">" + title + "</h1>\n" + body + "\n</body>\n</html>\n";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

package standin;

import com.google.gson.Gson;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import standin.StandInServer.Reply;
import standin.StandInServer.Request;

import static standin.StandInServer.colourOf;
import static standin.StandInServer.data;
import static standin.StandInServer.route;

/**
 * Part of the stand-in server: the named outside sites that the toolbox's tools ask (history,
 * translation, wallpapers, avatars, dictionary, abbreviations, memes, parse services, jokes, picture
 * upload and colourizing), and share.example, the host of the share links and pages a user pastes into the tools. Their
 * content is the few entries of the data files under stubs/server/data/&lt;host&gt;/; pictures are
 * generated, coloured by their name.
 */
final class SiteRoutes {
    private static final Gson GSON = new Gson();
    private static final Random RANDOM = new Random();
    /** Pictures uploaded to pic.sogou.com in this run, by the hash of their bytes. */
    private static final Map<String, byte[]> UPLOADS = new ConcurrentHashMap<>();

    private SiteRoutes() {
    }

    static void register() throws Exception {
        // Today in history: http://hao.360.com/histoday/<MMDD>.html, one dt/dd pair per event.
        route("hao.360.com", "/histoday/", r -> {
            String day = r.path.replaceAll("\\D", "");
            StringBuilder html = new StringBuilder("<html><body><dl>");
            for (String[] e : rows("hao.360.com/histoday.txt")) {
                if (e[0].equals(day)) {
                    html.append("<dt><em>").append(e[1]).append("</em> ").append(e[2]).append("</dt>\n<dd><p>").append(e[3]).append("</p></dd>\n");
                }
            }
            return Reply.html(html.append("</dl></body></html>").toString());
        });
        // Google translate: each line of q looked up in the word table; unknown text comes back as it is.
        route("translate.googleapis.com", "/translate_a/single", r -> {
            String[] languages = rows("translate.googleapis.com/languages.txt").get(0);
            int to = indexOf(languages, r.param("tl"));
            int from = indexOf(languages, r.param("sl"));
            List<Object> sentences = new ArrayList<>();
            String[] lines = r.param("q").split("\n");
            for (int i = 0; i < lines.length; i++) {
                String result = lines[i];
                for (String[] row : rows("translate.googleapis.com/words.txt")) {
                    for (int c = 0; c < row.length; c++) {
                        if ((from < 0 || from == c) && row[c].equalsIgnoreCase(lines[i].trim()) && to >= 0) {
                            result = row[to];
                        }
                    }
                }
                sentences.add(list(result + (i < lines.length - 1 ? "\n" : ""), lines[i], null, null, 1));
            }
            // The third element echoes the sl parameter as sent, so a request with sl=auto gets
            // "auto" back here, where the real service gives the language it detected in that
            // place.
            return Reply.json(GSON.toJson(list(sentences, null, r.param("sl"))));
        });
        // Wallpapers: the categories, and a category's wallpapers paged by limit and skip.
        route("service.picasso.adesk.com", "/v1/lightwp/category", r -> {
            Matcher m = Pattern.compile("/category/([^/]+)/vertical").matcher(r.path);
            if (!m.find()) {
                List<Object> categories = new ArrayList<>();
                for (String[] c : rows("service.picasso.adesk.com/categories.txt")) {
                    categories.add(map("id", c[0], "name", c[1], "cover", "http://service.picasso.adesk.com/wallpaper/" + c[0] + "/cover.jpg?w=240&h=160"));
                }
                return Reply.json(GSON.toJson(map("msg", "success", "code", 0, "res", map("category", categories))));
            }
            String id = m.group(1);
            int count = -1;
            for (String[] c : rows("service.picasso.adesk.com/categories.txt")) {
                if (c[0].equals(id)) count = Integer.parseInt(c[2]);
            }
            if (count < 0) return Reply.json(GSON.toJson(map("msg", "category not found", "code", 404, "res", map("vertical", list()))));
            int skip = Integer.parseInt(r.param("skip"));
            int limit = Integer.parseInt(r.param("limit"));
            List<Object> page = new ArrayList<>();
            for (int i = skip; i < Math.min(count, skip + limit); i++) {
                String picture = "http://service.picasso.adesk.com/wallpaper/" + id + "/" + (i + 1) + ".jpg";
                page.add(map("id", id + "-" + (i + 1), "thumb", picture + "?w=90&h=160", "img", picture + "?w=360&h=640"));
            }
            return Reply.json(GSON.toJson(map("msg", "success", "code", 0, "res", map("vertical", page))));
        });
        route("service.picasso.adesk.com", "/wallpaper/", SiteRoutes::sizedPicture);
        // Avatar gallery: six category list pages (page 1 index.html, next index_<n>.html), a set's page, its pictures.
        route("m.woyaogexing.com", "/touxiang/", r -> {
            Matcher m = Pattern.compile("/touxiang/(\\w+)/(index(?:_(\\d+))?|\\d+)\\.html").matcher(r.path);
            if (!m.matches()) return Reply.notFound();
            List<String[]> sets = new ArrayList<>();
            for (String[] s : rows("m.woyaogexing.com/sets.txt")) {
                if (s[0].equals(m.group(1))) sets.add(s);
            }
            StringBuilder html = new StringBuilder("<html><body><div class=\"list\">\n");
            if (m.group(2).startsWith("index")) {
                int page = m.group(3) == null ? 1 : Integer.parseInt(m.group(3));
                int from = (page - 1) * 4;
                if (from >= sets.size()) return Reply.notFound();
                for (String[] s : sets.subList(from, Math.min(sets.size(), from + 4))) {
                    html.append("<a class=\"img\" href=\"/touxiang/").append(s[0]).append('/').append(s[1]).append(".html\">")
                            .append("<img class=\"lazy\" src=\"/static/blank.gif\" data-src=\"//m.woyaogexing.com/img/").append(s[1])
                            .append("-1.jpg\" alt=\"").append(s[2]).append("\"></a>\n");
                }
            } else {
                String[] set = null;
                for (String[] s : sets) {
                    if (s[1].equals(m.group(2))) set = s;
                }
                if (set == null) return Reply.notFound();
                html.append("<h1>").append(set[2]).append("</h1>\n");
                for (int k = 1; k <= Integer.parseInt(set[3]); k++) {
                    html.append("<img class=\"lazy\" data-src=\"//m.woyaogexing.com/img/").append(set[1]).append('-').append(k).append(".jpg\">\n");
                }
            }
            return Reply.html(html.append("</div></body></html>").toString());
        });
        route("m.woyaogexing.com", "/img/", r -> picture(r.path, 200, 200));
        // Chinese dictionary: an entry for each character of the word that the table holds.
        route("www.zidianvip.com", "/api/search/index", r -> {
            List<Object> entries = new ArrayList<>();
            String word = r.param("word");
            for (int i = 0; i < word.length(); i = word.offsetByCodePoints(i, 1)) {
                String character = new String(Character.toChars(word.codePointAt(i)));
                for (String[] w : rows("www.zidianvip.com/words.txt")) {
                    if (w[0].equals(character)) {
                        entries.add(map("word", w[0], "pinyin", w[1], "bushou", "部首：" + w[2], "bihua", "笔画：" + w[3], "jieshi", w[4],
                                "voices", "https://www.zidianvip.com/voice/" + w[1] + ".mp3"));
                    }
                }
            }
            return Reply.json(GSON.toJson(entries.isEmpty() ? map("code", 404, "msg", "未找到", "data", list()) : map("code", 200, "msg", "ok", "data", entries)));
        });
        // Abbreviations: the meanings of the posted text; an unknown one has no "trans".
        route("lab.magiconch.com", "/api/nbnhhsh/guess", r -> {
            String text = r.param("text").trim().toLowerCase(Locale.ROOT);
            for (String[] a : rows("lab.magiconch.com/abbreviations.txt")) {
                if (a[0].equals(text)) return Reply.json(GSON.toJson(list(map("name", text, "trans", list((Object[]) a[1].split(","))))));
            }
            return Reply.json(GSON.toJson(list(map("name", text, "inputting", list()))));
        });
        // Meme search: the memes tagged with the word, four a page from start; their pictures.
        route("www.dbbqb.com", "/api/search/json", r -> {
            List<Object> found = new ArrayList<>();
            for (String[] e : rows("www.dbbqb.com/memes.txt")) {
                if (e[1].contains(r.param("w"))) found.add(map("path", e[0]));
            }
            int start = Math.min(found.size(), Integer.parseInt(r.param("start")));
            return Reply.json(GSON.toJson(found.subList(start, Math.min(found.size(), start + 4))));
        });
        route("image.dbbqb.com", "/", r -> picture(r.path, 160, 160));
        // Baidu index count of a domain, as text.
        route("apis.jxcxin.cn", "/api/baidu", r -> {
            String domain = r.param("domain").trim().replaceFirst("^https?://", "").replaceFirst("/.*", "");
            String count = "0";
            for (String[] d : rows("apis.jxcxin.cn/baidu.txt")) {
                if (d[0].equalsIgnoreCase(domain)) count = d[1];
            }
            return Reply.text("域名：" + domain + "\n百度收录：" + count + "条");
        });
        // WeSing song of a share link (its s= id): the song's address.
        route("apis.jxcxin.cn", "/api/kge", r -> {
            String id = r.param("url").replaceFirst(".*[?&]s=([^&]+).*", "$1");
            for (String[] s : rows("apis.jxcxin.cn/kge.txt")) {
                if (s[0].equals(id)) {
                    return Reply.json(GSON.toJson(map("code", 200, "title", s[1], "singer", s[2], "url", "https://apis.jxcxin.cn/kge/" + id + ".m4a")));
                }
            }
            return Reply.json(GSON.toJson(map("code", 404, "msg", "解析失败")));
        });
        // Lanzou direct link of a share link (its last path part).
        route("api.vvhan.com", "/api/lz", r -> {
            String id = r.param("url").replaceFirst(".*/", "");
            for (String[] f : rows("api.vvhan.com/lanzou.txt")) {
                if (f[0].equals(id)) {
                    return Reply.json(GSON.toJson(map("success", true, "name", f[1], "size", f[2], "url", "https://share.example/lanzou/file/" + id + "/" + f[1])));
                }
            }
            return Reply.json(GSON.toJson(map("success", false, "message", "解析失败")));
        });
        route("api.vvhan.com", "/api/xh", r -> Reply.text(pick("api.vvhan.com/jokes.txt")));
        route("cloud.qqshabi.cn", "/api/tiangou/api.php", r -> Reply.text(pick("cloud.qqshabi.cn/tiangou.txt")));
        // Picture host: an uploaded picture (multipart "File") is kept by its hash; the reply is its address, which serves it back.
        route("pic.sogou.com", "/pic/upload_pic.jsp", r -> {
            byte[] file = r.files.get("File");
            if (file == null || ImageIO.read(new ByteArrayInputStream(file)) == null) return Reply.text("error: not a picture");
            String id = Integer.toHexString(Arrays.hashCode(file));
            UPLOADS.put(id, file);
            return Reply.text("https://pic.sogou.com/upload/" + id);
        });
        route("pic.sogou.com", "/upload/", r -> {
            byte[] file = UPLOADS.get(r.path.substring("/upload/".length()));
            return file == null ? Reply.notFound() : new Reply(200, URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(file)), file);
        });
        // Colourizing: the posted picture (Base64 "image") with each grey level tinted warm (r g+40, g g+20, b g), as PNG;
        // a missing or unreadable picture gets the service's error.
        route("aip.baidubce.com", "/rest/2.0/image-process/v1/colourize", r -> {
            BufferedImage image;
            try {
                image = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(r.param("image"))));
            } catch (RuntimeException e) {
                image = null;
            }
            if (image == null) return Reply.json(GSON.toJson(map("error_code", 216201, "error_msg", "image format error")));
            BufferedImage out = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < out.getWidth(); x++) {
                for (int y = 0; y < out.getHeight(); y++) {
                    int p = image.getRGB(x, y);
                    int g = (299 * (p >> 16 & 255) + 587 * (p >> 8 & 255) + 114 * (p & 255)) / 1000;
                    out.setRGB(x, y, Math.min(255, g + 40) << 16 | Math.min(255, g + 20) << 8 | g);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(out, "png", png);
            return Reply.json(GSON.toJson(map("log_id", Arrays.hashCode(png.toByteArray()), "image", Base64.getEncoder().encodeToString(png.toByteArray()))));
        });
        // Bilibili video page of a BV id: its cover (og:image, with a size suffix), and the cover.
        route("www.bilibili.com", "/video/", r -> {
            Matcher m = Pattern.compile("/video/(BV[0-9A-Za-z]{10})/?").matcher(r.path);
            if (!m.matches()) return Reply.notFound();
            return Reply.html("<html><head><title>" + m.group(1) + "_bilibili</title>\n<meta data-vue-meta=\"true\" property=\"og:image\" content=\"//www.bilibili.com/cover/"
                    + m.group(1) + ".jpg@100w_100h_1c.png\">\n</head><body></body></html>");
        });
        route("www.bilibili.com", "/cover/", r -> picture(r.path, 320, 200));
        // The short videos that the share pages play: a plain generated clip for each listed share.
        route("share.example", "/play/", r -> {
            Matcher m = Pattern.compile("/play/(\\w+)\\.mp4").matcher(r.path);
            for (String[] s : rows("share.example/shares.txt")) {
                if (m.matches() && s[0].equals(m.group(1))) return Reply.clip(s[0]);
            }
            return Reply.notFound();
        });
        // Share pages: Kuaishou photo sets, web albums, short videos (douyin.com / kuaishou.com in the path), pictures.
        route("share.example", "/", r -> {
            Matcher m = Pattern.compile("/(kuaishou\\.com/photo|album|douyin\\.com/video|kuaishou\\.com/video)/([\\w]+)(?:\\.html)?").matcher(r.path);
            if (r.path.startsWith("/pic/")) return picture(r.path, 240, 320);
            if (!m.matches()) return Reply.notFound();
            for (String[] s : rows("share.example/shares.txt")) {
                if (!s[0].equals(m.group(2))) continue;
                StringBuilder html = new StringBuilder("<html><head><title>" + s[1] + "</title></head><body>\n<img src=\"/static/logo.svg\">\n");
                if (m.group(1).endsWith("video")) {
                    html.append("<video class=\"player\" src=\"https://share.example/play/").append(s[0]).append(".mp4\" poster=\"https://share.example/pic/")
                            .append(s[0]).append("-1.jpg\"></video>\n");
                } else {
                    for (int k = 1; k <= Integer.parseInt(s[2]); k++) {
                        String src = (m.group(1).equals("album") ? "//" : "https://") + "share.example/pic/" + s[0] + "-" + k + ".jpg";
                        html.append("<img class=\"photo\" src=\"").append(src).append("\" alt=\"").append(s[1]).append("\">\n");
                    }
                }
                return Reply.html(html.append("</body></html>").toString());
            }
            return Reply.html("<html><body><p>作品不存在</p></body></html>");
        });
    }

    /** The rows of a data file: one entry a line, fields split by '|'; lines starting with # are notes. */
    private static List<String[]> rows(String name) throws Exception {
        List<String[]> rows = new ArrayList<>();
        for (String line : data(name).split("\n")) {
            if (!line.isEmpty() && !line.startsWith("#")) rows.add(line.split("\\|"));
        }
        return rows;
    }

    private static String pick(String name) throws Exception {
        List<String[]> rows = rows(name);
        return rows.get(RANDOM.nextInt(rows.size()))[0];
    }

    /** A picture coloured by its path, in the format its name ends with. */
    private static Reply picture(String path, int width, int height) throws Exception {
        String format = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        return Reply.picture(width, height, colourOf(path), format.equals("gif") || format.equals("png") ? format : "jpg");
    }

    /** A picture sized by the request's w and h. */
    private static Reply sizedPicture(Request r) throws Exception {
        return picture(r.path, Integer.parseInt(r.param("w")), Integer.parseInt(r.param("h")));
    }

    private static int indexOf(String[] values, String value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) return i;
        }
        return -1;
    }

    private static List<Object> list(Object... items) {
        List<Object> list = new ArrayList<>();
        for (Object item : items) list.add(item);
        return list;
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }
}

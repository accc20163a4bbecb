/*
 * Registers toolbox routes into StandInServer's shared table, so for each host the first prefix
 * that matches wins, in the order registered here. Every request reads its JSON file again through
 * Gson into LinkedHashMaps. Numbers therefore arrive as doubles, which is why ids are compared
 * after a trailing ".0" is stripped. ARTICLE is shared by all requests and steps through the
 * article list in turn. Generated pictures, sounds and playlists are derived from the request path
 * or id, so the same request always gets the same bytes.
 */
package standin;

import standin.StandInServer.Reply;
import standin.StandInServer.Request;

import static standin.StandInServer.colourOf;
import static standin.StandInServer.data;
import static standin.StandInServer.route;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in server: the placeholder hosts (*.example) of the toolbox's own services, and
 * the real hosts tied to them (skin pictures, hero power, song info). Their contents (words,
 * idioms, phrases, films, songs, icons, articles, number and address ranges) are the small files in
 * data/toolbox; each request filters, pages or picks from them. A word they do not hold gets 404,
 * which the tools show as their load-failed banner, or an empty list where the tool searches.
 * Fixed lists (donors, channels, heroes) are files under data/&lt;host&gt;.
 */
final class ToolboxRoutes {
    private static final Gson GSON = new Gson();
    private static final AtomicInteger ARTICLE = new AtomicInteger();

    private ToolboxRoutes() {
    }

    static void register() throws Exception {
        route("rubbish.example", "/api/rubbish", r -> {
            for (Map.Entry<String, Object> item : map("rubbish.json").entrySet()) {
                if (r.param("name").contains(item.getKey())) return json(one("display", item.getValue()));
            }
            return Reply.notFound();
        });
        route("lovetalk.example", "/api/love_talk", r -> json(one("res", one("datas", matching(list("lovetalk.json"), r.param("keyword"), "content")))));
        route("lists.example", "/stream/", r -> stream(r, "lists.example/raw/master/iptv.txt"));
        route("repo.example", "/stream/", r -> stream(r, "repo.example/live/raw/master/livechina.txt"));
        film();
        route("daynews.example", "/api/day_news", r -> {
            Map<String, Object> news = map("daynews.json");
            String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            news.put("date", day);
            news.put("img", "https://daynews.example/img/" + day + ".png?w=320&h=180");
            return json(one("data", news));
        });
        route("daynews.example", "/img/", ToolboxRoutes::picture);
        route("game.gtimg.cn", "/images/yxzj/img201606/skin/hero-info/", r -> {
            Matcher m = Pattern.compile(".*/(\\d+)-bigskin-(\\d+)\\.jpg").matcher(r.path);
            for (Map<String, Object> hero : maps(data("sgame.example/api/herolist.json"))) {
                if (m.matches() && m.group(1).equals(String.valueOf(hero.get("ename")).replace(".0", ""))
                        && Integer.parseInt(m.group(2)) <= String.valueOf(hero.get("skin_name")).split("\\|").length) {
                    return Reply.picture(240, 110, colourOf(m.group(1) + "-" + m.group(2)), "jpg");
                }
            }
            return Reply.notFound();
        });
        // The avatar maker's frame: a 256 px square with a 24 px border in the colour of its path, clear inside.
        route("avatar.example", "/avatar-maker/", r -> {
            if (!r.path.endsWith(".png")) return Reply.notFound();
            BufferedImage frame = new BufferedImage(256, 256, BufferedImage.TYPE_INT_ARGB);
            for (int x = 0; x < 256; x++) {
                for (int y = 0; y < 256; y++) {
                    if (Math.min(Math.min(x, y), Math.min(255 - x, 255 - y)) < 24) frame.setRGB(x, y, 0xff000000 | colourOf(r.path));
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(frame, "png", png);
            return new Reply(200, "image/png", png.toByteArray());
        });
        route("www.sapi.run", "/hero/select.php", r -> {
            Object hero = map("power.json").get(r.param("hero"));
            if (hero == null) return Reply.notFound();
            Map<String, Object> power = cast(((Map<?, ?>) hero).get(r.param("type")));
            power.put("alias", r.param("hero"));
            return json(one("data", power));
        });
        route("ipsite.example", "/api/ip", r -> {
            String ip = r.param("ip").trim();
            if (!ip.matches("((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)")) return Reply.text("IP地址格式错误");
            for (Map.Entry<String, Object> range : map("ip.json").entrySet()) {
                if (ip.startsWith(range.getKey())) return Reply.text("IP：" + ip + "\n归属地：" + range.getValue());
            }
            return Reply.text("IP：" + ip + "\n归属地：未知");
        });
        route("idiom.example", "/api/idiom", r -> {
            Object idiom = map("idioms.json").get(r.param("word").trim());
            if (idiom == null) return Reply.notFound();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("name", r.param("word").trim());
            data.putAll(cast(idiom));
            return json(one("data", data));
        });
        music();
        route("icons.example", "/api/icon/search.json", r -> {
            List<Object> icons = new ArrayList<>();
            int size = Integer.parseInt(r.param("pageSize"));
            int from = (Integer.parseInt(r.param("page")) - 1) * size;
            for (Map.Entry<String, Object> icon : map("icons.json").entrySet()) {
                if (!icon.getKey().contains(r.param("q").trim().toLowerCase())) continue;
                Map<String, Object> shape = cast(icon.getValue());
                for (int i = 1; i <= ((Number) shape.get("count")).intValue(); i++) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("name", icon.getKey() + "-" + i);
                    item.put("show_svg", "<svg viewBox=\"0 0 24 24\"><path d=\"" + shape.get("path") + "\"/></svg>");
                    icons.add(item);
                }
            }
            return json(one("data", one("icons", icons.subList(Math.min(from, icons.size()), Math.min(from + size, icons.size())))));
        });
        route("randomarticle.example", "/api/random_article", r -> {
            List<Map<String, Object>> articles = list("articles.json");
            return json(one("data", articles.get(ARTICLE.getAndIncrement() % articles.size())));
        });
        route("shorturl.example", "/api/short_url", r -> {
            String url = r.param("url").trim();
            if (!url.matches("https?://\\S+")) return new Reply(400, "text/plain; charset=UTF-8", "invalid url".getBytes("UTF-8"));
            return Reply.text("https://shorturl.example/s/" + Integer.toString(url.hashCode() & 0x7fffffff, 36));
        });
        route("phoneregion.example", "/api/phone_region", r -> {
            String phone = r.param("phone").trim();
            Object region = phone.matches("1\\d{10}") ? map("phones.json").get(phone.substring(0, 7)) : null;
            return region == null ? Reply.notFound() : Reply.text("号码：" + phone + "\n归属地：" + region);
        });
        route("videoparse.example", "/api/video_parse", r -> {
            String url = r.param("url").trim();
            if (!url.matches("https?://\\S+")) return json(one("msg", "链接无效"));
            return json(one("url", "https://videoparse.example/stream/" + Integer.toString(url.hashCode() & 0x7fffffff, 36) + ".m3u8"));
        });
        route("videoparse.example", "/stream/", r -> playlist(r.path));
    }

    /** Film search: search, the film's episode list, each episode's page, its stream and poster. */
    private static void film() {
        route("videosearch.example", "/api/video_search", r -> {
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> film : matching(list("films.json"), r.param("name"), "name")) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("name", film.get("name"));
                item.put("img", "https://videosearch.example/img/poster-" + film.get("id") + ".jpg?w=90&h=120");
                item.put("url", "https://videosearch.example/api/video_detail?id=" + film.get("id"));
                found.add(item);
            }
            return json(found);
        });
        route("videosearch.example", "/api/video_detail", r -> {
            int count = episodes(r.param("id"));
            if (count == 0) return Reply.notFound();
            List<Object> list = new ArrayList<>();
            for (int i = 1; i <= count; i++) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("name", "第" + i + "集");
                item.put("url", "https://videosearch.example/play/" + r.param("id") + "-" + i + ".html");
                list.add(item);
            }
            return json(list);
        });
        route("videosearch.example", "/play/", r -> {
            Matcher m = Pattern.compile("/play/(\\w+)-(\\d+)\\.html").matcher(r.path);
            if (!m.matches() || Integer.parseInt(m.group(2)) > episodes(m.group(1))) return Reply.notFound();
            return Reply.html("<html><body><video src=\"https://videosearch.example/stream/" + m.group(1) + "-" + m.group(2) + ".m3u8\"></video></body></html>");
        });
        route("videosearch.example", "/stream/", r -> playlist(r.path));
        route("videosearch.example", "/img/", ToolboxRoutes::picture);
        // The live directory's lists are files under data/livedirectory.example; their pictures:
        route("livedirectory.example", "/img/", ToolboxRoutes::picture);
    }

    /** Music search and NetEase song parse: one small song list. */
    private static void music() {
        route("music.example", "/api/music_search", r -> {
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> song : list("songs.json")) {
                if (!(song.get("name") + " " + song.get("artist")).contains(r.param("key").trim())) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("NAME", song.get("name"));
                item.put("ARTIST", song.get("artist"));
                item.put("MUSICRID", "MUSIC_" + song.get("id"));
                found.add(item);
            }
            return json(one("abslist", found));
        });
        route("m.kuwo.cn", "/newh5/singles/songinfoandlrc", r -> {
            Map<String, Object> song = song(r.param("musicId"));
            if (song == null) return Reply.notFound();
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("songName", song.get("name"));
            info.put("artist", song.get("artist"));
            info.put("id", song.get("id"));
            return json(one("data", one("songinfo", info)));
        });
        route("music.example", "/api/music_play", r -> {
            Map<String, Object> song = song(r.param("id"));
            return song == null ? Reply.notFound() : json(one("data", one("url", "https://music.example/song/" + song.get("id") + ".mp3")));
        });
        // The song file of a listed song: a plain generated sound.
        route("music.example", "/song/", r -> {
            Matcher m = Pattern.compile("/song/(\\d+)\\.mp3").matcher(r.path);
            Map<String, Object> song = m.matches() ? song(m.group(1)) : null;
            return song == null ? Reply.notFound() : Reply.sound(m.group(1));
        });
        route("lyrics.example", "/v1/kuwo/lyric", r -> {
            Map<String, Object> song = song(r.param("rid"));
            if (song == null) return Reply.notFound();
            List<Object> lines = new ArrayList<>();
            for (Object text : (List<?>) song.get("lrc")) {
                Map<String, Object> line = new LinkedHashMap<>();
                line.put("time", String.valueOf(lines.size() * 5));
                line.put("lineLyric", text);
                lines.add(line);
            }
            return json(one("data", one("lrclist", lines)));
        });
        route("neteasesong.example", "/api/netease_song", r -> {
            Matcher m = Pattern.compile("[?&]id=(\\d+)").matcher(r.param("url"));
            Map<String, Object> song = m.find() ? song(m.group(1)) : null;
            return song == null ? Reply.notFound() : json(one("data", one("url", "https://music.example/song/" + song.get("id") + ".mp3")));
        });
    }

    private static Map<String, Object> song(String id) throws Exception {
        for (Map<String, Object> song : list("songs.json")) {
            if (song.get("id").equals(id.replaceFirst("\\.0$", ""))) return song;
        }
        return null;
    }

    private static int episodes(String id) throws Exception {
        for (Map<String, Object> film : list("films.json")) {
            if (film.get("id").equals(id)) return ((Number) film.get("episodes")).intValue();
        }
        return 0;
    }

    /** A live channel of a "name,url" list: its playlist while the list holds its address. */
    private static Reply stream(Request r, String listFile) throws Exception {
        for (String line : data(listFile).split("\n")) {
            if (line.endsWith("://" + r.host + r.path)) return playlist(r.path);
        }
        return Reply.notFound();
    }

    /** An HLS playlist naming the stream of path. */
    private static Reply playlist(String path) throws Exception {
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".m3u8", "");
        return new Reply(200, "application/vnd.apple.mpegurl", ("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\n" + name + "-0.ts\n").getBytes("UTF-8"));
    }

    /** A picture of the size in w and h, coloured by its path. */
    private static Reply picture(Request r) throws Exception {
        String format = r.path.substring(r.path.lastIndexOf('.') + 1);
        return Reply.picture(Integer.parseInt(r.param("w")), Integer.parseInt(r.param("h")), colourOf(r.path), format);
    }

    /** The entries whose field holds the word (none for an empty word). */
    private static List<Map<String, Object>> matching(List<Map<String, Object>> entries, String word, String field) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> entry : entries) {
            if (!word.trim().isEmpty() && String.valueOf(entry.get(field)).contains(word.trim())) found.add(entry);
        }
        return found;
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object value) {
        return new LinkedHashMap<>((Map<String, Object>) value);
    }

    private static Map<String, Object> map(String name) throws Exception {
        return GSON.fromJson(data("toolbox/" + name), new TypeToken<LinkedHashMap<String, Object>>() {}.getType());
    }

    private static List<Map<String, Object>> list(String name) throws Exception {
        return maps(data("toolbox/" + name));
    }

    private static List<Map<String, Object>> maps(String json) {
        return GSON.fromJson(json, new TypeToken<List<LinkedHashMap<String, Object>>>() {}.getType());
    }

    private static Reply json(Object value) {
        return Reply.json(GSON.toJson(value));
    }
}
